/*
 * Binds the episode row of the play detail feed. Each holder builds its own EpisodeListView, and
 * on bind it fetches the PlayDetailFeedVM for the sub-source position from the adapter and hands
 * its portion and stage lists to that view.
 */
package com.dalsaria.education.ui.detail.feed.episode;

import android.view.ViewGroup;

import com.dalsaria.education.ui.detail.feed2.PlayDetailFeedAdapter;
import com.dalsaria.education.ui.detail.view.episode.EpisodeListView;
import com.dalsaria.education.ui.detail.vm.PlayDetailFeedVM;
import com.wangjie.seizerecyclerview.SeizePosition;
import com.wangjie.seizerecyclerview.BaseViewHolder;

public class EpisodeViewHolder extends BaseViewHolder {

    private PlayDetailFeedAdapter callback;
    private EpisodeListView episodeView;

    EpisodeViewHolder(ViewGroup parent, PlayDetailFeedAdapter callback) {
        super(new EpisodeListView(parent.getContext()));
        this.callback = callback;
        episodeView = (EpisodeListView) itemView;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, SeizePosition positions) {
        PlayDetailFeedVM vm = callback.getItemSafe(positions.getSubSourcePosition());
        // Without a VM, the reused view keeps its previous entities.
        if (vm == null) {
            return;
        }
        episodeView.setEntities(vm.getPortionVMS(), vm.getStageVMS(), false);
    }
}
