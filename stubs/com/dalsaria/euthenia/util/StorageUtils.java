// Stand-in for the ad SDK's missing util: where the H5 page's APK download is saved, readable by the installer.
package com.dalsaria.euthenia.util;

import android.content.Context;

import java.io.File;

public class StorageUtils {
    public static String getCacheDirPath(Context context) {
        File dir = context.getExternalCacheDir();
        return (dir != null ? dir : context.getCacheDir()).getAbsolutePath();
    }

    public static void grantPermission(String path) {
        new File(path).setReadable(true, false);
    }
}
