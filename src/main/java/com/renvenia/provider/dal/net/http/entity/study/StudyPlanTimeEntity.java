/*
 * Holds the user's planned study time as an int, plus the reply's status and message strings; only
 * planTime can be set.
 */
package com.renvenia.provider.dal.net.http.entity.study;

/**
 * The study time of the plan the user has set.
 */
public class StudyPlanTimeEntity {

    /**
     * No unit is given for planTime in the code, and it reads 0 until it is set.
     */
    private int planTime;
    private String status;
    private String msg;


    public int getPlanTime() {
        return planTime;
    }

    public void setPlanTime(int planTime) {
        this.planTime = planTime;
    }

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
