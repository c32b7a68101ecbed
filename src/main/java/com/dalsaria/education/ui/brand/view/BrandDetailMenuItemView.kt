/*
 * Draws one brand menu entry as a focusable tile whose look depends on focus and on the entity's
 * isSelect flag. The base view reports focus changes back through BaseFocusInterface. Gaining
 * focus gives the name a gradient pill. Losing it shows either accent-coloured text with a
 * gradient selection bar or plain white text.
 */
package com.dalsaria.education.ui.brand.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import com.dalsaria.education.R
import com.dalsaria.education.TV_application
import com.dalsaria.education.common.view.baseView.EduBaseView
import com.dalsaria.education.common.view.baseView.EduBaseView.BaseFocusInterface
import com.dalsaria.education.rxutil.hide
import com.dalsaria.education.rxutil.show
import com.dalsaria.education.util.DisplayUtil
import com.dalsaria.education.util.ShapeDrawables
import com.dalsaria.education.util.screen.ScreenAdapter
import com.renvenia.provider.dal.net.http.entity.brand.BrandDetailMenuEntity
import kotlinx.android.synthetic.main.brand_detail_menu_item.view.*

class BrandDetailMenuItemView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : EduBaseView(context, attrs, defStyleAttr), BaseFocusInterface {

    private var menuEntity: BrandDetailMenuEntity? = null

    init {
        isFocusableInTouchMode = true;
        // Registers this view to receive onFocusGained and onFocusLost from the base class.
        setKsBaseFocusInterface(this)
        setGonSize(240, 86)
        inflateView(R.layout.brand_detail_menu_item)
        // The selection bar's gradient is built once here; later code only changes whether it is
        // visible.
        brandDetailMenuSelect.background = ShapeDrawables.createGradient(ScreenAdapter.scaleWidth(2).toFloat(),
                GradientDrawable.Orientation.LEFT_RIGHT,
                TV_application.getInstance().colorStart
                , TV_application.getInstance().colorEnd)
    }

    override fun onFocusGained() {
        brandDetailMenuName.setTextColor(DisplayUtil.getColorById(R.color.white))

        brandDetailMenuName.background =
                ShapeDrawables.createGradient(ScreenAdapter.scaleWidth(14).toFloat(),
                        GradientDrawable.Orientation.LEFT_RIGHT,
                        TV_application.getInstance().colorStart
                        , TV_application.getInstance().colorEnd)

        // The bar is hidden while focused because the name's own gradient background already marks
        // the tile.
        brandDetailMenuSelect.hide()
    }

    override fun onFocusLost() {
        // isSelect is read only when focus leaves, so a changed entity shows its selected state
        // after the next focus change. With no entity, the tile is drawn as unselected.
        if (menuEntity != null && menuEntity!!.isSelect) {
            brandDetailMenuName.setTextColor(TV_application.getInstance().colorFocus)
            brandDetailMenuSelect.show()
        } else {
            brandDetailMenuName.setTextColor(DisplayUtil.getColorById(R.color.white))
            brandDetailMenuSelect.hide()
        }
        brandDetailMenuName.background = null
    }

    fun setData(data: BrandDetailMenuEntity) {
        menuEntity = data
        // Only the text updates here; the selected colours wait for the next focus loss.
        brandDetailMenuName.text = data.name
    }
}
