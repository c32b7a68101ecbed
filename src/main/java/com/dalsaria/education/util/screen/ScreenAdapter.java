/*
 * Scales pixel values designed for a 1920x1080 layout to the real screen and applies them to
 * views. initScreenMetrics must run first: it fills the static screenWidth, screenHeight and
 * scaledDensity that every other method reads, and until then scaleWidth and scaleHeight return
 * only 0, 1 or -1. Widths scale by screenWidth/1920, heights by screenHeight/1080, and text size
 * and scaleFloat by the shorter side over 1080. Helpers that take explicit values write them
 * scaled into padding, margins or LayoutParams. scaleView and scaleLayoutParams instead read a
 * view's current values, so calling them twice scales twice.
 */
package com.dalsaria.education.util.screen;

import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * 屏幕适配——缩放工具类
 *
 * @desc 基准分辨率：1920*1080
 */
public class ScreenAdapter {

    public static float scaledDensity;//字体大小乘数因数
    public static int screenWidth; //屏幕宽度
    public static int screenHeight; //屏幕高度

    public static void initScreenMetrics(WindowManager windowManager) {
        DisplayMetrics metrics = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            windowManager.getDefaultDisplay().getRealMetrics(metrics);
            // getRealMetrics reports the display size without subtracting system decorations, so
            // its height is used as is.
            screenHeight = metrics.heightPixels;
        } else {
            windowManager.getDefaultDisplay().getMetrics(metrics);
            final int heightPixels = metrics.heightPixels;

            // 对Android4.2以下版本做特殊适配处理
            if (heightPixels == 672) { // 旧720
                screenHeight = 720;
            } else if (heightPixels == 1008) { // 旧1080
                screenHeight = 1080;
            } else {
                screenHeight = heightPixels;
            }
        }
        scaledDensity = metrics.scaledDensity;
        // Width comes from the same metrics on both paths and is never remapped.
        screenWidth = metrics.widthPixels;
    }

    public static int scaleHeight(int size) {
        final float scaleHeight = 1.0f;
        // Example: size 100 on a 720-pixel-high screen gives 100*720/1080 = 66.67, rounded to 67.
        int result = Math.round(size * scaleHeight * screenHeight / 1080.0f);
        // A nonzero size never scales to 0: on a 480-pixel height, size 1 gives 0.44, which rounds
        // to 0 and is forced to 1, or to -1 for negative sizes.
        if (result == 0 && size != 0) {
            if (size < 0){
                result = -1;
            }else {
                result = 1;
            }
        }
        return result;
    }

    public static int scaleWidth(int size) {
        final float scaleWidth = 1.0f;
        // Same rule for width: size 100 on a 1280-pixel-wide screen gives 66.67, rounded to 67.
        int result = Math.round(size * scaleWidth * screenWidth / 1920.0f);
        if (result == 0 && size != 0) {
            if (size < 0){
                result = -1;
            }else {
                result = 1;
            }
        }
        return result;
    }

    /**
     * 按屏幕等比例缩放（以像素为单位）
     *
     * @param view        待缩放控件
     * @param left        缩放后的左内边距，单位像素值（未缩放）
     * @param top         缩放后的上内边距，单位像素值（未缩放）
     * @param right       缩放后的右内边距，单位像素值（未缩放）
     * @param bottom      缩放后的底内边距，单位像素值（未缩放）
     */
    public static void setScaledPadding(final View view, int left, int top, int right, int bottom) {
        left = scaleWidth(left);
        top = scaleHeight(top);
        right = scaleWidth(right);
        bottom = scaleHeight(bottom);
        view.setPadding(left, top, right, bottom);
        // On API 17 and later the scaled left and right are also applied as start and end, so in a
        // right-to-left layout they land on the opposite sides.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            view.setPaddingRelative(left, top, right, bottom);
        } else {
            view.setPadding(left, top, right, bottom);
        }
    }

    /**
     * 缩放控件内边距
     * @param view 待缩放控件
     */
    private static void scalePadding(final View view) {
        // Reads the view's current padding, so each call scales it again; the relative branch
        // keeps start and end rather than left and right.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            view.setPaddingRelative(scaleWidth(view.getPaddingStart()), scaleHeight(view.getPaddingTop()),
                    scaleWidth(view.getPaddingEnd()), scaleHeight(view.getPaddingBottom()));
        } else {
            view.setPadding(scaleWidth(view.getPaddingLeft()), scaleHeight(view.getPaddingTop()),
                    scaleWidth(view.getPaddingRight()), scaleHeight(view.getPaddingBottom()));
        }
    }

    /**
     * 对 view 的 layoutParams 按照屏幕适配规则进行缩放
     *
     * @param params layoutParams
     */
    public static void scaleLayoutParams(final ViewGroup.LayoutParams params) {
        // Null params are ignored; size is scaled before margins, each read from the params'
        // current values.
        if (params != null) {
            scaleLayoutSize(params);
            scaleMargins(params);
        }
    }

    /**
     * 按屏幕等比例缩放（以像素为单位）
     *
     * @param view   待缩放控件
     * @param left   缩放后的左外边距，单位像素值
     * @param top    缩放后的上外边距，单位像素值
     * @param right  缩放后的右外边距，单位像素值
     * @param bottom 缩放后的底外边距，单位像素值
     */
    public static void setScaledMargins(final View view, int left, int top, int right, int bottom) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        ViewGroup.MarginLayoutParams marginLayoutParams;
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
        } else {
            marginLayoutParams = new ViewGroup.MarginLayoutParams(layoutParams);
        }
        // Horizontal margins scale with width and vertical margins with height; on API 17 and
        // later start and end are also set to the scaled left and right.
        marginLayoutParams.setMargins(scaleWidth(left), scaleHeight(top), scaleWidth(right), scaleHeight(bottom));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            marginLayoutParams.setMarginStart(scaleWidth(left));
            marginLayoutParams.setMarginEnd(scaleWidth(right));
        }
    }

    public static float scaleFloat(float size){
        // Uses the shorter screen side over 1080 with no rounding or clamping: 10f on a 1280x720
        // screen gives 6.67f.
        return size * Math.min(screenWidth, screenHeight) / Math.min(1920, 1080);
    }

    private static void scaleTextView(final View view) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // getTextSize returns pixels, and the int cast drops the fraction before scaling.
            setScaledTextSize(textView, (int) textView.getTextSize());
            int drawablePadding = textView.getCompoundDrawablePadding();
            if (drawablePadding > 0) {
                textView.setCompoundDrawablePadding(scaleWidth(drawablePadding));
            }
            // getMaxHeight and getMaxWidth exist from API 16, hence this check; a maximum of 0 or
            // less, or of Integer.MAX_VALUE, is left unscaled.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                int maxHeight = textView.getMaxHeight();
                if (maxHeight > 0 && maxHeight != Integer.MAX_VALUE) {
                    textView.setMaxHeight(scaleHeight(textView.getMaxHeight()));
                }
                int maxWidth = textView.getMaxWidth();
                if (maxWidth > 0 && maxWidth != Integer.MAX_VALUE) {
                    textView.setMaxWidth(scaleWidth(maxWidth));
                }
            }
        }
    }

    /**
     * 按屏幕等比例缩放
     *
     * @param view     待缩放控件 TextView
     * @param textSize 缩放后的文本尺寸，单位（未缩放）
     */
    public static void setScaledTextSize(final View view, float textSize) {
        if (view instanceof TextView) {
            // Example: 40 px on a 1280x720 screen with scaledDensity 2 becomes 40/1080*720 = 26.67
            // px, and dividing by scaledDensity gives 13.33, which setTextSize(float) takes as sp.
            textSize = textSize / Math.min(1920, 1080) * Math.min(screenWidth, screenHeight);
            TextView textView = (TextView) view;
            textView.setTextSize(textSize / scaledDensity);
        }
    }

    /**
     * 按屏幕等比例缩放（以像素为单位）
     *
     * @param view   待缩放控件
     * @param width  缩放后的宽度，单位像素值
     * @param height 缩放后的高度，单位像素值
     * @param left   缩放后的左外边距，单位像素值
     * @param top    缩放后的上外边距，单位像素值
     */
    public static void setScaledLayoutMargins(final View view, int width, int height, int left, int top, int right, int bottom) {
        // WRAP_CONTENT and MATCH_PARENT pass through unscaled; every other value, including other
        // negatives, is scaled.
        if (ViewGroup.LayoutParams.WRAP_CONTENT != width
                && ViewGroup.LayoutParams.MATCH_PARENT != width) {
            width = scaleWidth(width);
        }
        if (ViewGroup.LayoutParams.WRAP_CONTENT != height
                && ViewGroup.LayoutParams.MATCH_PARENT != height) {
            height = scaleHeight(height);
        }
        left = scaleWidth(left);
        top = scaleHeight(top);
        right = scaleWidth(right);
        bottom = scaleHeight(bottom);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Params without margins receive only the new width and height, and the scaled margins are
        // dropped.
        if (layoutParams != null && !(layoutParams instanceof ViewGroup.MarginLayoutParams)) {
            layoutParams.width = width;
            layoutParams.height = height;
            return;
        }
        // Here the params are either null or MarginLayoutParams; null gets a new
        // MarginLayoutParams attached to the view.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
        // setMargins
        if (marginLayoutParams != null) {
            marginLayoutParams.width = width;
            marginLayoutParams.height = height;
            marginLayoutParams.setMargins(left, top, right, bottom);
        } else {
            marginLayoutParams = new ViewGroup.MarginLayoutParams(width, height);
            marginLayoutParams.setMargins(left, top, right, bottom);
            view.setLayoutParams(marginLayoutParams);
        }
    }

    private static void scaleLayoutSize(final ViewGroup.LayoutParams layoutParams) {
        // Only positive sizes are scaled, so MATCH_PARENT and WRAP_CONTENT, both negative, keep
        // their meaning.
        if (layoutParams.width > 0) {
            layoutParams.width = scaleWidth(layoutParams.width);
        }
        if (layoutParams.height > 0) {
            layoutParams.height = scaleHeight(layoutParams.height);
        }
    }

    /**
     * 按屏幕等比例缩放
     *
     * @param view   待缩放控件
     * @param width  缩放后的宽度，单位像素值
     * @param height 缩放后的高度，单位像素值
     * @param left   缩放后的左外边距，单位像素值
     * @param top    缩放后的上外边距，单位像素值
     */
    public static void setScaledLayout(final View view, int width, int height, int left, int top) {
        // Right and bottom margins are passed as 0, so any existing ones are overwritten when the
        // params support margins.
        setScaledLayoutMargins(view, width, height, left, top, 0, 0);
    }

    public static void setScaledSize(final View view, int width, int height) {
        // All four margins become 0 when the params support margins, not just the size.
        setScaledLayout(view, width, height, 0, 0);
    }

    private static void scaleMargins(final ViewGroup.LayoutParams layoutParams) {
        // Params without margins are left alone; current margins are read and scaled, so each call
        // scales them again.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            // 外边距
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                marginLayoutParams.setMarginStart(scaleWidth(marginLayoutParams.getMarginStart()));
                marginLayoutParams.setMarginEnd(scaleWidth(marginLayoutParams.getMarginEnd()));
            }
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            marginLayoutParams.setMargins(scaleWidth(marginLayoutParams.leftMargin),
                    scaleHeight(marginLayoutParams.topMargin),
                    scaleWidth(marginLayoutParams.rightMargin),
                    scaleHeight(marginLayoutParams.bottomMargin));
        }
    }

    public static void scaleView(View view){
        // Covers padding and text only; layout size and margins need scaleLayoutParams separately.
        ScreenAdapter.scalePadding(view); //内边距
        ScreenAdapter.scaleTextView(view); //文本
    }

}
