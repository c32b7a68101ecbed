/*
 * Runs the VIP jump on the application returned by VipJumpTest.letvBuild and checks that it lands
 * on OtherVipPayBrandActivity showing the server's two prices. Clicking the first price creates an
 * order, which the test reads back through the pay API until it has a goods id. The test then
 * marks the order paid on the server and idles, to show that no PayEvent follows.
 */
package com.dalsaria.education.ui.pay;

import static com.dalsaria.education.ScreenTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.dalsaria.education.R;
import com.dalsaria.education.ScreenTestSupport;
import com.dalsaria.education.StandInServerRule;
import com.dalsaria.education.TV_application;
import com.dalsaria.education.common.view.baseView.EduVerticalGridView;
import com.dalsaria.education.ui.thirdplay.dialog.event.PayEvent;
import com.renvenia.provider.dal.net.http.entity.pay.PayVipPayInfoEntity;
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
public class OtherVipPayBrandTest {

    @ClassRule
    public static final StandInServerRule SERVER = new StandInServerRule();

    @Test
    public void theSetTopVipPageShowsTheServersPricesAndThePartnerPayLeavesTheOrderUnpaid() {
        TV_application app = VipJumpTest.letvBuild();
        ScreenTestSupport.signIn(SERVER, "小明");
        List<PayEvent> events = new ArrayList<>();
        // Subscribed before any click, so a pay event would be caught if one were posted.
        EventBus.getInstance().register(PayEvent.class).subscribe(events::add);

        // jump("0") returns the intent the VIP jump started, and its target is checked before the
        // activity is built from it.
        Intent intent = VipJumpTest.jump("0");
        assertEquals(OtherVipPayBrandActivity.class.getName(), intent.getComponent().getClassName());
        OtherVipPayBrandActivity pay = Robolectric.buildActivity(OtherVipPayBrandActivity.class, intent).setup().get();
        EduVerticalGridView prices = pay.findViewById(R.id.vipPayPriceRv);
        await(() -> prices.getChildCount() == 2);

        assertEquals(2, prices.getChildCount());
        assertEquals("30.00元", ((TextView) prices.getChildAt(0).findViewById(R.id.itemVipPayCurPriceTv)).getText().toString());
        assertEquals("198.00元", ((TextView) prices.getChildAt(1).findViewById(R.id.itemVipPayCurPriceTv)).getText().toString());

        prices.getChildAt(0).performClick();
        PayVipPayInfoEntity[] order = new PayVipPayInfoEntity[1];
        await(() -> {
            // Polling until goods_id is set waits for the order to exist on the server.
            order[0] = app.component.getPayApi().getVipPayInfo("SI000001").blockingFirst();
            return order[0].getGoods_id() != null;
        });

        // the server made the order for the chosen price; the partner pay answered unpaid, so it stays so
        assertEquals("501", order[0].getGoods_id());
        assertEquals("未支付", order[0].getMsg());
        // and the page, told unpaid, does not go on to check the order: paid elsewhere, it reports nothing
        SERVER.server().markPaid(order[0].getOrderno());
        // Five seconds of idling gives any order check the page might schedule time to run; none
        // should run, so the event list stays empty.
        ScreenTestSupport.idle(5000);
        assertTrue(events.isEmpty());
    }
}
