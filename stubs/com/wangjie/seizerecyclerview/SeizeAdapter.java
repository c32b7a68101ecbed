// Stand-in for SeizeRecyclerView (not served): a RecyclerView adapter that chains sub-adapters one after another.
package com.wangjie.seizerecyclerview;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

public class SeizeAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private BaseSeizeAdapter[] seizeAdapters = new BaseSeizeAdapter[0];

    public void setSeizeAdapters(BaseSeizeAdapter... adapters) {
        seizeAdapters = adapters;
        for (BaseSeizeAdapter adapter : adapters) {
            adapter.setParentAdapter(this);
        }
    }

    public BaseSeizeAdapter[] getSeizeAdapters() {
        return seizeAdapters;
    }

    int getFirstPosition(BaseSeizeAdapter section) {
        int first = 0;
        for (BaseSeizeAdapter adapter : seizeAdapters) {
            if (adapter == section) {
                return first;
            }
            first += adapter.getItemCount();
        }
        return -1;
    }

    /** The position as seen by its sub-adapter, or null past the end. */
    public SeizePosition convertSeizePosition(int position) {
        int first = 0;
        for (BaseSeizeAdapter adapter : seizeAdapters) {
            int count = adapter.getItemCount();
            if (position < first + count) {
                return new SeizePosition(position, position - first, position - first);
            }
            first += count;
        }
        return null;
    }

    private BaseSeizeAdapter sectionAt(int position) {
        int first = 0;
        for (BaseSeizeAdapter adapter : seizeAdapters) {
            first += adapter.getItemCount();
            if (position < first) {
                return adapter;
            }
        }
        throw new IndexOutOfBoundsException("position " + position + " of " + first);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (BaseSeizeAdapter adapter : seizeAdapters) {
            count += adapter.getItemCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return sectionAt(position).getItemViewType(convertSeizePosition(position).getSubPosition());
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        for (BaseSeizeAdapter adapter : seizeAdapters) {
            if (adapter.hasViewType(viewType)) {
                return adapter.onCreateViewHolder(parent, viewType);
            }
        }
        throw new IllegalStateException("no sub-adapter makes view type " + viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        SeizePosition seizePosition = convertSeizePosition(position);
        holder.setSeizePosition(seizePosition);
        sectionAt(position).onBindViewHolder(holder, seizePosition);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        onBindViewHolder(holder, position);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        for (BaseSeizeAdapter adapter : seizeAdapters) {
            adapter.attachRecyclerView(recyclerView);
        }
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        holder.onViewRecycled();
    }
}
