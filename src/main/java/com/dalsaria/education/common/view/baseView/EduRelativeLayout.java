/*
 * Adds only constructors to GonRelativeLayout; the shorter forms chain to the three-argument one
 * with null attributes and defStyleAttr 0.
 */
package com.dalsaria.education.common.view.baseView;

import android.content.Context;
import android.util.AttributeSet;

import com.dalsaria.gonzalez.layout.GonRelativeLayout;

public class EduRelativeLayout extends GonRelativeLayout{

    public EduRelativeLayout(Context context) {
        this(context, null);
    }

    public EduRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EduRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
