/*
 * A titled section holding a list of EpisodePortionEntity. Because it is a PlayDetailFeedItem,
 * those entries must be serializable whenever it is serialized.
 */
package com.renvenia.provider.dal.net.http.entity.play;

import com.renvenia.provider.dal.net.http.entity.video.detail.EpisodePortionEntity;

import java.util.List;

/**
 * A section title of the play detail page with its items.
 */
public class PlayDetailItemTitle extends PlayDetailFeedItem {

    private String title;

    /**
     * Has a getter but no setter, so only decoding or reflection fills it.
     */
    private String subTitle;

    private List<EpisodePortionEntity> itemList;


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public List<EpisodePortionEntity> getItemList() {
        return itemList;
    }

    public void setItemList(List<EpisodePortionEntity> itemList) {
        this.itemList = itemList;
    }
}
