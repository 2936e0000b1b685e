/*
 * Serves a PNG from the StandIn server's store and checks that NetImageView, given its full URL,
 * shows the image at its encoded size.
 */
package com.bririvo.ui;

import android.graphics.drawable.BitmapDrawable;

import com.wellenix.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import backend.StandInServer;
import backend.Store;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class NetImageViewTest {
    @Test
    public void loadShowsTheServedImage() throws Exception {
        StandInServer server = StandIn.start();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Width 7 and height 5 differ, so a swapped or scaled bitmap fails one of the checks.
        ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "png", png);
        Store.StoredFile file = server.store().saveFile("door.png", "image/png", png.toByteArray());

        NetImageView view = new NetImageView(RuntimeEnvironment.getApplication());
        view.load(server.baseUrl() + file.path());
        // load returns before the image arrives, so this polls until a drawable is set.
        StandIn.waitFor(() -> view.getDrawable() != null);

        assertEquals(7, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
        assertEquals(5, ((BitmapDrawable) view.getDrawable()).getBitmap().getHeight());
    }
}
