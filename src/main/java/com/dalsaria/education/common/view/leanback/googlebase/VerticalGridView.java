package com.dalsaria.education.common.view.leanback.googlebase;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Grid of rows, one or more columns.
 */
public class VerticalGridView extends BaseGridView {

    private final GridLayoutManager layoutManager;

    public VerticalGridView(Context context) {
        this(context, null);
    }

    public VerticalGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        layoutManager = new GridLayoutManager(context, 1, VERTICAL);
        setLayoutManager(layoutManager);
    }

    public void setNumColumns(int numColumns) {
        layoutManager.setSpanCount(numColumns);
    }
}
