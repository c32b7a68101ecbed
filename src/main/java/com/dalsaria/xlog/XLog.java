package com.dalsaria.xlog;

import android.util.Log;

/**
 * Debug logging to the Android log.
 */
public class XLog {

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }
}
