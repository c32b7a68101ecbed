/*
 * Drives a fixed three-row RecyclerView: position 0 is a top row, 1 a learning-record list and 2 a
 * bottom row of menu tiles, and each row's view type equals its position. The top-row and
 * record-list views are cached in fields and handed back by onCreateViewHolder. Because of that
 * cache, setRecords can push new records into the live record list directly instead of notifying
 * the adapter.
 */
package com.dalsaria.education.ui.mine.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.dalsaria.education.ui.mine.view.LearnRecordListView;
import com.dalsaria.education.ui.mine.view.MineBottomRowView;
import com.dalsaria.education.ui.mine.view.MineTopRowView;
import com.renvenia.provider.dal.net.http.entity.record.RecordPlayEntity;

import java.util.ArrayList;
import java.util.List;

public class MineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private MineTopRowView topRowView;
    private List<RecordPlayEntity> records;
    private LearnRecordListView learnRecordView;

    public void setRecords(List<RecordPlayEntity> records) {
        this.records = records;
        if (learnRecordView != null) {
            // Rebinds position 1 through a fresh holder around the cached list view. If that view
            // does not exist yet, the records stay in the field until the RecyclerView binds row 1
            // itself.
            onBindViewHolder(new LearnRecordViewHolder(learnRecordView), 1);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only row 1 carries data; rows 0 and 2 get nothing on bind. A null records list is shown
        // as an empty list under the same title.
        if (position == 1) {
            if (records != null) {
                ((LearnRecordViewHolder) holder).view.updateTitleAndItems("学习记录", records);
            } else {
                ((LearnRecordViewHolder) holder).view.updateTitleAndItems("学习记录", new ArrayList<>());
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Since getItemViewType returns the position, 0 to 2 are the only types that arise; any
        // other value falls through to the null return.
        switch (viewType) {
            case 0:
                // Reusing the cached instance keeps one top-row view for the adapter's lifetime.
                if (topRowView != null) {
                    return new TopRowViewHolder(topRowView);
                }
                topRowView = new MineTopRowView(parent.getContext());
                return new TopRowViewHolder(topRowView);

            case 1:
                // The same cached list view is the one setRecords later updates, so this cache
                // must not be bypassed.
                if (learnRecordView != null) {
                    return new LearnRecordViewHolder(learnRecordView);
                }
                learnRecordView = new LearnRecordListView(parent.getContext());
                return new LearnRecordViewHolder(learnRecordView);
            case 2:
                // The bottom row is not cached, so each call creates a new MineBottomRowView.
                return new BottomRowViewHolder(new MineBottomRowView(parent.getContext()));
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    class TopRowViewHolder extends RecyclerView.ViewHolder {

        public TopRowViewHolder(MineTopRowView itemView) {
            super(itemView);
        }
    }

    class LearnRecordViewHolder extends RecyclerView.ViewHolder {

        LearnRecordListView view;

        public LearnRecordViewHolder(LearnRecordListView itemView) {
            super(itemView);
            this.view = itemView;
        }
    }

    class BottomRowViewHolder extends RecyclerView.ViewHolder {

        public BottomRowViewHolder(MineBottomRowView itemView) {
            super(itemView);
        }
    }
}
