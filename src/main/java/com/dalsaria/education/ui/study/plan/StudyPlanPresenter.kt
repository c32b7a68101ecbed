/*
 * Acts as presenter for the study-plan screen. Each public method issues one StudyApi request,
 * runs it on the network scheduler, observes it on the main thread and passes the result to the
 * view. The view is held weakly, so every callback goes through mView.get()? and does nothing once
 * the view has been collected. Three of the four requests open a loading dialog on subscribe, and
 * all subscriptions are handed to addDisposable. Course results take an extra step: showCourses
 * builds a view model on the database scheduler before rendering.
 */
package com.dalsaria.education.ui.study.plan

import com.dalsaria.education.ui.base.lifecycle.BasePresenter
import com.dalsaria.education.ui.study.plan.event.StudyPlanTimeChangeEvent
import com.dalsaria.education.ui.study.plan.vm.StudyPlanCourseRootVM
import com.dalsaria.mvparchitecture.presenter.BaseView
import com.dalsaria.xfunc.functions.Action
import com.renvenia.provider.support.bus.EventBus
import com.renvenia.provider.rx2.CompatSubscriber
import com.renvenia.provider.rx2.RxSchedulers
import com.renvenia.provider.dal.net.http.entity.study.StudyPlanCourseRoot
import com.renvenia.provider.dal.net.http.entity.study.StudyPlanInfoRoot
import com.renvenia.provider.dal.net.http.entity.study.StudyPlanTimeEntity
import com.renvenia.provider.api.StudyApi
import com.renvenia.provider.support.bridge.compat.subscriber.RxCompatException
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import java.lang.ref.WeakReference

class StudyPlanPresenter(view: BaseView) : BasePresenter(), StudyPlanView {

    /**
     * The constructor argument must also implement StudyPlanView2, or this cast throws
     * ClassCastException. The weak reference keeps the presenter from holding the view alive.
     */
    private val mView = WeakReference(view as StudyPlanView2)
    /**
     * Must be assigned before any request method is called; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var interactor: StudyApi

    /**
     * The emitted course root is not rendered directly. It goes to showCourses for conversion off
     * the main thread.
     */
    override fun loadCourses() {
        interactor.getStudyPlanCourses()
            .compose(RxSchedulers.subscribeNetThread())
            .compose(RxSchedulers.observeMainThread())
            .doOnSubscribe { mView.get()?.showLoadingDialog("") }
            .compose(RxSchedulers.doOnFinish(object : Action {
                override fun call() {
                    mView.get()?.cancelLoadingDialog()
                }
            }))
            .subscribe(object : CompatSubscriber<StudyPlanCourseRoot>() {
                override fun onNextCompat(value: StudyPlanCourseRoot) {
                    showCourses(value)
                }

                override fun onErrorCompat(e: RxCompatException?) {
                    super.onErrorCompat(e)
                }

                override fun onSubscribeCompat(d: Disposable) {
                    addDisposable(d)
                }
            })
    }

    /**
     * Requests getStudyPlanStatus with the course id. Any emitted value, including null, is
     * reported to the view as onDeleteSuccess, and the value itself is ignored.
     */
    override fun deleteCourse(id: String) {
        interactor.getStudyPlanStatus(id)
            .compose(RxSchedulers.subscribeNetThread())
            .compose(RxSchedulers.observeMainThread())
            .doOnSubscribe { mView.get()?.showLoadingDialog("") }
            .compose(RxSchedulers.doOnFinish(object : Action {
                override fun call() {
                    mView.get()?.cancelLoadingDialog()
                }
            }))
            .subscribe(object : CompatSubscriber<String>() {
                override fun onNextCompat(value: String?) {
                    mView.get()?.onDeleteSuccess()
                }

                override fun onErrorCompat(e: RxCompatException?) {
                    super.onErrorCompat(e)
                }

                override fun onSubscribeCompat(d: Disposable) {
                    addDisposable(d)
                }
            })
    }

    /**
     * i is passed unchanged to getStudyPlanTime and, on success, into the
     * StudyPlanTimeChangeEvent.
     */
    override fun setStudyDuration(i: Int) {
        interactor.getStudyPlanTime(i)
            .compose(RxSchedulers.subscribeNetThread())
            .compose(RxSchedulers.observeMainThread())
            .doOnSubscribe { mView.get()?.showLoadingDialog("") }
            .compose(RxSchedulers.doOnFinish(object : Action {
                override fun call() {
                    mView.get()?.cancelLoadingDialog()
                }
            }))
            .subscribe(object : CompatSubscriber<StudyPlanTimeEntity>() {
                override fun onNextCompat(value: StudyPlanTimeEntity?) {
                    // Only a non-null response whose status equals the string "0" counts as
                    // success: the view gets the success toast and the event is posted with the
                    // requested duration, the status and the message. Otherwise the message is
                    // toasted; a null response or a null msg makes the template produce the text
                    // "null".
                    if (value != null && value.status == "0") {
                        mView.get()?.showToast("学习计划时长设置成功！")
                        EventBus.getInstance().post(StudyPlanTimeChangeEvent(i, value.status, value.msg))
                    } else {
                        mView.get()?.showToast("${value?.msg}")
                    }
                }

                override fun onErrorCompat(e: RxCompatException?) {
                    super.onErrorCompat(e)
                }

                override fun onSubscribeCompat(d: Disposable) {
                    addDisposable(d)
                }
            })
    }

    /**
     * Unlike the other requests, this one shows no loading dialog; the result goes straight to
     * renderPlanInfo.
     */
    override fun loadPlanInfo(id: String) {
        interactor.getStudyPlanInfo(id)
            .compose(RxSchedulers.subscribeNetThread())
            .compose(RxSchedulers.observeMainThread())
            .subscribe(object : CompatSubscriber<StudyPlanInfoRoot>() {
                override fun onNextCompat(value: StudyPlanInfoRoot) {
                    mView.get()?.renderPlanInfo(value)
                }

                override fun onErrorCompat(e: RxCompatException?) {
                    super.onErrorCompat(e)
                }

                override fun onSubscribeCompat(d: Disposable) {
                    addDisposable(d)
                }
            })
    }

    /**
     * Stateless singleton used as the map step in showCourses; it only wraps the root in
     * StudyPlanCourseRootVM.
     */
    private object CourseRootMapper : Function<StudyPlanCourseRoot, StudyPlanCourseRootVM> {
        override fun apply(t: StudyPlanCourseRoot): StudyPlanCourseRootVM {
            return StudyPlanCourseRootVM(t)
        }
    }

    private fun showCourses(root: StudyPlanCourseRoot) {
        // Wraps the already-fetched root in a one-item Observable so the view-model construction
        // runs on the database scheduler, then switches back to the main thread for renderCourses.
        Observable.just(root)
            .compose(RxSchedulers.subscribeDbThread())
            .map(CourseRootMapper)
            .compose(RxSchedulers.observeMainThread())
            .subscribe(object : CompatSubscriber<StudyPlanCourseRootVM>() {
                override fun onNextCompat(value: StudyPlanCourseRootVM) {
                    mView.get()?.renderCourses(value)
                }

                override fun onSubscribeCompat(d: Disposable) {
                    addDisposable(d)
                }
            })
    }
}
