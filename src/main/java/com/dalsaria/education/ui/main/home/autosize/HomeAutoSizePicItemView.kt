/*
 * Shows one HomeItemEntity as a focusable tile with an image, an optional badge and an optional
 * title. The row adapter calls setHasName and then bind. bind sizes the tile, image and title from
 * the entity's width and height, loads the image, picks the badge and stores the entity for
 * clicks. Focus changes scale the tile and start or stop the title marquee. A click sends the id
 * triple and routes with the entity's jumpConfig.
 */
package com.dalsaria.education.ui.main.home.autosize

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import com.dalsaria.education.R
import com.dalsaria.education.common.view.VideoItemTitleView
import com.dalsaria.education.common.view.baseView.EduBaseView
import com.dalsaria.education.common.view.baseView.EduImageView
import com.dalsaria.education.common.view.leanback.common.FocusUtil
import com.dalsaria.education.datasource.RequestRepository
import com.dalsaria.education.rxutil.hide
import com.dalsaria.education.rxutil.show
import com.dalsaria.education.util.BadgeUtil
import com.dalsaria.education.util.FocusViewUtil
import com.dalsaria.education.image.ImageBinder
import com.dalsaria.education.image.ImageLoader
import com.dalsaria.education.util.screen.ScreenAdapter
import com.renvenia.provider.dal.net.http.entity.main.home.HomeItemEntity
import com.renvenia.provider.support.router.Router

@SuppressLint("ViewConstructor")
class HomeAutoSizePicItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : EduBaseView(context, attrs, defStyleAttr), EduBaseView.BaseFocusInterface {
    private var imageView: EduImageView? = null
    private var tagView: EduImageView? = null
    private var titleView: VideoItemTitleView? = null
    /**
     * Set only by bind; while it is null, onItemClick does nothing but still reports the click as
     * handled.
     */
    private var item: HomeItemEntity? = null
    private var hasName: Boolean = false

    init {
        initJoinPoints()
    }

    override fun onFocusGained() {
        // The scale grows a fixed amount regardless of width, e.g. width 308 gives 1 + 33 / 300 =
        // 1.11; onFocusLost uses the same factor so the two stay symmetric.
        FocusUtil.focusIn(this, 1 + 33F / (width - 8))
        titleView?.initJoinPoints()
    }

    override fun onFocusLost() {
        FocusUtil.focusOut(this, 1 + 33F / (width - 8))
        titleView?.stopMarquee()
    }

    override fun dpadDown(): Boolean {
        return FocusViewUtil.moveToLastWithOffset(this, 0)
    }

    override fun dpadLeft(): Boolean {
        return FocusViewUtil.isFirstItem(this)
    }

    override fun dpadRight(): Boolean {
        return FocusViewUtil.moveToPreviousWithOffset(this, 0)
    }

    /**
     * Returns true even when no entity has been bound yet.
     */
    override fun onItemClick(): Boolean {
        item?.let {
            RequestRepository.requestTriple(it.id, it.positionId, it.columnId)
            Router.route(context, item?.jumpConfig)
        }
        return true
    }

    /**
     * Runs once from init; inflating attaches the layout to this view, so another call would add a
     * second set of children.
     */
    fun initJoinPoints() {
        LayoutInflater.from(context).inflate(R.layout.item_home_auto_size_pic, this)
        imageView = findViewById(R.id.iv_home_auto_size_pic)
        tagView = findViewById(R.id.tagView)
        titleView = findViewById(R.id.titleView)
        this.gravity = Gravity.CENTER
        setKsBaseFocusInterface(this)
    }

    fun bind(HomeItemEntity: HomeItemEntity?, position: Int) {
        HomeItemEntity?.let {
            // Space reserved below the image for the title when names are shown
            val offset = when (hasName) {
                true -> 70
                false -> 0
            }
            // With names shown, the image loses 60 of the height: entity height 360 gives an image
            // height of 300, while the tile itself keeps the full 360.
            var height = it.height
            if (offset != 0) {
                height -= (offset - 10)
            }
            ScreenAdapter.setScaledSize(this, it.width, it.height)
            ScreenAdapter.setScaledSize(imageView, it.width, height)
            ScreenAdapter.setScaledLayout(titleView, it.width, offset, 0, -10)

            // The image path is stored as a tag under the image view's id. A pending load is
            // cleared only when a recycled view held a different path, so rebinding the same image
            // skips the clear.
            if (imageView?.getTag(R.id.iv_home_auto_size_pic) != null && imageView?.getTag(R.id.iv_home_auto_size_pic) != it.imagePath) {
                ImageLoader.clear(context, imageView)
            }
            ImageLoader.loadFitXY(it.imagePath, imageView!!)
            imageView?.setTag(R.id.iv_home_auto_size_pic, it.imagePath)
            titleView?.setTitle(it.name!!)
            // A null or empty tag passes 0 instead of a badge resource id.
            if (it.tag.isNullOrEmpty()) {
                ImageBinder.bind(tagView!!, 0)
            } else {
                ImageBinder.bind(tagView!!, BadgeUtil.getBadgeResId(it.tag, tagView!!))
            }

            item = HomeItemEntity
        }
    }

    /**
     * bind reads this flag to size the title area, so it must be set before bind.
     */
    fun setHasName(hasName: Boolean) {
        this.hasName = hasName
        if (hasName) {
            titleView?.let { it.show() }
        } else {
            titleView?.let { it.hide() }
        }
    }

    fun setRowId(rowId: String?) {
    }
}
