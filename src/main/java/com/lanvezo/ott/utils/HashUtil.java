/*
 * Turns bytes, strings and file contents into lowercase hex digests or Base64 text. encryptMD5 and
 * getHash feed a MessageDigest and pass the raw digest through toHexString. getFileMD5 wraps
 * getHash and turns its exceptions into an empty string, while the Base64 helpers return null on
 * failure instead of throwing. Checked exceptions from digest and file work are rethrown
 * undeclared through sneakyThrow.
 */
package com.lanvezo.ott.utils;

import android.util.Base64;

import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

/**
 * Description: hash utils
 */
public class HashUtil {
    /**
     * byte to print hex values
     */
    public static char[] hexChar = new char[] { '0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

    /**
     * encry data by md5
     *
     * @param data 加密数据
     * @return 加密的字符串
     */
    public static String encryptMD5(byte[] data) {
        byte[] enData = null;
        try {
            MessageDigest alg = MessageDigest.getInstance("MD5");
            alg.update(data);
            enData = alg.digest();
        } catch (Exception e) {
            // A missing algorithm surfaces as NoSuchAlgorithmException itself, thrown unchecked.
            throw sneakyThrow(e);
        }
        // MD5 yields 16 bytes, so the result is 32 hex characters.
        return toHexString(enData);
    }

    /**
     * encript data by base64
     *
     * @param str 加密字符串
     * @return 加密的字符串
     */
    public static String getBase64(String str) {
        String result = null;
        try {
            // Null, empty and whitespace-only strings skip encoding, leaving the result null.
            if (StringUtils.isNotNull(str)) {
                byte[] destBytes;
                try {
                    destBytes = str.getBytes("UTF-8");
                } catch (UnsupportedEncodingException e) {
                    destBytes = str.getBytes();
                }
                // Base64.DEFAULT does not set NO_WRAP, so the text carries line breaks, including
                // a trailing newline.
                result = Base64.encodeToString(destBytes, Base64.DEFAULT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String getBase64(byte[] src) {
        String result = null;
        try {
            result = Base64.encodeToString(src, Base64.DEFAULT);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * md5
     *
     * @param filename 文件名
     * @return md5加密的字符串
     */
    public static String getFileMD5(String filename) {
        String md5 = "";
        try {
            // getHash rethrows checked exceptions unchecked, but catching Exception here still
            // catches them, so a missing or unreadable file yields "".
            md5 = getHash(filename, "MD5");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return md5;
    }

    /**
     * encry via algorithm(md5 sh1 , sh2)
     *
     * @param inputFilename 文件名
     * @param algorithm 摘要算法
     * @return 加密之后的字符串
     * @throws Exception
     */
    public static String getHash(String inputFilename, String algorithm) {
        byte[] enData = null;
        try {
            FileInputStream fis = new FileInputStream(inputFilename);
            // The file is streamed in 1024-byte chunks, so memory use does not grow with file
            // size.
            byte[] buffer = new byte[1024];
            MessageDigest alg = MessageDigest.getInstance(algorithm);

            int read = 0;
            while ((read = fis.read(buffer)) > 0) {
                // Only the first read bytes of the buffer are hashed, since the last chunk is
                // usually partial.
                alg.update(buffer, 0, read);
            }

            fis.close();
            enData = alg.digest();
        } catch (Exception e) {
            throw sneakyThrow(e);
        }

        return toHexString(enData);
    }

    /**
     * 将byte转换成16进制的char显示
     *
     * @param bytes 字节数组
     * @return 16进制的字符串
     */
    public static String toHexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        } else {
            StringBuilder hexString = new StringBuilder(bytes.length * 2);

            for (int i = 0; i < bytes.length; i++) {
                // Masking with 0xf0 and 0x0f drops the sign extension of negative bytes; for 0xA7
                // the high nibble 0xA gives 'a' and the low nibble 7 gives '7', appended as "a7".
                hexString.append(hexChar[(bytes[i] & 0xf0) >>> 4]);
                hexString.append(hexChar[bytes[i] & 0x0f]);
            }

            return hexString.toString();
        }
    }

    // 不声明地向上抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so no throws clause is demanded,
        // and the erased cast rethrows the same object; the return type only lets callers write
        // throw sneakyThrow(e).
        throw (T) thrown;
    }
}
