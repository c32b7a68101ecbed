/*
 * Renders one focusable menu entry with a label and a selection marker, restyled by hand on each
 * focus change. The view passes itself as the BaseFocusInterface it implements. Gaining focus
 * switches to a gradient background with black text and hides the marker. Losing focus restores
 * the dark background and white text, then initJoinPoints re-derives the marker from the stored
 * grade. Only setData(grade) updates the marker; the plain-text overload changes just the label.
 */
package com.dalsaria.education.ui.pay.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.dalsaria.education.R
import com.dalsaria.education.common.view.baseView.EduBaseView
import com.dalsaria.education.common.view.leanback.common.FocusUtil
import com.dalsaria.education.R.color
import com.dalsaria.education.rxutil.hide
import com.dalsaria.education.rxutil.show
import com.dalsaria.education.util.DisplayUtil
import com.dalsaria.education.util.ShapeDrawables
import com.dalsaria.education.util.screen.ScreenAdapter
import com.dalsaria.gonzalez.view.GonTextView
import com.dalsaria.gonzalez.view.GonView
import com.renvenia.provider.dal.net.http.entity.main.grade.UserGradeEntity

class GradeMenuItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : EduBaseView(context, attrs, defStyleAttr), EduBaseView.BaseFocusInterface {

    /**
     * Last grade passed to setData; while it is null the marker stays hidden.
     */
    private var grade: UserGradeEntity? = null

    init {
        isFocusableInTouchMode = true
        setGonSize(220, 84)
        inflateView(R.layout.item_common_menu)

        setKsBaseFocusInterface(this)

        findViewById<GonTextView>(R.id.classifyMenuCommonName)!!.setTextColor(DisplayUtil.getColorById(color.white))
        background = ShapeDrawables.createRoundedBackground(DisplayUtil.getColorById(R.color.black_62))

        // The marker gets a pink fill with only two of its corners rounded, at 14 scaled width
        // units.
        findViewById<GonView>(R.id.classifyMenuCommonSelect)!!.background = ShapeDrawables.createCornerRadiiSolid(
                DisplayUtil.getColorById(R.color.pink), 0f, ScreenAdapter.scaleWidth(14).toFloat(), ScreenAdapter.scaleWidth(14).toFloat(), 0f
        )
    }

    private fun initJoinPoints() {
        // The marker is shown only when a grade is set and flagged selected; the label is white in
        // both branches.
        if (grade != null && grade!!.isSelected) {
            findViewById<GonTextView>(R.id.classifyMenuCommonName)!!.setTextColor(DisplayUtil.getColorById(color.white))
            findViewById<GonView>(R.id.classifyMenuCommonSelect)!!.show()
        } else {
            findViewById<GonTextView>(R.id.classifyMenuCommonName)!!.setTextColor(DisplayUtil.getColorById(color.white))
            findViewById<GonView>(R.id.classifyMenuCommonSelect)!!.hide()
        }
    }

    override fun onFocusGained() {
        background = ShapeDrawables.createTopLeftGradient(DisplayUtil.getColorById(R.color.yellow),
                DisplayUtil.getColorById(R.color.pink),
                ScreenAdapter.scaleWidth(14).toFloat(),
                ScreenAdapter.scaleWidth(14).toFloat(),
                ScreenAdapter.scaleWidth(14).toFloat(),
                ScreenAdapter.scaleWidth(14).toFloat())

        findViewById<GonTextView>(R.id.classifyMenuCommonName)!!.setTextColor(DisplayUtil.getColorById(R.color.black))
        // Hidden while focused; onFocusLost shows it again through initJoinPoints if the grade is
        // selected.
        findViewById<GonView>(R.id.classifyMenuCommonSelect)!!.hide()
        FocusUtil.focusIn(this)
    }

    override fun onFocusLost() {
        background = ShapeDrawables.createRoundedBackground(DisplayUtil.getColorById(R.color.black_62))
        findViewById<GonTextView>(R.id.classifyMenuCommonName)!!.setTextColor(DisplayUtil.getColorById(color.white))
        // Sets the label's own background to fully transparent.
        findViewById<GonTextView>(R.id.classifyMenuCommonName)!!.setBackgroundColor(0x00000000)
        FocusUtil.focusOut(this)
        initJoinPoints()
    }

    /**
     * Returns true for every click and does nothing else.
     */
    override fun onItemClick(): Boolean {
        return true
    }

    fun setData(grade: UserGradeEntity) {
        this.grade = grade
        findViewById<TextView>(R.id.classifyMenuCommonName)!!.text = grade.title
        initJoinPoints()
    }

    /**
     * Sets only the label; the stored grade and the marker keep their current state.
     */
    fun setData(text: String?) {
        findViewById<TextView>(R.id.classifyMenuCommonName)!!.text = text
    }
}
