/*
 * Settings panel section that holds the episode picker. Setup titles it and adds an
 * EpisodeListView with clipping off, zero side padding and a scaled top margin. setData fills that
 * list from the portion and stage lists of a detail feed VM.
 */
package com.dalsaria.education.ui.thirdplay.dialog.episode;

import android.content.Context;
import android.util.AttributeSet;

import com.dalsaria.education.ui.detail.view.episode.EpisodeListView;
import com.dalsaria.education.ui.detail.vm.PlayDetailFeedVM;
import com.dalsaria.education.ui.videoplay.settings.VideoPlaySettingItemView;
import com.dalsaria.education.util.screen.ScreenAdapter;

public class VideoPlaySettingEpisodeView extends VideoPlaySettingItemView{

    private EpisodeListView episodeList;

    public VideoPlaySettingEpisodeView(Context context) {
        super(context);
        initJoinPoints();
    }

    public VideoPlaySettingEpisodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initJoinPoints();
    }

    public VideoPlaySettingEpisodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initJoinPoints();
    }

    private void initJoinPoints() {
        setClipChildren(false);
        setClipToPadding(false);
        setTitle("选集");

        {//集数位置
            episodeList = new EpisodeListView(getContext());
            episodeList.refreshFocus();
            addView(episodeList);
            episodeList.setClipChildren(false);
            episodeList.setClipToPadding(false);
            episodeList.setGonPaddingLeft(0);
            episodeList.setGonPaddingRight(0);
            ScreenAdapter.setScaledMargins(episodeList,0,10,0,0);
        }
    }

    /**
     * Exposes the inner list so callers can drive it directly.
     */
    public EpisodeListView getEpisodeView() {
        return episodeList;
    }

    public void setData(PlayDetailFeedVM vm) {
        // A null VM is ignored and the list keeps its current entries.
        if (vm == null) {
            return;
        }
        episodeList.setEntities(vm.getPortionVMS(), vm.getStageVMS(), true);
    }
}
