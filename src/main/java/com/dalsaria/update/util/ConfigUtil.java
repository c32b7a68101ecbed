package com.dalsaria.update.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import downloader.lib.core.DownloadConfig;

public class ConfigUtil {
    public static DownloadConfig defaultConfig = new DownloadConfig();

    /**
     * The update check's address on the app's server host: Java system property api.host, else
     * the manifest meta-data API_HOST (host[:port], a scheme is dropped).
     */
    public static String getUpdateUrl(Context context) {
        String host = System.getProperty("api.host");
        if (host == null) {
            try {
                Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA).metaData;
                host = meta == null ? null : meta.getString("API_HOST");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        host = host == null ? "" : host.replaceFirst("^https?://", "").replaceFirst("/$", "");
        return "http://" + host + "/api/updatea";
    }
}
