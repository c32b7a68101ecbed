/*
 * Checks runtime permissions against the application context and reports the missing ones as group
 * labels. Also reports whether a positive permission-request time has been saved.
 */
package com.dalsaria.education.util;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.dalsaria.education.TV_application;
import com.renvenia.provider.dal.prefs.SpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限工具类.
 */
public final class PermissionUtil {


    public static List<String> getMissingPermissions() {
        List<String> missingPermissions = new ArrayList<>();

        // Read and write storage are reported together: either one missing adds a single STORAGE
        // entry, so the list holds at most two labels.
        if (!hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE) || !hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            missingPermissions.add("STORAGE");
        }

        if (!hasPermission(Manifest.permission.READ_PHONE_STATE)) {
            missingPermissions.add("PHONE_STATE");
        }

        // The list is empty when everything is granted. It is also always empty below API 23,
        // because hasPermission then returns true.
        return missingPermissions;
    }

    public static List<String> getMissingStoragePermissions() {
        List<String> missingPermissions = new ArrayList<>();
        if (!hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE) || !hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            missingPermissions.add("STORAGE");
        }

        return missingPermissions;
    }

    public static boolean isPermissionRequestExpired() {
        // Returns true when the stored request time is absent (default 0) or not positive. Any
        // positive stored value counts as not expired, however old it is.
        return SpUtil.getLong(SpUtil.SpKey.SP_KEY_REQUEST_PERMISSION_TIME,0) <= 0;
    }

    /**
     * 判决权限
     */
    public static boolean hasPermission(String permission) {
        // Runtime permission checks start at API 23; on older versions this method returns true
        // without asking.
        if (Build.VERSION.SDK_INT >= 23) {
            return ContextCompat.checkSelfPermission(TV_application.getInstance(), permission) == PackageManager.PERMISSION_GRANTED;
        }
        return true;
    }
}
