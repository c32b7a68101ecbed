/*
 * Adds nothing to GonFrameLayout beyond a context-only constructor, so it can be created only in
 * code, not inflated.
 */
package com.dalsaria.education.ui.base.widget;

import android.content.Context;

import com.dalsaria.gonzalez.layout.GonFrameLayout;

/**
 * Container of a small overlay widget on the player; the widget inflates its own layout into it.
 */
public class BaseWidgetView extends GonFrameLayout {

    public BaseWidgetView(Context context) {
        super(context);
    }
}
