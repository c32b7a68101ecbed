/*
 * Gson-mapped top of a play-detail response: base info from "baseInfo" and a list of
 * PlayDetailFeed sections from "list". The fields are package-private, which Gson still fills
 * through reflection, and code in this package can read them directly.
 */
package com.renvenia.provider.dal.net.http.entity.play;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PlayDetailRoot implements Serializable {

    PlayDetailBaseInfo baseInfo;

    @SerializedName("list")
    List<PlayDetailFeed> playDetailFeedList;


    public PlayDetailBaseInfo getBaseInfo() {
        return baseInfo;
    }

    public List<PlayDetailFeed> getPlayDetailFeedList() {
        return playDetailFeedList;
    }

    public void setBaseInfo(PlayDetailBaseInfo baseInfo) {
        this.baseInfo = baseInfo;
    }

    public void setPlayDetailFeedList(List<PlayDetailFeed> playDetailFeedList) {
        this.playDetailFeedList = playDetailFeedList;
    }

    @Override public String toString() {
        return "PlayDetailRoot{" + "baseInfo=" + baseInfo + ", playDetailFeedList=" + playDetailFeedList + '}';
    }
}
