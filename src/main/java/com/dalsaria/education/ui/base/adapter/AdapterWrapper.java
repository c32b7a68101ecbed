/*
 * Wraps a single sub-adapter in a parent adapter: wrap builds an instance and installs a
 * one-element array holding the given adapter. The overridden attach, detach, bind and recycle
 * callbacks only pass through to the parent class, and item ids are the adapter positions.
 */
package com.dalsaria.education.ui.base.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.wangjie.seizerecyclerview.BaseSeizeAdapter;
import com.wangjie.seizerecyclerview.BaseViewHolder;
import com.wangjie.seizerecyclerview.SeizeAdapter;

import java.util.List;

public class AdapterWrapper extends SeizeAdapter {

    /**
     * Takes exactly one adapter; a caller needing several children must call setSeizeAdapters with
     * its own array.
     */
    public static AdapterWrapper wrap(BaseSeizeAdapter mixedDataSetItem) {
        AdapterWrapper adapterWrapper = new AdapterWrapper();
        BaseSeizeAdapter[] dataSetItems = new BaseSeizeAdapter[]{mixedDataSetItem};
        adapterWrapper.setSeizeAdapters(dataSetItems);
        return adapterWrapper;
    }

    public AdapterWrapper() {
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder,
                                 int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
        String msg = "holderChangedRemove:" + this;
    }

    /**
     * Ids equal positions, so an id follows the slot rather than the item: after one insert above
     * it, the item that was at 3 reports id 4.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
