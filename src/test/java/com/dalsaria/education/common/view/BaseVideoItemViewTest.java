/*
 * Places two BaseVideoItemViews in a GonLinearLayout as an activity's content. Focus on the first
 * must show its titleFocus view, and moving focus to the second must hide it again. A click on the
 * first must reach the listener set on it exactly once.
 */
package com.dalsaria.education.common.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.dalsaria.education.R;
import com.dalsaria.gonzalez.layout.GonLinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w1280dp-h720dp-land-mdpi")
public class BaseVideoItemViewTest {

    @Test
    public void focusShowsTheMarqueeTitleAndAClickReachesTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GonLinearLayout root = new GonLinearLayout(activity);
        BaseVideoItemView first = new BaseVideoItemView(activity);
        // The second item gives focus somewhere to go, so the first can lose it.
        BaseVideoItemView second = new BaseVideoItemView(activity);
        root.addView(first);
        root.addView(second);
        activity.setContentView(root);
        first.bindData("", "Lesson one", null);
        // A one-element array lets the lambda count, since the locals it captures must be
        // effectively final.
        final int[] clicks = {0};
        first.setOnBaseVideoItemViewListener(() -> clicks[0]++);
        View marquee = first.findViewById(R.id.titleFocus);

        first.requestFocus();
        assertEquals(View.VISIBLE, marquee.getVisibility());
        second.requestFocus();
        assertEquals(View.GONE, marquee.getVisibility());

        first.performClick();
        assertEquals(1, clicks[0]);
    }
}
