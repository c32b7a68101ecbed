/*
 * A 120 by 120 focusable action key whose look and click behaviour are both chosen by one type
 * value. showOption compares that type with KeyboardView.spaceType and deleteType to pick the icon
 * and label. onItemClick later uses the same stored type to call onClear or onDelete on the
 * OptionItemClickListener. Focus handling matches the number key: a rounded focus-color background
 * with FocusUtil.focusIn on gain, and no background with focusOut on loss. Child views are found
 * once and cached by id.
 */
package com.dalsaria.education.ui.search.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.dalsaria.education.R
import com.dalsaria.education.TV_application
import com.dalsaria.education.common.view.baseView.EduBaseView
import com.dalsaria.education.common.view.leanback.common.FocusUtil
import com.dalsaria.education.util.ShapeDrawables
import com.dalsaria.education.util.screen.ScreenAdapter
import com.dalsaria.gonzalez.view.GonImageView
import com.dalsaria.gonzalez.view.GonTextView

/**
 * <清除/删除
 *
 */
class KeyboardOptionView @JvmOverloads constructor(
        context: Context
        , attrs: AttributeSet? = null
        , defStyleAttr: Int = 0
) : EduBaseView(context, attrs, defStyleAttr), EduBaseView.BaseFocusInterface {


    private var listener: OptionItemClickListener? = null

    /**
     * Null until showOption runs. While it is null, or holds any value other than the two types, a
     * click calls neither listener method.
     */
    private var optionType: Int? = null


    override fun onItemClick(): Boolean {

        when (optionType) {
            KeyboardView.spaceType -> listener?.onClear()

            KeyboardView.deleteType -> listener?.onDelete()

        }
        // Consumes the click in every case, whether or not a listener method ran.
        return true
    }

    init {
        init()
    }

    private fun init() {
        setGonSize(120, 120)
        inflateView(R.layout.layout_keyboard_option)
        background = null
        setKsBaseFocusInterface(this)
    }

    override fun onFocusGained() {
        background = ShapeDrawables.createRoundedSolid(TV_application.getInstance().colorFocus
                , ScreenAdapter.scaleWidth(16).toFloat())
        FocusUtil.focusIn(this)
    }

    override fun onFocusLost() {
        background = null
        FocusUtil.focusOut(this)
    }


    /**
     * The type is stored even when it matches neither constant. In that case the icon and text
     * stay as the layout or an earlier call left them.
     */
    fun showOption(type: Int) {
        this.optionType = type
        if (optionType == KeyboardView.spaceType) {
            (getCachedView(R.id.keyboardKeyOptionIv) as GonImageView).setImageResource(R.mipmap.ic_option_clear_key)
            (getCachedView(R.id.keyboardKeyOptionTv) as GonTextView).text = "清空"
        } else if (optionType == KeyboardView.deleteType) {
            (getCachedView(R.id.keyboardKeyOptionIv) as GonImageView).setImageResource(R.mipmap.ic_option_delete_key)
            (getCachedView(R.id.keyboardKeyOptionTv) as GonTextView).text = "删除"
        }
    }


    fun setOnKeyboardOptionItemListener(listener: OptionItemClickListener?) {
        this.listener = listener
    }

    interface OptionItemClickListener {
        fun onDelete()

        fun onClear()

    }

    private var viewCache :HashMap<Int, View>? = null
    /**
     * Same lazy cache as in the number key: one findViewById per id, asserted non-null, then
     * reused.
     */
    fun getCachedView(id:Int):View{
        if (viewCache == null){
            viewCache = HashMap()
        }
        var cachedView = viewCache?.get(id)
        if (cachedView == null){
            cachedView = findViewById<View>(id)!!
            viewCache!![id] = cachedView
        }
        return cachedView
    }
}
