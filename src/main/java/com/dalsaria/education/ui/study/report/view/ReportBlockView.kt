/*
 * Draws a white rounded card with a mark icon, a description and one or two value-plus-unit texts,
 * where the unit is shown at a smaller fixed size. The optional second value is hidden when
 * absent.
 */
package com.dalsaria.education.ui.study.report.view

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.dalsaria.education.R
import com.dalsaria.education.common.view.baseView.EduConstraintLayout
import com.dalsaria.education.util.DisplayUtil
import com.dalsaria.education.util.ShapeDrawables
import com.dalsaria.education.util.screen.ScreenAdapter
import kotlinx.android.synthetic.main.activity_study_report_block.view.*

class ReportBlockView@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : EduConstraintLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.activity_study_report_block, this)

        setGonSize(479, 210)
        background = ShapeDrawables.createRoundedSolid(DisplayUtil.getColorById(R.color.white), ScreenAdapter.scaleWidth(40).toFloat())
    }

    // Joins value and unit and sizes the unit with a span; for data "85" and unit "%" the text is
    // "85%" and the span covers index 2 to 3.
    private fun highlightValue(bean: DataBean): CharSequence {

        val highValue = SpannableStringBuilder(bean.data).apply {
            append(bean.unit)
        }
        val absoluteSizeSpan = AbsoluteSizeSpan(ScreenAdapter.scaleWidth(24))
        val indexOf = highValue.indexOf(bean.unit)
        highValue.setSpan(absoluteSizeSpan,indexOf, indexOf + bean.unit.length,  Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        return highValue
    }

    fun setData(bean: BlockDataBean?) {

        // A null bean leaves every child as it was.
        if (bean != null) {
            markIv.setImageResource(bean.markResourceId)
            resultTv.text = highlightValue(bean.data1)
            descTv.text = bean.desc
            if (bean.data2 != null){
                resultTv2.text = highlightValue(bean.data2)
            } else {
                resultTv2.visibility = View.INVISIBLE
            }

        }
    }

    // data2 is the optional second value; leaving it null hides resultTv2.
    data class BlockDataBean(
        val markResourceId: Int,
        val desc: String,
        val data1: DataBean,
        val data2: DataBean? = null
    ) {
    }


    data class DataBean (
        val data: String,
        val unit: String
        )
}
