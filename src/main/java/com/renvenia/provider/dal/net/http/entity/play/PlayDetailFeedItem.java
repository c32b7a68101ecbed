/*
 * Head, people and title entries extend this class and share kindId and mediaDetailId.
 * Serializable carries over to them, though each one's own fields must also be serializable for
 * that to work.
 */
package com.renvenia.provider.dal.net.http.entity.play;

/**
 * Base of the items of a play detail feed.
 */
public class PlayDetailFeedItem implements java.io.Serializable {

    private String kindId;

    private String mediaDetailId;


    public String getKindId() {
        return kindId;
    }

    public void setKindId(String kindId) {
        this.kindId = kindId;
    }

    public String getMediaDetailId() {
        return mediaDetailId;
    }

    public void setMediaDetailId(String mediaDetailId) {
        this.mediaDetailId = mediaDetailId;
    }
}
