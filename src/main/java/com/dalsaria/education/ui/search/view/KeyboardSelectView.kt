/*
 * A 420 by 420 overlay of five text cells, placed top, left, center, right and bottom, used to
 * pick one string from a list. bindKeys fills each cell from the list position in that same order,
 * hides cells with no text, puts focus on the center cell and makes the overlay visible. While it
 * is shown, dispatchKeyEvent moves focus between cells by hand, plays an edge effect at the outer
 * cells, and on Back closes the overlay and calls onClose. Clicking a cell passes its text to
 * onKeyClick, and each cell switches between a focus-color and a dark rounded background as focus
 * moves.
 */
package com.dalsaria.education.ui.search.view

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import com.dalsaria.education.R
import com.dalsaria.education.TV_application
import com.dalsaria.education.common.view.leanback.common.FocusUtil
import com.dalsaria.education.rxutil.hide
import com.dalsaria.education.rxutil.show
import com.dalsaria.education.util.DisplayUtil
import com.dalsaria.education.util.ShapeDrawables
import com.dalsaria.education.util.screen.ScreenAdapter
import com.dalsaria.gonzalez.layout.GonConstraintLayout
import com.dalsaria.gonzalez.view.GonTextView

/**
 * <字母选择浮层
 */
class KeyboardSelectView @JvmOverloads constructor(context: Context
                                                   , attrs: AttributeSet? = null
                                                   , defStyleAttr: Int = 0)
    : GonConstraintLayout(context, attrs, defStyleAttr), View.OnFocusChangeListener, View.OnClickListener {

    private var listener: OnKeyboardSelectViewListener? = null

    init {
        init()
    }

    private fun init() {
        setGonSize(420, 420)
        // Child clipping is turned off so the cells may draw past this layout's bounds.
        clipToPadding = false
        clipChildren = false
        // After inflating, each of the five cells gets the unfocused dark background. This view is
        // registered as both its focus listener and its click listener, so onFocusChange and
        // onClick serve all five cells.
        View.inflate(context, R.layout.layout_keyboard_select, this)
        (getCachedView(R.id.keyboardSelectTop) as GonTextView).background = ShapeDrawables.createRoundedSolid(DisplayUtil.getColorById(R.color.color_242424), ScreenAdapter.scaleWidth(14).toFloat())
        (getCachedView(R.id.keyboardSelectLeft) as GonTextView).background = ShapeDrawables.createRoundedSolid(DisplayUtil.getColorById(R.color.color_242424), ScreenAdapter.scaleWidth(14).toFloat())
        (getCachedView(R.id.keyboardSelectCenter) as GonTextView).background = ShapeDrawables.createRoundedSolid(DisplayUtil.getColorById(R.color.color_242424), ScreenAdapter.scaleWidth(14).toFloat())
        (getCachedView(R.id.keyboardSelectRight) as GonTextView).background = ShapeDrawables.createRoundedSolid(DisplayUtil.getColorById(R.color.color_242424), ScreenAdapter.scaleWidth(14).toFloat())
        (getCachedView(R.id.keyboardSelectBottom) as GonTextView).background = ShapeDrawables.createRoundedSolid(DisplayUtil.getColorById(R.color.color_242424), ScreenAdapter.scaleWidth(14).toFloat())

        (getCachedView(R.id.keyboardSelectTop) as GonTextView).onFocusChangeListener = this
        (getCachedView(R.id.keyboardSelectLeft) as GonTextView).onFocusChangeListener = this
        (getCachedView(R.id.keyboardSelectCenter) as GonTextView).onFocusChangeListener = this
        (getCachedView(R.id.keyboardSelectRight) as GonTextView).onFocusChangeListener = this
        (getCachedView(R.id.keyboardSelectBottom) as GonTextView).onFocusChangeListener = this

        (getCachedView(R.id.keyboardSelectTop) as GonTextView).setOnClickListener(this)
        (getCachedView(R.id.keyboardSelectLeft) as GonTextView).setOnClickListener(this)
        (getCachedView(R.id.keyboardSelectCenter) as GonTextView).setOnClickListener(this)
        (getCachedView(R.id.keyboardSelectRight) as GonTextView).setOnClickListener(this)
        (getCachedView(R.id.keyboardSelectBottom) as GonTextView).setOnClickListener(this)
    }

    /**
     * <绑定字母
     */
    fun bindKeys(list: List<String>) {
        // A missing index and an empty string are treated alike: the cell is hidden. Example:
        // ["2", "A", "B", "C"] shows 2 on top, A left, B center and C right, and hides the bottom
        // cell. Entries past index 4 are ignored.
        if ((if (0 <= list.lastIndex) list[0]else "").isNotEmpty()) {
            (getCachedView(R.id.keyboardSelectTop) as GonTextView).text = list[0]
            (getCachedView(R.id.keyboardSelectTop) as GonTextView).show()
        } else {
            (getCachedView(R.id.keyboardSelectTop) as GonTextView).hide()
        }

        if ((if (1 <= list.lastIndex) list[1]else "").isNotEmpty()) {
            (getCachedView(R.id.keyboardSelectLeft) as GonTextView).text = list[1]
            (getCachedView(R.id.keyboardSelectLeft) as GonTextView).show()
        } else {
            (getCachedView(R.id.keyboardSelectLeft) as GonTextView).hide()
        }

        if ((if (2 <= list.lastIndex) list[2]else "").isNotEmpty()) {
            (getCachedView(R.id.keyboardSelectCenter) as GonTextView).text =  list[2]
            (getCachedView(R.id.keyboardSelectCenter) as GonTextView).show()
        } else {
            (getCachedView(R.id.keyboardSelectCenter) as GonTextView).hide()
        }

        if ((if (3 <= list.lastIndex) list[3]else "").isNotEmpty()) {
            (getCachedView(R.id.keyboardSelectRight) as GonTextView).text =  list[3]
            (getCachedView(R.id.keyboardSelectRight) as GonTextView).show()
        } else {
            (getCachedView(R.id.keyboardSelectRight) as GonTextView).hide()
        }

        if ((if (4 <= list.lastIndex) list[4]else "").isNotEmpty()) {
            (getCachedView(R.id.keyboardSelectBottom) as GonTextView).text =  list[4]
            (getCachedView(R.id.keyboardSelectBottom) as GonTextView).show()
        } else {
            (getCachedView(R.id.keyboardSelectBottom) as GonTextView).hide()
        }

        (getCachedView(R.id.keyboardSelectCenter) as GonTextView).requestFocus()

        // Within this class the overlay is made visible only here and hidden only by Back.
        visibility = View.VISIBLE
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // Only key-down events are examined. Key-up events and any case not consumed below go to
        // the default dispatch, and that includes moves from the center cell in every direction.
        if (event != null && event.action == KeyEvent.ACTION_DOWN) {
            when (event.keyCode) {
                // Up from the top cell plays the vertical-edge effect and keeps focus there. Up
                // from the left or right cell jumps straight to the top cell. Up from center or
                // bottom is left to the default focus search.
                KeyEvent.KEYCODE_DPAD_UP -> {
                    if ((getCachedView(R.id.keyboardSelectTop) as GonTextView).hasFocus()) {
                        FocusUtil.onVerticalEdge(getCachedView(R.id.keyboardSelectTop) as GonTextView)
                        return true
                    }
                    if ((getCachedView(R.id.keyboardSelectLeft) as GonTextView).hasFocus()
                            || (getCachedView(R.id.keyboardSelectRight) as GonTextView).hasFocus()) {
                        (getCachedView(R.id.keyboardSelectTop) as GonTextView).requestFocus()
                        return true
                    }
                }
                // Mirror of the up case: the bottom cell is the edge, and the side cells jump to
                // the bottom cell.
                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    if ((getCachedView(R.id.keyboardSelectBottom) as GonTextView).hasFocus()) {
                        FocusUtil.onVerticalEdge(getCachedView(R.id.keyboardSelectBottom) as GonTextView)
                        return true
                    }
                    if ((getCachedView(R.id.keyboardSelectLeft) as GonTextView).hasFocus()
                            || (getCachedView(R.id.keyboardSelectRight) as GonTextView).hasFocus()) {
                        (getCachedView(R.id.keyboardSelectBottom) as GonTextView).requestFocus()
                        return true
                    }
                }
                // Left from top or bottom jumps to the left cell, and left from the left cell
                // plays the horizontal-edge effect. Left from center or right falls through.
                KeyEvent.KEYCODE_DPAD_LEFT -> {
                    if ((getCachedView(R.id.keyboardSelectTop) as GonTextView).hasFocus()
                            || (getCachedView(R.id.keyboardSelectBottom) as GonTextView).hasFocus()
                    ) {
                        (getCachedView(R.id.keyboardSelectLeft) as GonTextView).requestFocus()
                        return true
                    }
                    if ((getCachedView(R.id.keyboardSelectLeft) as GonTextView).hasFocus()) {
                        FocusUtil.onHorizontalEdge(getCachedView(R.id.keyboardSelectLeft) as GonTextView)
                        return true
                    }
                }
                // Mirror of the left case, with the right cell as both target and edge.
                KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    if ((getCachedView(R.id.keyboardSelectTop) as GonTextView).hasFocus()
                            || (getCachedView(R.id.keyboardSelectBottom) as GonTextView).hasFocus()
                    ) {
                        (getCachedView(R.id.keyboardSelectRight) as GonTextView).requestFocus()
                        return true
                    }
                    if ((getCachedView(R.id.keyboardSelectRight) as GonTextView).hasFocus()) {
                        FocusUtil.onHorizontalEdge(getCachedView(R.id.keyboardSelectRight) as GonTextView)
                        return true
                    }
                }
                // Back hides the overlay with GONE whichever cell has focus, then consumes the
                // event so the default dispatch does not also handle it.
                KeyEvent.KEYCODE_BACK -> {
                    visibility = View.GONE
                    listener?.onClose()
                    return true
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * Sends the cell's current text, which is what bindKeys set. The overlay stays visible after a
     * click.
     */
    override fun onClick(v: View?) {
        if (v is GonTextView) {
            listener?.onKeyClick(v.text.toString())
        }
    }

    /**
     * A new drawable is built on every change. The unfocused one matches what init set, so a cell
     * returns to its first look when it loses focus.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            v?.background = ShapeDrawables.createRoundedSolid(TV_application
                    .getInstance().colorFocus, ScreenAdapter.scaleWidth(14).toFloat())
        } else {
            v?.background = ShapeDrawables.createRoundedSolid(DisplayUtil.getColorById(R.color.color_242424), ScreenAdapter.scaleWidth(14).toFloat())
        }
    }

    fun setOnKeyboardSelectViewListener(listener: OnKeyboardSelectViewListener?) {
        this.listener = listener
    }

    interface OnKeyboardSelectViewListener {
        fun onKeyClick(key: String?)

        fun onClose()
    }

    private var viewCache :HashMap<Int, View>? = null
    /**
     * Lazy id-to-view cache: the first lookup per id calls findViewById and asserts non-null, and
     * later lookups reuse the stored view. The constructor and bindKeys look up each cell several
     * times through it.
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
