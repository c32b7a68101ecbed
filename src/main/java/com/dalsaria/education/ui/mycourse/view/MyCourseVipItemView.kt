/*
 * Draws one focusable VIP category row with the category name and a vertical stick marker. bind
 * stores the data and row position and shows the selected look (stick plus focus colour) or the
 * plain look (no stick, white text). While focused, the row always shows a gradient background
 * with white text and no stick. onFocusLost clears the background and restores the look that
 * isSelected calls for. A click is passed to the optional ItemSelectListener, and D-pad up from
 * row 0 moves focus to the title view of MyCourseActivity. bind or setData must run before focus
 * can be lost, since onFocusLost dereferences vipItemData.
 */
package com.dalsaria.education.ui.mycourse.view

import android.content.Context
import android.graphics.Color
import android.view.View
import com.dalsaria.education.R
import com.dalsaria.education.TV_application
import com.dalsaria.education.common.view.baseView.EduBaseView
import com.dalsaria.education.rxutil.hide
import com.dalsaria.education.rxutil.show
import com.dalsaria.education.ui.mycourse.MyCourseActivity
import com.dalsaria.education.util.DisplayUtil
import com.dalsaria.education.util.ThemeDrawables
import com.dalsaria.gonzalez.view.GonTextView
import com.dalsaria.gonzalez.view.GonView
import com.renvenia.provider.dal.net.http.response.mycourse.MyCourseVipResponse
import java.util.HashMap

class MyCourseVipItemView : EduBaseView, EduBaseView.BaseFocusInterface {

    private var vipItemData: MyCourseVipResponse.VipItemData? = null
    /**
     * Stays -1 until bind runs, so dpadUp never treats an unbound row as the first row.
     */
    private var position = -1
    private var itemSelectListener: ItemSelectListener? = null
    /**
     * Filled from the category's courses in bind so callers can read them from the selected row.
     */
    var courseListData: List<MyCourseVipResponse.VipItemData.CourseItemData>? = null
    interface ItemSelectListener {
        fun onItemSelected(itemView: MyCourseVipItemView)
    }
    fun getData(): MyCourseVipResponse.VipItemData? = vipItemData

    /**
     * Stores the data only; unlike bind, it does not redraw or update position and courseListData.
     */
    fun setData(vipItemData: MyCourseVipResponse.VipItemData?) {
        this.vipItemData = vipItemData
    }

    fun setItemSelectListener(itemSelectListener: ItemSelectListener?) {
        this.itemSelectListener = itemSelectListener
    }

    fun bind(vipItemData: MyCourseVipResponse.VipItemData, position: Int) {
        this.vipItemData = vipItemData
        this.position = position
        courseListData = vipItemData.courses
        (findCachedView(R.id.tv_vip_name) as GonTextView).text = vipItemData.name
        // isSelected decides between the two looks; the same branches appear again in onFocusLost
        // so that losing focus shows the matching look.
        if (vipItemData.isSelected) {
            (findCachedView(R.id.vertical_stick) as GonView).show()
            (findCachedView(R.id.tv_vip_name) as GonTextView).apply {
                setTextColor(TV_application.getInstance().colorFocus)
            }
        } else {
            (findCachedView(R.id.vertical_stick) as GonView).hide()
                (findCachedView(R.id.tv_vip_name) as GonTextView).apply {
                    setTextColor(DisplayUtil.getColorById(R.color.white))
                }
        }
    }

    /**
     * Registers this view as its own focus callback, sets its size to 360 by 100 and inflates the
     * row layout. The stick gets a transparent gradient and stays hidden until bind shows it.
     */
    constructor(context: Context) : super(context) {
        isFocusable = true
        setKsBaseFocusInterface(this)
        setGonSize(360, 100)
        inflateView(R.layout.item_my_course_vip)
        (findCachedView(R.id.vertical_stick) as GonView).background = ThemeDrawables.createGradientBackground(Color.TRANSPARENT)
        (findCachedView(R.id.vertical_stick) as GonView).hide()
    }


    /**
     * Throws NullPointerException if the row loses focus before bind or setData gave it data.
     */
    override fun onFocusLost() {
        background = null
        if(vipItemData!!.isSelected){
            (findCachedView(R.id.vertical_stick) as GonView).show()
            (findCachedView(R.id.tv_vip_name) as GonTextView).apply {
                setTextColor(TV_application.getInstance().colorFocus)
            }
        }else{
            (findCachedView(R.id.vertical_stick) as GonView).hide()
            (findCachedView(R.id.tv_vip_name) as GonTextView).apply {
                setTextColor(DisplayUtil.getColorById(R.color.white))

            }
        }


    }

    /**
     * The focused look ignores selection, so a selected row also hides its stick while focused.
     */
    override fun onFocusGained() {
        background = ThemeDrawables.createGradientBackground(Color.TRANSPARENT)
        (findCachedView(R.id.vertical_stick) as GonView).hide()
        (findCachedView(R.id.tv_vip_name) as GonTextView).apply {
            setTextColor(DisplayUtil.getColorById(R.color.white))
        }

    }

    /**
     * The listener is optional; the base class click result is returned whether or not one is set.
     */
    override fun onItemClick(): Boolean {
        if (itemSelectListener != null) {
            itemSelectListener!!.onItemSelected(this)
        }

        return super.onItemClick()
    }

    override fun dpadUp(): Boolean {
        // Focus moves up only from the first row and only when hosted by MyCourseActivity; the
        // base handler still runs and decides the return value.
        if (position == 0) {
            if (context is MyCourseActivity) {
                ((context as MyCourseActivity).findViewById<View>(R.id.title_view) as MyCourseTitleView).requestFocus()
            }
        }
        return super.dpadUp()
    }


    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Works like the title view's cache: a found child is reused, and a missing id is searched
     * again on each call.
     */
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }
}
