package com.dalsaria.update.util;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "DBUpdate";
    private static boolean enabled = false;

    public static void setEnabled(Boolean show) {
        enabled = show;
    }

    public static void log(String msg) {
        logTag(TAG, msg);
    }

    public static void log(String tag, String msg) {
        logTag(tag, msg);
    }

    public static void logTag(String tag, String msg) {
        if (enabled) Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String msg) {
        logTag(TAG, msg);
    }

    public static void info(String msg) {
        if (enabled) Log.i(TAG, String.valueOf(msg));
    }
}
