/*
 * Puts the Robolectric environment out of touch mode in two ways. The lifecycle hook turns touch
 * mode off through Instrumentation before each test's application is set up. The TvResources
 * shadow answers false for the framework's default touch-mode flag and passes every other boolean
 * to the real Resources.
 */
package com.dalsaria.education;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Instrumentation;
import android.content.res.Resources;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Every test and StartRun run as on a TV, out of touch mode (Robolectric starts in touch mode, and
 * BaseActivity hands the window's mode to DisplayUtil). Robolectric finds this plugin through
 * META-INF/services and calls it as each test sets up its application: the windows are then out of
 * touch mode. A view not yet in a window (BaseActivity asks its decor in onCreate) reads the
 * framework's default, which a TV sets to false: robolectric.properties names TvResources for it.
 */
public class OutOfTouchMode implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        new Instrumentation().setInTouchMode(false);
    }

    /** The framework's setting config_defaultInTouchMode as a TV has it: false. */
    @Implements(Resources.class)
    public static class TvResources extends ShadowResources {
        @RealObject
        private Resources real;

        @Implementation
        protected boolean getBoolean(int id) {
            // Short-circuits: for config_defaultInTouchMode the comparison is false and the real
            // lookup is skipped, and any other id returns what the unshadowed Resources gives.
            return id != com.android.internal.R.bool.config_defaultInTouchMode && reflector(Original.class, real).getBoolean(id);
        }

        @ForType(Resources.class)
        interface Original {
            @Direct
            boolean getBoolean(int id);
        }
    }
}
