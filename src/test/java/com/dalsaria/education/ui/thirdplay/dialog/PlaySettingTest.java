/*
 * Checks the player choice row on its own, hosted in a bare activity. Clicking 硬解 must set the
 * hard-decoding player type, turn the auto-switch preference off, post exactly one
 * PlayerSwitchEvent, and move the selection from 自动 to that choice. choice finds a choice by its
 * shown text.
 */
package com.dalsaria.education.ui.thirdplay.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsaria.education.ui.thirdplay.dialog.player.VideoPlaySettingPlayerView;
import com.dalsaria.education.ui.thirdplay.xueersi.event.PlayerSwitchEvent;
import com.dalsaria.education.util.PlayerConfig;
import com.dalsaria.hqplayer.constant.HqPlayerType;
import com.renvenia.provider.dal.prefs.SpUtil;
import com.renvenia.provider.support.bus.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class PlaySettingTest {

    @Test
    public void choosingHardDecodingSwitchesThePlayerAndEndsAutoSwitching() {
        List<PlayerSwitchEvent> switches = new ArrayList<>();
        // Subscribed before the row is built so no event it posts is missed.
        EventBus.getInstance().register(PlayerSwitchEvent.class).subscribe(switches::add);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoPlaySettingPlayerView row = new VideoPlaySettingPlayerView(activity);
        activity.setContentView(row);

        choice(row, "硬解").performClick();

        assertEquals(HqPlayerType.IJK_PLAYER_HARD, PlayerConfig.getPlayerType());
        // The default passed is true, so false proves the click wrote false.
        assertFalse(SpUtil.getBoolean(SpUtil.SpKey.SP_KEY_IS_AUTO_SWITCH_CHECKED, true));
        // Exactly one event: a second post on the click would fail here.
        assertEquals(1, switches.size());
        assertTrue(choice(row, "硬解").isSelected());
        assertFalse(choice(row, "自动").isSelected());
    }

    private static View choice(VideoPlaySettingPlayerView row, String name) {
        // The choices sit in the row's second child, each read as a TextView.
        ViewGroup items = (ViewGroup) row.getChildAt(1);
        for (int i = 0; i < items.getChildCount(); i++) {
            // contentEquals compares the name with the CharSequence as it is, without turning it
            // into a String.
            if (name.contentEquals(((TextView) items.getChildAt(i)).getText())) return items.getChildAt(i);
        }
        // A name with no matching choice ends the test with its name in the message.
        throw new AssertionError("no choice " + name);
    }
}
