/*
 * Process-wide environment singleton for the authentication flow. It holds the application
 * context, initializes the config updater, system-properties and QoS proxies once, and answers
 * device queries by delegating to the SysConfig singleton. After login or full start it announces
 * state to the rest of the app by starting internal services and sending internal broadcasts.
 * getInstance initializes with GlobalContext.context, so that field must be set, as AuthSdk.init
 * does, before the first call.
 */
package com.lanvezo.ott.authen.env;

import android.content.Context;
import android.content.Intent;

import com.lanvezo.ott.auth.global.GlobalContext;
import com.lanvezo.ott.authen.cache.DataCache;
import com.lanvezo.ott.config.DefaultConfig;
import com.lanvezo.ott.config.SysConfig;
import com.lanvezo.ott.manager.authen.ConfigUpdater;
import com.lanvezo.ott.proxy.config.SysPropertiesProxy;
import com.lanvezo.ott.proxy.qos.QosProxy;
import com.lanvezo.ott.service.AuthenDaemonService;
import com.lanvezo.ott.service.AutoLoginService;
import com.lanvezo.ott.utils.HashUtil;
import com.lanvezo.ott.utils.LogUtils;
import com.lanvezo.ott.utils.OemUtils;
import com.lanvezo.ott.utils.uiutils;

public class OttContext {
    public static final String TAG = "OttContext";
    public Context mCT = null;
    public boolean mInited = false;
    public static OttContext mInstance;
    public static final int DATA_CACHE_LOAD_TYPE_NONE = 0;
    public static final int DATA_CACHE_LOAD_TYPE_LOCAL = 1;
    public static final int DATA_CACHE_LOAD_TYPE_REQ = 2;

    /**
     * The null check is not synchronized; init itself is, and its mInited guard keeps repeated
     * calls from redoing the setup.
     */
    public static OttContext getInstance() {
        if (mInstance == null) {
            mInstance = new OttContext();
            mInstance.init(GlobalContext.context);
        }
        return mInstance;
    }

    public synchronized void init(Context context) {
        try {
            if (!mInited) {
                LogUtils.debug(TAG, "enter init", new Object[0]);
                setContext(context);
                ConfigUpdater.getInstance().init(context);
                SysPropertiesProxy.getInstance().init(context);
                QosProxy.getInstance().init(context);
                // Set only after the three proxies initialize, so a throw among them is swallowed
                // below and leaves mInited false for a later init call to retry.
                mInited = true;
                DataCache.getInstance();
                LogUtils.debug(TAG, "leave init", new Object[0]);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public boolean isInited() {
        return mInited;
    }

    public void setContext(Context context) {
        mCT = context;
    }

    public Context getContext() {
        return mCT;
    }

    public String getBPlaneIPAddress() {
        return SysConfig.getInstance().getBIPAddress();
    }

    public String getMac() {
        return SysConfig.getInstance().getMac();
    }

    /**
     * Returns null if the package lookup fails or mCT is unset.
     */
    public String getPackageVerName() {
        String res = null;
        try {
            res = mCT.getPackageManager().getPackageInfo(mCT.getPackageName(), 0).versionName;
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return res;
    }

    /**
     * Falls back to an empty string when no context is set or reading the files directory fails.
     */
    public String getLocalFilePath() {
        String path = "";
        try {
            if (mCT != null) {
                path = mCT.getFilesDir().getPath();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return path;
    }

    public String getOSProfile() {
        return SysConfig.getInstance().getOSProfile();
    }

    public boolean isHome() {
        return false;
    }

    /**
     * Tests bit 0x10 of the OEM flag: 0x13 & 0x10 = 0x10 gives true, 0x0F & 0x10 = 0 gives false.
     */
    public boolean isAutoAuthenFlag() {
        return (DefaultConfig.getInstance().getTargetOEMFlag() & 0x10L) > 0L;
    }

    /**
     * Called by AuthenManager after each successful login; starts the daemon service, then sends
     * the logined broadcast, without catching failures, unlike ottStarted.
     */
    public void ottLogined() {
        LogUtils.debug(TAG, "start daemon service", new Object[0]);
        Intent i = new Intent();
        i.setClass(OttContext.getInstance().getContext(), AuthenDaemonService.class);
        uiutils.startInternalService(mCT, i);

        LogUtils.debug(TAG, "send logined broadcast.", new Object[0]);
        Intent logindIntent = new Intent("bestv.ott.action.logined");
        uiutils.sendInternalBroadcast(mCT, logindIntent);
    }

    public int getDataCacheLoadType() {
        // Only NONE or LOCAL come from here; DATA_CACHE_LOAD_TYPE_REQ is never returned by this
        // method.
        return OemUtils.isJsydCP() ? DATA_CACHE_LOAD_TYPE_NONE : DATA_CACHE_LOAD_TYPE_LOCAL;
    }

    public void startAutoLoginService() {
        LogUtils.debug(TAG, "start auto login service", new Object[0]);
        Intent i = new Intent();
        i.setClass(OttContext.getInstance().getContext(), AutoLoginService.class);
        uiutils.startInternalService(mCT, i);
    }

    /**
     * Each step has its own try block, so a failed broadcast or a missing upgrade service does not
     * stop the later steps.
     */
    public void ottStarted() {
        LogUtils.debug(TAG, "ottStarted.", new Object[0]);
        try {
            LogUtils.debug(TAG, "send ottStarted broadcast.", new Object[0]);
            Intent ottStartedIntent = new Intent("bestv.ott.action.OTT_STARTED");
            uiutils.sendInternalBroadcast(mCT, ottStartedIntent);
        } catch (Throwable t) {
            t.printStackTrace();
        }

        try {
            LogUtils.debug(TAG, "start upgrade service", new Object[0]);
            Intent intent = new Intent("bestv.ott.action.upgradeservice");
            // Unlike the other two steps, this goes straight through the platform startService
            // with an action-only intent rather than through uiutils.
            OttContext.getInstance().getContext().startService(intent);
        } catch (Throwable t) {
            LogUtils.debug(TAG, "fail to start upgrade service, because of " + t.toString(), new Object[0]);
        }

        try {
            LogUtils.debug(TAG, "start inside upgrade service", new Object[0]);
            Intent intent = new Intent("bestv.ott.action.inside.upgrade.service.upgrade");
            uiutils.startInternalService(OttContext.getInstance().getContext(), intent);
        } catch (Throwable t) {
            LogUtils.debug(TAG, "fail to start inside-upgrade service, because of " + t.toString(), new Object[0]);
        }
    }

    public String getMacByEncry() {
        String mac = null;
        try {
            mac = getMac();
            if (mac != null) {
                // Example: "00:11:22:33:44:55" becomes "001122334455" before encoding; a null MAC
                // is passed on to getBase64 unchanged.
                mac = mac.replaceAll(":", "");
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return HashUtil.getBase64(mac);
    }

    /**
     * These device getters each forward directly to SysConfig.
     */
    public String getStbID(){
        return SysConfig.getInstance().getStbID();
    }
    public String getTVID(){
        return SysConfig.getInstance().getTVID();
    }
    public String getSN(){
        return SysConfig.getInstance().getSN();
    }
    public String getProductModel(){
        return SysConfig.getInstance().getProductModel();
    }
    public String getTVProfile(){
        return SysConfig.getInstance().getTVProfile();
    }
}
