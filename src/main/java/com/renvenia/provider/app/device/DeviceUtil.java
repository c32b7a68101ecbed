/*
 * Static helpers that check whether AppConfig can hand out its application and that read a device
 * identifier with fallbacks.
 */
package com.renvenia.provider.app.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.renvenia.provider.core.app.AppConfig;

public final class DeviceUtil {

    /**
     * 检查初始化
     */
    public static int checkInit() {
        // The result is 1 when fetching the application from AppConfig completes and 0 if that
        // call throws.
        int isSuccess;
        try {
            AppConfig.getInstance().getApplication();
            isSuccess = 1;
        } catch (Exception e) {
            isSuccess = 0;
            e.printStackTrace();
        }
        String versionInfo = "该应用的版本号: " + isSuccess;
        return isSuccess;
    }


    /**
     * Tries the telephony device id first and falls back to ANDROID_ID when that id is null, one
     * character or shorter, or refused. It returns "Unknown" when neither source yields a value.
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceId2(Context context) {
        String imei = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(
                            Context.TELEPHONY_SERVICE);
            try {
                imei = telephonyManager.getDeviceId();
            } catch (SecurityException e) {
                imei = null;
            }
            if (imei == null || imei.length() <= 1) {
                imei = Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            }
        } catch (Throwable e) {
            // falls back to whatever was read so far
        }
        // Any other failure, including a null context, reaches here with whatever imei held at
        // that point.
        return imei == null ? "Unknown" : imei;
    }
}
