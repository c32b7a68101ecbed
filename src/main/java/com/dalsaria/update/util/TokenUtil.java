package com.dalsaria.update.util;

import java.security.MessageDigest;

public class TokenUtil {
    /**
     * The request's token: the MD5 (hex) of the given values.
     */
    public static String generate(String values) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(values.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
