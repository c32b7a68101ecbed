/*
 * A focusable price card for VIP payment options, built from a fixed layout whose backgrounds and
 * text colors switch between an unfocused and a focused look. init paints the unfocused
 * backgrounds. onFocusGained repaints the card for focus, and onFocusLost restores what init set
 * plus the unfocused text colors, so the two must be changed together. bind fills the card from a
 * price entity and stores its position, which onItemClick later passes to the registered listener.
 * The description marquee is started and stopped through its child focus listener, 100 ms after
 * each focus change.
 */
package com.dalsaria.education.ui.pay.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.os.Handler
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
import com.dalsaria.gonzalez.view.GonImageView
import com.dalsaria.gonzalez.view.GonTextView
import com.dalsaria.gonzalez.view.GonView
import com.renvenia.provider.dal.net.http.entity.pay.PayVipPriceEntity

/**
 * Implements EduBaseView.BaseFocusInterface and passes itself to setKsBaseFocusInterface in init,
 * which is what ties the three overrides below to this instance.
 */
class VipPayPriceView2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    EduBaseView(context, attrs, defStyleAttr), EduBaseView.BaseFocusInterface {

    private var listener: VipPayPriceListener? = null
    /**
     * Index reported by onItemClick; it stays 0 until bind is called, so a click before binding
     * reports 0.
     */
    private var position = 0

    init {
        isFocusableInTouchMode = true
        setKsBaseFocusInterface(this)
        inflateView(R.layout.item_vip_pay_price)
        setGonSize(1114, 172)
        val itemVipPayPriceAllBg = findViewById<GonView>(R.id.itemVipPayPriceAllBg)!!
        itemVipPayPriceAllBg.background = ShapeDrawables.createRoundedSolid(
            DisplayUtil.getColorById(R.color.grade_guide_gradient_center), ScreenAdapter.scaleWidth(14).toFloat()
        )
        val itemVipPayPriceLeftBg = findViewById<GonView>(R.id.itemVipPayPriceLeftBg)!!
        // Only the first and last radius arguments are non-zero, so the left strip rounds on one
        // side only. The focused right gradient uses the middle two, so together they match the
        // outline of the card, which is rounded at 14 scaled units.
        itemVipPayPriceLeftBg.background = ShapeDrawables.createCornerRadiiSolid(
            DisplayUtil.getColorById(R.color.pay_button_bg), ScreenAdapter.scaleWidth(14).toFloat(), 0f, 0f, ScreenAdapter.scaleWidth(14).toFloat()
        )
        val itemVipPayPriceRightBg = findViewById<GonView>(R.id.itemVipPayPriceRightBg)!!
        // The right strip has no background while unfocused; only onFocusGained paints its
        // gradient.
        itemVipPayPriceRightBg.setBackground(null)
        val itemVipPayOldPriceTv = findViewById<GonTextView>(R.id.itemVipPayOldPriceTv)!!
        // original price is shown struck through
        itemVipPayOldPriceTv.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        val itemVipPayPriceDisCount = findViewById<GonTextView>(R.id.itemVipPayPriceDisCount)!!
        itemVipPayPriceDisCount.background = ShapeDrawables.createStrokedSolid(
            ScreenAdapter.scaleWidth(1),
            DisplayUtil.getColorById(R.color.pay_red),
            DisplayUtil.getColorById(R.color.pay_discount_bg),
            ScreenAdapter.scaleWidth(4).toFloat()
        )
        // This listener is the one later fetched through childFocusListener in the focus handlers.
        // It toggles horizontal scrolling, so the marquee only scrolls while the card is focused.
        findViewById<MarqueeTextView>(R.id.itemVipPayPriceDes)!!.setOnChildFocusListener(object : MarqueeTextView.OnChildFocusListener {
            override fun onChildFocus(hasFocus: Boolean) {
                findViewById<MarqueeTextView>(R.id.itemVipPayPriceDes)!!.setHorizontallyScrolling(hasFocus)
            }
        })
    }

    override fun onFocusGained() {
        val itemVipPayPriceAllBg = findViewById<GonView>(R.id.itemVipPayPriceAllBg)!!
        // The whole-card background is removed on focus so that the colored left and right strips
        // form the card's look instead.
        itemVipPayPriceAllBg.setBackground(null)
        val itemVipPayPriceLeftBg = findViewById<GonView>(R.id.itemVipPayPriceLeftBg)!!
        itemVipPayPriceLeftBg.background = ShapeDrawables.createCornerRadiiSolid(
            DisplayUtil.getColorById(R.color.pay_red),
            ScreenAdapter.scaleWidth(14).toFloat(),
            0f,
            0f,
            ScreenAdapter.scaleWidth(14).toFloat()
        )
        val itemVipPayPriceRightBg = findViewById<GonView>(R.id.itemVipPayPriceRightBg)!!
        itemVipPayPriceRightBg.background = ShapeDrawables.createCornerGradient(
            GradientDrawable.Orientation.LEFT_RIGHT,
            0f,
            ScreenAdapter.scaleWidth(14).toFloat(),
            ScreenAdapter.scaleWidth(14).toFloat(),
            0f,
            DisplayUtil.getColorById(R.color.pay_gradient_start),
            DisplayUtil.getColorById(R.color.pay_red)
        )
        val itemVipPayPriceDisCount = findViewById<GonTextView>(R.id.itemVipPayPriceDisCount)!!
        itemVipPayPriceDisCount.background = ShapeDrawables.createRoundedSolid(
            DisplayUtil.getColorById(R.color.pay_discount_focused_bg),
            ScreenAdapter.scaleWidth(4).toFloat()
        )
        findViewById<GonTextView>(R.id.itemVipPayCurPriceTv)!!.setTextColor(DisplayUtil.getColorById(R.color.pay_text_focused))
        findViewById<GonTextView>(R.id.itemVipPayOldPriceTv)!!.setTextColor(DisplayUtil.getColorById(R.color.pay_text_focused_light))
        findViewById<GonTextView>(R.id.itemVipPayPriceType)!!.setTextColor(DisplayUtil.getColorById(R.color.pay_text_focused))
        // A hidden description (null or empty priceDesc in bind) keeps its colors and is never
        // scrolled.
        if (findViewById<MarqueeTextView>(R.id.itemVipPayPriceDes)!!.visibility == View.VISIBLE) {
            findViewById<MarqueeTextView>(R.id.itemVipPayPriceDes)!!.setTextColor(DisplayUtil.getColorById(R.color.pay_text_focused_light))
            // start the description marquee after a short delay
            findViewById<MarqueeTextView>(R.id.itemVipPayPriceDes)!!.childFocusListener?.let {
                // Both focus handlers post with the same 100 ms delay and never cancel, so after a
                // quick focus-in then focus-out the runnables run in posting order and the last
                // one, clear, wins.
                Handler().postDelayed(ChildFocusSetRunnable(it), 100)
            }
        }
        // onFocusLost calls focusOut with the same 1.03f; change both values together.
        FocusUtil.focusIn(this, 1.03f)
    }

    override fun onFocusLost() {
        val itemVipPayPriceAllBg = findViewById<GonView>(R.id.itemVipPayPriceAllBg)!!
        itemVipPayPriceAllBg.background = ShapeDrawables.createRoundedSolid(
            DisplayUtil.getColorById(R.color.grade_guide_gradient_center), ScreenAdapter.scaleWidth(14).toFloat()
        )
        val itemVipPayPriceLeftBg = findViewById<GonView>(R.id.itemVipPayPriceLeftBg)!!
        itemVipPayPriceLeftBg.background = ShapeDrawables.createCornerRadiiSolid(
            DisplayUtil.getColorById(R.color.pay_button_bg), ScreenAdapter.scaleWidth(14).toFloat(), 0f, 0f, ScreenAdapter.scaleWidth(14).toFloat()
        )
        val itemVipPayPriceRightBg = findViewById<GonView>(R.id.itemVipPayPriceRightBg)!!
        itemVipPayPriceRightBg.setBackground(null)
        val itemVipPayPriceDisCount = findViewById<GonTextView>(R.id.itemVipPayPriceDisCount)!!
        itemVipPayPriceDisCount.background = ShapeDrawables.createStrokedSolid(
            ScreenAdapter.scaleWidth(1),
            DisplayUtil.getColorById(R.color.pay_red),
            DisplayUtil.getColorById(R.color.pay_discount_bg),
            ScreenAdapter.scaleWidth(4).toFloat()
        )
        findViewById<GonTextView>(R.id.itemVipPayCurPriceTv)!!.setTextColor(DisplayUtil.getColorById(R.color.pay_red))
        findViewById<GonTextView>(R.id.itemVipPayOldPriceTv)!!.setTextColor(DisplayUtil.getColorById(R.color.pay_text_old))
        findViewById<GonTextView>(R.id.itemVipPayPriceType)!!.setTextColor(DisplayUtil.getColorById(R.color.pay_text_normal))
        if (findViewById<MarqueeTextView>(R.id.itemVipPayPriceDes)!!.visibility == View.VISIBLE) {
            findViewById<MarqueeTextView>(R.id.itemVipPayPriceDes)!!.setTextColor(DisplayUtil.getColorById(R.color.pay_text_old))
            // stop the description marquee after a short delay
            findViewById<MarqueeTextView>(R.id.itemVipPayPriceDes)!!.childFocusListener?.let {
                Handler().postDelayed(ChildFocusClearRunnable(it), 100)
            }
        }
        FocusUtil.focusOut(this, 1.03f)
    }

    /**
     * Always reports the click as handled, even when no listener is set and nothing is notified.
     */
    override fun onItemClick(): Boolean {
        listener?.onPriceSelected(position)
        return true
    }

    @SuppressLint("SetTextI18n")
    fun bind(entity: PayVipPriceEntity, position: Int) {
        this.position = position
        // present_price and original_price must be non-null, and below both must parse as floats;
        // otherwise bind throws.
        findViewById<GonTextView>(R.id.itemVipPayCurPriceTv)!!.text = formatPrice(entity.present_price!!)
        findViewById<GonTextView>(R.id.itemVipPayPriceType)!!.text = entity.title
        // A null or empty discount hides the badge rather than showing empty text.
        if (entity.priceDiscount.isNullOrEmpty()) {
            findViewById<GonTextView>(R.id.itemVipPayPriceDisCount)!!.hide()
        } else {
            findViewById<GonTextView>(R.id.itemVipPayPriceDisCount)!!.show()
            findViewById<GonTextView>(R.id.itemVipPayPriceDisCount)!!.text = entity.priceDiscount
        }

        if (entity.priceDesc.isNullOrEmpty()) {
            findViewById<MarqueeTextView>(R.id.itemVipPayPriceDes)!!.hide()
        } else {
            findViewById<MarqueeTextView>(R.id.itemVipPayPriceDes)!!.show()
            findViewById<MarqueeTextView>(R.id.itemVipPayPriceDes)!!.text = entity.priceDesc
        }
        // The old price appears only when it is strictly higher. For example, present "19.9"
        // against original "30" shows the struck-through label, while equal prices hide it.
        if ((entity.present_price!!.toFloat() < entity.original_price!!.toFloat())) {
            findViewById<GonTextView>(R.id.itemVipPayOldPriceTv)!!.show()
            findViewById<GonTextView>(R.id.itemVipPayOldPriceTv)!!.text = "原价${entity.original_price}元"
        } else {
            findViewById<GonTextView>(R.id.itemVipPayOldPriceTv)!!.hide()
        }

        // The check icon reflects isSelect only at bind time; a selection change needs another
        // bind to show.
        if (entity.isSelect) {
            findViewById<GonImageView>(R.id.itemVipPayPriceSelectIv)!!.show()
        } else {
            findViewById<GonImageView>(R.id.itemVipPayPriceSelectIv)!!.hide()
        }
    }

    // large digits followed by a smaller currency sign
    private fun formatPrice(s: String): SpannableString {
        val string = "${s}元"
        val endIndex = string.indexOf("元")
        val spannableString = SpannableString(string)
        // The false flag makes AbsoluteSizeSpan treat the size as pixels, which GonScaler has
        // already scaled from its design height.
        spannableString.setSpan(AbsoluteSizeSpan(com.dalsaria.gonzalez.GonScaler.getInstance().scaleHeight(60), false), 0, endIndex, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(AbsoluteSizeSpan(com.dalsaria.gonzalez.GonScaler.getInstance().scaleHeight(28), false), endIndex, endIndex + 1, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE)
        return spannableString
    }

    /**
     * Passing null stops clicks from being reported but still lets onItemClick return true.
     */
    fun setOnVipPayPriceItemListener(listener: VipPayPriceListener?) {
        this.listener = listener
    }

    interface VipPayPriceListener {
        fun onPriceSelected(position: Int)
    }

    /**
     * Holds only the listener, so the posted delay keeps the marquee listener, not the whole card
     * view, referenced until it runs.
     */
    private class ChildFocusClearRunnable(private val listener: MarqueeTextView.OnChildFocusListener) : Runnable {
        override fun run() {
            listener.onChildFocus(false)
        }
    }

    /**
     * Counterpart of ChildFocusClearRunnable, posted by onFocusGained to turn scrolling on.
     */
    private class ChildFocusSetRunnable(private val listener: MarqueeTextView.OnChildFocusListener) : Runnable {
        override fun run() {
            listener.onChildFocus(true)
        }
    }
}
