// Stand-in for SeizeRecyclerView (not served): one section of a SeizeAdapter, with its own items and view types.
package com.wangjie.seizerecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public abstract class BaseSeizeAdapter {
    private SeizeAdapter parentAdapter;

    public abstract int getItemCount();

    public abstract int getItemViewType(int subPosition);

    /** Whether this section makes holders of the view type. */
    public abstract boolean hasViewType(int viewType);

    public abstract BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    public void onBindViewHolder(BaseViewHolder holder, SeizePosition position) {
        holder.onBindViewHolder(holder, position);
    }

    public void attachRecyclerView(RecyclerView recyclerView) {
    }

    public SeizeAdapter getParentAdapter() {
        return parentAdapter;
    }

    void setParentAdapter(SeizeAdapter parentAdapter) {
        this.parentAdapter = parentAdapter;
    }

    /** Adapter position of this section's first item. */
    public int getFirstPosition() {
        return parentAdapter == null ? 0 : parentAdapter.getFirstPosition(this);
    }
}
