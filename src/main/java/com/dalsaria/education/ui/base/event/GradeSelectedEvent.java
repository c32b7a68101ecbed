/*
 * Event carrying a grade and a course id string, plus a grade entity and a change-grade flag that
 * senders set after construction.
 */
package com.dalsaria.education.ui.base.event;

import com.renvenia.provider.dal.net.http.entity.main.grade.UserGradeDataEntity;

import java.io.Serializable;

public class GradeSelectedEvent implements Serializable {

    /**
     * The only constructor always overwrites this initializer, so passing null leaves null here,
     * not "1".
     */
    private String grade = "1";

    private String courseIds = "0";

    /**
     * Null until setGradeDataEntity is called; the constructor does not set it.
     */
    private UserGradeDataEntity gradeDataEntity;

    private boolean isNeedChangeGrade = false;

    public GradeSelectedEvent(String grade, String courseIds) {
        this.grade = grade;
        this.courseIds = courseIds;
    }

    public String getCourseIds() {
        return courseIds;
    }

    public String getGrade() {
        return grade;
    }

    public void setGradeDataEntity(UserGradeDataEntity gradeDataEntity) {
        this.gradeDataEntity = gradeDataEntity;
    }

    public UserGradeDataEntity getGradeDataEntity() {
        return gradeDataEntity;
    }

    public void setNeedChangeGrade(boolean needChangeGrade) {
        isNeedChangeGrade = needChangeGrade;
    }

    public boolean isNeedChangeGrade() {
        return isNeedChangeGrade;
    }
}
