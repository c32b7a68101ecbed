/*
 * Builds the fixed two-item contract list and delivers it to the view. loadContracts starts from
 * an empty list, fills it on the database thread through ContractListConsumer, and switches to the
 * main thread. There it cancels the loading dialog and calls showContracts. The subscription is
 * registered through addDisposable. The view is held weakly, so a result that arrives after the
 * activity is gone is dropped.
 */
package com.dalsaria.education.ui.login.contract

import com.dalsaria.education.ui.base.lifecycle.BasePresenter
import com.dalsaria.education.ui.login.contract.vm.ContractVM
import com.dalsaria.mvparchitecture.presenter.BaseView
import com.renvenia.provider.rx2.CompatSubscriber
import com.renvenia.provider.rx2.RxSchedulers
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.lang.ref.WeakReference

class UserContractPresenter constructor(baseView: BaseView) : BasePresenter(), ContractPresenter {

    /**
     * The cast throws ClassCastException if the given view does not implement ContractView.
     */
    private val viewRef: WeakReference<ContractView> = WeakReference(baseView as ContractView)

    fun loadContracts(contractType: Int) {
        Observable.just(ArrayList<ContractVM>())
                .compose(RxSchedulers.subscribeDbThread())
                .doOnNext(ContractListConsumer(contractType))
                .compose(RxSchedulers.observeMainThread()) /*更新UI*/
                .subscribe(object : CompatSubscriber<ArrayList<ContractVM>>() {

                    override fun onSubscribeCompat(d: Disposable) {
                        /*add disposable*/
                        addDisposable(d)
                    }

                    override fun onNextCompat(t: ArrayList<ContractVM>?) {
                        /*隐藏加载*/
                        viewRef.get()?.cancelLoadingDialog();
                        // A null list is skipped, but the loading dialog is still cancelled.
                        t?.let {
                            viewRef.get()?.showContracts(t)
                        }
                    }
                })
    }

    /**
     * Appends the user agreement first and the privacy agreement second. The activity derives the
     * selected position from this order, so type 1 selects index 0 and type 2 selects index 1.
     */
    class ContractListConsumer constructor(private val contractType: Int) : Consumer<ArrayList<ContractVM>> {
        override fun accept(contract: ArrayList<ContractVM>) {
            contract.add(ContractVM(title = "用户协议", url = "http://docs.example/v1/h5/commonproblem/",
                    isSelected = if (contractType == 1) true else false))
            contract.add(ContractVM(title = "隐私协议", url = "http://docs.example/v1/h5/playproblem/",
                    isSelected = if (contractType == 2) true else false))
        }
    }
}
