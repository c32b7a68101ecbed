package com.dalsaria.education.ui.record;

import static com.dalsaria.education.ScreenTestSupport.await;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.dalsaria.education.R;
import com.dalsaria.education.StandInServerRule;
import com.dalsaria.education.TV_application;
import com.dalsaria.education.common.view.leanback.common.DalsariaRecyclerView;
import com.dalsaria.education.ScreenTestSupport;
import com.renvenia.provider.dal.net.http.entity.play.XESPlayerConfig;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class RecordActivityTest {

    @ClassRule
    public static final StandInServerRule SERVER = new StandInServerRule();

    @Test
    public void deletingAWatchedCourseRemovesItFromTheHistory() {
        ScreenTestSupport.signIn(SERVER, "小明");
        TV_application app = TV_application.getInstance();
        for (String aid : new String[]{"101", "103"}) {
            XESPlayerConfig config = new XESPlayerConfig();
            config.setEpisodeId(aid + "1");
            app.component.getPlayApi().submitPlayConfig(aid, config, 60, 600).blockingFirst();
        }
        Intent intent = new Intent(app, RecordActivity.class).putExtra("id", "1001");
        RecordActivity activity = Robolectric.buildActivity(RecordActivity.class, intent).setup().get();
        DalsariaRecyclerView list = activity.findViewById(R.id.recordResultRv);
        await(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() == 2);
        assertEquals(2, list.getChildCount());

        // menu key -> "delete one" -> click the first tile
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialogSingleDeleteTv).performClick();
        await(() -> list.getChildCount() == 2);
        list.getChildAt(0).performClick();
        await(() -> list.getAdapter().getItemCount() == 1);

        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, app.component.getRecordApi().getRecordPlays().blockingFirst().size());
    }
}
