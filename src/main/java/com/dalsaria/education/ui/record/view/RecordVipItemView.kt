/*
 * A membership order card that fills six labelled text fields from a RecordOrderInfoEntity. Unlike
 * the single-order card, it keeps no reference to the entity and defines no click handling. On
 * focus gain and loss, the whole card is passed to FocusUtil with the same 1.05f argument. D-pad
 * down is delegated to FocusViewUtil.
 */
package com.dalsaria.education.ui.record.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.dalsaria.education.R
import com.dalsaria.education.common.view.baseView.EduBaseView
import com.dalsaria.education.common.view.leanback.common.FocusUtil
import com.dalsaria.education.util.DisplayUtil
import com.dalsaria.education.util.FocusViewUtil
import com.dalsaria.education.util.ShapeDrawables
import com.dalsaria.education.util.screen.ScreenAdapter
import com.renvenia.provider.dal.net.http.entity.record.RecordOrderInfoEntity

class RecordVipItemView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : EduBaseView(context, attrs, defStyleAttr), EduBaseView.BaseFocusInterface {
    init {
        inflateView(R.layout.item_rv_record_vip_layout)
        setKsBaseFocusInterface(this)
        setGonSize(1400, 360)
        // Uses the same fill color as the order card, with a smaller corner radius of 14 scaled to
        // width.
        background = ShapeDrawables.createRoundedSolid(DisplayUtil.getColorById(R.color.color13EAE2), ScreenAdapter.scaleWidth(14).toFloat())
    }

    override fun onFocusGained() {
        // focusOut must be given the same 1.05f, so that losing focus undoes what gaining focus
        // did.
        FocusUtil.focusIn(this, 1.05f)
    }

    override fun onFocusLost() {
        FocusUtil.focusOut(this, 1.05f)
    }

    override fun dpadDown(): Boolean {
        return FocusViewUtil.moveToLastWithDelta(this, 0)
    }

    @SuppressLint("SetTextI18n")
    fun setData(entity: RecordOrderInfoEntity) {
        findViewById<TextView>(R.id.itemPayRecordVipName)!!.text = "会员类型：${entity.goodsTitle}"
        // The end time is shown as is, with no expiry check like the one on the order card.
        findViewById<TextView>(R.id.itemPayRecordVipDate)!!.text = "会员有效期：${entity.goodsEndTime}"
        findViewById<TextView>(R.id.itemPayRecordOrderId)!!.text = "订单编号：${entity.orderNo}"
        findViewById<TextView>(R.id.itemPayRecordOrderTime)!!.text = "订单时间：${entity.goodsStartTime}"
        findViewById<TextView>(R.id.itemPayRecordOrderType)!!.text = "支付方式：${entity.orderPayType}"
        // The price is printed without the unit suffix that the order card appends.
        findViewById<TextView>(R.id.itemPayRecordOrderPrice)!!.text = "付费金额：${entity.orderPrice}"

    }
}
