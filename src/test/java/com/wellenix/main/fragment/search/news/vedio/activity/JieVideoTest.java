/*
 * Tests the local video picker. The media library is CameraVideos, a ContentProvider registered
 * under the MediaStore authority that serves the files of the DCIM/Camera folder. The picker lists
 * these files after a camera tile, turns a chosen video into a new file, and hands it to
 * VideoActivity, which uploads it to the Store. Every activity built goes through keep, so
 * tearDown can close them all. CameraVideos.SIZES lets a test make a file look larger than it is.
 */
package com.wellenix.main.fragment.search.news.vedio.activity;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;

import com.wellenix.StandIn;
import com.wellenix.jiaduan.R;
import com.wellenix.main.fragment.search.news.activity.VideoActivity;
import com.wellenix.main.fragment.search.news.vedio.bean.VideoBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JieVideoTest {
    /** The device's media library: the videos in DCIM/Camera (a size set here stands for the file's). */
    public static class CameraVideos extends ContentProvider {
        /**
         * Keyed by file name; static, so setUp clears it before each test and no size carries
         * over.
         */
        static final Map<String, Long> SIZES = new HashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Each row gives path, 65000 and size in that order, so the caller's projection must
            // list its columns in that order.
            MatrixCursor cursor = new MatrixCursor(projection);
            // listFiles needs the folder to exist, and setUp creates it; sorting by path fixes the
            // library order, and upper-case names come first.
            File[] files = folder().listFiles();
            Arrays.sort(files);
            for (File file : files) {
                // A size in SIZES replaces the real length, so a test can report over 100 MB
                // without writing that much.
                cursor.addRow(new Object[]{file.getPath(), 65000L, SIZES.getOrDefault(file.getName(), file.length())});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Only query is used; type, insert, delete and update return null or 0.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Holds every controller built through keep, so screens opened during a test are closed too.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private Store store;
    private File video;
    private JieVideo picker;
    private GridView grid;

    private static File folder() {
        // The public DCIM/Camera folder in Robolectric's external storage.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
    }

    @Before
    public void setUp() throws Exception {
        store = StandIn.start().store();
        StandIn.signIn();
        folder().mkdirs();
        video = new File(folder(), "playground.mp4");
        // Its bytes are the Store's file iv1, which the untouched source is later compared
        // against.
        Files.write(video.toPath(), store.file("iv1").data);
        CameraVideos.SIZES.clear();
        // Registers CameraVideos under MediaStore.AUTHORITY, so the picker's queries of the media
        // library reach it.
        Robolectric.buildContentProvider(CameraVideos.class).create(MediaStore.AUTHORITY);
    }

    private void open() {
        picker = keep(Robolectric.buildActivity(JieVideo.class).setup());
        grid = picker.findViewById(R.id.gridview);
    }

    private <T extends Activity> T keep(ActivityController<T> screen) {
        opened.add(screen);
        return screen.get();
    }

    /** Closes the screens, so that they hear no events of the next test. */
    @After
    public void tearDown() {
        for (ActivityController<?> screen : opened) {
            screen.pause().stop().destroy();
        }
    }

    private void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void choose(int position) {
        // Passes a freshly built view for the position; the item click is what selects the video,
        // as a tap would.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void picksATurnedLocalVideoAndUploadsIt() throws Exception {
        open();
        assertEquals(2, grid.getAdapter().getCount()); // the camera tile, then the video
        // The 65000 that CameraVideos gives every row shows here as 01 : 05.
        assertTrue(StandIn.texts(grid.getAdapter().getView(1, null, grid)).contains("01 : 05"));
        choose(1);
        // The rebuilt row shows the selection in its check box.
        assertTrue(((CheckBox) grid.getAdapter().getView(1, null, grid).findViewById(R.id.check)).isChecked());
        assertEquals(View.VISIBLE, picker.findViewById(R.id.ll_video).getVisibility());

        tap(picker.findViewById(R.id.tv_vedio_xz)); // turns it: a new file beside it, chosen once it is in the library
        File turned = new File(folder(), "playgroundout.mp4");
        // The turned file joins the library as a third entry.
        StandIn.waitFor(() -> grid.getAdapter().getCount() == 3);
        assertTrue(turned.exists());
        // The turn action hides once it has been used.
        assertEquals(View.GONE, picker.findViewById(R.id.tv_vedio_xz).getVisibility());

        tap(picker.findViewById(R.id.tv_do_process)); // 下一步
        // VideoActivity is built from the intent the picker started, which carries the chosen
        // video as a VideoBean.
        VideoActivity post = keep(Robolectric.buildActivity(VideoActivity.class, shadowOf(picker).getNextStartedActivity()).setup());
        assertEquals(turned.getPath(), ((VideoBean) post.getIntent().getSerializableExtra("data")).getPath());
        tap(post.findViewById(R.id.btn_submit));
        StandIn.waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        List<Store.StoredFile> files = store.files();
        // The last stored file is taken as the upload.
        Store.StoredFile uploaded = files.get(files.size() - 1);
        assertEquals("playgroundout.mp4", uploaded.name);
        // The uploaded bytes are exactly the turned file's.
        assertArrayEquals(Files.readAllBytes(turned.toPath()), uploaded.data);
    }

    @Test
    public void turnsAnUpperCaseMp4IntoANewFileLeavingTheSourceWhole() throws Exception {
        File clip = new File(folder(), "CLIP.MP4");
        Files.write(clip.toPath(), store.file("iv1").data);
        open();
        choose(1); // CLIP.MP4 sorts before playground.mp4
        tap(picker.findViewById(R.id.tv_vedio_xz));
        StandIn.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("编辑"));
        // Here the output name drops the extension, adds out and ends in lower-case .mp4, even for
        // the upper-case .MP4 source.
        assertEquals("编辑完成" + new File(folder(), "CLIPout.mp4").getPath(), ShadowToast.getTextOfLatestToast());
        // The source still holds the bytes it was written with.
        assertArrayEquals(store.file("iv1").data, Files.readAllBytes(clip.toPath()));
    }

    @Test
    public void nextAsksForAVideoAndAVideoOver100MbCannotBeChosen() {
        // Reports the video as 101 MiB, over the limit, without writing a large file.
        CameraVideos.SIZES.put("playground.mp4", 101L * 1024 * 1024);
        open();
        tap(picker.findViewById(R.id.tv_do_process));
        assertEquals("请选择视频~", ShadowToast.getTextOfLatestToast());
        choose(1);
        // The oversize video is refused, so the next tap still finds nothing chosen and no
        // activity starts.
        assertEquals("视频太大，不能选择", ShadowToast.getTextOfLatestToast());
        tap(picker.findViewById(R.id.tv_do_process));
        assertEquals("请选择视频~", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(picker).getNextStartedActivity());
    }
}
