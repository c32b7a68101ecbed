// Stand-in for SeizeRecyclerView (not served): makes the view holders of one view type.
package com.wangjie.seizerecyclerview.multitype;

import android.content.Context;
import android.view.ViewGroup;

import com.wangjie.seizerecyclerview.BaseViewHolder;

public abstract class SeizeItemFactory {
    protected final Context context;

    public SeizeItemFactory(Context context) {
        this.context = context;
    }

    public abstract BaseViewHolder createViewHolder(ViewGroup parent);
}
