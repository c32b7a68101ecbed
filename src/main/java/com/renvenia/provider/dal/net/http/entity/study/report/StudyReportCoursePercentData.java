/*
 * Holds one course's share of the learner's study, read by Gson from the report's course list: id,
 * title, percent text and learn time. The sample above shows courseId as a JSON number while the
 * field is a String, and Gson's string reading accepts a number there.
 */
package com.renvenia.provider.dal.net.http.entity.study.report;

import java.io.Serializable;

public class StudyReportCoursePercentData implements Serializable {

    /**
     * "courseId": 72,
     * "courseTitle": "我们生活中的力",
     * "learnPercent": "9.1%"
     */

    private String courseId;

    private String courseTitle;

    /**
     * Kept as display text such as "9.1%", so the percent sign must be removed before parsing the
     * value as a number.
     */
    private String learnPercent;

    private long learnTime;

    public String getCourseId() {
        return courseId;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public String getLearnPercent() {
        return learnPercent;
    }

    public long getLearnTime() {
        return learnTime;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public void setLearnPercent(String learnPercent) {
        this.learnPercent = learnPercent;
    }

    public void setLearnTime(long learnTime) {
        this.learnTime = learnTime;
    }

}
