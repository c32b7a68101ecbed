/*
 * Converts sizes from a fixed design grid, 1920 by 1080 in landscape or 1080 by 1920 in portrait,
 * to pixels on the real screen. init records the display size once through the holder singleton,
 * and the scale methods multiply by screen size over base size on each axis. Every ViewHelper
 * shares this instance, so its first initialization sets the ratios for all views.
 */
package com.dalsaria.gonzalez;

import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

/**
 * View分辨率转换工具类
 */
public class GonScaler {

    /** 实际屏幕宽度 */
    private int screenWidth = 0;
    /** 实际屏幕高度 */
    private int screenHeight = 0;

    /** 基准宽度 */
    private int baseWidth = 0;
    /** 基准高度 */
    private int baseHeight = 0;

    /** 是否初始化 */
    private boolean initialized = false;

    private static class Holder {

        private static GonScaler INSTANCE = new GonScaler();

    }

    public static GonScaler getInstance() {
        return Holder.INSTANCE;
    }

    public void initSize(DisplayMetrics metrics) {
        if (screenWidth == 0) {
            screenWidth = metrics.widthPixels;
        }
        if (screenHeight == 0) {
            // 高度 672 按 720 处理，1008 按 1080 处理
            if (metrics.heightPixels == 672L) {
                screenHeight = 720;
            } else if (metrics.heightPixels == 1008L) {
                screenHeight = 1080;
            } else {
                screenHeight = metrics.heightPixels;
            }
        }
        if (baseWidth == 0) {
            // Orientation comes from the adjusted height: 1280 by 720 is landscape, so the base
            // becomes 1920 by 1080.
            baseWidth = screenWidth > screenHeight ? 1920 : 1080;
        }
        if (baseHeight == 0) {
            baseHeight = screenWidth > screenHeight ? 1080 : 1920;
        }
    }

    private GonScaler() {
    }

    public void init(DisplayMetrics metrics) {
        if (!initialized) {
            initialized = true;
            initSize(metrics);
        }
    }

    public int scaleWidth(int width) {
        // For example, on a 1280 wide landscape screen 300 becomes round(1280*300/1920f) = 200.
        int widthScaled = Math.round((float) (screenWidth * width) / baseWidth);
        // A nonzero size that rounds to zero is kept at one pixel with its sign, so it never
        // vanishes: 1 on a 400 wide portrait screen gives 0.37, then 1.
        if (widthScaled == 0 && width != 0) {
            widthScaled = width < 0 ? -1 : 1;
        }
        return widthScaled;
    }

    public int scaleHeight(int height) {
        int heightScaled = Math.round((float) (screenHeight * height) / baseHeight);
        if (heightScaled == 0 && height != 0) {
            heightScaled = height < 0 ? -1 : 1;
        }
        return heightScaled;
    }

    public void scaleTextSize(View view, float value) {
        if (view instanceof TextView) {
            // Truncates rather than rounds and uses the height ratio: 36 on a 720 high landscape
            // screen gives 36/1080*720 = 24 px.
            int textSize = (int) (value / this.baseHeight * this.screenHeight);
            ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

}
