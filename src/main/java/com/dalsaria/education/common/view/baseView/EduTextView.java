/*
 * Adds only constructors to GonTextView; the shorter forms chain to the three-argument one with
 * null attributes and defStyleAttr 0.
 */
package com.dalsaria.education.common.view.baseView;

import android.content.Context;
import android.util.AttributeSet;

import com.dalsaria.gonzalez.view.GonTextView;

public class EduTextView extends GonTextView {

    public EduTextView(Context context) {
        this(context, null);
    }

    public EduTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EduTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }


}
