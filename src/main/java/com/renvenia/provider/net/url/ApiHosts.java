/*
 * Resolves the server host used to build addresses. The JVM property wins, then the manifest
 * meta-data, and an empty string is returned when neither is set. An http or https prefix and one
 * trailing slash are dropped, so callers can add their own scheme and append paths that start with
 * a slash.
 */
package com.renvenia.provider.net.url;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.renvenia.provider.core.app.AppConfig;

/**
 * The server host, as host[:port] without scheme: Java system property api.host, else the
 * manifest meta-data API_HOST.
 */
public final class ApiHosts {

    public static String getApiHost() {
        String host = System.getProperty("api.host");
        if (host == null) {
            host = readMetaData("API_HOST");
        }
        if (host == null) {
            return "";
        }
        host = host.replaceFirst("^https?://", "");
        return host.endsWith("/") ? host.substring(0, host.length() - 1) : host;
    }

    /**
     * The QR pay page on the same host, ending with the query separator that GoodsQrCodeUtil appends to.
     */
    public static String getScanPayUrl() {
        return getApiHost() + "/pay/scan?";
    }

    /**
     * Only one host is configured, so there is no other host to switch to.
     */
    public static void toggleAlternateHost() {
    }

    private static String readMetaData(String name) {
        Application app = AppConfig.getInstance().getApplication();
        // Until AppConfig has an application there is no package manager to ask, so this step
        // yields null.
        if (app == null) {
            return null;
        }
        try {
            ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            // A missing meta-data bundle or key gives null, and so does a value that is not a
            // string, since Bundle.getString returns null for other types.
            return info.metaData == null ? null : info.metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
