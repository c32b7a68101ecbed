/*
 * A focusable, clickable square tile for the lock header. setData switches it between two modes.
 * Countdown mode shows a label and a formatted duration and hides the icon. Fixed-time mode shows
 * the icon and clears the timer text.
 */
package com.dalsaria.education.ui.detail.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.dalsaria.education.R
import com.dalsaria.education.rxutil.hide
import com.dalsaria.education.rxutil.show
import com.dalsaria.education.ui.detail.model.PlayDetailLockTimeEntity
import com.dalsaria.education.util.DateUtils
import com.dalsaria.gonzalez.layout.GonConstraintLayout
import com.dalsaria.gonzalez.view.GonImageView
import com.dalsaria.gonzalez.view.GonTextView

class HeaderLockItemView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : GonConstraintLayout(context, attrs, defStyleAttr) {

    init {
        isFocusable = true
        isClickable = true
        setGonSize(140, 140)
        View.inflate(context, R.layout.item_play_detail_header_lock, this)
    }

    /**
     * A null entry returns early and leaves the previous display. A type of exactly "-1" selects
     * fixed time. Any other type, including null, selects countdown.
     */
    fun setData(data: PlayDetailLockTimeEntity?) {
        if (data == null) {
            return
        }
        if (data.type != "-1") {  //countdown
            findViewById<GonTextView>(R.id.itemHeaderLockTv)!!.text = "倒计时"
            findViewById<GonImageView>(R.id.itemHeaderLockIv)!!.hide()
            findViewById<GonTextView>(R.id.itemHeaderLockCountDownTimer)!!.show()
            findViewById<GonTextView>(R.id.itemHeaderLockCountDownTimer)!!.text = DateUtils.formatDuration(data.timeMillis)
        } else {  //fixed time
            findViewById<GonTextView>(R.id.itemHeaderLockTv)!!.text = "定时锁屏"
            findViewById<GonImageView>(R.id.itemHeaderLockIv)!!.show()
            findViewById<GonTextView>(R.id.itemHeaderLockCountDownTimer)!!.hide()
            // Clearing the text keeps an earlier countdown value from lingering in the hidden
            // timer.
            findViewById<GonTextView>(R.id.itemHeaderLockCountDownTimer)!!.text = ""
        }
    }
}
