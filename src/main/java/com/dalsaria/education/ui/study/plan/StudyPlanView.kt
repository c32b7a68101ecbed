/*
 * Declares requests for loading courses, deleting a course, setting study duration and loading
 * plan info, plus release support.
 */
package com.dalsaria.education.ui.study.plan

import com.dalsaria.mvparchitecture.contract.ReleasableContract

interface StudyPlanView : ReleasableContract {
    fun loadCourses()

    fun deleteCourse(id: String)

    fun setStudyDuration(i: Int)

    fun loadPlanInfo(id: String)
}
