/*
 * Settings row for choosing the decoder: one radio item for automatic switching and one for each
 * player type, with the last item dropped when ChannelUtil reports soft decoding disabled.
 * initJoinPoints rebuilds the items from the auto-switch preference and the manager's current
 * player type, and it marks as enabled and focuses only the item matching the current choice.
 * Picking an item that is not enabled saves the new choice to preferences and PlayerConfig,
 * rebuilds the row, shows a toast and posts PlayerSwitchEvent.
 */
package com.dalsaria.education.ui.thirdplay.dialog.player;

import android.content.Context;
import android.util.AttributeSet;

import com.dalsaria.education.TV_application;
import com.dalsaria.education.ui.videoplay.settings.VideoPlaySettingItemView;
import com.dalsaria.education.ui.videoplay.settings.VideoPlaySettingRadioItem;
import com.dalsaria.education.util.ChannelUtil;
import com.dalsaria.education.util.PlayerConfig;
import com.dalsaria.education.util.ToastUtil;
import com.dalsaria.education.util.screen.ScreenAdapter;
import com.dalsaria.education.ui.thirdplay.xueersi.event.PlayerSwitchEvent;
import com.dalsaria.gonzalez.layout.GonLinearLayout;
import com.dalsaria.hqplayer.constant.HqPlayerType;
import com.renvenia.provider.dal.net.http.entity.play.PlayItemInfo;
import com.renvenia.provider.dal.prefs.SpUtil;
import com.renvenia.provider.support.bus.EventBus;

import com.dalsaria.hqplayer.HqMediaPlayerManager;

public class VideoPlaySettingPlayerView extends VideoPlaySettingItemView implements VideoPlaySettingRadioItem.VideoPlaySettingRadioItemListener {

    private GonLinearLayout settingsLayout;
    /**
     * The array order is the order of the items in the row. initView may replace this array with a
     * shorter one before the first build.
     */
    private String[] itemNames = {"自动", "默认", "硬解", "软解"};
    /**
     * Read again from HqMediaPlayerManager on each rebuild. onItemSelect overwrites it before
     * saving.
     */
    private HqPlayerType playerType;

    public VideoPlaySettingPlayerView(Context context) {
        super(context);
        initView();
    }

    public VideoPlaySettingPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VideoPlaySettingPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * With auto on, only the first item is enabled. With auto off, only the item matching the
     * saved type is enabled. For a type with no item, for example EXO_PLAYER, no item is enabled
     * and none takes focus.
     */
    private void initJoinPoints() {
        playerType = HqMediaPlayerManager.getInstance().getPlayerTypes()[HqMediaPlayerManager.getInstance().getPlayerTypeIndex()];
        settingsLayout.removeAllViews();
        // Defaults to true when no value has been saved, so a fresh install shows the automatic
        // item as active.
        boolean isAutoSwitch = SpUtil.getBoolean(SpUtil.SpKey.SP_KEY_IS_AUTO_SWITCH_CHECKED, true);

        for (int i = 0; i < itemNames.length; i++) {
            PlayItemInfo playItemInfo = new PlayItemInfo(itemNames[i]);
            VideoPlaySettingRadioItem videoPlaySettingRadioItem = new VideoPlaySettingRadioItem(getContext());
            if (itemNames[i].equals("自动")) {
                playItemInfo.setEnabled(isAutoSwitch);
                if (isAutoSwitch) {
                    videoPlaySettingRadioItem.requestFocus();
                }
            } else if (itemNames[i].equals("默认")) {
                playItemInfo.setEnabled(playerType == HqPlayerType.SYSTEM_PLAYER && !isAutoSwitch);
                if (playerType == HqPlayerType.SYSTEM_PLAYER && !isAutoSwitch) {
                    videoPlaySettingRadioItem.requestFocus();
                }
            } else if (itemNames[i].equals("硬解")) {
                playItemInfo.setEnabled(playerType == HqPlayerType.IJK_PLAYER_HARD && !isAutoSwitch);
                if (playerType == HqPlayerType.IJK_PLAYER_HARD && !isAutoSwitch) {
                    videoPlaySettingRadioItem.requestFocus();
                }
            } else if (itemNames[i].equals("软解")) {
                playItemInfo.setEnabled(playerType == HqPlayerType.IJK_PLAYER_SOFT && !isAutoSwitch);
                if (playerType == HqPlayerType.IJK_PLAYER_SOFT && !isAutoSwitch) {
                    videoPlaySettingRadioItem.requestFocus();
                }
            }
            videoPlaySettingRadioItem.setSelectItem(playItemInfo);
            videoPlaySettingRadioItem.setOnVideoPlaySettingRadioItemListener(this);
            videoPlaySettingRadioItem.setGonMarginRight(ScreenAdapter.scaleWidth(20));
            settingsLayout.addView(videoPlaySettingRadioItem);
        }
    }

    private void initView() {
        // Must run before initJoinPoints, which loops over itemNames. With soft decoding disabled,
        // the row has three items.
        if (ChannelUtil.isSoftDecodeDisabled()) {
            itemNames = new String[]{"自动", "默认", "硬解"};
        }
        // Both clipping flags are off, so children can draw beyond this view's padding and bounds.
        setClipChildren(false);
        setClipToPadding(false);

        setTitle("播放器");
        settingsLayout = new GonLinearLayout(getContext());
        settingsLayout.setOrientation(GonLinearLayout.HORIZONTAL);
        settingsLayout.setGonMarginTop(ScreenAdapter.scaleHeight(10));
        initJoinPoints();
        addView(settingsLayout);
    }

    @Override
    public boolean onItemSelect(PlayItemInfo playItemInfo) {
        if (!playItemInfo.isEnabled()) {
            String name = playItemInfo.getName();
            if (name.equals("自动")) {
                SpUtil.putBoolean(SpUtil.SpKey.SP_KEY_IS_AUTO_SWITCH_CHECKED, true);
            } else {
                SpUtil.putBoolean(SpUtil.SpKey.SP_KEY_IS_AUTO_SWITCH_CHECKED, false);
            }
            if (name.equals("默认")) {
                playerType = HqPlayerType.SYSTEM_PLAYER;
            } else if (name.equals("硬解")) {
                playerType = HqPlayerType.IJK_PLAYER_HARD;
            } else if (name.equals("软解")) {
                playerType = HqPlayerType.IJK_PLAYER_SOFT;
            } else {
                playerType = HqPlayerType.EXO_PLAYER;
            }
            // The stored value is the enum ordinal, so reordering the HqPlayerType constants would
            // change what a saved value means.
            if (playerType != null) {
                PlayerConfig.setLogEnabled(false);
                PlayerConfig.setPlayerType(playerType);
                TV_application.getInstance().appComponent.getPrefsStore().putInt(playerType.ordinal());
            }
            // The rebuild reads the type back from HqMediaPlayerManager rather than from the field
            // just set. The row therefore reflects the new choice only once the manager reports
            // it.
            initJoinPoints();
            ToastUtil.showToastIfNotEmpty("切换成功");

            EventBus.getInstance().post(new PlayerSwitchEvent());
        }
        return false;

    }
}
