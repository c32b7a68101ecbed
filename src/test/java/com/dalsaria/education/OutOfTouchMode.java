package com.dalsaria.education;

import android.app.Instrumentation;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Every test and StartRun run as on a TV, out of touch mode (Robolectric starts in touch mode, and
 * BaseActivity hands the window's mode to DisplayUtil). Robolectric finds this plugin through
 * META-INF/services and calls it as each test sets up its application.
 */
public class OutOfTouchMode implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        new Instrumentation().setInTouchMode(false);
    }
}
