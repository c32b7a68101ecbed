/*
 * Creates EpisodeViewHolder instances and hands each one the same PlayDetailFeedAdapter, so it can
 * look up its VM when bound.
 */
package com.dalsaria.education.ui.detail.feed.episode;

import android.content.Context;
import android.view.ViewGroup;

import com.dalsaria.education.ui.detail.feed2.PlayDetailFeedAdapter;
import com.wangjie.seizerecyclerview.BaseViewHolder;
import com.wangjie.seizerecyclerview.multitype.SeizeItemFactory;

public class EpisodeViewHolderFactory extends SeizeItemFactory {

    private PlayDetailFeedAdapter callback;

    public EpisodeViewHolderFactory(Context context, PlayDetailFeedAdapter callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    public BaseViewHolder createViewHolder(ViewGroup parent) {
        // Every call builds a new holder and, with it, a new EpisodeListView.
        return new EpisodeViewHolder(parent, callback);
    }

}
