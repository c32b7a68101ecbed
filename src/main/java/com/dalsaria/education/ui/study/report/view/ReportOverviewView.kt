/*
 * Shows a study report summary: three avatar images, three report blocks and a percentage text,
 * inflated from one layout and filled by setData. When the view is attached, the background, the
 * percentage group and the three blocks scale and fade in together. The avatar container appears
 * only once that entrance ends. animateOut hides the avatars at once, runs the reverse and passes
 * the caller's listener to the exit set. The companion's createScaleFadeAnimator builds each
 * element's animation and is also used by ReportTimeLayout.
 */
package com.dalsaria.education.ui.study.report.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.dalsaria.education.R
import com.dalsaria.education.common.view.baseView.EduConstraintLayout
import com.dalsaria.education.common.view.baseView.EduTextView
import com.dalsaria.education.image.ImageLoader
import com.dalsaria.education.util.ShapeDrawables
import com.dalsaria.education.util.DisplayUtil
import com.dalsaria.gonzalez.layout.GonFrameLayout
import com.dalsaria.gonzalez.view.GonImageView

class ReportOverviewView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : EduConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Avatar slots in the order setData fills them; init adds exactly three, so at most three
     * avatar paths are ever shown.
     */
    private val avatarViews = ArrayList<GonImageView>()
    /**
     * Block slots matched by index to ResultBean.data: resource first, then time, then test.
     */
    private val blockViews = ArrayList<ReportBlockView>()

    /**
     * Inflating must come before the lookups below, since find only searches children that this
     * inflate attaches.
     */
    init {
        LayoutInflater.from(context).inflate(
                R.layout.view_report_overview_layout, this
        )
        avatarViews.add(find(R.id.avatarIv1))
        avatarViews.add(find(R.id.avatarIv2))
        avatarViews.add(find(R.id.avatarIv3))

        blockViews.add(find(R.id.resourceRbv))
        blockViews.add(find(R.id.timeRbv))
        blockViews.add(find(R.id.testRbv))
    }

    /**
     * Looks up a child by id and casts it to whatever view type the call site expects; the generic
     * cast is unchecked, so a wrong type fails only where the result is used as that type.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> find(id: Int): T {
        val view: View? = findViewById(id)
        return view as T
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val animationSet = AnimatorSet()
        animationSet.playTogether(
                createScaleFadeAnimator(
                        find(R.id.bgIv),
                        0f, 1f
                ),
                createScaleFadeAnimator(
                        find(R.id.percentLl),
                        0f, 1f
                ),
                createScaleFadeAnimator(
                        find(R.id.resourceRbv),
                        0f, 1f
                ),
                createScaleFadeAnimator(
                        find(R.id.timeRbv),
                        0f, 1f
                ),
                createScaleFadeAnimator(
                        find(R.id.testRbv),
                        0f, 1f
                )
        )
        // A duration on the AnimatorSet applies to every child animation, so these run in 300 ms
        // rather than the 200 ms set in createScaleFadeAnimator.
        animationSet.duration = 300L
        animationSet.start()
        // Adding the listener right after start still catches the end, since the set runs on later
        // frames; the avatars are shown only after the other elements are fully grown and opaque.
        animationSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                find<GonFrameLayout>(R.id.avatarParent).visibility = View.VISIBLE
            }
        })
    }

    fun animateOut(listener: AnimatorListenerAdapter) {
        val animationSet = AnimatorSet()
        animationSet.playTogether(
                createScaleFadeAnimator(
                        find(R.id.bgIv),
                        1f, 0f
                ),
                createScaleFadeAnimator(
                        find(R.id.percentLl),
                        1f, 0f
                ),
                createScaleFadeAnimator(
                        find(R.id.resourceRbv),
                        1f, 0f
                ),
                createScaleFadeAnimator(
                        find(R.id.timeRbv),
                        1f, 0f
                ),
                createScaleFadeAnimator(
                        find(R.id.testRbv),
                        1f, 0f
                )
        )
        // The avatar container is hidden at once rather than animated, which mirrors the entrance,
        // where it appears only after the rest.
        find<GonFrameLayout>(R.id.avatarParent).visibility = View.INVISIBLE
        animationSet.duration = 300L
        animationSet.start()
        // The caller's listener is notified when the elements reach zero scale and alpha.
        animationSet.addListener(listener)
    }

    /**
     * Fills slots by index and ignores extras: with five avatar paths only the first three load,
     * and with two blocks the third block view keeps whatever it showed before. A null list leaves
     * its slots untouched.
     */
    fun setData(bean: ResultBean) {
        bean.avatars?.let {
            for ((index, path) in it.withIndex()) {
                if (index < avatarViews.size) {
                    ImageLoader.loadCenterCropApp(path, avatarViews[index], R.drawable.ic_default_avatar)
                    avatarViews[index].background = ShapeDrawables.createOvalShape(
                            context,
                            DisplayUtil.getColorById(R.color.white)
                    )
                    // Only an exact "0" string hides the avatar, and only in slots that received a
                    // path; empty slots keep their visibility.
                    if (bean.percent == "0") {
                        avatarViews[index].visibility = View.INVISIBLE
                    }
                }
            }
        }

        bean.data?.let {
            for ((index, block) in it.withIndex()) {
                if (index < blockViews.size) {
                    blockViews[index].setData(block)
                }
            }
        }

        // The percentage goes in unformatted, exactly as given in the bean.
        find<EduTextView>(R.id.percentTv).text = bean.percent
    }

    /**
     * Input for setData; each field is nullable, and the lists may be longer or shorter than the
     * three slots.
     */
    data class ResultBean(
            val percent: String?,
            val avatars: ArrayList<String>?,
            val data: ArrayList<ReportBlockView.BlockDataBean>?
    )

    /**
     * A named companion, so other views can call createScaleFadeAnimator through the class name.
     */
    companion object AnimationHelper {

        /** Scales and fades the target from [from] to [to] on both axes. */
        fun createScaleFadeAnimator(target: View, from: Float, to: Float): AnimatorSet {
            // The same from and to values drive alpha and both scales, so 0f to 1f grows the view
            // from nothing while fading it in, and 1f to 0f does the reverse.
            val set = AnimatorSet()
            val fadeAnimator = ObjectAnimator.ofFloat(target, "alpha", from, to)
            val scaleXAnimator = ObjectAnimator.ofFloat(target, "scaleX", from, to)
            val scaleYAnimator = ObjectAnimator.ofFloat(target, "scaleY", from, to)
            scaleXAnimator.duration = 200L
            scaleYAnimator.duration = 200L
            fadeAnimator.duration = 200L
            set.playTogether(
                    scaleXAnimator,
                    fadeAnimator,
                    scaleYAnimator
            )
            return set
        }

    }
}
