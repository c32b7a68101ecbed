/*
 * Vertical grid that owns one GridLayoutManager, created in the constructor, and reshapes it in
 * place. The column count becomes its span count. An optional fixed width is written into each
 * child's layout params as the child attaches.
 */
package com.dalsaria.education.common.view.leanback.googlebase;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Grid of rows, one or more columns.
 */
public class VerticalGridView extends BaseGridView {

    /**
     * Built with one span, so the grid is a single column until setNumColumns is called.
     */
    private final GridLayoutManager layoutManager;

    private int columnWidth;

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
        // The span count must be at least 1; the support GridLayoutManager rejects smaller values
        // with an IllegalArgumentException.
        layoutManager.setSpanCount(numColumns);
    }

    public void initGridLayout(Context context, int numColumns) {
        setNumColumns(numColumns);
    }

    /**
     * Each item takes this width (0: the items keep their own).
     */
    public void setColumnWidth(int width) {
        columnWidth = width;
        requestLayout();
    }

    @Override
    public void onChildAttachedToWindow(View child) {
        super.onChildAttachedToWindow(child);
        // The width is written only while a child attaches, so views already attached keep their
        // width until they attach again; a child without layout params is left as it is.
        if (columnWidth > 0 && child.getLayoutParams() != null) {
            child.getLayoutParams().width = columnWidth;
        }
    }
}
