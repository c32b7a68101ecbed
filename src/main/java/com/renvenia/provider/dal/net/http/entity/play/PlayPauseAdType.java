/*
 * Gson-mapped list of PlayPauseAd read from JSON "data"; the getter returns null when that key is
 * absent.
 */
package com.renvenia.provider.dal.net.http.entity.play;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PlayPauseAdType implements Serializable {
    @SerializedName("data")
    private List<PlayPauseAd> adList;

    public List<PlayPauseAd> getAdList() {
        return adList;
    }

    public void setAdList(List<PlayPauseAd> adList) {
        this.adList = adList;
    }
}
