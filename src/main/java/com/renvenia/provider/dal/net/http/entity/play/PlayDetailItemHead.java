/*
 * Holds the head of a detail page: text fields, an ad, an XESPlayerConfig, a collect flag and test
 * data. As a PlayDetailFeedItem it is Serializable, so the PlayDetailHeaderAd and XESPlayerConfig
 * it holds must be serializable too whenever it is serialized.
 */
package com.renvenia.provider.dal.net.http.entity.play;

import java.util.List;

/**
 * Head of the play detail page: the album and its player settings.
 */
public class PlayDetailItemHead extends PlayDetailFeedItem {

    private String aid;

    private String title;

    private String desc;

    private String tag;

    /**
     * Unlike tag, tags has only a getter, so only decoding or reflection fills it.
     */
    private String tags;

    /**
     * Also getter-only and kept as a string; nothing here parses it as a count.
     */
    private String num;

    private PlayDetailHeaderAd ad;

    private XESPlayerConfig playerConfig;

    /**
     * An int, not a boolean. Its values are not checked here, and an unset field reads 0.
     */
    private int iscollect;

    private String paperId;

    /**
     * A boxed Integer list that may be null. getQuestionIds hands back the stored list itself.
     */
    private List<Integer> questionIds;

    /**
     * Independent of paperId and questionIds; nothing here keeps the three consistent.
     */
    private boolean hasTest;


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

    public String getTags() {
        return tags;
    }

    public String getNum() {
        return num;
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

    public int getIscollect() {
        return iscollect;
    }

    public void setIscollect(int iscollect) {
        this.iscollect = iscollect;
    }

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public List<Integer> getQuestionIds() {
        return questionIds;
    }

    public void setQuestionIds(List<Integer> questionIds) {
        this.questionIds = questionIds;
    }

    public boolean isHasTest() {
        return hasTest;
    }

    public void setHasTest(boolean hasTest) {
        this.hasTest = hasTest;
    }
}
