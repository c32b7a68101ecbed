/*
 * Turns design coordinates into RelativeLayout params, optionally scaled through GonScaler for the
 * current screen.
 */
package com.dalsaria.msg.push.helper;

import android.widget.RelativeLayout;

import com.dalsaria.gonzalez.GonScaler;

/**
 * 说明：按 1920x1080 设计稿的位置与大小生成 RelativeLayout 的布局参数
 */
public class LayoutParamsFactory {

    /**
     * @param scale 为 true 时位置与大小（MATCH_PARENT、WRAP_CONTENT 除外）按屏幕缩放
     */
    public RelativeLayout.LayoutParams create(int x, int y, int width, int height, boolean scale) {
        GonScaler scaler = GonScaler.getInstance();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                scale && width > 0 ? scaler.scaleWidth(width) : width, scale && height > 0 ? scaler.scaleHeight(height) : height);
        // Margins are scaled whatever their sign whenever scale is true.
        params.leftMargin = scale ? scaler.scaleWidth(x) : x;
        params.topMargin = scale ? scaler.scaleHeight(y) : y;
        return params;
    }
}
