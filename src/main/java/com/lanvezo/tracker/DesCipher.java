/*
 * Encrypts and decrypts strings with DES in CBC mode with PKCS5 padding, carrying the ciphertext
 * as uppercase hex text. Both directions build the key from the given string and recompute the
 * same IV through deriveIv. A value therefore decrypts only with the same key and the same
 * SdkConstants values. On any failure each method returns its input unchanged instead of throwing.
 */
package com.lanvezo.tracker;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES encryption with IV derived from HMAC-SHA256.
 */
public class DesCipher {

    public static String encryptDes(String key, String str) {
        if (str == null) {
            return null;
        }
        try {
            // DESKeySpec uses the first 8 bytes of the key's default-charset encoding and ignores
            // the rest.
            DESKeySpec desKeySpec = new DESKeySpec(key.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey secretKey = keyFactory.generateSecret(desKeySpec);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(deriveIv()));
            // Padding makes the ciphertext a multiple of 8 bytes, so 5 input bytes give 8 bytes
            // and 16 hex characters.
            return bytesToHex(cipher.doFinal(str.getBytes()));
        } catch (Exception e) {
            return str;
        }
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; bytes != null && i < bytes.length; i++) {
            int value = bytes[i] & 0xff;
            String hex = Integer.toHexString(value);
            // Pads single digits so every byte takes two characters, e.g. 10 gives "0a".
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString().toUpperCase(Locale.CHINA);
    }

    public static byte[] deriveIv() {
        byte[] salt = null;
        try {
            salt = SdkConstants.ivSalt.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
        }
        byte[] key = null;
        try {
            key = SdkConstants.ivKey.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
        }
        byte[] hmac = null;
        try {
            hmac = Entry.hmacsha256(key, salt);
        } catch (Exception e) {
        }
        String hex = Entry.bytesToHexString(hmac);
        // Taking 8 hex characters yields exactly the 8-byte IV that DES/CBC requires.
        return hex.substring(0, 8).getBytes();
    }

    public static String decryptDes(String key, String src) {
        if (src == null) {
            return null;
        }
        try {
            DESKeySpec desKeySpec = new DESKeySpec(key.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey secretKey = keyFactory.generateSecret(desKeySpec);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(deriveIv()));
            // The hex text is passed as its ASCII bytes. The plaintext is rebuilt with the default
            // charset, matching str.getBytes() in encryptDes.
            return new String(cipher.doFinal(hexToBytes(src.getBytes())));
        } catch (Exception e) {
            return src;
        }
    }

    public static byte[] hexToBytes(byte[] s) {
        int sz = s.length;
        if (sz % 2 != 0) {
            throw new IllegalArgumentException();
        }
        byte[] dest = new byte[sz / 2];
        for (int i = 0; i < sz; i += 2) {
            String hexByteStr = new String(s, i, 2);
            // Each character pair parses to 0..255 and the cast wraps values above 127, e.g. "FF"
            // becomes -1. Non-hex text throws, which decryptDes catches.
            dest[i / 2] = (byte) Integer.parseInt(hexByteStr, 16);
        }
        return dest;
    }
}
