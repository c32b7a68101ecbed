/*
 * Renders a string as a black-on-white QR code bitmap of the requested size, using zxing's
 * QRCodeWriter.
 */
package com.dalsaria.education.util;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

/**
 * 二维码生成
 */
public class QrCodeUtil {

    public static Bitmap createQrBitmap(String url, int w, int h) {
        try {
            // Null or empty input returns null without calling the encoder.
            if (url == null || "".equals(url) || url.length() < 1) {
                return null;
            }

            Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();

            //指出字符集  UTF-8
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            //设置边距
            hints.put(EncodeHintType.MARGIN, 1);

            // The matrix is already scaled to w x h, with the one-module margin set by the hint.
            BitMatrix bitMatrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE,
                    w, h, hints);

            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * w + x] = 0xff000000;
                    } else {
                        // Both colors have full alpha, so the resulting bitmap is opaque.
                        pixels[y * w + x] = 0xffffffff;
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);

            return bitmap;

        } catch (WriterException e) {
            e.printStackTrace();
        }
        // Reached only after a WriterException, which is printed, so callers must handle a null
        // result.
        return null;
    }

}
