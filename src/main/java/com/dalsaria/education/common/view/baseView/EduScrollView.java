/*
 * Makes a GonScrollView that flings at one eighth of the requested velocity.
 */
package com.dalsaria.education.common.view.baseView;

import android.content.Context;
import android.util.AttributeSet;

import com.dalsaria.gonzalez.view.GonScrollView;

public class EduScrollView extends GonScrollView {
    public EduScrollView(Context context) {
        this(context, null);
    }

    public EduScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }



    public EduScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void fling(int velocityY) {
        // Integer division truncates toward zero: 1000 becomes 125, -1000 becomes -125, and any
        // speed below 8 in magnitude becomes 0.
        super.fling(velocityY/8);
    }
}
