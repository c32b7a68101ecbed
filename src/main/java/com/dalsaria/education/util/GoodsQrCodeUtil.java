/*
 * Builds the purchase link for a product from the goods, order and grade ids plus the current
 * user, channel and device, and renders it as a QR bitmap with zxing. The host prefixes are read
 * from ApiHosts once, when the class loads, and the most recently built link is kept in a static
 * field.
 */
package com.dalsaria.education.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.dalsaria.education.TV_application;
import com.renvenia.provider.core.app.AppConfig;
import com.renvenia.provider.net.url.ApiHosts;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;

/**
 * 处理商品二维码
 */
public class
GoodsQrCodeUtil {

    private static final String baseUrl = "http://" + ApiHosts.getApiHost();
    private static final String urlLoginByYyQrCode = baseUrl + "/passport/loginurl?";
    private static final String urlLoginByWakenQrCode =  baseUrl + "/passport/pc_qr_code?";
    private static final String webBaseUrl = "http://" + ApiHosts.getScanPayUrl();
    /**
     * Holds only the most recent link, since every createGoodsQrCode call overwrites it.
     */
    private static String currentUrl;

    /**
     * @param goodsId   商品id
     * @param goodsType 商品类型
     */
    public static Bitmap createGoodsQrCode(String goodsId, String goodsType, String orderAuthId, String orderType, String fromType, String gradeId) {

        // Arguments are joined as given, with no URL encoding, and a null argument appears as the
        // text null. webBaseUrl is followed directly by goods_id=, so any separator before it must
        // already be part of the scan-pay host value.
        currentUrl = webBaseUrl + "goods_id=" + goodsId + "&goods_type=" + goodsType + "&userid=" + TV_application.getInstance().getCurrentUserId() + "&orderauthid=" + orderAuthId +
                "&channel=" + ChannelUtil.getChannel() +
                "&ordertype=" + orderType +
                "&from=" + fromType +
                "&vname=1.3.8" +
                "&version=18" +
                "&grade_id=" + gradeId +
                "&device_id=" + AppConfig.getInstance().getDeviceId();

        // Produces a fixed 276 x 276 pixel code on a white background.
        return createQrBitmap(currentUrl, 276, 276);
    }

    public static Bitmap createQrBitmap(String url, int w, int h) {
        return encodeQrBitmap(url, w, h, Color.WHITE);
    }

    private static Bitmap encodeQrBitmap(String url, int w, int h, int backgroundColor) {
        String qrUrl = "url:" + url;
        Bitmap bitmap = null;
        try {
            Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
            //指出字符集  UTF-8
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            //设置边距
            hints.put(EncodeHintType.MARGIN, 1);

            // MultiFormatWriter hands QR_CODE to zxing's QR writer. The matrix comes back scaled
            // to w x h, with the one-module margin set by the MARGIN hint.
            BitMatrix bitMatrix = new MultiFormatWriter().encode(url, BarcodeFormat.QR_CODE,
                    w, h, hints);

            // Uses a row-major ARGB buffer in which pixel (x, y) is at y * w + x, so a 276 x 276
            // code needs 76176 ints.
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    if (bitMatrix.get(x, y)) {
                        // Set modules are opaque black. Clear ones take backgroundColor exactly as
                        // given, so a color with no alpha byte comes out transparent.
                        pixels[y * w + x] = 0xff000000;
                    } else {
                        pixels[y * w + x] = backgroundColor;
                    }
                }
            }
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);

        } catch (WriterException e) {
        }
        // Returns null if encoding throws WriterException.
        return bitmap;
    }
}
