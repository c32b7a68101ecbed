package com.dalsaria.education.util2;

import android.app.ActivityManager;
import android.content.Context;

import com.dalsaria.education.TV_application;

import java.util.List;

public class ProcessUtil {

    /**
     * Runs on a worker thread and kills processes less important than a service, skipping any
     * package name containing "dalsaria" or "kuaisou". Needs KILL_BACKGROUND_PROCESSES permission.
     */
    public static void killBackgroundApps() {
        new Thread(() -> {
            ActivityManager activityManager = (ActivityManager) TV_application.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcessList = activityManager.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcessList) {
                if (appProcess.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE) {
                    for (String pkgName : appProcess.pkgList) {
                        if (!pkgName.contains("dalsaria") && !pkgName.contains("kuaisou")) {
                            activityManager.killBackgroundProcesses(pkgName);
                        }
                    }
                }
            }

        }).start();
    }
}
