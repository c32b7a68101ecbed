/*
 * Shows a payment QR code with a styled price line and a gradient bar that sweeps down over the
 * code in a loop, or shows an error text instead. setQrCode hides the error, sets the bitmap and
 * price, and starts the sweep. setQrCodeError stops the sweep and shows the error, and
 * isErrorShown reports which state is current. A single animator is created on first use and
 * reused; it is cancelled when the view leaves the window and restarted on reattach only if the
 * bar is still visible.
 */
package com.dalsaria.education.ui.pay.view

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.GradientDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.dalsaria.education.R
import com.dalsaria.education.util.DisplayUtil
import com.dalsaria.education.util.ShapeDrawables
import com.dalsaria.education.util.screen.ScreenAdapter
import com.dalsaria.education.rxutil.hide
import com.dalsaria.education.rxutil.show
import com.dalsaria.gonzalez.GonScaler
import com.dalsaria.gonzalez.layout.GonConstraintLayout
import com.dalsaria.gonzalez.view.GonImageView
import com.dalsaria.gonzalez.view.GonTextView
import com.dalsaria.gonzalez.view.GonView

class VipPayQrCodeItemView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : GonConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Created lazily by startScanAnimation and kept for the life of the view.
     */
    private var scanAnimator: ObjectAnimator? = null

    init {
        setGonSize(566, 640)

        inflate(context, R.layout.pay_view_vip_pay_qr_code_item, this)
        //初始扫码动画颜色
        findViewById<GonView>(R.id.itemVipPayQrCodeScanView)!!.background = ShapeDrawables.createGradient(
                0f,
                GradientDrawable.Orientation.TOP_BOTTOM,
                DisplayUtil.getColorById(R.color.vipPayQrCodeScanViewStartColor),
                DisplayUtil.getColorById(R.color.pink)
        )
    }

    private fun buildPriceText(price: String?): SpannableString {
        val text = "扫码支付　¥$price"
        val spaceIndex = text.indexOf("¥")
        val end = text.length
        val spanStr = SpannableString(text)
        spanStr.setSpan(AbsoluteSizeSpan(GonScaler.getInstance().scaleHeight(40)), 0, spaceIndex - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        spanStr.setSpan(ForegroundColorSpan(DisplayUtil.getColorById(R.color.black)), 0, spaceIndex - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        spanStr.setSpan(AbsoluteSizeSpan(GonScaler.getInstance().scaleHeight(36)), spaceIndex, spaceIndex + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        spanStr.setSpan(ForegroundColorSpan(DisplayUtil.getColorById(R.color.orange)), spaceIndex, spaceIndex + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        spanStr.setSpan(AbsoluteSizeSpan(GonScaler.getInstance().scaleHeight(60)), spaceIndex + 1, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        spanStr.setSpan(ForegroundColorSpan(DisplayUtil.getColorById(R.color.orange)), spaceIndex + 1, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return spanStr
    }

    private fun startScanAnimation() {
        // Returns early while a sweep is running, so a repeated setQrCode does not restart it from
        // the top.
        if (scanAnimator != null && scanAnimator?.isRunning == true) {
            return
        }
        findViewById<GonView>(R.id.itemVipPayQrCodeScanView)!!.visibility = View.VISIBLE
        if (scanAnimator == null) {
            // Moves the bar from its layout position down by 410 scaled height units.
            scanAnimator = ObjectAnimator
                    .ofFloat(findViewById<GonView>(R.id.itemVipPayQrCodeScanView)!!, "translationY", 0f, ScreenAdapter.scaleHeight(410).toFloat()) //translationY设置一个相对于原始位置偏移量的值
        }
        // Each pass takes 5 seconds and repeats until end or cancel is called.
        scanAnimator?.duration = 5000 //动画时长
        scanAnimator?.repeatCount = ValueAnimator.INFINITE //循环次数
        scanAnimator?.start()
    }

    private fun stopScanAnimation() {
        // end() stops the repetition at the final value; the bar is then removed from layout with
        // GONE.
        scanAnimator?.end()
        findViewById<GonView>(R.id.itemVipPayQrCodeScanView)!!.visibility = View.GONE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Restarts only if the animator exists and the bar is visible, which holds when
        // setQrCodeError has not run since the last setQrCode.
        if (scanAnimator != null && findViewById<GonView>(R.id.itemVipPayQrCodeScanView)!!.visibility == View.VISIBLE) {
            scanAnimator?.start()
        }
    }

    override fun onDetachedFromWindow() {
        // Cancelled before super so the endless animation does not run while detached.
        scanAnimator?.cancel()
        super.onDetachedFromWindow()
    }

    fun setQrCode(qrCode: Bitmap?, price: String?) {
        findViewById<GonTextView>(R.id.itemVipPayQrCodeErrorTv)!!.hide()
        findViewById<GonImageView>(R.id.itemVipPayQrCodeIv)!!.setImageBitmap(qrCode)
        findViewById<TextView>(R.id.itemVipPayQrCodePriceTv)!!.text = buildPriceText(price)
        startScanAnimation()
    }

    fun isErrorShown() = findViewById<GonTextView>(R.id.itemVipPayQrCodeErrorTv)!!.visibility == View.VISIBLE

    fun setQrCodeError(errorTip: String?) {
        stopScanAnimation()
        findViewById<GonTextView>(R.id.itemVipPayQrCodeErrorTv)!!.text = errorTip
        findViewById<GonTextView>(R.id.itemVipPayQrCodeErrorTv)!!.show()
    }
}
