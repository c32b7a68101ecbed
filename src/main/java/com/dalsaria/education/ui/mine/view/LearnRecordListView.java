/*
 * Shows learning records in a RowView row, followed by one end-of-list entry, or a single
 * no-record entry when there are no records. updateTitleAndItems appends a blank RecordPlayEntity
 * to the incoming list before handing it to RowView. The adapter then picks a view type for each
 * position from the list size and the position, creating MineNoRecord views for types 1 and 2 and
 * MineLearnRecordItem views for type 3.
 */
package com.dalsaria.education.ui.mine.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.dalsaria.education.common.view.RowView;
import com.dalsaria.education.R;
import com.dalsaria.education.util.DisplayUtil;
import com.dalsaria.education.util.screen.ScreenAdapter;
import com.renvenia.provider.dal.net.http.entity.record.RecordPlayEntity;

import java.util.List;

public class LearnRecordListView extends RowView<RecordPlayEntity> {
    private RowAdapter adapter;
    /**
     * Passed to adapter.setMaxCount in the constructor; position 5, which also gets the
     * end-of-list type, is the sixth slot.
     */
    private static int MAX_ITEM_NUM = 6;
    private List<RecordPlayEntity> records;

    public class LearnRecordViewHolder extends RecyclerView.ViewHolder {

        public LearnRecordViewHolder(MineLearnRecordItem itemView) {
            super(itemView);
        }
    }

    public class NoRecordViewHolder extends RecyclerView.ViewHolder {

        public NoRecordViewHolder(MineNoRecord itemView, int type) {
            super(itemView);
            itemView.setType(type);
        }
    }

    public class LearnRecordAdapter extends RowAdapter {

        /**
         * Type 1 when the adapter's list holds fewer than two entries, which after the appended
         * placeholder means no real records. Type 2 goes to the last index of records or to
         * position 5, and type 3 to the rest. With three records plus the placeholder, positions 0
         * to 2 are type 3 and position 3 is type 2.
         */
        @Override
        public int getItemViewType(int position) {
            if (items.size()<2) {
                return 1;
            }else if (position==records.size()-1 || position ==5) {
                return 2;
            }else {
                return 3;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            // Only type 3 rows receive record data; placeholder rows take their look from the type
            // given to MineNoRecord in onCreateViewHolder.
            if (getItemViewType(position)==3) {
                ((MineLearnRecordItem)holder.itemView).setLearnRecordItemData(records.get(position));
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case 1:
                    return new NoRecordViewHolder(new MineNoRecord(parent.getContext()),1);
                case 2:
                    return new NoRecordViewHolder(new MineNoRecord(parent.getContext()),2);
                case 3:
                    LearnRecordViewHolder holder=new LearnRecordViewHolder(new MineLearnRecordItem(parent.getContext()));
                    return holder;
                // An unknown type falls back to a type 1 no-record view.
                default:
                    NoRecordViewHolder holder2=new NoRecordViewHolder(new MineNoRecord(parent.getContext()),1);
                    return holder2;
            }
        }

    }

    public LearnRecordListView(Context context) {
        super(context);
        adapter = new LearnRecordAdapter();
        adapter.setMaxCount(MAX_ITEM_NUM);
        this.setRecyclerHeight(450);
        this.setScrollable(true);
        this.setAdapter(adapter);
        this.setHorizontalMargin(ScreenAdapter.scaleWidth(-50));
        this.updateRecycler();
        ScreenAdapter.setScaledLayoutMargins(this, 1920, 440, 0, 0, 0, 0);
        titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        titleView.setTextColor(DisplayUtil.getColorById(R.color.white));
    }

    @Override
    public void updateTitleAndItems(String title, List<RecordPlayEntity> items) {
        records=items;
        // trailing placeholder entry, rendered as the end-of-list item
        records.add(new RecordPlayEntity());
        super.updateTitleAndItems(title, records);
    }
}
