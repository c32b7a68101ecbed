// Stand-in for the ad SDK's missing provider layer: the ad material downloader (ads are not rebuilt: no material).
package com.dalsaria.euthenia.provider.bll.interactor.download;

public class DownloadPresenter {
    public void start() {
    }

    public void resumeTasks() {
    }

    public void clearTasks() {
    }

    public void requestAds(int requestFrom) {
    }
}
