/*
 * Fetches the grade list for the current channel and hands it to the account-info view. The
 * request is subscribed on the network thread and observed on the main thread, so both callbacks
 * may touch the view directly. Success and failure both close the loading dialog; success passes
 * the list on, failure shows a fixed toast. The view is held weakly, so each callback checks that
 * it is still reachable, and `interactor` must be assigned before `loadGrades` is called.
 */
package com.dalsaria.education.ui.accountInfo

import com.dalsaria.education.ui.base.lifecycle.BasePresenter
import com.dalsaria.education.util.ChannelUtil
import com.dalsaria.education.util.ToastUtil
import com.dalsaria.mvparchitecture.presenter.BaseView
import com.renvenia.provider.api.AccountApi
import com.renvenia.provider.dal.net.http.response.accountinfo.AccountInfoResponse
import com.renvenia.provider.rx2.CompatSubscriber
import com.renvenia.provider.rx2.RxSchedulers
import com.renvenia.provider.support.bridge.compat.subscriber.RxCompatException
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference

class AccountInfoPresenter(view: BaseView) : BasePresenter(), AccountInfoContract {
    /**
     * The constructor accepts any BaseView, but the cast means anything that is not an
     * AccountInfoView fails with ClassCastException at construction.
     */
    private val viewRef = WeakReference<AccountInfoView>(view as AccountInfoView)

    /**
     * Must be set before loadGrades runs; reading an unassigned lateinit property throws.
     */
    lateinit var interactor: AccountApi

    override fun loadGrades() {
        interactor.getGradeList(ChannelUtil.getChannel())
                .compose(RxSchedulers.subscribeNetThread())
                .compose(RxSchedulers.observeMainThread())
                .subscribe(object : CompatSubscriber<List<AccountInfoResponse.GradeData>>() {
                    override fun onSubscribeCompat(d: Disposable) {

                    }

                    override fun onNextCompat(t: List<AccountInfoResponse.GradeData>?) {
                        viewRef.get()?.cancelLoadingDialog()
                        // The reference is read again on each line, so a view collected in between
                        // is skipped rather than failing.
                        viewRef.get()?.showGrades(t!!)
                    }

                    override fun onErrorCompat(e: RxCompatException) {
                        // Base error handling runs first, then the dialog is closed and the same
                        // message is shown whatever the error kind.
                        super.onErrorCompat(e)
                        viewRef.get()?.cancelLoadingDialog()
                        ToastUtil.showToastIfNotEmpty("网络错误，请重试")
                    }
                })
    }
}
