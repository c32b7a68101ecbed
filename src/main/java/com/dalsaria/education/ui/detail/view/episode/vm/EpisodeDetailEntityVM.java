/*
 * Wraps an episode detail model in a view model and adds a playing flag, which is kept beside the
 * model rather than inside it.
 */
package com.dalsaria.education.ui.detail.view.episode.vm;

import android.support.annotation.NonNull;

import com.renvenia.provider.bll.vm.VM;
import com.renvenia.provider.dal.net.http.entity.video.detail.EpisodeDetailEntity;

/**
 * 剧集实体的viewModel
 */

public class EpisodeDetailEntityVM extends VM<EpisodeDetailEntity> {

    /**
     * Starts false. PlayDetailFeedVM.setVideoPlaying sets it to true for the matching episode and
     * to false for all the others.
     */
    private boolean isPlaying = false;

    public EpisodeDetailEntityVM(@NonNull EpisodeDetailEntity model) {
        super(model);
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }
}
