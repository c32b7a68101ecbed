/*
 * Shows a brand's header card in two layouts and animates between them: a full one with title,
 * slogan, description, icon and buy button, and a compact one without the description. setData
 * fills both layouts from one entity and keeps it for the click handler and hasBuyButton.
 * animateExpand cross-fades the two roots while growing or shrinking the card's height, and the
 * expanded flag stops repeated calls from restarting the animation. Both buttons share one click
 * handler, which logs an event and routes to the entity's jump config. They also share one focus
 * handler, which swaps their background between a gradient and a translucent rounded fill.
 */
package com.dalsaria.education.ui.brand.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import com.dalsaria.education.R
import com.dalsaria.education.TV_application
import com.dalsaria.education.datasource.RequestRepository
import com.dalsaria.education.rxutil.hide
import com.dalsaria.education.rxutil.show
import com.dalsaria.education.util.DisplayUtil
import com.dalsaria.education.util.ShapeDrawables
import com.dalsaria.education.image.ImageLoader
import com.dalsaria.education.util.screen.ScreenAdapter
import com.dalsaria.gonzalez.layout.GonRelativeLayout
import com.renvenia.provider.dal.net.http.entity.brand.BrandDetailDesEntity
import com.renvenia.provider.support.router.Router
import kotlinx.android.synthetic.main.brand_detail_head_view.view.*
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class BrandDetailHeaderView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : GonRelativeLayout(context, attrs, defStyleAttr), View.OnClickListener, View.OnFocusChangeListener {

    private var detailEntity: BrandDetailDesEntity? = null

    /**
     * Starts true because init sizes the card to its full height of 344. animateExpand flips it
     * when an animation starts, not when it ends.
     */
    private var expanded = true

    init {
        isFocusable = false
        isClickable = false
        setGonWidth(1690)
        setGonHeight(344)
        View.inflate(context, R.layout.brand_detail_head_view, this)

        background = ShapeDrawables.createRoundedSolid(DisplayUtil.getColorById(R.color.white_35), ScreenAdapter.scaleWidth(14).toFloat())
        brandHeaderBt.background = ShapeDrawables.createRoundedSolid(DisplayUtil.getColorById(R.color.white_35), ScreenAdapter.scaleWidth(34).toFloat())
        brandHeaderBt2.background = ShapeDrawables.createRoundedSolid(DisplayUtil.getColorById(R.color.white_35), ScreenAdapter.scaleWidth(34).toFloat())

        brandHeaderBt.setOnClickListener(this)
        brandHeaderBt2.setOnClickListener(this)

        brandHeaderBt.onFocusChangeListener = this
        brandHeaderBt2.onFocusChangeListener = this
    }


    // Cross-fades between the full and the compact header while resizing the view.
    fun animateExpand(expand: Boolean) {
        val time = 300L
        // Total height change over the animation, so the collapsed card is 344 - 152 = 192 design
        // units tall.
        val offset = 152
        if (expand) {
            if (!expanded) {
                val animator = ValueAnimator.ofInt(0, offset).setDuration(time);
                animator.addUpdateListener { animation ->
                    val pos = animation.animatedValue as Int
                    // The first half fades the outgoing root toward 0: at pos 38, 38/76 = 0.5, so
                    // alpha is 0.5.
                    if (pos >= 0 && pos <= 75) {
                        brandHeaderRoot2.alpha = 1 - roundToTwoDecimals((pos / 76f))
                    }
                    // The second half swaps which root is visible and fades the incoming one in,
                    // reaching (152 - 76) / 76 = 1 at the last frame.
                    if (pos in 76..152) {
                        brandHeaderRoot2.hide()
                        brandHeaderRoot.show()
                        brandHeaderRoot.alpha = roundToTwoDecimals(((pos - 76) / 76f))
                    }
                    // Height runs from offset + 40 = 192 at pos 0 up to 344 at pos 152, matching
                    // the collapsed and full sizes.
                    layoutParams.height = ScreenAdapter.scaleHeight(offset + pos + 40)
                    requestLayout()
                }
                animator.start()
                // Set at once, so a second expand call during the 300 ms animation does nothing.
                expanded = true
            }
        } else {
            if (expanded) {
                val animator = ValueAnimator.ofInt(0, offset).setDuration(time)
                animator.addUpdateListener { animation ->
                    val pos = animation.animatedValue as Int
                    if (pos >= 0 && pos <= 75) {
                        brandHeaderRoot.alpha = 1 - roundToTwoDecimals((pos / 76f))
                    }
                    if (pos in 76..152) {
                        brandHeaderRoot.hide()
                        brandHeaderRoot2.show()
                        brandHeaderRoot2.alpha = roundToTwoDecimals(((pos - 76) / 76f))
                    }
                    // Mirror of the expand path: height goes from 344 at pos 0 down to 192 at pos
                    // 152.
                    layoutParams.height = ScreenAdapter.scaleHeight(344 - pos)
                    requestLayout()
                }
                animator.start();
                expanded = false
            }
        }
    }

    fun hasBuyButton(): Boolean {
        // Returns false until setData has run, and true only when is_show_buy is exactly 1.
        return this.detailEntity != null && this.detailEntity!!.`is_show_buy` == 1
    }

    fun getFocus() {
        // Expands first so the full layout's button is on screen before it takes focus.
        animateExpand(true)
        brandHeaderBt.requestFocus()
    }

    override fun onClick(v: View?) {
        // Clicks before setData do nothing, and both buttons lead to the same route.
        detailEntity?.let {
            RequestRepository.requestSingle("click_button_by3")
            Router.route(context, it.jumpConfig)
        }
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            // The focused gradient uses the application's shared start and end colours, the same
            // as the menu items.
            v?.background = ShapeDrawables.createGradient(ScreenAdapter.scaleWidth(34).toFloat(), GradientDrawable.Orientation.LEFT_RIGHT
                    , TV_application.getInstance().colorStart, TV_application.getInstance().colorEnd)
        } else {
            v?.background = ShapeDrawables.createRoundedSolid(DisplayUtil.getColorById(R.color.white_35), ScreenAdapter.scaleWidth(34).toFloat())
        }
    }

    fun setData(data: BrandDetailDesEntity) {
        detailEntity = data
        brandHeaderTitle.text = data.title
        brandHeaderSlogan.text = data.slogan
        brandHeaderDes.text = data.description

        brandHeaderTitle2.text = data.title
        brandHeaderSlogan2.text = data.slogan

        ImageLoader.load(data.img_path, brandHeaderIcon)
        ImageLoader.load(data.img_path, brandHeaderIcon2)

        // Any value other than 1 hides both buttons, keeping the compact and full layouts in step.
        if (data.`is_show_buy` == 1) {
            brandHeaderBt.text = data.button_name
            brandHeaderBt.show()

            brandHeaderBt2.text = data.button_name
            brandHeaderBt2.show()
        } else {
            brandHeaderBt.hide()
            brandHeaderBt2.hide()
        }
    }

    /**
     * Cuts the value to at most two decimals by formatting it as text with FLOOR rounding; for
     * example, 0.987 becomes 0.98. The US symbols keep the decimal point a dot, so toFloat can
     * parse the text whatever the device locale.
     */
    fun roundToTwoDecimals(number: Float): Float {
        val df = DecimalFormat("0.##", DecimalFormatSymbols(Locale.US))
        df.roundingMode = RoundingMode.FLOOR
        return df.format(number).toFloat()
    }
}
