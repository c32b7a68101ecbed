// Stand-in for the ad SDK's missing util: the name of the calling process.
package com.dalsaria.euthenia.util;

import android.app.ActivityManager;
import android.content.Context;

public class ProcessUtils {
    public static String getCurrentProcessName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null || manager.getRunningAppProcesses() == null) return null;
        int pid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) return process.processName;
        }
        return null;
    }
}
