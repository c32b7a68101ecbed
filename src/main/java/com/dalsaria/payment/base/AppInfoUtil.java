/*
 * Static helpers that read device model, app version and Wi-Fi MAC. Each falls back to an empty
 * string or zero instead of throwing.
 */
package com.dalsaria.payment.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

/**
 * Device and app facts sent with a pay-centre order.
 */
public class AppInfoUtil {

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * The Wi-Fi MAC address, or an empty string when it cannot be read.
     */
    public static String getDeviceMac(Context context) {
        try {
            // Any exception while reading Wi-Fi info, such as a denied permission, ends in the
            // empty string below.
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            String mac = info == null ? null : info.getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Shared by both version getters; returning null on lookup failure lets each getter choose its
     * own default.
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
