/*
 * Standard-size video card, sized 240 by 380, with a picture, marquee title and type badge. Focus
 * scales the card through FocusUtil and starts or stops the title marquee. Clicks are forwarded to
 * the listener. D-pad right moves focus to the next item.
 */
package com.dalsaria.education.common.view

import android.content.Context
import android.util.AttributeSet
import com.dalsaria.education.R
import com.dalsaria.education.common.view.baseView.EduBaseView
import com.dalsaria.education.common.view.leanback.common.FocusUtil
import com.dalsaria.education.util.BadgeUtil
import com.dalsaria.education.util.FocusViewUtil
import com.dalsaria.education.image.ImageBinder
import com.dalsaria.education.image.ImageLoader
import com.dalsaria.gonzalez.view.GonImageView

/**
 * 视频Item
 */

class BaseVideoItemView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : EduBaseView(context, attrs, defStyleAttr), EduBaseView.BaseFocusInterface {
    private val picView: GonImageView
    private val titleView: VideoItemTitleView
    private val typeIconView: GonImageView
    private var listener: OnBaseVideoItemViewListener? = null

    interface OnBaseVideoItemViewListener {
        fun onItemClick()
    }

    init {
        clipChildren = false
        clipToPadding = false
        setKsBaseFocusInterface(this)
        setGonSize(240, 380)
        inflateView(R.layout.item_base_video)

        // With the !! operators, a layout lacking any of these ids fails here at construction.
        picView = findViewById(R.id.item_base_video_view_pic_iv)!!
        titleView = findViewById(R.id.item_base_video_view_title_view)!!
        typeIconView = findViewById(R.id.item_base_video_view_type_icon)!!
    }

    fun bindData(image: String, title: String, icon: String?) {
        ImageLoader.loadFitXY(image, picView)
        titleView.setTitle(title)
        // An empty or null icon binds resource id 0. Otherwise BadgeUtil resolves the resource
        // from the icon string.
        if (icon.isNullOrEmpty()) {
            ImageBinder.bind(typeIconView, 0)
        } else {
            ImageBinder.bind(typeIconView, BadgeUtil.getBadgeResId(icon, typeIconView))
        }
    }

    override fun onFocusLost() {
        FocusUtil.focusOut(this)
        titleView.stopMarquee()
    }

    override fun onFocusGained() {
        FocusUtil.focusIn(this)
        // Shows the marquee title and enables its horizontal scrolling after 100 ms.
        titleView.initJoinPoints()
    }

    override fun dpadRight(): Boolean {
        // The move goes straight through FocusViewUtil with offset 0, without asking the listener.
        return FocusViewUtil.moveToNextWithOffset(this, 0)
    }

    override fun onItemClick(): Boolean {
        // Returns true even with no listener, so the click is always handled.
        listener?.onItemClick()
        return true
    }

    fun setOnBaseVideoItemViewListener(listener: OnBaseVideoItemViewListener?) {
        this.listener = listener
    }
}
