/*
 * Static helpers that grow or restore a view with scale and z-translation on focus changes, and
 * shake it along one axis; a null view is ignored everywhere.
 */
package com.dalsaria.education.common.view.leanback.common;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Focus effects of the TV screens: a focused view grows and is drawn above its neighbours, an unfocused one
 * goes back to its size, and a key that cannot leave an edge shakes the focused view.
 */
public final class FocusUtil {

    public static final float DEFAULT_SCALE = 1.1f;
    private static final long SCALE_DURATION = 200L;
    private static final long SHAKE_DURATION = 400L;

    private FocusUtil() {
    }

    public static void focusIn(View view) {
        focusIn(view, DEFAULT_SCALE);
    }

    public static void focusIn(View view, float scale) {
        if (view == null) {
            return;
        }
        // Z of 1 draws the view above siblings left at 0, so its grown edges cover theirs.
        view.setTranslationZ(1f);
        // Scales around the view's pivot over 200 ms; the default 1.1 turns a 200-pixel view into
        // 220 pixels.
        view.animate().scaleX(scale).scaleY(scale).setDuration(SCALE_DURATION).start();
    }

    public static void focusOut(View view) {
        focusOut(view, DEFAULT_SCALE);
    }

    /** The scale is the one focusIn used; the view goes back to its own size. */
    public static void focusOut(View view, float scale) {
        if (view == null) {
            return;
        }
        // Z back to 0, so it no longer draws above its neighbours.
        view.setTranslationZ(0f);
        view.animate().scaleX(1f).scaleY(1f).setDuration(SCALE_DURATION).start();
    }

    /** Left/right at an edge: the view shakes sideways. */
    public static void onHorizontalEdge(View view) {
        shake(view, View.TRANSLATION_X.getName());
    }

    /** Up/down at an edge: the view shakes up and down. */
    public static void onVerticalEdge(View view) {
        shake(view, View.TRANSLATION_Y.getName());
    }

    private static void shake(View view, String property) {
        if (view == null) {
            return;
        }
        // Offsets of 0, 10, -10, 6, -6 and 0 pixels over 400 ms die down, and the view ends at
        // translation 0 whatever offset it had before.
        ObjectAnimator.ofFloat(view, property, 0f, 10f, -10f, 6f, -6f, 0f).setDuration(SHAKE_DURATION).start();
    }
}
