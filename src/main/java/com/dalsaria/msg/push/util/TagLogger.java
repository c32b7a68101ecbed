/*
 * Writes a debug log line; a null message is logged as "null".
 */
package com.dalsaria.msg.push.util;

import android.util.Log;

/**
 * 说明：推送模块的日志
 */
public class TagLogger {

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
