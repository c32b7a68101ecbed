/*
 * View contract that the exercise menu presenter reports to: the data on success, showError on
 * failure.
 */
package com.dalsaria.education.ui.exercise

import com.dalsaria.mvparchitecture.presenter.BaseView
import com.renvenia.provider.dal.net.http.entity.exercise.ExerciseMenuData

/**
 * Callbacks of the exercise list screen: the papers and filters loaded, or a failure.
 */
interface ExerciseMenuView : BaseView {
    fun showExerciseMenu(exerciseMenuData: ExerciseMenuData)

    fun showError()
}
