/*
 * Builds a vertical layout of a padded title above a horizontal list. The list's height, item gap
 * and adapter wait in fields until updateRecycler applies them, so their setters alone change
 * nothing on screen. Content comes through bindLine or updateTitleAndItems, which swap the
 * adapter's list and refresh it, and createClickStatistic builds the statistics record of a click
 * from a line, a row position and an item.
 */
package com.dalsaria.education.common.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.education.common.view.leanback.common.DalsariaHorizontalRecyclerView;
import com.dalsaria.gonzalez.GonScaler;
import com.dalsaria.gonzalez.layout.GonLinearLayout;
import com.dalsaria.education.TV_application;
import com.dalsaria.gonzalez.view.GonTextView;
import com.dalsaria.statistics.bean.DataBean;
import com.renvenia.provider.dal.net.http.entity.main.home.HomeItemEntity;
import com.renvenia.provider.dal.net.http.entity.main.home.HomeLineEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A titled row of items in a horizontal list. Subclasses give a RowAdapter that makes and binds
 * the item views; the row holds the items and its own position in the page (modelPosition).
 */
public class RowView<T> extends GonLinearLayout {

    protected final GonTextView titleView;
    protected final DalsariaHorizontalRecyclerView recyclerView;
    protected int modelPosition;
    protected HomeLineEntity lineEntity;
    /**
     * Held here until updateRecycler hands it to the list.
     */
    private RowAdapter adapter;
    private boolean scrollable;
    private int recyclerHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int horizontalMargin;

    public RowView(Context context) {
        this(context, null);
    }

    public RowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        // With clipping off, items drawn larger than their bounds are not cut at the row's edges.
        setClipChildren(false);
        titleView = new GonTextView(context);
        titleView.setGonTextSize(36); // as the page's other row titles (view_home_top_space), from the items' left edge
        // The 20 at the bottom is the gap between the title and the list.
        titleView.setGonPaddingRect(115, 0, 0, 20);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        recyclerView = new DalsariaHorizontalRecyclerView(context);
        recyclerView.setClipChildren(false);
        // With clipToPadding off, items stay drawn while they scroll through the list's padding.
        recyclerView.setClipToPadding(false);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public DalsariaHorizontalRecyclerView getRecyclerView() {
        return recyclerView;
    }

    public GonTextView getTitleView() {
        return titleView;
    }

    public int getModelPosition() {
        return modelPosition;
    }

    public void setModelPosition(int modelPosition) {
        this.modelPosition = modelPosition;
    }

    public boolean isScrollable() {
        return scrollable;
    }

    /** Kept for the callers, which all set it true; the list always scrolls. */
    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    /** Height of the list, in 1920x1080 design units. */
    public void setRecyclerHeight(int recyclerHeight) {
        this.recyclerHeight = recyclerHeight;
    }

    public int getRecyclerHeight() {
        return recyclerHeight;
    }

    /**
     * Gap between items, in pixels, given negative: the callers' -50 is the screens' usual 50-px gap,
     * and the VIP guide's -120 fits its two 420-wide cards to its 960-wide list.
     */
    public void setHorizontalMargin(int horizontalMargin) {
        this.horizontalMargin = horizontalMargin;
    }

    public int getHorizontalMargin() {
        return horizontalMargin;
    }

    public void setAdapter(RowAdapter adapter) {
        this.adapter = adapter;
    }

    public RowAdapter getAdapter() {
        return adapter;
    }

    /** Applies height, item gap and adapter to the list. */
    public void updateRecycler() {
        ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
        // Negative values are layout constants such as WRAP_CONTENT (-2) and pass through
        // unscaled; a positive height is in design units, so 300 becomes scaleHeight(300) pixels.
        params.height = recyclerHeight < 0 ? recyclerHeight : GonScaler.getInstance().scaleHeight(recyclerHeight);
        recyclerView.setLayoutParams(params);
        // The stored gap is negated here, so a caller's -50 becomes a 50-pixel gap after each
        // item.
        recyclerView.setHorizontalMargin(-horizontalMargin);
        // Call this after setAdapter, or the list keeps whatever adapter it had.
        recyclerView.setAdapter(adapter);
    }

    /** An empty title hides the title line. */
    public void updateTitleAndItems(String title, List<T> items) {
        titleView.setText(title);
        // Null and empty titles both hide the title line; the text is set either way.
        titleView.setVisibility(title == null || title.isEmpty() ? GONE : VISIBLE);
        // Without an adapter the items are dropped and only the title changes.
        if (adapter != null) {
            // The caller's list is kept by reference, not copied; null becomes an empty list, so
            // getItemCount never sees null.
            adapter.items = items == null ? new ArrayList<T>() : items;
            adapter.notifyDataSetChanged();
        }
    }

    /** Shows one home line: its title and items, at the row's position in the page. */
    public void bindLine(String title, List<T> items, int modelPosition, HomeLineEntity line) {
        // Position and line are stored before the refresh, so views bound after it already see
        // them.
        this.modelPosition = modelPosition;
        this.lineEntity = line;
        updateTitleAndItems(title, items);
    }

    /** The statistics record of a click on an item of a home line. */
    public static DataBean createClickStatistic(HomeLineEntity line, int modelPosition, HomeItemEntity item, int index) {
        // Grade fields come from the application instance, model fields from the line, content
        // fields from the item, which must not be null.
        DataBean bean = new DataBean("click", "nav_content", new HashMap<String, String>());
        bean.getMap().put("grades_id", TV_application.getInstance().getGradeId());
        bean.getMap().put("grades_name", TV_application.getInstance().getGradeName());
        // A null line gives an empty model id and name instead of failing.
        bean.getMap().put("model_id", line == null ? "" : line.getId());
        bean.getMap().put("model_name", line == null ? "" : line.getTitle());
        bean.getMap().put("model_position", String.valueOf(modelPosition));
        bean.getMap().put("content_position", String.valueOf(index));
        bean.getMap().put("content_id", item.getId());
        bean.getMap().put("content_name", item.getName());
        bean.getMap().put("cid", item.getCourseId());
        bean.getMap().put("source", item.getSource());
        return bean;
    }

    /**
     * Makes and binds the row's item views; at most maxCount items are shown.
     */
    public abstract class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Replaced as a whole by updateTitleAndItems; subclasses bind from it.
         */
        protected List<T> items = new ArrayList<>();
        /**
         * No limit until setMaxCount is called.
         */
        private int maxCount = Integer.MAX_VALUE;

        public void setMaxCount(int maxCount) {
            this.maxCount = maxCount;
        }

        public List<T> getItems() {
            return items;
        }

        @Override
        public int getItemCount() {
            // Shows only the first items: 8 items with a maxCount of 5 give 5, and a maxCount of 0
            // shows none.
            return Math.min(items.size(), maxCount);
        }

        /**
         * Binds nothing; subclasses that show content override it.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }
    }

    /**
     * Adds nothing to ViewHolder; as an inner class it is created through a RowView instance.
     */
    public class RowViewHolder extends RecyclerView.ViewHolder {
        public RowViewHolder(View itemView) {
            super(itemView);
        }
    }
}
