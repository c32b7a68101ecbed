/*
 * Loads one ExerciseMenuData for a user and id as an Observable.
 */
package com.renvenia.provider.api

import com.renvenia.provider.dal.net.http.entity.exercise.ExerciseMenuData
import io.reactivex.Observable

interface ExerciseMenuApi {
    fun getExerciseMenu(userId: String, id: String): Observable<ExerciseMenuData>
}
