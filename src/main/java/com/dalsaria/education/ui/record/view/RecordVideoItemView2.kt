/*
 * A video poster tile inside a RecyclerView. bindVideoInfo fills the picture, title, badge icon,
 * delete overlay and tag, using views looked up once in init. When focus arrives, the tile goes to
 * FocusUtil, the title view prepares its effect, and a tinted copy of the delete icon takes the
 * application's focus color. On focus loss the title marquee stops and the untinted icon is
 * reloaded. Every click goes to the registered listener's onDeleteClick. D-pad down and right are
 * delegated to FocusViewUtil. In MyCourseActivity, D-pad up from the first five positions moves
 * focus to the title bar.
 */
package com.dalsaria.education.ui.record.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.support.v4.graphics.drawable.DrawableCompat
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.widget.ImageView
import com.dalsaria.education.R
import com.dalsaria.education.TV_application
import com.dalsaria.education.common.view.VideoItemTitleView
import com.dalsaria.education.common.view.baseView.EduBaseView
import com.dalsaria.education.common.view.leanback.common.FocusUtil
import com.dalsaria.education.image.ImageBinder
import com.dalsaria.education.image.ImageLoader
import com.dalsaria.education.rxutil.hide
import com.dalsaria.education.rxutil.show
import com.dalsaria.education.ui.mycourse.MyCourseActivity
import com.dalsaria.education.ui.mycourse.view.MyCourseTitleView
import com.dalsaria.education.util.BadgeUtil
import com.dalsaria.education.util.DisplayUtil
import com.dalsaria.education.util.FocusViewUtil
import com.dalsaria.education.util.ShapeDrawables
import com.dalsaria.education.util.screen.ScreenAdapter
import com.dalsaria.gonzalez.view.GonImageView
import com.dalsaria.gonzalez.view.GonTextView
import com.dalsaria.gonzalez.view.GonView

class RecordVideoItemView2 @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : EduBaseView(context, attrs, defStyleAttr), EduBaseView.BaseFocusInterface {

    private lateinit var picView: ImageView
    private lateinit var titleView: VideoItemTitleView
    private lateinit var delBgView: GonView //蒙层
    private lateinit var delIcon: GonImageView //删除图标
    private lateinit var typeIconView: GonImageView //视频类型图标
    private lateinit var recordTagView: GonTextView

    private var listener: RecordVideoItemListener? = null

    fun interface RecordVideoItemListener{
        fun onDeleteClick()
    }

    init {
        // Lets children draw outside the tile's bounds and padding.
        clipChildren = false
        clipToPadding = false
        setKsBaseFocusInterface(this)
        setGonSize(240, 380)
        inflateView(R.layout.item_record_video_item_view2_layout)
        // Each lookup runs once, and each !! throws if the inflated layout lacks that id.
        picView = findViewById(R.id.item_record_video_view_pic_iv)!!
        titleView = findViewById(R.id.item_record_video_view_title_view)!!
        delBgView = findViewById(R.id.item_record_video_del_bg)!!
        delIcon = findViewById(R.id.item_record_video_del_icon)!!
        typeIconView = findViewById(R.id.item_record_video_view_type_icon)!!
        recordTagView = findViewById(R.id.item_record_video_record_tag)!!

        // The tag background is a top-to-bottom gradient between two color resources, with corner
        // values of 0, 0, 14 and 14 scaled to width.
        recordTagView.background = ShapeDrawables.createCornerGradient(GradientDrawable.Orientation.TOP_BOTTOM, 0f, 0f, ScreenAdapter.scaleWidth(14).toFloat(), ScreenAdapter.scaleWidth(14).toFloat(), DisplayUtil.getColorById(R.color.record_tag_start), DisplayUtil.getColorById(R.color.color34FFE5))

        delBgView.background = ShapeDrawables.createRoundedSolid(DisplayUtil.getColorById(R.color.color13578C), ScreenAdapter.scaleWidth(14).toFloat())
    }

    fun bindVideoInfo(picUrl: String?, title: String?, badge: String?, showDelete: Boolean, recordTag: String?){
        ImageLoader.loadFitXY(picUrl, picView)
        titleView.setTitle(title ?: "")
        // A null or empty badge binds resource id 0 in place of a badge drawable.
        if(!badge.isNullOrEmpty()){
            ImageBinder.bind(typeIconView, BadgeUtil.getBadgeResId(badge, typeIconView))
        }else{
            ImageBinder.bind(typeIconView, 0)
        }
        // The overlay and the delete icon are always shown or hidden together.
        if(showDelete){
            delBgView.show()
            delIcon.show()
        }else{
            delBgView.hide()
            delIcon.hide()
        }
        // A null or empty tag both blanks the text and hides the view, so a reused tile keeps no
        // tag from a previous bind.
        if(recordTag.isNullOrEmpty()){
            recordTagView.text = ""
            recordTagView.hide()
        }else{
            recordTagView.text = recordTag
            recordTagView.show()
        }
    }

    fun bindVideoInfoWithoutTag(picUrl: String?, title: String?, badge: String?, showDelete: Boolean){
        // Passing "" sends bindVideoInfo down the hide-tag branch.
        bindVideoInfo(picUrl, title, badge, showDelete, "")
    }

    override fun onFocusGained() {
        FocusUtil.focusIn(this)
        titleView.initJoinPoints()
        // The current drawable is wrapped and mutated so the tint stays on this copy and does not
        // reach a drawable shared with other tiles. The image is cleared first so that
        // setImageDrawable takes the new object.
        val oldD = delIcon.drawable
        delIcon.setImageDrawable(null)
        val d = DrawableCompat.wrap(oldD).mutate()
        DrawableCompat.setTint(d, TV_application.getInstance().colorFocus)
        delIcon.setImageDrawable(d)
    }

    override fun onFocusLost() {
        FocusUtil.focusOut(this)
        titleView.stopMarquee()
        // Reloading from the resource replaces the tinted copy, which drops the focus tint.
        delIcon.setImageDrawable(DisplayUtil.getDrawableById(R.mipmap.ic_vip_coupon_deletde))
    }

    override fun dpadDown(): Boolean {
        return FocusViewUtil.moveToLastWithDelta(this, 0)
    }

    override fun onItemClick(): Boolean {
        // With no listener set, the click is still consumed because true is returned.
        listener?.onDeleteClick()
        return true
    }

    override fun dpadRight(): Boolean {
        return FocusViewUtil.moveToNextWithOffset(this, 0)
    }

    override fun dpadUp(): Boolean {
        // Only MyCourseActivity gets the special up handling; any other context uses the base
        // dpadUp.
        if(context is MyCourseActivity){
            val child = FocusViewUtil.findRecyclerItemView(this)
            return if(child != null){
                val parent = child.parent as RecyclerView
                // Adapter positions 0 to 4 send focus to the activity's title view and return
                // true; position 3 does this, while position 7 returns false. A tile that is not
                // found as a RecyclerView item also returns false.
                val index = parent.getChildAdapterPosition(child)
                // 前5个位置向上时焦点回到标题栏
                if(index < 5){
                    (context as MyCourseActivity).findViewById<MyCourseTitleView>(R.id.title_view)!!.requestFocus()
                    true
                }else{
                    false
                }
            }else{
                false
            }
        }
        return super.dpadUp()
    }

    /**
     * Passing null removes the listener, and clicks then do nothing beyond being consumed.
     */
    fun setOnRecordVideoItemViewListener(listener:RecordVideoItemListener?){
        this.listener = listener
    }

}
