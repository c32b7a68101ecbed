/*
 * Describes one day of a study plan as Gson reads it from a "day_logs" entry: a date text, planned
 * time, completion percent, program count, planned pages and time learned. The annotations map the
 * snake-case JSON keys onto camel-case fields, while ymd and percent use their own names as keys.
 */
package com.renvenia.provider.dal.net.http.entity.study;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StudyPlanInfoEntity implements Serializable {

    /**
     * Has no annotation, so the JSON key must be exactly "ymd"; the value is kept as text and is
     * not parsed here.
     */
    private String ymd;

    @SerializedName("plan_time")
    private long planTime;


    /**
     * 计划完成百分比
     */
    private float percent;

    @SerializedName("program_num")
    private int programNum;

    @SerializedName("plan_page")
    private int planPage;

    /**
     * A float, unlike the long planTime, so a fractional value in the JSON is kept.
     */
    @SerializedName("learn_time")
    private float learnTime;

    public float getLearnTime() {
        return learnTime;
    }

    public float getPercent() {
        return percent;
    }

    public int getPlanPage() {
        return planPage;
    }

    public long getPlanTime() {
        return planTime;
    }

    public int getProgramNum() {
        return programNum;
    }

    public String getYmd() {
        return ymd;
    }

    public void setLearnTime(float learnTime) {
        this.learnTime = learnTime;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }

    public void setPlanPage(int planPage) {
        this.planPage = planPage;
    }

    public void setPlanTime(long planTime) {
        this.planTime = planTime;
    }

    public void setProgramNum(int programNum) {
        this.programNum = programNum;
    }

    public void setYmd(String ymd) {
        this.ymd = ymd;
    }

    /**
     * The output lists five fields; learnTime is not included.
     */
    @Override
    public String toString() {
        return "StudyPlanInfoEntity{" +
                "ymd='" + ymd + '\'' +
                ", planTime=" + planTime +
                ", percent=" + percent +
                ", programNum=" + programNum +
                ", planPage=" + planPage +
                '}';
    }
}
