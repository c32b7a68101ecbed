/*
 * Reads a string from the application's manifest meta-data through the package manager, and
 * returns null whenever it cannot.
 */
package com.dalsaria.education.util2;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.dalsaria.education.TV_application;

public class MetaDataUtil {
    /**
     * 获取 Application 标签里 meta-data 的值
     */
    public static String getMetaData(String str) {
        ApplicationInfo appInfo = null;
        if (str == null) {
            return null;
        }
        String msg = null;
        try {
            if (TV_application.getInstance() != null && TV_application.getInstance().getPackageManager() != null) {
                appInfo = TV_application.getInstance().getPackageManager().getApplicationInfo(TV_application.getInstance().getPackageName(), PackageManager.GET_META_DATA);
            }
            Bundle metainfo;
            if (appInfo != null) {
                metainfo = appInfo.metaData;
            } else {
                metainfo = null;
            }
            // Bundle.getString gives null when the key is missing or holds a non-String value,
            // such as a number, so callers get null in that case too.
            if (metainfo != null) {
                msg = metainfo.getString(str);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return msg;
    }
}
