// Stand-in for the ad SDK's missing util: places and sizes in the 1920x1080 design, scaled to the screen.
package com.dalsaria.euthenia.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;

public class ScreenAdapter {
    private static final ScreenAdapter INSTANCE = new ScreenAdapter();

    public static ScreenAdapter getInstance() {
        return INSTANCE;
    }

    private DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public int scaleX(int x) {
        return x * metrics().widthPixels / 1920;
    }

    public int scaleY(int y) {
        return y * metrics().heightPixels / 1080;
    }

    /** A design text size, as the sp size TextView.setTextSize takes. */
    public float scaleTextSize(int size) {
        return scaleX(size) / metrics().scaledDensity;
    }

    /** Left and top margins and the size, all in design pixels. */
    public RelativeLayout.LayoutParams createLayoutParams(int x, int y, int width, int height) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(scaleX(width), scaleY(height));
        params.setMargins(scaleX(x), scaleY(y), 0, 0);
        return params;
    }
}
