/*
 * Provides a Java front end to the native "dbsecret" library, loaded once when the class is
 * initialized. Encryption, decryption and key lookup run in native code. The Java side passes each
 * result through a GB18030 round trip and turns failures into return values. init hands a Context
 * to the native side and ignores null.
 */
package com.renvenia.provider.dal.util;

import android.content.Context;

import java.nio.charset.Charset;

public class DBSecTools {
    static {
        // If the library cannot be loaded, class initialization throws UnsatisfiedLinkError and no
        // member of this class can be used.
        System.loadLibrary("dbsecret");
    }

    private static native String getSecKey();

    private static native String getSecString(String s);

    private static native String getSourceString(String s);

    private static native void initial(Context context);

    /**
     * 解密
     */
    public static String decrypt(String str) {
        String ss = null;
        // Null or whitespace-only input returns null without calling native code.
        if (str != null && str.trim().length() > 0) {
            try {
                ss = getSourceString(str);
                byte[] sec = ss.getBytes(Charset.forName("GB18030"));
                return new String(sec, "GB18030");
            } catch (Throwable e) {
                return null;
            }
        }
        return ss;
    }

    /**
     * 加密
     */
    public static String encrypt(String str) {
        String ss = null;
        if (str != null && str.trim().length() > 0) {
            try {
                ss = getSecString(str);
                byte[] sec = ss.getBytes(Charset.forName("GB18030"));
                ss = new String(sec, "GB18030");
            } catch (Throwable e) {
                // On failure this returns the exception's message, which may be null, in place of
                // a result.
                return e.getMessage();
            }
        }
        return ss;
    }

    /**
     * 获取加密秘钥
     */
    public static String getKey() {
        try {
            // A null key from native code throws here and is caught below, giving null.
            byte[] sec = getSecKey().getBytes(Charset.forName("GB18030"));
            return new String(sec, "GB18030");
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * 生效到SO
     */
    public static void init(Context context) {
        if (context != null) {
            initial(context);
        }
    }

}
