/*
 * Drives a single-select row of grade chips for D-pad navigation, with the adapter registered as
 * each chip's focus, click and key listener. Each GradeData carries its own `selected` flag, and
 * `selectedGrade` mirrors whichever item holds it. Gaining focus both highlights a chip and runs
 * onClick, so moving focus alone changes the grade: the flag moves from the old item to the new
 * one, every row is rebound so backgrounds follow the flags, and the listener is told. Losing
 * focus restores the chip's selected or plain background, and pressing left on the first chip
 * sends focus to the activity's logout button.
 */
package com.dalsaria.education.ui.accountInfo.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import com.dalsaria.education.R
import com.dalsaria.education.ui.accountInfo.AccountInfoActivity
import com.dalsaria.education.util.DisplayUtil
import com.dalsaria.education.util.ThemeDrawables
import com.dalsaria.gonzalez.view.GonTextView
import com.renvenia.provider.dal.net.http.response.accountinfo.AccountInfoResponse
import com.renvenia.provider.dal.util.collection.CollectionUtils
import com.tendcloud.dot.DotOnclickListener

class GradeFilterAdapter : RecyclerView.Adapter<GradeFilterAdapter.GradeViewHolder>(), View.OnFocusChangeListener, View.OnClickListener, View.OnKeyListener {
    /**
     * Null until setGradeList is called; getItemCount then reports 0.
     */
    private var dataList: List<AccountInfoResponse.GradeData>? = null
    /**
     * Set by onClick, and also adopted during binding when an item arrives already flagged as
     * selected.
     */
    private var selectedGrade: AccountInfoResponse.GradeData? = null
    private var listener: GradeSelectListener? = null

    override fun getItemCount(): Int {
        return dataList?.size ?: 0
    }

    override fun onClick(v: View?) {
        if (v is GradeTextView) {
            // Uses GradeData equality, so focusing the already-selected grade causes no refresh
            // and no repeated listener call.
            if (v.getData() != selectedGrade) {
                selectedGrade?.selected = false
                selectedGrade = v.getData()
                selectedGrade?.selected = true
                // A full refresh rebinds every chip, so the old chip loses its selected background
                // and the new one gains it through setData.
                notifyDataSetChanged()
                listener?.onGradeSelected(v.getData())
            }
        }
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (v is GradeTextView) {
            val data = v.getData()
            if (hasFocus) {
                v.background = ThemeDrawables.createGradientBackground(34)
                onClick(v)
            } else {
                // Restores the background that matches the flag; a chip without data here would
                // throw.
                v.setSelectState(data!!.selected)
            }
        }
    }

    /**
     * 首项按左键时焦点移到退出登录按钮
     */
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true consumes the key; every other path returns false so normal focus search
        // handles it.
        if (event != null) {
            if (event.action == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    if (v is GradeTextView) {
                        // Only the item at index 0, found by equality, jumps out of the list.
                        if (dataList?.indexOf(v.getData()) == 0) {
                            if (v.context is AccountInfoActivity) {
                                (v.context as AccountInfoActivity).findViewById<GonTextView>(R.id.logout_btn)!!.requestFocus()
                                return true
                            }
                        }
                    }
                }
            }
        }
        return false
    }

    fun setGradeList(gradeList: List<AccountInfoResponse.GradeData>?){
        this.dataList = gradeList
        // A null or empty list is stored but no refresh is requested.
        if (CollectionUtils.isEmpty(gradeList)){
            return
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GradeViewHolder {
        val gradeTextView = GradeTextView(parent.context)
        gradeTextView.onFocusChangeListener = this
        // Clicks pass through the DotOnclickListener wrapper before reaching onClick.
        gradeTextView.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        gradeTextView.setOnKeyListener(this)
        return GradeViewHolder(gradeTextView)
    }

    override fun onBindViewHolder(holder: GradeViewHolder, position: Int) {
        val gradeTextView = holder.getItemView() as GradeTextView
        // Safe to unwrap here because position is always below getItemCount, which is non-zero
        // only when the list is set.
        val gradeData = dataList!![position]
        // If several items arrive flagged, the last one bound becomes selectedGrade.
        if (gradeData.selected) {
            selectedGrade = gradeData
        }
        gradeTextView.setData(gradeData)
    }

    public fun setListener(listener: GradeSelectListener?) {
        this.listener = listener
    }

    class GradeViewHolder(private var itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun getItemView(): View {
            return itemView
        }
    }

    class GradeTextView(context: Context?) : GonTextView(context) {
        private var gradeData: AccountInfoResponse.GradeData? = null

        init {
            isFocusable = true
            gonWidth = -2
            gonHeight = 68
            setGonPaddingRect(40, 0, 40, 0)
            setGonTextSize(30)
            gravity = Gravity.CENTER
        }

        fun getData(): AccountInfoResponse.GradeData? {
            return gradeData;
        }

        fun setData(data: AccountInfoResponse.GradeData) {
            this.gradeData = data
            text = data.grade_info
            setSelectState(data.selected)
        }

        /**
         * Selected chips get the rounded blue background; unselected ones have none.
         */
        fun setSelectState(selected: Boolean) {
            if (selected) {
                background = ThemeDrawables.createRoundBackground(DisplayUtil.getColorById(R.color.dark_bg_blue), 34)
            } else {
                background = null
            }
        }
    }

    /**
     * Called only when the selection actually changes, with the newly chosen grade.
     */
    interface GradeSelectListener {
        fun onGradeSelected(gradeData: AccountInfoResponse.GradeData?)
    }
}
