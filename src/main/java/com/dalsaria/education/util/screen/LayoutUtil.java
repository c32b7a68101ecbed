/*
 * Forwards to ScreenAdapter.setScaledLayoutMargins, which scales size and margins from the
 * 1920x1080 base to the current screen.
 */
package com.dalsaria.education.util.screen;

import android.view.View;

public class LayoutUtil {

    public static void setScaledLayoutMargins(final View view, int width, int height, int left, int top, int right, int bottom){
         ScreenAdapter.setScaledLayoutMargins(view, width, height, left, top, right, bottom);
    }

}
