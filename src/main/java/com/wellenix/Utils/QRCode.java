/*
 * Builds a QR code Bitmap with ZXing. The text is encoded as UTF-8 at error-correction level H
 * with a one-module margin into a size×size BitMatrix. Each module becomes a black or white ARGB
 * pixel, and an optional logo is then scaled into a square at the center.
 */
package com.wellenix.Utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * 说明：生成二维码图片（zxing 编码），中间画上 logo
 */
public class QRCode {

    /**
     * 把 text 编成 size×size 像素的二维码，logo 缩到五分之一宽画在正中（纠错级别 H，遮住中间仍可识别）。
     * 编码失败时返回 null。
     */
    public static Bitmap createQRCodeWithLogo(String text, int size, Bitmap logo) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // Level H can restore about 30% of damaged codewords under the QR standard; this is what
        // lets the centered logo cover modules and the code still scan.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // A quiet-zone margin of one module instead of ZXing's default keeps the code larger
        // inside the fixed size.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            // The writer scales the module grid to fill size×size. Only WriterException is turned
            // into null; any other exception from encode reaches the caller.
            matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // matrix.get takes (column, row), and pixels is stored row-major, so index
                // y*size+x is column x of row y.
                pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
        if (logo != null) {
            // Worked example: size 500 gives half 50, so the rectangle runs from 200 to 300 on
            // both axes. The logo square is 100 px, a fifth of the width, and covers 4% of the
            // area.
            int half = size / 10;
            Rect center = new Rect(size / 2 - half, size / 2 - half, size / 2 + half, size / 2 + half);
            // A null source rectangle draws the whole logo stretched into the square, so a
            // non-square logo loses its aspect ratio.
            new Canvas(bitmap).drawBitmap(logo, null, center, null);
        }
        return bitmap;
    }
}
