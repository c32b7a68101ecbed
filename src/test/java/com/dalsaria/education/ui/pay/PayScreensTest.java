/*
 * Drives the three purchase screens end to end against the server that SERVER runs. Each test
 * signs a user in, subscribes a local list to PayEvent on the shared EventBus, opens the pay
 * screen by the same launcher path the app uses, and waits for the QR image to load. payScanned
 * then reads the code and has the server make and pay that order. Success is seen only as a
 * PayEvent: the assertions pin pay type 0 for the VIP pages, 1 for a single course, and result 1
 * for paid. The bus and the signed-in user are shared app state, so each test signs in its own
 * user first.
 */
package com.dalsaria.education.ui.pay;

import static com.dalsaria.education.ScreenTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsaria.education.R;
import com.dalsaria.education.StandInServerRule;
import com.dalsaria.education.TV_application;
import com.dalsaria.education.ScreenTestSupport;
import com.dalsaria.education.ui.detail.PlayDetailActivity;
import com.dalsaria.education.ui.thirdplay.dialog.event.PayEvent;
import com.renvenia.provider.support.bus.EventBus;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class PayScreensTest {

    /**
     * Started once for the whole class rather than per test, so all three tests talk to the same
     * server instance.
     */
    @ClassRule
    public static final StandInServerRule SERVER = new StandInServerRule();

    @Test
    public void aPaymentMarkedPaidOnTheServerIsSeenByTheVipPage() throws Exception {
        ScreenTestSupport.signIn(SERVER, "小明");
        List<PayEvent> events = new ArrayList<>();
        EventBus.getInstance().register(PayEvent.class).subscribe(events::add);
        // The launcher is called from a throwaway activity, and the intent it starts is taken back
        // from the application's shadow, so the pay screen gets exactly the extras the launcher
        // sets.
        VipPayActivity.Companion.start(Robolectric.buildActivity(Activity.class).setup().get(), null, null, "1");
        Intent intent = shadowOf(TV_application.getInstance()).getNextStartedActivity();
        VipPayActivity pay = Robolectric.buildActivity(VipPayActivity.class, intent).setup().get();
        ImageView qr = pay.findViewById(R.id.itemVipPayQrCodeIv);
        // payScanned reads the code from this drawable, so it must be set before the scan.
        await(() -> qr.getDrawable() != null);

        payScanned(qr);

        await(() -> !events.isEmpty());
        // Only the first event is checked, so any earlier PayEvent on the bus would fail this
        // test.
        assertEquals(0, events.get(0).getPayType());
        assertEquals(1, events.get(0).getPayResult());
    }

    @Test
    public void theBrandVipPageShowsTheServersPricesAndSeesItsOrderPaid() throws Exception {
        ScreenTestSupport.signIn(SERVER, "小红");
        List<PayEvent> events = new ArrayList<>();
        EventBus.getInstance().register(PayEvent.class).subscribe(events::add);
        // Goes through JumpVipActivity with empty arguments; throughJump returns the intent that
        // screen forwards, here built into VipPayBrandActivity.
        JumpVipActivity.Launcher.start(Robolectric.buildActivity(Activity.class).setup().get(), "", "", "");
        Intent intent = ScreenTestSupport.throughJump(JumpVipActivity.class);
        VipPayBrandActivity pay = Robolectric.buildActivity(VipPayBrandActivity.class, intent).setup().get();
        ImageView qr = pay.findViewById(R.id.itemVipPayQrCodeIv);
        await(() -> qr.getDrawable() != null);
        // The server offers two price tiles, and the label by the code shows ¥30.00 after a
        // full-width space.
        assertEquals(2, ((RecyclerView) pay.findViewById(R.id.vipPayPriceRv)).getAdapter().getItemCount());
        assertEquals("扫码支付　¥30.00", ((TextView) pay.findViewById(R.id.itemVipPayQrCodePriceTv)).getText().toString());

        payScanned(qr);
        // Waits for any paid VIP event rather than the first, so other events posted before it do
        // not fail the test.
        await(() -> events.stream().anyMatch(e -> e.getPayType() == 0 && e.getPayResult() == 1));
    }

    @Test
    public void aCourseSoldSinglyOffersItsPurchaseOnItsDetailAndStaysUnpaidUntilItsOrderIsPaid() throws Exception {
        ScreenTestSupport.signIn(SERVER, "小刚");
        List<PayEvent> events = new ArrayList<>();
        EventBus.getInstance().register(PayEvent.class).subscribe(events::add);
        // Opens the detail screen straight from its extras: album 104, whose later price label
        // reads 30.0, with an empty episode number.
        Intent open = new Intent(TV_application.getInstance(), PlayDetailActivity.class).putExtra("aid", "104").putExtra("epNum", "");
        ActivityController<PlayDetailActivity> detailScreen = Robolectric.buildActivity(PlayDetailActivity.class, open).setup();
        PlayDetailActivity detail = detailScreen.get();
        // (the header's button is bound once the course's single purchase is known; its word is the header's own)
        await(() -> detail.findViewById(R.id.play_detail_header_vip) != null
                && ((TextView) detail.findViewById(R.id.play_detail_header_vip)).length() > 0);
        // peekNextStartedActivity leaves the intent in place, so throughJump can still take that
        // same intent next.
        detail.findViewById(R.id.play_detail_header_vip).performClick();
        assertEquals(JumpSingleActivity.class.getName(),
                shadowOf(TV_application.getInstance()).peekNextStartedActivity().getComponent().getClassName());
        Intent intent = ScreenTestSupport.throughJump(JumpSingleActivity.class);
        SinglePayActivity pay = Robolectric.buildActivity(SinglePayActivity.class, intent).setup().get();
        ImageView qr = pay.findViewById(R.id.itemVipPayQrCodeIv);
        await(() -> qr.getDrawable() != null);
        assertEquals("课程价格：30.0元", ((TextView) pay.findViewById(R.id.singlePayCoursePrice)).getText().toString());
        // Runs 5000 ms of idle time with the order still unpaid; no event may be posted in that
        // span.
        ScreenTestSupport.idle(5000);
        assertTrue(events.isEmpty());

        payScanned(qr);
        // Paid single-course event: type 1, result 1.
        await(() -> events.stream().anyMatch(e -> e.getPayType() == 1 && e.getPayResult() == 1));
        // closed, so that its player's timers do not lay out its views in a later test
        detailScreen.pause().stop().destroy();
    }

    /** The phone scans the code: the server makes the order, which the test then marks paid. */
    private static void payScanned(ImageView qr) throws Exception {
        // Everything after the first '?' of the decoded URL is passed as the query; with no '?',
        // indexOf gives -1 and the whole string is passed.
        String url = ScreenTestSupport.readQr(qr);
        ScreenTestSupport.payScan(SERVER, url.substring(url.indexOf('?') + 1));
    }
}
