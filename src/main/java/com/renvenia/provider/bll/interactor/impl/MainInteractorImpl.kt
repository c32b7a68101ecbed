/*
 * Implements the home-screen calls of HomeApi over HTTP. Each method gets a request from the
 * injected ApiRequestFactory, picks GET or POST, adds its parameters, executes into a response
 * class and subscribes on the network scheduler. Most methods then pass the response through
 * applyResponse with an extractor that pulls out the payload. updateSetting and verifyAccount
 * instead map the base response to a success Boolean. The only shared state is xRequestCreator,
 * which the injection in init must fill before any request is built.
 */
package com.renvenia.provider.bll.interactor.impl

import com.dalsaria.xfunc.functions.Func1
import com.renvenia.provider.core.app.AppConfig
import com.renvenia.provider.rx.RxHelper
import com.renvenia.provider.api.HomeApi
import com.renvenia.provider.dal.net.http.entity.login.UserInfoEntity
import com.renvenia.provider.dal.net.http.entity.main.exit.ExitRecommendDataEntity
import com.renvenia.provider.dal.net.http.entity.main.grade.UserGradeDataEntity
import com.renvenia.provider.dal.net.http.entity.main.home.HomeLineEntity
import com.renvenia.provider.dal.net.http.entity.main.home.HomePrimarySchoolMyCourseEntity
import com.renvenia.provider.dal.net.http.entity.main.home.HomePrimarySchoolRootEntity
import com.renvenia.provider.dal.net.http.entity.main.home.HomePrimarySchoolSubjectEntity
import com.renvenia.provider.dal.net.http.entity.main.home.HomePrimarySchoolSubjectEntityItem
import com.renvenia.provider.dal.net.http.entity.main.home.HomeWrongAndTestEntity
import com.renvenia.provider.dal.net.http.entity.main.home.HomeWrongAndTestItemEntity
import com.renvenia.provider.dal.net.http.entity.main.home.MainPageBaseInfoEntity
import com.renvenia.provider.dal.net.http.entity.main.popad.MainPopAdEntity
import com.renvenia.provider.dal.net.http.response.BaseHttpResponse
import com.renvenia.provider.dal.net.http.response.login.LoginOrLogoutResponse
import com.renvenia.provider.dal.net.http.response.main.MainExitRecommendResponse
import com.renvenia.provider.dal.net.http.response.main.MainGradeDataResponse
import com.renvenia.provider.dal.net.http.response.main.MainHomeDataResponse
import com.renvenia.provider.dal.net.http.response.main.MainPageBaseInfoResponse
import com.renvenia.provider.dal.net.http.response.main.MainPopAdResponse
import com.renvenia.provider.net.api.ApiRequestFactory
import com.renvenia.provider.rx2.RxSchedulers
import io.reactivex.Observable
import io.reactivex.functions.Function
import javax.inject.Inject

class MainInteractorImpl : RxHelper(), HomeApi {

    /**
     * Set by the injection in init; because it is lateinit, any request method run before
     * injection throws UninitializedPropertyAccessException instead of returning an Observable.
     */
    @Inject lateinit var xRequestCreator: ApiRequestFactory

    init {
        // Runs the injection while the instance is constructed, so every later call finds
        // xRequestCreator already set.
        userDaoProvider.inject(this)
    }

    /**
     * A GET with no parameters; applyResponse gets the getData getter, so the stream emits the
     * grade entity held inside MainGradeDataResponse rather than the wrapper.
     */
    override fun getUserGrade(): Observable<UserGradeDataEntity> {
        val apiRequest = xRequestCreator.request("/v13/index/choosegrade")
        apiRequest.asGet()
        return apiRequest.execute(MainGradeDataResponse::class.java)
                .subscribeOn(RxSchedulers.netScheduler())
                .compose(applyResponse(MainGradeDataResponse::getData))
    }

    /**
     * Both ids are handed to addParameter as received, nullable included; the emitted list is
     * whatever the data property of MainExitRecommendResponse holds.
     */
    override fun getExitRecommend(gradeId: String?, courseIds: String?): Observable<List<ExitRecommendDataEntity>> {
        val apiRequest = xRequestCreator.request("/recomm/quitapp")
        apiRequest.asGet()
        apiRequest.addParameter("grade_id", gradeId)
        apiRequest.addParameter("course_ids", courseIds)
        return apiRequest.execute(MainExitRecommendResponse::class.java)
                .subscribeOn(RxSchedulers.netScheduler())
                .compose(applyResponse(MainExitRecommendResponse::data))
    }

    /**
     * Uses POST, although it only reads; the body is parsed as HomePrimarySchoolRootEntity, whose
     * data property is the course entity emitted downstream.
     */
    override fun getMyCourse(gradeId: String?): Observable<HomePrimarySchoolMyCourseEntity> {
        val apiRequest = xRequestCreator.request("/v13/index/record")
        apiRequest.asPost()
        apiRequest.addParameter("grade_id", gradeId)
        return apiRequest.execute(HomePrimarySchoolRootEntity::class.java)
                .subscribeOn(RxSchedulers.netScheduler())
                .compose(applyResponse(HomePrimarySchoolRootEntity::data))
    }

    /**
     * A GET that differs from getHomeLines in its path and in adding user_id beside grade_id and
     * course_id.
     */
    override fun getHomeLinesByGrade(gradeId: String?, courseId: String?, userId: String?): Observable<List<HomeLineEntity>> {
        val apiRequest = xRequestCreator.request("/v1/index/index")
        apiRequest.asGet()
        apiRequest.addParameter("grade_id", gradeId)
        apiRequest.addParameter("course_id", courseId)
        apiRequest.addParameter("user_id", userId)
        return apiRequest.execute(MainHomeDataResponse::class.java)
                .subscribeOn(RxSchedulers.netScheduler())
                .compose(applyResponse(MainHomeDataResponse::data))

    }

    /**
     * Shares the response type and data extractor with getHomeLinesByGrade, so both return lists of
     * HomeLineEntity from different endpoints.
     */
    override fun getHomeLines(gradeId: String?, courseId: String?): Observable<List<HomeLineEntity>> {
        val apiRequest = xRequestCreator.request("/v13/index/coursecolumn")
        apiRequest.asGet()
        apiRequest.addParameter("grade_id", gradeId)
        apiRequest.addParameter("course_id", courseId)
        return apiRequest.execute(MainHomeDataResponse::class.java)
                .subscribeOn(RxSchedulers.netScheduler())
                .compose(applyResponse(MainHomeDataResponse::data))

    }


    /**
     * POST with grade_id as the only parameter; the ad list is taken from the data property of
     * MainPopAdResponse.
     */
    override fun getPopAds(gradeId: String?): Observable<List<MainPopAdEntity>> {
        val apiRequest = xRequestCreator.request("/recomm/popad")
        apiRequest.asPost()

        apiRequest.addParameter("grade_id", gradeId)
        return apiRequest.execute(MainPopAdResponse::class.java)
                .subscribeOn(RxSchedulers.netScheduler())
                .compose(applyResponse(MainPopAdResponse::data))
    }

    /**
     * The userId argument is not sent; the token parameter is read from AppConfig at
     * call time, so the result follows whoever is stored there when the request is built.
     */
    override fun getUserInfo(userId: String?): Observable<UserInfoEntity> {
        val token = AppConfig.getInstance().userId
        val apiRequest = xRequestCreator.request("/user/getuserinfo")
        apiRequest.asPost()

        apiRequest.addParameter("token", AppConfig.getInstance().userId)
        // The body is parsed as LoginOrLogoutResponse, and getData yields the UserInfoEntity that
        // the stream emits.
        return apiRequest.execute(LoginOrLogoutResponse::class.java)
                .subscribeOn(RxSchedulers.netScheduler())
                .compose(applyResponse(LoginOrLogoutResponse::getData))
    }

    /**
     * Returns a single item, not a list, unlike getHomeLines, which calls a
     * different path and parses into MainHomeDataResponse.
     */
    override fun getPrimarySchoolSubject(gradeId: String?, courseId: String?): Observable<HomePrimarySchoolSubjectEntityItem> {
        // The path is held in a local before the request is created; nothing changes it
        // afterwards.
        var apiUrl = "/v13/index/courserecom"
        val apiRequest = xRequestCreator.request(apiUrl)
        apiRequest.asGet()
        apiRequest.addParameter("grade_id", gradeId)
        apiRequest.addParameter("course_id", courseId)
        return apiRequest.execute(HomePrimarySchoolSubjectEntity::class.java)
                .subscribeOn(RxSchedulers.netScheduler())
                .compose(applyResponse(HomePrimarySchoolSubjectEntity::data))

    }

    /**
     * Sends a single courseId value under the plural key course_ids, matching the key used by
     * getExitRecommend.
     */
    override fun updateSetting(gradeId: String?, courseId: String?): Observable<Boolean> {
        val apiRequest = xRequestCreator.request("/index/userchoose")
        apiRequest.asPost()

        apiRequest.addParameter("grade_id", gradeId)
        apiRequest.addParameter("course_ids", courseId)


        // No payload is unwrapped here: map turns the parsed BaseHttpResponse into the Boolean
        // from BizSucceedChecker, so one success flag is emitted per response.
        return apiRequest.execute(BaseHttpResponse::class.java)
                .subscribeOn(RxSchedulers.netScheduler())
                .map(BizSucceedChecker)
    }

    override fun getWrongAndTestSummary(): Observable<HomeWrongAndTestItemEntity> {
        // POST with no parameters; the summary item is read from the data property of
        // HomeWrongAndTestEntity.
        val apiRequest = xRequestCreator.request("/v13/index/indexstatistics")
        apiRequest.asPost()
        return apiRequest.execute(HomeWrongAndTestEntity::class.java)
                .subscribeOn(RxSchedulers.netScheduler())
                .compose(applyResponse(HomeWrongAndTestEntity::data))
    }

    override fun getMainPageInfo(): Observable<List<MainPageBaseInfoEntity>> {
        val apiRequest = xRequestCreator.request("/index/gradedata")
        apiRequest.asGet()
        // A named Func1 replaces a property reference because the list sits two levels down, in
        // data.list, not directly in data.
        return apiRequest.execute(MainPageBaseInfoResponse::class.java)
                .subscribeOn(RxSchedulers.netScheduler())
                .compose(applyResponse(PageBaseInfoListMapper))
    }

    /**
     * Calls the logout path with user_id and device_id; the extra argument is accepted but never
     * added to the request.
     */
    override fun verifyAccount(userId: String?, extra: String?, deviceId: String?): Observable<Boolean> {
        val apiRequest = xRequestCreator.request("/passport/logout")
        apiRequest.asGet()
        apiRequest.addParameter("user_id", userId)
        apiRequest.addParameter("device_id", deviceId)
        // As with updateSetting, only the success check of the base response reaches the
        // subscriber, via LogoutSucceedChecker.
        return apiRequest.execute(BaseHttpResponse::class.java)
                .subscribeOn(RxSchedulers.netScheduler())
                .map(LogoutSucceedChecker)
    }

    /**
     * Implements the RxJava Function used by map in verifyAccount; its result comes from
     * isBizSucceed(false) on the response.
     */
    private object LogoutSucceedChecker : Function<BaseHttpResponse, Boolean?> {
        fun checkBizSucceed(response: BaseHttpResponse): Boolean {
            return response.isBizSucceed(false)
        }

        @Throws(Exception::class)
        override fun apply(response: BaseHttpResponse): Boolean {
            return checkBizSucceed(response)
        }
    }

    private object PageBaseInfoListMapper : Func1<MainPageBaseInfoResponse?, List<MainPageBaseInfoEntity>?> {
        override fun call(response: MainPageBaseInfoResponse?): List<MainPageBaseInfoEntity> {
            // If the response, its data or its list is null, the !! throws NullPointerException
            // instead of yielding an empty list, so callers see an error rather than an empty
            // page.
            return response?.data?.list!!
        }
    }

    /**
     * 业务成功判断
     */
    private object BizSucceedChecker : Function<BaseHttpResponse, Boolean?> {
        /**
         * Same check as LogoutSucceedChecker: the answer is whatever isBizSucceed(false) reports
         * for the parsed response.
         */
        fun checkBizSucceed(response: BaseHttpResponse): Boolean {
            return response.isBizSucceed(false)
        }

        /**
         * apply only delegates to checkBizSucceed, so the check can be called directly or passed
         * to map in updateSetting with identical results.
         */
        @Throws(Exception::class)
        override fun apply(response: BaseHttpResponse): Boolean {
            return checkBizSucceed(response)
        }
    }
}
