/*
 * Carries the server's answer to an add-to-plan request as two strings, a status and a message,
 * with no parsing or checks on either.
 */
package com.renvenia.provider.dal.net.http.entity.study;

/**
 * Result of adding a course to the study plan.
 */
public class StudyAddPlanCourseEntity {

    private String status;

    private String msg;


    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
