/*
 * Shows a success dialog whose background is a rounded fill in the application's colorBg and whose
 * picture depends on payType. The dialog then closes itself three seconds after being shown.
 */
package com.dalsaria.education.ui.pay.view

import android.content.Context
import android.os.Bundle
import android.os.Handler
import com.dalsaria.education.R
import com.dalsaria.education.TV_application
import com.dalsaria.education.image.ImageBinder
import com.dalsaria.education.ui.dialog.LoadingDialog
import com.dalsaria.education.util.ShapeDrawables
import com.dalsaria.education.util.screen.ScreenAdapter
import com.dalsaria.gonzalez.view.GonView

/**
 * 支付成功弹窗
 */
class PaySuccessDialog(context: Context, private val payType: String) : LoadingDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_pay_success)
        val instance = TV_application.getInstance()
        findViewById<GonView>(R.id.dialogPaySuccessBg)!!.background = ShapeDrawables.createRoundedSolid(
                instance.colorBg,
                ScreenAdapter.scaleWidth(20).toFloat())
        // Only "1" and "2" bind a picture; any other payType leaves the layout's image as it is.
        when (payType) {
            "1" -> {
                ImageBinder.bind(findViewById(R.id.dialogPaySuccessPic), R.drawable.pay_success_text_icon)
            }
            "2" -> {
                ImageBinder.bind(findViewById(R.id.dialogPaySuccessPic), R.drawable.pay_success_text_icon_other)
            }
        }
    }

    override fun show() {
        super.show()
        // Handler() uses the calling thread's looper, so show must be called on a thread that has
        // one, normally the main thread; dismiss runs 3000 ms later.
        Handler().postDelayed({
            dismiss()
        }, 3000)
    }

}
