package com.dalsaria.education.ui.study.plan;

import static com.dalsaria.education.ScreenTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.dalsaria.education.R;
import com.dalsaria.education.ScreenTestSupport;
import com.dalsaria.education.StandInServerRule;
import com.dalsaria.education.TV_application;
import com.dalsaria.education.ui.study.report.StudyReportActivity2;
import com.dalsaria.education.ui.studyCenter.StudyCenterActivity;
import com.renvenia.provider.dal.net.http.entity.play.XESPlayerConfig;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class StudyPlanActivityTest {

    @ClassRule
    public static final StandInServerRule SERVER = new StandInServerRule();

    @Test
    public void theStudyCentreOpensThePlanWithTheCoursesInIt() {
        ScreenTestSupport.signIn(SERVER, "小芳");
        TV_application.getInstance().component.getStudyApi().addStudyPlanCourse("103").blockingFirst();
        StudyCenterActivity centre = Robolectric.buildActivity(StudyCenterActivity.class).setup().get();
        centre.findViewById(R.id.study_report).performClick();
        assertEquals(StudyReportActivity2.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
        centre.findViewById(R.id.study_plan).performClick();
        Intent intent = shadowOf(centre).getNextStartedActivity();

        StudyPlanActivity plan = Robolectric.buildActivity(StudyPlanActivity.class, intent).setup().get();
        // the plan tab: this month's calendar of the plan
        TextView month = plan.findViewById(R.id.month_text);
        await(() -> month.getText().length() > 0);
        assertEquals(new SimpleDateFormat("MM月 yyyy").format(new Date()), month.getText().toString());
        plan.findViewById(R.id.activity_study_plan_tab2).performClick();
        await(() -> plan.findViewById(R.id.item_study_plan_course_no_complete_name_tv) != null);

        TextView course = plan.findViewById(R.id.item_study_plan_course_no_complete_name_tv);
        assertEquals("一年级数学同步", course.getText().toString());
        assertEquals("我的课程", ((TextView) plan.findViewById(R.id.activity_study_plan_title)).getText().toString());
    }

    @Test
    public void studyOpensACompletedCourseWhenNoPlannedCourseIsLeft() {
        ScreenTestSupport.signIn(SERVER, "小亮");
        TV_application.getInstance().component.getStudyApi().addStudyPlanCourse("102").blockingFirst();
        XESPlayerConfig last = new XESPlayerConfig();
        last.setEpisodeId("1022");
        TV_application.getInstance().component.getPlayApi().submitPlayConfig("102", last, 60, 600).blockingFirst();
        StudyPlanActivity plan = Robolectric.buildActivity(StudyPlanActivity.class).setup().get();
        // as the study button calls it when today's plan came in after the courses (so it still
        // counts the plan's course), tried until the courses have come in
        await(() -> {
            plan.onStudyClick();
            return shadowOf(plan).peekNextStartedActivity() != null;
        });
        Intent course = shadowOf(plan).getNextStartedActivity();
        assertTrue(course.getDataString().contains("aid=102"));
    }
}
