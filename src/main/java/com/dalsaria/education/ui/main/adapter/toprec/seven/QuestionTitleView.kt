/*
 * Fills one summary tile with a course name and either a wrong-question count with the "题" suffix
 * or an exam score with the "分" suffix. Each setter sets both markers, the number group and the
 * suffix, so a tile can switch modes without keeping old state. A null argument leaves the tile
 * unchanged.
 */
package com.dalsaria.education.ui.main.adapter.toprec.seven

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.dalsaria.education.R
import com.dalsaria.education.common.view.baseView.EduConstraintLayout
import com.renvenia.provider.dal.net.http.entity.main.home.UserErrorQuestion
import com.renvenia.provider.dal.net.http.entity.main.home.UserPaper
import kotlinx.android.synthetic.main.view_main_question_title.view.*

class QuestionTitleView  @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : EduConstraintLayout(context, attrs, defStyleAttr){
    init {
        LayoutInflater.from(context).inflate(R.layout.view_main_question_title, this)
        setGonSize(180,172)
    }

    fun setErrorData(question: UserErrorQuestion?) {
        question ?: return
        iv_recent.visibility = View.INVISIBLE
        iv_no_test.visibility = View.INVISIBLE

        tv_subject.text = question.courseName

        ll_num.visibility = View.VISIBLE
        tv_num.text=question.count.toString()
        tv_question.text = "题"
    }

    fun setExamData(userPaper: UserPaper?){
        userPaper ?: return
        // A score of "-1" shows the not-tested marker and hides the number group, though tv_num
        // still gets "-1". A null score does not equal "-1", so the number group stays visible.
        if (TextUtils.equals("-1", userPaper.userScore)) {
            iv_no_test.visibility = View.VISIBLE
            ll_num.visibility = View.INVISIBLE
        } else {
            iv_no_test.visibility = View.INVISIBLE
            ll_num.visibility = View.VISIBLE
        }
        if (userPaper.status == 1) {
            iv_recent.visibility = View.VISIBLE
        } else {
            iv_recent.visibility = View.INVISIBLE
        }
        tv_num.text = userPaper.userScore
        tv_subject.text = userPaper.courseName
        tv_question.text = "分"
    }
}
