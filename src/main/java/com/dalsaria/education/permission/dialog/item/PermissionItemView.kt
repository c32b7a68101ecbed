/*
 * A focusable rounded card that shows one permission's name and description. It registers itself
 * as its own focus callback: gaining focus turns the description white, switches to the focus
 * background and scales the card to 1.03, and losing focus restores the normal colors and scale.
 * Clicks go to an optional OnItemClickListener, and setData fills the two text fields.
 */
package com.dalsaria.education.permission.dialog.item

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.dalsaria.education.common.view.baseView.EduBaseView
import com.dalsaria.education.common.view.leanback.common.FocusUtil
import com.dalsaria.education.R
import com.dalsaria.education.ui.permission.model.PermissionInfoEntity
import com.dalsaria.education.util.DisplayUtil
import com.dalsaria.education.util.ShapeDrawables
import com.dalsaria.education.util.screen.ScaleUtil
import kotlinx.android.synthetic.main.item_permission_layout.view.*

class PermissionItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : EduBaseView(context, attrs), EduBaseView.BaseFocusInterface {

    init {
        setKsBaseFocusInterface(this)
        // The width is fixed at 860 and the height wraps the inflated content.
        setGonSize(860, ViewGroup.LayoutParams.WRAP_CONTENT)
        View.inflate(context, R.layout.item_permission_view, this)
        // The starting background must match the one onFocusLost restores, so the card looks the
        // same before and after it has had focus.
        background = ShapeDrawables.createRoundedSolid(DisplayUtil.getColorById(R.color.control_normal_bg), ScaleUtil.scaleWidth(20).toFloat())
    }

    override fun onFocusGained() {
        permissionItemDesc.setTextColor(DisplayUtil.getColorById(R.color.white))
        background = ShapeDrawables.createRoundedSolid(DisplayUtil.getColorById(R.color.focus_bg), ScaleUtil.scaleWidth(20).toFloat())
        FocusUtil.focusIn(this, 1.03f)
    }

    override fun onFocusLost() {
        permissionItemDesc.setTextColor(DisplayUtil.getColorById(R.color.text_normal))
        background = ShapeDrawables.createRoundedSolid(DisplayUtil.getColorById(R.color.control_normal_bg), ScaleUtil.scaleWidth(20).toFloat())
        FocusUtil.focusOut(this, 1.03f)
    }

    // Returns true even when no listener is set, so the click counts as handled either way.
    override fun onItemClick(): Boolean {
        listener?.onItemClick()
        return true
    }

    // Null until setOnPermissionItemViewListener is called; clicks before then do nothing.
    private var listener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick()
    }

    fun setData(data: PermissionInfoEntity) {
        permissionItemName.text = data.name
        permissionItemDesc.text = data.desc
    }

    fun setOnPermissionItemViewListener(listener: OnItemClickListener) {
        this.listener = listener
    }

}
