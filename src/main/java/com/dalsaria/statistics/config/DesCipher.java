package com.dalsaria.statistics.config;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES加密算法
 */
public final class DesCipher {

    /**
     * 加密
     *
     * @param key 密钥
     * @param iv 初始化向量
     * @param result 待加密字符串
     * @return 加密后的字符串
     */
    public static String encryptDes(String key, byte[] iv, String result) throws Exception {
        IvParameterSpec zeroIv = new IvParameterSpec(iv);

        SecretKeySpec spec = new SecretKeySpec(key.getBytes(), "DES");
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, spec, zeroIv);

        return Base64.encodeToString(cipher.doFinal(result.getBytes()), Base64.NO_WRAP);
    }


}
