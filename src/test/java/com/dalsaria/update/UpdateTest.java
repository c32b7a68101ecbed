/*
 * Runs Update's check against a StandInServer started for each test, with the api.host system
 * property pointing requests at it. With a version code of 17, the check offers an update and
 * opens UpdateDialog showing the server's version. The dialog's button then starts a download of
 * the server's apk. With the default version code, nothing is offered and no activity starts.
 */
package com.dalsaria.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.bridelor.downloader.entities.DownloadEntry;
import com.dalsaria.education.R;
import com.dalsaria.update.view.UpdateDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpdateTest {
    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which server.port() then reports.
        server = StandInServer.start(0);
        System.setProperty("api.host", "localhost:" + server.port());
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // The property is cleared and the server stopped after every test, so each test gets its
        // own server and port.
        System.clearProperty("api.host");
        server.stop();
    }

    /** Runs the check as the app does (UpdateChecker) and returns whether an update was offered. */
    private boolean check() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final boolean[] offered = new boolean[1];
        final CountDownLatch done = new CountDownLatch(1);
        // whetherUpdate stores the answer and then releases the latch, so offered is read only
        // after the callback has run. If no callback comes within ten seconds, the assertion fails
        // instead of hanging.
        Update update = new Update(activity, "YOUR_UPDATE_APP_KEY");
        update.setUpdateLisener(new Update.UpdateCallback() {
            @Override public void whetherUpdate(boolean u) { offered[0] = u; done.countDown(); }
            @Override public void onUpdateDialogShow() {}
            @Override public void onUpdateDialogDismiss() {}
        });
        update.startUpdate(false);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return offered[0];
    }

    @Test
    public void aNewerVersionOnTheServerOpensTheUpdateDialogWithIt() throws Exception {
        // The installed version code is raised to 17 in the package info Robolectric keeps for the
        // app, before the check runs.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 17;

        assertTrue(check());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(UpdateDialog.class.getName(), started.getComponent().getClassName());
        UpdateDialog dialog = Robolectric.buildActivity(UpdateDialog.class, started).setup().get();
        assertEquals("V1.3.8", ((TextView) dialog.findViewById(R.id.tv_version)).getText().toString());

        dialog.findViewById(R.id.btn_now).performClick();
        DownloadEntry entry = (DownloadEntry) shadowOf(app).getNextStartedService().getSerializableExtra("key_download_entry");
        assertEquals(server.baseUrl() + "media/app.apk", entry.url);
    }

    @Test
    public void theCurrentVersionOpensNoDialog() throws Exception {
        assertFalse(check());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
