/*
 * Round-trips a value through each storage helper. AppFile handles a named file, AndroidFile a map
 * in a named shared-preferences store, and SDCardKit a file on external storage.
 */
package com.bririvo.util;

import android.os.Environment;

import com.bririvo.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppFileTest {
    @Test
    public void savesAndReadsBackValues() throws Exception {
        // The helpers need the static context, so it is set before any of them runs.
        AppConfig.setStaticContext(RuntimeEnvironment.getApplication());

        assertTrue(AppFile.save("note.txt", "三号楼漏水"));
        assertEquals("三号楼漏水", AppFile.read("note.txt"));

        AndroidFile.saveMap2Share("user", PathMap.one("name", "王五"), "prefs");
        assertEquals("王五", AndroidFile.readMapFromShare("user", "prefs").getString("name"));

        // External storage is marked mounted before SDCardKit is used.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String path = SDCardKit.saveFile("bririvo", "receipt.txt", "已缴费");
        // The returned path is the directory argument joined under the external storage root,
        // followed by the file name.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "bririvo/receipt.txt").getAbsolutePath(), path);
        assertEquals("已缴费", new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
    }
}
