/*
 * Computes MD5 digests as lowercase hexadecimal strings of 32 characters, used for request
 * signatures and the device id.
 */
package com.dalsaria.payment.base.http;

import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class MD5Util {

    private static final String TAG = "MD5Util";

    private MD5Util() {
    }

    public static String md5(String content) {
        try {
            java.security.MessageDigest digest = java.security
                    .MessageDigest.getInstance("MD5");
            // Bytes come from the platform default charset.
            digest.update(content.getBytes());
            return getHashString(digest);
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "MD5加密失败, ", e);
        }
        // Returns null only when MD5 is unavailable.
        return null;
    }

    private static String getHashString(java.security.MessageDigest digest) {
        StringBuilder builder = new StringBuilder();
        for (byte b : digest.digest()) {
            // For example, byte -1 becomes 255 and prints ff, while byte 10 prints a and is padded
            // to 0a.
            int i = b;
            if (i < 0) {
                // byte 转为无符号值
                i += 256;
            }
            if (i < 16) {
                // 补全为两位十六进制
                builder.append('0');
            }
            builder.append(Integer.toHexString(i));
        }
        return builder.toString();
    }
}
