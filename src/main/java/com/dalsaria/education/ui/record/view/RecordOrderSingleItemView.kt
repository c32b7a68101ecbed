/*
 * A card for one paid order. setData fills six labelled text fields from a RecordOrderInfoEntity,
 * loads its picture and keeps the entity so a click can route to it. Focus on the card does not
 * restyle the card itself. Instead it passes the action button to FocusUtil and swaps the button's
 * flat rounded background for the application's start-to-end gradient, then restores the flat one
 * on loss. The button label depends on whether the order's end time is already in the past.
 */
package com.dalsaria.education.ui.record.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.TextView
import com.dalsaria.education.R
import com.dalsaria.education.TV_application
import com.dalsaria.education.common.view.baseView.EduBaseView
import com.dalsaria.education.common.view.leanback.common.FocusUtil
import com.dalsaria.education.image.ImageLoader
import com.dalsaria.education.util.DateUtils
import com.dalsaria.education.util.DisplayUtil
import com.dalsaria.education.util.FocusViewUtil
import com.dalsaria.education.util.ShapeDrawables
import com.dalsaria.education.util.screen.ScreenAdapter
import com.dalsaria.gonzalez.view.GonImageView
import com.renvenia.provider.dal.net.http.entity.record.RecordOrderInfoEntity
import com.renvenia.provider.support.router.Router
import java.util.Date

class RecordOrderSingleItemView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : EduBaseView(context, attrs, defStyleAttr), EduBaseView.BaseFocusInterface {

    init {
        inflateView(R.layout.item_rv_record_single_layout)
        setKsBaseFocusInterface(this)
        setGonSize(1400, 420)
        // The card and its button use the same solid color but different corner radii: 30 and 36,
        // each scaled to screen width.
        background = ShapeDrawables.createRoundedSolid(DisplayUtil.getColorById(R.color.color13EAE2), ScreenAdapter.scaleWidth(30).toFloat())
        findViewById<TextView>(R.id.itemRecordSingleWatchBt)!!.background = ShapeDrawables.createRoundedSolid(DisplayUtil.getColorById(R.color.color13EAE2), ScreenAdapter.scaleWidth(36).toFloat())
    }

    override fun onFocusGained() {
        // FocusUtil is given the button, not the card, so the focus effect lands on the button
        // alone.
        FocusUtil.focusIn(findViewById<TextView>(R.id.itemRecordSingleWatchBt)!!)
        findViewById<TextView>(R.id.itemRecordSingleWatchBt)!!.background = ShapeDrawables.createGradient(ScreenAdapter.scaleWidth(36).toFloat(), GradientDrawable.Orientation.LEFT_RIGHT, TV_application.getInstance().colorStart, TV_application.getInstance().colorEnd)
    }

    override fun onFocusLost() {
        FocusUtil.focusOut(findViewById<TextView>(R.id.itemRecordSingleWatchBt)!!)
        // Rebuilds the same drawable as init, so the idle look after focus loss matches the first
        // draw.
        findViewById<TextView>(R.id.itemRecordSingleWatchBt)!!.background = ShapeDrawables.createRoundedSolid(DisplayUtil.getColorById(R.color.color13EAE2), ScreenAdapter.scaleWidth(36).toFloat())
    }


    override fun dpadDown(): Boolean {
        // D-pad down is handed to FocusViewUtil, and its result is returned as this key's result.
        return FocusViewUtil.moveToLastWithDelta(this, 0)
    }

    override fun onItemClick(): Boolean {
        // orderInfo is null until setData runs, and Router then receives a null router info.
        // Returning true consumes the click either way.
        Router.route(context, orderInfo?.routerInfo)
        return true
    }

    /**
     * Written only by setData and read only by onItemClick.
     */
    private var orderInfo: RecordOrderInfoEntity? = null

    @SuppressLint("SetTextI18n")
    fun setData(entity: RecordOrderInfoEntity) {
        orderInfo = entity
        findViewById<TextView>(R.id.itemRecordSingleTitle)!!.text = "课程名称：${entity.goodsTitle}"
        findViewById<TextView>(R.id.itemRecordSingleOrderNo)!!.text = "订单编号：${entity.orderNo}"
        findViewById<TextView>(R.id.itemRecordSingleStartTime)!!.text = "付费时间：${entity.goodsStartTime}"
        findViewById<TextView>(R.id.itemRecordSingleEndTime)!!.text = "有效期至：${entity.goodsEndTime}"
        findViewById<TextView>(R.id.itemRecordSinglePayType)!!.text = "支付方式：${entity.orderPayType}"
        findViewById<TextView>(R.id.itemRecordSinglePrice)!!.text = "付费金额：${entity.orderPrice}元"
        ImageLoader.load(entity.image, findViewById<GonImageView>(R.id.itemRecordSinglePic)!!)
        // 已过期的订单显示续费
        if (entity.goodsEndTime!!.length > 0
                && DateUtils.parseDateTime(entity.goodsEndTime) != null
                && DateUtils.parseDateTime(entity.goodsEndTime)!!.time < Date().time) {
            findViewById<TextView>(R.id.itemRecordSingleWatchBt)!!.text = "去续费"
        } else {
            findViewById<TextView>(R.id.itemRecordSingleWatchBt)!!.text = "去观看"
        }
    }
}
