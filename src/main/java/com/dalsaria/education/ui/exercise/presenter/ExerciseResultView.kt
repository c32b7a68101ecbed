/*
 * Callbacks that ExerciseResultPresenter makes, one per request outcome. Score failures go to
 * showScoreError, while failures of the menu, submit and completed-menu requests all go to the
 * shared showError.
 */
package com.dalsaria.education.ui.exercise.presenter

import com.dalsaria.mvparchitecture.presenter.BaseView
import com.renvenia.provider.dal.net.http.entity.evaluted.EvaluatedMenuData
import com.renvenia.provider.dal.net.http.entity.exercise.ExerciseCompletedMenuData

interface ExerciseResultView : BaseView {
    fun showScoreError(s: String?)
    fun showScore(score: String?)
    /**
     * Only this callback takes a non-null payload.
     */
    fun showEvaluatedMenu(data: EvaluatedMenuData)


    fun showSubmitResult(result:String?)
    fun showCompletedMenu(completedMenuData:ExerciseCompletedMenuData?)
    fun showError(s: String?)

}
