/*
 * A list sub-adapter that drops items whose view type hasViewType rejects before storing or
 * appending them, and copies the RecyclerView's activated state onto each item view when it is
 * bound. The RecyclerView reference arrives through attachRecyclerView, so binds that happen
 * before attach skip the activated sync. notifyItemsChanged and getItemSafe are helpers over the
 * parent adapter and the stored list.
 */
package com.dalsaria.education.ui.base.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renvenia.provider.dal.util.collection.CollectionUtils;
import com.wangjie.seizerecyclerview.BaseViewHolder;
import com.wangjie.seizerecyclerview.SeizeAdapter;
import com.wangjie.seizerecyclerview.SeizePosition;
import com.wangjie.seizerecyclerview.adapter.BaseSubAdapter;

import java.util.Iterator;
import java.util.List;

/**
 * 初始化的时候统一约束是否为可见
 */

public class BaseListAdapter<T> extends BaseSubAdapter<T> {


    public BaseListAdapter() {
    }

    /**
     * Removes, in place from the caller's list, each item whose view type no factory makes. Null is
     * ignored. An unmodifiable list throws on remove.
     */
    private void filterItems(@Nullable List<T> items) {
        if (items == null) {
            return;
        }

        Iterator<T> iterator = items.iterator();
        while (iterator.hasNext()) {
            T next = iterator.next();
            boolean visible = hasViewType(getItemType(next));
            if (!visible) {
                iterator.remove();
            }
        }
    }

    @Override
    public void setList(@Nullable List<T> items) {
        // Filtering runs first and edits the caller's own list, so the caller also sees the
        // shortened list, and super stores only items that have a view type.
        filterItems(items);
        super.setList(items);
    }

    public void notifyItemsChanged() {
        SeizeAdapter adapter = getParentAdapter();
        // The range starts at 0 and spans the whole parent adapter, not only this sub-adapter's
        // items, so rows from every sibling sub-adapter are rebound as well.
        adapter.notifyItemRangeChanged(0, adapter.getItemCount());
    }

    @Nullable
    public T getItemSafe(int index) {
        // Returns null instead of calling getItem when isValidIndex rejects the index for the
        // current list.
        return CollectionUtils.isValidIndex(getList(), index) ? getItem(index) : null;
    }

    @Override
    public void addList(@Nullable List<T> items) {
        filterItems(items);
        super.addList(items);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder,
                   SeizePosition position) {
        View itemView = holder.itemView;
        // Skipped until attachRecyclerView has stored the list.
        if (itemView != null && recyclerView != null) {
            // Writes only on mismatch, e.g. a recycled view still activated from earlier use while
            // the RecyclerView is not.
            if (itemView.isActivated() != recyclerView.isActivated()) {
                holder.itemView.setActivated(recyclerView.isActivated());
            }
        }
        super.onBindViewHolder(holder, position);
    }

    /**
     * Null until attachRecyclerView stores it.
     */
    private RecyclerView recyclerView;

    @Override
    public void attachRecyclerView(RecyclerView recyclerView) {
        super.attachRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }
}
