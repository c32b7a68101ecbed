/*
 * Shows one entity's grade name as a focusable row and passes that entity to a registered listener
 * when clicked. init passes this view to setKsBaseFocusInterface, so its focus and click overrides
 * serve that interface; setData must run first, or a click reaches no listener.
 */
package com.dalsaria.education.ui.main.grade.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.dalsaria.education.R
import com.dalsaria.education.TV_application
import com.dalsaria.education.common.view.baseView.EduBaseView
import com.renvenia.provider.dal.net.http.entity.main.home.MainPageBaseInfoEntity
import kotlinx.android.synthetic.main.main_grade_guide_item.view.*

/**
 * 年级引导项组件
 */
class GradeGuideView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : EduBaseView(context, attrs, defStyleAttr), EduBaseView.BaseFocusInterface {
    private var guideEntity: MainPageBaseInfoEntity? = null
    private var guideListener: OnGradeGuideItemListener? = null

    init {
        setKsBaseFocusInterface(this)
        setGonSize(480, 100)
        View.inflate(context, R.layout.main_grade_guide_item, this)
    }

    fun setData(data: MainPageBaseInfoEntity) {
        guideEntity = data
        gradeFirstGuideItemTv.text = data?.gradeName
    }

    fun setOnGradeGuideItemListener(listener: OnGradeGuideItemListener?) {
        guideListener = listener
    }

    fun applyStyle(alpha: Float, textSize: Int) {
        gradeFirstGuideItemTv.alpha = alpha
        gradeFirstGuideItemTv.setGonTextSize(textSize)
    }

    override fun onFocusGained() {//获得焦点时
        setBackgroundColor(TV_application.getInstance().colorFocus)
    }

    override fun onFocusLost() {
        // Color 0 is fully transparent, so losing focus clears the highlight instead of painting
        // another color.
        setBackgroundColor(0)
    }

    override fun onItemClick(): Boolean {
        if (guideEntity != null && guideListener != null) {
            guideListener?.onGuideItemClick(guideEntity!!)
        }
        // Returns true even when nothing was forwarded because the data or the listener is still
        // unset.
        return true
    }


    interface OnGradeGuideItemListener {
        fun onGuideItemClick(entity: MainPageBaseInfoEntity)
    }

}
