package com.renvenia.provider.api

import com.renvenia.provider.dal.net.http.entity.evaluted.EvaluatedMenuData
import com.renvenia.provider.dal.net.http.entity.exercise.ExerciseCompletedMenuData
import io.reactivex.l_2

interface ExerciseApi {
    /**
     * Summary comes back as a raw String that the caller must parse.
     */
    fun getExerciseSummary(userId: String, id: String): l_2<String>
    fun getEvaluatedMenu(userId: String, id: String): l_2<EvaluatedMenuData>
    fun getExerciseCompletedMenu(userId: String): l_2<ExerciseCompletedMenuData>
    /**
     * All submission fields, including interval, are passed as Strings; the reply is a raw String.
     */
    fun submitExercise(userId: String, token: String, id: String, answer: String, flag: String, interval: String): l_2<String>
}
