/*
 * Dialog with two sign-in buttons whose clicks go to one optional listener, plus a separate logout
 * callback tied to cancellation.
 */
package com.dalsaria.education.ui.login

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.dalsaria.education.R
import kotlinx.android.synthetic.main.dialog_mobile_login.*

/**
 * Sign-in choice: by phone or by WeChat; closing it logs the user out of the sign-in.
 */
class MobileLoginDialog(context: Context, theme: Int) : Dialog(context, theme) {

    private var loginListener: OnLoginClickListener? = null

    fun setLoginListener(listener: OnLoginClickListener) {
        loginListener = listener
    }

    fun setLogoutListener(listener: OnLogoutListener) {
        // Runs when the dialog is cancelled, such as by back, but not on a plain dismiss; a second
        // call replaces the first listener.
        setOnCancelListener { listener.onLogout() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_mobile_login)
        // Clicks before a listener is set do nothing.
        mobileLoginBtn.setOnClickListener { loginListener?.onLoginClick() }
        wxLoginBtn.setOnClickListener { loginListener?.onLoggedInClick() }
        // The wx button has focus when the dialog opens.
        wxLoginBtn.requestFocus()
    }

    interface OnLoginClickListener {
        fun onLoginClick()

        fun onLoggedInClick()
    }

    interface OnLogoutListener {
        fun onLogout()
    }
}
