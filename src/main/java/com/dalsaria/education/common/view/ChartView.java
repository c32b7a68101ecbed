/*
 * Draws each item of the list given to setData as a vertical bar, leaving one and a half text
 * heights above for the value and below for the label. The width is split into equal slots, one
 * per item, with each bar centred in its slot.
 */
package com.dalsaria.education.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.dalsaria.education.common.view.chart.ChartItem;
import com.dalsaria.education.util.screen.ScreenAdapter;
import com.dalsaria.gonzalez.view.GonView;
import com.renvenia.provider.dal.util.collection.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Bar chart: one bar per item, its height in proportion to the largest value, the value written
 * above it and the date below it.
 */
public class ChartView extends GonView {
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<ChartItem> items = new ArrayList<>();

    public ChartView(Context context) {
        this(context, null);
    }

    public ChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        barPaint.setColor(Color.parseColor("#1890FF"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(ScreenAdapter.scaleFloat(22f));
    }

    public void setData(List<ChartItem> items) {
        // The list is kept by reference and a redraw is scheduled; a null list draws nothing.
        this.items = items;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (CollectionUtils.isEmpty(items)) {
            return;
        }
        // Starting at 1 keeps the division below from dividing by zero when every value is 0.
        long max = 1;
        for (ChartItem item : items) {
            max = Math.max(max, item.getValue());
        }
        float text = textPaint.getTextSize();
        float top = text * 1.5f;
        float bottom = getHeight() - text * 1.5f;
        float slot = (float) getWidth() / items.size();
        // Half a bar's width: a quarter of the slot, capped at 30 scaled width units.
        float half = Math.min(slot / 4, ScreenAdapter.scaleWidth(30));
        for (int i = 0; i < items.size(); i++) {
            ChartItem item = items.get(i);
            float center = slot * i + slot / 2;
            // Bar height follows value over max: with top 33, bottom 267 and a value of 50 out of
            // 100, the bar starts at 267 - 234 * 0.5 = 150.
            float barTop = bottom - (bottom - top) * item.getValue() / max;
            canvas.drawRect(center - half, barTop, center + half, bottom, barPaint);
            canvas.drawText(String.valueOf(item.getValue()), center, barTop - text / 3, textPaint);
            // The date goes under the bar, or the name when the date is null.
            canvas.drawText(item.getDate() == null ? item.getName() : item.getDate(), center, bottom + text * 1.2f, textPaint);
        }
    }
}
