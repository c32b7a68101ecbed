/*
 * Implements a keypad-style on-screen keyboard for search input: a 3-column grid of twelve keys
 * feeds an edit field capped at 15 characters. A key holding several characters hides the grid and
 * hands those characters to a select view. Picking one of them, or closing that view, shows the
 * grid again and refocuses it; only picking appends a character. Each text change is passed to the
 * hosting SearchActivity's search. Hardware key events go to the select view while it is visible,
 * and otherwise delete the last character.
 */
package com.dalsaria.education.ui.search.view

import android.content.Context
import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import com.dalsaria.education.R
import com.dalsaria.education.rxutil.hide
import com.dalsaria.education.rxutil.show
import com.dalsaria.education.ui.base.adapter.AdapterWrapper
import com.dalsaria.education.ui.base.adapter.BaseListAdapter
import com.dalsaria.education.ui.search.SearchActivity
import com.dalsaria.education.ui.search.model.KeyboardKeyModel
import com.dalsaria.education.ui.search.view.keyboard.KeyboardKeyHolder
import com.dalsaria.education.ui.search.view.keyboard.KeyboardModeHolder
import com.dalsaria.education.ui.search.view.keyboard.KeyboardOptionHolder
import com.dalsaria.education.util.DisplayUtil
import com.dalsaria.education.util.DisplayUtil as ResUtil
import com.dalsaria.education.util.screen.ScreenAdapter
import com.dalsaria.gonzalez.layout.GonConstraintLayout
import com.wangjie.seizerecyclerview.function.Func
import com.wangjie.seizerecyclerview.multitype.SeizeItemFactory
import kotlinx.android.synthetic.main.view_inputingview.view.*

class KeyboardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : GonConstraintLayout(context, attrs, defStyleAttr), KeyboardKeyView.KeyItemClickListener, KeyboardSelectView.OnKeyboardSelectViewListener, KeyboardOptionView.OptionItemClickListener, TextWatcher {

    // Internal so the nested view factories can hand the adapter to the holders they create.
    internal val keyAdapter: BaseListAdapter<KeyboardKeyModel> = BaseListAdapter()

    // List order fixes grid positions: with 3 columns, index 9 (delete) is bottom-left, 10 ("0")
    // bottom-middle and 11 (space) bottom-right.
    private val keyModels: MutableList<KeyboardKeyModel> = ArrayList()

    init {
        setBackgroundColor(DisplayUtil.getColorById(R.color.color_FF40414E))
        inflate(getContext(), R.layout.view_inputingview, this)
        // Every change to the field, including deleteLastChar and onDelete, reaches
        // afterTextChanged and so runs a search.
        keyEditTv.addTextChangedListener(this)
        keySelectView.run {
            // Starts hidden; dispatchKey relies on this visibility to decide where key events go.
            visibility = View.GONE
            setOnKeyboardSelectViewListener(this@KeyboardView)
        }
        // The three spans cover characters 0–2, 2–5 and 5–9, so the hint string needs at least 9
        // characters or setSpan throws.
        keyEditTv.hint = SpannableString(DisplayUtil.getStringById(R.string.keyboard_input_hint)).apply {
            setSpan(ForegroundColorSpan(DisplayUtil.getColorById(R.color.color_FF999999)), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(ForegroundColorSpan(DisplayUtil.getColorById(R.color.color_FF999DAC)), 2, 5, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            setSpan(ForegroundColorSpan(DisplayUtil.getColorById(R.color.color_FF999999)), 5, 9, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        }

        keyModels.add(KeyboardKeyModel(digitType, mutableListOf("1")))
        keyModels.add(KeyboardKeyModel(digitType, mutableListOf("2", "A", "B", "C")))
        keyModels.add(KeyboardKeyModel(digitType, mutableListOf("3", "D", "E", "F")))
        keyModels.add(KeyboardKeyModel(digitType, mutableListOf("4", "G", "H", "I")))
        keyModels.add(KeyboardKeyModel(digitType, mutableListOf("5", "J", "K", "L")))
        keyModels.add(KeyboardKeyModel(digitType, mutableListOf("6", "M", "N", "O")))
        keyModels.add(KeyboardKeyModel(digitType, mutableListOf("7", "P", "Q", "R", "S")))
        keyModels.add(KeyboardKeyModel(digitType, mutableListOf("8", "T", "U", "V")))
        keyModels.add(KeyboardKeyModel(digitType, mutableListOf("9", "W", "X", "Y", "Z")))
        keyModels.add(KeyboardKeyModel(deleteType, mutableListOf()))
        keyModels.add(KeyboardKeyModel(digitType, mutableListOf("0")))
        keyModels.add(KeyboardKeyModel(spaceType, mutableListOf()))
        keyRv.run {
            initGridLayout(context, 3)
            setNumColumns(3)
            setColumnWidth(ScreenAdapter.scaleWidth(120))
            // In touch mode, spacing comes from KeyItemDecoration; otherwise the grid's own
            // 30-unit margins are used.
            if (ResUtil.isInTouchMode())
                addItemDecoration(KeyItemDecoration())
            else {
                setHorizontalMargin(ScreenAdapter.scaleWidth(30))
                setVerticalMargin(ScreenAdapter.scaleHeight(30))
            }
        }
        keyAdapter.run {
            // The mapper returns each model's type, which selects the factory registered for that
            // type below.
            setItemTypeGetter(KeyTypeMapper)
            register(digitType, DigitViewFactory(context, this@KeyboardView))
            register(deleteType, DeleteViewFactory(context, this@KeyboardView))
            register(spaceType, SpaceViewFactory(context, this@KeyboardView))
        }
        keyRv.adapter = AdapterWrapper.wrap(keyAdapter).apply { keyAdapter.attachRecyclerView(keyRv) }
        keyAdapter.run {
            setList(keyModels)
            notifyDataSetChanged()
        }
    }

    // Rebuilds the text without its last character and puts the cursor at the end, e.g. "AB"
    // becomes "A" with the cursor at 1; returns false on empty text.
    fun deleteLastChar(): Boolean {
        val inputText = keyEditTv.text.toString()
        val inputBuilder = StringBuilder(inputText)
        if (inputBuilder.isNotEmpty()) {
            inputBuilder.deleteCharAt(inputBuilder.length - 1)
            keyEditTv.run {
                setText(inputBuilder.toString())
                text.let { Selection.setSelection(it, it.length) }
            }
            return true
        }
        return false
    }

    /**
     * Whether the focused key sits in the last column of the 3-column key grid.
     */
    fun isRightColumnFocused(): Boolean {
        // Positions 2, 5, 8 and 11 give remainder 2.
        return hasFocus() && keyRv.selectedPosition.rem(3) == 2
    }

    // While the select view is visible, this reports the event as consumed whatever that view
    // returns.
    fun dispatchKey(event: KeyEvent): Boolean {
        return if (keySelectView.visibility == View.VISIBLE)
            keySelectView.dispatchKeyEvent(event).let { true }
        else deleteLastChar()
    }

    // The grid stays hidden until onKeyClick(String) or onClose shows it again.
    private fun appendKeys(keys: List<String>) {
        keyRv.hide()
        keySelectView.bindKeys(keys)
    }

    private fun appendKey(key: String) {
        // At 15 characters further keys are silently ignored.
        if (keyEditTv.length() < 15)
            keyEditTv.append(key)
    }

    // Clears the whole field, which triggers one search with empty text.
    override fun onDelete() =
            keyEditTv.setText("")


    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    // Only runs when the view's context is the SearchActivity itself, not a wrapper around it.
    override fun afterTextChanged(s: Editable?) {
        if (context is SearchActivity)
            (context as SearchActivity).search(s.toString())
    }


    class KeyItemDecoration : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            // Gives each key 30 scaled units of space below and to its right.
            outRect?.bottom = ScreenAdapter.scaleHeight(30)
            outRect?.right = ScreenAdapter.scaleWidth(30)
        }
    }

    /**
     * View types of the keys in the keyboard grid.
     */
    companion object KeyTypes {
        /**
         * These values tag the models and key the adapter registrations, so the two must match.
         */
        var digitType = 1
        var deleteType = 2
        var spaceType = 3
    }


    // Removes one character; the Boolean result is dropped.
    override fun onClear() = deleteLastChar().let { }


    // Multi-character keys open the select view; single-string keys such as "1" and "0" append
    // directly. A null list fails the non-null assertion, and an empty one fails at keys[0].
    override fun onKeyClick(keys: List<String>?) = if (keys!!.size > 1) appendKeys(keys) else appendKey(keys[0])


    // Called from the select view with the chosen character: restores the grid and focus before
    // appending.
    override fun onKeyClick(key: String?) {
        keySelectView.hide()
        keyRv.show()
        keyRv.requestFocus()
        appendKey(key!!)
    }


    // Returns to the grid without appending anything.
    override fun onClose() {
        keyRv.show()
        keyRv.requestFocus()
    }


    // Maps each model to its view type for the adapter's type lookup.
    object KeyTypeMapper : Func<KeyboardKeyModel, Int> {

        fun getKeyType(info: KeyboardKeyModel): Int {
            return info.type
        }

        override fun call(info: KeyboardKeyModel): Int {
            return getKeyType(info)
        }
    }


    // Each factory builds its holder with the shared adapter and this view as the click listener.
    class DigitViewFactory(context: Context, private val keyboardView: KeyboardView) : SeizeItemFactory(context) {
        override fun createViewHolder(parent: ViewGroup): com.wangjie.seizerecyclerview.BaseViewHolder {
            return KeyboardKeyHolder(parent, keyboardView.keyAdapter, keyboardView)
        }
    }


    class DeleteViewFactory(context: Context, private val keyboardView: KeyboardView) : SeizeItemFactory(context) {
        override fun createViewHolder(parent: ViewGroup): com.wangjie.seizerecyclerview.BaseViewHolder {
            return KeyboardOptionHolder(parent, keyboardView.keyAdapter, keyboardView)
        }
    }


    class SpaceViewFactory(context: Context, private val keyboardView: KeyboardView) : SeizeItemFactory(context) {
        override fun createViewHolder(parent: ViewGroup): com.wangjie.seizerecyclerview.BaseViewHolder {
            return KeyboardModeHolder(parent, keyboardView.keyAdapter, keyboardView)
        }
    }
}
