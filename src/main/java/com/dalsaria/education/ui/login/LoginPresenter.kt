/*
 * Presenter that chains two requests. requestQrCode fetches a code for a fresh random id, shows
 * its URL, then starts pollLogin with the uuid the server returned. Both subscriptions go to
 * addDisposable, and results reach the view only while the weak reference still holds it.
 */
package com.dalsaria.education.ui.login

import com.dalsaria.education.ui.base.lifecycle.BasePresenter
import com.dalsaria.mvparchitecture.presenter.BaseView
import com.renvenia.provider.api.UserApi
import com.renvenia.provider.dal.net.http.entity.login.QREntity
import com.renvenia.provider.dal.net.http.entity.login.UserInfoEntity
import com.renvenia.provider.rx2.CompatSubscriber
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * QR sign-in: asks the server for a login QR code, then polls its result every 2 s until a phone
 * has scanned it; an error means "not scanned yet" and the next tick asks again.
 */
class LoginPresenter(baseView: BaseView) : BasePresenter() {

    lateinit var loginApi: UserApi

    /**
     * Throws ClassCastException at construction unless the view is a LoginView.
     */
    private val viewRef = WeakReference(baseView as LoginView)

    fun requestQrCode() {
        // Each call uses a new random UUID, so each call asks for a separate code.
        subscribeWithSchedulers(loginApi.getLoginQrCode(UUID.randomUUID().toString()), object : CompatSubscriber<QREntity>() {
            override fun onSubscribeCompat(d: Disposable) = addDisposable(d)

            override fun onNextCompat(qr: QREntity) {
                viewRef.get()?.showQrCode(qr.url)
                pollLogin(qr.uuid)
            }
        })
    }

    private fun pollLogin(uuid: String) {
        val login = Observable.interval(2, TimeUnit.SECONDS)
                .concatMap { loginApi.loginByQrCode(uuid).onErrorResumeNext(Observable.empty()) }
                .take(1)
        subscribeWithSchedulers(login, object : CompatSubscriber<UserInfoEntity>() {
            override fun onSubscribeCompat(d: Disposable) = addDisposable(d)

            override fun onNextCompat(user: UserInfoEntity) {
                viewRef.get()?.onLoginSuccess(user)
            }
        })
    }

    interface LoginView : BaseView {
        fun showQrCode(url: String)

        fun onLoginSuccess(user: UserInfoEntity)
    }
}
