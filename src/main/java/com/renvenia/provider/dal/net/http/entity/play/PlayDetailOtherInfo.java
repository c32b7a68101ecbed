/*
 * Gson-mapped extra details for a play page: brand logo, last play text, collect flag, purchase
 * info in SingleBuyRoot from "goodsInfo", and a play record parsed as XESPlayerConfig. Two keys
 * carry play history, "last_play" as a plain string and "last_play1" as a full episode object, and
 * they land in separate fields.
 */
package com.renvenia.provider.dal.net.http.entity.play;

import com.renvenia.provider.dal.net.http.entity.video.detail.SingleBuyRoot;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PlayDetailOtherInfo implements Serializable {

    private BrandLogoBean brand;

    @SerializedName("last_play") private String lastPlay;

    /**
     * Primitive int, so a missing key reads as 0.
     */
    @SerializedName("isCollect")
    private int isCollect;

    @SerializedName("goodsInfo")
    private SingleBuyRoot singleBuyRoot;

    /**
     * 历史记录
     */
    @SerializedName("last_play1")
    private XESPlayerConfig playRecord;

    public BrandLogoBean getBrand() {
        return brand;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public String getLastPlay() {
        return lastPlay;
    }

    public XESPlayerConfig getPlayRecord() {
        return playRecord;
    }

    public SingleBuyRoot getSingleBuyRoot() {
        return singleBuyRoot;
    }

    public void setBrand(BrandLogoBean brand) {
        this.brand = brand;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }


    public void setLastPlay(String lastPlay) {
        this.lastPlay = lastPlay;
    }


    public void setPlayRecord(XESPlayerConfig playRecord) {
        this.playRecord = playRecord;
    }


    public void setSingleBuyRoot(SingleBuyRoot singleBuyRoot) {
        this.singleBuyRoot = singleBuyRoot;
    }

    /**
     * Brand is left out of this text.
     */
    @Override public String toString() {
        return "PlayDetailOtherInfo{" + "playRecord=" + playRecord + ", lastPlay='" + lastPlay + '\'' + ", isCollect=" + isCollect + ", singleBuyRoot=" + singleBuyRoot + '}';
    }


    /**
     * The field name doubles as the JSON key, so the underscore spelling has to stay for Gson to
     * fill it.
     */
    public static class BrandLogoBean implements Serializable {
        private String player_brand_icon;

        public String getPlayer_brand_icon() {
            return player_brand_icon;
        }

        public void setPlayer_brand_icon(String player_brand_icon) {
            this.player_brand_icon = player_brand_icon;
        }
    }

}
