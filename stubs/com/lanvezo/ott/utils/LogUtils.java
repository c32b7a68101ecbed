// Stand-in for the OTT SDK's missing log util: writes to the Android log under one tag.
package com.lanvezo.ott.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "LanvezoOtt";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void error(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
    }
}
