package com.dalsaria.education.ui.course_classify

import com.dalsaria.mvparchitecture.presenter.BaseView
import com.renvenia.provider.dal.net.http.entity.classify.ClassifyMenuEntity
import com.renvenia.provider.dal.net.http.response.classify.ClassifyResultData

/**
 * @desc 课程分类结果
 */
interface CourseClassifyView : BaseView {

    /**
     * 显示分类列表
     */
    fun showClassifyResult(data: ClassifyResultData)


    /**
     * 显示菜单
     */
    fun showMenu(menus: List<ClassifyMenuEntity>, categoryName: String)

    /**
     * 加载结果失败 显示失败页
     */
    fun showCourseError()

    /**
     * 加载菜单失败 显示失败页
     */
    fun showMenuError()
}
