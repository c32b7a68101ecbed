package com.dalsaria.education.ui.base.widget;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.wangjie.seizerecyclerview.e;

import java.util.List;

/**
 * Adapter built from an array of data set items.
 */
public class AdapterWrapper extends com.wangjie.seizerecyclerview.a {

    /**
     * Wraps the single item in a one-element array.
     */
    public static AdapterWrapper createAdapter(e mixedDataSetItem) {
        AdapterWrapper adapterWrapper = new AdapterWrapper();
        e[] dataSetItems = new e[]{mixedDataSetItem};
        adapterWrapper.a(dataSetItems);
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
    public void onBindViewHolder(@NonNull com.wangjie.seizerecyclerview.c holder,
                                 int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public void onViewRecycled(@NonNull com.wangjie.seizerecyclerview.c holder) {
        super.onViewRecycled(holder);
        String msg = "holderChangedRemove:" + this;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever items are inserted or removed
        // before it.
        return position;
    }
}
