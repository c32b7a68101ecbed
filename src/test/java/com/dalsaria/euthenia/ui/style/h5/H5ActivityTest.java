/*
 * Opens an H5 page through H5Navigator, as an ad click would, then builds H5Activity from the
 * intent that call started. It checks that the web view loaded exactly that page and that a
 * home-key broadcast finishes the activity.
 */
package com.dalsaria.euthenia.ui.style.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dalsaria.education.StandInServerRule;
import com.dalsaria.education.TV_application;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class H5ActivityTest {

    @ClassRule
    public static final StandInServerRule SERVER = new StandInServerRule();

    @Test
    public void anH5AdOpensItsPageFullScreenAndHomeClosesIt() {
        TV_application app = TV_application.getInstance();
        app.startDelayedInit();
        String page = SERVER.server().baseUrl() + "h5/learnreport?user_id=0";
        // as an ad's click opens it
        H5Navigator.getInstance().init().openH5(page, true);
        Intent intent = shadowOf(app).getNextStartedActivity();
        ActivityController<H5Activity> screen = Robolectric.buildActivity(H5Activity.class, intent).setup();
        H5Activity activity = screen.get();

        // the page's layout: the loading spinner's container, then the web view
        ViewGroup content = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // Index 1 depends on the layout's child order, with the spinner's container at index 0.
        // Reordering that layout breaks this cast.
        WebView web = (WebView) content.getChildAt(1);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());

        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        // The broadcast is queued on the main looper. Idling the looper delivers it to the
        // registered receivers before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // the screen goes as the system ends a finished one, so no started screen outlives the test
        screen.pause().stop().destroy();
    }
}
