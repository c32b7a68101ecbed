/*
 * A focusable price card: bindData fills in the current price, title, discount badge, description,
 * struck-through original price and selection mark from the entity. The focus callbacks restyle
 * the backgrounds and text colours, switching between a light unfocused scheme and a red focused
 * one. The unfocused styling set in init matches onFocusLost, so the card looks the same before
 * its first focus and after losing focus. When the description is visible, each focus change
 * reaches the description's child focus listener after 100 ms, and that listener turns horizontal
 * scrolling on or off. A click reports the position from the last bindData to the listener.
 */
package com.dalsaria.education.ui.pay.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.util.AttributeSet
import android.view.View
import com.dalsaria.education.R
import com.dalsaria.education.common.view.MarqueeTextView
import com.dalsaria.education.common.view.baseView.EduBaseView
import com.dalsaria.education.common.view.leanback.common.FocusUtil
import com.dalsaria.education.rxutil.hide
import com.dalsaria.education.rxutil.show
import com.dalsaria.education.util.DisplayUtil
import com.dalsaria.education.util.ShapeDrawables
import com.dalsaria.education.util.screen.ScreenAdapter
import com.dalsaria.gonzalez.GonScaler
import com.renvenia.provider.dal.net.http.entity.pay.PayVipPriceEntity
import kotlinx.android.synthetic.main.item_vip_pay_price.view.*

class VipPayPriceView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : EduBaseView(context, attrs, defStyleAttr), EduBaseView.BaseFocusInterface {

    private var listener: OnVipPayPriceItemListener? = null
    private var position = 0

    init {
        isFocusableInTouchMode = true
        setKsBaseFocusInterface(this)
        inflateView(R.layout.item_vip_pay_price)
        setGonSize(854, 172)

        itemVipPayPriceAllBg.background = ShapeDrawables.createRoundedSolid(DisplayUtil.getColorById(R.color.c_fbede2), ScreenAdapter.scaleWidth(14).toFloat())
        itemVipPayPriceLeftBg.background = ShapeDrawables.createCornerRadiiSolid(DisplayUtil.getColorById(R.color.c_fdf4ee), ScreenAdapter.scaleWidth(14).toFloat(), 0f, 0f, ScreenAdapter.scaleWidth(14).toFloat())
        // The right part has no background while unfocused; only onFocusGained paints a gradient
        // there.
        itemVipPayPriceRightBg.background = null
        // Assigning the flags replaces any flags the paint already had, leaving only
        // strike-through and anti-aliasing.
        itemVipPayOldPriceTv.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        itemVipPayPriceDisCount.background = ShapeDrawables.createStrokedSolid(
                ScreenAdapter.scaleWidth(1),
                DisplayUtil.getColorById(R.color.c_ff5454),
                DisplayUtil.getColorById(R.color.c_ff767a),
                ScreenAdapter.scaleWidth(4).toFloat()
        )
        // onFocusGained and onFocusLost later fetch this listener through childFocusListener, so
        // horizontal scrolling tracks the focus flag they pass in.
        itemVipPayPriceDes.setOnChildFocusListener(object : MarqueeTextView.OnChildFocusListener {
            override fun onChildFocus(isFocus: Boolean) {
                itemVipPayPriceDes.setHorizontallyScrolling(isFocus)
            }
        })
    }

    override fun onFocusGained() {
        itemVipPayPriceAllBg.background = null
        itemVipPayPriceLeftBg.background = ShapeDrawables.createCornerRadiiSolid(DisplayUtil.getColorById(R.color.c_ff5454), ScreenAdapter.scaleWidth(14).toFloat(), 0f, 0f, ScreenAdapter.scaleWidth(14).toFloat())
        itemVipPayPriceRightBg.background = ShapeDrawables.createCornerGradient(
                GradientDrawable.Orientation.LEFT_RIGHT,
                0f,
                ScreenAdapter.scaleWidth(14).toFloat(),
                ScreenAdapter.scaleWidth(14).toFloat(),
                0f,
                DisplayUtil.getColorById(R.color.c_fa333f),
                DisplayUtil.getColorById(R.color.c_ff5454)
        )
        itemVipPayPriceDisCount.background = ShapeDrawables.createRoundedSolid(DisplayUtil.getColorById(R.color.c_faf0fd), ScreenAdapter.scaleWidth(4).toFloat())
        itemVipPayCurPriceTv.setTextColor(DisplayUtil.getColorById(R.color.c_ffffff))
        itemVipPayOldPriceTv.setTextColor(DisplayUtil.getColorById(R.color.c_ffe4cd))
        itemVipPayPriceType.setTextColor(DisplayUtil.getColorById(R.color.c_ffffff))
        // The description is restyled only while visible, that is, only when the last bindData got
        // a non-empty priceDesc. The check reads visibility at focus time, so a card must be bound
        // before focus arrives for this branch to apply.
        if (itemVipPayPriceDes.visibility == View.VISIBLE) {
            itemVipPayPriceDes.setTextColor(DisplayUtil.getColorById(R.color.c_ffe4cd))
            // Each focus change creates a new Handler and posts a call that runs 100 ms later.
            // Calls are not cancelled, so quick focus changes deliver their true and false flags
            // in the order they were posted.
            itemVipPayPriceDes.childFocusListener?.let {
                Handler().postDelayed(
                        { it.onChildFocus(true) },
                        100
                )
            }
        }
        // Passes the scale argument 1.02f, the same value that onFocusLost passes to focusOut.
        FocusUtil.focusIn(this, 1.02f)
    }

    override fun onFocusLost() {
        itemVipPayPriceAllBg.background = ShapeDrawables.createRoundedSolid(DisplayUtil.getColorById(R.color.c_fbede2), ScreenAdapter.scaleWidth(14).toFloat())
        itemVipPayPriceLeftBg.background = ShapeDrawables.createCornerRadiiSolid(DisplayUtil.getColorById(R.color.c_fdf4ee), ScreenAdapter.scaleWidth(14).toFloat(), 0f, 0f, ScreenAdapter.scaleWidth(14).toFloat())
        itemVipPayPriceRightBg.background = null
        itemVipPayPriceDisCount.background = ShapeDrawables.createStrokedSolid(
                ScreenAdapter.scaleWidth(1),
                DisplayUtil.getColorById(R.color.c_ff5454),
                DisplayUtil.getColorById(R.color.c_ff767a),
                ScreenAdapter.scaleWidth(4).toFloat()
        )
        itemVipPayCurPriceTv.setTextColor(DisplayUtil.getColorById(R.color.c_ff5454))
        itemVipPayOldPriceTv.setTextColor(DisplayUtil.getColorById(R.color.c_f6bfbf))
        itemVipPayPriceType.setTextColor(DisplayUtil.getColorById(R.color.c_f5ba99))
        if (itemVipPayPriceDes.visibility == View.VISIBLE) {
            itemVipPayPriceDes.setTextColor(DisplayUtil.getColorById(R.color.c_f6bfbf))
            itemVipPayPriceDes.childFocusListener?.let {
                Handler().postDelayed(
                        { it.onChildFocus(false) },
                        100
                )
            }
        }
        FocusUtil.focusOut(this, 1.02f)
    }

    override fun onItemClick(): Boolean {
        listener?.onItemSelected(position)
        return true
    }

    fun setOnVipPayPriceItemListener(listener: OnVipPayPriceItemListener?) {
        this.listener = listener
    }

    @SuppressLint("SetTextI18n")
    fun bindData(entity: PayVipPriceEntity, position: Int) {
        // present_price and original_price must both be non-null, or the !! casts throw
        // NullPointerException. They must also be numeric text, or toFloat throws
        // NumberFormatException.
        this.position = position
        itemVipPayCurPriceTv.text = formatPrice(entity.present_price!!)
        itemVipPayPriceType.text = entity.title

        if (entity.priceDiscount.isNullOrEmpty()) itemVipPayPriceDisCount.hide() else {
            itemVipPayPriceDisCount.show()
            itemVipPayPriceDisCount.text = entity.priceDiscount
        }

        if (entity.priceDesc.isNullOrEmpty()) itemVipPayPriceDes.hide() else {
            itemVipPayPriceDes.show()
            itemVipPayPriceDes.text = entity.priceDesc
        }

        // The old price shows only when it is strictly higher: present "68" and original "98" give
        // 68 < 98, so it is shown, while equal prices hide it.
        if (entity.present_price!!.toFloat() < entity.original_price!!.toFloat()) {
            itemVipPayOldPriceTv.show()
            itemVipPayOldPriceTv.text = "原价${entity.original_price}元"
        } else {
            itemVipPayOldPriceTv.hide()
        }
        // Unlike the category tile, this mark does not depend on focus, and neither focus callback
        // changes it.
        if (entity.isSelect) {
            itemVipPayPriceSelectIv.show()
        } else {
            itemVipPayPriceSelectIv.hide()
        }
    }

    // Example: "68" becomes "68元" with index 2. Characters 0 to 1 get the size from
    // scaleWidth(60), and character 2 gets the size from scaleWidth(28).
    private fun formatPrice(price: String): SpannableString {
        val formatPrice = "${price}元"
        // Because the suffix was just appended, the index equals price.length unless price itself
        // already contains that character.
        val index: Int = formatPrice.indexOf("元")
        val priceSpan = SpannableString(formatPrice)
        priceSpan.setSpan(
                AbsoluteSizeSpan(GonScaler.getInstance().scaleWidth(60)),
                0,
                index,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        priceSpan.setSpan(
                AbsoluteSizeSpan(GonScaler.getInstance().scaleWidth(28)),
                index,
                index + 1,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return priceSpan
    }

    interface OnVipPayPriceItemListener {
        fun onItemSelected(position: Int)
    }
}
