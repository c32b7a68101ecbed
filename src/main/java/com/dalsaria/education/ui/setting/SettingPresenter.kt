/*
 * Loads a term entity through SettingApi and reports the outcome to a SettingView that is held
 * only through a weak reference. A view that has already been collected is simply skipped.
 * interactor must be assigned before loadTerm is called, and each subscription is handed to
 * addDisposable.
 */
package com.dalsaria.education.ui.setting

import com.dalsaria.education.rxutil.subscribeWithSchedulers
import com.dalsaria.education.ui.base.lifecycle.BasePresenter
import com.dalsaria.mvparchitecture.presenter.BaseView
import com.renvenia.provider.api.SettingApi
import com.renvenia.provider.dal.net.http.entity.setting.SettingTermEntity
import com.renvenia.provider.rx2.CompatSubscriber
import com.renvenia.provider.support.bridge.compat.subscriber.RxCompatException
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference

class SettingPresenter : BasePresenter, SettingContract {

    private val viewRef: WeakReference<SettingView>

    lateinit var interactor: SettingApi

    constructor(view: BaseView) : super() {
        // The cast throws ClassCastException if the view passed in does not implement SettingView.
        viewRef = WeakReference(view as SettingView)
    }

    /**
     * 获取协议。
     */
    fun loadTerm(type: String) {
        interactor.getSettingTerm(type)
                .subscribeWithSchedulers(object : CompatSubscriber<SettingTermEntity>() {
                    override fun onSubscribeCompat(d: Disposable) {
                        addDisposable(d)
                    }

                    override fun onNextCompat(entity: SettingTermEntity?) {
                        // A null entity, or a view that has been collected, drops the result
                        // silently.
                        entity?.let { viewRef.get()?.showTerm(it) }
                    }

                    override fun onErrorCompat(e: RxCompatException) {
                        super.onErrorCompat(e)
                        viewRef.get()?.showError()
                    }
                })
    }
}
