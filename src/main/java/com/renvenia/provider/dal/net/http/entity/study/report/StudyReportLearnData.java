package com.renvenia.provider.dal.net.http.entity.study.report;

/**
 * Study time of one day of the report.
 */
public class StudyReportLearnData {

    private String date;

    private int time;


    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
