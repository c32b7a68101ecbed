/*
 * Makes a grid view that drops repeated key-down presses of the same key when they arrive less
 * than interval milliseconds after the last accepted press.
 */
package com.dalsaria.education.common.view.baseView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.dalsaria.education.common.view.leanback.googlebase.VerticalGridView;

public class EduVerticalGridView extends VerticalGridView {
    public EduVerticalGridView(Context context) {
        this(context, null);
    }

    public EduVerticalGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EduVerticalGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The time of the last press that was let through; it is updated only on a repeat of the same
     * key that passes.
     */
    private long lastKeyTime = 0L;
    private int lastKeyCode;

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (lastKeyCode == event.getKeyCode()) {
                // Example with interval 300, where RIGHT arrives after LEFT: RIGHT at 1000 only
                // records the code. RIGHT at 1100 is compared with the old time and, if that is
                // earlier than 800, passes and stores 1100. RIGHT at 1200 is dropped without
                // resetting the time, and RIGHT at 1450 passes.
                if (System.currentTimeMillis() - lastKeyTime < interval) {
                    return true;
                }
                lastKeyTime = System.currentTimeMillis();
            } else lastKeyCode = event.getKeyCode();
        }
        return super.dispatchKeyEventPreIme(event);
    }
    /**
     * With the default of 0, a press is dropped only if the elapsed time is negative.
     */
    private int interval = 0;
    @Override
    public void setInterval(int interval) {
        this.interval = interval;
    }

}
