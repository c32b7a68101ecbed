/*
 * Root of one study report: per-course records, per-day records, a list of core courses, the
 * user's info, a week summary and an httpUrl string. It implements Serializable so a whole report
 * can travel as one object. For Java serialization to succeed, every bean type it holds must be
 * serializable as well.
 */
package com.renvenia.provider.dal.net.http.entity.study;

import com.renvenia.provider.dal.net.http.entity.study.report2.CoreCourseBean;
import com.renvenia.provider.dal.net.http.entity.study.report2.CourseRecordBean;
import com.renvenia.provider.dal.net.http.entity.study.report2.DayRecordBean;
import com.renvenia.provider.dal.net.http.entity.study.report2.ReportUserBean;
import com.renvenia.provider.dal.net.http.entity.study.report2.WeekReportBean;

import java.io.Serializable;
import java.util.List;

/**
 * 学习报告根实体类
 */
public class StudyReportRoot3 implements Serializable {
    /**
     * No annotations here, so each field name is also the JSON key Gson reads.
     */
    private List<CourseRecordBean> courseRecordList;
    /**
     * Any of these lists stays null when it was never filled, so callers check for null before
     * iterating.
     */
    private List<DayRecordBean> dayRecordList;
    /**
     * httpUrl is a plain string and is not checked for format here.
     */
    private String httpUrl;
    private List<CoreCourseBean> learnList;
    private ReportUserBean userInfo;
    private WeekReportBean weekReport;

    /**
     * Getters return the stored reference, not a copy, so a caller that changes a returned list
     * changes the report itself.
     */
    public List<CourseRecordBean> getCourseRecordList() {
        return courseRecordList;
    }

    public List<DayRecordBean> getDayRecordList() {
        return dayRecordList;
    }

    public String getHttpUrl() {
        return httpUrl;
    }

    public List<CoreCourseBean> getLearnList() {
        return learnList;
    }

    public ReportUserBean getUserInfo() {
        return userInfo;
    }

    public WeekReportBean getWeekReport() {
        return weekReport;
    }

    /**
     * Setters replace the whole reference; they neither merge with nor copy the old list.
     */
    public void setCourseRecordList(List<CourseRecordBean> courseRecordList) {
        this.courseRecordList = courseRecordList;
    }

    public void setDayRecordList(List<DayRecordBean> dayRecordList) {
        this.dayRecordList = dayRecordList;
    }

    public void setHttpUrl(String httpUrl) {
        this.httpUrl = httpUrl;
    }

    public void setLearnList(List<CoreCourseBean> learnList) {
        this.learnList = learnList;
    }

    public void setUserInfo(ReportUserBean userInfo) {
        this.userInfo = userInfo;
    }

    public void setWeekReport(WeekReportBean weekReport) {
        this.weekReport = weekReport;
    }
}
