/*
 * Recycler holder for one quality option. It builds a radio item view and hands that view the
 * listener. On bind, it looks up its item in the sub adapter that it shares with the list and
 * marks that item as the selected one.
 */
package com.dalsaria.education.ui.thirdplay.dialog.definition;

import android.view.ViewGroup;

import com.dalsaria.education.ui.videoplay.settings.VideoPlaySettingRadioItem;
import com.renvenia.provider.dal.net.http.entity.play.PlayItemBase;
import com.renvenia.provider.dal.net.http.entity.play.PlayItemInfo;
import com.wangjie.seizerecyclerview.SeizePosition;
import com.wangjie.seizerecyclerview.BaseViewHolder;

/**
 * 描述：清晰度设置
 */
public class DefinitionItemHolder extends BaseViewHolder {

    private VideoPlaySettingRadioItem definitionView;
    private com.wangjie.seizerecyclerview.adapter.BaseSubAdapter<PlayItemBase> dataSource;

    public DefinitionItemHolder(ViewGroup parent, com.wangjie.seizerecyclerview.adapter.BaseSubAdapter<PlayItemBase> dataSource, VideoPlaySettingRadioItem.VideoPlaySettingRadioItemListener listener) {
        super(new VideoPlaySettingRadioItem(parent.getContext()));
        this.dataSource = dataSource;
        // itemView is the radio item created in the super call, so this cast holds.
        definitionView = (VideoPlaySettingRadioItem) itemView;
        definitionView.setOnVideoPlaySettingRadioItemListener(listener);
    }

    @Override
    public void onBindViewHolder(com.wangjie.seizerecyclerview.BaseViewHolder holder, SeizePosition seizePosition) {
        // The sub-source position indexes this adapter's own list, not the recycler's global
        // position; a null item skips the bind and leaves the view's previous content.
        PlayItemBase dataModel = dataSource.getItem(seizePosition.getSubSourcePosition());
        if (dataModel == null) {
            return;
        }
        // Items in this adapter must be PlayItemInfo instances for this cast to succeed.
        definitionView.setSelectItem((PlayItemInfo) dataModel);
    }

}
