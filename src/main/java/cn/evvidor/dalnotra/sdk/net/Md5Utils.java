package cn.evvidor.dalnotra.sdk.net;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
    private static final String[] HEX_DIGITS = {"0", "1", "2", "3",
            "4", "5", "6", "7", "8", "9",
            "a", "b", "c", "d", "e", "f"};



    private static String toHex(byte[] byteArray) {
        // create a StringBuffer object
        StringBuffer hexString = new StringBuffer();
        // loop through the byte array
        for (byte nextByte : byteArray) {
            // convert the byte to hex format and append it
            // to the buffer
            hexString.append(byteToHex(nextByte));
        }
        // return the hexadecimal string
        return hexString.toString();
    }

    private static String byteToHex(byte byteValue) {
        // Java bytes are signed, -128..127. Adding 256 maps them to 0..255, for example -1 becomes
        // 255, which is "ff".
        int value = byteValue;
        if (value < 0) {
            value += 256;
        }
        // Each byte always gives exactly two characters, for example 10 becomes "0a". So a 16-byte
        // MD5 gives 32 hex characters.
        int d1 = value / 16;
        int d2 = value % 16;
        return (HEX_DIGITS[d1] + HEX_DIGITS[d2]);
    }

    private static String hash(String algorithm, String input) {
        try {
            // step 1. 构建一个摘要实例
            MessageDigest md = MessageDigest.getInstance(algorithm);
            // step 2. 更新源
            md.update(input.getBytes());
            // step 3. 计算最终的摘要
            byte digestByteArray[] = md.digest();

            // step 4. 结果转换
            return toHex(digestByteArray);
        } catch (NoSuchAlgorithmException nsae) {
            nsae.printStackTrace();
        }
        // This is reached only when the algorithm is missing, so callers can get null.
        return null;
    }

    public static String md5(String originalText) {
        return hash("MD5", originalText);
    }


}
