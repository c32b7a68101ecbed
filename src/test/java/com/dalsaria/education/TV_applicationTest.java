package com.dalsaria.education;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalsaria.education.ui.base.event.PlayRecordListChangeEvent;
import com.dalsaria.education.ui.base.event.VideoPlayRecordChangeEvent;
import com.renvenia.provider.support.bus.EventBus;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class TV_applicationTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Robolectric makes System.loadLibrary a no-op: the dbsecret stand-in is loaded by path.
        try {
            System.load(new File("target/native/libdbsecret.so").getAbsolutePath());
        } catch (UnsatisfiedLinkError alreadyLoaded) {
        }
        server = StandInServer.start(0);
        System.setProperty("api.host", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("api.host");
    }

    @Test
    public void afterTheAgreementAPlayRecordChangeSyncsTheRecordList() {
        TV_application app = (TV_application) RuntimeEnvironment.getApplication();
        // A first run (no agreement time stored) leaves the delayed start-up undone.
        assertNull(app.getUuid());

        List<PlayRecordListChangeEvent> events = new ArrayList<>();
        EventBus.getInstance().register(PlayRecordListChangeEvent.class).subscribe(events::add);
        app.startDelayedInit();
        // the user restore refreshes the records once
        await(() -> app.getUuid() != null && events.size() == 1);

        EventBus.getInstance().post(new VideoPlayRecordChangeEvent(VideoPlayRecordChangeEvent.STATUS_ADD));
        await(() -> events.size() == 2);
        assertEquals(2, events.size());
    }

    private static void await(BooleanSupplier condition) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
