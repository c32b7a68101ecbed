/*
 * A full-screen transparent overlay that inflates a layout holding a Lottie animation and a text
 * label, then attaches itself to a given container. showIn pairs starting the looping animation
 * with adding the view, and removeFrom pairs stopping it with removal. Both check the current
 * parent to avoid adding twice or removing while detached.
 */
package com.dalsaria.education.loading

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import com.airbnb.lottie.LottieAnimationView
import com.dalsaria.education.R
import com.dalsaria.education.common.view.baseView.GonLottieAnimationView
import com.dalsaria.gonzalez.layout.GonConstraintLayout
import com.dalsaria.gonzalez.view.GonTextView

class LoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : GonConstraintLayout(context, attrs, defStyleAttr) {

    init {
        setGonSize(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        inflate(context, R.layout.get_loadview_layout, this)
        // The !! calls throw if the inflated layout lacks view_lottie or view_loading_text.
        findViewById<GonLottieAnimationView>(R.id.view_lottie)!!.apply {
            setGonSize(200, 200)
        }
        setBackgroundColor(resources.getColor(R.color.transparent))
    }


    private fun startAnimation() {
        // INFINITE makes the animation loop until stopAnimation cancels it.
        findViewById<GonLottieAnimationView>(R.id.view_lottie)!!.repeatCount =
            ValueAnimator.INFINITE
        findViewById<GonLottieAnimationView>(R.id.view_lottie)!!.playAnimation()
    }

    private fun stopAnimation() {
        if (findViewById<LottieAnimationView>(R.id.view_lottie)!!.isAnimating()
        ) {
            findViewById<GonLottieAnimationView>(R.id.view_lottie)!!.cancelAnimation()
        }
    }

    fun showIn(viewGroup: ViewGroup?) {
        // A view that already has a parent cannot be added again, so repeated showIn calls are
        // ignored.
        if (viewGroup == null || this.parent != null) {
            return
        }
        startAnimation()
        viewGroup.addView(this)
    }


    fun removeFrom(viewGroup: ViewGroup?) {
        if (viewGroup == null || this.parent == null) {
            return
        }
        stopAnimation()
        viewGroup.removeView(this)
    }


    fun setText(text: String?) {
        findViewById<GonTextView>(R.id.view_loading_text)!!.setText(text)
    }
}
