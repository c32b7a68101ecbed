/*
 * Contract between PlaySettingPresenter and its dialog: the presenter pushes full row data,
 * refreshed definitions and close requests, while the inherited listener interfaces let the same
 * object receive definition picks and row key events.
 */
package com.dalsaria.education.o.dialog.play;

import com.dalsaria.education.ui.videoplay.settings.VideoPlaySettingItemView;
import com.dalsaria.education.ui.thirdplay.dialog.definition.VideoPlaySettingDefinitionView;
import com.renvenia.provider.dal.net.http.entity.play.PlayItemBase;

import java.util.List;

public interface PlaySettingView extends VideoPlaySettingDefinitionView.DefinitionSelectListener,
        VideoPlaySettingItemView.VideoPlaySettingItemKeyListener {


    void setDefinitions(List<PlayItemBase> data);

    void setPlaySettings(List<PlayItemBase> data);

    void close();
}
