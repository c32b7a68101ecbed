package com.dalsaria.education.ui.main;

import static com.dalsaria.education.ScreenTestSupport.await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsaria.education.R;
import com.dalsaria.education.ScreenTestSupport;
import com.dalsaria.education.StandInServerRule;
import com.dalsaria.education.TV_application;
import com.dalsaria.education.TV_application;
import com.dalsaria.education.ui.album.multiplex.AlbumMultiplexActivity;
import com.dalsaria.education.ui.base.event.GradeSelectedEvent;
import com.dalsaria.education.ui.main.child.MainGradeSelectDialog;
import com.dalsaria.education.ui.main.grade.view.GradeSelectItemView;
import com.dalsaria.education.ui.main.grade.view.GradeSelectView;
import com.dalsaria.education.ui.main.home.autosize.HomeAutoSizePicItemView;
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

    @Test
    public void clickingTheGradeAlreadyChosenKeepsItChosen() {
        TV_application.getInstance().autoSwitchUser();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MainGradeSelectDialog dialog = new MainGradeSelectDialog(host);
        dialog.show();
        GradeSelectView grades = dialog.findViewById(R.id.dialog_grade_select);
        await(() -> grades.getCurrSelectView() != null);

        GradeSelectItemView current = grades.getCurrSelectView();
        current.performClick();
        assertTrue(current.getItemEntity().isSelected());
    }

    @Test
    public void aHomeItemThatNamesAScreenOpensIt() {
        MainActivity main = ScreenTestSupport.startToMainScreen();
        RecyclerView rows = main.findViewById(R.id.recyclerView);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        // the server's 学习专区 row: its item opens the topic's multi-row album page by a jump of component type
        View[] item = new View[1];
        await(() -> {
            rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
            return (item[0] = itemShowing(rows, "一年级精选合集")) != null;
        });
        item[0].performClick();
        Intent opened = shadowOf(TV_application.getInstance()).getNextStartedActivity();
        assertEquals(AlbumMultiplexActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("201", opened.getStringExtra("id"));
    }

    /** The home item (the view that routes its jump) that shows the title. */
    private static View itemShowing(View view, String title) {
        if (view instanceof HomeAutoSizePicItemView && shows(view, title)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = itemShowing(((ViewGroup) view).getChildAt(i), title);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static boolean shows(View view, String title) {
        if (view instanceof TextView) return title.contentEquals(((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), title)) return true;
            }
        }
        return false;
    }
}
