/*
 * Fetches the study report, wraps it in a view model through StudyReportRootMapper and hands it to
 * a weakly held view. A loading dialog is opened on subscribe, and the action given to
 * runBeforeAndOnError closes it. The subscription is added to the base presenter's disposables.
 */
package com.dalsaria.education.ui.study.report

import com.dalsaria.education.ui.base.lifecycle.BasePresenter
import com.dalsaria.education.ui.study.report.vm.StudyReportRootVM
import com.dalsaria.mvparchitecture.presenter.BaseView
import com.dalsaria.xfunc.functions.Action
import com.renvenia.provider.api.StudyApi
import com.renvenia.provider.rx2.CompatSubscriber
import com.renvenia.provider.rx2.RxSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.lang.ref.WeakReference
import javax.inject.Inject

class StudyReportRootPresenterImpl
@Inject constructor(view: BaseView) : BasePresenter(), StudyReportRootPresenter {

    private val viewRef: WeakReference<StudyReportRootView>

    @Inject
    lateinit var studyInteractor: StudyApi

    init {
        // Throws ClassCastException unless the injected view implements StudyReportRootView.
        viewRef = WeakReference(view as StudyReportRootView)
    }

    fun loadStudyReport() {
        // Every mapping goes through the single shared StudyReportRootMapper instance.
        studyInteractor.getStudyReport()
                .compose(RxSchedulers.subscribeNetThread())
                .map(StudyReportRootMapper.instance)
                .compose(RxSchedulers.observeMainThread())
                .doOnSubscribe(Consumer<Disposable> {
                    // Uses an empty message text, and is skipped if the view has been collected.
                    viewRef.get()?.showLoadingDialog("")
                })
                .compose(RxSchedulers.runBeforeAndOnError(Action {
                    // Closes the dialog opened in doOnSubscribe, again only while the view is
                    // reachable.
                    viewRef.get()?.cancelLoadingDialog()
                }))
                .subscribe(object : CompatSubscriber<StudyReportRootVM>() {

                    override fun onSubscribeCompat(d: Disposable) {
                        addDisposable(d)
                    }

                    // Only success is forwarded to the view; errors fall to CompatSubscriber's own
                    // handling.
                    override fun onNextCompat(data: StudyReportRootVM) {
                        viewRef.get()?.showRootVM(data)
                    }

                })
    }

}
