// Stand-in for the Dalnotra VOD SDK's debug log (not here): writes to the Android log.
package cn.evvidor.dalnotra.sdk.net;

import android.util.Log;

public class DebugLog {
    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
