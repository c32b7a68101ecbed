/*
 * Wraps an episode portion model in a view model and adds a checked flag, which is kept beside the
 * model rather than inside it.
 */
package com.dalsaria.education.ui.detail.view.episode.vm;

import android.support.annotation.NonNull;

import com.renvenia.provider.bll.vm.VM;
import com.renvenia.provider.dal.net.http.entity.video.detail.EpisodePortionEntity;

/**
 * 剧集 单元
 */

public class EpisodePortionEntityVM extends VM<EpisodePortionEntity> {


    /**
     * Defaults to false like any boolean field. Within this class, only setCheck changes it.
     */
    private boolean isCheck;

    public EpisodePortionEntityVM(@NonNull EpisodePortionEntity model) {
        super(model);
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
