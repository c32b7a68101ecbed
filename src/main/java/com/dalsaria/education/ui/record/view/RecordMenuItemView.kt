/*
 * A menu entry for the record screen whose single text view shows the entry name and is restyled
 * as focus comes and goes. setData should run first: it stores the entity that onFocusLost reads,
 * and it decides whether the entry can take focus at all. Gaining focus gives white text on a
 * left-to-right gradient built from the application's start and end colors. Losing focus removes
 * that background and sets the text to the focus color if the entity is marked selected, or to
 * grey if not.
 */
package com.dalsaria.education.ui.record.view

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.TextView
import com.dalsaria.education.R
import com.dalsaria.education.TV_application
import com.dalsaria.education.common.view.baseView.EduBaseView
import com.dalsaria.education.ui.record.model.RecordMenuEntity
import com.dalsaria.education.util.DisplayUtil
import com.dalsaria.education.util.ShapeDrawables
import com.dalsaria.education.util.screen.ScreenAdapter
import com.dalsaria.gonzalez.view.GonTextView

class RecordMenuItemView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : EduBaseView(context, attrs, defStyleAttr), EduBaseView.BaseFocusInterface {

    private var menuEntity: RecordMenuEntity? = null

    init {
        // Turning this on also makes the view focusable, until setData switches focus off for
        // entries with children.
        isFocusableInTouchMode = true
        setGonSize(260, 100)
        inflateView(R.layout.item_record_navi)

        // Registers this view as its own focus callback, so the two overrides below receive focus
        // changes.
        setKsBaseFocusInterface(this)
    }

    override fun onFocusGained() {
        isSelected = false
        findViewById<TextView>(R.id.recordMenuName)!!.setTextColor(DisplayUtil.getColorById(com.dalsaria.education.R.color.white))
        findViewById<TextView>(R.id.recordMenuName)!!.background = ShapeDrawables.createGradient(ScreenAdapter.scaleWidth(50).toFloat(), GradientDrawable.Orientation.LEFT_RIGHT, TV_application.getInstance().colorStart, TV_application.getInstance().colorEnd)
    }

    override fun onFocusLost() {
        // A null entity, before setData is called, falls through to the grey branch.
        if (menuEntity?.isSelect == true) {
            findViewById<TextView>(R.id.recordMenuName)!!.setTextColor(TV_application.getInstance().colorFocus)
        } else {
            findViewById<TextView>(R.id.recordMenuName)!!.setTextColor(DisplayUtil.getColorById(R.color.color7F7F7F))
        }
        findViewById<TextView>(R.id.recordMenuName)!!.background = null
    }

    fun setData(entity: RecordMenuEntity) {
        menuEntity = entity
        // Entries with children cannot take focus, which overrides the focusable state set in
        // init.
        isFocusable = !menuEntity!!.hasChild
        findViewById<TextView>(R.id.recordMenuName)!!.text = entity.name
        // Type "1" gets 40 bold and type "2" gets 32 normal. Any other type keeps the size and
        // typeface the text view already had, which may come from an entity bound earlier.
        when (entity.type) {
            "1" -> {
                findViewById<GonTextView>(R.id.recordMenuName)!!.setGonTextSize(40)
                findViewById<GonTextView>(R.id.recordMenuName)!!.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            }
            "2" -> {
                findViewById<GonTextView>(R.id.recordMenuName)!!.setGonTextSize(32)
                findViewById<GonTextView>(R.id.recordMenuName)!!.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            }
        }
    }

}
