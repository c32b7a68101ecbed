/*
 * Binds a title row of the detail feed. It fetches the row's view model from the shared feed
 * adapter and takes the first PlayDetailItemTitle it holds to fill the title and subtitle of a
 * DetailTitleView.
 */
package com.dalsaria.education.ui.detail.feed;

import android.view.ViewGroup;

import com.dalsaria.education.ui.detail.feed2.PlayDetailFeedAdapter;
import com.dalsaria.education.ui.detail.view.DetailTitleView;
import com.dalsaria.education.ui.detail.vm.PlayDetailFeedVM;
import com.renvenia.provider.dal.net.http.entity.play.PlayDetailItemTitle;
import com.renvenia.provider.dal.util.collection.CollectionUtils;
import com.wangjie.seizerecyclerview.SeizePosition;
import com.wangjie.seizerecyclerview.BaseViewHolder;

import java.util.List;

public class FeedTitleHolder extends BaseViewHolder {
    private DetailTitleView titleView;
    private PlayDetailFeedAdapter feedSource;

    public FeedTitleHolder(ViewGroup parent, PlayDetailFeedAdapter feedSource) {
        super(new DetailTitleView(parent.getContext()));
        this.feedSource = feedSource;
        this.titleView = (DetailTitleView) itemView;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, SeizePosition seizePosition) {
        // The lookup uses the position within this sub-source, not the global list position.
        PlayDetailFeedVM actualItem = feedSource.getItemSafe(seizePosition.getSubSourcePosition());
        // A missing item, or an empty title list below, returns early and leaves the view's
        // current text as it was.
        if (actualItem == null) return;

        List<PlayDetailItemTitle> itemTitleList = actualItem.getItemList(PlayDetailItemTitle.class);
        if (CollectionUtils.isEmpty(itemTitleList)) return;

        // Only the first title is used, and any others in the list are ignored.
        PlayDetailItemTitle title = itemTitleList.get(0);
        titleView.setTitle(title.getTitle());
        titleView.setSubTitle(title.getSubTitle());
    }
}
