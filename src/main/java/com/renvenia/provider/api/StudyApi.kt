/*
 * Study plan and report contract on RxJava Observables. The timestamp types differ:
 * getStudyPlanTime takes an Int while getStudyPlanInfo takes a String, so callers must convert
 * between them.
 */
package com.renvenia.provider.api

import com.renvenia.provider.dal.net.http.entity.study.StudyAddPlanCourseEntity
import com.renvenia.provider.dal.net.http.entity.study.StudyPlanCourseRoot
import com.renvenia.provider.dal.net.http.entity.study.StudyPlanInfoRoot
import com.renvenia.provider.dal.net.http.entity.study.StudyPlanTimeEntity
import com.renvenia.provider.dal.net.http.entity.study.StudyReportRoot
import com.renvenia.provider.dal.net.http.entity.study.StudyReportRoot3
import io.reactivex.Observable

interface StudyApi {
    fun getStudyPlanTime(timestamp: Int): Observable<StudyPlanTimeEntity>
    fun getStudyPlanInfo(timestamp: String): Observable<StudyPlanInfoRoot>
    fun getStudyReport(): Observable<StudyReportRoot>
    /**
     * Takes a type and returns StudyReportRoot3, separate from the no-argument getStudyReport.
     */
    fun getStudyReport3(type: String): Observable<StudyReportRoot3>
    fun getStudyPlanStatus(itemId: String): Observable<String>
    /**
     * Passes only a begin time string and returns the added course entity.
     */
    fun addStudyPlanCourse(beginTime: String): Observable<StudyAddPlanCourseEntity>
    fun getStudyPlanCourses(): Observable<StudyPlanCourseRoot>
}
