/*
 * Checks the application's record syncing. startDelayedInit, which a first run leaves undone,
 * restores the user and refreshes the play-record list once. A VideoPlayRecordChangeEvent posted
 * afterwards must then lead to at least one more PlayRecordListChangeEvent on the same EventBus.
 */
package com.dalsaria.education;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static com.dalsaria.education.ScreenTestSupport.await;


import com.dalsaria.education.ui.base.event.PlayRecordListChangeEvent;
import com.dalsaria.education.ui.base.event.VideoPlayRecordChangeEvent;
import com.renvenia.provider.support.bus.EventBus;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;


@RunWith(RobolectricTestRunner.class)
public class TV_applicationTest {

    @ClassRule
    public static final StandInServerRule SERVER = new StandInServerRule();

    @Test
    public void afterTheAgreementAPlayRecordChangeSyncsTheRecordList() {
        TV_application app = (TV_application) RuntimeEnvironment.getApplication();
        // A first run (no agreement time stored) leaves the delayed start-up undone.
        assertNull(app.getUuid());

        List<PlayRecordListChangeEvent> events = new ArrayList<>();
        EventBus.getInstance().register(PlayRecordListChangeEvent.class).subscribe(events::add);
        // The subscription above is in place before this call, so the first refresh is counted.
        app.startDelayedInit();
        // the user restore refreshes the records once
        await(() -> app.getUuid() != null && events.size() == 1);

        EventBus.getInstance().post(new VideoPlayRecordChangeEvent(VideoPlayRecordChangeEvent.STATUS_ADD));
        // (an application of an earlier test in this JVM may have subscribed to the same bus too)
        await(() -> events.size() >= 2);
        // await has already asserted the count; this states it once more as the test's own result.
        assertTrue(events.size() >= 2);
    }
}
