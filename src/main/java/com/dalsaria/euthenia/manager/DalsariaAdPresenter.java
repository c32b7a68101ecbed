/*
 * Single entry point through which the ad manager reaches three sub-presenters: events, downloads
 * and reports. Each method forwards to one of them, and the report methods send a ReportType code
 * together with a string payload. The default constructor builds all three. The test constructor
 * sets only eventPresenter, so on such an instance only startEvents can run without
 * NullPointerException.
 */
package com.dalsaria.euthenia.manager;

import android.support.annotation.VisibleForTesting;

import com.dalsaria.euthenia.provider.bll.interactor.event.EventPresenter;
import com.dalsaria.euthenia.provider.data.model.entity.AdContent;
import com.dalsaria.euthenia.ui.presenter.BasePresenter;

public class DalsariaAdPresenter extends BasePresenter {

    private EventPresenter eventPresenter;
    private com.dalsaria.euthenia.provider.bll.interactor.download.DownloadPresenter downloadPresenter;
    private com.dalsaria.euthenia.provider.bll.interactor.report.ReportPresenter reportPresenter;

    public DalsariaAdPresenter() {
        this.eventPresenter = new EventPresenter();
        this.downloadPresenter = new com.dalsaria.euthenia.provider.bll.interactor.download.DownloadPresenter();
        this.reportPresenter = new com.dalsaria.euthenia.provider.bll.interactor.report.ReportPresenter();
    }

    public void startEvents() {
        this.eventPresenter.start();
    }

    public void startDownloads() {
        this.downloadPresenter.start();
    }

    public void resumeDownloads() {
        this.downloadPresenter.resumeTasks();
    }

    public void clearDownloads() {
        this.downloadPresenter.clearTasks();
    }

    public void handleAdLaunch(int requestFrom) {
        // requestFrom is 1 when a launcher activity is created and 2 when it comes from the
        // manager's reQuestinfo.
        this.downloadPresenter.requestAds(requestFrom);
    }

    public void reportValidateError(String validateParam) {
        this.reportPresenter.report(com.dalsaria.euthenia.provider.bll.interactor.report.ReportPresenter.ReportType.VALIDATEERROR.getCode(), validateParam);
    }

    public void reportRealTimeAd(String openHTMLTime) {
        this.reportPresenter.report(com.dalsaria.euthenia.provider.bll.interactor.report.ReportPresenter.ReportType.REALTIMEAD.getCode(), openHTMLTime);
    }

    public void reportMediaPlayerError(AdContent advert) {
        // The payload is advert.toString(), so a null advert throws NullPointerException here.
        this.reportPresenter.report(com.dalsaria.euthenia.provider.bll.interactor.report.ReportPresenter.ReportType.MEDIAPLAYERERROR.getCode(), advert.toString());
    }

    @VisibleForTesting
    public DalsariaAdPresenter(EventPresenter eventPresenter) {
        // The download and report presenters stay null with this constructor.
        this.eventPresenter = eventPresenter;
    }

    public void reportOpenHtmlError(String openHTMLTime) {
        this.reportPresenter.report(com.dalsaria.euthenia.provider.bll.interactor.report.ReportPresenter.ReportType.OPENHTMLERROR.getCode(), openHTMLTime);
    }
}
