/*
 * Gson-mapped section of a play-detail list: the items in JSON "items", a boxed type, and the
 * media detail and kind ids. PlayDetailRoot holds a list of these under "list".
 */
package com.renvenia.provider.dal.net.http.entity.play;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PlayDetailFeed implements Serializable {

    @SerializedName("items")
    private List<PlayDetailFeedItem> items;
    /**
     * Boxed so a missing type is null; getType(int) supplies a default.
     */
    private Integer type;
    private String mediaDetailId;
    private String kindId;

    public List<PlayDetailFeedItem> getItems() {
        return items;
    }

    public String getKindId() {
        return kindId;
    }

    public String getMediaDetailId() {
        return mediaDetailId;
    }

    public Integer getType() {
        return type;
    }

    public void setItems(List<PlayDetailFeedItem> items) {
        this.items = items;
    }

    public void setKindId(String kindId) {
        this.kindId = kindId;
    }

    public void setMediaDetailId(String mediaDetailId) {
        this.mediaDetailId = mediaDetailId;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    @Override public String toString() {
        return "PlayDetailFeed{" +
                "type=" + type +
                ", items=" + items +
                ", mediaDetailId=" + mediaDetailId +
                ", kindId='" + kindId + '\'' +
                '}';
    }

    /**
     * Unboxes without risk of a NullPointerException: with type null and default 0 it returns 0;
     * with type 5 it returns 5 whatever the default.
     */
    public int getType(int defaultType) {
        return type != null ? type : defaultType;
    }
}
