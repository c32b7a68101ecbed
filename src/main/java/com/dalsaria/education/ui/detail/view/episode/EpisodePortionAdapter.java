/*
 * A RecyclerView adapter that creates an EpisodePortionItemView for each row and binds the portion
 * view-model at that position to it. setPortions only swaps the list, so the caller must notify
 * the adapter afterwards.
 */
package com.dalsaria.education.ui.detail.view.episode;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.education.ui.detail.view.episode.vm.EpisodePortionEntityVM;

import java.util.List;

/**
 * description :  分段
 */

public class EpisodePortionAdapter extends RecyclerView.Adapter {
    private List<EpisodePortionEntityVM> portions;

    public void setPortions(List<EpisodePortionEntityVM> portions) {
        this.portions = portions;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return portions == null ? 0 : portions.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null entry leaves the recycled view showing whatever it was last bound to.
        EpisodePortionEntityVM portionEntityVM = portions.get(position);
        if (portionEntityVM == null) {
            return;
        }
        ((EpisodePortionItemView) holder.itemView).setData(portionEntityVM);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        EpisodePortionItemView view = new EpisodePortionItemView(parent.getContext());
        return new PortionViewHolder(view);
    }

    private class PortionViewHolder extends RecyclerView.ViewHolder {
        PortionViewHolder(View itemView) {
            super(itemView);
        }
    }
}
