/*
 * Lets the user pick a local video from a grid, record a new one, or rotate the chosen one, then
 * hands the pick on. The list comes from VideoProvider with an empty VideoBean inserted at index 0
 * as the record tile, so list indices equal grid positions and selectItem indexes both. Recording
 * and rotation each end by posting "Event_add_vedio_update" from a delayed background thread.
 * RefreshLoadingData then reloads the list and selects and plays the new file. "Next" sends the
 * selected bean to VideoActivity as the "data" extra.
 */
package com.wellenix.main.fragment.search.news.vedio.activity;

import VideoHandle.EpEditor;
import VideoHandle.EpVideo;
import VideoHandle.OnEditorListener;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.ALog;
import com.blankj.utilcode.util.ToastUtils;
import com.wellenix.Utils.httputils.UpdateManager;
import com.wellenix.base.BaseActivityNew;
import com.wellenix.jiaduan.R;
import com.wellenix.main.fragment.search.news.activity.VideoActivity;
import com.wellenix.main.fragment.search.news.vedio.AbstructProvider;
import com.wellenix.main.fragment.search.news.vedio.VideoProvider;
import com.wellenix.main.fragment.search.news.vedio.adapter.JieVideoListViewAdapter;
import com.wellenix.main.fragment.search.news.vedio.bean.VideoBean;
import com.wellenix.playercustom.CustomView.MyJzvdStd;
import com.wellenix.widget.CustomProgress;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class JieVideo extends BaseActivityNew {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.btnFinishActivity)
    ImageButton btnFinishActivity;
    @BindView(R.id.gridview)
    GridView gridview;
    @BindView(R.id.jz_video)
    MyJzvdStd jzVideo;
    @BindView(R.id.ll_video)
    RelativeLayout llVideo;
    @BindView(R.id.tv_do_process)
    TextView tvDoProcess;
    @BindView(R.id.tv_vedio_xz)
    TextView tvVedioXz;
    /**
     * Created in onCreate and reused for every rotation; RefreshLoadingData1 writes the percentage
     * into it.
     */
    CustomProgress customProgress;
    /**
     * Index 0 always holds the placeholder record entry, which is added again after each reload.
     */
    List<VideoBean> listVideos = new ArrayList<VideoBean>();

    JieVideoListViewAdapter mJieVideoListViewAdapter;

    private ProgressDialog mProgressDialog;

    /**
     * -1 means nothing is selected yet. Otherwise it is a list and grid position of at least 1,
     * since position 0 records instead of selecting.
     */
    private int selectItem = -1;

    private Uri fileUri = null;//文件URI

    /**
     * Multiplied into bytes for EXTRA_SIZE_LIMIT: 100 gives 1024*1024*100 = 104857600.
     */
    private int size = 100;//视频录制的最大大小(MB)
    /**
     * Recordings are written under the external storage DCIM/Camera folder; createMediaFile
     * creates it on demand.
     */
    private static final String savePath = UpdateManager.getSDPath() + "/DCIM/Camera";

    /**
     * Receives the int percentage posted by the rotation's onProgress and shows it with a "%"
     * suffix.
     */
    @org.simple.eventbus.Subscriber(tag = "Event_post_vedio_xuanzhuan")
    public void RefreshLoadingData1(int s) {
        customProgress.tv_pro.setText(s + "%");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any handler can post; unregistered in onDestroy.
        org.simple.eventbus.EventBus.getDefault().register(this);
        customProgress = new CustomProgress(this);
        // The rotate button is only made visible by the selection paths, which set selectItem
        // first, so the index here points at a real video.
        tvVedioXz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EpVideo epVideo = new EpVideo(listVideos.get(selectItem).getPath());
                epVideo.rotation(90, false);

                customProgress.show1(JieVideo.this, "", true, null);
                // The output sits beside the source with "out" added to its name. Paths containing
                // "out" hide this button, so a rotated file is not offered for rotation again.
                String outPath = rotatedOutPath(listVideos.get(selectItem).getPath());
                EpEditor.exec(epVideo, new EpEditor.OutputOption(outPath), new OnEditorListener() {
                    @Override
                    public void onSuccess() {
                        ToastUtils.showShort("编辑完成" + outPath);
                        // Asks the media scanner to index the new file before the list is
                        // reloaded.
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        intent.setData(Uri.fromFile(new File(outPath)));
                        sendBroadcast(intent);
                        CustomProgress.close();
                        // Waits two seconds, then posts the output path, so RefreshLoadingData
                        // selects the entry whose path equals it.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(2000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }

                                org.simple.eventbus.EventBus.getDefault().post(outPath, "Event_add_vedio_update");
                            }
                        }).start();

                    }

                    @Override
                    public void onFailure() {
                        ToastUtils.showShort("编辑失败");
                        CustomProgress.close();
                    }

                    @Override
                    public void onProgress(float progress) {
                        // Converts the 0–1 fraction to a whole percent, e.g. 0.457f becomes 45.
                        org.simple.eventbus.EventBus.getDefault().post((int) (progress * 100), "Event_post_vedio_xuanzhuan");

                    }
                });
            }
        });
        tvTitle.setText("视频选择");
        tvDoProcess.setVisibility(View.VISIBLE);
        tvDoProcess.setText("下一步");
        tvDoProcess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against moving on before any video has been chosen.
                if (selectItem == -1) {
                    ToastUtils.showShort("请选择视频~");
                } else {
                    Intent intent = new Intent(JieVideo.this, VideoActivity.class);
                    intent.putExtra("data", listVideos.get(selectItem));
                    startActivity(intent);
                }

            }
        });
        provider = new VideoProvider(this);
        listVideos = provider.getList();
        // Empty placeholder at position 0, shown as the record tile.
        VideoBean videoBean = new VideoBean();
        listVideos.add(0, videoBean);
        mJieVideoListViewAdapter = new JieVideoListViewAdapter(this, listVideos);
        gridview.setAdapter(mJieVideoListViewAdapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder; it launches the camera for a new recording
                // instead of selecting.
                if (position == 0) {
                    Intent vecodIntent =
                            new Intent("android.media.action.VIDEO_CAPTURE");
                    // The file URI is kept in fileUri so onActivityResult can broadcast a scan for
                    // the same file.
                    fileUri = Uri.fromFile(createMediaFile());
                    vecodIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                    vecodIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                    // The (long) cast makes the product a long, which is the type this extra
                    // carries.
                    vecodIntent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 1024 * 1024 * (long) size);
                    startActivityForResult(vecodIntent, 1);
                } else {
                    // Rejects files over 104857600 bytes (100 MB), the same cap the recorder is
                    // given.
                    if (listVideos.get(position).getSize() > 100 * 1024 * 1024) {
                        ToastUtils.showShort("视频太大，不能选择");
                    } else {
                        // Clears every check flag before setting one, so at most one item is
                        // checked.
                        for (int i = 0; i < listVideos.size(); i++) {
                            listVideos.get(i).setIscheck(false);
                        }
                        selectItem = position;
                        listVideos.get(position).setIscheck(true);
                        mJieVideoListViewAdapter.setListVideos(listVideos);
                        mJieVideoListViewAdapter.notifyDataSetChanged();


                        llVideo.setVisibility(View.VISIBLE);
                        // Any path containing "out", not only rotation outputs, hides the rotate
                        // button.
                        if (listVideos.get(selectItem).getPath().contains("out")) {
                            tvVedioXz.setVisibility(View.GONE);
                        } else {
                            tvVedioXz.setVisibility(View.VISIBLE);
                        }
                        jzVideo.setUp(listVideos.get(position).getPath(), "", 0);
                        loadVideoScreenshot(JieVideo.this, listVideos.get(position).getPath(), jzVideo.thumbImageView, 2L);
                        jzVideo.DoTouch();
                        jzVideo.startVideo();

                    }

                }


            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        org.simple.eventbus.EventBus.getDefault().unregister(this);
    }

    /**
     * Builds the rotation output path. "/d/clip.mp4" becomes "/d/clipout.mp4" because every ".mp4"
     * gets "out" inserted. With no ".mp4", the last extension is dropped if it follows the last
     * slash: "/d/clip.mov" becomes "/d/clipout.mp4", while "/a.b/clip" becomes "/a.b/clipout.mp4".
     */
    private static String rotatedOutPath(String inPath) {
        String outPath = inPath.replace(".mp4", "out.mp4");
        if (outPath.equals(inPath)) {
            int dot = inPath.lastIndexOf('.');
            outPath = (dot > inPath.lastIndexOf('/') ? inPath.substring(0, dot) : inPath) + "out.mp4";
        }
        return outPath;
    }

    /**
     * Returns null when external storage is not mounted or the folder cannot be created. Otherwise
     * it returns a not-yet-created file named "VID_" plus a timestamp to the second, so two
     * recordings in the same second get the same name.
     */
    private File createMediaFile() {
        File mediaFile = null;
        if (checkSDCardAvailable()) {

            // Create a media file name
            File mediaStorageDir = new File(savePath);
            if (!mediaStorageDir.exists()) {
                if (!mediaStorageDir.mkdirs()) {
                    ALog.e("failed to create directory");
                    return null;
                }
            }
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String imageFileName = "VID_" + timeStamp;
            String suffix = ".mp4";
            mediaFile = new File(savePath + File.separator + imageFileName + suffix);
        }
        return mediaFile;
    }

    /**
     * 检查sd卡是否可用
     */
    public boolean checkSDCardAvailable() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_video_list;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the capture started from grid position 0. After the scan broadcast, a
        // one-second delay is followed by an empty-string post, which tells RefreshLoadingData to
        // select the last entry.
        if (resultCode == RESULT_OK && requestCode == 1) {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(fileUri);
            sendBroadcast(intent);
            //通知相册更新

            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    org.simple.eventbus.EventBus.getDefault().post("", "Event_add_vedio_update");
                }
            }).start();

        }
    }


    AbstructProvider provider;

    /**
     * Handles both update sources. An empty string, from recording, selects the last entry as the
     * new video. A path, from rotation, selects the entry with exactly that path. If nothing
     * matches, selectItem keeps its previous value.
     */
    @org.simple.eventbus.Subscriber(tag = "Event_add_vedio_update")
    public void RefreshLoadingData(String s) {
        // Replaces the list with a fresh one from the provider; earlier check flags are not
        // carried over.
        listVideos = provider.getList();
        VideoBean videoBean = new VideoBean();
        listVideos.add(0, videoBean);
        if (TextUtils.isEmpty(s)) {
            listVideos.get(listVideos.size() - 1).setIscheck(true);
            selectItem = listVideos.size() - 1;
        } else {
            for (int i = 0; i < listVideos.size(); i++) {
                if (s.equals(listVideos.get(i).getPath())) {
                    listVideos.get(i).setIscheck(true);
                    selectItem = i;
                }
            }
        }
        mJieVideoListViewAdapter.setListVideos(listVideos);
        mJieVideoListViewAdapter.notifyDataSetChanged();
        llVideo.setVisibility(View.VISIBLE);
        // Same rule as on item click: paths containing "out" hide the rotate button.
        if (listVideos.get(selectItem).getPath().contains("out")) {
            tvVedioXz.setVisibility(View.GONE);
        } else {
            tvVedioXz.setVisibility(View.VISIBLE);
        }
        jzVideo.setUp(listVideos.get(selectItem).getPath(), "", 0);
        loadVideoScreenshot(JieVideo.this, listVideos.get(selectItem).getPath(), jzVideo.thumbImageView, 2L);
        jzVideo.DoTouch();
        jzVideo.startVideo();
    }
}
