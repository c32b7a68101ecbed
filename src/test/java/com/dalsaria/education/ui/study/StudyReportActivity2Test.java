package com.dalsaria.education.ui.study;

import com.dalsaria.education.ScreenTestSupport;

import static com.dalsaria.education.ScreenTestSupport.await;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dalsaria.education.R;
import com.dalsaria.education.StandInServerRule;
import com.dalsaria.education.TV_application;
import com.dalsaria.education.ui.study.report.StudyReportActivity2;
import com.renvenia.provider.dal.net.http.entity.play.XESPlayerConfig;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class StudyReportActivity2Test {

    @ClassRule
    public static final StandInServerRule SERVER = new StandInServerRule();

    @Test
    public void theWeeklyReportShowsWhatTheSignedInUserWatched() {
        ScreenTestSupport.signIn(SERVER, "小红");
        // ten minutes of one lesson, recorded as the player does
        XESPlayerConfig config = new XESPlayerConfig();
        config.setEpisodeId("1011");
        TV_application.getInstance().component.getPlayApi().submitPlayConfig("101", config, 600, 600).blockingFirst();

        TV_application app = TV_application.getInstance();
        StudyReportActivity2 activity = Robolectric.buildActivity(StudyReportActivity2.class,
                new Intent(app, StudyReportActivity2.class)).setup().get();
        TextView nickname = activity.findViewById(R.id.nicknameTv);
        await(() -> nickname.getText().length() > 0);

        assertEquals("Hey,小红", nickname.getText().toString());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.emptyView).getVisibility());
        TextView resources = activity.findViewById(R.id.resourceRbv).findViewById(R.id.resultTv);
        assertEquals("1个", resources.getText().toString());
    }
}
