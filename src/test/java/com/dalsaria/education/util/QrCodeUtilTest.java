/*
 * Checks QrCodeUtil.createQrBitmap in two ways. An address is encoded into a 300 by 300 bitmap and
 * decoded again with the zxing reader. An empty or null text must give no bitmap.
 */
package com.dalsaria.education.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QrCodeUtilTest {

    @Test
    public void theQrCodeReadsBackAsTheAddress() throws Exception {
        String url = "http://127.0.0.1:8080/pay/scan?order=5f2b&price=3";
        Bitmap bitmap = QrCodeUtil.createQrBitmap(url, 300, 300);

        int[] pixels = new int[300 * 300];
        // getPixels copies the bitmap row by row into ARGB ints with a stride of 300. That is the
        // array layout RGBLuminanceSource reads for its 300 by 300 source.
        bitmap.getPixels(pixels, 0, 300, 0, 0, 300, 300);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(300, 300, pixels)));
        assertEquals(url, new QRCodeReader().decode(image).getText());
    }

    @Test
    public void noAddressGivesNoCode() {
        assertNull(QrCodeUtil.createQrBitmap("", 300, 300));
        assertNull(QrCodeUtil.createQrBitmap(null, 300, 300));
    }
}
