/*
 * An episode selector with two linked horizontal lists: a row of portions, each covering five
 * consecutive episodes, and a row of episode tiles. Selecting a portion jumps the episode list to
 * that portion's first episode. Scrolling the episode list into another portion moves the portion
 * list and its checked entry to match, and selectedPortion records the current one. setEntities
 * loads both lists and positions them on the playing episode. Left and right keys at either end of
 * a list wrap around to the other end.
 */
package com.dalsaria.education.ui.detail.view.episode;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.dalsaria.education.common.view.leanback.common.DalsariaHorizontalRecyclerView;
import com.dalsaria.education.R;
import com.dalsaria.education.ui.detail.view.episode.vm.EpisodeDetailEntityVM;
import com.dalsaria.education.ui.detail.view.episode.vm.EpisodePortionEntityVM;
import com.dalsaria.education.rxutil.ObservableUtilsKtKt;
import com.dalsaria.education.util.screen.ScreenAdapter;
import com.dalsaria.gonzalez.layout.GonRelativeLayout;
import com.renvenia.provider.dal.util.collection.CollectionUtils;

import java.util.List;

/**
 * description :  剧集
 */

public class EpisodeListView extends GonRelativeLayout {

    private DalsariaHorizontalRecyclerView portionRv;
    private DalsariaHorizontalRecyclerView episodeRv;

    private EpisodePortionAdapter portionAdapter;
    private EpisodeAdapter episodeAdapter;
    private List<EpisodeDetailEntityVM> episodeList;

    /**
     * Portion view-models; an entry's check flag marks the portion containing the current episode.
     */
    List<EpisodePortionEntityVM> portionList;
    /**
     * Index of the checked portion; always equal to the episode position divided by 5 after a
     * sync.
     */
    private int selectedPortion = 0;
    /**
     * Set by the key handler before a wrap-around, so that the next portion selection is handled
     * even though the selected item may not have focus yet.
     */
    private boolean wrapFocus = false;

    public EpisodeListView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        setClipChildren(false);
        setClipToPadding(false);

        LayoutInflater.from(getContext()).inflate(R.layout.view_detail_episode, this);
        portionRv = findViewById(R.id.view_detail_episode_portion_rv);
        episodeRv = findViewById(R.id.view_detail_episode_episode_rv);
        episodeRv.setClipToPadding(false);
        episodeRv.setClipChildren(false);
        portionRv.setInterval(150);
        episodeRv.setInterval(150);
        portionRv.setItemMargin(ScreenAdapter.scaleWidth(10));
        episodeRv.setItemMargin(ScreenAdapter.scaleWidth(10));

        portionAdapter = new EpisodePortionAdapter();
        portionRv.setAdapter(portionAdapter);

        episodeAdapter = new EpisodeAdapter();
        episodeRv.setAdapter(episodeAdapter);

        // Portion selections that do not come from a focused item are ignored, unless a wrap is
        // pending. This stops the programmatic portion selection made by the episode listener from
        // bouncing back and resetting the episode position. When the work runs, portion p selects
        // episode p*5; for example, portion 2 selects episode 10.
        portionRv.setItemSelectedListener((itemView, itemViewHolder, position, action) -> {
            if (!wrapFocus) {
                if (itemViewHolder.itemView == null || !itemViewHolder.itemView.hasFocus()) {
                    return;
                }
            }

            // The work is deferred while RecyclerView is computing a layout, because
            // notifyItemChanged inside updatePortionCheck throws during layout.
            if (portionRv.isComputingLayout()) {
                portionRv.post(() -> {
                    episodeRv.setSelectedPosition(position * 5);
                    updatePortionCheck(selectedPortion, position);
                    selectedPortion = position;
                });
            } else {
                episodeRv.setSelectedPosition(position * 5);
                updatePortionCheck(selectedPortion, position);
                selectedPortion = position;
            }
            wrapFocus = false;
        });

        episodeRv.setItemSelectedListener((itemView, itemViewHolder, position, action) -> {
            // Each portion holds five episodes, so episode 13 belongs to portion 13/5 = 2. Nothing
            // happens unless the selection crosses into a different portion.
            int realPortion = position / 5;
            if (realPortion != selectedPortion) {
                if (episodeRv.isComputingLayout()) {
                    episodeRv.post(() -> {
                        portionRv.setSelectedPosition(realPortion);
                        updatePortionCheck(selectedPortion, realPortion);
                        selectedPortion = realPortion;
                    });
                } else {

                    portionRv.setSelectedPosition(realPortion);
                    updatePortionCheck(selectedPortion, realPortion);
                    selectedPortion = realPortion;
                }
            }
        });

        setGonPaddingLeft(115);
    }


    /**
     * Selects the first playing episode and its portion, moves the check flag from the old portion
     * to the new one, and updates selectedPortion. If no episode is playing, the positions stay as
     * they are and the portion at selectedPortion is still marked checked.
     */
    private void updateSelection() {
        // 找一下正在播放的 并且把剧集 和 分集设置到这个位置上
        for (int i = 0; i < episodeList.size(); i++) {
            EpisodeDetailEntityVM episodeDetailEntity = episodeList.get(i);
            if (episodeDetailEntity.isPlaying()) {
                episodeRv.setSelectedPosition(i);
                portionRv.setSelectedPosition(i / 5);
                if (portionList != null && portionList.size() > selectedPortion) {
                    EpisodePortionEntityVM portionEntity = CollectionUtils.getOrNull(portionList, selectedPortion);
                    if (portionEntity != null) {
                        portionEntity.setCheck(false);
                    }
                }
                selectedPortion = i / 5;
                break;
            }
        }
        if (!CollectionUtils.isEmpty(portionList)) {
            EpisodePortionEntityVM portionEntity = CollectionUtils.getOrNull(portionList, selectedPortion);
            if (portionEntity != null) {
                portionEntity.setCheck(true);
            }
        }
    }

    /**
     * Hides the first descendant with the id item_episode_detail_novip_ic_id, if there is one.
     */
    public void refreshFocus() {
        View novip = findViewById(R.id.item_episode_detail_novip_ic_id);
        ObservableUtilsKtKt.hide(novip);
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {

        // Only key-down events are handled; wrapping consumes the event, so normal focus search
        // does not run for it.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int action = event.getKeyCode();

            switch (action) {
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // Right on the last portion wraps to the first portion, and right on the last
                    // episode wraps to the first episode.
                    if (portionRv.hasFocus() && portionRv.getSelectedPosition() == portionAdapter.getItemCount() - 1) {
                        wrapFocus = true;
                        portionRv.setSelectedPosition(0);
                        return true;
                    } else if (episodeRv.hasFocus() && episodeRv.getSelectedPosition() == episodeAdapter.getItemCount() - 1) {
                        episodeRv.setSelectedPosition(0);
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (portionRv.hasFocus() && portionRv.getSelectedPosition() == 0) {
                        wrapFocus = true;
                        portionRv.setSelectedPosition(portionAdapter.getItemCount() - 1);
                        return true;
                    } else if (episodeRv.hasFocus() && episodeRv.getSelectedPosition() == 0) {
                        episodeRv.setSelectedPosition(episodeAdapter.getItemCount() - 1);
                        return true;
                    }
                    break;
            }

        }

        return super.dispatchKeyEventPreIme(event);
    }

    public DalsariaHorizontalRecyclerView getPortionRv() {
        return portionRv;
    }


    public void updatePortionCheck(int oldPortion, int realPortion) {
        if (CollectionUtils.isEmpty(portionList)) {
            return;
        }
        // The check moves from the old portion to the new one. Each side only changes and redraws
        // when getOrNull returns an entry for its index.
        if (oldPortion < portionList.size() || realPortion < portionList.size()) {
            EpisodePortionEntityVM portionEntity = CollectionUtils.getOrNull(portionList, oldPortion);
            if (portionEntity != null) {
                portionEntity.setCheck(false);
                portionAdapter.notifyItemChanged(oldPortion);
            }
            EpisodePortionEntityVM novipPortionEntity = CollectionUtils.getOrNull(portionList, realPortion);
            if (novipPortionEntity != null) {
                novipPortionEntity.setCheck(true);
                portionAdapter.notifyItemChanged(realPortion);
            }
        }
    }

    /**
     * Does nothing when either list is empty, so the previous content remains. updateSelection
     * runs before the adapters are refreshed, so the rebound portion tiles already see the updated
     * check flags. isNoRequest is passed straight to the episode adapter.
     */
    public void setEntities(List<EpisodePortionEntityVM> portionEntities, List<EpisodeDetailEntityVM> episodeEntities, boolean isNoRequest) {

        if (CollectionUtils.isEmpty(portionEntities) || CollectionUtils.isEmpty(episodeEntities)) {
            return;
        }

        this.portionList = portionEntities;
        this.episodeList = episodeEntities;
        updateSelection();
        portionAdapter.setPortions(portionEntities);
        episodeAdapter.setEpisodes(episodeEntities, isNoRequest);
        portionAdapter.notifyDataSetChanged();
        episodeAdapter.notifyDataSetChanged();
    }
}
