/*
 * Shows a post-lesson prompt with one focusable button that opens the exercise screen for the
 * lesson's exercise ids. setTestData must supply the ids and lesson before the button can do
 * anything, and it also clears exerciseStarted for each new round. A click with a non-empty lesson
 * id and at least one id launches WrongBookActivity, logs an analytics event, sets exerciseStarted
 * and dismisses. The dismiss listener then posts TestOverEvent only when the dialog closed without
 * that launch.
 */
package com.dalsaria.education.o.dialog

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.dalsaria.education.R
import com.dalsaria.education.StatEvents
import com.dalsaria.education.ui.dialog.LoadingDialog
import com.dalsaria.education.common.view.leanback.common.FocusUtil
import com.dalsaria.education.ui.exercise2.activity.WrongBookActivity
import com.dalsaria.education.ui.thirdplay.dialog.event.TestOverEvent
import com.dalsaria.education.util.DisplayUtil
import com.dalsaria.education.util.ShapeDrawables
import com.dalsaria.education.util.screen.ScreenAdapter
import com.renvenia.provider.support.bus.EventBus as RxBusManager
import com.tendcloud.dot.DotOnclickListener
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.dialog_completed_video.*

class VideoCompleteTestDialog(context: Context) : LoadingDialog(context, R.style.custom_dialog_notanim) {

    private var exerciseIds: List<Int>? = null
    // Starts empty, so clicks are ignored until setTestData sets a non-empty lesson id.
    private var lessonId: String? = ""
    private var lessonTitle: String? = ""
    // Readable from outside but set only here; it becomes true after a launch and after any
    // dismissal, so TestOverEvent is posted at most once per setTestData call.
    var exerciseStarted = false
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_completed_video)
        tv_tips.setFocusable(true)
        tv_tips.setText("开始做题")
        tv_desc.setText("恭喜你，完成了本节课程\n做几道课后习题巩固一下")
        // Both focus states apply the same rounded blue fill with corner radius
        // ScreenAdapter.scaleWidth(34); only the FocusUtil focus-in or focus-out effect differs.
        tv_tips.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                FocusUtil.focusIn(v)
                tv_tips.setBackground(ShapeDrawables.createRoundedSolid(DisplayUtil.getColorById(R.color.c_2879FD), ScreenAdapter.scaleWidth(34).toFloat()))
            } else {
                FocusUtil.focusOut(v)
                tv_tips.setBackground(ShapeDrawables.createRoundedSolid(DisplayUtil.getColorById(R.color.c_2879FD), ScreenAdapter.scaleWidth(34).toFloat()))
            }
        }
        tv_tips.setOnClickListener(DotOnclickListener.getDotOnclickListener {
            if (!TextUtils.isEmpty(lessonId)) {
                exerciseIds?.let {
                    if (it.isNotEmpty()) {
                        // Ids are passed as strings, so [12, 7] becomes ["12", "7"]; with an empty
                        // list nothing happens and the dialog stays open.
                        val ids = it.mapTo(ArrayList<String>()) { i -> i.toString() }
                        WrongBookActivity.start(context, lessonId!!, lessonTitle ?: "", ids, 0)
                        MobclickAgent.onEvent(context, StatEvents.PAY_BEGIN_PRACTISE)
                        // Set before dismiss() so the dismiss listener sees the launch and skips
                        // TestOverEvent.
                        exerciseStarted = true
                        dismiss()
                    }
                }

            }

        })
        setOnDismissListener {
            // Closed without starting the exercises: report that the test flow is over
            if (!exerciseStarted) {
                RxBusManager.getInstance().post(TestOverEvent())
            }
            exerciseStarted = true
        }
    }

    fun setTestData(ids: List<Int>?, lessonId: String?, lessonTitle: String?) {
        this.exerciseIds = ids
        this.lessonId = lessonId
        this.lessonTitle = lessonTitle ?: ""
        // Resets the flag so the next dismissal without a launch posts TestOverEvent again.
        exerciseStarted = false
    }
}
