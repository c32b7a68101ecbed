/*
 * One row of a report's learning records, with all five values kept as received strings and read
 * through getters only.
 */
package com.renvenia.provider.dal.net.http.entity.study.report;

/**
 * One learning record row of the report: what was watched, in which course, and when.
 */
public class StudyReportLearnData {

    private String title;

    private String courseName;

    /**
     * programNum is a string, so nothing here parses it or compares it as a number.
     */
    private String programNum;

    private String learnTime;

    private String learnDate;

    public String getTitle() {
        return title;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getProgramNum() {
        return programNum;
    }

    public String getLearnTime() {
        return learnTime;
    }

    public String getLearnDate() {
        return learnDate;
    }
}
