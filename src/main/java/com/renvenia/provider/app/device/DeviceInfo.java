/*
 * Lazily reads device identifiers and caches them in one process-wide instance, which the Holder
 * class creates on the first getInstance call. Each getter fills its field on first use and
 * returns the cached value afterwards. The device id comes from DeviceUtil using the application
 * held by AppConfig.
 */
package com.renvenia.provider.app.device;

import android.os.Build;
import android.text.TextUtils;

import com.renvenia.provider.core.app.AppConfig;
import com.renvenia.provider.dal.util.CommonUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class DeviceInfo {

    /**
     * The JVM runs Holder's static initialiser once, on first access, so only one instance is
     * created even across threads.
     */
    private static class Holder {
        private static DeviceInfo instance = new DeviceInfo();
    }

    public static DeviceInfo getInstance() {
        return Holder.instance;
    }

    /**
     * 设备id
     */
    private String deviceId;

    /**
     * 自定义设备id
     */
    private String customDeviceId;

    /**
     * 渠道
     */
    private String channel;
    /**
     * mac地址
     */
    private String sysInfo;

    /**
     * 型号
     */
    private String encodedModel;

    /**
     * 获取设备id
     *
     * @return if customDeviceId is empty, return deviceId, otherwise return customDeviceId.
     */
    public String getDeviceId() {
        // A non-empty custom id takes precedence over the id read from the device.
        if (!TextUtils.isEmpty(customDeviceId)) {
            return customDeviceId;
        }

        if (deviceId == null) {
            // DeviceUtil never returns null, so this runs once; without an application in
            // AppConfig the read fails inside DeviceUtil and "Unknown" is cached.
            deviceId = DeviceUtil.getDeviceId2(AppConfig.getInstance().getApplication());
        }
        return deviceId;
    }

    public String getSysInfo() {
        // An empty result is not treated as cached, so each call retries the read until a
        // non-empty address comes back.
        if (TextUtils.isEmpty(sysInfo)){
            sysInfo = CommonUtils.getMacAddress();
        }
        return sysInfo;
    }

    public synchronized String getModel() {
        if (TextUtils.isEmpty(encodedModel)) {
            try {
                // URL-encoding turns a model such as "Pixel 7" into "Pixel+7".
                encodedModel = URLEncoder.encode(Build.MODEL, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return encodedModel;
    }

    /**
     * 获取渠道
     */
    public String getChannel() {
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }

        // Returns "" rather than null when no channel is held.
        return "";
    }
}
