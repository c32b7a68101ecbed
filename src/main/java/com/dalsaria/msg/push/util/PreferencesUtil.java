/*
 * Gives the push module a private SharedPreferences file under one fixed name.
 */
package com.dalsaria.msg.push.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 说明：推送模块的本地存储（如待跳转的消息）
 */
public class PreferencesUtil {
    private static final String NAME = "dalsaria_msg_push";

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getEditor(Context context) {
        // Each call returns a new editor, whose changes take effect only after commit or apply.
        return getPreferences(context).edit();
    }
}
