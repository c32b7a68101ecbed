/*
 * Defines the two interfaces through which the player presenter and its view communicate. The
 * presenter side extends ReleasableContract and exposes request methods, and the viewer side
 * extends BaseView and receives the results.
 */
package com.dalsaria.education.ui.thirdplay.dalnotra;

import android.support.annotation.Nullable;

import com.dalsaria.mvparchitecture.contract.ReleasableContract;
import com.dalsaria.mvparchitecture.presenter.BaseView;
import com.renvenia.provider.dal.net.http.entity.play.PlayPauseAd;
import com.renvenia.provider.dal.net.http.entity.play.XESPlayerConfig;

import java.util.List;

/**
 * MVP contract for the Dalnotra player screen. Each presenter request is answered by the viewer
 * callback with the matching name.
 */
public interface DalnotraPlayerContract {

  interface IDalnotraPlayerPresenter extends ReleasableContract {

    void requestResumeVideoView();

    /**
     * Takes the whole episode list and the current config. The answer is a single boolean passed
     * to onRequestHasNextEpisode.
     */
    void requestHasNextEpisode(List<XESPlayerConfig> mVideoSetList, XESPlayerConfig mCurPlayerCfg);

    /**
     * isBTN travels with the same list and current config. The outcome arrives through
     * onRequestNextEpisode, whose config argument may be null.
     */
    void requestNextEpisode(
        List<XESPlayerConfig> mVideoSetList, XESPlayerConfig mCurPlayerCfg, boolean isBTN);

    void requestHideProgressBar();

    void requestVideoPlayPauseAd(String class_id, String subject_id);

    void requestNewBBBSVideoPlayUrl(String vid);

  }

  interface IDalnotraPlayerViewer extends BaseView {

    void onRequestResumeVideoView();

    void onRequestHasNextEpisode(boolean hasNextEpisode);

    void onRequestNextEpisode(@Nullable XESPlayerConfig userInfo, boolean resolution);

    void onRequestHideProgressBar();

    /**
     * This viewer method shares its name with a presenter request but takes the loaded list of
     * pause ads.
     */
    void requestVideoPlayPauseAd(List<PlayPauseAd> playPauseAds);

  }

}
