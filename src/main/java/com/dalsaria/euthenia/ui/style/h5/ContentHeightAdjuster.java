package com.dalsaria.euthenia.ui.style.h5;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class ContentHeightAdjuster {

    private static class InstanceHolder {
        @SuppressLint("StaticFieldLeak")
        private static ContentHeightAdjuster INSTANCE = new ContentHeightAdjuster();
    }

    private ContentHeightAdjuster() {
    }

    public static ContentHeightAdjuster getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private View contentView;
    private int lastVisibleHeight;
    private FrameLayout.LayoutParams layoutParams;
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    /** 附加到当前Activity */
    public void attach(Activity activity) {
        if (contentView != null && globalLayoutListener != null) {
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }
        FrameLayout parent = activity.findViewById(android.R.id.content);
        contentView = parent.getChildAt(0);
        globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                adjustContentHeight();
            }
        };
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        contentView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                if (v == contentView) {
                    v.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
                    globalLayoutListener = null;
                    contentView = null;
                    layoutParams = null;
                    lastVisibleHeight = 0;
                }
            }
        });
        layoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    private int getVisibleFrameHeight() {
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);
        return (rect.bottom - rect.top);
    }

    private void adjustContentHeight() {
        int currentVisibleHeight = getVisibleFrameHeight();
        if (currentVisibleHeight != lastVisibleHeight) {
            int screenHeight = contentView.getRootView().getHeight();
            int heightDiff = screenHeight - currentVisibleHeight;
            if (heightDiff > (screenHeight / 5)) {
                layoutParams.height = screenHeight - heightDiff;
            } else {
                layoutParams.height = screenHeight;
            }
            contentView.requestLayout();
            lastVisibleHeight = currentVisibleHeight;
        }
    }
}
