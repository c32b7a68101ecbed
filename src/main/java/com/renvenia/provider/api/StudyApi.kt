package com.renvenia.provider.api

import com.renvenia.provider.dal.net.http.entity.study.StudyAddPlanCourseEntity
import com.renvenia.provider.dal.net.http.entity.study.StudyPlanCourseRoot
import com.renvenia.provider.dal.net.http.entity.study.StudyPlanInfoRoot
import com.renvenia.provider.dal.net.http.entity.study.StudyPlanTimeEntity
import com.renvenia.provider.dal.net.http.entity.study.StudyReportRoot
import com.renvenia.provider.dal.net.http.entity.study.StudyReportRoot3
import io.reactivex.l_2

interface StudyApi {
    /**
     * timestamp is an Int here but a String in getStudyPlanInfo.
     */
    fun getStudyPlanTime(timestamp: Int): l_2<StudyPlanTimeEntity>
    fun getStudyPlanInfo(timestamp: String): l_2<StudyPlanInfoRoot>
    fun getStudyReport(): l_2<StudyReportRoot>
    /**
     * The report variant is selected by type.
     */
    fun getStudyReport3(type: String): l_2<StudyReportRoot3>
    /**
     * The status comes back as a raw String.
     */
    fun getStudyPlanStatus(itemId: String): l_2<String>
    /**
     * beginTime is passed as a String.
     */
    fun addStudyPlanCourse(beginTime: String): l_2<StudyAddPlanCourseEntity>
    /**
     * Returns every planned course; takes no arguments.
     */
    fun getStudyPlanCourses(): l_2<StudyPlanCourseRoot>
}
