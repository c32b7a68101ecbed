/*
 * Contract for a grade guide screen: onConfirm and the two load callbacks must be implemented,
 * while dismissal and empty-list handling default to doing nothing.
 */
package com.dalsaria.education.ui.main.child

import com.dalsaria.mvparchitecture.presenter.BaseView
import com.renvenia.provider.dal.net.http.entity.main.grade.UserGradeDataEntity
import com.renvenia.provider.dal.net.http.entity.main.home.MainPageBaseInfoEntity

interface GuideView : BaseView {
    fun onDismiss() {}

    fun onConfirm()

    fun onUserGradeLoaded(userGradeDataEntity: UserGradeDataEntity)

    fun onGradeListLoaded(gradeEntities: List<MainPageBaseInfoEntity>)

    fun onGradeListEmpty() {}
}
