package com.renvenia.provider.dal.net.http.entity.play;

/**
 * Head of the play detail page: the album and its player settings.
 */
public class PlayDetailItemHead extends PlayDetailFeedItem {

    private String aid;

    private String title;

    private String desc;

    private String tag;

    private PlayDetailHeaderAd ad;

    private XESPlayerConfig playerConfig;


    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public PlayDetailHeaderAd getAd() {
        return ad;
    }

    public void setAd(PlayDetailHeaderAd ad) {
        this.ad = ad;
    }

    public XESPlayerConfig getPlayerConfig() {
        return playerConfig;
    }

    public void setPlayerConfig(XESPlayerConfig playerConfig) {
        this.playerConfig = playerConfig;
    }
}
