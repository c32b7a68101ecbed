/*
 * Runs non-empty text through DesCipherUtil.encrypt and returns its result, returning an empty
 * string when the input is null or empty or when the cipher call throws.
 */
package com.dalsaria.education.datasource;

import android.text.TextUtils;

import com.dalsaria.education.p.crypto.DesCipherUtil;

public class Decryptor {
    public static String decrypt(String rawText){
        String encrypt = "";
        if (!TextUtils.isEmpty(rawText)) {
            try {
                encrypt = DesCipherUtil.encrypt(rawText);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return encrypt;
    }
}
