/*
 * Checks both study report screens against one submitted watch. signInAndWatchTenMinutes signs a
 * user in and submits 600 and 600 for episode 1011 of album 101 through the player's API; each
 * test then opens a report and reads the figures it shows. The feed report is a RecyclerView of
 * sections, some holding lists of their own, so row scrolls to each position and waits until its
 * holder is attached before any view inside it is read.
 */
package com.dalsaria.education.ui.study;

import com.dalsaria.education.ScreenTestSupport;

import static com.dalsaria.education.ScreenTestSupport.await;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalsaria.education.R;
import com.dalsaria.education.StandInServerRule;
import com.dalsaria.education.TV_application;
import com.dalsaria.education.ui.study.report.StudyReportActivity;
import com.dalsaria.education.ui.study.report.StudyReportActivity2;
import com.renvenia.provider.dal.net.http.entity.play.XESPlayerConfig;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The weekly report (StudyReportActivity2) and the older feed report (StudyReportActivity). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class StudyReportScreensTest {

    @ClassRule
    public static final StandInServerRule SERVER = new StandInServerRule();

    @Test
    public void theWeeklyReportShowsWhatTheSignedInUserWatched() {
        TV_application app = signInAndWatchTenMinutes("小红");
        StudyReportActivity2 activity = Robolectric.buildActivity(StudyReportActivity2.class,
                new Intent(app, StudyReportActivity2.class)).setup().get();
        TextView nickname = activity.findViewById(R.id.nicknameTv);
        // The nickname is filled once the report has loaded, so non-empty text marks the data as
        // shown.
        await(() -> nickname.getText().length() > 0);

        // Shown as "Hey," followed straight by the nickname, with no space.
        assertEquals("Hey,小红", nickname.getText().toString());
        // The empty view stays invisible because one watch is on record.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.emptyView).getVisibility());
        TextView resources = activity.findViewById(R.id.resourceRbv).findViewById(R.id.resultTv);
        // One album watched gives 1个.
        assertEquals("1个", resources.getText().toString());
    }

    @Test
    public void theFeedReportShowsTheWeekAndTheLessonsTheUserWatched() {
        TV_application app = signInAndWatchTenMinutes("小刚");
        // nothing in the app opens this older report: the intent as the component's screens take it
        StudyReportActivity activity = Robolectric.buildActivity(StudyReportActivity.class,
                new Intent(app, StudyReportActivity.class)).setup().get();
        RecyclerView feed = activity.findViewById(R.id.study_report_activity_content);
        // Three items are waited on by adapter count, since rows off screen are not laid out yet.
        await(() -> feed.getAdapter().getItemCount() == 3);
        View header = row(feed, 0);
        assertEquals("小刚", ((TextView) header.findViewById(R.id.kt_base_text_study_report_header_nickname)).getText().toString());
        // The 600 submitted shows as 10 min.
        assertEquals("10 min", ((TextView) header.findViewById(R.id.kt_base_text_study_report_header_learn_time)).getText().toString());

        // Lays out row 2, which holds the nested record list; only that layout is needed, not the
        // returned view.
        row(feed, 2);
        // Looked up from the activity, so it is found only once row 2 is attached.
        RecyclerView records = activity.findViewById(R.id.kt_base_recycle_view_study_report);
        View record = row(records, 0);
        assertEquals("认识汉字", ((TextView) record.findViewById(R.id.holder_study_report_learn_data_title)).getText().toString());
        assertEquals("语文", ((TextView) record.findViewById(R.id.holder_study_report_learn_data_course_name)).getText().toString());
        // The same ten minutes, in this list's own wording.
        assertEquals("10分钟", ((TextView) record.findViewById(R.id.holder_study_report_learn_data_learn_time)).getText().toString());
    }

    /** Scrolls the list to a row, as the remote's keys would, and gives its view once it is laid out. */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // scrollToPosition only asks for a layout; the wait lets it happen, skipping both null and
        // detached holders so the returned view is on screen.
        await(() -> list.findViewHolderForAdapterPosition(position) != null
                && list.findViewHolderForAdapterPosition(position).itemView.isAttachedToWindow());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Signs in and records ten minutes of the first lesson of album 101, as the player does. */
    private static TV_application signInAndWatchTenMinutes(String nickname) {
        ScreenTestSupport.signIn(SERVER, nickname);
        XESPlayerConfig config = new XESPlayerConfig();
        // Episode 1011 of album 101; the two 600 values are what both reports read back as ten
        // minutes.
        config.setEpisodeId("1011");
        TV_application.getInstance().component.getPlayApi().submitPlayConfig("101", config, 600, 600).blockingFirst();
        return TV_application.getInstance();
    }
}
