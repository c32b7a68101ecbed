/*
 * Checks that picking a term on the settings screen saves it into the signed-in user's info and
 * moves the selection mark. Signed in, the screen lists four rows; termItem reaches into the third
 * row's horizontal list. It is looked up again after each change rather than kept, so the check
 * reads the views as they are laid out then.
 */
package com.dalsaria.education.ui.setting;

import static com.dalsaria.education.ScreenTestSupport.await;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.dalsaria.education.R;
import com.dalsaria.education.StandInServerRule;
import com.dalsaria.education.TV_application;
import com.dalsaria.education.common.view.leanback.common.DalsariaRecyclerView;
import com.dalsaria.education.ui.setting.widget.SettingItemView;
import com.dalsaria.education.ui.setting.widget.SettingRowView;
import com.dalsaria.education.ScreenTestSupport;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class SettingActivityTest {

    @ClassRule
    public static final StandInServerRule SERVER = new StandInServerRule();

    @Test
    public void turningTheTermOnIsSavedOnTheServerAndSelected() {
        ScreenTestSupport.signIn(SERVER, "小刚");
        TV_application app = TV_application.getInstance();
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class,
                new Intent(app, SettingActivity.class)).setup().get();
        DalsariaRecyclerView rows = activity.findViewById(R.id.settingRv);
        // definition, player, term (signed in only), cache
        await(() -> rows.getChildCount() == 4);
        // Before the click, the second term's mark is hidden.
        assertEquals(View.GONE, termItem(rows, 1).findViewById(R.id.itemSettingSelectIv).getVisibility());

        termItem(rows, 1).performClick();
        // Two waits: first the saved term_id, then the shown mark, as each can arrive on a later
        // pass.
        await(() -> "1".equals(app.getUserInfo().term_id));
        await(() -> termItem(rows, 1).findViewById(R.id.itemSettingSelectIv).getVisibility() == View.VISIBLE);

        assertEquals("1", app.getUserInfo().term_id);
        assertEquals(View.VISIBLE, termItem(rows, 1).findViewById(R.id.itemSettingSelectIv).getVisibility());
        // Only one term is marked: the first has no mark.
        assertEquals(View.GONE, termItem(rows, 0).findViewById(R.id.itemSettingSelectIv).getVisibility());
    }

    /** The item at index of the term row (row 2), as the lists hold it now. */
    private static SettingItemView termItem(DalsariaRecyclerView rows, int index) {
        // Position 2 is the term row in the order definition, player, term, cache;
        // findViewHolderForAdapterPosition gives null if it is not laid out, which the wait for
        // four children rules out.
        SettingRowView row = (SettingRowView) rows.findViewHolderForAdapterPosition(2).itemView;
        // The index counts the laid-out children of the horizontal list.
        return (SettingItemView) row.getHorizonRv().getChildAt(index);
    }
}
