/*
 * Splits a study plan's courses into two lists of the same item type, which Gson fills from the
 * JSON keys "completePage" and "nocompletePage". A list stays null when its key is absent, so code
 * that iterates must check for null first.
 */
package com.renvenia.provider.dal.net.http.entity.study;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class StudyPlanCourseRoot implements Serializable {

    @SerializedName("completePage")
    private List<StudyPlanCourseItemEntity> completeCourseList;

    @SerializedName("nocompletePage")
    private List<StudyPlanCourseItemEntity> noCompleteCourseList;


    public List<StudyPlanCourseItemEntity> getCompleteCourseList() {
        return completeCourseList;
    }

    public List<StudyPlanCourseItemEntity> getNoCompleteCourseList() {
        return noCompleteCourseList;
    }

    public void setCompleteCourseList(List<StudyPlanCourseItemEntity> completeCourseList) {
        this.completeCourseList = completeCourseList;
    }

    public void setNoCompleteCourseList(List<StudyPlanCourseItemEntity> noCompleteCourseList) {
        this.noCompleteCourseList = noCompleteCourseList;
    }

    /**
     * Each list is printed through List.toString, so what each item looks like comes from
     * StudyPlanCourseItemEntity's own toString.
     */
    @Override
    public String toString() {
        return "StudyPlanCourseRoot{" +
                "completeCourseList=" + completeCourseList +
                ", noCompleteCourseList=" + noCompleteCourseList +
                '}';
    }
}
