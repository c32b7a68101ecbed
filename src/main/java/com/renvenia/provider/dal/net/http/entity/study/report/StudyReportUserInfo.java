/*
 * Carries the report's user profile and a nested weekly summary, which Gson fills from the
 * "userInfo" object. Most keys match the field names; only headImgUrl and the week's peoplePercent
 * are renamed, to "headimgurl" and "beatPeoplePercentData". The two flags are Integer rather than
 * int, so an absent key leaves them null, and unboxing a null into an int throws
 * NullPointerException. WeekData and PeoplePercent are inner classes, not static ones, so creating
 * one in code needs an enclosing instance, as in userInfo.new WeekData().
 */
package com.renvenia.provider.dal.net.http.entity.study.report;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class StudyReportUserInfo implements Serializable {
    private String country;

    /**
     * The JSON key is all lower case, unlike the camel-case field name.
     */
    @SerializedName("headimgurl")
    private String headImgUrl;

    private Integer isHaveTitle;

    private String nickname;

    private String userTitle;

    private Integer userTitleStatus;

    private WeekData weekData;

    public String getCountry() {
        return country;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public Integer getIsHaveTitle() {
        return isHaveTitle;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUserTitle() {
        return userTitle;
    }

    public Integer getUserTitleStatus() {
        return userTitleStatus;
    }

    public WeekData getWeekData() {
        return weekData;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public void setIsHaveTitle(Integer isHaveTitle) {
        this.isHaveTitle = isHaveTitle;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUserTitle(String userTitle) {
        this.userTitle = userTitle;
    }

    public void setUserTitleStatus(Integer userTitleStatus) {
        this.userTitleStatus = userTitleStatus;
    }

    public void setWeekData(WeekData weekData) {
        this.weekData = weekData;
    }

    /**
     * Holds, as text, the share of other users this user beat, plus a list of strings read from
     * "beatPeoplePercentPhoto"; either field is null when its key is absent.
     */
    public class PeoplePercent implements Serializable {
        private String beatPeoplePercent;

        private List<String> beatPeoplePercentPhoto;

        public String getBeatPeoplePercent() {
            return beatPeoplePercent;
        }

        public List<String> getBeatPeoplePercentPhoto() {
            return beatPeoplePercentPhoto;
        }

        public void setBeatPeoplePercent(String beatPeoplePercent) {
            this.beatPeoplePercent = beatPeoplePercent;
        }

        public void setBeatPeoplePercentPhoto(List<String> beatPeoplePercentPhoto) {
            this.beatPeoplePercentPhoto = beatPeoplePercentPhoto;
        }
    }

    /**
     * Every figure of the week arrives as a string, including learnTime and programNum, which are
     * numeric fields in the other study entities. They must be parsed before any arithmetic.
     */
    public class WeekData implements Serializable {

        private String completeDay;

        private String learnTime;

        /**
         * Read from "beatPeoplePercentData"; null when the week object lacks that key.
         */
        @SerializedName("beatPeoplePercentData")
        private PeoplePercent peoplePercent;

        private String programNum;

        private String weekTitle;

        public String getCompleteDay() {
            return completeDay;
        }

        public String getLearnTime() {
            return learnTime;
        }

        public PeoplePercent getPeoplePercent() {
            return peoplePercent;
        }

        public String getProgramNum() {
            return programNum;
        }

        public String getWeekTitle() {
            return weekTitle;
        }

        public void setCompleteDay(String completeDay) {
            this.completeDay = completeDay;
        }

        public void setLearnTime(String learnTime) {
            this.learnTime = learnTime;
        }

        public void setPeoplePercent(PeoplePercent peoplePercent) {
            this.peoplePercent = peoplePercent;
        }

        public void setProgramNum(String programNum) {
            this.programNum = programNum;
        }

        public void setWeekTitle(String weekTitle) {
            this.weekTitle = weekTitle;
        }
    }
}
