/*
 * Login screen. onCreate stores the requested action, injects and binds the presenter, then asks
 * for a QR code; the presenter later calls showQrCode and onLoginSuccess. Whether the user signs
 * in or backs out, a LoginEvent carrying the stored action is posted on the app EventBus.
 */
package com.dalsaria.education.ui.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import com.dalsaria.education.R
import com.dalsaria.education.TV_application
import com.dalsaria.education.ui.base.BaseActivity
import com.dalsaria.education.ui.login.event.LoginEvent
import com.dalsaria.education.util.QrCodeUtil
import com.renvenia.provider.dal.net.http.entity.login.UserInfoEntity
import com.renvenia.provider.support.bus.EventBus
import javax.inject.Inject

/**
 * QR sign-in: shows the server's login QR code (LoginPresenter polls its result); once a phone has
 * scanned it the user is switched in and a LoginEvent carrying the caller's action is posted.
 */
class LoginActivity : BaseActivity(), LoginPresenter.LoginView {

    @Inject
    lateinit var presenter: LoginPresenter
    /**
     * Stays LOGIN_JUST when the intent carries no action, as with the purchase overload of start.
     */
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
        // Injection runs before the presenter is used; using the lateinit field earlier would
        // throw.
        createViewerComponent().inject(this)
        presenter.bindTo(this)
        presenter.requestQrCode()
    }

    override fun showQrCode(url: String) {
        // Renders the URL into a 400 by 400 pixel bitmap.
        findViewById<ImageView>(R.id.activity_login_qr_code_iv)!!.setImageBitmap(QrCodeUtil.createQrBitmap(url, 400, 400))
    }

    override fun onLoginSuccess(user: UserInfoEntity) {
        // The user is switched before the event is posted, so the event's receivers run after the
        // switch.
        TV_application.getInstance().switchUser(user.userIdDefaultNotLogin, user)
        val event = LoginEvent(LoginEvent.LOGIN_TYPE_LOGIN, loginAction)
        event.userInfoEntity = user
        EventBus.getInstance().post(event)
        finish()
    }

    override fun onBackPressed() {
        // Posted before super finishes the screen, marked as a back-out and carrying the same
        // action.
        EventBus.getInstance().post(LoginEvent(LoginEvent.LOGIN_TYPE_BACK, loginAction))
        super.onBackPressed()
    }

}
