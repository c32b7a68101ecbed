/*
 * A 120 by 120 focusable key that shows a KeyboardKeyModel's strings: the first goes in the
 * keyboardKeyNum text and the next one to four are joined in the keyboardKeyLetter text. setData
 * must run before a click does anything, because onItemClick forwards the model's whole list to
 * the KeyItemClickListener only when that list is non-empty. Gaining focus installs a rounded
 * background in the application's focus color and runs FocusUtil.focusIn. Losing focus clears the
 * background and runs focusOut. Child views are found once and cached by id.
 */
package com.dalsaria.education.ui.search.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.dalsaria.education.R
import com.dalsaria.education.TV_application
import com.dalsaria.education.common.view.baseView.EduBaseView
import com.dalsaria.education.common.view.leanback.common.FocusUtil
import com.dalsaria.education.ui.search.model.KeyboardKeyModel
import com.dalsaria.education.util.ShapeDrawables
import com.dalsaria.education.util.screen.ScreenAdapter
import com.dalsaria.gonzalez.view.GonTextView

/**
 * <数字按键View
 */
class KeyboardKeyView @JvmOverloads constructor(context: Context
                                                , attrs: AttributeSet? = null
                                                , defStyleAttr: Int = 0
) : EduBaseView(context, attrs, defStyleAttr), EduBaseView.BaseFocusInterface {


    private var listener: KeyItemClickListener? = null

    private var keyModel: KeyboardKeyModel? = null

    override fun onItemClick(): Boolean {
        // The elvis operator binds tighter than the comparison, so a null model or a null list
        // counts as size 0 and nothing is sent. The non-null assertion below is reached only with
        // a non-empty list.
        if (keyModel?.key?.size?:0 > 0) {
            listener?.onKeyClick(keyModel!!.key)
        }
        // Returns true even when no listener is set or the list is empty.
        return true
    }

    init {
        init()
    }

    private fun init() {
        setGonSize(120, 120)
        inflateView(R.layout.layout_keyboard_key)
        background = null
        setKsBaseFocusInterface(this)
    }

    override fun onFocusGained() {
        background = ShapeDrawables.createRoundedSolid(TV_application.getInstance().colorFocus
                , ScreenAdapter.scaleWidth(14).toFloat())
        FocusUtil.focusIn(this)
    }

    override fun onFocusLost() {
        background = null
        FocusUtil.focusOut(this)
    }

    /**
     * <设置按键数据
     */
    @SuppressLint("SetTextI18n")
    fun setData(data: KeyboardKeyModel) {
        // Example: key ["2", "A", "B", "C"] gives "2" and "ABC". Entries past index 4 are dropped.
        // A null or empty list still replaces the model but leaves both texts as they were last
        // set.
        keyModel = data
        keyModel?.key?.let { key ->
            if (key.isNotEmpty()) {
                (getCachedView(R.id.keyboardKeyNum) as GonTextView).text = if (0 <= key.lastIndex) key[0]else ""
                (getCachedView(R.id.keyboardKeyLetter) as GonTextView).text = (if (1 <= key.lastIndex) key[1]else "") + (if (2 <= key.lastIndex) key[2] else "") + (if (3 <= key.lastIndex) key[3] else "") + (if (4 <= key.lastIndex) key[4]else "")
            }
        }

    }

    fun setOnKeyItemClickListener(listener: KeyItemClickListener?) {
        this.listener = listener
    }

    interface KeyItemClickListener {
        fun onKeyClick(keys: List<String>?)
    }

    private var viewCache :HashMap<Int, View>? = null
    /**
     * Builds the map on first use. The first lookup of each id calls findViewById and asserts
     * non-null, so an id absent from the inflated layout throws; later lookups return the stored
     * view.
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
