/*
 * Follows the TV sign-in from the main screen's login button to LoginActivity, then plays the
 * phone's part. It decodes the shown QR code with ScreenTestSupport.readQr and opens the address
 * it holds over HTTP. The test then waits for the login screen to finish and checks that the event
 * bus got a login event and the application reports a logged-in user. The event subscription is
 * made first so that no event is missed.
 */
package com.dalsaria.education.ui.login;

import static com.dalsaria.education.ScreenTestSupport.await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import com.dalsaria.education.R;
import com.dalsaria.education.ScreenTestSupport;
import com.dalsaria.education.TV_application;
import com.dalsaria.education.ui.main.MainActivity;
import com.dalsaria.education.ui.login.event.LoginEvent;
import com.renvenia.provider.support.bus.EventBus;

import com.dalsaria.education.StandInServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;


@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @ClassRule
    public static final StandInServerRule SERVER = new StandInServerRule();

    @Test
    public void scanningTheQrCodeSignsTheTvIn() throws Exception {
        List<LoginEvent> events = new ArrayList<>();
        EventBus.getInstance().register(LoginEvent.class).subscribe(events::add);
        // as the main screen's title bar opens it on a TV (a touch screen opens WXEntryActivity)
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_login).performClick();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        ImageView qr = activity.findViewById(R.id.activity_login_qr_code_iv);
        // The QR image is set only after the code has been fetched, so the address is read once a
        // drawable exists.
        await(() -> qr.getDrawable() != null);

        // the phone: reads the QR code and opens its address
        String url = ScreenTestSupport.readQr(qr);
        try (InputStream in = new URL(url).openStream()) {
            // The body is read in full so the request completes; its content is not used.
            in.readAllBytes();
        }

        await(activity::isFinishing);
        assertTrue(activity.isFinishing());
        // Only the latest event is checked, so events posted earlier, for example during start-up,
        // do not affect the result.
        assertEquals(LoginEvent.LOGIN_TYPE_LOGIN, events.get(events.size() - 1).getLoginType());
        assertTrue(TV_application.getInstance().getUserInfo().isLogin());
    }

}
