/*
 * Exercise summary, evaluated and completed menus, and answer submission. Summary and submit
 * results are plain String Observables rather than typed entities. All six submit arguments are
 * non-null Strings, including flag and interval.
 */
package com.renvenia.provider.api

import com.renvenia.provider.dal.net.http.entity.evaluted.EvaluatedMenuData
import com.renvenia.provider.dal.net.http.entity.exercise.ExerciseCompletedMenuData
import io.reactivex.Observable

interface ExerciseApi {
    fun getExerciseSummary(userId: String, id: String): Observable<String>
    fun getEvaluatedMenu(userId: String, id: String): Observable<EvaluatedMenuData>
    fun getExerciseCompletedMenu(userId: String): Observable<ExerciseCompletedMenuData>
    fun submitExercise(userId: String, token: String, id: String, answer: String, flag: String, interval: String): Observable<String>
}
