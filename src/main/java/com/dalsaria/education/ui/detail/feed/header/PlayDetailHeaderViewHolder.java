/*
 * Binds the header row of the play detail feed. The holder inflates view_play_detail_header, sets
 * its size and padding and registers the header listener once. On each bind it takes the first
 * PlayDetailItemHead from the row's VM, defaults its stage, lets the listener act, then passes the
 * head to the view.
 */
package com.dalsaria.education.ui.detail.feed.header;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dalsaria.education.R;
import com.dalsaria.education.ui.detail.feed2.PlayDetailFeedAdapter;
import com.dalsaria.education.ui.detail.view.PlayDetailHeaderView;
import com.dalsaria.education.ui.detail.vm.PlayDetailFeedVM;
import com.renvenia.provider.dal.net.http.entity.play.PlayDetailItemHead;
import com.renvenia.provider.dal.util.TextUtils2;
import com.renvenia.provider.dal.util.collection.CollectionUtils;
import com.wangjie.seizerecyclerview.SeizePosition;
import com.wangjie.seizerecyclerview.BaseViewHolder;

import java.util.List;

public class PlayDetailHeaderViewHolder extends BaseViewHolder {

    private PlayDetailHeaderView headerView;

    private PlayDetailFeedAdapter callback;

    private PlayDetailHeaderView.PlayDetailHeaderListener headerListener;

    public PlayDetailHeaderViewHolder(ViewGroup parent, PlayDetailFeedAdapter callback, PlayDetailHeaderView.PlayDetailHeaderListener headerListener) {
        // The layout root must be a PlayDetailHeaderView, since itemView is cast to it on the next
        // line.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_play_detail_header, parent, false));
        headerView = (PlayDetailHeaderView) this.itemView;
        headerView.setGonHeight(477);

        this.callback = callback;
        this.headerListener = headerListener;
        headerView.setOnPlayDetailHeaderViewListener(headerListener);
        headerView.setGonPaddingLeft(115);
        headerView.setGonPaddingRight(115);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, SeizePosition positions) {
        PlayDetailFeedVM vm = callback.getItemSafe(positions.getSubSourcePosition());
        if (vm == null) {
            return;
        }
        List<PlayDetailItemHead> list = vm.getItemList(PlayDetailItemHead.class);
        // A missing VM or an empty list returns early, leaving the reused view with its earlier
        // content.
        if (CollectionUtils.isEmpty(list)) {
            return;
        }

        PlayDetailItemHead head = CollectionUtils.getOrNull(list, 0);
        if (head != null && head.getPlayerConfig() != null){
            // An empty stage becomes "1" on the head object inside the VM's list, so the listener
            // and later binds also see "1".
            if (TextUtils2.isEmpty(head.getPlayerConfig().getStage())){
                head.getPlayerConfig().setStage("1");
            }
            // This is skipped when head or its player config is null, but setData below still runs
            // with that head.
            headerListener.onHeaderBound(head,headerView,headerView.getCoverIv(),headerView.getVideoVipTv());
        }

        headerView.setData(head);
    }
}
