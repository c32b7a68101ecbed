/*
 * A frame layout that rounds each of its four corners separately by erasing the corner areas after
 * its children are drawn. The radii come from XML attributes, with a shared radius used for any
 * corner not given, and each is scaled with ScreenAdapter.scaleWidth. dispatchDraw draws the
 * children into an offscreen layer, then fills the area outside each corner arc with a DST_OUT
 * paint, which clears those pixels. Restoring the layer then composites the result onto the
 * canvas. A corner whose radius is zero or less stays square.
 */
package com.dalsaria.education.ui.detail.view.episode;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.util.AttributeSet;

import com.dalsaria.education.R;
import com.dalsaria.education.util.screen.ScreenAdapter;
import com.dalsaria.gonzalez.layout.GonFrameLayout;

/**
 * 支持上左右下弧度的FrameLayout
 */
public class RoundFrameLayout extends GonFrameLayout {
    private float topLeftRadius;
    private float topRightRadius;
    private float bottomLeftRadius;
    private float bottomRightRadius;

    private Paint cornerPaint;
    private Paint layerPaint;

    public RoundFrameLayout(Context context) {
        this(context, null);
    }

    public RoundFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // A view built in code without attributes keeps every radius at 0, so no corner is cut.
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundFrameLayout);
            // Radii are read as whole design units. For example, a shared radius of 20 with a
            // top-left of 10 gives 10 at top-left and 20 at the other corners, each scaled below.
            int radius = ta.getInt(R.styleable.RoundFrameLayout_rfl_corner_radius, 0);
            // 如果没定义各个方向上的角弧度，那么就是用公共的弧度
            topLeftRadius = ta.getInt(R.styleable.RoundFrameLayout_rfl_top_left_radius, radius);
            topRightRadius = ta.getInt(R.styleable.RoundFrameLayout_rfl_top_right_radius, radius);
            bottomLeftRadius = ta.getInt(R.styleable.RoundFrameLayout_rfl_bottom_left_radius, radius);
            bottomRightRadius = ta.getInt(R.styleable.RoundFrameLayout_rfl_bottom_right_radius, radius);

            // scaleWidth takes an int, so each float radius is cast back before scaling.
            topLeftRadius = ScreenAdapter.scaleWidth((int) topLeftRadius);
            topRightRadius = ScreenAdapter.scaleWidth((int) topRightRadius);
            bottomLeftRadius = ScreenAdapter.scaleWidth((int) bottomLeftRadius);
            bottomRightRadius = ScreenAdapter.scaleWidth((int) bottomRightRadius);

            ta.recycle();
        }

        cornerPaint = new Paint();
        // With DST_OUT only the source alpha counts, so an opaque color of any kind fully clears
        // the covered pixels.
        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setAntiAlias(true);
        cornerPaint.setStyle(Paint.Style.FILL);
        // 此模式会抠除目标图像中与绘制的角形路径重叠的部分
        Xfermode xf = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
        cornerPaint.setXfermode(xf);

        layerPaint = new Paint();
        // No transfer mode here, so the layer is blended normally when it is restored.
        layerPaint.setXfermode(null);
    }

    // 左上角
    private void drawTopLeftCorner(Canvas canvas) {
        if (topLeftRadius > 0) {
            // With radius r, the path runs from (0,r) up to the corner, along the top to (r,0),
            // then arcs back to (0,r) on the circle inside the box (0,0,2r,2r). For r=20 the box
            // is 0..40, and closing the path leaves only the sliver between the corner and the
            // arc.
            Path path = new Path();
            // 起点
            path.moveTo(0, topLeftRadius);
            // 连接到左上角
            path.lineTo(0, 0);
            // 沿上边连接到弧线起点
            path.lineTo(topLeftRadius, 0);
            path.arcTo(new RectF(0, 0, topLeftRadius * 2, topLeftRadius * 2),
                    -90, -90);
            path.close();
            canvas.drawPath(path, cornerPaint);
        }
    }

    // 右上角
    private void drawTopRightCorner(Canvas canvas) {
        if (topRightRadius > 0) {
            int mViewWidth = getWidth();

            Path path = new Path();
            // The box spans from width-2r to width; the arc starts at 0 degrees, the right-hand
            // point (w,r), and sweeps back 90 degrees to the top point (w-r,0).
            path.moveTo(mViewWidth - topRightRadius, 0);
            path.lineTo(mViewWidth, 0);
            path.lineTo(mViewWidth, topRightRadius);
            path.arcTo(new RectF(mViewWidth - topRightRadius * 2, 0, mViewWidth, topRightRadius * 2),
                    0, -90);
            path.close();
            canvas.drawPath(path, cornerPaint);
        }
    }

    // 左下角
    private void drawBottomLeftCorner(Canvas canvas) {
        if (bottomLeftRadius > 0) {
            int mViewHeight = getHeight();

            Path path = new Path();
            // The arc runs from 90 degrees, the bottom point (r,h), forward 90 degrees to the left
            // point (0,h-r).
            path.moveTo(0, mViewHeight - bottomLeftRadius);
            path.lineTo(0, mViewHeight);
            path.lineTo(bottomLeftRadius, mViewHeight);
            path.arcTo(new RectF(0, mViewHeight - bottomLeftRadius * 2, bottomLeftRadius * 2, mViewHeight),
                    90, 90);
            path.close();
            canvas.drawPath(path, cornerPaint);
        }
    }

    // 右下角
    private void drawBottomRightCorner(Canvas canvas) {
        if (bottomRightRadius > 0) {
            int mViewHeight = getHeight();
            int mViewWidth = getWidth();

            Path path = new Path();
            // The arc runs from 0 degrees, the right point (w,h-r), to 90 degrees, the bottom
            // point (w-r,h), closing the bottom-right sliver.
            path.moveTo(mViewWidth - bottomRightRadius, mViewHeight);
            path.lineTo(mViewWidth, mViewHeight);
            path.lineTo(mViewWidth, mViewHeight - bottomRightRadius);
            path.arcTo(new RectF(mViewWidth - bottomRightRadius * 2, mViewHeight - bottomRightRadius * 2,
                            mViewWidth, mViewHeight),
                    0, 90);
            path.close();
            canvas.drawPath(path, cornerPaint);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Without the offscreen layer, DST_OUT would erase whatever is already on the canvas
        // beneath this view, not just its children.
        canvas.saveLayer(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), layerPaint, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        // 子视图绘制完成后，在其上抠出四个圆角
        drawTopLeftCorner(canvas);
        drawTopRightCorner(canvas);
        drawBottomLeftCorner(canvas);
        drawBottomRightCorner(canvas);
        // Restoring the layer composites the children, with the corners cut out, onto the real
        // canvas.
        canvas.restore();
    }
}
