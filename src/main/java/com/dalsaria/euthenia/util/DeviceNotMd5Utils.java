package com.dalsaria.euthenia.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.util.log.Logger;

public class DeviceNotMd5Utils {
    private static final String TAG = DeviceNotMd5Utils.class.getSimpleName();

    /**
     * 获取唯一设备识别码
     */
    @SuppressLint("HardwareIds")
    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    private static String getCompositeDeviceId(Context context) {
        try {
            if (!TextUtils.isEmpty(DeviceInfoUtils.getImei(context))) {
                return DeviceInfoUtils.getImei(context) + DeviceInfoUtils.getMac(context) + getAndroidId(context);
            } else if (!TextUtils.isEmpty(DeviceInfoUtils.getMac(context))) {
                return DeviceInfoUtils.getMac(context) + getAndroidId(context);
            } else if (!TextUtils.isEmpty(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID))) {
                return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
        } catch (Throwable e) {
            return DeviceInfoUtils.getMac(context);
        }
        return DeviceInfoUtils.getMac(context);

    }

    @SuppressLint("HardwareIds")
    private static String getPrimaryDeviceId(Context context) {
        try {
            if (!TextUtils.isEmpty(DeviceInfoUtils.getImei(context))) {
                return DeviceInfoUtils.getImei(context);
            } else if (!TextUtils.isEmpty(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID))) {
                return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } else {
                return DeviceInfoUtils.getMac(context);
            }
        } catch (Throwable e) {
            return "";
        }
    }


    @SuppressLint({"NewApi", "HardwareIds"})
    private static String getAndroidId(Context context) {
        try {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            Logger.error(TAG, e.toString());
            return "";
        }
    }

    /**
     * 获取app_id
     */
    private static String getAppId(Context mContext) {
        try {
            if (DalsariaAdManager.getInstance().getChannel().equals("alidb")) {
                return getPrimaryDeviceId(mContext) + mContext.getPackageName() + DalsariaAdManager.getInstance().getKey() + "yunos";
            } else if (DalsariaAdManager.getInstance().getChannel().equals("aligamedb")) {
                return getPrimaryDeviceId(mContext) + mContext.getPackageName() + DalsariaAdManager.getInstance().getKey() + "aligamedb";
            } else {
                return getPrimaryDeviceId(mContext) + mContext.getPackageName() + DalsariaAdManager.getInstance().getKey();
            }
        } catch (Exception e) {
            Logger.error(TAG, e.toString());
            return "";
        }
    }

    /**
     * 获取app_id
     *
     * @return 用唯一标识符区分各个平台
     */
    private static String getAppIdWithChannel(Context mContext) {
        switch (DalsariaAdManager.getInstance().getChannel()) {
            case "alidb":
                return getCompositeDeviceId(mContext) + mContext.getPackageName() + DalsariaAdManager.getInstance().getKey() + "yunos";
            case "aligamedb":
                return getCompositeDeviceId(mContext) + mContext.getPackageName() + DalsariaAdManager.getInstance().getKey() + "aligamedb";
            default:
                return getCompositeDeviceId(mContext) + mContext.getPackageName() + DalsariaAdManager.getInstance().getKey();

        }
    }

    public static String setDeviceInfo(Context context) {
        DeviceInfo.loadMemTotal();
        return "deviceid:" + getPrimaryDeviceId(context) +
                "\ndeviceid2:" + getCompositeDeviceId(context) +
                "\nappid:" + getAppId(context) +
                "\nappid2:" + getAppIdWithChannel(context) +
                "\nkey:" + DalsariaAdManager.getInstance().getKey() +
                "\npackagename:" + context.getPackageName() +
                "\nversion:" + 55 +
                "\nchannel:" + DalsariaAdManager.getInstance().getChannel() +
                "\nmac:" + DeviceInfoUtils.getMac(context) +
                "\nimei:" + DeviceInfoUtils.getImei(context) +
                "\nandroidid:" + getAndroidId(context) +
                "\nroutermac:" + WifiUtils.getWifiBssid() +
                "\ndeveicename:" + DeviceInfoUtils.getDeviceName() +
                "\ndevice_cpu:" + DeviceInfo.getCpuInfo() +
                "\ndevice_brand:" + DeviceInfo.getBrand() +
                "\ndevice_memory:" + DeviceInfo.getMemTotal() +
                "\ndevice_storage:" + DeviceInfo.getAvailableStorage(context) +
                "\ndevice_type:" + DeviceTypeUtils.getDeviceType(context);


    }

}
