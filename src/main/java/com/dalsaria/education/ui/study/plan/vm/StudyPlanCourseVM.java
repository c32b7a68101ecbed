/*
 * Wraps one study-plan course item entity and tags it with a row type. StudyPlanCourseRootVM
 * passes one of the StudyPlayCourseFeed type constants.
 */
package com.dalsaria.education.ui.study.plan.vm;

import android.support.annotation.NonNull;

import com.renvenia.provider.bll.vm.VM;
import com.renvenia.provider.dal.net.http.entity.study.StudyPlanCourseItemEntity;

public class StudyPlanCourseVM extends VM<StudyPlanCourseItemEntity> {
    /**
     * Set only by the constructor; there is no setter.
     */
    private int type;

    public StudyPlanCourseVM(int type, @NonNull StudyPlanCourseItemEntity studyPlanCourseItemEntity) {
        super(studyPlanCourseItemEntity);
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
