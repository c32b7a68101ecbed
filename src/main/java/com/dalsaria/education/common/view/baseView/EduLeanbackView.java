package com.dalsaria.education.common.view.baseView;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

import com.dalsaria.education.common.view.leanback.googlebase.VerticalGridView;

/**
 * A row of items (the main screen's subject strip), built on VerticalGridView laid out
 * horizontally. Every constructor chains to the three-argument one with defStyle 0.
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
        ((LinearLayoutManager) getLayoutManager()).setOrientation(HORIZONTAL);
    }

}
