/*
 * Initialises DalsariaAdManager with local-dev keys and the dalsaria channel, then builds a splash
 * ad container and opens it. The test expects the display listener's onFailed, so a splash screen
 * waiting on the ad would carry on.
 */
package com.dalsaria.euthenia.manager;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dalsaria.euthenia.ui.IAdContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DalsariaAdManagerTest {

    @Test
    public void theSplashAdAnswersNoAdSoTheSplashGoesOn() {
        Application app = RuntimeEnvironment.getApplication();
        DalsariaAdManager.init(app, "local-dev", "local-dev", "dalsaria");

        IAdContainer container = DalsariaAdManager.getInstance().createSplashAdContainer(app);
        assertNotNull(container);
        final boolean[] failed = {false};
        container.setOnAdDisplayListener(new OnAdDisplayListener() {
            @Override public void onFetch() {}
            @Override public void onFailed(Throwable e) { failed[0] = true; }
            @Override public void onDisplaying() {}
            @Override public void onTriggered() {}
            @Override public void onFinished() {}
            @Override public void onSkipped() {}
            @Override public void onTerminated() {}
            @Override public void onClosed() {}
        });
        // The failure must be reported before open returns, because the assertion follows at once
        // with no waiting. A failure delivered later would leave failed false and fail the test.
        container.open(false);
        assertTrue(failed[0]);
    }
}
