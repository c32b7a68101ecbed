/*
 * Gathers a whole study report in one object that Gson builds from JSON: the user's profile and
 * week summary, a per-day learning-time series, learning records, per-course progress, and one
 * string under the key "H5LearnReport". Only userInfo has an annotation, and the other fields are
 * matched by their exact names. Renaming one of those fields without adding @SerializedName
 * therefore changes which JSON key is read. Each list is null when its key is missing, and
 * toString prints every part through the parts' own toString.
 */
package com.renvenia.provider.dal.net.http.entity.study;

import com.renvenia.provider.dal.net.http.entity.study.report.StudyReportCoursePercentData;
import com.renvenia.provider.dal.net.http.entity.study.report.StudyReportDayData;
import com.renvenia.provider.dal.net.http.entity.study.report.StudyReportLearnData;
import com.renvenia.provider.dal.net.http.entity.study.report.StudyReportUserInfo;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class StudyReportRoot implements Serializable {

    /**
     * The annotation repeats the field name, which keeps the key fixed at "userInfo" even if the
     * field is renamed.
     */
    @SerializedName("userInfo")
    private StudyReportUserInfo userInfo;

    private List<StudyReportDayData> dayData;

    private List<StudyReportLearnData> learnData;

    private List<StudyReportCoursePercentData> coursePercentData;

    /**
     * Starts with a capital H, so the JSON key is "H5LearnReport" in exactly that case.
     */
    private String H5LearnReport;

    public List<StudyReportCoursePercentData> getCoursePercentData() {
        return coursePercentData;
    }

    public List<StudyReportDayData> getDayData() {
        return dayData;
    }

    public String getH5LearnReport() {
        return H5LearnReport;
    }

    public List<StudyReportLearnData> getLearnData() {
        return learnData;
    }

    public void setCoursePercentData(List<StudyReportCoursePercentData> coursePercentData) {
        this.coursePercentData = coursePercentData;
    }

    public void setDayData(List<StudyReportDayData> dayData) {
        this.dayData = dayData;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, so the plain
     * assignment already reaches the field without "this.".
     */
    public void setH5LearnReport(String h5LearnReport) {
        H5LearnReport = h5LearnReport;
    }

    public void setLearnData(List<StudyReportLearnData> learnData) {
        this.learnData = learnData;
    }

    public StudyReportUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(StudyReportUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public String toString() {
        return "StudyReportRoot{" +
                "userInfo=" + userInfo +
                ", dayData=" + dayData +
                ", learnData=" + learnData +
                ", coursePercentData=" + coursePercentData +
                ", H5LearnReport='" + H5LearnReport + '\'' +
                '}';
    }
}
