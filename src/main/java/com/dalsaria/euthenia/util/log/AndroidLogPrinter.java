/*
 * Sends each LogPrinter call straight to the matching android.util.Log level with the same tag,
 * text and throwable, and is the printer Logger starts with. writeToFile instead hands the text,
 * prefixed with the calling thread's id, to the shared FileLogger.
 */
package com.dalsaria.euthenia.util.log;

import android.util.Log;

import com.dalsaria.euthenia.filelog.FileLogger;

public class AndroidLogPrinter implements LogPrinter {
    @Override
    public void info(String tag, String text) {
        Log.i(tag, text);
    }

    @Override
    public void debug(String tag, String text) {
        Log.d(tag, text);
    }

    @Override
    public void error(String tag, String text) {
        Log.e(tag, text);
    }

    @Override
    public void warn(String tag, String text) {
        Log.w(tag, text);
    }

    @Override
    public void verbose(String tag, String text) {
        Log.v(tag, text);
    }

    @Override
    public void wtf(String tag, String text) {
        Log.wtf(tag, text);
    }

    @Override
    public void info(String tag, String text, Throwable tr) {
        Log.i(tag, text, tr);
    }

    @Override
    public void debug(String tag, String text, Throwable tr) {
        Log.d(tag, text, tr);
    }

    @Override
    public void error(String tag, String text, Throwable tr) {
        Log.e(tag, text, tr);
    }

    @Override
    public void warn(String tag, String text, Throwable tr) {
        Log.w(tag, text, tr);
    }

    @Override
    public void verbose(String tag, String text, Throwable tr) {
        Log.v(tag, text, tr);
    }

    @Override
    public void wtf(String tag, String text, Throwable tr) {
        Log.wtf(tag, text, tr);
    }

    /**
     * Android's Log has throwable-only overloads for w and wtf, so these two map one to one.
     */
    @Override
    public void warn(String tag, Throwable tr) {
        Log.w(tag, tr);
    }

    @Override
    public void wtf(String tag, Throwable tr) {
        Log.wtf(tag, tr);
    }

    @Override
    public void writeToFile(String text) {
        // android.os.Process.myTid() gives the Linux thread id, not Thread.getId(); for example,
        // text "ok" on thread 1234 is written as "Thread : 1234-----ok".
        FileLogger.getInstance().writeLog("Thread : " + android.os.Process.myTid() + "-----" + text);
    }
}
