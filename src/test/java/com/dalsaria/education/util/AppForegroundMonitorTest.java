/*
 * Checks that AppForegroundMonitor, registered as the application's activity lifecycle callbacks,
 * reports the app coming to the foreground once and going to the background once, even while two
 * started activities overlap.
 */
package com.dalsaria.education.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppForegroundMonitorTest {

    @Test
    public void theListenerHearsTheAppComeAndGoOnceAcrossTwoScreens() {
        // Registration has to happen before the activities are built, because only lifecycle
        // events that come after it reach the monitor.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(AppForegroundMonitor.getInstance());
        final StringBuilder events = new StringBuilder();
        AppForegroundMonitor.getInstance().setListener(new AppForegroundMonitor.AppForegroundListener() {
            @Override
            public void onForeground() {
                events.append("F");
            }

            @Override
            public void onBackground() {
                events.append("B");
            }
        });

        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).create().start();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).create().start();
        first.stop();
        // The second activity is still started, so stopping the first must not count as going to
        // the background. Only F has been recorded so far.
        assertEquals("F", events.toString());
        second.stop();
        assertEquals("FB", events.toString());
    }
}
