/*
 * A focusable card for one setting option. bindItem stores the model and the row type and updates
 * the name text and the selected marker. Focus changes swap the rounded background between the
 * app's focus color and the default color. A click reports the item through SettingItemListener.
 * onItemClick reads the stored item and rowType, so bindItem must run before a click can reach the
 * listener.
 */
package com.dalsaria.education.ui.setting.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.dalsaria.education.R
import com.dalsaria.education.TV_application
import com.dalsaria.education.common.view.baseView.EduBaseView
import com.dalsaria.education.rxutil.hide
import com.dalsaria.education.rxutil.show
import com.dalsaria.education.ui.setting.model.SettingItemModel
import com.dalsaria.education.util.DisplayUtil
import com.dalsaria.education.util.FocusViewUtil
import com.dalsaria.education.util.ShapeDrawables
import com.dalsaria.education.util.screen.ScreenAdapter
import com.dalsaria.gonzalez.view.GonTextView

class SettingItemView @JvmOverloads constructor(context: Context
                                                , attrs: AttributeSet? = null
                                                , defStyleAttr: Int = 0) : EduBaseView(context
        , attrs
        , defStyleAttr), EduBaseView.BaseFocusInterface {

    private var item: SettingItemModel? = null
    private var rowType: String? = null

    interface SettingItemListener {
        /**
         * 设置被改变的回调。
         */
        fun onItemSelected(rowType: String, item: SettingItemModel)
    }

    private var listener: SettingItemListener? = null

    init {
        setKsBaseFocusInterface(this)
        setBackground(ShapeDrawables.createRoundedSolid(
                DisplayUtil.getColorById(R.color.select_item_def_color),
                ScreenAdapter.scaleWidth(10).toFloat())
        )
        // bindItem and setName depend on the ids this layout supplies, and findViewById with !!
        // throws if any of them is missing.
        View.inflate(context, R.layout.view_setting_item, this)
    }

    fun bindItem(item: SettingItemModel, rowType: String?) {
        this.item = item
        this.rowType = rowType
        val textView = findViewById<GonTextView>(R.id.itemSettingItemName)!!
        textView.text = item.name
        // Both branches set the marker's visibility, so a recycled view never keeps a stale check
        // mark from an earlier item.
        if (item.isSelect) {
            findViewById<View>(R.id.itemSettingSelectIv)!!.show()
        } else {
            findViewById<View>(R.id.itemSettingSelectIv)!!.hide()
        }
    }

    override fun onFocusGained() {
        setBackground(ShapeDrawables.createRoundedSolid(
                TV_application.getInstance().colorFocus,
                ScreenAdapter.scaleWidth(10).toFloat())
        )
    }

    override fun onFocusLost() {
        setBackground(ShapeDrawables.createRoundedSolid(
                DisplayUtil.getColorById(R.color.select_item_def_color),
                ScreenAdapter.scaleWidth(10).toFloat())
        )
    }

    override fun dpadLeft(): Boolean {
        return FocusViewUtil.isFirstItem(this)
    }

    override fun dpadRight(): Boolean {
        return FocusViewUtil.moveToPrevious(this)
    }

    override fun onItemClick(): Boolean {
        // Every path returns true. Clicking before any bind, or on the item already selected, does
        // nothing. Only a change of selection reaches the listener, and only when both a listener
        // and a row type are set.
        if (item == null || item!!.isSelect)
            return true

        if (listener != null && rowType != null) {
            listener!!.onItemSelected(rowType!!, item as SettingItemModel)
        }
        return true
    }

    fun setOnSettingItemListener(listener: SettingItemListener?) {
        this.listener = listener
    }

    fun setName(name: String) {
        val textView = findViewById<GonTextView>(R.id.itemSettingItemName)!!
        textView.text = name
    }
}
