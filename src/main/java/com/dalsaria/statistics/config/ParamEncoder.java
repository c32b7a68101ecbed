package com.dalsaria.statistics.config;

import android.support.annotation.NonNull;

import java.net.URLEncoder;
import java.nio.charset.Charset;

/**
 * 数据加密
 */
public class ParamEncoder {

    private String key;

    private byte[] keyBytes;

    private static ParamEncoder instance;

    public static Charset getUtf8Charset() {
        return Charset.forName("UTF-8");
    }

    public static ParamEncoder getInstance() {

        if (instance == null) {
            instance = new ParamEncoder("CHANGEME", "CHANGEME".getBytes(getUtf8Charset()));
        }

        return InstanceHolder.INSTANCE;
    }

    private ParamEncoder(@NonNull String key, @NonNull byte[] keyBytes) {
        this.key = key;
        this.keyBytes = keyBytes;
    }

    public String encrypt(String data) throws Exception {
        return DesCipher.encryptDes(key, keyBytes, data);
    }

    public String urlEncode(String str){
        try {
            String val = URLEncoder.encode(str == null ? "" : str, "utf-8");
            return  val;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    private static class InstanceHolder{
        static ParamEncoder INSTANCE = new ParamEncoder("CHANGEME", "CHANGEME".getBytes(getUtf8Charset()));
    }
}
