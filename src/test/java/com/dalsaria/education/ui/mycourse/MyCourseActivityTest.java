/*
 * Builds MyCourseActivity through its companion starter, in add mode or not, and checks the course
 * list against the user's VIP. A VIP user sees the VIP and its courses and can add one to the
 * study plan; a user without a VIP sees only the buy button. The plan is checked by asking the
 * server's study API directly and polling until the add has reached it.
 */
package com.dalsaria.education.ui.mycourse;

import static com.dalsaria.education.ScreenTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dalsaria.education.R;
import com.dalsaria.education.ScreenTestSupport;
import com.dalsaria.education.StandInServerRule;
import com.dalsaria.education.TV_application;
import com.dalsaria.education.common.view.leanback.common.DalsariaRecyclerView;
import com.renvenia.provider.dal.net.http.entity.study.StudyPlanCourseItemEntity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class MyCourseActivityTest {

    @ClassRule
    public static final StandInServerRule SERVER = new StandInServerRule();

    /**
     * Follows the starter's intent so the addMode flag arrives in the activity as the app would
     * pass it.
     */
    private static MyCourseActivity open(boolean addMode) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MyCourseActivity.Companion.start(caller, addMode);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(MyCourseActivity.class, intent).setup().get();
    }

    @Test
    public void aVipUserPicksACourseOfTheirVipIntoTheStudyPlan() throws Exception {
        ScreenTestSupport.buyVip(SERVER, "小刚");
        // the study plan opens my course in add mode
        MyCourseActivity activity = open(true);
        DalsariaRecyclerView vips = activity.findViewById(R.id.vipRv);
        DalsariaRecyclerView courses = activity.findViewById(R.id.resultRv);
        // Waiting for two child views, not just adapter items, ensures the first row exists to be
        // clicked.
        await(() -> courses.getChildCount() == 2);

        assertEquals(1, vips.getAdapter().getItemCount());
        // the first course (Chinese) of grade 1, every category: albums 101 and 102
        assertEquals(2, courses.getAdapter().getItemCount());
        courses.getChildAt(0).performClick();
        TV_application app = TV_application.getInstance();
        // The click reaches the server asynchronously, so the study plan is polled until its
        // uncompleted list has an entry.
        await(() -> !app.component.getStudyApi().getStudyPlanCourses().blockingFirst().getNoCompleteCourseList().isEmpty());
        List<StudyPlanCourseItemEntity> planned = app.component.getStudyApi().getStudyPlanCourses().blockingFirst().getNoCompleteCourseList();
        // Clicking row 0 should add album 101, the first of the two.
        assertEquals("101", planned.get(0).getId());
    }

    @Test
    public void withoutAVipOnlyTheBuyButtonShows() {
        ScreenTestSupport.signIn(SERVER, "小亮");
        MyCourseActivity activity = open(false);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_toBuy).getVisibility());
        // No wait comes before these checks, so they hold for the screen as it stands right after
        // setup.
        assertEquals(0, ((DalsariaRecyclerView) activity.findViewById(R.id.resultRv)).getAdapter().getItemCount());
    }
}
