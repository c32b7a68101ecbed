/*
 * Static helpers that check whether third-party apps are installed and start an app's launcher
 * activity.
 */
package com.dalsaria.msg.push.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * 说明：第三方应用是否已安装、打开第三方应用
 */
public class AppUtil {

    public static boolean isInstalled(Context context, String[] packageNames) {
        return installedPackage(context, packageNames) != null;
    }

    /**
     * 已安装的第一个包名，都未安装时为 null
     */
    public static String installedPackage(Context context, String[] packageNames) {
        for (String name : packageNames) {
            // Null or empty entries are skipped; trimming below lets " b" from a comma split still
            // match b.
            if (TextUtils.isEmpty(name)) {
                continue;
            }
            try {
                // A missing package throws NameNotFoundException, which is how absence is
                // detected; the trimmed name is returned on success.
                context.getPackageManager().getPackageInfo(name.trim(), 0);
                return name.trim();
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return null;
    }

    /**
     * 打开应用的启动页，应用没有启动页时返回 false
     */
    public static boolean launch(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // No launcher intent means nothing is started and the caller gets false.
        if (intent == null) {
            return false;
        }
        // NEW_TASK is needed because callers may pass an application or other non-activity
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
