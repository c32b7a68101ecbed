/*
 * A rounded text tile that keeps its look in step with a GradeCourseGroup. setSelectItemEntity
 * binds a group and shows its subtitle. setChecked writes isSelected back into that same group and
 * swaps the text color and mark icon. onFocusChange repaints the background and text color. A
 * click sets or flips the checked state, then reports the tile and its group to the select
 * listener.
 */
package com.dalsaria.education.ui.main.grade.view

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.dalsaria.education.R
import com.dalsaria.education.TV_application
import com.dalsaria.education.common.view.baseView.EduRelativeLayout
import com.dalsaria.education.common.view.baseView.EduTextViewRemovePadding
import com.dalsaria.education.common.view.leanback.common.FocusUtil
import com.dalsaria.education.util.DisplayUtil
import com.dalsaria.education.util.ShapeDrawables
import com.dalsaria.education.util.ThemeDrawables
import com.dalsaria.education.util.screen.ScreenAdapter

/**
 * 年级选择器
 */
class GradeSelectItemView(context: Context?) : EduRelativeLayout(context), View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Created in initView and never reassigned, which is why later code dereferences it with !!.
     */
    private var titleView: EduTextViewRemovePadding? = null

    /**
     * Held by reference, not copied, so setChecked changes isSelected on the same object any other
     * holder of this group reads.
     */
    var itemEntity: GradeCourseGroup? = null

    /**
     * When true, a click only ever checks the tile; when false, it toggles. It is also the value
     * handed to the focus listener.
     */
    private var gradeViewFlag: Boolean = false

    init {
        initView()
    }

    val textView: TextView?
        get() = titleView

    private fun initView() {
        this.isFocusable = true
        setGonSize(190, 86)
        gravity = Gravity.CENTER
        titleView = EduTextViewRemovePadding(context)
        this.addView(titleView)

        titleView!!.setTextColor(DisplayUtil.getColorById(R.color.colorFontAlpha60))
        titleView!!.setGonTextSize(30)
        titleView!!.gravity = Gravity.CENTER
        background = ThemeDrawables.createRoundBackground(DisplayUtil.getColorById(R.color.colorDim), 10)

        this.onFocusChangeListener = this
        this.setOnClickListener(this)
    }

    fun setIsGradeView(isGradeView: Boolean) {
        gradeViewFlag = isGradeView
    }

    override fun onClick(v: View?) {
        // Nothing happens until an entity is bound. With gradeViewFlag true, clicking an already
        // selected tile leaves it selected but still notifies the listener; with false, the same
        // click unselects it.
        itemEntity?.let { selectItemEntity ->
            if (gradeViewFlag) {
                if (!selectItemEntity.isSelected) {
                    setChecked(true)
                }
            } else {
                setChecked(!selectItemEntity.isSelected)
            }
            // v is this view, since initView registers this as its own click listener, so the cast
            // holds.
            selectListener?.onItemSelected(v as GradeSelectItemView, selectItemEntity)
        }

    }

    /**
     * 选择监听
     */
    interface OnSelectItemViewListener {
        fun onItemSelected(item: GradeSelectItemView, itemEntity: GradeCourseGroup)
    }

    private var selectListener: OnSelectItemViewListener? = null

    fun setOnSelectItemViewListener(listener: OnSelectItemViewListener?) {
        selectListener = listener
    }

    interface OnItemViewFocusListener {
        fun onFocusChanged(hasFocus: Boolean)
    }

    private var focusListener: OnItemViewFocusListener? = null

    fun setOnItemViewFocusListener(listener: OnItemViewFocusListener?) {
        focusListener = listener
    }

    /**
     * 焦点变化时切换背景与文字颜色
     * */
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            // The focus listener hears only about gains, and it receives gradeViewFlag rather than
            // hasFocus.
            view.background = ShapeDrawables.createRoundedSolid(TV_application.getInstance().colorFocus, ScreenAdapter.scaleWidth(10).toFloat())
            FocusUtil.focusIn(this)
            focusListener?.onFocusChanged(gradeViewFlag)
            titleView!!.setTextColor(DisplayUtil.getColorById(R.color.white))
        } else {
            // Text turns back to the faded color unless the bound group is selected, so a checked
            // tile keeps white text after focus leaves.
            view.background = ThemeDrawables.createRoundBackground(DisplayUtil.getColorById(R.color.colorDim), 10)
            FocusUtil.focusOut(this)
            titleView!!.setTextColor(DisplayUtil.getColorById(R.color.colorFontAlpha60))
            if (itemEntity?.isSelected == true) {
                titleView!!.setTextColor(DisplayUtil.getColorById(R.color.white))
            }
        }
    }

    /**
     * 设置 是否选中
     */
    fun setChecked(isChecked: Boolean) {
        // With no entity bound, isSelected is not stored, but the text color and icon still
        // change.
        itemEntity?.isSelected = isChecked
        if (isChecked) {
            titleView?.setGonDrawable(DisplayUtil.getDrawableById(R.mipmap.bg_speech_mark), 5, 54, 54)
            titleView!!.setTextColor(DisplayUtil.getColorById(R.color.white))
        } else {
            titleView!!.setTextColor(DisplayUtil.getColorById(R.color.colorFontAlpha60))
            titleView?.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }
    }

    fun setSelectItemEntity(item: GradeCourseGroup) {
        this.itemEntity = item
        titleView?.text = item.subtitle
        setChecked(item.isSelected)
        // An empty title marks a header tile: it is shrunk to 80 wide, made unfocusable and
        // unclickable, and given its own background, replacing the dim one from initView.
        if (TextUtils.isEmpty(item.title)) {
            //非课程，设置为不可选中
            setGonSize(80, 86)
            isFocusable = false
            isClickable = false
            background = ThemeDrawables.createRoundBackground(DisplayUtil.getColorById(R.color.color_island), 10)

        }
    }

}
