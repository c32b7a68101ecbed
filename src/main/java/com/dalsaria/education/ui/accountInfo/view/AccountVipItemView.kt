/*
 * Shows one membership row, either a single large membership panel or up to two small VIP brand
 * cards with expiry dates. bind picks the layout and stores the two records and the row position,
 * which the listeners read later. Clicking the big panel shows a toast, while each small card
 * routes through its record's jumpConfig. Focus scales the big panel by 1.03 and the small cards
 * by 1.05, and pressing up in row 0 moves focus to the grade list. All three panels share this
 * view as click, focus and key listener.
 */
package com.dalsaria.education.ui.accountInfo.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.KeyEvent
import android.view.View
import com.dalsaria.education.R
import com.dalsaria.education.common.view.leanback.common.DalsariaHorizontalRecyclerView
import com.dalsaria.education.common.view.leanback.common.FocusUtil
import com.dalsaria.education.rxutil.hide
import com.dalsaria.education.rxutil.show
import com.dalsaria.education.ui.accountInfo.AccountInfoActivity
import com.dalsaria.education.util.AppBootstrap
import com.dalsaria.education.util.ThemeDrawables
import com.dalsaria.education.util.DisplayUtil
import com.dalsaria.education.util.ToastUtil
import com.dalsaria.education.image.ImageLoader
import com.dalsaria.gonzalez.layout.GonRelativeLayout
import com.dalsaria.gonzalez.view.GonImageView
import com.renvenia.provider.dal.net.http.response.accountinfo.AccountInfoResponse
import com.renvenia.provider.support.router.Router
import kotlinx.android.synthetic.main.view_account_vip_item.view.*

class AccountVipItemView(context: Context) : GonRelativeLayout(context), View.OnClickListener, View.OnFocusChangeListener, View.OnKeyListener {

    // Kept from the last bind so clicks route to the records currently shown.
    private var firstVip: AccountInfoResponse.GradeData.VipData? = null
    private var secondVip: AccountInfoResponse.GradeData.VipData? = null
    // Stays -1 until bound; onKey only acts when it is 0.
    private var position = -1

    init {
        setGonSize(1060, 210)
        // Lets focused panels scale past the view's bounds without being cut off.
        clipChildren = false
        clipToPadding = false
        View.inflate(context, R.layout.view_account_vip_item, this)
        type_big.background = ThemeDrawables.createRoundBackground(DisplayUtil.getColorById(R.color.dark_bg_blue), 14)
        small_left.background = ThemeDrawables.createRoundBackground(DisplayUtil.getColorById(R.color.dark_bg_blue), 14)
        small_right.background = ThemeDrawables.createRoundBackground(DisplayUtil.getColorById(R.color.dark_bg_blue), 14)
        type_big.setOnClickListener(this)
        small_left.setOnClickListener(this)
        small_right.setOnClickListener(this)
        type_big.onFocusChangeListener = this
        small_left.onFocusChangeListener = this
        small_right.onFocusChangeListener = this
        type_big.setOnKeyListener(this)
        small_left.setOnKeyListener(this)
        small_right.setOnKeyListener(this)
    }

    @SuppressLint("SetTextI18n")
    fun bind(showBig: Boolean, dataFirst: AccountInfoResponse.GradeData.VipData?, dataSecond: AccountInfoResponse.GradeData.VipData?, position: Int) {
        firstVip = dataFirst
        secondVip = dataSecond
        this.position = position
        // A true showBig shows the small-card layout and hides the big panel; false does the
        // opposite.
        if (showBig) {
            type_big.hide()
            type_small.show()
            // The first record is required in this branch, since the unwrap throws on null.
            loadImage(small_left_img, dataFirst!!.vip_brand_img)
            // Shows only the first ten characters of expir after the prefix; an expir shorter than
            // ten characters throws.
            small_left_date.text = "有效期至${dataFirst.expir.substring(0, 10)}"
            // With no second record the right card is hidden, so the row shows a single card.
            if (dataSecond == null) {
                small_right.hide()
            } else {
                small_right.show()
                loadImage(small_right_img, dataSecond!!.vip_brand_img)
                small_right_date.text = "有效期至${dataSecond.expir.substring(0, 10)}"
            }
        } else {
            type_big.show()
            type_small.hide()
            // Passing 0 selects the gray branch of setBackgroundResId.
            setBackgroundResId(big_vip_img, 0)
            big_des.text = "畅享300+精品课程"
            big_valid_date.text = AppBootstrap.getMemberHintText()
        }
    }

    override fun onClick(v: View?) {
        if (v == type_big) {
            ToastUtil.showToastIfNotEmpty("星河大会员包含所有品牌课程");
        } else if (v == small_left) {
            // Routes with whatever record was bound last; if none was bound, null is passed.
            Router.route(context, firstVip?.jumpConfig)
        } else if (v == small_right) {
            Router.route(context, secondVip?.jumpConfig)
        }
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            if (v == type_big) {
                FocusUtil.focusIn(v, 1.03f)
            } else {
                FocusUtil.focusIn(v, 1.05f)
            }
        } else {
            if (v == type_big) {
                FocusUtil.focusOut(v, 1.03f)
            } else {
                FocusUtil.focusOut(v, 1.05f)
            }
        }
    }

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        if (event != null) {
            if (event.action == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    if (context is AccountInfoActivity) {
                        // Only the first row sends focus upward to the grade list; other rows
                        // leave the key to default focus search.
                        if (position == 0) {
                            (context as AccountInfoActivity).findViewById<DalsariaHorizontalRecyclerView>(R.id.gradeRv)!!.requestFocus()
                            return true
                        }
                    }
                }
            }
        }
        return false
    }

    private fun loadImage(imageView: GonImageView, url: String?) {
        ImageLoader.loadCenterCrop(url, imageView, R.drawable.shape_common_corner_bg)
    }

    private fun setBackgroundResId(iv: GonImageView, resId: Int) {
        // Any non-zero id picks white and 0 picks gray; the id itself is never used as the
        // resource.
        iv.setBackgroundResource(if (resId != 0) R.drawable.white else R.drawable.gray)
    }
}
