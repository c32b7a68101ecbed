/*
 * Mutable carrier for what a finished play session reports: the player config, the play duration,
 * the episode number reached and the episode id, each read and written through plain accessors.
 */
package com.dalsaria.education.ui.thirdplay.xueersi.entity;

import com.renvenia.provider.dal.net.http.entity.play.XESPlayerConfig;

import java.io.Serializable;

public class XESPlayFinishEvent implements Serializable {

    //播放器配置
    public XESPlayerConfig playerConfig;
    //播放时长
    private long playTime;
    //播放至第几集
    private int playEpisode;
    //播放的剧集id
    private String episodeId;

    public String getEpisodeId() {
        return episodeId;
    }

    public int getPlayEpisode() {
        return playEpisode;
    }

    public long getPlayTime() {
        return playTime;
    }

    public XESPlayerConfig getPlayerConfig() {
        return playerConfig;
    }

    public void setEpisodeId(String episodeId) {
        this.episodeId = episodeId;
    }

    public void setPlayEpisode(int playEpisode) {
        this.playEpisode = playEpisode;
    }

    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }

    public void setPlayerConfig(XESPlayerConfig playerConfig) {
        this.playerConfig = playerConfig;
    }
}
