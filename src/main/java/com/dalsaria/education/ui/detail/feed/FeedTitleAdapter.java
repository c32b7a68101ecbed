package com.dalsaria.education.ui.detail.feed;

import android.content.Context;
import android.view.ViewGroup;

import com.dalsaria.education.ui.detail.feed2.PlayDetailFeedAdapter;
import com.wangjie.seizerecyclerview.c;
import com.wangjie.seizerecyclerview.f.d;

/**
 * Creates title holders that all share the one feed adapter passed in, so every row reads from the
 * same data source.
 */
public class FeedTitleAdapter extends d {
    PlayDetailFeedAdapter feedSource;

    public FeedTitleAdapter(Context context, PlayDetailFeedAdapter feedSource) {
        super(context);
        this.feedSource = feedSource;
    }

    @Override
    public c a(ViewGroup parent) {
        return new FeedTitleHolder(parent, feedSource);
    }

}
