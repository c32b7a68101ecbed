package com.dalsaria.education.common.view.baseView;

import android.content.Context;
import android.util.AttributeSet;

import com.dalsaria.education.common.view.leanback.googlebase.VerticalGridView;

/**
 * Grid view built on VerticalGridView. Every constructor chains to the three-argument one with
 * defStyle 0.
 */
public class EduLeanbackView extends VerticalGridView {
    public EduLeanbackView(Context context) {
        this(context, null);
    }

    public EduLeanbackView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EduLeanbackView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

}
