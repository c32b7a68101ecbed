/*
 * Follows pushed messages against the rule's server. They arrive through UmengPushIntentService or
 * through broadcasts with the cn.jpush actions, and lead to DBMessageActivity, to a jump intent
 * into an installed package, or to a DownloadService start. Installs are simulated by adding a
 * package to the shadow package manager and broadcasting ACTION_PACKAGE_ADDED. The server's
 * recorded /push requests are read back as reports.
 */
package com.dalsaria.msg.push;

import static com.dalsaria.education.ScreenTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.bridelor.downloader.entities.DownloadEntry;
import com.dalsaria.downloader.core.DownloadService;
import com.dalsaria.education.StandInServerRule;
import com.dalsaria.msg.push.service.UmengPushIntentService;
import com.dalsaria.msg.push.ui.DBMessageActivity;
import com.dalsaria.msg.push.util.PreferencesUtil;

import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * A pushed message reaches the user as the push channels hand it on: the Umeng service and the
 * JPush receiver give it to the push centre, which shows it or has the agreement receiver jump to its
 * app; an app downloaded for a message is reported to the server once installed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class PushTest {

    @ClassRule
    public static final StandInServerRule SERVER = new StandInServerRule();

    /**
     * Whether a package counts as installed depends only on whether a test adds it to the shadow
     * package manager.
     */
    private static final String MATH = "com.example.math";
    private static final String ART = "com.example.art";

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aMessagePushedToTheServiceShowsItsScreenWhoseButtonDownloadsTheApp() throws Exception {
        // The message is nested twice. Its JSON is a string under body.custom, and the whole push
        // travels as a string extra named body.
        JSONObject push = new JSONObject().put("msg_id", "u1").put("display_type", "custom")
                .put("body", new JSONObject().put("custom", message(7, ART, "").toString()));
        Robolectric.buildService(UmengPushIntentService.class,
                new Intent(app, UmengPushIntentService.class).putExtra("body", push.toString())).create().startCommand(0, 1);
        // The service hands the message on off the test thread, so the test waits for a queued
        // activity start. peek leaves the intent in the queue for the next line to take.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);

        DBMessageActivity screen = Robolectric.buildActivity(DBMessageActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // Walks the view tree by position. Inside the content view, the first child's first child
        // must hold the app name, the text and the install button as its first three children.
        ViewGroup panel = (ViewGroup) ((ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertEquals("数学乐园", ((TextView) panel.getChildAt(0)).getText().toString());
        assertEquals("新课上线，快来学习", ((TextView) panel.getChildAt(1)).getText().toString());
        Button install = (Button) panel.getChildAt(2);
        assertEquals("安装", install.getText().toString());

        install.performClick();
        assertEquals(apkUrl(), downloadStarted().url);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aJumpMessageOpensItsInstalledAppAtTheJumpAddress() throws Exception {
        shadowOf(app.getPackageManager()).addPackage(MATH);
        // With MATH installed and a non-empty jump address, the message leads directly to an
        // intent whose data is that address and whose package is MATH.
        jpushMessage(message(8, MATH, "mathapp://lesson?id=3"));

        Intent jump = shadowOf(app).getNextStartedActivity();
        assertEquals(Uri.parse("mathapp://lesson?id=3"), jump.getData());
        assertEquals(MATH, jump.getPackage());
    }

    @Test
    public void aJumpMessageForAnAppNotInstalledDownloadsItAndJumpsOnceItIsInstalled() throws Exception {
        jpushMessage(message(9, MATH, "mathapp://lesson?id=4"));
        // No activity starts while MATH is absent. The download starts instead, and the jump waits
        // for the install broadcast.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(apkUrl(), downloadStarted().url);

        shadowOf(app.getPackageManager()).addPackage(MATH);
        // The package is added before the broadcast, so the package manager already reports it
        // installed when ACTION_PACKAGE_ADDED is handled. Idling the main looper delivers the
        // broadcast.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + MATH)));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Uri.parse("mathapp://lesson?id=4"), shadowOf(app).getNextStartedActivity().getData());
        // After the jump, the pending jump stored under agreement_jump_bean must be cleared to an
        // empty string.
        assertEquals("", PreferencesUtil.getPreferences(app).getString("agreement_jump_bean", ""));
        // The reports reach the server asynchronously, so the test waits for both. The first is an
        // install report carrying MATH and the message id 9, and the second has the action 1-8.
        await(() -> reports("report").size() == 2);
        List<Map<String, String>> reports = reports("report");
        assertEquals("install", reports.get(0).get("type"));
        assertEquals(MATH, reports.get(0).get("packname"));
        assertEquals("9", reports.get(0).get("id"));
        assertEquals("1-8", reports.get(1).get("action"));
    }

    @Test
    public void theJPushRegistrationRegistersTheDeviceWithTheServer() {
        // The intent is limited to the app's own package. The registration report reaches the
        // server from another thread, hence the await.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.REGISTRATION").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();

        await(() -> reports("register").size() == 1);
        Map<String, String> registered = reports("register").get(0);
        assertEquals(app.getPackageName(), registered.get("app"));
        assertEquals("dalsaria", registered.get("channel"));
    }

    /**
     * Builds the message JSON the push module reads: id, app name, text, package, download address
     * and jump address. appinfo repeats the package as a nested JSON string under packName.
     */
    private static JSONObject message(long id, String packageName, String jumpUrl) throws Exception {
        return new JSONObject().put("id", id).put("appname", "数学乐园").put("text", "新课上线，快来学习")
                .put("packname", packageName).put("downurl", apkUrl()).put("jumpurl", jumpUrl)
                .put("appinfo", new JSONObject().put("packName", packageName).toString());
    }

    /** What the push module sent to the server's /push/{path}. */
    private static List<Map<String, String>> reports(String path) {
        // pushReports holds every request the server recorded. Filtering on the path key keeps
        // only those for one endpoint.
        return SERVER.server().pushReports().stream().filter(r -> path.equals(r.get("path"))).collect(Collectors.toList());
    }

    private static String apkUrl() {
        return SERVER.server().baseUrl() + "media/math.apk";
    }

    private void jpushMessage(JSONObject message) {
        app.sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.MESSAGE", message.toString()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The entry handed to the download service. */
    private DownloadEntry downloadStarted() {
        // Other services started earlier are taken off the queue and skipped until the
        // DownloadService start is reached. Its entry is read from the serializable extra
        // key_download_entry.
        Intent started = shadowOf(app).getNextStartedService();
        while (!DownloadService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(app).getNextStartedService();
        }
        return (DownloadEntry) started.getSerializableExtra("key_download_entry");
    }
}
