/*
 * Opens MineActivity the way the app does, through its static start from a plain activity, and
 * checks what it shows for the signed-in user. That covers the user's name, VIP badge, last
 * watched album, the account-info screen's VIP cards, and the help and agreement pages. Data is
 * first put on the server through the app's own APIs or ScreenTestSupport helpers; the screen is
 * then built and polled until the view that depends on that data exists. pageOpenedBy follows a
 * click to CommonWebViewActivity and fetches the URL the WebView loaded, so the check is on the
 * text the server returns.
 */
package com.dalsaria.education.ui.mine;

import static com.dalsaria.education.ScreenTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalsaria.education.R;
import com.dalsaria.education.ScreenTestSupport;
import com.dalsaria.education.StandInServerRule;
import com.dalsaria.education.TV_application;
import com.dalsaria.education.common.view.leanback.googlebase.BaseGridView;
import com.dalsaria.education.ui.accountInfo.AccountInfoActivity;
import com.dalsaria.education.ui.web.CommonWebViewActivity;
import com.renvenia.provider.dal.prefs.SpUtil;
import com.renvenia.provider.dal.net.http.entity.login.UserInfoEntity;
import com.renvenia.provider.dal.net.http.entity.play.XESPlayerConfig;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;


@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class MineActivityTest {

    @ClassRule
    public static final StandInServerRule SERVER = new StandInServerRule();

    /** As the main screen's title bar opens it. */
    private static MineActivity open() {
        // Under Robolectric, start only records an intent; it is read back and used to build the
        // screen so the extras match.
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        MineActivity.start(main);
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(MineActivity.class, intent).setup().get();
    }

    @Test
    public void mineShowsTheUserAndWhatTheyWatched() {
        ScreenTestSupport.signIn(SERVER, "小林");
        XESPlayerConfig config = new XESPlayerConfig();
        config.setEpisodeId("1021");
        // Records play progress for album 102, episode 1021, before the screen opens, so the
        // learn-record row has an entry.
        TV_application.getInstance().component.getPlayApi().submitPlayConfig("102", config, 60, 600).blockingFirst();
        MineActivity mine = open();
        // The record title view appears once the record loads, so its presence marks that the data
        // has arrived.
        await(() -> mine.findViewById(R.id.mine_learn_record_title) != null);

        assertEquals("小林", ((TextView) mine.findViewById(R.id.mine_header_name)).getText().toString());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.mine_header_vip).getVisibility());
        TextView record = mine.findViewById(R.id.mine_learn_record_title).findViewById(R.id.titleDefault);
        // The title must be the one the server holds for what was played.
        assertEquals("拼音入门", record.getText().toString());
    }

    @Test
    public void aVipOpensTheAccountInfoWithTheirVipFromMine() throws Exception {
        // buyVip signs in a new user with a VIP and returns that user, whose VIP end time is
        // compared below.
        UserInfoEntity user = ScreenTestSupport.buyVip(SERVER, "小雪");
        MineActivity mine = open();
        await(() -> mine.findViewById(R.id.mine_header_login) != null);
        TextView button = mine.findViewById(R.id.mine_header_login);
        // For a signed-in user, the header's login button shows the account-info text.
        assertEquals("账号信息", button.getText().toString());
        button.performClick();
        Intent intent = shadowOf(mine).getNextStartedActivity();

        AccountInfoActivity account = Robolectric.buildActivity(AccountInfoActivity.class, intent).setup().get();
        BaseGridView vips = account.findViewById(R.id.brandRv);
        // Waiting for both children, not only adapter items, means the second card's date is bound
        // before it is read.
        await(() -> vips.getChildCount() == 2);
        assertEquals("小雪", ((TextView) account.findViewById(R.id.user_name_account)).getText().toString());
        // the all-VIP card, then the grade's VIP with its end date
        assertEquals(2, vips.getAdapter().getItemCount());
        TextView date = vips.getChildAt(1).findViewById(R.id.small_left_date);
        // The date text is the prefix "有效期至" followed by the end time exactly as the server
        // returned it for the first VIP.
        assertEquals("有效期至" + user.getVipinfo().get(0).getEndtime(), date.getText().toString());
    }

    @Test
    public void theHelpAndTheAgreementPagesLoadTheirText() throws Exception {
        // the splash keeps the agreement's address that /index/agreement gives
        SpUtil.putString(SpUtil.SpKey.SP_KEY_AGREEMENT_URL, SERVER.server().baseUrl() + "agreement.html");
        MineActivity mine = open();
        await(() -> mine.findViewById(R.id.mine_bottom_row_item_question) != null);

        mine.findViewById(R.id.mine_bottom_row_item_question).performClick();
        // The page is fetched again from the loaded URL, so this shows the address serves the
        // text, not that the WebView rendered it.
        assertTrue(pageOpenedBy(mine).contains("如何登录？"));

        mine.findViewById(R.id.mine_bottom_row_item_about).performClick();
        // The about item opens a dialog, and its agreement link starts the web screen with the
        // address stored in preferences above.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agreement).performClick();
        assertTrue(pageOpenedBy(mine).contains("用户协议"));
    }

    /** The text that the address loaded by the web screen that the activity started answers. */
    private static String pageOpenedBy(Activity activity) throws Exception {
        // Takes the next started intent off the queue, so the second call sees the agreement page
        // rather than the help page again.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        CommonWebViewActivity web = Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();
        String url = shadowOf((WebView) web.findViewById(R.id.commonWebView)).getLastLoadedUrl();
        try (InputStream in = new URL(url).openStream()) {
            // The body is decoded as UTF-8 so the Chinese text compares correctly.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
