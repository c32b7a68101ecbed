package com.dalsaria.education.util;

import android.graphics.drawable.GradientDrawable;

import com.dalsaria.education.TV_application;

/**
 * Backgrounds in the theme colours of TV_application (start/end gradient, focus colour), rounded
 * rectangles whose radius is in pixels, as in ShapeDrawables.
 */
public final class ThemeDrawables {

    private ThemeDrawables() {
    }

    public static GradientDrawable createGradientBackground(int radius) {
        TV_application app = TV_application.getInstance();
        return ShapeDrawables.createGradient(radius, GradientDrawable.Orientation.LEFT_RIGHT,
                app.getColorStart(), app.getColorEnd());
    }

    public static GradientDrawable createFocusBackground(int radius) {
        return ShapeDrawables.createRoundedSolid(TV_application.getInstance().getColorFocus(), radius);
    }

    public static GradientDrawable createRoundBackground(int color, int radius) {
        return ShapeDrawables.createRoundedSolid(color, radius);
    }
}
