/*
 * Adds only constructors to GonView; the shorter forms chain to the three-argument one with null
 * attributes and defStyleAttr 0.
 */
package com.dalsaria.education.common.view.baseView;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.dalsaria.gonzalez.view.GonView;

public class EduView extends GonView {
    public EduView(Context context) {
        this(context, null);
    }

    public EduView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EduView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
