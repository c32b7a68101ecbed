/*
 * Holds the jump parameters of a playback target: album and episode ids, a category code, VIP and
 * paid flags, playback position and live channel data. Nullable wrapper fields are read through
 * getters that substitute defaults. getProgress turns the stored start and total times into a
 * whole percentage.
 */
package com.renvenia.provider.dal.net.http.entity.jump;

import com.renvenia.provider.dal.util.TextUtils2;
import com.google.gson.annotations.SerializedName;

public class IQiyiJumpParam extends JumpParam {
    /**
     * Category codes are kept as strings and compared with the cid value held in videoType.
     */
    public static final String TYPE_FILM = "1969"; // 电影
    public static final String TYPE_TV = "1970"; // 电视剧
    public static final String TYPE_VARIETY = "1971"; // 综艺
    public static final String TYPE_ANIME = "1972"; // 动漫
    public static final String TYPE_CHILD = "1973"; // 亲子

    public static final int BUY_FILM = 1;

    /**
     * True only for the TV, child and anime codes; film, variety and any other code give false.
     */
    public static boolean isEpisodeType(String cid) {

        return TextUtils2.equal(cid, TYPE_TV) ||
                TextUtils2.equal(cid, TYPE_CHILD) ||
                TextUtils2.equal(cid, TYPE_ANIME);

    }

    /**
     * isVip and isTvod are wrappers, so a value absent from the JSON stays null; the getters below
     * map null to 0.
     */
    private String albumId;
    private String tvId;
    private Integer isVip;
    private Integer isTvod;
    private String playEpisode;

    @SerializedName("cid")
    private String videoType;

    @SerializedName("aid")
    private String videoId;

    /**
     * Primitive longs, so a missing startTime or totalTime reads as 0, which getProgress turns
     * into 0 progress.
     */
    @SerializedName("startTime")
    private long playStartTime;

    @SerializedName("totalTime")
    private long playTotalTime;

    private boolean isLive;
    private String liveChannelId;
    private String liveProgramId;


    public String getAlbumId() {
        return albumId;
    }

    /**
     * Unboxes with 0 as default, so callers get a plain int even when the field was absent.
     */
    public int getIsTvod() {
        return isTvod == null ? 0 : isTvod;
    }

    /**
     * Still returns Integer, but never null; isVip compares the result with 1.
     */
    public Integer getIsVip() {
        return isVip == null ? 0 : isVip;
    }

    public String getLiveChannelId() {
        return liveChannelId;
    }

    public String getLiveProgramId() {
        return liveProgramId;
    }

    /**
     * A missing episode reads as the string "0", not null.
     */
    public String getPlayEpisode() {
        return playEpisode == null ? "0" : playEpisode;
    }

    public long getPlayStartTime() {
        return playStartTime;
    }

    public long getPlayTotalTime() {
        return playTotalTime;
    }

    /**
     * Integer percentage of startTime over totalTime, truncated: start 45 and total 120 give 4500
     * / 120 = 37. A zero total returns 0 instead of dividing by zero.
     */
    public long getProgress() {
        return playTotalTime != 0 ? (playStartTime * 100 / playTotalTime) : 0;
    }

    public String getTvId() {
        return tvId;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoType() {
        return videoType;
    }

    public boolean isLive() {
        return isLive;
    }

    /**
     * Only an isVip value of exactly 1 counts; null, 0 or any other number gives false.
     */
    public boolean isVip() {
        return getIsVip() == 1;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setIsTvod(Integer isTvod) {
        this.isTvod = isTvod;
    }

    public void setIsVip(Integer isVip) {
        this.isVip = isVip;
    }

    public void setLive(boolean live) {
        isLive = live;
    }

    public void setLiveChannelId(String liveChannelId) {
        this.liveChannelId = liveChannelId;
    }

    public void setLiveProgramId(String liveProgramId) {
        this.liveProgramId = liveProgramId;
    }

    public void setPlayEpisode(String playEpisode) {
        this.playEpisode = playEpisode;
    }

    public void setPlayStartTime(long playStartTime) {
        this.playStartTime = playStartTime;
    }

    public void setPlayTotalTime(long playTotalTime) {
        this.playTotalTime = playTotalTime;
    }

    public void setTvId(String tvId) {
        this.tvId = tvId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    @Override
    public String toString() {
        return "IQiyiJumpParam{" +
                "albumId='" + albumId + '\'' +
                ", tvId='" + tvId + '\'' +
                ", isVip=" + isVip +
                ", isTvod=" + isTvod +
                ", playEpisode='" + playEpisode + '\'' +
                ", videoType='" + videoType + '\'' +
                ", videoId='" + videoId + '\'' +
                ", playStartTime=" + playStartTime +
                ", playTotalTime=" + playTotalTime +
                ", isLive=" + isLive +
                ", liveChannelId='" + liveChannelId + '\'' +
                ", liveProgramId='" + liveProgramId + '\'' +
                '}';
    }
}
