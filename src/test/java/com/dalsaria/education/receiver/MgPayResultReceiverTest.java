/*
 * Calls MgPayResultReceiver.onReceive directly with hand-built intents and counts the
 * MgPayResultEvent objects that reach a subscriber on the EventBus. The payStatus extra decides
 * whether an event is posted at all. Unregistering the same Flowable that register returned stops
 * any further delivery to it.
 */
package com.dalsaria.education.receiver;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.dalsaria.education.ui.pay.event.MgPayResultEvent;
import com.renvenia.provider.support.bus.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Flowable;

/**
 * A paid result broadcast reaches the pay screens through the event bus; others and unregistered
 * screens get nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MgPayResultReceiverTest {

    @Test
    public void onlyAPaidResultIsPostedToRegisteredScreens() {
        List<MgPayResultEvent> received = new ArrayList<>();
        // Registering and subscribing both happen before the first onReceive, so every event the
        // receiver posts lands in received.
        Flowable<MgPayResultEvent> results = EventBus.getInstance().register(MgPayResultEvent.class);
        results.subscribe(received::add);
        MgPayResultReceiver receiver = new MgPayResultReceiver();

        // payStatus 0 for order o1 posts nothing, and payStatus 1 for o2 posts one event, so the
        // count after both calls is 1.
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent().putExtra("payStatus", 0).putExtra("cpOrderNo", "o1"));
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent().putExtra("payStatus", 1).putExtra("cpOrderNo", "o2"));
        assertEquals(1, received.size());

        // Unregisters the exact Flowable instance subscribed above. The later paid result for o3
        // then leaves the count at 1.
        EventBus.getInstance().unregister(MgPayResultEvent.class, results);
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent().putExtra("payStatus", 1).putExtra("cpOrderNo", "o3"));
        assertEquals(1, received.size());
    }
}
