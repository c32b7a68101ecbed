/*
 * Callbacks through which MainPresenterImpl hands request results to the main screen, combined
 * with BaseView, the leanback grid listener and the exit-dialog listener. The presenter holds the
 * implementer weakly and calls these only while it is still referenced.
 */
package com.dalsaria.education.ui.main

import com.dalsaria.education.common.view.leanback.googlebase.BaseGridView.LeanbackBaseListener
import com.dalsaria.education.ui.main.exit.ExitDialog.ExitListener
import com.dalsaria.mvparchitecture.presenter.BaseView
import com.renvenia.provider.dal.net.http.entity.login.UserInfoEntity
import com.renvenia.provider.dal.net.http.entity.main.exit.ExitRecommendDataEntity
import com.renvenia.provider.dal.net.http.entity.main.grade.UserGradeDataEntity
import com.renvenia.provider.dal.net.http.entity.main.home.HomeLineEntity
import com.renvenia.provider.dal.net.http.entity.main.home.HomePrimarySchoolSubjectEntityItem
import com.renvenia.provider.dal.net.http.entity.main.popad.MainPopAdEntity
import com.renvenia.provider.dal.net.http.response.accountinfo.AccountInfoResponse

/**
 * 主页面
 */
interface MainView : BaseView, LeanbackBaseListener, ExitListener {
    fun showHomeBundle(homeBundle: MainPresenterImpl.HomeBundle)// 显示首页数据
    fun showUserInfo(userInfo: UserInfoEntity)// 显示用户相关信息
    fun showExitRecommend(item: ExitRecommendDataEntity?)// 显示退出推荐
    /**
     * Receives null when the grade request fails.
     */
    fun showUserGrade(item: UserGradeDataEntity?)
    fun showCustomGradeSuccess()
    /**
     * gradeId receives subjectId.toInt() from loadPrimarySubject, not a grade.
     */
    fun showPrimarySubject(item: HomePrimarySchoolSubjectEntityItem, gradeId: Int)// 显示小学获取的科目
    fun showPopAd(item: MainPopAdEntity)// 显示广告
    /**
     * Gets lines already filtered for empty items; gradeId holds the parsed subjectId.
     */
    fun showPrimaryLines(list: List<HomeLineEntity>, gradeId: Int)// 小学的全部列表
    fun showHomeLines(list: List<HomeLineEntity>)// 全部年级的全部列表
    fun onGradeRefresh()// 开始刷新数据
    fun showGradeData(list: List<AccountInfoResponse.GradeData>)
}
