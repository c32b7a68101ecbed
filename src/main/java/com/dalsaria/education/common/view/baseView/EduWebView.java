/*
 * Makes a WebView that, after its parent's own handling, forwards each scroll change to one
 * optional listener with the new and old offsets.
 */
package com.dalsaria.education.common.view.baseView;

import android.content.Context;
import android.util.AttributeSet;

import com.dalsaria.gonzalez.view.GonWebView;

public class EduWebView extends GonWebView {
    public EduWebView(Context context) {
        super(context);
    }

    public EduWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EduWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }
    /**
     * Public, so it can be assigned directly as well as through the setter; while null, scroll
     * changes are not forwarded.
     */
    public OnCustomScrollChangeListener scrollListener;

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The parent runs first, so the listener sees the scroll after the parent has handled it.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null){
            scrollListener.onScrollChanged2(l, t, oldl, oldt);

        }
    }

    public interface OnCustomScrollChangeListener{
        void onScrollChanged2(int l, int t, int oldl, int oldt);
    }
    /**
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    public void setOnCustomScroolChangeListener(OnCustomScrollChangeListener scrollListener){
        this.scrollListener = scrollListener;
    }
}
