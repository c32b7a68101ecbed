/*
 * Unwraps a context one layer at a time until it reaches an activity.
 */
package com.dalsaria.education.ui.detail.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * The activity behind a view's context, through its ContextWrapper base contexts; null when there is none.
 */
public final class ContextUtils {

    private ContextUtils() {
    }

    public static Activity getActivity(Context context) {
        // A null context fails instanceof and returns null at once; an Application is a
        // ContextWrapper but not an Activity, so its base context ends the loop with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
