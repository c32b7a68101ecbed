/*
 * Pairs a grade_id with a course_id as strings, with the same names and types as UserInfoEntity's
 * fields. Either may be null when not set.
 */
package com.renvenia.provider.dal.net.http.entity.main.grade;

/**
 * The grade and subject the user has chosen.
 */
public class UserSelectedDataEntity {

    private String grade_id;

    private String course_id;


    public String getGrade_id() {
        return grade_id;
    }

    public void setGrade_id(String grade_id) {
        this.grade_id = grade_id;
    }

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }
}
