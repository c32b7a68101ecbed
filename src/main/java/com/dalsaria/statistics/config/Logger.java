package com.dalsaria.statistics.config;

import android.util.Log;

/**
 * The statistics module's log: writes to the Android log only in debug mode.
 */
public class Logger {

    private static boolean debug;

    public static void setDebug(boolean debugMode) {
        debug = debugMode;
    }

    public static void debug(String tag, String text) {
        if (debug) Log.d(tag, text);
    }

    public static void info(String tag, String text) {
        if (debug) Log.i(tag, text);
    }

    public static void log(String tag, String text) {
        if (debug) Log.v(tag, text);
    }
}
