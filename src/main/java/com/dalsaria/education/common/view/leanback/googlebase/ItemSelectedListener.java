/*
 * Callback interface that reports a selection change as the holder, its adapter position and a
 * subposition inside that item.
 */
package com.dalsaria.education.common.view.leanback.googlebase;

import android.support.v7.widget.RecyclerView;

/**
 * Told when the grid's selection moves to another item.
 */
public interface ItemSelectedListener {
    void onItemSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition);
}
