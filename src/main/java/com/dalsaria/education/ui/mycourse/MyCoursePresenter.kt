/*
 * Loads VIP items and paged classify results and adds courses to the study plan. Each result goes
 * to a MyCourseView held by weak reference, so once that view is collected the update is dropped.
 * Both interactor fields are lateinit and must be assigned before the method that uses them runs.
 * Every subscription hands its Disposable to addDisposable from BasePresenter.
 */
package com.dalsaria.education.ui.mycourse

import com.dalsaria.education.rxutil.subscribeWithSchedulers
import com.dalsaria.education.ui.base.lifecycle.BasePresenter
import com.dalsaria.education.ui.study.plan.event.StudyPlanCourseChangeEvent
import com.dalsaria.education.util.ToastUtil
import com.dalsaria.mvparchitecture.presenter.BaseView
import com.renvenia.provider.api.MyCourseVipApi
import com.renvenia.provider.api.StudyApi
import com.renvenia.provider.support.bus.EventBus
import com.renvenia.provider.rx2.CompatSubscriber
import com.renvenia.provider.rx2.RxSchedulers
import com.renvenia.provider.dal.net.http.entity.study.StudyAddPlanCourseEntity
import com.renvenia.provider.dal.net.http.response.classify.ClassifyResultData
import com.renvenia.provider.dal.net.http.response.mycourse.MyCourseVipResponse
import com.renvenia.provider.support.bridge.compat.subscriber.RxCompatException
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference

class MyCoursePresenter(view: BaseView) : BasePresenter(), MyCourseBaseView {

    /**
     * The cast throws at construction unless the view passed in implements MyCourseView.
     */
    private val viewRef: WeakReference<MyCourseView> = WeakReference(view as MyCourseView)

    lateinit var interactor: MyCourseVipApi

    lateinit var studyInteractor : StudyApi

    //加载会员体系选项
    fun loadVipItems() {
        // Subscribes on the network thread and observes on the main thread, and both outcomes
        // close the loading dialog first.
        interactor.getVipItems()
                .compose(RxSchedulers.subscribeNetThread())
                .compose(RxSchedulers.observeMainThread())
                .subscribe(object : CompatSubscriber<List<MyCourseVipResponse.VipItemData>>() {
                    override fun onNextCompat(data: List<MyCourseVipResponse.VipItemData>?) {
                        viewRef.get()?.cancelLoadingDialog()
                        viewRef.get()?.showVipItems(data!!)
                    }
                    override fun onErrorCompat(e: RxCompatException) {
                        viewRef.get()?.cancelLoadingDialog()
                        ToastUtil.showToastIfNotEmpty("网络请求出错，请重试")
                        super.onErrorCompat(e)
                    }

                    override fun onSubscribeCompat(disposable: Disposable) {
                        addDisposable(disposable)
                    }
                })
    }

    /**
     * Results arrive through subscribeWithSchedulers. On failure the view gets showClassifyError
     * before the base error handling runs.
     */
    fun loadClassifyData(category: Int, gradeId: Int, courseId: Int, page: Int) {
        val param = "category:$category\ngradeId:$gradeId\ncourseId:$courseId"
        val classifyListObservable = interactor.getClassifyResultPaged(category, gradeId, courseId, page)
        classifyListObservable.subscribeWithSchedulers(object : CompatSubscriber<ClassifyResultData>() {
            override fun onNextCompat(entity: ClassifyResultData) {
                viewRef.get()?.showClassifyData(entity)
            }

            override fun onErrorCompat(e: RxCompatException) {
                viewRef.get()?.showClassifyError()
                super.onErrorCompat(e)
            }

            override fun onSubscribeCompat(disposable: Disposable) {
                addDisposable(disposable)
            }
        })
    }

    /**
     * 添加学习计划课程
     */
    fun addStudyPlanCourse(courseId: String) {
        studyInteractor.addStudyPlanCourse(courseId).subscribeWithSchedulers(object : CompatSubscriber<StudyAddPlanCourseEntity>() {
            override fun onNextCompat(entity: StudyAddPlanCourseEntity) {
                // Status "0" counts as success: it posts StudyPlanCourseChangeEvent and then shows
                // a toast. Any other status shows the server's msg instead.
                if (entity.status == "0") {
                    EventBus.getInstance().post(StudyPlanCourseChangeEvent())
                    viewRef.get()?.showToast("添加课程成功！")
                } else {
                    viewRef.get()?.showToast(entity.msg)
                }
            }
            override fun onErrorCompat(e: RxCompatException) {
                // Unlike the other error handlers, the base handling runs here before the view is
                // told.
                super.onErrorCompat(e)
                viewRef.get()?.showToast("添加课程失败！")
            }
            override fun onSubscribeCompat(disposable: Disposable) {
                addDisposable(disposable)
            }
        })
    }

}
