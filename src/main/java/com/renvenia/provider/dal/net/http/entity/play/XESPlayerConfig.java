/*
 * Gson-mapped playback data for one episode: URLs for two resolutions, an access state, timing,
 * and test and course references. PlayDetailOtherInfo reads one from "last_play1". getProgress
 * derives a percentage from the two timing fields, and the default-taking getters cover a missing
 * display type or episode number. Gson fills fields by reflection wherever they are declared, so
 * questionIds and hasTest are read like the rest.
 */
package com.renvenia.provider.dal.net.http.entity.play;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class XESPlayerConfig implements Serializable {
    /*试看*/
    public static final int STATE_TRY_SEE = 0;
    /*免费*/
    public static final int STATE_FREE = 1;
    /*VIP*/
    public static final int STATE_VIP = 2;
    /*单独购买*/
    public static final int STATE_PAY = 3;

    /**
     * Starts empty, and getEpisodeId also turns a null set by the setter or by JSON into an empty
     * string, so it never returns null.
     */
    private String episodeId = "";
    private String title;
    /*1080分辨率地址*/
    @SerializedName("playUrl1080")
    private String playUrl1080;
    /*720分辨率地址*/
    @SerializedName("playUrl720")
    private String playUrl720;
    /**
     * The episode number arrives under "epNum" but is stored and exposed as stage;
     * getStage(String) supplies a default when it is null.
     */
    @SerializedName("epNum")
    private String stage;          //episodeNumber 集数
    /**
     * Primitive, so a missing "is_state" reads as 0, the same value as STATE_TRY_SEE.
     */
    @SerializedName("is_state")
    private int state;            //是否可以试看 0 1 2 3
    private String showType;
    /**
     * getProgress uses only the ratio of these two, so they must share one unit.
     */
    private long playTotalTime;    //播放视频总长
    private long playStartTime;    //查询播放进度后 上次播放到的时长

    private String paperId;         //所属试卷id
    private String productCode;     //产品code
    private String code;            //课程code
    private int num;

    public String getCode() {
        return code;
    }

    public String getEpisodeId() {
        return episodeId == null ? "" : episodeId;
    }

    public int getNum() {
        return num;
    }

    public String getPaperId() {
        return paperId;
    }

    public long getPlayStartTime() {
        return playStartTime;
    }

    public long getPlayTotalTime() {
        return playTotalTime;
    }

    public String getPlayUrl1080() {
        return playUrl1080;
    }

    public String getPlayUrl720() {
        return playUrl720;
    }

    public String getProductCode() {
        return productCode;
    }

    /**
     * Integer percent of start over total: 45000 of 180000 gives 25, and 1999 of 2000 gives 99
     * because division truncates. A zero total returns 0 instead of dividing by zero; the result
     * is not clamped, so a start past the total yields more than 100.
     */
    public long getProgress() {
        return playTotalTime != 0 ? ((playStartTime * 100) / playTotalTime) : 0;
    }

    private List<Integer> questionIds;   //所属的题目ids


    public List<Integer> getQuestionIds() {
        return questionIds;
    }

    public String getShowType() {
        return showType;
    }

    public String getStage() {
        return stage;
    }

    public int getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }

    private boolean hasTest;

    public boolean isHasTest() {
        return hasTest;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setEpisodeId(String episodeId) {
        this.episodeId = episodeId;
    }

    public void setHasTest(boolean hasTest) {
        this.hasTest = hasTest;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public void setPlayStartTime(long playStartTime) {
        this.playStartTime = playStartTime;
    }

    public void setPlayTotalTime(long playTotalTime) {
        this.playTotalTime = playTotalTime;
    }

    public void setPlayUrl1080(String playUrl1080) {
        this.playUrl1080 = playUrl1080;
    }

    public void setPlayUrl720(String playUrl720) {
        this.playUrl720 = playUrl720;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setQuestionIds(List<Integer> questionIds) {
        this.questionIds = questionIds;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Leaves out title, paperId, questionIds and hasTest, and wraps num in quotes although it is
     * an int.
     */
    @Override public String toString() {
        return "XESPlayerConfig{" + "episodeId='" + episodeId + '\'' + ", playUrl1080='" + playUrl1080 + '\'' + ", playUrl720='" + playUrl720 + '\'' + ", stage='" + stage + '\'' + ", state=" + state + ", showType='" + showType + '\'' + ", playTotalTime=" + playTotalTime + ", playStartTime=" + playStartTime + ", productCode='" + productCode + '\'' + ", code='" + code + '\'' + ", num='" + num + '\'' + '}';
    }


    /**
     * Returns showType, or the given default only when it is null; an empty string comes back as
     * is.
     */
    public String getShowType(String defaultType) {
        return showType != null ? showType : defaultType;
    }

    public String getStage(String defaultStage) {
        return stage != null ? stage : defaultStage;
    }
}
