package com.dalsaria.education.ui.study.plan.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import com.dalsaria.education.common.view.baseView.EduTextViewRemovePadding
import com.dalsaria.education.ui.study.plan.view.StudyPlanCalendarRightView
import com.dalsaria.education.util.ThemeDrawables

/**
 * 设置每天学习时长：选中的分钟数交给 listener.onStatusChanged
 */
class StudyPlanSettingDialog(context: Context, goal: Long?, private val listener: StudyPlanCalendarRightView.OnStudyPlanRightViewListener?) : Dialog(context) {

    init {
        val root = LinearLayout(context)
        root.orientation = LinearLayout.HORIZONTAL
        root.gravity = Gravity.CENTER
        for (minutes in arrayOf(15, 30, 45, 60)) {
            val item = EduTextViewRemovePadding(context)
            item.text = "${minutes}分钟"
            item.gravity = Gravity.CENTER
            item.isFocusable = true
            item.setPadding(40, 20, 40, 20)
            item.setOnFocusChangeListener { v, hasFocus -> v.background = if (hasFocus) ThemeDrawables.createGradientBackground(34) else null }
            item.setOnClickListener {
                dismiss()
                listener?.onStatusChanged(minutes)
            }
            root.addView(item)
            if (goal != null && goal == minutes.toLong()) item.requestFocus()
        }
        setContentView(root)
    }
}
