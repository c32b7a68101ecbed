package com.dalsaria.euthenia.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.util.log.Logger;

import java.io.InputStream;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加解密 秘钥
 */
public final class AESUtil {
    private static final String TAG = AESUtil.class.getSimpleName();

    private static final byte[] IV = new byte[]{0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07, 0x08, 0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07, 0x08};

    private AESUtil() {
    }

    /**
     * AES 加密
     *
     * @param key      秘钥
     * @param contents 被加密的明文
     */
    @SuppressLint("GetInstance")
    public static String Encrytor(String key, String contents) {
        try {
            byte[] raw = key.getBytes("UTF-8");
            byte[] enCodeFormat = new byte[16];
            for (int i = 0; i < raw.length && i < enCodeFormat.length; i++) {
                enCodeFormat[i] = raw[i];
            }
            SecretKeySpec skeySpec = new SecretKeySpec(enCodeFormat, "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            byte[] encrypted = cipher.doFinal(contents.getBytes("UTF-8"));
            return toHexString(encrypted);
        } catch (Throwable e) {
        }

        return null;

    }

    public static String encryptCbc(byte[] key, String src) throws Throwable {
        IvParameterSpec zeroIv = new IvParameterSpec(IV);
        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, zeroIv);
        byte[] encrypted = cipher.doFinal(src.getBytes("UTF-8"));

        return toHexString(encrypted);
    }

    private static String toHexString(byte[] buf) {
        StringBuilder sb = new StringBuilder();
        for (byte b : buf) {
            String o = Integer.toHexString(b & 0xFF);
            sb.append(o.length() == 1 ? "0" + o : o);
        }

        return sb.toString().toUpperCase(Locale.ENGLISH);
    }

    /**
     * 获取秘钥
     *
     * @param macAddress 网卡地址
     */
    public static native String getValidate(String macAddress);

    /**
     * 广告曝光AES 秘钥
     *
     * @param adCoreId 广告id
     */
    public static native String getAdValidate(String adCoreId);

    /**
     * 加载Asset 图片
     *
     * @param assetName 图片名称
     */
    public static Bitmap loadAssetBitmap(String assetName) {
        Context context = DalsariaAdManager.getInstance().getApplicationContext();
        AssetManager assets = context.getResources().getAssets();
        InputStream open;
        Bitmap result = null;
        try {
            open = assets.open(assetName);
            result = BitmapFactory.decodeStream(open);
            open.close();
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        return result;
    }
}
