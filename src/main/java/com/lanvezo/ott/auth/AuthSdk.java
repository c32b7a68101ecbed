/*
 * Entry point of the authentication SDK. init stores the application context, stops early if the
 * ConfigUtils.isRightApp check fails, and otherwise sets up crash handling, preferences and log
 * switches before marking the SDK ready. login and syncLogin each repeat the app check and forward
 * to the AuthenManager singleton only once isInit is true, so init must succeed first. Otherwise
 * login shows a toast and syncLogin returns null. All state lives in static fields shared by every
 * caller.
 */
package com.lanvezo.ott.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.lanvezo.ott.auth.callback.LoginCallBack;
import com.lanvezo.ott.auth.global.GlobalContext;
import com.lanvezo.ott.authen.env.OttContext;
import com.lanvezo.ott.beans.BesTVResult;
import com.lanvezo.ott.crash.HandlerCrash;
import com.lanvezo.ott.utils.ConfigUtils;
import com.lanvezo.ott.utils.LogUtils;
import com.lanvezo.tracker.Entry;

public class AuthSdk {
    public static Context appContext;
    public static String providerHolder = "com.lanvezo.ott.demo";
    public static String AppPackageName = "com.lanvezo.ott.framework";
    /**
     * Set to true only by init after the app check passes; AuthenManager.getInstance returns null
     * while it is false.
     */
    public static boolean isInit = false;
    public static boolean isRun = false;
    public static boolean useBesTVEnv = true;

    public static SharedPreferences sp;

    public static String getMac() {
        return OttContext.getInstance().getMac();
    }
    public static void initLogSwitch(Context context) {
        // Logging defaults to on and debug logging to off when the preference file has never been
        // written.
        SharedPreferences sharedPreferences = context.getSharedPreferences("LOG_SWITCH_PREFER", Context.MODE_PRIVATE);
        boolean openLog = sharedPreferences.getBoolean("LOG_SWITCH", true);
        boolean debug_log = sharedPreferences.getBoolean("DEBUG_LOG_SWITCH", false);
        LogUtils.setLogSwitch(openLog, debug_log);
    }
    public static void init(Context context, boolean isSynBesTVInit) {
        if (context == null) {
            Log.e(providerHolder, "context is null");
            return;
        }
        appContext = context.getApplicationContext();
        if (!isRun) {
            Entry.init(appContext, "dbjy_service", "bsdk_conf_dbjy.json");
        }
        // Stored before the app check, so GlobalContext.context is set even when init then returns
        // early with isInit still false.
        GlobalContext.context = appContext;


        if (!ConfigUtils.isRightApp(appContext)) {
            Log.e(providerHolder, "app name is wrong");
            return;
        }

        isInit = true;
        // The crash handler is installed only when the caller passes false.
        if(!isSynBesTVInit){
            HandlerCrash.getInstance().init(appContext);//崩溃处理
        }
        sp = context.getSharedPreferences(providerHolder, Context.MODE_PRIVATE);
        initLogSwitch(appContext);
    }

    public static void login(boolean isRetValue, int timeOutMs, LoginCallBack lcb) {
        if (!ConfigUtils.isRightApp(appContext)) {
            Log.e(providerHolder, "包名错误");
            return;
        }

        if (isInit) {
            AuthenManager.getInstance().login(isRetValue, timeOutMs, lcb);
        } else {
            Toast.makeText(GlobalContext.context, "请先初始化sdk", Toast.LENGTH_SHORT).show();
        }
    }

    public static BesTVResult syncLogin() {
        // Passes false for isRetValue with a 10 * 1000 = 10000 ms timeout.
        return syncLogin(false, 10 * 1000);
    }

    public static BesTVResult syncLogin(boolean isRetValue, int timeOutMs) {
        if (!ConfigUtils.isRightApp(appContext)) {
            Log.e(providerHolder, "包名错误");
            return null;
        }
        if (isInit) {
            return AuthenManager.getInstance().syncLogin(isRetValue, timeOutMs);
        }
        return null;
    }

}
