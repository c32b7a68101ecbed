/*
 * An image badge that slides down and fades in, or slides up and fades out, and owns a test
 * dialog. Dismissing the dialog animates the badge back into view. When the badge is hidden with
 * animation it stays VISIBLE, only moved up and transparent. A later non-animated show resets its
 * offset and alpha.
 */
package com.dalsaria.education.ui.detail.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.dalsaria.education.o.dialog.play.VideoPlayTestDialog
import com.dalsaria.gonzalez.view.GonImageView

class DetailTestView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : GonImageView(context, attrs, defStyleAttr) {

    private var animator: AnimatorSet? = null

    /**
     * The init block registers a dismiss listener on this, so the dialog is in fact created during
     * construction.
     */
    private val testDialog: VideoPlayTestDialog by lazy {
        VideoPlayTestDialog(context)
    }

    /**
     * Starts one view-height above the resting place and fades from 0 to 1. With a height of 160
     * px, translationY runs from -160 to 0. If the view has no height yet, only the fade is
     * visible.
     */
    private fun getInAnimator(): AnimatorSet {
        return createAnimator(-height.toFloat(), 0f, 0f, 1f)
    }

    private fun getOutAnimator(): AnimatorSet {
        return createAnimator(0f, -height.toFloat(), 1f, 0f)
    }

    init {
        setGonHeight(160)
        setGonWidth(392)
        setImageResource(2131165488)
        scaleType = ImageView.ScaleType.FIT_XY
        testDialog.setOnDismissListener { setVisibilityAnimated(View.VISIBLE, true) }
    }

    fun setVisibilityAnimated(visibility: Int, animated: Boolean) {
        if (animated) {
            // the view stays visible; hiding is done by sliding up and fading out
            setVisibility(View.VISIBLE)
            animator = if (visibility == View.VISIBLE) {
                getInAnimator()
            } else {
                getOutAnimator()
            }
            animator?.start()
        } else {
            setVisibility(visibility)
            if (visibility == View.VISIBLE) {
                // Undoes the offset and the fade left by an earlier animated hide, so the view
                // reappears in its place.
                setTranslationY(0f)
                setAlpha(1f)
            }
        }
    }

    /**
     * True while the test dialog is on screen.
     */
    val dialogIsShowing: Boolean
        get() = testDialog.isShowing

    /**
     * Cancels a running slide or fade so it stops driving a view that has left the window.
     */
    override fun onDetachedFromWindow() {
        if (animator != null) {
            animator?.cancel()
        }
        super.onDetachedFromWindow()
    }

    /**
     * Translation and alpha run together over 500 ms on this view's own properties.
     */
    private fun createAnimator(translationStart: Float, translationEnd: Float,
                               alphaStart: Float, alphaEnd: Float): AnimatorSet {
        val set = AnimatorSet()
        set.playTogether(
                ObjectAnimator.ofFloat(this, "translationY", translationStart, translationEnd),
                ObjectAnimator.ofFloat(this, "alpha", alphaStart, alphaEnd)
        )
        set.setDuration(500)
        return set
    }

    /**
     * Passes the test data straight to the dialog.
     */
    fun setTestData(list: List<Int>?, correctOption: String?, recommendVideoId: String?) {
        testDialog.setTestData(list, correctOption, recommendVideoId)
    }

    /**
     * Any value other than VISIBLE dismisses the dialog, which in turn animates the badge back in.
     */
    fun setTestDialogVisible(visibility: Int) {
        if (visibility == View.VISIBLE) {
            testDialog.show()
        } else {
            testDialog.dismiss()
        }
    }
}
