package com.dalsaria.euthenia.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.provider.data.net.model.AppInfo;
import com.dalsaria.euthenia.util.lazy.ImageCallback;
import com.dalsaria.euthenia.util.log.Logger;

import java.util.ArrayList;
import java.util.List;

public final class InstalledAppLoader {
    public static final String TAG = "a";

    private InstalledAppLoader() {
    }

    /** 加载已安装应用的信息 */
    public static void loadInstalledApps(ImageCallback<ArrayList<AppInfo>> callback) {
        Context applicationContext = DalsariaAdManager.getInstance().getApplicationContext();
        PackageManager pckMan = applicationContext.getPackageManager();
        ArrayList<AppInfo> appInfos = new ArrayList<>();

        try {
            List<PackageInfo> packageInfos = pckMan.getInstalledPackages(0);
            for (int i = 0; i < packageInfos.size(); i++) {
                PackageInfo packageInfo = packageInfos.get(i);
                if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    AppInfo appInfo = new AppInfo();
                    appInfo.setPackageName(packageInfo.packageName);
                    appInfo.setVersionName(packageInfo.versionName);
                    appInfo.setAppName(packageInfo.applicationInfo.loadLabel(pckMan).toString());
                    appInfos.add(appInfo);
                }
            }

            callback.onSuccess(appInfos);
        } catch (Throwable throwable) {
            Logger.error(TAG, "Throwable:" + throwable);
            callback.onError(throwable);
        }
    }
}
