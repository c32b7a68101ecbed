/*
 * Drives up to twelve screens in one run. For each one the intent is resolved to an activity class
 * and the activity is built. Then up to 150 looper steps follow: known dialogs are answered, keys
 * from -Dkeys are sent, and the loop watches for the next started activity. A final screenshot is
 * then saved. save and draw render the activity's decor, with a dialog centred over it when one is
 * given, to a PNG.
 */
package com.dalsaria.education;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

/**
 * The program's start: Robolectric creates TV_application from the manifest, then the launcher
 * activity (or, with -Dlink=dalsaria://education/..., the activity that takes the link) opens and
 * each activity the app starts after it; a screenshot of each screen goes to target/screens/.
 * The agreement dialog of a first run is answered with "agree", the permission dialog and the main
 * screen's notice with "OK", the system's permission request with "allow" and the grade guide with
 * its first grade. With -Dkeys=DPAD_UP,DPAD_RIGHT,ENTER,... the remote's keys (KeyEvent names
 * without KEYCODE_) go, one every half second from 8 s after a screen opens, to the dialog or
 * screen in front, with a screenshot after each; -Duser=NAME signs NAME in first (the phone scans
 * the login code). The run is out of touch mode, as on a TV (OutOfTouchMode).
 * Not a test: run it with mvn -B -ntp -o test -Dtest=StartRun -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class StartRun {

    @ClassRule
    public static final StandInServerRule SERVER = new StandInServerRule();

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric's MediaPlayer plays what it is told of: the server's media as ten-minute videos
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        // playControl reads the server's URL, which the class rule has already started.
        SERVER.playControl("run-key");
        String user = System.getProperty("user", "");
        // Signing in comes before the first screen, so that screen starts with the user already
        // switched in.
        if (!user.isEmpty()) ScreenTestSupport.signIn(SERVER, user);
        File dir = new File("target/screens");
        dir.mkdirs();
        String link = System.getProperty("link");
        Intent intent = link == null || link.isEmpty()
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(app.getPackageName());
        String[] keys = System.getProperty("keys", "").split(",");
        // Splitting an empty property yields one empty string, so the index starts at the end and
        // no key is sent; with keys=UP,ENTER it starts at 0.
        int key = keys[0].isEmpty() ? keys.length : 0;
        // Ends after screen 12, or earlier when a screen starts no activity within its ticks.
        for (int screen = 1; intent != null && screen <= 12; screen++) {
            if (intent.getComponent() == null) { // an implicit intent goes to the activity that takes it, as the system resolves it
                intent.setClassName(app, app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
            }
            String name = intent.getComponent().getClassName();
            Class<? extends Activity> type;
            try {
                // asSubclass throws ClassCastException for a class that is not an Activity.
                type = Class.forName(name).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                System.out.println("StartRun: " + name + " is not in the build; the run stops here");
                break;
            }
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // The note makes it visible in the output when the run has slipped back into touch
            // mode.
            System.out.println("StartRun: screen " + screen + " " + name + (activity.getWindow().getDecorView().isInTouchMode() ? " (touch mode)" : ""));
            // Cleared so the tick loop below runs until this screen starts another activity.
            intent = null;
            // answered keeps a dialog that stays in front from being saved and clicked again on
            // later ticks.
            Dialog answered = null;
            int dialogs = 0;
            // 150 ticks of 100 ms give each screen 15 s of looper time; keys start at tick 80,
            // which is 8 s, and go every fifth tick, which is half a second.
            for (int tick = 0; tick < 150 && intent == null; tick++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing() && dialog != answered) {
                    View agree = dialog.findViewById(R.id.agreeGoOnTv);
                    // The buttons are tried in a fixed order: agreement, then permission, then the
                    // main screen's notice.
                    if (agree == null) agree = dialog.findViewById(R.id.permissionOk);
                    if (agree == null) agree = dialog.findViewById(R.id.mobileEnterOk);
                    View grades = dialog.findViewById(R.id.gradeFirstGuideRv);
                    // A grade guide is answered by clicking its first row, and only once the list
                    // has children.
                    if (grades instanceof ViewGroup && ((ViewGroup) grades).getChildCount() > 0) {
                        agree = ((ViewGroup) grades).getChildAt(0);
                    }
                    // A dialog with no known button and no grade list is saved once but not
                    // clicked; a grade list that is still empty is left for a later tick.
                    if (agree != null || grades == null) {
                        answered = dialog;
                        // ++dialogs numbers this screen's dialogs from 1 in the file names.
                        save(activity, dialog, new File(dir, screen + "-" + type.getSimpleName() + "-dialog" + ++dialogs + ".png"));
                        if (agree != null) agree.performClick();
                    }
                }
                if (tick >= 80 && tick % 5 == 0 && key < keys.length) {
                    // For example "DPAD_UP" becomes KEYCODE_DPAD_UP; an unknown name gives
                    // KEYCODE_UNKNOWN.
                    int code = KeyEvent.keyCodeFromString("KEYCODE_" + keys[key++]);
                    boolean toDialog = dialog != null && dialog.isShowing() // not a toast's window
                            && (dialog.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0;
                    KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, code);
                    View window = (toDialog ? dialog.getWindow() : activity.getWindow()).getDecorView();
                    // Focus is read before the key goes down, so an unhandled arrow moves on from
                    // where focus was at that moment.
                    View focused = window.findFocus();
                    if (!(toDialog ? dialog.dispatchKeyEvent(down) : activity.dispatchKeyEvent(down))) {
                        // unhandled arrows move focus, as the window's input queue does (from no focus, to the default one)
                        int[] keyDirs = {KeyEvent.KEYCODE_DPAD_UP, View.FOCUS_UP, KeyEvent.KEYCODE_DPAD_DOWN, View.FOCUS_DOWN,
                                KeyEvent.KEYCODE_DPAD_LEFT, View.FOCUS_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT, View.FOCUS_RIGHT};
                        for (int k = 0; k < keyDirs.length; k += 2) {
                            if (code != keyDirs[k]) continue;
                            View next = focused == null ? null : focused.focusSearch(keyDirs[k + 1]);
                            if (next != null) next.requestFocus(keyDirs[k + 1]);
                            else if (focused == null) window.restoreDefaultFocus();
                        }
                    }
                    // changeAction copies the key down with ACTION_UP, so every down sent has its
                    // matching up.
                    KeyEvent up = KeyEvent.changeAction(down, KeyEvent.ACTION_UP);
                    if (toDialog) dialog.dispatchKeyEvent(up); else activity.dispatchKeyEvent(up);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    // The dialog is drawn only if it still shows after the key; key was already
                    // incremented, so keys[key - 1] names the key just sent, as in
                    // "-key2-DPAD_RIGHT" for the second key.
                    save(activity, toDialog && dialog.isShowing() ? dialog : null,
                            new File(dir, screen + "-" + type.getSimpleName() + "-key" + key + "-" + keys[key - 1] + ".png"));
                }
                // Consumes the next started activity; a non-null one ends the tick loop and
                // becomes the next screen.
                intent = shadowOf(app).getNextStartedActivity();
                ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
                // An implicit intent together with a pending permission request is taken as the
                // system's permission screen: the permissions are granted, the activity gets a
                // result array of zeros, which is PERMISSION_GRANTED, and the intent is dropped.
                if (intent != null && intent.getComponent() == null && asked != null) {
                    shadowOf(app).grantPermissions(asked.requestedPermissions);
                    activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
                    intent = null;
                }
            }
            // Saved after the ticks, so it shows the screen as it stood when the next activity
            // started or its 15 s ran out.
            save(activity, null, new File(dir, screen + "-" + type.getSimpleName() + ".png"));
        }
    }

    private static void save(Activity activity, Dialog dialog, File file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // At least 1×1, because createBitmap rejects a zero width or height, as a decor that was
        // never laid out would have.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        draw(decor, canvas);
        if (dialog != null) {
            View top = dialog.getWindow().getDecorView();
            // Centres the dialog's decor over the activity's, the default place of a dialog
            // window.
            canvas.translate((bitmap.getWidth() - top.getWidth()) / 2f, (bitmap.getHeight() - top.getHeight()) / 2f);
            draw(top, canvas);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("StartRun: saved " + file);
    }

    /**
     * Robolectric's window draws no frames, so the frame time that view animations read stays 0
     * and an animation started by this draw (a layout's fade-in) would stay at its first frame:
     * the first draw starts them at the present time, the second shows them a few seconds on.
     */
    private static void draw(View root, Canvas canvas) throws Exception {
        // The root must be attached to a window, or info is null and the next line throws
        // NullPointerException.
        Field attachInfo = View.class.getDeclaredField("mAttachInfo");
        attachInfo.setAccessible(true);
        Object info = attachInfo.get(root);
        Field drawingTime = info.getClass().getDeclaredField("mDrawingTime");
        drawingTime.setAccessible(true);
        drawingTime.setLong(info, SystemClock.uptimeMillis());
        root.draw(canvas);
        drawingTime.setLong(info, SystemClock.uptimeMillis() + 10_000);
        root.draw(canvas);
    }
}
