/*
 * Adds only constructors to GonLinearLayout; the shorter forms chain to the three-argument one,
 * filling in null attributes and defStyleAttr 0.
 */
package com.dalsaria.education.common.view.baseView;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.dalsaria.gonzalez.layout.GonLinearLayout;

public class EduLinearLayout extends GonLinearLayout {
    public EduLinearLayout(Context context) {
        this(context, null);
    }

    public EduLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EduLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
