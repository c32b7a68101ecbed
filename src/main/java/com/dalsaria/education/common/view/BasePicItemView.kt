/*
 * Focusable picture tile with an optional badge. init inflates the layout and registers the view
 * for its own focus callbacks. loadPicture fills the image and badge, clearing a stale image when
 * the URL changes. Focus scales the tile by 1.08 through FocusUtil. D-pad keys first go to the
 * listener and otherwise fall back to FocusViewUtil moves.
 */
package com.dalsaria.education.common.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.dalsaria.education.R
import com.dalsaria.education.common.view.baseView.EduBaseView
import com.dalsaria.education.common.view.leanback.common.FocusUtil
import com.dalsaria.education.util.BadgeUtil
import com.dalsaria.education.util.FocusViewUtil
import com.dalsaria.education.image.ImageBinder
import com.dalsaria.education.image.ImageLoader
import com.dalsaria.gonzalez.view.GonImageView

@SuppressLint("ViewConstructor")
class BasePicItemView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : EduBaseView(context, attrs, defStyleAttr), EduBaseView.BaseFocusInterface {
    /**
     * These stay null until initJoinPoints runs. init calls it, so loadPicture can rely on them.
     */
    private var imageView: ImageView? = null
    private var badgeView: GonImageView? = null

    private var listener: OnBasePicItemViewListener? = null

    interface OnBasePicItemViewListener {
        fun onItemFocusLeft(view: View?): Boolean

        fun onItemFocusRight(view: View?): Boolean

        fun onItemFocusUp(view: View?): Boolean

        fun onItemFocusDown(view: View?): Boolean

        /**
         * 点击事件
         */
        fun onItemClick(view: View?): Boolean
    }

    init {
        initJoinPoints()
    }

    override fun onFocusGained() {
        // The same 1.08 factor is passed to focusOut so the tile returns to its original scale.
        FocusUtil.focusIn(this, 1.08f)
    }

    override fun onFocusLost() {
        FocusUtil.focusOut(this, 1.08f)
    }

    override fun dpadDown(): Boolean {
        // A null listener counts as false, so focus then moves to the last item with zero offset.
        return listener?.onItemFocusDown(this) ?: false
                || FocusViewUtil.moveToLastWithOffset(this, 0)
    }

    override fun dpadLeft(): Boolean {
        // Left is routed to onItemFocusLeft. When that is unhandled, focus moves to the last item
        // with zero offset.
        return listener?.onItemFocusLeft(this) ?: false
                || FocusViewUtil.moveToLastWithOffset(this, 0)
    }

    override fun onItemClick(): Boolean {
        // Returns true whether or not a listener exists, so clicks are always consumed.
        listener?.onItemClick(this)
        return true
    }

    override fun dpadRight(): Boolean {
        // Right is routed to onItemFocusRight, falling back to the previous item with zero offset.
        return listener?.onItemFocusRight(this) ?: false
                || FocusViewUtil.moveToPreviousWithOffset(this, 0)
    }

    override fun dpadUp(): Boolean {
        // Unlike the other directions there is no fallback move. With no listener, or a listener
        // returning false, the key is reported unhandled.
        return listener?.onItemFocusUp(this) ?: false
    }

    fun loadPicture(image: String?, badge: String?) {
        // The last URL is kept as a view tag under R.id.basePicItemImage. On the first call the
        // tag is null and nothing is cleared.
        val imgTag = imageView?.getTag(R.id.basePicItemImage)
        // The old request is cleared only when the URL changes. For example, "a" then "b" clears,
        // but "a" then "a" does not.
        if (imgTag != null && imgTag != image) {
            ImageLoader.clear(context, imageView)
        }
        ImageLoader.loadFitXY(image, imageView)
        imageView?.setTag(R.id.basePicItemImage, image)
        // A null or empty badge binds resource id 0. Any other string is mapped by BadgeUtil.
        if (badge.isNullOrEmpty()) {
            ImageBinder.bind(badgeView!!, 0)
        } else {
            ImageBinder.bind(badgeView!!, BadgeUtil.getBadgeResId(badge, badgeView!!))
        }
    }

    /**
     * Inflates the layout into this view and looks up both child views. It also registers the view
     * as its BaseFocusInterface so the focus and d-pad overrides receive events.
     */
    fun initJoinPoints() {
        LayoutInflater.from(context).inflate(R.layout.layout_base_pic_item_view, this)
        imageView = findViewById(R.id.basePicItemImage)
        badgeView = findViewById(R.id.basePictItemBadge)
        gravity = Gravity.CENTER
        setKsBaseFocusInterface(this)
    }

    fun setOnBasePicItemViewListener(listener: OnBasePicItemViewListener?) {
        this.listener = listener
    }
}
