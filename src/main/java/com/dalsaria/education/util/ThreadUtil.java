package com.dalsaria.education.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread from callbacks that may arrive on another one.
 */
public class ThreadUtil {

    public static void runOnUiThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
