/*
 * Turns a study-plan course root into a flat list of StudyPlayCourseFeed rows for a list view.
 * Unfinished courses are packed two per row. If any finished courses exist, a title row comes
 * next, then the finished courses packed six per row. When both lists are empty the result is an
 * empty list.
 */
package com.dalsaria.education.ui.study.plan.vm;

import android.support.annotation.NonNull;

import com.renvenia.provider.bll.vm.VM;
import com.renvenia.provider.dal.net.http.entity.study.StudyPlanCourseItemEntity;
import com.renvenia.provider.dal.net.http.entity.study.StudyPlanCourseRoot;
import com.renvenia.provider.dal.util.collection.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class StudyPlanCourseRootVM extends VM<StudyPlanCourseRoot> {
    public StudyPlanCourseRootVM(@NonNull StudyPlanCourseRoot studyPlanCourseRoot) {
        super(studyPlanCourseRoot);
    }

    /**
     * Each row is created on the first item of its group and is appended to resultList at once.
     * Later items in the group are added to the same childList reference, so the row fills up
     * after it has been inserted. Example: 5 unfinished courses give rows holding 2, 2 and 1
     * items.
     */
    public List<StudyPlayCourseFeed> getCourseVMList() {
        StudyPlanCourseRoot model = getModel();
        List<StudyPlayCourseFeed> resultList = new ArrayList<>();
        List<StudyPlanCourseVM> childList = new ArrayList<>();
        List<StudyPlanCourseItemEntity> no_complete_course_list = model.getNoCompleteCourseList();
        //未完成课程
        if (!CollectionUtils.isEmpty(no_complete_course_list)) {
            for (int i = 0; i < no_complete_course_list.size(); i++) {
                if (i % 2 == 0) {
                    childList = new ArrayList<>();
                    childList.add(new StudyPlanCourseVM(StudyPlayCourseFeed.TYPE_NO_COMPLETE, no_complete_course_list.get(i)));
                    resultList.add(new StudyPlayCourseFeed(StudyPlayCourseFeed.TYPE_NO_COMPLETE, childList));
                } else {
                    childList.add(new StudyPlanCourseVM(StudyPlayCourseFeed.TYPE_NO_COMPLETE, no_complete_course_list.get(i)));
                }
            }
        }

        List<StudyPlanCourseItemEntity> complete_course_list = model.getCompleteCourseList();
        //已完成课程
        if (!CollectionUtils.isEmpty(complete_course_list)) {
            // The title row marks the start of the finished section and carries an empty list
            // rather than null.
            resultList.add(new StudyPlayCourseFeed(StudyPlayCourseFeed.TYPE_TITLE, new ArrayList<>()));
            // Group size for finished rows. Example: 13 finished courses give the title row and
            // then rows of 6, 6 and 1; indices 0, 6 and 12 each open a new row.
            int complete_count = 6;
            for (int j = 0; j < complete_course_list.size(); j++) {
                if (j % complete_count == 0) {
                    childList = new ArrayList<>();
                    childList.add(new StudyPlanCourseVM(StudyPlayCourseFeed.TYPE_COMPLETE, complete_course_list.get(j)));
                    resultList.add(new StudyPlayCourseFeed(StudyPlayCourseFeed.TYPE_COMPLETE, childList));
                } else {
                    childList.add(new StudyPlanCourseVM(StudyPlayCourseFeed.TYPE_COMPLETE, complete_course_list.get(j)));
                }
            }
        }
        return resultList;
    }
}
