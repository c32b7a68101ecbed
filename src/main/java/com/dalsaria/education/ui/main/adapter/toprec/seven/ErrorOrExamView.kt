/*
 * Shows a header with a type icon, a title image and three QuestionTitleView slots. The slots are
 * filled either with per-subject wrong-question counts or with exam papers. Each setter first
 * swaps the two images, then sets slot visibility from the list length, then passes items to the
 * slots by position.
 */
package com.dalsaria.education.ui.main.adapter.toprec.seven

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.dalsaria.education.R
import com.dalsaria.education.common.view.baseView.EduConstraintLayout
import com.renvenia.provider.dal.net.http.entity.main.home.UserErrorQuestion
import com.renvenia.provider.dal.net.http.entity.main.home.UserPaper
import kotlinx.android.synthetic.main.view_main_err_or_exam.view.*

/**
 * 考试错题 HeadView
 */
class ErrorOrExamView@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : EduConstraintLayout(context, attrs, defStyleAttr){
    // Slot order is fixed here, and item i always goes to slot i, whatever subject the slot id
    // names.
    private val questionViews= ArrayList<QuestionTitleView>()
    init {
        LayoutInflater.from(context).inflate(R.layout.view_main_err_or_exam, this)
        questionViews.add(qtv_match)
        questionViews.add(qtv_chinese)
        questionViews.add(qtv_english)
    }

    fun setDataErrorData(userErrorQuestion: List<UserErrorQuestion>) {
        iv_type.setImageResource(R.drawable.icon_error)
        iv_title.setImageResource(R.drawable.title_error)
        // INVISIBLE keeps each slot's space. A list of two shows slots 0 and 1 and leaves a blank
        // gap where slot 2 sits.
        questionViews.forEachIndexed { index, view ->
            view.visibility = if (index < userErrorQuestion.size) View.VISIBLE else View.INVISIBLE
        }
        // The isNotEmpty check only skips an empty loop. An empty list still swaps the images and
        // hides all three slots.
        if (userErrorQuestion.isNotEmpty()) {
            // Items beyond the three slots are ignored, and unused slots are hidden.
            userErrorQuestion.take(questionViews.size).forEachIndexed { index, it ->
                questionViews[index].setErrorData(it)
            }
        }
    }

    // Same three-slot rule as for error data: extra papers are ignored, and unused slots are
    // hidden.
    fun setExamData(userPaper:List<UserPaper>){
        iv_type.setImageResource(R.drawable.icon_exam)
        iv_title.setImageResource(R.drawable.title_exam)
        questionViews.forEachIndexed { index, view ->
            view.visibility = if (index < userPaper.size) View.VISIBLE else View.INVISIBLE
        }
        if (userPaper.isNotEmpty()) {
            userPaper.take(questionViews.size).forEachIndexed { index, it ->
                questionViews[index].setExamData(it)
            }
        }
    }
}
