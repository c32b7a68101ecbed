package com.dalsaria.education.ui.thirdplay.dialog.more;

import android.view.ViewGroup;

import com.dalsaria.education.ui.videoplay.settings.VideoPlaySettingRadioItem;
import com.renvenia.provider.dal.net.http.entity.play.PlayItemInfo;
import com.wangjie.seizerecyclerview.SeizePosition;
import com.wangjie.seizerecyclerview.c;

/**
 * Same binding as DefinitionItemHolder, but the source is typed PlayItemInfo so no cast is needed.
 */
public class MoreOptionHolder extends c {

    private VideoPlaySettingRadioItem radioView;
    private com.wangjie.seizerecyclerview.f.c<PlayItemInfo> dataSource;

    public MoreOptionHolder(ViewGroup parent, com.wangjie.seizerecyclerview.f.c<PlayItemInfo> dataSource, VideoPlaySettingRadioItem.VideoPlaySettingRadioItemListener listener) {
        super(new VideoPlaySettingRadioItem(parent.getContext()));
        this.dataSource = dataSource;
        radioView = (VideoPlaySettingRadioItem) itemView;
        radioView.setOnVideoPlaySettingRadioItemListener(listener);
    }

    @Override
    public void a(com.wangjie.seizerecyclerview.c holder, SeizePosition seizePosition) {
        // A null item at this position leaves the radio view unchanged.
        PlayItemInfo dataModel = dataSource.i(seizePosition.getSubSourcePosition());
        if (dataModel == null) {
            return;
        }
        radioView.setSelectItem(dataModel);
    }
}
