/*
 * Two-layer item title: a plain titleDefault text and a titleFocus marquee with a white gradient
 * background. The owning item calls initJoinPoints on focus gain and stopMarquee on focus loss.
 * These show or hide titleFocus and, 100 ms later, toggle its horizontal scrolling through its
 * child focus listener.
 */
package com.dalsaria.education.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.dalsaria.education.R
import com.dalsaria.education.common.view.baseView.EduBaseView
import com.dalsaria.education.rxutil.hide
import com.dalsaria.education.rxutil.show
import com.dalsaria.education.util.DisplayUtil
import com.dalsaria.education.util.ShapeDrawables
import com.dalsaria.education.util.screen.ScreenAdapter
import com.dalsaria.gonzalez.view.GonTextView

/**
 * 这个类中处理了跑马灯效果。
 */
class VideoItemTitleView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : EduBaseView(context, attrs, defStyleAttr), View.OnFocusChangeListener {

    init {
        // Not focusable or clickable, so focus stays with the parent item view.
        isFocusable = false
        isClickable = false
        inflateView(R.layout.video_item_title)
        val titleFocus = findViewById<MarqueeTextView>(R.id.titleFocus)!!
        // Both gradient colours are white. Two corner radii are 0 and two are 10 scaled by
        // ScreenAdapter to screen width.
        titleFocus.setBackground(ShapeDrawables.createTopLeftGradient(DisplayUtil.getColorById(com.dalsaria.education.R.color.white),
                DisplayUtil.getColorById(com.dalsaria.education.R.color.white),
                0f, 0f,
                ScreenAdapter.scaleWidth(10).toFloat(), ScreenAdapter.scaleWidth(10).toFloat()))
        titleFocus.setOnChildFocusListener(object : MarqueeTextView.OnChildFocusListener {
            override fun onChildFocus(hasFocus: Boolean) {
                // Horizontal scrolling follows hasFocus. This lets the marquee run only while the
                // parent item is focused.
                findViewById<MarqueeTextView>(R.id.titleFocus)!!.setHorizontallyScrolling(hasFocus)
            }
        })
    }

    fun stopMarquee() {
        val titleFocus = findViewById<MarqueeTextView>(R.id.titleFocus)!!
        titleFocus.hide()
        if (titleFocus.childFocusListener != null) {
            // Handler() with no argument posts to the calling thread's looper, so this must run on
            // a looper thread such as the main thread.
            android.os.Handler().postDelayed({
                findViewById<MarqueeTextView>(R.id.titleFocus)!!.childFocusListener.onChildFocus(false)
            }, 100)
        }
    }

    fun initJoinPoints() {
        val titleFocus = findViewById<MarqueeTextView>(R.id.titleFocus)!!
        titleFocus.show()
        if (titleFocus.childFocusListener != null) {
            android.os.Handler().postDelayed({
                findViewById<MarqueeTextView>(R.id.titleFocus)!!.childFocusListener.onChildFocus(true)
            }, 100)
        }
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
    }

    fun setTitle(title: String) {
        // An empty title leaves both text views unchanged. A reused view then keeps its previous
        // title.
        if (title.isNotEmpty()) {
            findViewById<GonTextView>(R.id.titleDefault)!!.text = title
            findViewById<MarqueeTextView>(R.id.titleFocus)!!.text = title
        }
    }

}
