/*
 * Starts the app up to MainActivity against the rule's server and follows two statistics uploads
 * to its collector. The first is the init record sent by StatisticsUploadService. The second is
 * the click record sent when the search button at the end of the home rows is pressed.
 */
package com.dalsaria.statistics;

import static com.dalsaria.education.ScreenTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalsaria.education.R;
import com.dalsaria.education.ScreenTestSupport;
import com.dalsaria.education.StandInServerRule;
import com.dalsaria.education.TV_application;
import com.dalsaria.education.ui.main.MainActivity;
import com.dalsaria.education.ui.main.toptools.BackTopView;
import com.dalsaria.statistics.config.StatisticsBootstrap;
import com.dalsaria.statistics.service.StatisticsUploadService;
import com.google.gson.JsonObject;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class StatisticsUploadTest {

    @ClassRule
    public static final StandInServerRule SERVER = new StandInServerRule();

    @Test
    public void theStartAndAClickOnTheHomeScreenReachTheCollector() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity home = ScreenTestSupport.startToMainScreen();

        // the main screen looked up the address and started the upload service, which the system runs
        await(() -> !StatisticsBootstrap.getNetIp().isEmpty());
        Intent service = shadowOf(app).getNextStartedService();
        while (!StatisticsUploadService.class.getName().equals(service.getComponent().getClassName())) {
            service = shadowOf(app).getNextStartedService();
        }
        // Robolectric does not run started services by itself, so the test builds the service from
        // the captured intent and delivers the start command.
        Robolectric.buildService(StatisticsUploadService.class, service).create().startCommand(0, 1);
        await(() -> !SERVER.server().collected("dbjy_init").isEmpty());
        JsonObject init = SERVER.server().collected("dbjy_init").get(0);
        // The device ip must be the address looked up above, and the first event's devboot_id must
        // be the application's uuid.
        assertEquals("127.0.0.1", init.getAsJsonObject("device").get("ip").getAsString());
        JsonObject common = init.getAsJsonArray("events").get(0).getAsJsonObject();
        assertEquals(TV_application.getInstance().getUuid(), common.get("devboot_id").getAsString());

        // at the end of the home rows the user clicks the search button
        RecyclerView rows = home.findViewById(R.id.recyclerView);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        // Scrolling to the last position makes the RecyclerView lay out the final row, a
        // BackTopView. The await then polls the attached children until its search button is
        // found.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        View[] search = new View[1];
        await(() -> {
            for (int i = 0; i < rows.getChildCount(); i++)
                if (rows.getChildAt(i) instanceof BackTopView) search[0] = rows.getChildAt(i).findViewById(R.id.tv_search);
            return search[0] != null;
        });
        search[0].performClick();
        // The click is uploaded asynchronously. The first event in the dbjy_home_top record must
        // be a click on search_more.
        await(() -> !SERVER.server().collected("dbjy_home_top").isEmpty());
        JsonObject click = SERVER.server().collected("dbjy_home_top").get(0).getAsJsonArray("events").get(0).getAsJsonObject();
        assertEquals("click", click.get("action").getAsString());
        assertEquals("search_more", click.get("function").getAsString());
    }
}
