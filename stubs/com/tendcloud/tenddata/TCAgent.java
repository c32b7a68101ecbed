// Stand-in for the TalkingData analytics SDK (not served): keeps its settings, sends nothing.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

public class TCAgent {
    public static boolean LOG_ON;

    private static String appId;
    private static String channel;
    private static boolean reportUncaughtExceptions;

    /**
     * This stub only stores the settings, while TalkingData's SDK starts collecting and sending
     * data here.
     */
    public static void init(Context context, String appId, String channel) {
        TCAgent.appId = appId;
        TCAgent.channel = channel;
    }

    public static void setReportUncaughtExceptions(boolean enabled) {
        reportUncaughtExceptions = enabled;
    }

    public static void onPageStart(Context context, String page) {
        if (LOG_ON) Log.d("TCAgent", "page start " + page);
    }

    public static void onPageEnd(Context context, String page) {
        if (LOG_ON) Log.d("TCAgent", "page end " + page);
    }
}
