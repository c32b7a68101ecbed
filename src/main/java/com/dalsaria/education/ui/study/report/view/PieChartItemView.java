/*
 * Legend entry for the pie chart: a colored swatch image next to a title text. Every constructor
 * inflates the same layout and looks up both child views, so bindData works however the view was
 * created.
 */
package com.dalsaria.education.ui.study.report.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.dalsaria.education.R;
import com.dalsaria.education.common.view.baseView.EduConstraintLayout;
import com.dalsaria.education.common.view.baseView.EduImageView;
import com.dalsaria.education.common.view.baseView.EduTextViewRemovePadding;
import com.dalsaria.education.util.ShapeDrawables;

public class PieChartItemView extends EduConstraintLayout {

    private EduImageView backgroundImage;
    private EduTextViewRemovePadding titleText;

    public PieChartItemView(Context context) {
        super(context);
        initView();
    }

    /**
     * Inflates into this view itself, so the layout's children become direct children here before
     * the findViewById calls.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_pie_chart_item, this);
        backgroundImage = findViewById(R.id.view_pie_chart_item_backgound);
        titleText = findViewById(R.id.view_pie_chart_item_text);
    }

    public void bindData(int color, String title) {
        // A new layered border drawable is built from the given color on every call, so rebinding
        // replaces the swatch rather than tinting the old one.
        backgroundImage.setBackground(ShapeDrawables.createLayeredBorderWidth((float) 0, color, Color.parseColor("#ffffff"), 4));
        titleText.setText(title);
    }

    public PieChartItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PieChartItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
}
