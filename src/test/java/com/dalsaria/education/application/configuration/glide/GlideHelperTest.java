/*
 * Builds a plain Activity under Robolectric's bare Application and checks that GlideHelper.with
 * returns an AppRequestManager whose load gives an AppRequestBuilder.
 */
package com.dalsaria.education.application.configuration.glide;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GlideHelperTest {

    /** Glide makes the app's request manager (the app module's factory), so GlideHelper's cast holds. */
    @Test
    public void glideHandsOutTheAppRequestManagerAndItsBuilders() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppRequestManager manager = GlideHelper.with(activity);
        // load only builds the request and into() is never called, so no connection to the URL is
        // made.
        assertTrue(manager.load("http://localhost/cover.png") instanceof AppRequestBuilder);
    }
}
