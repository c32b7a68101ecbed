/*
 * Presenter that sends one request per loadExerciseMenu call and routes the result back to its
 * view. The subscription is handed to the base presenter through addDisposable.
 */
package com.dalsaria.education.ui.exercise

import com.dalsaria.education.ui.base.lifecycle.BasePresenter
import com.dalsaria.mvparchitecture.presenter.BaseView
import com.renvenia.provider.api.ExerciseMenuApi
import com.renvenia.provider.dal.net.http.entity.exercise.ExerciseMenuData
import com.renvenia.provider.rx2.CompatSubscriber
import com.renvenia.provider.support.bridge.compat.subscriber.RxCompatException
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference

/**
 * Loads the exercise papers of a course and grade for the exercise list screen.
 */
class ExerciseMenuPresenter(view: BaseView) : BasePresenter() {

    /**
     * Set by injection; calling loadExerciseMenu before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var exerciseInteractor: ExerciseMenuApi

    /**
     * The constructor throws ClassCastException unless the view is an ExerciseMenuView; the weak
     * reference means results for a view that is gone are dropped silently.
     */
    private val viewRef = WeakReference(view as ExerciseMenuView)

    fun loadExerciseMenu(courseId: String, gradeId: String) {
        subscribeWithSchedulers(exerciseInteractor.getExerciseMenu(courseId, gradeId), object : CompatSubscriber<ExerciseMenuData>() {
            override fun onNextCompat(data: ExerciseMenuData) {
                viewRef.get()?.showExerciseMenu(data)
            }

            override fun onErrorCompat(e: RxCompatException?) {
                // The base error handling runs first, then the view shows its error state.
                super.onErrorCompat(e)
                viewRef.get()?.showError()
            }

            override fun onSubscribeCompat(d: Disposable) {
                addDisposable(d)
            }
        })
    }
}
