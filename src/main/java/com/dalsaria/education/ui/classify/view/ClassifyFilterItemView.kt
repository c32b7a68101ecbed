/*
 * Shows one filter option as a pill with the entity's name and switches it among three looks.
 * Focused gets a left-to-right gradient with white text. Selected but unfocused gets focus-colored
 * text on a rounded white_20 background. Otherwise it has white text and no background. The data
 * setter and onFocusLost both choose between the last two looks from isSelect, and onFocusGained
 * overrides them with the gradient. The layout is inflated in init, so it exists before the setter
 * or either focus callback looks up the name view.
 */
package com.dalsaria.education.ui.classify.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dalsaria.education.R
import com.dalsaria.education.TV_application
import com.dalsaria.education.common.view.baseView.EduBaseView
import com.dalsaria.education.util.DisplayUtil
import com.dalsaria.education.util.ShapeDrawables
import com.dalsaria.education.util.screen.ScreenAdapter
import com.dalsaria.gonzalez.view.GonTextView
import com.renvenia.provider.dal.net.http.entity.classify.ClassifyFilterEntity

class ClassifyFilterItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : EduBaseView(context, attrs, defStyleAttr), EduBaseView.BaseFocusInterface {

    /**
     * Setting the value needs a non-null entity with a non-null isSelect, because both are
     * dereferenced with !!.
     */
    var data: ClassifyFilterEntity? = null
        set(value) {
            field = value
            val itemClassifyFilterName = findViewById<GonTextView>(R.id.itemClassifyFilterName)!!
            itemClassifyFilterName.text = value!!.name
            // While the view is focused, only the text and field change, so the gradient stays.
            // onFocusLost later applies the selection style from the stored field.
            if (!hasFocus()) {
                if (value.isSelect!!) {
                    itemClassifyFilterName.setTextColor(TV_application.getInstance().colorFocus)
                    // The corner radius is 34 scaled through ScreenAdapter, the same radius used
                    // for the focus gradient.
                    setBackground(ShapeDrawables.createRoundedSolid(DisplayUtil.getColorById(R.color.white_20), ScreenAdapter.scaleWidth(34).toFloat()))
                } else {
                    itemClassifyFilterName.setTextColor(DisplayUtil.getColorById(R.color.white))
                    setBackground(null)
                }
            }
        }

    init {
        setKsBaseFocusInterface(this)
        // The width follows the text length, and the height is fixed at 60.
        setGonSize(ViewGroup.LayoutParams.WRAP_CONTENT, 60)
        View.inflate(context, R.layout.item_classify_filter, this)
    }

    override fun onFocusGained() {
        setBackground(ShapeDrawables.createGradient(ScreenAdapter.scaleWidth(34).toFloat(), GradientDrawable.Orientation.LEFT_RIGHT, TV_application.getInstance().colorStart, TV_application.getInstance().colorEnd))
        findViewById<GonTextView>(R.id.itemClassifyFilterName)!!.setTextColor(DisplayUtil.getColorById(R.color.white))
    }

    override fun onFocusLost() {
        data?.let {
            if (it.isSelect!!) {
                findViewById<TextView>(R.id.itemClassifyFilterName)!!.setTextColor(TV_application.getInstance().colorFocus)
                setBackground(ShapeDrawables.createRoundedSolid(DisplayUtil.getColorById(R.color.white_20), ScreenAdapter.scaleWidth(34).toFloat()))
            } else {
                findViewById<GonTextView>(R.id.itemClassifyFilterName)!!.setTextColor(DisplayUtil.getColorById(R.color.white))
                setBackground(null)
            }
        }
        ?: run {
            findViewById<GonTextView>(R.id.itemClassifyFilterName)!!.setTextColor(DisplayUtil.getColorById(R.color.white))
            setBackground(null)
        }
    }

    /**
     * Delegates to EduBaseView unchanged.
     */
    override fun onItemClick(): Boolean {
        return super.onItemClick()
    }

}
