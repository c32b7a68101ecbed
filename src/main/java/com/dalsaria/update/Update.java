/*
 * Checks a remote server for a newer build of the host app and opens an update dialog activity
 * when one is offered. The public constructor keeps the Application and a weak reference to the
 * calling activity. It also sets up the shared download manager, reads the channel and starts a
 * background ping of the update server's host; the first line of ping output is kept in a static
 * field. startUpdate reads the installed version code and sends an async request. The parsed
 * UpdateInfo is compared with that code and a stored skip string to decide whether to launch
 * UpdateDialog, and each outcome is reported through the static UpdateCallback.
 */
package com.dalsaria.update;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalsaria.update.bean.UpdateInfo;
import com.dalsaria.update.net.HttpUtil2;
import com.dalsaria.update.util.AppContextUtil;
import com.dalsaria.update.util.ActionReporter;
import com.dalsaria.update.util.ApkInstaller;
import com.dalsaria.update.util.ConfigUtil;
import com.dalsaria.update.util.LogUtil;
import com.dalsaria.update.util.ResponseDecoder;
import com.dalsaria.update.util.TokenUtil;
import com.dalsaria.update.view.UpdateDialog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import downloader.lib.core.DownloadManager2;

/**
 * Main UI entrance.
 */

public class Update {

    /**
     * Set by the public constructor and returned by getInstance, so other classes reach the object
     * that was last constructed.
     */
    private static Update instance;
    public WeakReference<Activity> activity;

    public static final String KEY_IS_SYSTEM_APP = "IS_SYSTEM_APP";
    public static UpdateCallback updateCallback;
    public Application context;
    /**
     * Placeholder until startUpdate reads the installed version code, which handleUpdateInfo then
     * compares with the server's code.
     */
    private int versionCode = 9999;
    private String appKey = "";
    private boolean forceUpdate = false;
    private boolean systemApp;
    public String channel = "";
    public String mode = Build.MODEL;
    /**
     * Replaced on a pool thread by the first non-empty line of ping output; it keeps "empty" if
     * ping fails or prints nothing.
     */
    public static String pingHost = "empty";
    /**
     * Two threads: one runs the ping command, and the other runs the output-reading task that the
     * first one queues.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(2);
    private InstallCallback installCallback;

    public Update(Activity activity, String appKey) {
        instance = this;
        //only application context
        context = activity.getApplication();
        this.appKey = appKey;
        this.activity = new WeakReference<>(activity);
        AppContextUtil.init(context);
        DownloadManager2.getInstance(context).init(ConfigUtil.defaultConfig);
        channel = ApkInstaller.getChannel(context);
        // Only the host part of the update URL is pinged, not its scheme or path.
        pingHost(Uri.parse(ConfigUtil.getUpdateUrl(context)).getHost());
    }

    public void pingHost(final String host) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Process p;
                try {
                    // -c 1 sends a single echo request and -w 2 limits the run to two seconds, so
                    // the reading task is not blocked for long.
                    p = Runtime.getRuntime().exec("ping -c 1 -w 2 " + host);
                    readPingOutput(p);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        // A channel cleared through setChannel with null or an empty value is read again from the
        // installed package on the next call.
        if (TextUtils.isEmpty(channel)) {
            channel = ApkInstaller.getChannel(context);
        }
        return channel;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getMode() {
        return mode;
    }

    /**
     * If the public constructor has not run, this builds an instance through the private
     * constructor with no context, activity or app key, so the public constructor must come first
     * for startUpdate to work.
     */
    public static Update getInstance() {
        if (instance == null) {
            instance = new Update();
        }
        return instance;
    }

    private Update() {

    }

    public void setSystemApp(boolean systemApp) {
        this.systemApp = systemApp;
    }

    public void setInstallLinsener(InstallCallback callback) {
        this.installCallback = callback;
    }

    public void setUpdateLisener(UpdateCallback updateCallback) {
        Update.updateCallback = updateCallback;
    }

    public void installFail() {
        if (installCallback != null)
            installCallback.installFail();
    }

    public void installSucess() {
        if (installCallback != null)
            installCallback.installSucess();
    }

    /**
     * forceUpdate is kept for handleUpdateInfo, where it overrides a skip entry that contains the
     * offered code.
     */
    public void startUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
        ApkInstaller.prepare(context);
        versionCode = ApkInstaller.getVersionCode(context, context.getPackageName());
        requestUpdateInfo(appKey, String.valueOf(versionCode), channel);
        LogUtil.log("SDK_INT:" + Build.VERSION.SDK_INT);
        LogUtil.log("targetSdkVersion:" + context.getApplicationInfo().targetSdkVersion);
    }

    /**
     * 关闭升级弹框
     */
    public void dismissUpdateDialog() {
        try {
            ActivityStack.getInstance().finishActivity(UpdateDialog.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param key     appKey
     * @param code    code
     * @param channel 渠道号
     */
    private void requestUpdateInfo(String key, final String code, final String channel) {
        Map<String, String> params = new HashMap<>();
        try {
            // Each value is encoded separately. An exception stops the remaining puts in this
            // block, but the request still goes out with whatever was already added.
            params.put("appkey", ResponseDecoder.encode(key));
            params.put("code", ResponseDecoder.encode(code));
            params.put("channel", ResponseDecoder.encode(channel));
            params.put("sdkversion", ResponseDecoder.encode("2.2.3"));
        } catch (Exception e) {
            LogUtil.log(e.getMessage());
        }
        try {
            // A collected activity makes get() return null; the device id is then sent as "Unknown".
            params.put("deviceEid", ResponseDecoder.encode(com.renvenia.provider.app.device.DeviceUtil.getDeviceId2(activity.get())));
            params.put("model", ResponseDecoder.encode(getMode()));
        } catch (Exception e) {
            LogUtil.log(e.getMessage());
        }
        // The token is built from the raw, unencoded values joined in this order. For example, key
        // "k", code "10" and channel "c" give "k10c".
        params.put("token", TokenUtil.generate(key + code + channel));
        HttpUtil2.getAsync(ConfigUtil.getUpdateUrl(context), params, new com.dalsaria.update.net.HttpUtil2.Callback2() {
            @Override
            public <T> void onSuccess(T o) {
                // A null parse result is treated as no update, so the callback still gets
                // whetherUpdate(false).
                if (o == null) {
                    if (updateCallback != null) updateCallback.whetherUpdate(false);
                    LogUtil.log("更新信息为空");
                    return;
                }
                handleUpdateInfo((UpdateInfo) o);
            }

            @Override
            public void onResponse(String resp) {
                LogUtil.log("获取更新信息 response:" + resp);
            }

            @Override
            public void onFailure(String reason) {
                LogUtil.log("获取更新信息 err:" + reason);
                if (updateCallback != null) updateCallback.whetherUpdate(false);
            }

            @Override
            public void onHttpError(String errMsg) {
                if (updateCallback != null) updateCallback.whetherUpdate(false);
            }
        }, new com.dalsaria.update.parse.UpdateInfoParser());
    }

    private void handleUpdateInfo(UpdateInfo upinfo) {
        // 统计
        ActionReporter.report(context, upinfo, 0, false);
        // The "skip" entry of the "isSkip" preferences is a string that is searched for the
        // offered code; an empty value takes the first branch.
        SharedPreferences preferences = context.getSharedPreferences("isSkip", Context.MODE_PRIVATE);
        String skipVersion = preferences.getString("skip", "");
        LogUtil.log("onClick", "toUpadteDialog" + skipVersion);
        // The dialog shows when the server code is higher than the installed one and the server
        // says "Yes", and one of three things holds: nothing is stored under "skip", the stored
        // text does not contain the offered code, or forceUpdate is set. Example: installed 10 and
        // offered "12": skip "11" shows the dialog, and skip "12" shows it only with forceUpdate.
        // contains is a substring test, so skip "120" also matches "12".
        if (Integer.parseInt(upinfo.getCode()) > versionCode && upinfo.getUpdate()
                .equals("Yes") && skipVersion.length() == 0) {
            Intent intent = new Intent(context, UpdateDialog.class);
            // Needed because the dialog is started from the Application context rather than from
            // an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle b = new Bundle();
            // The offer and the system-app flag reach UpdateDialog as extras under these keys.
            b.putSerializable("apkMessage", upinfo);
            b.putBoolean(KEY_IS_SYSTEM_APP, systemApp);
            intent.putExtras(b);
            context.startActivity(intent);
            if (updateCallback != null) updateCallback.whetherUpdate(true);
        } else if (Integer.parseInt(upinfo.getCode()) > versionCode && upinfo.getUpdate()
                .equals("Yes") && (!skipVersion.contains(String.valueOf(upinfo.getCode())) || forceUpdate)) {
            //跳过当前版本，则升级到下一个版本
            Intent intent = new Intent(context, UpdateDialog.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle b = new Bundle();
            b.putSerializable("apkMessage", upinfo);
            b.putBoolean(KEY_IS_SYSTEM_APP, systemApp);
            intent.putExtras(b);
            context.startActivity(intent);
            if (updateCallback != null) updateCallback.whetherUpdate(true);
        } else {
            // Reached when the server code is equal or older, when the update value is not "Yes",
            // or when the code is in the skip text and forceUpdate is not set.
            if (updateCallback != null) updateCallback.whetherUpdate(false);
        }
    }

    /**
     * call this method when app exited.
     */
    public void exit() {
        if (getActivity() != null)
            getActivity().finish();
        // Ends the whole process right after finish(), so work queued on the main thread after the
        // finish never runs.
        System.exit(0);
    }

    /**
     * get the background activity.
     */
    public Activity getActivity() {
        // The weak reference is cleared once the activity has been collected, so callers must
        // handle null.
        if (activity.get() != null)
            return activity.get();
        else return null;
    }

    /**
     * show log.
     */
    public void showLog(Boolean show) {
        LogUtil.setEnabled(show);
    }

    public interface UpdateCallback {
        void whetherUpdate(boolean update);

        void onUpdateDialogShow();

        void onUpdateDialogDismiss();
    }

    public interface InstallCallback {
        void installFail();

        void installSucess();
    }

    private void readPingOutput(final Process process) {
        if (executor != null) {
            // Reading runs as a second pooled task, so the ping task ends as soon as the process
            // has started.
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        StringBuilder stringBuilder = new StringBuilder();
                        BufferedReader input = new BufferedReader(
                                new InputStreamReader(process.getInputStream()));
                        BufferedReader error = new BufferedReader(
                                new InputStreamReader(process.getErrorStream()));
                        String line;
                        // Only the first non-empty line is kept, and reading stops there. The rest
                        // of standard output is left unread, while the error stream is read to its
                        // end.
                        while ((line = input.readLine()) != null) {
                            if (!TextUtils.isEmpty(line)) {
                                pingHost = line;
                                break;
                            } else {
                                stringBuilder.append(line);
                            }
                        }
                        while ((line = error.readLine()) != null) {
                            stringBuilder.append(line);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
