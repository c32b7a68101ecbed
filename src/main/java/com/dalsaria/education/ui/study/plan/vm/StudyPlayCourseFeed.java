/*
 * One display row of the study plan. It holds a type code (unfinished-course row, finished-section
 * title, or finished-course row) and the course VMs shown in that row.
 */
package com.dalsaria.education.ui.study.plan.vm;

import java.io.Serializable;
import java.util.List;

public class StudyPlayCourseFeed implements Serializable {

    /**
     * 未完成课程
     */
    public static final int TYPE_NO_COMPLETE = 1;

    /**
     * 已完成课程标题
     */
    public static final int TYPE_TITLE = 2;

    /**
     * 已完成课程
     */
    public static final int TYPE_COMPLETE = 3;

    private int type;

    /**
     * Stored as given, not copied. StudyPlanCourseRootVM passes an empty list for title rows, and
     * up to two or six items for unfinished or finished rows.
     */
    private List<StudyPlanCourseVM> vmList;

    public StudyPlayCourseFeed(int type, List<StudyPlanCourseVM> vmList) {
        this.type = type;
        this.vmList = vmList;
    }

    public int getType() {
        return type;
    }

    public List<StudyPlanCourseVM> getVmList() {
        return vmList;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVmList(List<StudyPlanCourseVM> vmList) {
        this.vmList = vmList;
    }
}
