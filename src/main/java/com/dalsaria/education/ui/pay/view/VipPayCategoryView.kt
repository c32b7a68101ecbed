/*
 * A focusable tile for one VIP category: bindData stores the entity and position and loads its
 * image, the focus callbacks swap the background between a rounded solid fill and a left-to-right
 * gradient, and a click reports the stored position to the listener. The selection mark shows only
 * when the category's isSelect is true and the view is not focused. bindData and onFocusLost both
 * apply that rule, and onFocusGained always hides the mark.
 */
package com.dalsaria.education.ui.pay.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import com.dalsaria.education.R
import com.dalsaria.education.common.view.baseView.EduBaseView
import com.dalsaria.education.common.view.leanback.common.FocusUtil
import com.dalsaria.education.rxutil.hide
import com.dalsaria.education.rxutil.show
import com.dalsaria.education.util.DisplayUtil
import com.dalsaria.education.util.ShapeDrawables
import com.dalsaria.education.image.ImageLoader
import com.dalsaria.education.util.screen.ScreenAdapter
import com.renvenia.provider.dal.net.http.entity.pay.PayVipCategoryEntity
import kotlinx.android.synthetic.main.item_vip_pay_category.view.*

class VipPayCategoryView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : EduBaseView(context, attrs, defStyleAttr), EduBaseView.BaseFocusInterface {

    // Set through setOnVipPayCategoryItemListener; while it is null, clicks are still consumed but
    // no one is told.
    private var listener: OnVipPayCategoryItemListener? = null
    // Null until bindData runs, so an onFocusLost before binding treats the item as unselected and
    // hides the mark.
    private var category: PayVipCategoryEntity? = null
    // Index reported on click; it stays 0 until bindData is called.
    private var position = 0

    init {
        isFocusableInTouchMode = true
        setKsBaseFocusInterface(this)
        inflateView(R.layout.item_vip_pay_category)
        setGonSize(240, 84)
        background = ShapeDrawables.createRoundedSolid(DisplayUtil.getColorById(R.color.c_fbede2), ScreenAdapter.scaleWidth(14).toFloat())
    }

    override fun onFocusGained() {
        background = ShapeDrawables.createGradient(
                ScreenAdapter.scaleWidth(10).toFloat(),
                GradientDrawable.Orientation.LEFT_RIGHT,
                DisplayUtil.getColorById(R.color.c_fa333f),
                DisplayUtil.getColorById(R.color.c_ff5454))
        FocusUtil.focusIn(this)
        itemVipPayCategorySelectIv.hide()
    }

    override fun onFocusLost() {
        background = ShapeDrawables.createRoundedSolid(DisplayUtil.getColorById(R.color.c_fbede2), ScreenAdapter.scaleWidth(14).toFloat())
        FocusUtil.focusOut(this)
        if (category?.isSelect == true) {
            itemVipPayCategorySelectIv.show()
        } else {
            itemVipPayCategorySelectIv.hide()
        }
    }

    // Returns true whether or not a listener is set, so the click always counts as handled here.
    override fun onItemClick(): Boolean {
        listener?.onItemSelected(position)
        return true
    }

    fun setOnVipPayCategoryItemListener(listener: OnVipPayCategoryItemListener?) {
        this.listener = listener
    }

    fun bindData(category: PayVipCategoryEntity, position: Int) {
        this.category = category
        this.position = position

        // A focused view never shows the mark, which matches onFocusGained, so rebinding a focused
        // item keeps the mark hidden until focus leaves.
        if (hasFocus() || !category.isSelect) {
            itemVipPayCategorySelectIv.hide()
        } else {
            itemVipPayCategorySelectIv.show()
        }
        ImageLoader.load(category.image, itemVipPayCategoryIv)
    }

    interface OnVipPayCategoryItemListener {
        fun onItemSelected(position: Int)
    }
}
