/*
 * Factory for title rows in the multi-type feed list. It gives each FeedTitleHolder it creates the
 * same PlayDetailFeedAdapter, so the holder can look up its data at bind time.
 */
package com.dalsaria.education.ui.detail.feed;

import android.content.Context;
import android.view.ViewGroup;

import com.dalsaria.education.ui.detail.feed2.PlayDetailFeedAdapter;
import com.wangjie.seizerecyclerview.BaseViewHolder;
import com.wangjie.seizerecyclerview.multitype.SeizeItemFactory;

public class FeedTitleAdapter extends SeizeItemFactory {
    PlayDetailFeedAdapter feedSource;

    public FeedTitleAdapter(Context context, PlayDetailFeedAdapter feedSource) {
        super(context);
        this.feedSource = feedSource;
    }

    @Override
    public BaseViewHolder createViewHolder(ViewGroup parent) {
        return new FeedTitleHolder(parent, feedSource);
    }

}
