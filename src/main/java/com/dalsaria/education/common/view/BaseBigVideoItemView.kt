/*
 * Large video card that shows a picture, a marquee title and an optional type badge. init inflates
 * the layout and fixes the size. Focus changes scale the card through FocusUtil and start or stop
 * the title marquee. Clicks go to the listener.
 */
package com.dalsaria.education.common.view

import android.content.Context
import android.util.AttributeSet
import com.dalsaria.education.R
import com.dalsaria.education.common.view.baseView.EduBaseView
import com.dalsaria.education.common.view.leanback.common.FocusUtil
import com.dalsaria.education.util.BadgeUtil
import com.dalsaria.education.image.ImageBinder
import com.dalsaria.education.image.ImageLoader
import com.dalsaria.gonzalez.view.GonImageView

/**
 * 视屏Item
 */

class BaseBigVideoItemView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : EduBaseView(context, attrs, defStyleAttr), EduBaseView.BaseFocusInterface {
    private val picView: GonImageView
    private val titleView: VideoItemTitleView
    private val typeIconView: GonImageView
    private var listener: OnBaseBigVideoItemViewListener? = null

    interface OnBaseBigVideoItemViewListener {
        fun onItemClick()
    }

    init {
        clipChildren = false
        clipToPadding = false
        setKsBaseFocusInterface(this)
        // Same layout role as BaseVideoItemView, but a larger GonSize of 298 by 468 instead of 240
        // by 380.
        setGonSize(298, 468)
        inflateView(R.layout.item_big_video)

        // The !! makes a layout missing any of these ids fail at construction rather than at the
        // first bindData.
        picView = findViewById(R.id.item_base_video_big_view_pic_iv)!!
        titleView = findViewById(R.id.item_base_video_big_view_title_view)!!
        typeIconView = findViewById(R.id.item_base_video_big_view_type_icon)!!
    }

    fun bindData(image: String, title: String, icon: String?) {
        ImageLoader.loadFitXY(image, picView)
        titleView.setTitle(title)
        // A null or empty icon binds resource id 0 to the badge. Otherwise BadgeUtil turns the
        // icon string into a resource id.
        if (icon.isNullOrEmpty()) {
            ImageBinder.bind(typeIconView, 0)
        } else {
            ImageBinder.bind(typeIconView, BadgeUtil.getBadgeResId(icon, typeIconView))
        }
    }

    override fun onFocusLost() {
        FocusUtil.focusOut(this)
        // Hides the focused title at once and turns off its horizontal scrolling 100 ms later.
        titleView.stopMarquee()

    }

    override fun onFocusGained() {
        FocusUtil.focusIn(this)
        // This only shows the marquee title and turns on scrolling after 100 ms.
        titleView.initJoinPoints()
    }

    override fun onItemClick(): Boolean {
        listener?.onItemClick()
        // Returns true even when no listener is set, so the click always counts as handled.
        return true
    }

    fun setOnBaseVideoItemViewListener(listener: OnBaseBigVideoItemViewListener?) {
        this.listener = listener
    }
}
