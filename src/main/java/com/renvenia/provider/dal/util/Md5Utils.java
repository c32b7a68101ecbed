/*
 * Computes an MD5 digest of a string as 32 lowercase hex characters in three ways. They differ in
 * how the string becomes bytes and how errors surface. md5 and md5Hex use the platform default
 * charset, while md5Utf8 always encodes as UTF-8. md5 returns null if MD5 is unavailable, md5Hex
 * returns null on any exception, and md5Utf8 rethrows NoSuchAlgorithmException as a
 * RuntimeException.
 */
package com.renvenia.provider.dal.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Utils {
    private static String toHex(byte[] bytes) {
        StringBuilder ret = new StringBuilder();
        for (byte b : bytes) {
            // Maps a signed byte to 0..255; for example, -1 becomes 255 and prints as "ff".
            int t = b < 0 ? 256 + b : b;
            // Pads single-digit values so each byte takes exactly two characters; for example, 10
            // prints as "0a", not "a".
            if (t < 16) {
                ret.append("0");
            }
            ret.append(Integer.toHexString(t));
        }
        return ret.toString();
    }

    public static String md5(String s) {
        String ret = null;
        try {
            // Uses the default charset, so non-ASCII input can hash differently on devices with
            // different defaults; null input throws NullPointerException to the caller.
            byte[] btInput = s.getBytes();
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            mdInst.update(btInput);
            byte[] bt = mdInst.digest();
            StringBuffer md5 = new StringBuffer("");
            for (int i = 0; i < bt.length; i++) {
                int tmp = bt[i];
                if (tmp < 0) {
                    tmp += 256;
                }
                if (tmp < 16) {
                    md5.append('0');
                }
                md5.append(Integer.toHexString(tmp));
            }
            ret = md5.toString();
        } catch (NoSuchAlgorithmException e) {

        }
        return ret;
    }

    public static String md5Utf8(String s) {
        String ret;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.reset();
            // Fixing UTF-8 makes the digest of non-ASCII text the same on every device.
            digest.update(s.getBytes("utf-8"));
            ret = toHex(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // Reached only if UTF-8 is unsupported; the method then returns "" rather than a
            // digest.
            ret = "";
        }

        return ret;
    }


    public static String md5Hex(String verstring) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // Null input throws NullPointerException here, which the catch below turns into a null
            // return.
            md.update(verstring.getBytes());
            byte[] byteData = md.digest();
            // convert the byte to hex format
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < byteData.length; i++) {
                int tmp = byteData[i];
                if (tmp < 0)
                    tmp += 256;
                if (tmp < 16)
                    sb.append("0");
                sb.append(Integer.toHexString(tmp));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
