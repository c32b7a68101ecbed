/*
 * Shows one ranked course row: a rank image for the first three positions, the title, the
 * percentage text, and a progress bar that animates up to the value. setData stores the progress,
 * and attaching to the window resets the bar to zero and schedules an animation to that stored
 * value 500 ms later, so the data bound before that delay ends is what gets animated.
 */
package com.dalsaria.education.ui.study.report.view

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.dalsaria.education.R
import com.dalsaria.education.common.view.baseView.EduConstraintLayout
import com.dalsaria.education.common.view.baseView.EduImageView
import com.dalsaria.education.common.view.baseView.EduTextView
import com.dalsaria.education.common.view.baseView.EduView
import com.dalsaria.education.util.DisplayUtil
import com.dalsaria.education.util.ShapeDrawables
import com.dalsaria.education.util.screen.ScreenAdapter
import com.dalsaria.gonzalez.view.GonProgressBar

class CoreCourseItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : EduConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Creates a new animator on every call, driving the bar's progress property from 0 to the
     * progress field as read at creation time.
     */
    private fun getObjectAnimator(): ObjectAnimator {
        return ObjectAnimator.ofInt(
            findViewById<GonProgressBar>(R.id.progressBar),
            "progress",
            0,
            progress
        )
    }

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.study_report_core_course_item_layout, this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        findViewById<GonProgressBar>(R.id.progressBar)!!.setProgress(0)
        // The delay lets the row appear empty first; if the progress field is still 0 when the
        // action runs, the animation goes from 0 to 0.
        handler.postDelayed(
            playAnimatorAction,
            500
        )
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (getObjectAnimator().isRunning){
            getObjectAnimator().cancel()
        }
    }

    fun setData(bean: CoreCourseBean) {
        // Only positions 0, 1 and 2 set an image; any other position leaves the image view as it
        // was.
        when(bean.position){
            0 ->findViewById<EduImageView>(R.id.positionIv)!!.setImageResource(R.mipmap.study_report_core_course_1)
            1 ->findViewById<EduImageView>(R.id.positionIv)!!.setImageResource(R.mipmap.study_report_core_course_2)
            2 ->findViewById<EduImageView>(R.id.positionIv)!!.setImageResource(R.mipmap.study_report_core_course_3)
        }
        findViewById<EduTextView>(R.id.courseTv)!!.text = bean.courseTitle
        findViewById<EduTextView>(R.id.percentNumTv)!!.text = bean.progress.toString()
        findViewById<GonProgressBar>(R.id.progressBar)!!.setProgress(bean.progress)
        findViewById<EduView>(R.id.circleBg)!!.background = ShapeDrawables.createRoundedSolid(DisplayUtil.getColorById(R.color.white), ScreenAdapter.scaleWidth(100).toFloat())

        // Kept as the target value for the attach-time animation.
        progress = bean.progress
    }

    private val playAnimatorAction: () -> Unit = {
        getObjectAnimator().start()
    }

    private var progress = 0

    /**
     * courseTitle 标题
     * progress 进度
     * position  出现的位置
     */
    data class CoreCourseBean (
        val courseTitle: String,
        val progress: Int,
        var position: Int = 0
    ) : Comparable<CoreCourseBean> {
        /**
         * The arguments are reversed so sorting puts higher progress first, e.g. a bean at 90
         * sorts before one at 40.
         */
        override fun compareTo(other: CoreCourseBean): Int{
            return other.progress.compareTo(this.progress)
        }

    }
}
