// Stand-in for the Umeng analytics SDK (Maven Central's 6.1.4 lacks the API the app calls): sends nothing.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    public enum PageMode {
        MANUAL
    }

    private static boolean catchUncaughtExceptions;
    private static PageMode pageMode;

    public static void setCatchUncaughtExceptions(boolean enabled) {
        catchUncaughtExceptions = enabled;
    }

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }

    public static void onEvent(Context context, String eventId) {
        Log.d("MobclickAgent", "event " + eventId);
    }

    /**
     * This is empty here, whereas Umeng's onResume and onPause track sessions.
     */
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
