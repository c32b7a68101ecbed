package com.dalsaria.education.ui.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.ImageView
import com.dalsaria.education.R
import com.dalsaria.education.TV_application
import com.dalsaria.education.ui.login.event.LoginEvent
import com.dalsaria.education.util.QrCodeUtil
import com.renvenia.provider.rx2.RxSchedulers
import com.renvenia.provider.support.bus.EventBus
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * QR sign-in: shows the server's login QR code and polls its result until a phone has scanned it;
 * then the user is switched in and a LoginEvent carrying the caller's action is posted.
 */
class LoginActivity : AppCompatActivity() {

    private val disposables = CompositeDisposable()
    private var loginAction = LoginActionType.LOGIN_JUST.code

    companion object {
        @JvmStatic
        @JvmOverloads
        fun start(context: Context, action: Int = LoginActionType.LOGIN_JUST.code) {
            val starter = Intent(context, LoginActivity::class.java)
            starter.putExtra("action", action)
            context.startActivity(starter)
        }

        @JvmStatic
        fun startWithAction(context: Context, action: Int) = start(context, action)

        @JvmStatic
        fun startForAction(context: Context, action: Int) = start(context, action)

        /**
         * From the VIP purchase: the purchase values ride along for the screen that resumes it.
         */
        @JvmStatic
        fun start(context: Context, categoryId: String?, priceId: String?, from: String?, jumpType: String?) {
            val starter = Intent(context, LoginActivity::class.java)
            starter.putExtra("categoryId", categoryId)
            starter.putExtra("priceId", priceId)
            starter.putExtra("from", from)
            starter.putExtra("jumpType", jumpType)
            context.startActivity(starter)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        loginAction = intent.getIntExtra("action", LoginActionType.LOGIN_JUST.code)
        val qrView = findViewById<ImageView>(R.id.activity_login_qr_code_iv)!!
        val userApi = TV_application.getInstance().component.userApi
        disposables.add(userApi.getLoginQrCode(UUID.randomUUID().toString())
                .compose(RxSchedulers.observeMainThread())
                .subscribe({ qr ->
                    qrView.setImageBitmap(QrCodeUtil.createQrBitmap(qr.url, 400, 400))
                    pollLogin(qr.uuid)
                }, {}))
    }

    /**
     * Asks every 2 s; an error means "not scanned yet" and the next tick asks again.
     */
    private fun pollLogin(uuid: String) {
        disposables.add(Observable.interval(2, TimeUnit.SECONDS)
                .concatMap { TV_application.getInstance().component.userApi.loginByQrCode(uuid).onErrorResumeNext(Observable.empty()) }
                .take(1)
                .compose(RxSchedulers.observeMainThread())
                .subscribe({ user ->
                    TV_application.getInstance().switchUser(user.userIdDefaultNotLogin, user)
                    val event = LoginEvent(LoginEvent.LOGIN_TYPE_LOGIN, loginAction)
                    event.userInfoEntity = user
                    EventBus.getInstance().post(event)
                    finish()
                }, {}))
    }

    override fun onBackPressed() {
        EventBus.getInstance().post(LoginEvent(LoginEvent.LOGIN_TYPE_BACK, loginAction))
        super.onBackPressed()
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }
}
