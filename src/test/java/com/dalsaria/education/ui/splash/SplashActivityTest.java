/*
 * Walks the app's start-up. The launcher intent must open SplashActivity; a first run asks for the
 * agreement and then explains permissions; an agreed run goes on by itself to MainActivity with
 * rows from the server; and the splash picture's skip button leads to the main screen. Waiting for
 * dialogs, views and started activities is left to ScreenTestSupport.
 */
package com.dalsaria.education.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.dalsaria.education.R;
import com.dalsaria.education.ScreenTestSupport;
import com.dalsaria.education.ui.main.MainActivity;
import android.support.v7.widget.RecyclerView;
import com.dalsaria.education.StandInServerRule;
import com.renvenia.provider.dal.prefs.SpUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class SplashActivityTest {

    @ClassRule
    public static final StandInServerRule SERVER = new StandInServerRule();

    @Test
    public void aFirstRunAsksForTheAgreementAndGoesOnOnceItIsAccepted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Taken from the package manager, so the manifest's launcher entry is what is tested, not
        // a hand-made intent.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        Robolectric.buildActivity(SplashActivity.class, launch).setup();

        Dialog agreement = ScreenTestSupport.awaitDialogWith(R.id.agreeGoOnTv);
        // A null dialog fails here with this message.
        assertNotNull("the agreement is asked on a first run", agreement);
        agreement.findViewById(R.id.agreeGoOnTv).performClick();

        // The default -1 would come back if nothing were stored, so any value of 0 or more proves
        // the accept wrote the time.
        assertTrue(SpUtil.getLong(SpUtil.SpKey.SP_KEY_AGREEMENT_TIME, -1) >= 0);
        assertNotNull("then the permissions are explained", ScreenTestSupport.awaitDialogWith(R.id.permissionOk));
    }

    @Test
    public void onceAgreedTheSplashOpensTheMainScreenWithTheServersRows() throws Exception {
        MainActivity main = ScreenTestSupport.startToMainScreen();
        assertEquals("the splash goes on by itself to the main screen", MainActivity.class.getName(),
                main.getIntent().getComponent().getClassName());
        RecyclerView rows = main.findViewById(R.id.recyclerView);
        // The adapter can be set after the screen opens, so both its presence and its count are
        // waited on.
        ScreenTestSupport.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        assertTrue("the home rows come from the server", rows.getAdapter().getItemCount() > 0);
        // Glide requests for this screen are not paused, so its images may load.
        assertFalse("the screen's pictures load", Glide.with(main).isPaused());
    }

    @Test
    public void theSkipButtonOfASplashPictureWithoutAJumpGoesOnToTheMainScreen() {
        SplashActivity splash = ScreenTestSupport.startSplash();
        // the stand-in server's splash picture has no jump
        List<LottieAnimationView> skip = new ArrayList<>();
        ScreenTestSupport.await(() -> {
            // The skip button is found by type in the whole decor view, searched again on each
            // pass since it is added later.
            ScreenTestSupport.collect(splash.getWindow().getDecorView(), LottieAnimationView.class, skip);
            return !skip.isEmpty();
        });
        skip.get(0).performClick();
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the one-slot array keeps the
        // intent from the same call that found it.
        ScreenTestSupport.await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
    }
}
