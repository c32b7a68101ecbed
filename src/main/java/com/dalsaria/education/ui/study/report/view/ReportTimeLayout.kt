/*
 * Time section of the study report: a title group and two ReportTimeView entries for daily and
 * per-subject time, inflated from one layout. When the view is attached, the three elements scale
 * and fade in together. animateOut reverses them and passes the caller's listener to the exit set.
 * Both animations reuse ReportOverviewView.createScaleFadeAnimator, and bindTimeData forwards two
 * beans, either of which may be null, to the two time views.
 */
package com.dalsaria.education.ui.study.report.view

import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.dalsaria.education.R
import com.dalsaria.education.common.view.baseView.EduConstraintLayout

class ReportTimeLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : EduConstraintLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(
                R.layout.view_report_time, this
        )
    }

    /**
     * Uses the same unchecked lookup as ReportOverviewView, so the target type comes from the call
     * site.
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
                ReportOverviewView.createScaleFadeAnimator(
                        find(R.id.titleLl),
                        0f, 1f
                ),
                ReportOverviewView.createScaleFadeAnimator(
                        find(R.id.dayTimeRtv),
                        0f, 1f
                ), ReportOverviewView.createScaleFadeAnimator(
                find(R.id.subjectTimeRtv),
                0f, 1f
        )
        )
        // At 200 ms the set matches the child animators' own duration, so, unlike the overview's
        // 300 ms, it does not change their speed.
        animationSet.duration = 200
        animationSet.start()
    }

    fun animateOut(listener: AnimatorListenerAdapter) {
        val animationSet = AnimatorSet()
        animationSet.playTogether(
                ReportOverviewView.createScaleFadeAnimator(
                        find(R.id.titleLl),
                        1f, 0f
                ),
                ReportOverviewView.createScaleFadeAnimator(
                        find(R.id.dayTimeRtv),
                        1f, 0f
                ), ReportOverviewView.createScaleFadeAnimator(
                find(R.id.subjectTimeRtv),
                1f, 0f
        )
        )
        animationSet.start()
        animationSet.duration = 200
        // The caller's listener is told when the three elements finish shrinking and fading out.
        animationSet.addListener(listener)
    }

    /**
     * Each bean goes straight to its view's setData, null included, so null handling is left to
     * ReportTimeView.setData.
     */
    fun bindTimeData(dayTimeData: ReportTimeView.TimeViewBean?, subjectTimeData: ReportTimeView.TimeViewBean?) {
        find<ReportTimeView>(R.id.dayTimeRtv).setData(dayTimeData)
        find<ReportTimeView>(R.id.subjectTimeRtv).setData(subjectTimeData)
    }
}
