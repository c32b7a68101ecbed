/*
 * Shows a white panel with a QR code built from a share URL, with a gradient scan line sweeping
 * down over it. The line fades from transparent to 80 percent of the app's focus color. setData
 * draws the QR code and starts the scan animation. Attaching to a window restarts the animation
 * and detaching cancels it, but only once a URL has been set. startAnimator always cancels the
 * previous animator first, so only one sweep is tracked at a time.
 */
package com.dalsaria.education.ui.study.report.view

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import com.dalsaria.education.TV_application
import com.dalsaria.education.common.view.baseView.EduConstraintLayout
import com.dalsaria.education.common.view.baseView.EduImageView
import com.dalsaria.education.R
import com.dalsaria.education.util.DisplayUtil
import com.dalsaria.education.util.QrCodeUtil
import com.dalsaria.education.util.ShapeDrawables
import com.dalsaria.education.util.screen.ScreenAdapter

class StudyReportShareView : EduConstraintLayout {

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    /**
     * This replaces the alpha byte of color and keeps its RGB bits. The fraction is clamped to
     * 0..255 after scaling. For example, a = 0.8 gives 204, so the result is 0xCC in the top byte
     * over the original RGB.
     */
    private fun withAlpha(a: Float, color: Int): Int {
        val alpha = Math.max(0, Math.min(255, (255 * a).toInt()))
        return alpha shl 24 or (color and 0x00FFFFFF)
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.view_study_report_share, this)
        setBackgroundColor(DisplayUtil.getColorById(R.color.white))
        shareImage = findViewById(com.dalsaria.education.R.id.shareImage)
        scanLine = findViewById(com.dalsaria.education.R.id.scan_line)
        scanLine?.apply {
            setImageDrawable(ShapeDrawables.createGradient(0f,
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    withAlpha(0F, TV_application.getInstance().colorFocus),
                    withAlpha(0.8F, TV_application.getInstance().colorFocus)))
        }

    }


    private var shareImage: EduImageView? = null
    private var scanLine: EduImageView? = null
    private var shareUrl: String? = null
    private fun cancelAnimator() {
        animator?.run {
            this.cancel()
        }
    }

    /**
     * The line moves from translationY 0 down 312 pixels in 2500 ms at a steady speed. It then
     * jumps back and repeats without end until cancelAnimator is called.
     */
    private fun startAnimator() {
        cancelAnimator()
        animator = ObjectAnimator.ofFloat(scanLine!!, "translationY", 0f, 312f).apply {
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.RESTART
            interpolator = LinearInterpolator()
            duration = (2500).toLong()
            start()
        }
    }

    private var animator: ObjectAnimator? = null
    /**
     * shareUrl is non-null only after setData, so an empty view does not animate.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        shareUrl?.let {
            startAnimator()
        }

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        shareUrl?.let {
            cancelAnimator()
        }
    }

    /**
     * The animation starts here even if the view is not attached yet. Attaching later cancels and
     * restarts it through onAttachedToWindow.
     */
    fun setData(url: String) {
        shareUrl = url
        shareImage?.setImageBitmap(QrCodeUtil.createQrBitmap(url, ScreenAdapter.scaleWidth(312), ScreenAdapter.scaleHeight(312)))
        scanLine?.visibility = View.VISIBLE
        startAnimator()

    }

}
