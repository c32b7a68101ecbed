/*
 * Shows a tip dialog on the loading-dialog base whose clickable text, tv_tips, closes it. A click
 * first notifies the optional CloseListener and then dismisses the dialog. The listener is read
 * only at click time, so it may be set before or after showing. Focus changes on the text are
 * received but ignored.
 */
package com.dalsaria.education.submitanswer

import android.content.Context
import android.os.Bundle
import android.view.View
import com.dalsaria.education.R
import com.dalsaria.education.ui.dialog.LoadingDialog
import com.dalsaria.gonzalez.view.GonTextView
import com.tendcloud.dot.DotOnclickListener

class SubmitAnswerDialog(context: Context) : LoadingDialog(context), View.OnClickListener, View.OnFocusChangeListener {


    interface CloseListener {
        fun onClose()
    }

    private var closeListener: CloseListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.submit_answer_tips)
        bindViews()
    }

    private fun bindViews() {
        // The click goes through DotOnclickListener's wrapper rather than straight to this dialog;
        // both lookups throw if the layout lacks tv_tips.
        findViewById<GonTextView>(R.id.tv_tips)!!.setOnClickListener(DotOnclickListener.getDotOnclickListener(this@SubmitAnswerDialog))
        findViewById<GonTextView>(R.id.tv_tips)!!.onFocusChangeListener = this@SubmitAnswerDialog
    }

    fun setCloseListener(closeListener: CloseListener) {
        this.closeListener = closeListener
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_tips -> {
                closeListener?.onClose()
                dismiss()
            }
        }
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {

    }
}
