package com.dalsaria.education.util;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.dalsaria.education.TV_application;

public class DisplayUtil {

    public static int dpToPx(float dpValue) {
        float scale;
        try {
            // Returns 0 when the application or its resources are not available yet.
            scale = TV_application.getInstance().getResources().getDisplayMetrics().density;
        } catch (Throwable e) {
            return 0;
        }
        // Adding 0.5 rounds to nearest; e.g. 10dp at density 1.5 gives 15.5, which becomes 15.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int pxToDp(float pxValue) {
        float scale;
        try {
            scale = TV_application.getInstance().getResources().getDisplayMetrics().density;
        } catch (Throwable e) {
            return 0;
        }
        return (int) (pxValue / scale + 0.5f);

    }

    public static String getStringById(int resId) {
        try {
            return  TV_application.getInstance().getString(resId);
        } catch (Throwable e) {
            return "";
        }
    }

    public static int getColorById(int colorId) {
        try {
            return  TV_application.getInstance().getResources().getColor(colorId);
        } catch (Throwable e) {
            return Color.TRANSPARENT;
        }
    }

    public static Drawable getDrawableById(int drawableId) {
        try {
            return ContextCompat.getDrawable( TV_application.getInstance(), drawableId);
        } catch (Throwable e) {
            return new ColorDrawable(Color.TRANSPARENT);
        }
    }

    public static int withAlpha(float alpha, int colorId) {
        // Alpha is clamped to 0..255 and shifted into the top byte; e.g. 0.5 gives 127, so
        // 0x7F000000.
        int a = Math.min(255, Math.max(0, (int) (alpha * 255))) << 24;
        // Whatever alpha colorId had is dropped; only its RGB bits are kept.
        int rgb = 0x00ffffff & colorId;
        return a + rgb;
    }

    public static void recycleBitmaps(Bitmap... bitmaps) {
        for (Bitmap bitmap : bitmaps) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    private  static Boolean flag;

    public static Boolean getFlag() {
        return flag;
    }

    public static void setFlag(Boolean flag) {
        DisplayUtil.flag = flag;
    }

    /** Whether the window was in touch mode when the last screen was created (see setFlag). */
    public static boolean isInTouchMode() {
        return Boolean.TRUE.equals(flag);
    }

    public static boolean isTablet(Context context) {
        // A screenLayout of 0 (undefined size) is also treated as a tablet.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
                || (context.getResources().getConfiguration().screenLayout)==0;
    }

}
