/*
 * Converts bytes to Base64 text and back with the standard alphabet and '=' padding. encode packs
 * each three bytes into a 24-bit int and emits four 6-bit indices into ALPHABET, adding a space
 * after every fifteen full groups. decode skips characters at or below a space between groups and
 * turns each four characters back into up to three bytes through decodeChar.
 */
package com.dalsaria.education.p.crypto;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Base64Util {

    private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    public static String encode(byte[] source) {
        int len = source.length;
        StringBuffer ret = new StringBuffer(source.length * 3 / 2);
        int d = 0;
        // The loop runs only while three whole bytes remain; for 5 bytes dLimit is 2, so one group
        // is read at d=0 and d ends at 3, leaving two bytes for the tail.
        int dLimit = len - 3;
        int num = 0;
        while (d <= dLimit) {
            // The & 0xFF masks stop negative bytes from sign-extending into the higher bits of a.
            int a = ((source[d] & 0xFF) << 16) | ((source[d + 1] & 0xFF) << 8) |
                    (source[d + 2] & 0xFF);
            ret.append(ALPHABET[(a >> 18) & 0x3f]);
            ret.append(ALPHABET[(a >> 12) & 0x3f]);
            ret.append(ALPHABET[(a >> 6) & 0x3f]);
            ret.append(ALPHABET[a & 0x3f]);

            d += 3;
            // 每输出15组后插入一个空格
            if (num++ >= 14) {
                num = 0;
                ret.append(" ");
            }
        }
        int end = 0 + len;
        // Two leftover bytes fill three digits, the last with two zero bits, and one '=' completes
        // the group of four.
        if (d == end - 2) {
            int a = ((source[d] & 0xFF) << 16) | ((source[d + 1] & 0xFF) << 8);
            ret.append(ALPHABET[(a >> 18) & 0x3f]);
            ret.append(ALPHABET[(a >> 12) & 0x3f]);
            ret.append(ALPHABET[(a >> 6) & 0x3f]);
            ret.append("=");
        } else if (d == end - 1) {
            int a = (source[d] & 0xFF) << 16;
            ret.append(ALPHABET[(a >> 18) & 0x3f]);
            ret.append(ALPHABET[(a >> 12) & 0x3f]);
            ret.append("==");
        }
        return ret.toString();
    }

    /**
     * '=' maps to 0 so padding adds no bits; any character outside the alphabet throws.
     */
    private static int decodeChar(char c) {
        if (c >= 'A' && c <= 'Z') {
            return c - 'A';
        }
        if (c >= 'a' && c <= 'z') {
            return 26 + c - 'a';
        }
        if (c >= '0' && c <= '9') {
            return 26 + 26 + c - '0';
        }
        switch (c) {
            case '+':
                return 62;
            case '/':
                return 63;
            case '=':
                return 0;
            default:
                throw new RuntimeException("unexpected code: " + c);
        }
    }

    public static byte[] decode(String s) {
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        try {
            decodeInto(s, bout);
        } catch (IOException e) {
            throw new RuntimeException();
        }
        byte[] result = bout.toByteArray();
        try {
            bout.close();
        } catch (IOException e) {
            System.err.println("Error while decoding BASE64: " + e.toString());
        }
        return result;
    }

    private static void decodeInto(String s, OutputStream bout) throws
            IOException {
        int len = s.length();
        int i = 0;
        while (true) {
            if (i < len && s.charAt(i) <= ' ') {
                i++;
                continue;
            }
            if (i == len) {
                break;
            }


            // The four characters are read without skipping whitespace inside the group, and
            // charAt throws if fewer than four remain. Example: "QQ==" gives 16<<18 plus 16<<12,
            // so tri is 0x410000 and only the byte 0x41 is written.
            int tri = (decodeChar(s.charAt(i)) << 18)
                    + (decodeChar(s.charAt(i + 1)) << 12)
                    + (decodeChar(s.charAt(i + 2)) << 6)
                    + (decodeChar(s.charAt(i + 3)));

            bout.write((tri >> 16) & 255);
            // '=' in the third position means one byte and in the fourth means two; either ends
            // decoding, so text after a padded group is ignored.
            if (s.charAt(i + 2) == '=')
                break;
            bout.write((tri >> 8) & 255);
            if (s.charAt(i + 3) == '=')
                break;
            bout.write(tri & 255);
            i += 4;
        }
    }
}
