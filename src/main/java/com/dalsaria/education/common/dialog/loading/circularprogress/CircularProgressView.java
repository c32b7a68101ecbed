/*
 * Draws an indeterminate circular spinner: one arc that rotates while its length grows and
 * shrinks. Two infinite animators drive it through Property objects whose setters store the angle
 * and invalidate, so each frame reaches draw. globalAngleAnimator turns the circle linearly to 360
 * degrees, and sweepAnimator eases the sweep from 0 to 360 minus twice gap. On each sweep repeat
 * advanceArcOffset switches phase and shifts arcOffset so the new arc starts where the old one
 * ended. Animation starts on attach or visibility and stops on detach or hiding, and the running
 * flag blocks double starts and stops.
 */
package com.dalsaria.education.common.dialog.loading.circularprogress;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.dalsaria.education.R;
import com.dalsaria.education.TV_application;

public class CircularProgressView extends View {
    private final RectF arcBounds = new RectF();
    private float strokeWidth;
    private int globalAngleDuration;
    private int sweepDuration;
    private int gap;

    private float sweepAngle;
    private float globalAngle;

    private boolean running;
    private boolean expanding = true;
    private float arcOffset;

    private Paint paint;

    private ObjectAnimator globalAngleAnimator;
    private ObjectAnimator sweepAnimator;

    private static final Interpolator linearInterpolator = new LinearInterpolator();
    private static final Interpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();

    private Property<CircularProgressView, Float> globalAngleProperty = new Property<CircularProgressView, Float>(Float.class, "angle") {
        @Override
        public Float get(CircularProgressView object) {
            return object.getCurrentGlobalAngle();
        }

        @Override
        public void set(CircularProgressView object, Float value) {
            object.setCurrentGlobalAngle(value);
        }
    };

    private Property<CircularProgressView, Float> sweepAngleProperty = new Property<CircularProgressView, Float>(Float.class, "arc") {
        @Override
        public Float get(CircularProgressView object) {
            return object.getCurrentSweepAngle();
        }

        @Override
        public void set(CircularProgressView object, Float value) {
            object.setCurrentSweepAngle(value);
        }
    };

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Styled attributes are read by index from the CircularProgressView styleable, each
        // falling back to a resource value when the layout leaves it unset; the array is recycled
        // once read, as TypedArray requires.
        TypedArray defaultArray = context.obtainStyledAttributes(attrs, R.styleable.CircularProgressView, defStyle, 0);
        strokeWidth = defaultArray.getDimension(1, getResources().getDimension(R.dimen.width1));
        globalAngleDuration = defaultArray.getInt(0, getResources().getInteger(R.integer.global_angle_default));
        sweepDuration = defaultArray.getInt(4, getResources().getInteger(R.integer.sweep_default));
        gap = defaultArray.getInt(3, getResources().getInteger(R.integer.gap_default));

        isInEditMode();
        defaultArray.recycle();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
        // The color comes from the application's focus color; draw sets it again in every growing
        // phase, so a change there shows on the next growing frame.
        paint.setColor(TV_application.getInstance().getColorFocus());
        setupAnimators();
    }

    private void setupAnimators() {
        globalAngleAnimator = ObjectAnimator.ofFloat(this, globalAngleProperty, 360);
        globalAngleAnimator.setInterpolator(linearInterpolator);
        globalAngleAnimator.setDuration(globalAngleDuration);
        globalAngleAnimator.setRepeatMode(ValueAnimator.RESTART);
        globalAngleAnimator.setRepeatCount(ValueAnimator.INFINITE);

        // The sweep target leaves room for twice the gap: with gap 20 it animates to 320 degrees.
        sweepAnimator = ObjectAnimator.ofFloat(this, sweepAngleProperty, 360f - (gap * 2));
        sweepAnimator.setInterpolator(accelerateDecelerateInterpolator);
        sweepAnimator.setDuration(sweepDuration);
        sweepAnimator.setRepeatMode(ValueAnimator.RESTART);
        sweepAnimator.setRepeatCount(ValueAnimator.INFINITE);
        sweepAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                advanceArcOffset();
            }
        });
    }

    private void advanceArcOffset() {
        // The assignment inside the condition flips expanding and tests the new value, so the
        // offset moves only when a shrinking phase ends. With gap 20, offset 0 becomes 40, and the
        // next growing arc starts at global minus 40, which modulo 360 is global plus 320, where
        // the shrunken 20-degree arc sat.
        if (expanding = !expanding) {
            arcOffset = (arcOffset + (gap * 2)) % 360f;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Growing: the arc runs from global minus offset for sweep plus gap degrees. Shrinking:
        // the start moves forward by sweep and the arc covers 360 minus sweep minus gap, so the
        // tail chases the head; with gap 20 and sweep 320 only 20 degrees remain.
        float startAngle = globalAngle - arcOffset;
        float arcAngle;
        float sweep = sweepAngle;
        if (expanding) {
            paint.setColor(TV_application.getInstance().getColorFocus());
            arcAngle = sweep + gap;
        } else {
            startAngle += sweep;
            arcAngle = 360f - sweep - gap;
        }
        canvas.drawArc(arcBounds, startAngle, arcAngle, false, paint);
    }

    /**
     * @return global rotation angle
     */
    public float getCurrentGlobalAngle() {
        return globalAngle;
    }

    /**
     * @return sweep angle
     */
    public float getCurrentSweepAngle() {
        return sweepAngle;
    }

    @Override
    protected void onAttachedToWindow() {
        startAnimation();
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Insets by half the stroke plus half a pixel so the stroke stays inside the view; stroke
        // 4 on a 100-pixel width gives left 2.5 and right 97.5.
        arcBounds.left = strokeWidth / 2f + .5f;
        arcBounds.right = w - strokeWidth / 2f - .5f;
        arcBounds.top = strokeWidth / 2f + .5f;
        arcBounds.bottom = h - strokeWidth / 2f - .5f;
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Uses the same guarded start and stop as attach and detach, so a view attached while
        // visible starts only once.
        if (visibility == VISIBLE) {
            startAnimation();
        } else {
            stopAnimation();
        }
    }

    public void setCurrentGlobalAngle(float currentGlobalAngle) {
        this.globalAngle = currentGlobalAngle;
        invalidate();
    }

    public void setCurrentSweepAngle(float currentSweepAngle) {
        this.sweepAngle = currentSweepAngle;
        invalidate();
    }

    private void startAnimation() {
        if (isRunning()) {
            //已经在运行了
            return;
        }

        // running is set before the post, so a second call that arrives before the posted start
        // runs is ignored.
        running = true;
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                globalAngleAnimator.start();
                sweepAnimator.start();
            }
        });
        invalidate();
    }

    private void stopAnimation() {
        if (!isRunning()) {
            //没有动画在运行
            return;
        }

        // Cleared before the cancel is posted; when stop and start are called on the same thread,
        // their posts reach one queue in call order, so the cancel runs before the restart.
        running = false;
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                globalAngleAnimator.cancel();
                sweepAnimator.cancel();
            }
        });
        invalidate();
    }

    private boolean isRunning() {
        return running;
    }
}
