package com.dalsaria.education.ui.main;

import static com.dalsaria.education.ScreenTestSupport.await;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.dalsaria.education.R;
import com.dalsaria.education.StandInServerRule;
import com.dalsaria.education.TV_application;
import com.dalsaria.education.TV_application;
import com.dalsaria.education.ui.base.event.GradeSelectedEvent;
import com.dalsaria.education.ui.main.child.MainGradeSelectDialog;
import com.dalsaria.education.ui.main.grade.view.GradeSelectItemView;
import com.dalsaria.education.ui.main.grade.view.GradeSelectView;
import com.renvenia.provider.dal.prefs.SpUtil;
import com.renvenia.provider.support.bus.EventBus;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class MainScreenTest {

    @ClassRule
    public static final StandInServerRule SERVER = new StandInServerRule();

    @Test
    public void choosingAGradeSavesItAndTellsTheHomeScreen() {
        TV_application.getInstance().autoSwitchUser(); // the start-up restores the stored user (here: none)
        List<GradeSelectedEvent> events = new ArrayList<>();
        EventBus.getInstance().register(GradeSelectedEvent.class).subscribe(events::add);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MainGradeSelectDialog dialog = new MainGradeSelectDialog(host);
        dialog.show();
        GradeSelectView grades = dialog.findViewById(R.id.dialog_grade_select);
        await(() -> grades.getChildCount() > 0);

        GradeSelectItemView second = null;
        for (int i = 0; i < grades.getChildCount(); i++) {
            View child = grades.getChildAt(i);
            if (child instanceof GradeSelectItemView
                    && "二年级".contentEquals(((GradeSelectItemView) child).getTextView().getText())) {
                second = (GradeSelectItemView) child;
            }
        }
        second.performClick();
        await(() -> !events.isEmpty());

        assertEquals("2", events.get(0).getGrade());
        assertEquals("2", SpUtil.getString(SpUtil.SpKey.SP_KEY_GLOBAL_GRADE_ID, ""));
        assertEquals("二年级", SpUtil.getString(SpUtil.SpKey.SP_KEY_GLOBAL_GRADE_NAME, ""));
    }

}
