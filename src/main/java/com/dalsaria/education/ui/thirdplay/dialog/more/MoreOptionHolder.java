/*
 * Recycler holder for one option row. It creates a radio item view and attaches the given listener
 * to it. On bind, it fetches its PlayItemInfo from the shared sub adapter and marks that item as
 * selected.
 */
package com.dalsaria.education.ui.thirdplay.dialog.more;

import android.view.ViewGroup;

import com.dalsaria.education.ui.videoplay.settings.VideoPlaySettingRadioItem;
import com.renvenia.provider.dal.net.http.entity.play.PlayItemInfo;
import com.wangjie.seizerecyclerview.SeizePosition;
import com.wangjie.seizerecyclerview.BaseViewHolder;

public class MoreOptionHolder extends BaseViewHolder {

    private VideoPlaySettingRadioItem radioView;
    private com.wangjie.seizerecyclerview.adapter.BaseSubAdapter<PlayItemInfo> dataSource;

    public MoreOptionHolder(ViewGroup parent, com.wangjie.seizerecyclerview.adapter.BaseSubAdapter<PlayItemInfo> dataSource, VideoPlaySettingRadioItem.VideoPlaySettingRadioItemListener listener) {
        super(new VideoPlaySettingRadioItem(parent.getContext()));
        this.dataSource = dataSource;
        // itemView is the radio item passed to super, so this cast holds.
        radioView = (VideoPlaySettingRadioItem) itemView;
        radioView.setOnVideoPlaySettingRadioItemListener(listener);
    }

    @Override
    public void onBindViewHolder(com.wangjie.seizerecyclerview.BaseViewHolder holder, SeizePosition seizePosition) {
        // The sub-source position indexes this adapter's list; a null item skips the bind, and no
        // cast is needed because the list already holds PlayItemInfo.
        PlayItemInfo dataModel = dataSource.getItem(seizePosition.getSubSourcePosition());
        if (dataModel == null) {
            return;
        }
        radioView.setSelectItem(dataModel);
    }
}
