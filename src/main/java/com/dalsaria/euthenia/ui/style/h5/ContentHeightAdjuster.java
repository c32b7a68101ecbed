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

    /** 附加到当前Activity */
    public void attach(Activity activity) {
        FrameLayout parent = activity.findViewById(android.R.id.content);
        contentView = parent.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                adjustContentHeight();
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
