/*
 * Shows the study centre screen with two focusable entries, study plan and study report, and each
 * opens its own activity. onCreate sets the layout, injects the presenter, binds it to this
 * activity and then wires the listeners. The entry views come from the synthetic layout import, so
 * they can only be used after setContentView. Focus changes scale an entry up or back, and onClick
 * picks the target activity by which view was clicked.
 */
package com.dalsaria.education.ui.studyCenter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.dalsaria.education.R
import com.dalsaria.education.common.view.leanback.common.FocusUtil
import com.dalsaria.education.ui.base.BaseActivity
import com.dalsaria.education.ui.study.plan.StudyPlanActivity
import com.dalsaria.education.ui.study.report.StudyReportActivity2
import com.tendcloud.dot.DotOnclickListener
import kotlinx.android.synthetic.main.activity_study_center.*
import javax.inject.Inject

/**
 * 学习中心
 */
class StudyCenterActivity : BaseActivity(), StudyCenterView, View.OnClickListener,
        View.OnFocusChangeListener {
    @Inject
    lateinit var presenter: StudyCenterPresenter

    /**
     * Passes this activity to DotOnclickListener.getDotOnclickListener and uses the returned
     * listener for clicks on both entries, while focus changes go to this activity directly.
     */
    private fun registerTimeReceiver() {
        study_plan.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        study_report.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))

        study_plan.setOnFocusChangeListener(this)
        study_report.setOnFocusChangeListener(this)
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            // Both branches use 1.05f, so an entry that loses focus goes back by the same factor
            // it grew by.
            FocusUtil.focusIn(v, 1.05f)
        } else {
            FocusUtil.focusOut(v, 1.05f)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_study_center)
        createViewerComponent().inject(this)
        presenter.bindTo(this)
        registerTimeReceiver()
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, StudyCenterActivity::class.java))
        }
    }

    override fun onClick(v: View) {
        when (v) {
            study_plan -> {
                startActivity(Intent(this, StudyPlanActivity::class.java))
            }
            study_report -> StudyReportActivity2.start(this)
        }
    }


}
