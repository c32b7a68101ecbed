/*
 * Encrypts and decrypts strings with DES in CBC mode with PKCS5 padding, using the bytes of
 * DBSecTools.getKey() as both key and IV and carrying the ciphertext as Base64Util text. Both
 * methods return an empty string when the key is blank and null when any step throws.
 */
package com.dalsaria.education.p.crypto;

import android.annotation.SuppressLint;

import com.renvenia.provider.dal.util.DBSecTools;
import com.renvenia.provider.dal.util.TextUtils2;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DesCipherUtil {

    @SuppressLint("TrulyRandom")
    public static String encrypt(String content) {
        try {
            String key;
            key = DBSecTools.getKey();
            if (TextUtils2.isBlank(key)) {
                return "";
            }
            // The key string must encode to exactly eight bytes, since a DES CBC IV is one
            // eight-byte block; any other length makes init throw and the method returns null.
            IvParameterSpec zeroIv = new IvParameterSpec(key.getBytes());
            SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), "DES");

            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, zeroIv);
            byte[] encryptedData = cipher.doFinal(content.getBytes());
            return Base64Util.encode(encryptedData);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String decrypt(String encryptedData) {
        try {
            String key;
            key = DBSecTools.getKey();


            if (TextUtils2.isBlank(key)) {
                return "";
            }

            byte[] byteMi = Base64Util.decode(encryptedData);
            IvParameterSpec zeroIv = new IvParameterSpec(key.getBytes());
            SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), "DES");

            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, zeroIv);

            byte[] decryptedData = cipher.doFinal(byteMi);

            // Both directions use the platform default charset, so a round trip matches only under
            // the same charset.
            return new String(decryptedData);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

}
