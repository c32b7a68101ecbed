package com.dalsaria.education.util.view;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * View helpers.
 */
public class ViewUtil {
    public static void setBackground(View view, Drawable background) {
        view.setBackground(background);
    }
}
