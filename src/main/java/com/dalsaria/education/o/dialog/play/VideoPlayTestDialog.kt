/*
 * Shows a full-width dialog pinned to the top of the window with two focusable text buttons: one
 * only closes it, and the other closes it and opens the exercise screen. The dialog itself is the
 * focus listener for both buttons and swaps their text color and background drawable as focus
 * moves. setTestData stores the lesson id, title and exercise ids that the start button reads at
 * click time, so it must be called before the click to have any effect.
 */
package com.dalsaria.education.o.dialog.play

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.dalsaria.education.R
import com.dalsaria.education.StatEvents
import com.dalsaria.education.TV_application
import com.dalsaria.education.common.view.baseView.EduTextView
import com.dalsaria.education.ui.exercise2.activity.WrongBookActivity
import com.dalsaria.education.util.DisplayUtil
import com.dalsaria.gonzalez.view.GonImageView
import com.tendcloud.dot.DotOnclickListener
import com.umeng.analytics.MobclickAgent

internal class VideoPlayTestDialog(context: Context) : Dialog(context, R.style.custom_dialog_notanim), View.OnFocusChangeListener {

    private var exerciseIds: List<Int>? = null
    private var lessonId: String? = ""
    /**
     * Unlike the other fields this starts null; a null title is passed on as an empty string.
     */
    private var lessonTitle: String? = null

    private lateinit var goOnStudyTv: EduTextView
    private lateinit var startTextTv: EduTextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets window size and gravity before setContentView: width fills the screen and height
        // wraps the content.
        window?.run {
            val layoutParams = this.attributes
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.TOP)
            layoutParams.windowAnimations = R.style.custom_dialog_notanim
        }
        setContentView(R.layout.dialog_test_start)
        // The !! makes onCreate throw if dialog_test_start lacks any of these view ids.
        startTextTv = findViewById<EduTextView>(R.id.dialog_play_detail_start_test_tv)!!
        goOnStudyTv = findViewById<EduTextView>(R.id.dialog_play_detail_go_study_tv)!!
        val lessonTestIv: GonImageView = findViewById<GonImageView>(R.id.dialog_play_detail_lesson_test_iv)!!
        goOnStudyTv.isFocusable = true
        startTextTv.isFocusable = true
        goOnStudyTv.onFocusChangeListener = this
        startTextTv.onFocusChangeListener = this
        goOnStudyTv.setOnClickListener(DotOnclickListener.getDotOnclickListener {
            dismiss()
        })
        startTextTv.setOnClickListener(DotOnclickListener.getDotOnclickListener {
            // The dialog closes first, so a click with an empty lesson id or no exercise ids still
            // closes it without opening anything.
            dismiss()
            val userInfo = TV_application.getInstance().userInfo
            if (TextUtils.isEmpty(lessonId)) return@getDotOnclickListener
            // The == true check treats a null list like an empty one; ids such as [3, 5] are
            // handed over as ["3", "5"].
            if (exerciseIds?.isNotEmpty() == true) {
                val list = ArrayList<String>()
                exerciseIds?.forEach {
                    list.add(it.toString())
                }
                WrongBookActivity.start(context, lessonId!!, lessonTitle ?: "", list, 0)
                MobclickAgent.onEvent(context, StatEvents.PAY_BEGIN_PRACTISE)
            }
        })

    }

    /**
     * Only EduTextView instances are restyled: focused gets white text on bg_dialog_startpress,
     * and unfocused gets FF686F80 text on bg_dialog_start.
     */
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            if (v is EduTextView) {
                v.setTextColor(DisplayUtil.getColorById(com.dalsaria.education.R.color.white))
                v.setBackgroundResource(R.drawable.bg_dialog_startpress)
            }
        } else {
            if (v is EduTextView) {
                v.setTextColor(DisplayUtil.getColorById(R.color.FF686F80))
                v.setBackgroundResource(R.drawable.bg_dialog_start)
            }
        }
    }

    /**
     * Values are stored as given and no other state is reset; the latest call wins because the
     * click reads the fields only when it fires.
     */
    fun setTestData(ids: List<Int>?, lessonId: String?, lessonTitle: String?) {
        this.exerciseIds = ids
        this.lessonId = lessonId
        this.lessonTitle = lessonTitle
    }
}
