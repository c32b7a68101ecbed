/*
 * Option card whose HTML text may contain images. It inflates view_image_option into itself,
 * supplies the views that BaseOptionView needs, and renders the option's markup with a
 * Glide-backed image getter.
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

class ImageOptionView @JvmOverloads constructor(context: Context,
                                                attributeSet: AttributeSet? = null,
                                                defStyle: Int = 0) : BaseOptionView(context, attributeSet, defStyle) {

    /**
     * BaseOptionView's init calls this method, so it runs during construction. Each findViewById
     * result is asserted non-null, so a missing id fails at once.
     */
    override fun initViews() {

        LayoutInflater.from(context).inflate(R.layout.view_image_option, this)
        textView = findViewById(R.id.tv_img_answer)!!
        tvTag = findViewById(R.id.tv_img_tag)!!
        viewTag = findViewById(R.id.view_img_tag)!!
        answerParent = findViewById(R.id.bg_fl)!!
        ivResult = findViewById(R.id.iv_result)!!

        layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )


    }

    override fun setOptionContent(option: EvaluatedOptionsEntity) {
        textView.setTextColor(DisplayUtil.getColorById(R.color.color_747474))
        // An empty or null option leaves the text from any earlier bind unchanged, although the
        // text colour is still reset.
        if (!TextUtils.isEmpty(option.option)) {
            textView.text = Html.fromHtml(option.option, GlideImageGetter(context, textView), null)
        }
    }

}
