// Stand-in for the Umeng push SDK's log (the SDK is not served): writes to Android's log.
package com.umeng.message.common;

import android.util.Log;

public class UmLog {
    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
