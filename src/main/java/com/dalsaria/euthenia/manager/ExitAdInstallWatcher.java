/*
 * Watches download updates for one ad's app package. When that download completes, it shows a
 * toast and starts the install, and for an ad whose action type is 3 it reports a single install
 * action. register keeps at most one watcher per adId in a static map and adds it as an observer
 * of the download manager; register never removes entries. Updates for other packages are ignored.
 */
package com.dalsaria.euthenia.manager;

import android.widget.Toast;

import com.ant.downloader.DownloadManager;
import com.ant.downloader.entities.DownloadEntry;
import com.ant.downloader.notify.DataWatcher;
import com.dalsaria.euthenia.provider.data.model.action.AdActions;
import com.dalsaria.euthenia.provider.data.model.entity.AdInfo2;
import com.dalsaria.euthenia.provider.data.net.http.report.PackageAdCallback;
import com.dalsaria.euthenia.receiver.ApkInstallReceiver;
import com.dalsaria.euthenia.ui.style.exitad.AppAdInfo;
import com.dalsaria.euthenia.util.log.Logger;

import java.util.HashMap;

public class ExitAdInstallWatcher extends DataWatcher {

    /**
     * Keyed by adId, with an initial capacity of 8.
     */
    private static HashMap<Long,ExitAdInstallWatcher> watchers = new HashMap<Long,ExitAdInstallWatcher>(8);

    public long adId;
    private AppAdInfo targetInfo;
    /**
     * Static, so every watcher shares the info of whichever ad was constructed last; this covers
     * isSdkReady.
     */
    private static AdInfo2 adInfo;
    /**
     * Per-instance ad info, so the install report uses this watcher's own ad and not the shared
     * static one.
     */
    private AdInfo2 watcherAdInfo;
    /**
     * Makes sure repeated completed notifications report the install for this watcher only once.
     */
    private boolean installTriggered;
    private PackageAdCallback adCallback;

    public ExitAdInstallWatcher(long adId, AdInfo2 infoTarget, PackageAdCallback pakcageAdCallback) {
        super();
        this.adId = adId;
        // infoTarget must be non-null; its AppAdInfo is read once here and supplies the package
        // name to match against.
        this.targetInfo = infoTarget.getAppAdInfo();
        this.adInfo = infoTarget;
        this.watcherAdInfo = infoTarget;
        adCallback = pakcageAdCallback;
    }

    public static boolean isSdkReady() {
        // adInfo starts null, so this throws NullPointerException if no watcher has been
        // constructed yet.
        return adInfo.getActionType().intValue() == 3;
    }

    @Override
    public void notifyUpdate(DownloadEntry downloadEntry) {

        if (downloadEntry == null) {
            return;
        }
        // Entries for other packages return early, so many watchers can observe the same download
        // manager.
        if (!downloadEntry.packName.equals(this.targetInfo.getPackageName())) {
            return;
        }

        switch (downloadEntry.status) {
            case completed:
                Logger.debug("ExitAdTarget", "正在安装");
                Toast.makeText(DalsariaAdManager.getInstance().getApplicationContext(), "正在安装", Toast.LENGTH_SHORT).show();
                // The install starts on every completed notification; only the report below
                // happens once.
                ApkInstallReceiver.getInstance().install(downloadEntry.filePath, downloadEntry.packName);

                    if (watcherAdInfo.getActionType().intValue() == 3 && !installTriggered) {
                        Logger.debug("ExitAdTarget", "正在安装" + watcherAdInfo.getId()+ "***" + this);
                        installTriggered = true;
                        // Reports the install action with the value 1 for this watcher's own ad
                        // id.
                        adCallback.report(watcherAdInfo.getId(), AdActions.install(), 1);
                    }
                break;

                default:
                    break;

        }

    }

    public static void register(ExitAdInstallWatcher watcher) {
        // A later watcher with an adId already in the map is dropped and never observes downloads,
        // so the first watcher keeps its info and callback.
        if (watchers.containsKey(watcher.adId)) {
            return;
        }
        watchers.put(watcher.adId, watcher);
        DownloadManager.getInstance(DalsariaAdManager.getInstance().getApplicationContext()).addObserver(watcher);
    }
}
