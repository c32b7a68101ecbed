/*
 * Plain data holder for a pause picture: an id and a pic string, each read and written only
 * through its getter and setter.
 */
package com.renvenia.provider.dal.net.http.entity.play;

/**
 * Picture shown while a video is paused.
 */
public class PlayPauseAd {

    private String id;

    private String pic;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
