package com.dalsaria.update.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The application context, and sizes scaled from the 1920x1080 design to the screen.
 */
public class AppContextUtil {
    private static Context context;

    public static void init(Context appContext) {
        context = appContext;
    }

    private static DisplayMetrics metrics() {
        return context.getResources().getDisplayMetrics();
    }

    public static int scaleX(int x) {
        return x * metrics().widthPixels / 1920;
    }

    public static int scaleY(int y) {
        return y * metrics().heightPixels / 1080;
    }

    /**
     * A design text size in pixels, as the sp size TextView.setTextSize takes.
     */
    public static float scaleText(int size) {
        return scaleX(size) / metrics().scaledDensity;
    }

    public static int dpToPx(int dp) {
        return (int) (dp * metrics().density + 0.5f);
    }
}
