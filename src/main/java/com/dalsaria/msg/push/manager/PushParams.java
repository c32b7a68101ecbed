/*
 * Gathers app and device fields into an ordered string map that registration and statistics
 * reports send as form data.
 */
package com.dalsaria.msg.push.manager;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.dalsaria.update.util.ApkInstaller;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 说明：设备与应用的参数，注册推送和上报时发给服务器
 */
public class PushParams {
    /**
     * LinkedHashMap keeps insertion order, so form fields go out in the order they are put below.
     */
    private final Map<String, String> params = new LinkedHashMap<>();

    public static PushParams build(Context context) {
        PushParams pushParams = new PushParams();
        pushParams.params.put("app", context.getPackageName());
        pushParams.params.put("version", String.valueOf(ApkInstaller.getVersionCode(context, context.getPackageName())));
        pushParams.params.put("channel", ApkInstaller.getChannel(context));
        pushParams.params.put("model", String.valueOf(Build.MODEL));
        // String.valueOf turns a missing ANDROID_ID into the text "null" rather than a null value;
        // MODEL is handled the same way.
        pushParams.params.put("deviceid", String.valueOf(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)));
        return pushParams;
    }

    public Map<String, String> toMap() {
        // Returns a fresh copy, so StatisticManager can add its own keys without changing this
        // object.
        return new LinkedHashMap<>(params);
    }
}
