/*
 * Plain text option card that binds the same way as ImageOptionView. It inflates view_text_option
 * with its own ids and renders the option's HTML into tv_answer through GlideImageGetter.
 */
package com.dalsaria.education.ui.exercise2.view

import android.content.Context
import android.text.Html
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup

import com.dalsaria.education.R
import com.dalsaria.education.util.GlideImageGetter
import com.dalsaria.education.util.DisplayUtil
import com.renvenia.provider.dal.net.http.entity.evaluted.EvaluatedOptionsEntity

class TextOptionView @JvmOverloads constructor(context: Context,
                                               attributeSet: AttributeSet? = null,
                                               defStyle: Int = 0) : BaseOptionView(context, attributeSet, defStyle) {

    override fun initViews() {

        LayoutInflater.from(context).inflate(R.layout.view_text_option, this)
        textView = findViewById(R.id.tv_answer)!!
        tvTag = findViewById(R.id.tv_tag)!!
        viewTag = findViewById(R.id.view_tag)!!
        answerParent = findViewById(R.id.bg_fl)!!
        ivResult = findViewById(R.id.iv_result)!!

        // Sets full width with height that follows the content. These params are set here, before
        // any parent adds the view.
        layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun setOptionContent(ot: EvaluatedOptionsEntity) {
        textView.setTextColor(DisplayUtil.getColorById(R.color.color_747474))
        // Html.fromHtml turns the markup into styled text, and the getter loads any img sources
        // into textView. Empty input skips this step.
        if (!TextUtils.isEmpty(ot.option)) {
            textView.text = Html.fromHtml(ot.option, GlideImageGetter(context, textView), null)
        }
    }

}
