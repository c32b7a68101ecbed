/*
 * Fetches the exercise-result data through the injected ExerciseApi and forwards each outcome to
 * an ExerciseResultView. Each of the four public methods runs one request through
 * subscribeWithSchedulers with an anonymous CompatSubscriber: a success goes to a matching show
 * method, and a failure first runs the base onErrorCompat and then passes the exception message to
 * the view. The view is held weakly and read again in every callback, so a result that arrives
 * after the view has been collected is dropped. loadEvaluatedMenu, submitEvaluation and
 * loadCompletedMenu hand their Disposable to addDisposable as soon as they subscribe.
 */
package com.dalsaria.education.ui.exercise.presenter

import com.dalsaria.education.rxutil.subscribeWithSchedulers
import com.dalsaria.education.ui.base.lifecycle.BasePresenter
import com.dalsaria.mvparchitecture.presenter.BaseView
import com.renvenia.provider.api.ExerciseApi
import com.renvenia.provider.dal.net.http.entity.evaluted.EvaluatedMenuData
import com.renvenia.provider.dal.net.http.entity.exercise.ExerciseCompletedMenuData
import com.renvenia.provider.rx2.CompatSubscriber
import com.renvenia.provider.support.bridge.compat.subscriber.RxCompatException
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference
import javax.inject.Inject

class ExerciseResultPresenter(view: BaseView) : BasePresenter(), ExerciseResultPresenterContract {
    /**
     * Must be injected before any load or submit method runs, because reading an unset lateinit
     * property throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var evaluatedInteractor: ExerciseApi
    /**
     * The cast throws ClassCastException at construction if the given view does not implement
     * ExerciseResultView.
     */
    private val viewRef: WeakReference<ExerciseResultView?> = WeakReference(view as ExerciseResultView)

    /**
     * 获取摘要信息
     */
    fun loadScore(requestId: String, overId: String) {
        // Sends the score text to showScore, and sends failures to showScoreError rather than
        // showError.
        subscribeWithSchedulers(evaluatedInteractor.getExerciseSummary(requestId, overId), object : CompatSubscriber<String>() {
            override fun onNextCompat(result: String?) {
                viewRef.get()?.showScore(result)
            }

            override fun onErrorCompat(e: RxCompatException?) {
                super.onErrorCompat(e)
                // A null exception or message becomes an empty string here, while the other
                // methods pass null through to showError.
                viewRef.get()?.showScoreError(e?.message ?: "")
            }

            override fun onSubscribeCompat(b: Disposable?) {
            }
        })
    }

    /**
     * 加载点评菜单数据
     */
    fun loadEvaluatedMenu(requestId: String, overId: String) {
        // The success value is declared non-null here, which matches showEvaluatedMenu's non-null
        // parameter.
        subscribeWithSchedulers(evaluatedInteractor.getEvaluatedMenu(requestId, overId), object : CompatSubscriber<EvaluatedMenuData>() {
            override fun onNextCompat(result: EvaluatedMenuData) {
                viewRef.get()?.showEvaluatedMenu(result)
            }

            override fun onErrorCompat(e: RxCompatException?) {
                super.onErrorCompat(e)
                viewRef.get()?.showError(e?.message)
            }

            override fun onSubscribeCompat(b: Disposable?) {
                // Registers the subscription with the BasePresenter through addDisposable.
                addDisposable(b)
            }
        })
    }

    /**
     * 提交练习的结果信息到服务器
     */
    fun submitEvaluation(requestId: String, knowLedgeId: String, level: String, result: String, overId: String, watchTime: String) {
        // Forwards all six strings unchanged to submitExercise, and passes the server's reply text
        // to showSubmitResult.
        subscribeWithSchedulers(evaluatedInteractor.submitExercise(requestId, knowLedgeId, level, result, overId, watchTime), object : CompatSubscriber<String>() {
            override fun onNextCompat(result: String?) {
                viewRef.get()?.showSubmitResult(result)
            }

            override fun onErrorCompat(e: RxCompatException?) {
                super.onErrorCompat(e)
                viewRef.get()?.showError(e?.message)
            }

            override fun onSubscribeCompat(b: Disposable?) {
                addDisposable(b)
            }
        })
    }

    /**
     * 加载练习完成后的菜单数据
     */
    fun loadCompletedMenu(requestId: String) {
        // A null payload is passed straight to showCompletedMenu, which accepts null.
        subscribeWithSchedulers(evaluatedInteractor.getExerciseCompletedMenu(requestId), object : CompatSubscriber<ExerciseCompletedMenuData>() {
            override fun onNextCompat(result: ExerciseCompletedMenuData?) {
                viewRef.get()?.showCompletedMenu(result)
            }

            override fun onErrorCompat(e: RxCompatException?) {
                super.onErrorCompat(e)
                viewRef.get()?.showError(e?.message)
            }

            override fun onSubscribeCompat(b: Disposable?) {
                addDisposable(b)
            }
        })
    }

}
