/*
 * Exercises three tabs of the record screen, each opened by a menu code as the app's links open
 * them: watch history, collected topics and paid single-course orders. Each test first makes data
 * on the server through the app's own APIs or payScan, opens the tab with open, and waits for the
 * list to be shown with its tiles. The first two then delete through deleteFirst and check both
 * the adapter and the server, so a deletion only on screen fails. deleteFirst depends on the order
 * menu key, dialog choice, then tile click.
 */
package com.dalsaria.education.ui.record;

import static com.dalsaria.education.ScreenTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;

import com.dalsaria.education.R;
import com.dalsaria.education.StandInServerRule;
import com.dalsaria.education.TV_application;
import com.dalsaria.education.common.view.leanback.common.DalsariaRecyclerView;
import com.dalsaria.education.ScreenTestSupport;
import com.renvenia.provider.api.FavoriteApi;
import com.renvenia.provider.dal.net.http.entity.login.UserInfoEntity;
import com.renvenia.provider.dal.net.http.entity.play.XESPlayerConfig;
import com.renvenia.provider.dal.net.http.entity.record.RecordCollectEntity;
import com.renvenia.provider.dal.net.http.entity.record.RecordOrderInfoEntity;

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
        // Two albums give two history rows; each episode id is the album id with 1 appended, e.g.
        // 101 gives 1011.
        for (String aid : new String[]{"101", "103"}) {
            XESPlayerConfig config = new XESPlayerConfig();
            config.setEpisodeId(aid + "1");
            // Submitted with the values 60 and 600, the same call the player makes.
            app.component.getPlayApi().submitPlayConfig(aid, config, 60, 600).blockingFirst();
        }
        // Menu code 1001 is the tab this test reads as history.
        RecordActivity activity = open("1001");
        DalsariaRecyclerView list = activity.findViewById(R.id.recordResultRv);
        // The list is waited on for both visibility and two laid-out tiles, since it may be shown
        // before it fills.
        await(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() == 2);
        assertEquals(2, list.getChildCount());

        deleteFirst(activity);
        await(() -> list.getAdapter().getItemCount() == 1);

        assertEquals(1, list.getAdapter().getItemCount());
        // The server's own record list must also drop to one, proving the delete reached it.
        assertEquals(1, app.component.getRecordApi().getRecordPlays().blockingFirst().size());
    }

    @Test
    public void theTopicTabListsTheCollectedTopicAndDeletesIt() {
        ScreenTestSupport.signIn(SERVER, "小红");
        FavoriteApi favourites = TV_application.getInstance().component.getFavoriteApi();
        favourites.queryFavorite("1", "101", "1").blockingFirst(); // a course: listed on the course tab only
        // Type 2, id 201 is the topic this tab should show.
        favourites.queryFavorite("2", "201", "1").blockingFirst();
        RecordActivity activity = open("1004");
        DalsariaRecyclerView list = activity.findViewById(R.id.recordResultRv);
        await(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() == 1);
        // The tab holds only the topic, titled 一年级精选; the course collected as type 1 is not
        // listed.
        assertEquals("一年级精选", ((RecordCollectEntity) activity.getResultAdapter().getItem(0)).getTitle());

        deleteFirst(activity);
        await(() -> list.getAdapter().getItemCount() == 0);

        assertEquals(0, list.getAdapter().getItemCount());
        // Only the topic's collect is removed: the course stays collected.
        assertFalse(favourites.queryCollect("2", "201").blockingFirst());
        assertTrue(favourites.queryCollect("1", "101").blockingFirst());
    }

    @Test
    public void theSingleCourseTabListsAPaidSingleCourseOrder() throws Exception {
        UserInfoEntity user = ScreenTestSupport.signIn(SERVER, "小刚");
        // Pays for goods 104 for this user before the screen opens, so the single-course tab has
        // one order to list.
        ScreenTestSupport.payScan(SERVER, "goods_id=104&userid=" + user.getUserid());
        // Menu code 1007 is the single-course order tab.
        RecordActivity activity = open("1007");
        DalsariaRecyclerView list = activity.findViewById(R.id.recordResultRv);
        await(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() == 1);

        assertEquals(1, list.getAdapter().getItemCount());
        // The order's goods title is the course's, 十以内加减法.
        assertEquals("十以内加减法", ((RecordOrderInfoEntity) activity.getResultAdapter().getItem(0)).getGoodsTitle());
    }

    /** As the screens that link to the records open them, on a menu. */
    private static RecordActivity open(String menu) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        RecordActivity.RecordLauncher.startRecord(caller, menu);
        // The caller's shadow gives the intent startRecord made, menu extra included, and the
        // screen is built from it.
        return Robolectric.buildActivity(RecordActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    /** Menu key -> "delete one" -> click the first tile. */
    private static void deleteFirst(RecordActivity activity) {
        DalsariaRecyclerView list = activity.findViewById(R.id.recordResultRv);
        // The menu key opens the delete dialog; after choosing single delete, clicking a tile
        // deletes it, so the tile click must come last.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        // getLatestDialog relies on the menu key having just shown the dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialogSingleDeleteTv).performClick();
        list.getChildAt(0).performClick();
    }
}
