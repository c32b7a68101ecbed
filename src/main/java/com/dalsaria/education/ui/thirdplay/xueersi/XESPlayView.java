/*
 * Callbacks through which XESPlayPresenterImpl hands results back to the play screen; by extending
 * VideoInfoListener the same view can also receive media info from XXESVideoView.
 */
package com.dalsaria.education.ui.thirdplay.xueersi;

import android.support.annotation.Nullable;

import com.dalsaria.mvparchitecture.presenter.BaseView;
import com.renvenia.provider.dal.net.http.entity.play.PlayPauseAd;
import com.renvenia.provider.dal.net.http.entity.play.PlayVideoUrlEntity;
import com.renvenia.provider.dal.net.http.entity.play.XESPlayerConfig;

import java.util.List;

public interface XESPlayView extends BaseView, XXESVideoView.VideoInfoListener {

    void onRequestVideoPlayPauseAd(List<PlayPauseAd> adList);

    void onRequestPostPlayUrl(PlayVideoUrlEntity urlEntity, String episodeId);

    /**
     * The presenter passes either the chosen next episode or, on its fallback paths, the current
     * one.
     */
    void onRequestNextEpisode(@Nullable XESPlayerConfig config, boolean autoPLay);

    void onRequestHideProgressBar();

    void onRequestHasNextEpisode(boolean hasNext);
}
