/*
 * Modal dialog created through show, which also makes it non-cancelable; each of its two buttons
 * closes it and runs one of the two callbacks given at construction.
 */
package com.dalsaria.education.ui.main.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import com.dalsaria.education.R
import com.tendcloud.dot.DotOnclickListener

/**
 * The user agreement and privacy policy, asked on the first start and whenever the server's
 * agreement is newer than the accepted one. Back is ignored: only the two buttons close it.
 */
class PrivacyAgreementDialog(context: Context, private val onExit: () -> Unit, private val onAgree: () -> Unit) : Dialog(context), View.OnClickListener {

    companion object {
        fun show(context: Context, onExit: () -> Unit, onAgree: () -> Unit): PrivacyAgreementDialog {
            val dialog = PrivacyAgreementDialog(context, onExit, onAgree)
            // Non-cancelable means back and outside touches do not close it, so neither callback
            // runs until a button is pressed.
            dialog.setCancelable(false)
            dialog.show()
            return dialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_privacy_agreement)
        findViewById<View>(R.id.exitAppTv)!!.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        findViewById<View>(R.id.agreeGoOnTv)!!.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        // The agree button gets the initial focus.
        findViewById<View>(R.id.agreeGoOnTv)!!.requestFocus()
    }

    override fun onClick(v: View) {
        dismiss()
        // The dialog is dismissed before the callback runs; any click other than the agree button
        // counts as exit.
        if (v.id == R.id.agreeGoOnTv) onAgree() else onExit()
    }
}
