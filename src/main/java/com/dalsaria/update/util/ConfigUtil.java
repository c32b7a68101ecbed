package com.dalsaria.update.util;

import android.content.Context;

import com.renvenia.provider.net.url.ApiHosts;

import downloader.lib.core.DownloadConfig;

public class ConfigUtil {
    public static DownloadConfig defaultConfig = new DownloadConfig();

    /**
     * The update check's address on the app's server host (ApiHosts' setting).
     */
    public static String getUpdateUrl(Context context) {
        return "http://" + ApiHosts.getApiHost() + "/api/updatea";
    }
}
