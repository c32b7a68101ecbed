package com.dalsaria.education.ui.thirdplay.xueersi.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The play-control service's answer for one episode: code 200 with the episode's streams.
 */
public class XESVideoInfoResponse implements Serializable {
    @SerializedName("code")
    private int status;
    @SerializedName("data")
    private XESVideoInfoEntity videoInfoEntity;

    public int getStatus() {
        return status;
    }

    public XESVideoInfoEntity getVideoInfoEntity() {
        return videoInfoEntity;
    }
}
