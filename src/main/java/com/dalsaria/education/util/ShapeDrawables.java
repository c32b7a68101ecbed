package com.dalsaria.education.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;

import com.dalsaria.gonzalez.GonScaler;

/**
 * Backgrounds drawn in code: solid, stroked and gradient rounded rectangles, rings and ovals.
 * Radii and widths are in pixels, corners given clockwise from the top left.
 */
public final class ShapeDrawables {

    /** Radius of createRoundedBackground, 14 on the 1920x1080 design. */
    private static final int DEFAULT_RADIUS = 14;
    /** Border width of createLayeredBorder, 4 on the 1920x1080 design. */
    private static final int DEFAULT_BORDER = 4;

    private ShapeDrawables() {
    }

    public static GradientDrawable createRoundedSolid(int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    public static GradientDrawable createRoundedBackground(int color) {
        return createRoundedSolid(color, GonScaler.getInstance().scaleWidth(DEFAULT_RADIUS));
    }

    public static GradientDrawable createCornerRadiiSolid(int color, float topLeft, float topRight, float bottomRight, float bottomLeft) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadii(radii(topLeft, topRight, bottomRight, bottomLeft));
        return drawable;
    }

    public static GradientDrawable createStrokedSolid(int strokeWidth, int strokeColor, int fillColor, float radius) {
        GradientDrawable drawable = createRoundedSolid(fillColor, radius);
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }

    /** Fill inside a border of the given width. */
    public static GradientDrawable createRoundedBorderWidth(int strokeWidth, int strokeColor, int fillColor, float radius) {
        return createStrokedSolid(strokeWidth, strokeColor, fillColor, radius);
    }

    /** A rounded fill laid over a rounded border colour that shows borderWidth around it. */
    public static LayerDrawable createLayeredBorderWidth(float radius, int fillColor, int borderColor, int borderWidth) {
        LayerDrawable drawable = new LayerDrawable(new Drawable[]{
                createRoundedSolid(borderColor, radius),
                createRoundedSolid(fillColor, Math.max(0f, radius - borderWidth))});
        drawable.setLayerInset(1, borderWidth, borderWidth, borderWidth, borderWidth);
        return drawable;
    }

    public static LayerDrawable createLayeredBorder(float radius, int fillColor, int borderColor) {
        return createLayeredBorderWidth(radius, fillColor, borderColor, GonScaler.getInstance().scaleWidth(DEFAULT_BORDER));
    }

    public static GradientDrawable createGradient(float radius, GradientDrawable.Orientation orientation, int[] colors) {
        GradientDrawable drawable = new GradientDrawable(orientation, colors);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    public static GradientDrawable createGradient(float radius, GradientDrawable.Orientation orientation, int startColor, int endColor) {
        return createGradient(radius, orientation, new int[]{startColor, endColor});
    }

    public static GradientDrawable createGradient(float radius, GradientDrawable.Orientation orientation, int startColor, int centerColor, int endColor) {
        return createGradient(radius, orientation, new int[]{startColor, centerColor, endColor});
    }

    public static GradientDrawable createCornerGradient(GradientDrawable.Orientation orientation, float topLeft, float topRight,
                                                        float bottomRight, float bottomLeft, int[] colors) {
        GradientDrawable drawable = new GradientDrawable(orientation, colors);
        drawable.setCornerRadii(radii(topLeft, topRight, bottomRight, bottomLeft));
        return drawable;
    }

    public static GradientDrawable createCornerGradient(GradientDrawable.Orientation orientation, float topLeft, float topRight,
                                                        float bottomRight, float bottomLeft, int startColor, int endColor) {
        return createCornerGradient(orientation, topLeft, topRight, bottomRight, bottomLeft, new int[]{startColor, endColor});
    }

    /** Gradient from the top left corner to the bottom right one. */
    public static GradientDrawable createTopLeftGradient(int startColor, int endColor, float topLeft, float topRight,
                                                         float bottomRight, float bottomLeft) {
        return createCornerGradient(GradientDrawable.Orientation.TL_BR, topLeft, topRight, bottomRight, bottomLeft,
                startColor, endColor);
    }

    public static GradientDrawable createOvalShape(Context context, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;
    }

    /** Two white rings, one inside the other, around a clear middle. */
    public static LayerDrawable createWhiteDoubleBorder(Context context) {
        GonScaler scaler = GonScaler.getInstance();
        GradientDrawable outer = createStrokedSolid(scaler.scaleWidth(3), Color.WHITE, Color.TRANSPARENT, scaler.scaleWidth(DEFAULT_RADIUS));
        GradientDrawable inner = createStrokedSolid(scaler.scaleWidth(2), Color.WHITE, Color.TRANSPARENT, scaler.scaleWidth(DEFAULT_RADIUS - 6));
        LayerDrawable drawable = new LayerDrawable(new Drawable[]{outer, inner});
        int gap = scaler.scaleWidth(6);
        drawable.setLayerInset(1, gap, gap, gap, gap);
        return drawable;
    }

    private static float[] radii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        return new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
    }
}
