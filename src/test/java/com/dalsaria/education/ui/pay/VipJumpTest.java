/*
 * Checks where JumpVipActivity forwards a user and that a payment made on another channel's set-up
 * stays unpaid. jump launches the jump screen from a throwaway activity and returns the intent it
 * forwards. letvBuild edits the channel metadata and reruns the payment init, so it must run
 * before any pay screen is built. Both tests share the class's server.
 */
package com.dalsaria.education.ui.pay;

import static com.dalsaria.education.ScreenTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.dalsaria.education.R;
import com.dalsaria.education.ScreenTestSupport;
import com.dalsaria.education.StandInServerRule;
import com.dalsaria.education.TV_application;
import com.dalsaria.education.payment.Init;
import com.dalsaria.education.ui.login.LoginActivity;
import com.dalsaria.education.ui.thirdplay.dialog.event.PayEvent;
import com.renvenia.provider.api.PayApi;
import com.renvenia.provider.support.bus.EventBus;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class VipJumpTest {

    @ClassRule
    public static final StandInServerRule SERVER = new StandInServerRule();

    static Intent jump(String jumpType) {
        // Passes "1" first and the jump type last, with the two middle arguments empty; the
        // returned intent names the screen the jump chose.
        JumpVipActivity.Launcher.start(Robolectric.buildActivity(Activity.class).setup().get(), "1", "", "", jumpType);
        return ScreenTestSupport.throughJump(JumpVipActivity.class);
    }

    /** A letv build: the channel the manifest names, and the pay bridge the app sets up for it at start. */
    static TV_application letvBuild() {
        TV_application app = TV_application.getInstance();
        // Edits the metadata on Robolectric's stored package info, so later reads of the channel
        // key see the new value.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("UMENG_CHANNEL", "letv");
        // Run after the metadata edit so the init reads the new channel.
        Init.initCymeLia(app);
        return app;
    }

    @Test
    public void theVipJumpSendsASignedOutUserToLoginAndASignedInOneToThePayPage() {
        // Signed out, jump type 1 lands on LoginActivity; after signIn the same call lands on
        // VipPayActivity.
        assertEquals(LoginActivity.class.getName(), jump("1").getComponent().getClassName());
        ScreenTestSupport.signIn(SERVER, "小明");
        assertEquals(VipPayActivity.class.getName(), jump("1").getComponent().getClassName());
    }

    @Test
    public void aLetvPaymentEndsUnpaid() {
        TV_application app = letvBuild();
        ScreenTestSupport.signIn(SERVER, "小红");
        List<PayEvent> events = new ArrayList<>();
        EventBus.getInstance().register(PayEvent.class).subscribe(events::add);
        // On this set-up the jump's intent is built straight into OtherVipPayActivity.
        OtherVipPayActivity pay = Robolectric.buildActivity(OtherVipPayActivity.class, jump("1")).setup().get();
        RecyclerView prices = pay.findViewById(R.id.vipPayPriceRv);
        await(() -> prices.getChildCount() > 0);

        // Clicking the first price tile starts the order the test then looks up as SI000001.
        prices.getChildAt(0).performClick();
        PayApi api = app.component.getPayApi();
        // Polled until the server stops answering 订单不存在, meaning the order now exists.
        await(() -> !api.getVipPayInfo("SI000001").blockingFirst().getMsg().equals("订单不存在"));
        // the server made the order, the LeTV billing stand-in answered unpaid: nothing is paid
        assertEquals("未支付", api.getVipPayInfo("SI000001").blockingFirst().getMsg());
        // No PayEvent, so the screen did not report a payment.
        assertTrue(events.isEmpty());
    }
}
