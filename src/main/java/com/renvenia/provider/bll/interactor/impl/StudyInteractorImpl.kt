/*
 * Implements the study-plan and study-report calls of StudyApi as Rx HTTP requests. Each method
 * asks the injected ApiRequestFactory for a path, adds its parameters, picks POST or GET, and
 * executes it so the body is parsed into a response class. The resulting Observable is then
 * composed with RxSchedulers.observeNetThread() and with applyResponse, which receives a getter
 * naming the field to emit. The factory is the only state the methods share, and it must be
 * injected before any of them runs.
 */
package com.renvenia.provider.bll.interactor.impl

import com.renvenia.provider.rx.RxHelper
import com.renvenia.provider.api.StudyApi
import com.renvenia.provider.dal.net.http.entity.study.StudyAddPlanCourseEntity
import com.renvenia.provider.dal.net.http.entity.study.StudyPlanCourseRoot
import com.renvenia.provider.dal.net.http.entity.study.StudyPlanInfoRoot
import com.renvenia.provider.dal.net.http.entity.study.StudyPlanTimeEntity
import com.renvenia.provider.dal.net.http.entity.study.StudyReportRoot
import com.renvenia.provider.dal.net.http.entity.study.StudyReportRoot3
import com.renvenia.provider.dal.net.http.response.BaseHttpResponse
import com.renvenia.provider.dal.net.http.response.study.StudyAddPlanCourseResponse
import com.renvenia.provider.dal.net.http.response.study.StudyPlanCourseResponse
import com.renvenia.provider.dal.net.http.response.study.StudyPlanInfoResponse
import com.renvenia.provider.dal.net.http.response.study.StudyPlanTimeResponse
import com.renvenia.provider.dal.net.http.response.study.StudyReportResponse
import com.renvenia.provider.dal.net.http.response.study.StudyReportResponse2
import com.renvenia.provider.net.api.ApiRequestFactory
import com.renvenia.provider.rx2.RxSchedulers
import io.reactivex.Observable
import javax.inject.Inject

class StudyInteractorImpl : RxHelper(), StudyApi {
    // Injects the request creator into this instance
    init {
        // Running injection during construction means the lateinit factory is filled before any
        // caller can reach a request method; reading it unset would throw
        // UninitializedPropertyAccessException.
        userDaoProvider.inject(this)
    }

    @Inject
    lateinit var xRequestCreator: ApiRequestFactory

    override fun getStudyPlanTime(planTime: Int): Observable<StudyPlanTimeEntity> {

        // planTime goes out as the plan_time parameter of a POST, and the emitted value is the
        // StudyPlanTimeEntity taken by getData.
        return xRequestCreator.request("/v1/learnplan/addplantime")
                .addParameter("plan_time", planTime)
                .asPost()
                .execute(StudyPlanTimeResponse::class.java)
                .compose(RxSchedulers.observeNetThread())
                .compose(applyResponse(StudyPlanTimeResponse::getData))

    }

    override fun getStudyPlanInfo(ymd: String): Observable<StudyPlanInfoRoot> {


        return xRequestCreator.request("/v1/learnplan/userplan")
                .addParameter("ymd", ymd)
                .asPost()
                .execute(StudyPlanInfoResponse::class.java)
                .compose(RxSchedulers.observeNetThread())
                .compose(applyResponse(StudyPlanInfoResponse::getData))

    }


    override fun getStudyReport(): Observable<StudyReportRoot> {
        // Posts with no parameters, unlike getStudyReport3 below, and emits the StudyReportRoot
        // from getData.
        return xRequestCreator.request("/v1/learnreport/reportlist")
                .asPost()
                .execute(StudyReportResponse::class.java)
                .compose(RxSchedulers.observeNetThread())
                .compose(applyResponse(StudyReportResponse::getData))
    }


    override fun getStudyReport3(userId: String): Observable<StudyReportRoot3> {
        // Unlike the other calls this is a GET on a v13 path, parsed as StudyReportResponse2, with
        // user_id as its only parameter.
        return xRequestCreator.request("/v13/learnreport/reportlist")
                .addParameter("user_id", userId)
                .asGet()
                .execute(StudyReportResponse2::class.java)
                .compose(RxSchedulers.observeNetThread())
                .compose(applyResponse(StudyReportResponse2::getData))
    }

    override fun addStudyPlanCourse(aid: String): Observable<StudyAddPlanCourseEntity> {
        // aid is posted to addplanpage, while getStudyPlanStatus sends the same key to
        // removeplanpage.
        return xRequestCreator.request("/v1/learnplan/addplanpage")
                .addParameter("aid", aid)
                .asPost()
                .execute(StudyAddPlanCourseResponse::class.java)
                .compose(RxSchedulers.observeNetThread())
                .compose(applyResponse(StudyAddPlanCourseResponse::getData))
    }

    override fun getStudyPlanStatus(aid: String): Observable<String> {

        // This call parses only the base response and emits its message string instead of a typed
        // payload.
        return xRequestCreator.request("/v1/learnplan/removeplanpage")
                .addParameter("aid", aid)
                .asPost()
                .execute(BaseHttpResponse::class.java)
                .compose(RxSchedulers.observeNetThread())
                .compose(applyResponse(BaseHttpResponse::getMessage))
    }

    override fun getStudyPlanCourses(): Observable<StudyPlanCourseRoot> {
        // Sends no parameters and emits the StudyPlanCourseRoot from getData.
        return xRequestCreator.request("/v1/learnplan/userplanpage")
                .asPost()
                .execute(StudyPlanCourseResponse::class.java)
                .compose(RxSchedulers.observeNetThread())
                .compose(applyResponse(StudyPlanCourseResponse::getData))
    }

}
