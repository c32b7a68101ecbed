package com.dalsaria.gonzalez;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dalsaria.education.R;
import com.dalsaria.gonzalez.layout.GonLinearLayout;
import com.dalsaria.gonzalez.view.GonTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w1280dp-h720dp-land-mdpi")
public class GonScalerTest {

    /** Sizes are written for 1920x1080; on a 1280x720 screen they come out at two thirds. */
    @Test
    public void gonSizesFromTheLayoutAndFromCodeScaleTo720p() {
        GonLinearLayout root = new GonLinearLayout(RuntimeEnvironment.getApplication());
        LayoutInflater.from(root.getContext()).inflate(R.layout.item_exercise_completed, root);
        GonTextView title = root.findViewById(R.id.tv_title);

        assertEquals(24f, title.getTextSize(), 0f); // gon_textSize 36
        assertEquals(20, ((ViewGroup.MarginLayoutParams) title.getLayoutParams()).bottomMargin); // 30

        title.setGonSize(960, ViewGroup.LayoutParams.MATCH_PARENT);
        assertEquals(640, title.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, title.getLayoutParams().height);

        // a margin set from code stays when the params are set again
        title.setGonMarginBottom(60);
        title.setLayoutParams(title.getLayoutParams());
        assertEquals(40, ((ViewGroup.MarginLayoutParams) title.getLayoutParams()).bottomMargin);
    }
}
