/*
 * Settings panel section that lists quality options in a horizontal row and reports the user's
 * pick. Every constructor runs the same setup: it titles the section, adds a horizontal recycler
 * and binds a sub adapter whose single view type creates DefinitionItemHolder rows. Those rows
 * call back into this view through onItemSelect, which forwards to the DefinitionSelectListener
 * when one is set. setData replaces the option list and refreshes it, and getDefinitionData reads
 * the list back from the adapter.
 */
package com.dalsaria.education.ui.thirdplay.dialog.definition;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.dalsaria.education.common.view.leanback.common.DalsariaHorizontalRecyclerView;
import com.dalsaria.education.ui.base.adapter.AdapterWrapper;
import com.dalsaria.education.ui.videoplay.settings.VideoPlaySettingItemView;
import com.dalsaria.education.ui.videoplay.settings.VideoPlaySettingRadioItem;
import com.dalsaria.education.util.screen.ScreenAdapter;
import com.renvenia.provider.dal.net.http.entity.play.PlayItemBase;
import com.renvenia.provider.dal.net.http.entity.play.PlayItemInfo;
import com.renvenia.provider.dal.util.collection.CollectionUtils;
import com.wangjie.seizerecyclerview.BaseViewHolder;
import com.wangjie.seizerecyclerview.adapter.BaseSubAdapter;
import com.wangjie.seizerecyclerview.multitype.SeizeItemFactory;

import java.util.List;

/**
 * 描述：清晰度设置控制View
 */
public class VideoPlaySettingDefinitionView extends VideoPlaySettingItemView implements VideoPlaySettingRadioItem.VideoPlaySettingRadioItemListener{

    /**
     * Optional; while null, every selection is reported as not handled by returning false.
     */
    private DefinitionSelectListener listener;
    private DalsariaHorizontalRecyclerView recyclerView;
    private BaseSubAdapter<PlayItemBase> adapter;

    public VideoPlaySettingDefinitionView(Context context) {
        super(context);
        initJoinPoints();
    }

    public VideoPlaySettingDefinitionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initJoinPoints();
    }

    public VideoPlaySettingDefinitionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initJoinPoints();
    }

    private void initJoinPoints() {
        // Clipping is off on this section and also on the recycler below, so children may draw
        // outside their own bounds.
        setClipChildren(false);
        setClipToPadding(false);
        setTitle("清晰度");

        {//recycler view
            recyclerView = new DalsariaHorizontalRecyclerView(getContext());
            addView(recyclerView);
            // The gap between items is 20 width units, scaled to the screen by ScreenAdapter.
            recyclerView.setItemMargin(ScreenAdapter.scaleWidth(20));
            recyclerView.setClipChildren(false);
            recyclerView.setClipToPadding(false);

            ScreenAdapter.setScaledLayoutMargins(recyclerView, ViewGroup.LayoutParams.MATCH_PARENT, 82, 0, 10, 0, 0);
            adapter = new BaseSubAdapter<>();
            // every item uses the same view type
            adapter.setItemTypeGetter(dataModel -> -214340);
            // This key must equal the value that the type getter returns, or the adapter finds no
            // factory for its items.
            adapter.register(-214340, new SeizeItemFactory(getContext()) {
                @Override
                public BaseViewHolder createViewHolder(ViewGroup parent) {
                    // Each holder gets this adapter as its data source and this view as its
                    // listener, so rows read from the same list and send selections to
                    // onItemSelect.
                    return new DefinitionItemHolder(parent, adapter, VideoPlaySettingDefinitionView.this);
                }
            });
            // The recycler is given the wrapper rather than the sub adapter, and the sub adapter
            // is also attached to the recycler directly.
            AdapterWrapper adapterWrapper = AdapterWrapper.wrap(adapter);
            adapter.attachRecyclerView(recyclerView);
            recyclerView.setAdapter(adapterWrapper);
        }
    }

    public List<PlayItemBase> getDefinitionData() {
        return adapter.getList();
    }

    public void setData(List<PlayItemBase> data) {
        // An empty list is ignored, so the options already shown stay rather than being cleared.
        if (CollectionUtils.isEmpty(data)) {
            return;
        }
        adapter.setList(data);
        // The whole data set is reported as changed, so every visible row binds again.
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onItemSelect(PlayItemInfo playItemInfo) {
        if (listener != null) {
            return listener.onDefinitionSelected(playItemInfo);
        }
        return false;
    }

    public void setDefinitionListener(DefinitionSelectListener listener) {
        this.listener = listener;
    }

    public interface DefinitionSelectListener {
        boolean onDefinitionSelected(PlayItemInfo definitionItemVideoModel);
    }

}
