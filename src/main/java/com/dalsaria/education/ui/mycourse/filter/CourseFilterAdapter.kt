/*
 * Shows course filter entries as focusable text chips for a remote-control UI and tracks which one
 * is selected. setItems marks the first entry selected and refreshes the list. onBindViewHolder
 * styles each chip from its selected flag and records the selected entry in selectedItem. onClick
 * moves the flag to the clicked entry and tells the listener. Focus and key callbacks swap chip
 * styling and, when the listener is MyCourseActivity, send D-pad focus to that activity's other
 * lists.
 */
package com.dalsaria.education.ui.mycourse.filter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import com.dalsaria.education.R.id
import com.dalsaria.education.TV_application
import com.dalsaria.education.common.view.leanback.common.DalsariaRecyclerView
import com.dalsaria.education.R
import com.dalsaria.education.ui.mycourse.MyCourseActivity
import com.dalsaria.education.util.DisplayUtil
import com.dalsaria.education.util.ThemeDrawables
import com.dalsaria.gonzalez.view.GonTextView
import com.renvenia.provider.dal.net.http.response.mycourse.MyCourseVipResponse
import com.tendcloud.dot.DotOnclickListener

class CourseFilterAdapter : RecyclerView.Adapter<CourseFilterAdapter.CourseViewHolder>(), View.OnFocusChangeListener, View.OnClickListener, View.OnKeyListener {
    private var items: List<MyCourseVipResponse.VipItemData.CourseItemData>? = null
    /**
     * Set only by onBindViewHolder and onClick. onClick dereferences it with !!, so the selected
     * entry must have been bound before any click.
     */
    private var selectedItem: MyCourseVipResponse.VipItemData.CourseItemData? = null

    override fun getItemCount(): Int {
        return if (items != null) items!!.size else 0
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (v is CourseTextView) {
            if (hasFocus) {
                v.setStick(false)
                // A focused chip always shows the focus gradient, even when it is the selected
                // one.
                v.setBackground(ThemeDrawables.createGradientBackground(34))
            } else {
                // On focus loss, the selected chip gets its stuck look back. Other chips only lose
                // their background; their text colour is left as it was.
                if (v.getData().isSelected()) {
                    v.setStick(true)
                } else {
                    v.setBackground(null)
                }
            }
        }

    }

    override fun onClick(v: View) {
        if (v is CourseTextView) {
            // Entries are compared by id. Clicking the chip that is already selected does nothing
            // and does not notify the listener.
            if (v.getData().getId() != selectedItem!!.getId()) {
                selectedItem!!.setSelected(false)
                selectedItem = v.getData()
                selectedItem!!.setSelected(true)
                // A full refresh makes every visible chip rebind, so the old and new selected
                // chips restyle through setStick.
                notifyDataSetChanged()
                if (listener != null) {
                    listener!!.onCourserFilterClick(v)
                }
            }
        }
    }

    override fun onKey(v: View, keyCode: Int, event: KeyEvent?): Boolean {
        // Only key-down events are handled; key-up and other actions return false.
        if (event!!.getAction() == KeyEvent.ACTION_DOWN) {
            when (keyCode) {
                // Down is consumed only when the listener is MyCourseActivity. Otherwise it falls
                // through to false and default focus search.
                KeyEvent.KEYCODE_DPAD_DOWN -> if (listener is MyCourseActivity) {
                    ((listener as MyCourseActivity).findViewById<View>(id.resultRv) as DalsariaRecyclerView).requestFocus()
                    return true
                }
                // Left is intercepted only on the first entry, matched by id, and sends focus to
                // the VIP list. On any other chip, default focus movement applies.
                KeyEvent.KEYCODE_DPAD_LEFT -> if (v is CourseTextView && v.getData().getId() == items!![0].getId()) {
                    if (listener is MyCourseActivity) {
                        (listener as MyCourseActivity).findViewById<View>(id.vipRv)!!.requestFocus()
                        return true
                    }
                }
            }
        }
        return false
    }

    fun setItems(items: List<MyCourseVipResponse.VipItemData.CourseItemData>?) {
        this.items = items
        for (item in items!!) {
            // indexOf finds the first equal element. For [A, B, C], A is set true and B and C are
            // set false.
            item.setSelected(this.items!!.indexOf(item) == 0)
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CourseViewHolder {
        val courseViewHolder = CourseViewHolder(CourseTextView(parent.getContext()))
        with(courseViewHolder.view) {
            isFocusable = true
            onFocusChangeListener = this@CourseFilterAdapter
            setOnClickListener(DotOnclickListener.getDotOnclickListener(this@CourseFilterAdapter))
            setOnKeyListener(this@CourseFilterAdapter)
        }
        return courseViewHolder
    }

    override fun onBindViewHolder(holder: CourseViewHolder, position: Int) {
        val textView = holder.view as CourseTextView
        textView.setData(items!![position])
        if (items!![position].isSelected()) {
            textView.setStick(true)
            // Whichever bound entry carries the selected flag becomes selectedItem, which keeps it
            // in step with the flags.
            selectedItem = items!![position]
        } else {
            textView.setStick(false)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Each position is its own view type, so a recycled holder only rebinds to the position it
        // was created for.
        return position
    }

    private var listener: OnCourseFilterClickListener? = null

    fun setOnCourseFilterClickListener(listener: OnCourseFilterClickListener) {
        this.listener = listener
    }

    interface OnCourseFilterClickListener {
        fun onCourserFilterClick(v: View)
    }

    class CourseViewHolder(internal val view: View) : RecyclerView.ViewHolder(view)

    internal class CourseTextView : GonTextView {

        private var data: MyCourseVipResponse.VipItemData.CourseItemData? = null

        fun getData(): MyCourseVipResponse.VipItemData.CourseItemData {
            return data!!
        }

        fun setData(data: MyCourseVipResponse.VipItemData.CourseItemData) {
            this.data = data
            text = data.getName()
        }

        /**
         * True gives focus-colour text on a rounded control background. False gives white text
         * with no background.
         */
        fun setStick(base: Boolean) {
            if (base) {
                setTextColor(TV_application.getInstance().getColorFocus())
                background = ThemeDrawables.createRoundBackground(DisplayUtil.getColorById(R.color.control_normal_bg), 34)
            } else {
                setTextColor(DisplayUtil.getColorById(R.color.white))
                background = null
            }
        }

        constructor(context: Context) : super(context) {
            setGonWidth(-2)
            setGonHeight(68)
            setGonPaddingRect(40, 0, 40, 0)
            setGonTextSize(30)
            gravity = Gravity.CENTER
        }
    }
}
