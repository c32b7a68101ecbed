package com.dalsaria.update.util;

import android.content.Context;

import com.dalsaria.update.bean.UpdateInfo;

/**
 * The update module's analytics (not rebuilt): events are only logged.
 */
public class ActionReporter {
    /**
     * action: 0 = update offered, 1 = market, 2 = update now, 3 = skip version, 4 = cancel.
     */
    public static void report(Context context, UpdateInfo info, int action, boolean marketInstalled) {
        LogUtil.log("report action " + action + " code " + info.getCode() + " market " + marketInstalled);
    }

    public static void reportDownloadFailure(Context context, String url, int responseCode, String message) {
        LogUtil.log("download failed " + url + " " + responseCode + " " + message);
    }
}
