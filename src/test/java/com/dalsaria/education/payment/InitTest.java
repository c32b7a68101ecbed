/*
 * Initialises the payment bridge with the Robolectric application, then pays through CymeLia with
 * an order built by PayDefaultConfig.PayBuilder and checks the code the pay callback receives.
 * Init.initCymeLia runs before the pay call. The callback stores its code in a one-element array
 * so the lambda can write it and the assertion can read it afterwards.
 */
package com.dalsaria.education.payment;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.zenderex.cymelia.pay.PayDefaultConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cymelia.CymeLia;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InitTest {

    @Test
    public void aSetTopChannelPaymentThroughTheBridgeEndsUnpaid() {
        Init.initCymeLia(RuntimeEnvironment.getApplication());

        // Starts at 0, which matches neither the paid code (-1) nor the unpaid code (1), so a
        // callback that never ran fails the assertion.
        final int[] code = {0};
        PayDefaultConfig config = new PayDefaultConfig.PayBuilder()
                .setOrderNumber("o-1")
                .setProductPrice("30")
                .setProductId("7")
                .setProductName("VIP")
                .setPayCallback((c, message) -> code[0] = c)
                .build();
        // A created Robolectric activity gives the pay call a real Activity to start from.
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        // The assertion reads code[0] right after this returns, so the callback must already have
        // run by then.
        CymeLia.getInstance().pay(activity, config);

        // -1 would be paid; the bridge reports 1 for a payment that did not go through.
        assertEquals(1, code[0]);
    }
}
