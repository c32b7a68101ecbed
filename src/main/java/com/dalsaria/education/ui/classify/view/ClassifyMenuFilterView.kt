/*
 * Shows a filter-menu entry in the same way as ClassifyMenuCommonView, but with its own layout. On
 * focus it fills the whole item's background with the focus color and hides the select marker.
 * Losing focus clears the background and lets initJoinPoints restore the marker and text color
 * from the stored entity's isSelect. There is no onItemClick override, so clicks go to
 * EduBaseView.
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

class ClassifyMenuFilterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : EduBaseView(context, attrs, defStyleAttr), EduBaseView.BaseFocusInterface {


    /**
     * Kept so onFocusLost can restore the selection styling.
     */
    private var data: ClassifyMenuEntity? = null

    fun setData(data: ClassifyMenuEntity) {
        this.data = data
        findViewById<TextView>(R.id.classifyMenuFilterName)!!.text = data.menuName
        initJoinPoints()
    }

    init {
        isFocusableInTouchMode = true
        setGonSize(300, 100)
        inflateView(R.layout.item_classify_menu_filter)
        setKsBaseFocusInterface(this)
        // The marker is tinted once, and only its visibility changes later.
        findViewById<GonView>(R.id.classifyMenuFilterSelect)!!.setBackgroundColor(TV_application.getInstance().colorFocus)
        
    }

    // Selected items get the focus color and a visible select marker
    private fun initJoinPoints() {

        // Null data counts as unselected, but a present entity must carry a non-null isSelect.
        if (null != data && data!!.isSelect!!) {
            findViewById<TextView>(R.id.classifyMenuFilterName)!!.setTextColor(TV_application.getInstance().colorFocus)
            findViewById<GonView>(R.id.classifyMenuFilterSelect)!!.show()
        } else {
            findViewById<GonTextView>(R.id.classifyMenuFilterName)!!.setTextColor(DisplayUtil.getColorById(R.color.base_text_color))
            findViewById<GonView>(R.id.classifyMenuFilterSelect)!!.hide()
        }
    }

    override fun onFocusGained() {
        findViewById<GonTextView>(R.id.classifyMenuFilterName)!!.setTextColor(DisplayUtil.getColorById(R.color.base_text_color))
        // Colors the whole view, so the transparent reset in onFocusLost clears it completely.
        setBackgroundColor(TV_application.getInstance().colorFocus)
        findViewById<GonView>(R.id.classifyMenuFilterSelect)!!.hide()
    }

    override fun onFocusLost() {
        setBackgroundColor(0x00000000)
        initJoinPoints()

    }


}
