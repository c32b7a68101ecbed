/*
 * Sets up a single-line text that scrolls its overflow as a marquee without end, and reports
 * itself focused at all times so the marquee runs without real focus. The child focus listener is
 * only stored and handed back; nothing here calls it.
 */
package com.dalsaria.education.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.dalsaria.gonzalez.view.GonTextView;

/**
 * One-line text that scrolls as a marquee while horizontal scrolling is on, without holding focus
 * itself: its item holds the focus and tells it through the child focus listener.
 */
public class MarqueeTextView extends GonTextView {

    public interface OnChildFocusListener {
        void onChildFocus(boolean hasFocus);
    }

    private OnChildFocusListener childFocusListener;

    public MarqueeTextView(Context context) {
        this(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A single line lets the text overflow sideways and scroll instead of wrapping.
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the marquee forever.
        setMarqueeRepeatLimit(-1);
    }

    public void setOnChildFocusListener(OnChildFocusListener listener) {
        this.childFocusListener = listener;
    }

    public OnChildFocusListener getChildFocusListener() {
        return childFocusListener;
    }

    /** The marquee runs only in a focused view; this one runs for its focused item. */
    @Override
    public boolean isFocused() {
        return true;
    }
}
