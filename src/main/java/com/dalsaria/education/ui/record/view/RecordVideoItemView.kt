/*
 * Focusable card for one recorded video: a fit-to-bounds picture, a title line, a badge for the
 * video's type, and a delete icon over a translucent rounded patch that appears only in edit mode.
 * setData fills all of these for each item. Focus events start and stop the FocusUtil focus
 * effect, prepare or stop the title marquee, and tint or restore the delete icon. Selecting the
 * card always reports onDeleteClicked to the registered listener, whether or not edit mode is on.
 */
package com.dalsaria.education.ui.record.view

import android.content.Context
import android.support.v4.graphics.drawable.DrawableCompat
import android.util.AttributeSet
import android.widget.ImageView
import com.dalsaria.education.R
import com.dalsaria.education.TV_application
import com.dalsaria.education.rxutil.hide
import com.dalsaria.education.rxutil.show
import com.dalsaria.education.common.view.VideoItemTitleView
import com.dalsaria.education.common.view.baseView.EduBaseView
import com.dalsaria.education.common.view.leanback.common.FocusUtil
import com.dalsaria.education.util.BadgeUtil
import com.dalsaria.education.util.DisplayUtil
import com.dalsaria.education.util.FocusViewUtil
import com.dalsaria.education.util.ShapeDrawables
import com.dalsaria.education.image.ImageBinder
import com.dalsaria.education.image.ImageLoader
import com.dalsaria.education.util.screen.ScreenAdapter
import com.dalsaria.gonzalez.view.GonImageView
import com.dalsaria.gonzalez.view.GonView

class RecordVideoItemView@JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, int: Int =0):EduBaseView(context, attributeSet,int),EduBaseView.BaseFocusInterface{
    private var picView:ImageView
    private var titleView:VideoItemTitleView
    private var delBg:GonView
    private var typeIcon:GonImageView
    private var delIcon:GonImageView

    init {
        // Children and drawing may extend past the view's bounds without being cut off.
        setClipChildren(false)
        setClipToPadding(false)
        setKsBaseFocusInterface(this)
        setGonSize(385,276)
        inflateView(R.layout.item_view_video)
        picView=findViewById(R.id.item_record_album_view_pic_iv)!!
        titleView=findViewById(R.id.item_record_album_view_title_view)!!
        delBg=findViewById(R.id.item_record_album_del_bg)!!
        delIcon=findViewById(R.id.item_record_album_del_icon)!!
        typeIcon=findViewById(R.id.item_record_album_view_type_icon)!!
        delBg.run{
            background=ShapeDrawables.createRoundedSolid( DisplayUtil.getColorById( R.color.common_bg_color_alpha_9),
                ScreenAdapter.scaleWidth(14).toFloat())
        }
    }

    fun setData(url:String?,title:String?, type:String?,isEdit:Boolean){
        ImageLoader.loadFitXY(url,picView)
        titleView.setTitle(title ?: "")
        // A null or empty type binds resource id 0 instead of looking up a badge.
        if(type.isNullOrEmpty()){
            ImageBinder.bind(typeIcon,0)
        }else{
            ImageBinder.bind(typeIcon,  BadgeUtil.getBadgeResId(type,typeIcon))
        }
        if(isEdit){
            delBg.show()
            delIcon.show()
        }else{
            delBg.hide()
            delIcon.hide()
        }
    }

    override fun onFocusLost() {
        FocusUtil.focusOut(this)
        titleView.stopMarquee()
        // Replaces the icon with a fresh drawable from resources, which drops the tint applied in
        // onFocusGained.
        delIcon.setImageDrawable(DisplayUtil.getDrawableById(R.drawable.icon_delete_nor))
    }

    override fun dpadDown(): Boolean {
       // Vertical and horizontal moves are handed to FocusViewUtil with 0 as the delta or offset
       // argument.
       return FocusViewUtil.moveToLastWithDelta(this,0)
    }

    /**
     * Returns true to mark the click handled; with no listener set, nothing else happens.
     */
    override fun onItemClick(): Boolean {
        listener?.onDeleteClicked()
        return true
    }

    override fun dpadRight(): Boolean {
        return FocusViewUtil.moveToNextWithOffset(this,0)
    }

    interface RecordVideoItemListener{
        fun onDeleteClicked()
    }
    private var listener:RecordVideoItemListener?=null

    fun setOnRecordVideoItemViewListener(listener: RecordVideoItemListener) {
        this.listener = listener
    }

    override fun onFocusGained() {
        FocusUtil.focusIn(this)
        titleView.initJoinPoints()
        // The drawable is wrapped and mutated so the tint applies to this copy and not to other
        // users of the same resource. Clearing the view first keeps setImageDrawable from skipping
        // the update when wrap returns the same instance.
        var tempDrawable=delIcon.drawable
        delIcon.setImageDrawable(null)
        tempDrawable = DrawableCompat.wrap(tempDrawable).mutate()
        DrawableCompat.setTint(tempDrawable, TV_application.getInstance().colorFocus)
        delIcon.setImageDrawable(tempDrawable)

    }
}
