package com.dalsaria.education.ui.detail.feed.episode;

import android.content.Context;
import android.view.ViewGroup;

import com.dalsaria.education.ui.detail.feed2.PlayDetailFeedAdapter;
import com.wangjie.seizerecyclerview.c;
import com.wangjie.seizerecyclerview.f.d;

/**
 * Creates episode rows, each sharing the adapter passed here for data lookup.
 */
public class EpisodeViewHolderFactory extends d {

    private PlayDetailFeedAdapter callback;

    public EpisodeViewHolderFactory(Context context, PlayDetailFeedAdapter callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    public c a(ViewGroup parent) {
        return new EpisodeViewHolder(parent, callback);
    }

}
