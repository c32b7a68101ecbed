/*
 * Draws a donut chart. setData stores parallel lists of slice ratios and colors and requests a
 * redraw. onSizeChanged records the view size and derives the ring diameter. onDraw paints a
 * slightly wider background ring, then each slice as a stroked arc going clockwise from the top,
 * then a short mark at each slice start. Nothing is drawn while either list is empty. Ratios are
 * fractions of the full circle, and colors needs at least as many entries as ratios.
 */
package com.dalsaria.education.ui.study.report.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.dalsaria.education.R;
import com.dalsaria.education.util.DisplayUtil;
import com.dalsaria.education.util.screen.ScreenAdapter;
import com.dalsaria.gonzalez.view.GonView;
import com.renvenia.provider.dal.util.collection.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class PieChartView extends GonView {
    private static final String TAG = PieChartView.class.getSimpleName();

    //画笔
    private Paint paint;
    //饼状图的宽高
    private int width;
    private int height;
    //圆环宽度
    private float strokeWidth;
    //直径
    private float radius;
    //画圆弧时的间隔角度
    private float angleGap = 0;
    //圆弧对应的类别比例
    private List<Float> ratios;
    //圆弧颜色
    private List<Integer> colors;
    //定义圆弧的边界对应的矩形
    private RectF arcBounds;
    //每次角度的累加值
    private int currentAngle;

    public PieChartView(Context context) {
        this(context, null);
    }

    public PieChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //初始化
        initPaint();
        ratios = new ArrayList<>();
        colors = new ArrayList<>();
        initExtra();
    }

    private void initExtra() {
    }

    private void initPaint() {
        // Also sets the slice ring thickness; the same width is applied again before each arc in
        // onDraw.
        angleGap = -2;
        strokeWidth = ScreenAdapter.scaleWidth(40);
        //初始化画笔
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
    }

    public void setData(List<Float> ratios, List<Integer> colors) {
        // The lists are kept by reference, so later changes by the caller show on the next redraw.
        this.ratios = ratios;
        this.colors = colors;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (CollectionUtils.isEmpty(ratios) || CollectionUtils.isEmpty(colors)) {
            return;
        }

        //画一个白色圆

        paint.setColor(DisplayUtil.getColorById(R.color.white));
        // The background ring is 4 scaled units thicker than the slices and shares their centre
        // and diameter. It therefore shows as a border 2 units wide on each side.
        paint.setStrokeWidth(strokeWidth + ScreenAdapter.scaleWidth(4));

        // radius holds the full diameter, so half of it is passed as the circle's radius.
        canvas.drawCircle(width / 2f, height / 2f, radius / 2f, paint);

        // Moves the origin to the top-left corner of the ring's bounding square, so arcBounds can
        // start at 0,0 and still be centred.
        canvas.translate(width / 2f - radius / 2f, height / 2f - radius / 2f);
        //初始化arcBounds
        if (arcBounds == null) {
            // Created only on the first draw, from the radius value at that time.
            arcBounds = new RectF(0, 0, radius, radius);
        }

        // Canvas angles are measured clockwise from 3 o'clock, so -90 starts the first slice at 12
        // o'clock.
        currentAngle = -90;

        for (int index = 0; index < ratios.size(); index++) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(colors.get(index));
            String s = "" + "startAngle=" + currentAngle + "--sweepAngle=" + ((int) (ratios.get(index) * 360) - angleGap);

            // The sweep is the slice's degrees, truncated to int, minus angleGap. Example: ratio
            // 0.25 gives 90 - (-2) = 92 degrees, while currentAngle advances only 90, so each arc
            // runs 2 degrees into the next slot. Truncation can leave the slices summing to
            // slightly less than 360.
            canvas.drawArc(arcBounds, currentAngle, (int) (ratios.get(index) * 360) - angleGap, false, paint);
            currentAngle += (int) (ratios.get(index) * 360);
        }

        // The start angle is reset so the marks line up with the slice starts computed in the
        // first loop.
        currentAngle = -90;
        for (int index = 0; index < ratios.size(); index++) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(Color.parseColor("#ffffffff"));
            // Paints a 2-degree mark from one degree before each slice start, in a fixed color, so
            // every slice boundary shows as a thin divider over the overlap.
            canvas.drawArc(arcBounds, currentAngle - 1, 2, false, paint);
            currentAngle += (int) (ratios.get(index) * 360);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;

        // The diameter is the shorter side minus a scaled margin. Example: a 400×300 view where
        // scaleWidth(48) returns 48 gives a diameter of 252.
        radius = Math.min(width, height) - ScreenAdapter.scaleWidth(48);

        String s = "" + "onSizeChanged mWidth = " + width + "  mHeight = " + height + "  radius = " + radius;
    }
}
