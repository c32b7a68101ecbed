// Stand-in for SeizeRecyclerView (not served): a sub-adapter over a list, holders made per view type by registered factories.
package com.wangjie.seizerecyclerview.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import com.wangjie.seizerecyclerview.BaseSeizeAdapter;
import com.wangjie.seizerecyclerview.BaseViewHolder;
import com.wangjie.seizerecyclerview.SeizeAdapter;
import com.wangjie.seizerecyclerview.function.Func;
import com.wangjie.seizerecyclerview.multitype.SeizeItemFactory;

import java.util.ArrayList;
import java.util.List;

public class BaseSubAdapter<T> extends BaseSeizeAdapter {
    private List<T> list = new ArrayList<>();
    private final SparseArray<SeizeItemFactory> factories = new SparseArray<>();
    private Func<T, Integer> itemTypeCallback;

    public void setList(List<T> list) {
        this.list = list == null ? new ArrayList<T>() : list;
    }

    public void addList(List<T> items) {
        if (items != null) {
            list.addAll(items);
        }
    }

    public List<T> getList() {
        return list;
    }

    public T getItem(int subSourcePosition) {
        return list.get(subSourcePosition);
    }

    public void setItemTypeGetter(Func<T, Integer> itemTypeCallback) {
        this.itemTypeCallback = itemTypeCallback;
    }

    public void register(int viewType, SeizeItemFactory factory) {
        factories.put(viewType, factory);
    }

    public int getItemType(T item) {
        return itemTypeCallback == null ? 0 : itemTypeCallback.call(item);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int subPosition) {
        return getItemType(list.get(subPosition));
    }

    @Override
    public boolean hasViewType(int viewType) {
        return factories.get(viewType) != null;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return factories.get(viewType).createViewHolder(parent);
    }

    public void notifyDataSetChanged() {
        SeizeAdapter parent = getParentAdapter();
        if (parent != null) {
            parent.notifyDataSetChanged();
        }
    }

    public void notifyItemChanged(int subSourcePosition) {
        SeizeAdapter parent = getParentAdapter();
        if (parent != null) {
            parent.notifyItemChanged(getFirstPosition() + subSourcePosition);
        }
    }

    public void notifyItemRemoved(int subSourcePosition) {
        SeizeAdapter parent = getParentAdapter();
        if (parent != null) {
            parent.notifyItemRemoved(getFirstPosition() + subSourcePosition);
        }
    }

    public void notifyItemRangeChanged(int subSourcePosition, int itemCount) {
        SeizeAdapter parent = getParentAdapter();
        if (parent != null) {
            parent.notifyItemRangeChanged(getFirstPosition() + subSourcePosition, itemCount);
        }
    }
}
