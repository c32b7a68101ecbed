package com.dalsaria.education.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.dalsaria.education.R;
import com.dalsaria.education.ScreenTestSupport;
import com.dalsaria.education.ui.main.MainActivity;
import android.support.v7.widget.RecyclerView;
import com.dalsaria.education.StandInServerRule;
import com.renvenia.provider.dal.prefs.SpUtil;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class SplashActivityTest {

    @ClassRule
    public static final StandInServerRule SERVER = new StandInServerRule();

    @Test
    public void aFirstRunAsksForTheAgreementAndGoesOnOnceItIsAccepted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        Robolectric.buildActivity(SplashActivity.class, launch).setup();

        Dialog agreement = awaitDialogWith(R.id.agreeGoOnTv);
        assertNotNull("the agreement is asked on a first run", agreement);
        agreement.findViewById(R.id.agreeGoOnTv).performClick();

        assertTrue(SpUtil.getLong(SpUtil.SpKey.SP_KEY_AGREEMENT_TIME, -1) >= 0);
        assertNotNull("then the permissions are explained", awaitDialogWith(R.id.permissionOk));
    }

    @Test
    public void onceAgreedTheSplashOpensTheMainScreenWithTheServersRows() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SpUtil.putLong(SpUtil.SpKey.SP_KEY_AGREEMENT_TIME, System.currentTimeMillis());
        SpUtil.putString(SpUtil.SpKey.SP_KEY_IS_NEED_GUIDE, "1"); // the grade guide was answered before
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        Robolectric.buildActivity(SplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();

        Intent[] next = new Intent[1];
        ScreenTestSupport.await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertNotNull("the splash goes on by itself", next[0]);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        awaitDialogWith(R.id.mobileEnterOk).findViewById(R.id.mobileEnterOk).performClick(); // a TV shows its notice first
        RecyclerView rows = main.findViewById(R.id.recyclerView);
        ScreenTestSupport.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        assertTrue("the home rows come from the server", rows.getAdapter().getItemCount() > 0);
    }

    private static Dialog awaitDialogWith(int viewId) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && dialog.findViewById(viewId) != null) {
                return dialog;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        return null;
    }
}
