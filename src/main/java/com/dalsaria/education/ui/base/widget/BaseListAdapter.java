package com.dalsaria.education.ui.base.widget;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renvenia.provider.dal.util.CollectionUtils;
import com.wangjie.seizerecyclerview.SeizePosition;

import java.util.Iterator;
import java.util.List;

/**
 * 初始化的时候统一约束是否为可见
 */

public class BaseListAdapter<T> extends com.wangjie.seizerecyclerview.f.c<T> {


    public BaseListAdapter() {
    }

    /**
     * Removes, in place from the caller's list, each item for which a(a(item)) is false. Null is
     * ignored. An unmodifiable list throws on remove.
     */
    private void filterItems(@Nullable List<T> items) {
        if (items == null) {
            return;
        }

        Iterator<T> iterator = items.iterator();
        while (iterator.hasNext()) {
            T next = iterator.next();
            boolean visible = a(a(next));
            if (!visible) {
                iterator.remove();
            }
        }
    }

    @Override
    public void b(@Nullable List<T> items) {
        // Filtering runs before the superclass sees the list.
        filterItems(items);
        super.b(items);
    }

    /**
     * Covers every current item; with 0 items the range is empty.
     */
    public void notifyItemsChanged() {
        com.wangjie.seizerecyclerview.a adapter = this.a_4;
        adapter.notifyItemRangeChanged(0, adapter.getItemCount());
    }

    @Nullable
    public T getItemAt(int index) {
        // Returns null instead of throwing when the index is out of range.
        return CollectionUtils.isValidIndex(d(), index) ? i(index) : null;
    }

    @Override
    public void a(@Nullable List<T> items) {
        filterItems(items);
        super.a(items);
    }

    @Override
    public void a(com.wangjie.seizerecyclerview.c holder,
                   SeizePosition position) {
        View itemView = holder.itemView;
        // Skipped until a(RecyclerView) has stored the list.
        if (itemView != null && recyclerView != null) {
            // Keeps each bound row's activated state in step with the list before the superclass
            // binds it.
            if (itemView.isActivated() != recyclerView.isActivated()) {
                holder.itemView.setActivated(recyclerView.isActivated());
            }
        }
        super.a(holder, position);
    }

    private RecyclerView recyclerView;

    @Override
    public void a(RecyclerView recyclerView) {
        super.a(recyclerView);
        // Stored only after the superclass call returns.
        this.recyclerView = recyclerView;
    }
}
