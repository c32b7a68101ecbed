/*
 * Inflates a header layout and fills it with the user's avatar, nickname and grade through
 * setUserInfo.
 */
package com.dalsaria.education.ui.pay.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import com.dalsaria.education.R
import com.dalsaria.education.image.ImageLoader
import com.dalsaria.gonzalez.layout.GonConstraintLayout
import com.dalsaria.gonzalez.view.GonTextView

class VipPayHeaderView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : GonConstraintLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.pay_view_vip_pay_header, this)
    }

    @SuppressLint("SetTextI18n")
    fun setUserInfo(headPic: String?, nickname: String?, gradeName: String?) {
        // icon_default_head is passed as the placeholder image for the avatar.
        ImageLoader.loadCenterCropApp(headPic, findViewById(R.id.vipPayHeaderUserPic), R.drawable.icon_default_head)
        findViewById<GonTextView>(R.id.vipPayHeaderUserName)!!.text = nickname
        // The grade follows a fixed label; a null gradeName appears as the text null.
        findViewById<GonTextView>(R.id.vipPayHeaderUserGrade)!!.text = "我的年级：$gradeName"
    }

}
