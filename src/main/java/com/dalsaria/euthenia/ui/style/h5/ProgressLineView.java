package com.dalsaria.euthenia.ui.style.h5;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/** 进度条显示控件 */
public class ProgressLineView extends View {
    private Paint paint;
    private int measuredWidth;
    private float progressX;

    public ProgressLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public ProgressLineView(Context context) {
        super(context);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#50E3C2"));
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStrokeWidth(getHeight());
        canvas.drawLine(getPaddingLeft(), 0, progressX, 0, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        int width = resolveWidth(widthSpecMode, widthSpecSize);

        setMeasuredDimension(width, heightSpecSize);
    }

    @Override
    public void setBackgroundColor(@ColorInt int color) {
        paint.setColor(color);
    }

    /** 设置当前进度 */
    public void setCurrentProgress(float progress) {
        progressX = progress * measuredWidth;
        invalidate();
    }

    private int resolveWidth(int widthSpecMode, int widthSpecSize) {
        if (widthSpecMode == MeasureSpec.EXACTLY) {
            measuredWidth = widthSpecSize;
        }
        return measuredWidth;
    }
}
