/*
 * Drives WXEntryActivity against the server of StandInServerRule on a 1280 by 720 landscape
 * screen. When no launcher activity of the weChat package exists, the entry must start
 * LoginActivity and finish. When one is registered, it shows MobileLoginDialog, and that dialog's
 * login button must start the activity with the requested scope and the app id the server
 * supplied.
 */
package com.dalsaria.education.wxapi;

import static com.dalsaria.education.ScreenTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.dalsaria.education.R;
import com.dalsaria.education.StandInServerRule;
import com.dalsaria.education.TV_application;
import com.dalsaria.education.ui.login.LoginActivity;
import com.dalsaria.education.ui.login.MobileLoginDialog;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class WxEntryTest {

    @ClassRule
    public static final StandInServerRule SERVER = new StandInServerRule();

    /**
     * setup takes the activity through create, start and resume, so whatever it does on opening
     * has already happened before the test inspects it.
     */
    private static WXEntryActivity open() {
        TV_application app = TV_application.getInstance();
        return Robolectric.buildActivity(WXEntryActivity.class, new Intent(app, WXEntryActivity.class)).setup().get();
    }

    @Test
    public void withoutWeChatTheQrLoginOpens() {
        WXEntryActivity entry = open();
        assertEquals(LoginActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void withWeChatTheSignInAsksWeChatWithTheServersAppId() throws Exception {
        // Both the activity and a MAIN/LAUNCHER filter for it are registered, so launcher queries
        // for that package resolve to the weChat component.
        ComponentName weChat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(TV_application.getInstance().getPackageManager()).addActivityIfNotPresent(weChat);
        shadowOf(TV_application.getInstance().getPackageManager()).addIntentFilterForActivity(weChat, launcher);

        WXEntryActivity entry = open();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MobileLoginDialog && dialog.isShowing());
        Intent[] sent = new Intent[1];
        // The click is repeated inside await until a started activity shows up, which covers a
        // launch that happens only after work off the test thread. The intent is kept in sent
        // because getNextStartedActivity removes it from the queue.
        await(() -> {
            dialog.findViewById(R.id.wxLoginBtn).performClick();
            return (sent[0] = shadowOf(entry).getNextStartedActivity()) != null;
        });
        assertEquals(weChat, sent[0].getComponent());
        assertEquals("snsapi_userinfo", sent[0].getStringExtra("wx_req_scope"));
        assertEquals("standin-app", sent[0].getStringExtra("wx_appid"));
    }
}
