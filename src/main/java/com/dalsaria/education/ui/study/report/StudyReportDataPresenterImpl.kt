/*
 * Loads the weekly report for one user id and hands it to a weakly held view. Each subscription is
 * given to the base presenter through addDisposable, and errors are only logged.
 */
package com.dalsaria.education.ui.study.report

import com.dalsaria.education.rxutil.subscribeWithSchedulers
import com.dalsaria.education.ui.base.lifecycle.BasePresenter
import com.dalsaria.mvparchitecture.presenter.BaseView
import com.renvenia.provider.api.StudyApi
import com.renvenia.provider.dal.net.http.entity.study.StudyReportRoot3
import com.renvenia.provider.rx2.CompatSubscriber
import com.renvenia.provider.support.bridge.compat.subscriber.RxCompatException
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference
import javax.inject.Inject

class StudyReportDataPresenterImpl
@Inject constructor(view: BaseView) : BasePresenter(), StudyReportDataPresenter {

    // Weak so that a pending request does not keep the screen reachable; get() returns null once
    // it is collected.
    private val viewRef: WeakReference<StudyReportDataView>

    @Inject
    lateinit var studyInteractor: StudyApi

    init {
        // Throws ClassCastException if the injected view does not implement StudyReportDataView.
        viewRef = WeakReference(view as StudyReportDataView)
    }

    fun loadReport(userid: String) {
        studyInteractor.getStudyReport3(userid)
                .subscribeWithSchedulers(object : CompatSubscriber<StudyReportRoot3?>() {

                    override fun onSubscribeCompat(d: Disposable) {
                        addDisposable(d)
                    }

                    override fun onNextCompat(data: StudyReportRoot3?) {
                        // The result, possibly null, goes to the view only while it is still
                        // reachable.
                        viewRef.get()?.showReportData(data)
                    }

                    // No view method is called on error, so the screen keeps whatever it showed
                    // before.
                    override fun onErrorCompat(e: RxCompatException?) {
                        super.onErrorCompat(e)
                        e?.printStackTrace()
                    }

                })

    }

}
