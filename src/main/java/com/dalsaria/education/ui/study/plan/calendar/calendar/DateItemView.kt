/*
 * Draws one 80 by 80 day cell of the study calendar from a bound CalendarDay. Setting data updates
 * the text, colour and focusability, then calls refreshState, which picks a background from the
 * day's goal, progress, today, selected and focus flags. Focus changes feed into the same logic,
 * and clicks are forwarded with the bound day to an OnDateItemClickListener.
 */
package com.dalsaria.education.ui.study.plan.calendar.calendar

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import com.dalsaria.education.R
import com.dalsaria.education.TV_application
import com.dalsaria.education.ui.study.plan.calendar.calendar.StudyCalendarView.CalendarDay
import com.dalsaria.education.util.DisplayUtil
import com.dalsaria.education.util.screen.ScreenAdapter
import com.dalsaria.gonzalez.layout.GonRelativeLayout
import com.dalsaria.gonzalez.view.GonTextView
import com.dalsaria.gonzalez.view.GonView

class DateItemView(context: Context) : GonRelativeLayout(context), View.OnFocusChangeListener,
    View.OnClickListener {

    private val STATE_COMPLETED = 1
    private val STATE_IN_PROGRESS = 2
    private val STATE_SPECIAL = 3
    private val STATE_FOCUSED = 4
    private val STATE_EXPIRED = 5
    private val STATE_DEFAULT = 6

    /**
     * Position in the adapter's data, written by the view holder on each bind; it is -1 until
     * then.
     */
    var index = -1

    var data: CalendarDay? = null
        set(value) {
            field = value

            // Assigning null throws, since value is unwrapped with !!, so callers must always bind
            // a real day.
            findViewById<GonTextView>(R.id.text_content)!!.text = value!!.dateDay

            // Gray days are dimmed and cannot take focus or clicks.
            if (value.textGray) {
                findViewById<GonTextView>(R.id.text_content)!!.setTextColor(
                    DisplayUtil.getColorById(R.color.common_text_gray)
                )
                isFocusable = false
                isClickable = false
            } else {
                findViewById<GonTextView>(R.id.text_content)!!.setTextColor(
                    DisplayUtil.getColorById(com.dalsaria.education.R.color.white)
                )
                isFocusable = true
                isClickable = true
            }

            refreshState()
        }

    /**
     * Each matching check calls updateBackground, which clears everything first, so the last match
     * wins: focus beats selection, selection beats today, and today beats goal progress. For
     * example, a past day with goal 2, progress 100 and isSelected first gets the check icon, then
     * the selected ring replaces it.
     */
    fun refreshState() {
        if (data == null) return

        var isUsed = false

        // Goal progress only counts for days with a positive goal that are not in the future.
        // Progress of 100 or more shows the completed icon.
        if (data!!.goal > 0) {
            if (!data!!.future) {
                isUsed = true
                if (data!!.progress >= 100) {
                    updateBackground(STATE_COMPLETED)
                } else {
                    updateBackground(STATE_IN_PROGRESS)
                }
            }
        }

        if (data!!.isToday) {
            isUsed = true
            updateBackground(STATE_EXPIRED)
        }

        if (data!!.isSelected) {
            isUsed = true
            updateBackground(STATE_SPECIAL)
        }

        if (focused) {
            isUsed = true
            updateBackground(STATE_FOCUSED)
        }

        // STATE_DEFAULT matches no branch in updateBackground, so it just leaves the cleared
        // backgrounds.
        if (!isUsed) {
            updateBackground(STATE_DEFAULT)
        }
    }

    private var focused = false

    init {
        setGonSize(80, 80)
        clipChildren = false
        clipToPadding = false

        inflate(context, R.layout.app_cp_study_plan_calendar_date_item_view, this)
        isFocusable = true
        isClickable = true
        onFocusChangeListener = this
        setOnClickListener(this)
    }

    /**
     * Clears the item, bg and text backgrounds before applying one state, so backgrounds never
     * stack across states.
     */
    private fun updateBackground(stateCompleted: Int) {
        //先全部置空
        background = null
        findViewById<GonView>(R.id.bg)!!.background = null
        findViewById<GonTextView>(R.id.text_content)!!.background = null

        // Focus fills both the text and the bg view. Selection adds a ring at alpha 100 around the
        // fill. Today has only the fill. Completed and in-progress days use drawable resources on
        // the item itself.
        if (stateCompleted == STATE_FOCUSED) {
            findViewById<GonTextView>(R.id.text_content)!!.background =
                createBackground(80, 0)
            findViewById<GonView>(R.id.bg)!!.background =
                createBackground(100, 0)
        } else if (stateCompleted == STATE_SPECIAL) {
            findViewById<GonTextView>(R.id.text_content)!!.background =
                createBackground(80, 100)
        } else if (stateCompleted == STATE_EXPIRED) {
            findViewById<GonTextView>(R.id.text_content)!!.background =
                createBackground(80, 0)
        } else if (stateCompleted == STATE_COMPLETED) {
            setBackgroundResource(R.drawable.icon_calendar_check)
        } else if (stateCompleted == STATE_IN_PROGRESS) {
            setBackgroundResource(R.drawable.icon_calendar_underway)
        }
    }

    /**
     * Builds a two-layer circle in the accent colour. alpha sets the fill opacity and alphaStroke
     * the ring opacity, both on the 0 to 255 drawable scale, so 0 hides that layer.
     */
    private fun createBackground(alpha: Int, alphaStroke: Int): LayerDrawable {
        val colorAccent = TV_application.getInstance().colorStart
        val drawableList = arrayOfNulls<Drawable>(2)
        // filled circle
        val drawableFill = GradientDrawable()
        drawableFill.setColor(colorAccent)
        drawableFill.alpha = alpha
        drawableFill.cornerRadius = 80f
        drawableFill.setSize(80, 80) //fillview的宽高
        drawableList[0] = drawableFill

        // ring outline
        val drawableStroke = GradientDrawable()
        drawableStroke.setStroke(ScreenAdapter.scaleWidth(5), colorAccent)
        drawableStroke.alpha = alphaStroke
        drawableStroke.cornerRadius = 80f
        drawableList[1] = drawableStroke
        val layerDrawable = LayerDrawable(drawableList)

        return layerDrawable
    }

    /**
     * Gaining focus draws the focus state directly. Losing it recomputes the normal state, which
     * now sees focused as false.
     */
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        focused = hasFocus
        if (hasFocus) {
            updateBackground(STATE_FOCUSED)
        } else {
            refreshState()
        }
    }

    var listener: OnDateItemClickListener? = null

    override fun onClick(v: View) {
        // Clicks before binding, or without a listener, are ignored.
        if (data == null || listener == null) return

        listener!!.onDateItemClick(this, data!!)
    }

    fun setOnDateItemClickListener(v: OnDateItemClickListener?) {
        listener = v
    }

    interface OnDateItemClickListener {
        fun onDateItemClick(view: DateItemView, data: CalendarDay)
    }
}
