/*
 * Requests the exercise paper list for one course and grade: the injected request factory builds a
 * POST carrying both ids, and the resulting observable is composed with the network-thread
 * transformer and then narrowed to the response's data field.
 */
package com.renvenia.provider.bll.interactor.impl

import com.renvenia.provider.rx.RxHelper
import com.renvenia.provider.api.ExerciseMenuApi
import com.renvenia.provider.dal.net.http.entity.exercise.ExerciseMenuData
import com.renvenia.provider.dal.net.http.response.exercise.ExerciseResponse
import com.renvenia.provider.net.api.ApiRequestFactory
import com.renvenia.provider.rx2.RxSchedulers
import io.reactivex.Observable
import javax.inject.Inject

 class ExerciseIInteractorImpl : RxHelper(), ExerciseMenuApi{


    /**
     * The lateinit field below has no initializer, so declaring it after this block does not undo
     * injection; calling getExerciseMenu before injection would throw
     * UninitializedPropertyAccessException.
     */
    init {
        userDaoProvider.inject(this)
    }
    @Inject
    lateinit  var xRequestCreator: ApiRequestFactory

    override fun getExerciseMenu(courseId: String, gradeId: String): Observable<ExerciseMenuData> = xRequestCreator.request("/v13/paper/list").apply {
        asPost()
        addParameter("grade_id", gradeId)
        addParameter("course_id", courseId)
    }.execute(ExerciseResponse::class.java).compose(RxSchedulers.observeNetThread()).compose(applyResponse(ExerciseResponse::data))
}
