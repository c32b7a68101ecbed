/*
 * Helpers for screen tests under Robolectric. signIn, buyVip and payScan run the QR login and
 * payment flows against the rule's server. await and idle advance the main looper in 100 ms steps
 * through idleFor, sleeping briefly each step so background threads get real time to post back.
 * startSplash stores the answered-agreement state and the permissions that startToMainScreen
 * relies on, and readQr, collect, throughJump and awaitDialogWith inspect what the screens put up.
 */
package com.dalsaria.education;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalsaria.education.TV_application;
import com.dalsaria.education.ui.base.event.PlayRecordListChangeEvent;
import com.dalsaria.education.ui.main.MainActivity;
import com.dalsaria.education.ui.splash.SplashActivity;
import com.renvenia.provider.api.UserApi;
import com.renvenia.provider.dal.net.http.entity.login.QREntity;
import com.renvenia.provider.dal.net.http.entity.login.UserInfoEntity;
import com.renvenia.provider.dal.prefs.SpUtil;
import com.renvenia.provider.support.bus.EventBus;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import io.reactivex.disposables.Disposable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/** Sign-in as LoginActivity does it (QR code, the phone scans, the TV polls) and waiting on the main looper. */
public final class ScreenTestSupport {

    private ScreenTestSupport() {
    }

    /**
     * Runs the QR login in order: a random UUID asks for a code, the server is told the phone
     * scanned it under the nickname, and the login by that code returns the user; blockingFirst
     * waits for each reply on this thread.
     */
    public static UserInfoEntity signIn(StandInServerRule server, String nickname) {
        UserApi api = TV_application.getInstance().component.getUserApi();
        QREntity qr = api.getLoginQrCode(UUID.randomUUID().toString()).blockingFirst();
        server.server().confirmScan(qr.getUuid(), nickname);
        UserInfoEntity user = api.loginByQrCode(qr.getUuid()).blockingFirst();
        // the sign-in syncs the user's play records in the background: let it land first
        List<PlayRecordListChangeEvent> synced = new ArrayList<>();
        // The subscription comes before switchUser, because an event posted before it would be
        // missed and the await below would then fail.
        Disposable sync = EventBus.getInstance().register(PlayRecordListChangeEvent.class).subscribe(synced::add);
        TV_application.getInstance().switchUser(user.getUserIdDefaultNotLogin(), user);
        await(() -> !synced.isEmpty());
        // Disposing keeps the list from growing when later code posts the same event.
        sync.dispose();
        return user;
    }

    /** Runs the main looper (and lets the background threads work) until the condition holds; fails the test if it never does. */
    public static void await(BooleanSupplier condition) {
        // Checked before any idling, so a condition that already holds returns without moving the
        // looper.
        boolean met = condition.getAsBoolean();
        // At most 400 steps of 100 ms looper time, each with 20 ms of sleep: about 8 seconds of
        // real time and 40 seconds of looper time before the test fails.
        for (int i = 0; i < 400 && !met; i++) {
            idleFor(100);
            met = condition.getAsBoolean();
        }
        assertTrue("the awaited condition never came true", met);
    }

    /** Runs the main looper and the background threads (on real time) for a fixed time: for what must not happen. */
    public static void idle(long millis) {
        // Bounded by the real clock rather than looper time; for example idle(1000) fits at most
        // about 50 steps of 20 ms sleep, moving the looper up to about 5 seconds on.
        for (long end = System.nanoTime() + millis * 1_000_000; System.nanoTime() < end; ) {
            idleFor(100);
        }
    }

    private static void idleFor(long millis) {
        // Runs every main-looper task due within the span and moves the looper's clock forward;
        // the sleep after it gives background threads real time to post results.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            // An interrupt becomes a test failure, since the helpers declare no
            // InterruptedException.
            throw new AssertionError(e);
        }
    }

    /** Signs in a user who paid for the all-subject VIP (goods 501): the phone scans, the test marks the order paid. */
    public static UserInfoEntity buyVip(StandInServerRule server, String nickname) throws IOException {
        // The first sign-in supplies the user id that the order needs; the second reads the user
        // again after the payment and returns that entity.
        UserInfoEntity user = signIn(server, nickname);
        payScan(server, "goods_id=501&userid=" + user.getUserid());
        return signIn(server, nickname);
    }

    /** The phone opens a pay code's link (its query given): the server makes the order, which the test marks paid. */
    public static void payScan(StandInServerRule server, String query) throws IOException {
        try (InputStream in = new URL(server.server().baseUrl() + "pay/scan?" + query).openStream()) {
            // The reply is split on spaces and its second word is marked paid; a reply without a
            // space throws ArrayIndexOutOfBoundsException.
            server.server().markPaid(new String(in.readAllBytes(), StandardCharsets.UTF_8).split(" ")[1]);
        }
    }

    /** What a phone reads from the code an ImageView shows (the app's codes have a one-module margin, so they are read as pure codes). */
    public static String readQr(ImageView qr) throws NotFoundException {
        // The cast requires the ImageView to hold a BitmapDrawable; any other drawable throws
        // ClassCastException.
        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // Copies all pixels row by row with a stride equal to the width, the packed ARGB array
        // that RGBLuminanceSource takes.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // PURE_BARCODE tells ZXing the image holds the code alone; decode throws NotFoundException
        // when it reads nothing.
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    /** Opens the jump screen that the app started last and gives the intent of the screen it starts in turn. */
    public static Intent throughJump(Class<? extends Activity> jumpScreen) {
        // Each getNextStartedActivity call consumes one recorded intent, so the first takes the
        // jump screen's own intent and the second takes the one that screen started during setup.
        Robolectric.buildActivity(jumpScreen, shadowOf(TV_application.getInstance()).getNextStartedActivity()).setup();
        return shadowOf(TV_application.getInstance()).getNextStartedActivity();
    }

    /**
     * The program's start once the agreement and the grade guide were answered before: the launcher's
     * splash goes on by itself to the screen it opens, MainActivity, whose notice a TV shows first (answered OK).
     */
    public static MainActivity startToMainScreen() {
        Application app = RuntimeEnvironment.getApplication();
        startSplash();
        Intent[] next = new Intent[1];
        // The array lets the lambda keep the intent it consumed, since a second
        // getNextStartedActivity call would no longer return it.
        await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        // Waits for the dialog that holds the notice's OK button and clicks it; await fails the
        // test if that dialog never shows.
        awaitDialogWith(R.id.mobileEnterOk).findViewById(R.id.mobileEnterOk).performClick();
        return main;
    }

    /** The launcher's splash screen, started once the agreement and the permissions were given. */
    public static SplashActivity startSplash() {
        Application app = RuntimeEnvironment.getApplication();
        // A stored agreement time and the guide flag "1" make the start behave as if both
        // questions were already answered, as startToMainScreen's description requires.
        SpUtil.putLong(SpUtil.SpKey.SP_KEY_AGREEMENT_TIME, System.currentTimeMillis());
        SpUtil.putString(SpUtil.SpKey.SP_KEY_IS_NEED_GUIDE, "1");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // The launch intent the package manager gives for the app's package makes the manifest's
        // launcher activity the one that is built.
        return Robolectric.buildActivity(SplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
    }

    /** Adds the view and each view under it that is of the type to the list. */
    public static <T> void collect(View view, Class<T> type, List<T> out) {
        // Pre-order: a view is added before its children, and children in their index order.
        if (type.isInstance(view)) out.add(type.cast(view));
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), type, out);
    }

    /** The dialog in front that holds the view, once it shows (null if none does). */
    public static Dialog awaitDialogWith(int viewId) {
        Dialog[] shown = new Dialog[1];
        await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The assignment inside the condition keeps the dialog last checked, which the method
            // then returns.
            return dialog != null && dialog.isShowing() && (shown[0] = dialog).findViewById(viewId) != null;
        });
        return shown[0] != null && shown[0].findViewById(viewId) != null ? shown[0] : null;
    }
}
