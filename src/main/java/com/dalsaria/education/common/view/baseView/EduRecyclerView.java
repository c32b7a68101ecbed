/*
 * Makes a RecyclerView that scales itself through ScreenAdapter when constructed and scales each
 * newly assigned LayoutParams object before storing it.
 */
package com.dalsaria.education.common.view.baseView;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.dalsaria.education.util.screen.ScreenAdapter;

public class EduRecyclerView extends RecyclerView {

    public EduRecyclerView(Context context) {
        this(context, null);
    }

    public EduRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EduRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ScreenAdapter.scaleView(this);
    }


    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // The check compares references. Passing back the object getLayoutParams already returns,
        // as in setLayoutParams(getLayoutParams()), skips scaling, so that object is not scaled
        // twice.
        if (getLayoutParams() != params) {
            ScreenAdapter.scaleLayoutParams(params);
        }
        super.setLayoutParams(params);
    }


}
