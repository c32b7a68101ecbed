/*
 * Shows a menu entry as a name plus a select-marker view tinted with the focus color. setData
 * stores the entity and calls initJoinPoints, which styles the name and marker from isSelect.
 * Focus paints the name's background with the focus color and hides the marker. Losing focus
 * clears that background and reruns initJoinPoints to restore the selection look.
 */
package com.dalsaria.education.ui.classify.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.dalsaria.education.R
import com.dalsaria.education.TV_application
import com.dalsaria.education.common.view.baseView.EduBaseView
import com.dalsaria.education.rxutil.hide
import com.dalsaria.education.rxutil.show
import com.dalsaria.education.util.DisplayUtil
import com.dalsaria.gonzalez.view.GonTextView
import com.dalsaria.gonzalez.view.GonView
import com.renvenia.provider.dal.net.http.entity.classify.ClassifyMenuEntity

class ClassifyMenuCommonView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : EduBaseView(context, attrs, defStyleAttr), EduBaseView.BaseFocusInterface {


    /**
     * Kept so onFocusLost can restore the selection styling after focus leaves.
     */
    private var data: ClassifyMenuEntity? = null

    fun setData(data: ClassifyMenuEntity) {
        this.data = data
        findViewById<TextView>(R.id.classifyMenuCommonName)!!.text = data.menuName
        initJoinPoints()
    }

    init {
        isFocusableInTouchMode = true
        setGonSize(300, 100)
        inflateView(R.layout.item_classify_common)
        setKsBaseFocusInterface(this)
        // The marker is tinted once here, and show/hide later change only its visibility.
        findViewById<GonView>(R.id.classifyMenuCommonSelect)!!.setBackgroundColor(TV_application.getInstance().colorFocus)
    }

    // Selected items get the focus color and a visible select marker
    private fun initJoinPoints() {

        // Null data counts as unselected, but non-null data must have a non-null isSelect.
        if (null != data && data!!.isSelect!!) {
            findViewById<TextView>(R.id.classifyMenuCommonName)!!.setTextColor(TV_application.getInstance().colorFocus)
            findViewById<GonView>(R.id.classifyMenuCommonSelect)!!.show()
        } else {
            findViewById<GonTextView>(R.id.classifyMenuCommonName)!!.setTextColor(DisplayUtil.getColorById(R.color.base_text_color))
            findViewById<GonView>(R.id.classifyMenuCommonSelect)!!.hide()
        }
    }

    override fun onFocusGained() {
        findViewById<GonTextView>(R.id.classifyMenuCommonName)!!.setTextColor(DisplayUtil.getColorById(R.color.base_text_color))
        // Only the name view's background is colored, not the whole item as in
        // ClassifyMenuFilterView.
        findViewById<TextView>(R.id.classifyMenuCommonName)!!.setBackgroundColor(TV_application.getInstance().colorFocus)
        findViewById<GonView>(R.id.classifyMenuCommonSelect)!!.hide()
    }

    override fun onFocusLost() {
        // ARGB 0 is fully transparent, which removes the focus highlight.
        findViewById<GonTextView>(R.id.classifyMenuCommonName)!!.setBackgroundColor(0x00000000)
        initJoinPoints()

    }


    /**
     * Always reports the click as handled without calling the base implementation.
     */
    override fun onItemClick(): Boolean {
        return true
    }


    /**
     * Changes only the text. The stored entity stays as it was, so later focus changes style from
     * whatever entity was set before, or as unselected if none was.
     */
    fun setData(menuName: String) {
        findViewById<TextView>(R.id.classifyMenuCommonName)!!.text = menuName

    }

}
