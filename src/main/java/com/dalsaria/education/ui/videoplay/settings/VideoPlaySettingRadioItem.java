package com.dalsaria.education.ui.videoplay.settings;

import android.content.Context;
import android.view.Gravity;

import com.dalsaria.education.R;
import com.dalsaria.education.util.screen.ScreenAdapter;
import com.dalsaria.gonzalez.view.GonTextView;
import com.renvenia.provider.dal.net.http.entity.play.PlayItemInfo;

/**
 * One choice of a settings row: shows the item's name, marked selected while the item is enabled;
 * a click hands the item to the listener.
 */
public class VideoPlaySettingRadioItem extends GonTextView {

    private PlayItemInfo item;
    private VideoPlaySettingRadioItemListener listener;

    public VideoPlaySettingRadioItem(Context context) {
        super(context);
        setFocusable(true);
        setClickable(true);
        setGravity(Gravity.CENTER);
        setTextColor(getResources().getColorStateList(R.color.play_setting_radio_text));
        setBackgroundResource(R.drawable.play_setting_radio_bg);
        ScreenAdapter.setScaledTextSize(this, 26);
        setGonPaddingLeft(ScreenAdapter.scaleWidth(30));
        setGonPaddingRight(ScreenAdapter.scaleWidth(30));
        setOnClickListener(v -> {
            if (listener != null && item != null) {
                listener.onItemSelect(item);
            }
        });
    }

    public void setSelectItem(PlayItemInfo item) {
        this.item = item;
        setText(item.getName());
        setSelected(item.isEnabled());
    }

    public void setOnVideoPlaySettingRadioItemListener(VideoPlaySettingRadioItemListener listener) {
        this.listener = listener;
    }

    public interface VideoPlaySettingRadioItemListener {

        boolean onItemSelect(PlayItemInfo item);
    }
}
