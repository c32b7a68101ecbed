/*
 * Home-screen data contract in which every method returns an RxJava Observable and every parameter
 * is a nullable String, so a null user id or grade is not rejected by these signatures. Most
 * methods load lines, ads, user info, grade, courses, subjects, summaries, page info or exit
 * recommendations. verifyAccount and updateSetting instead answer with a Boolean.
 */
package com.renvenia.provider.api

import com.renvenia.provider.dal.net.http.entity.login.UserInfoEntity
import com.renvenia.provider.dal.net.http.entity.main.exit.ExitRecommendDataEntity
import com.renvenia.provider.dal.net.http.entity.main.grade.UserGradeDataEntity
import com.renvenia.provider.dal.net.http.entity.main.home.HomeLineEntity
import com.renvenia.provider.dal.net.http.entity.main.home.HomePrimarySchoolMyCourseEntity
import com.renvenia.provider.dal.net.http.entity.main.home.HomePrimarySchoolSubjectEntityItem
import com.renvenia.provider.dal.net.http.entity.main.home.HomeWrongAndTestItemEntity
import com.renvenia.provider.dal.net.http.entity.main.home.MainPageBaseInfoEntity
import com.renvenia.provider.dal.net.http.entity.main.popad.MainPopAdEntity
import io.reactivex.Observable

interface HomeApi {
    fun getHomeLines(userId: String?, grade: String?): Observable<List<HomeLineEntity>>
    /**
     * Returns the same HomeLineEntity list type as getHomeLines, but this variant also takes a
     * token.
     */
    fun getHomeLinesByGrade(userId: String?, token: String?, grade: String?): Observable<List<HomeLineEntity>>

    fun getPopAds(userId: String?): Observable<List<MainPopAdEntity>>

    fun getUserInfo(userId: String?): Observable<UserInfoEntity>

    /**
     * Takes no arguments, and its signature matches PayApi.getUserGrade, including the
     * UserGradeDataEntity result.
     */
    fun getUserGrade(): Observable<UserGradeDataEntity>

    fun getMyCourse(userId: String?): Observable<HomePrimarySchoolMyCourseEntity>

    fun getPrimarySchoolSubject(userId: String?, grade: String?): Observable<HomePrimarySchoolSubjectEntityItem>

    fun getWrongAndTestSummary(): Observable<HomeWrongAndTestItemEntity>


    fun getMainPageInfo(): Observable<List<MainPageBaseInfoEntity>>

    fun getExitRecommend(userId: String?, grade: String?): Observable<List<ExitRecommendDataEntity>>


    /**
     * accessToken, nonceStr and sign are passed as separate nullable values, and the answer is a
     * single Boolean Observable.
     */
    fun verifyAccount(accessToken: String?, nonceStr: String?, sign: String?): Observable<Boolean>

    fun updateSetting(os: String?, versionName: String?): Observable<Boolean>


}
