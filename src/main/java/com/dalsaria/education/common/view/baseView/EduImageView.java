/*
 * Adds only constructors to GonImageView; the one- and two-argument forms chain to the
 * three-argument one with null attributes and defStyleAttr 0.
 */
package com.dalsaria.education.common.view.baseView;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.dalsaria.gonzalez.view.GonImageView;

public class EduImageView extends GonImageView {
    public EduImageView(Context context) {
        this(context, null);
    }

    public EduImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EduImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
