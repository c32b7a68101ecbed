/*
 * Lists the question numbers of an exercise in a RecyclerView and styles each row by its is_error
 * code. "0" is green with the right icon, "-1" is gray with the unanswered icon, and any other
 * value is red with the wrong icon. onBindViewHolder hands each entity's code and number to
 * updateItemStyle and attaches the click listener if one is registered. It then installs a
 * TitleFocusListener that draws a bordered background on focus and a gray rounded one on loss.
 * setData must give a non-null list before the RecyclerView asks for a count.
 */
package com.dalsaria.education.ui.exercise.adapter

import android.content.Context
import android.graphics.Typeface
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.dalsaria.education.common.view.baseView.EduConstraintLayout
import com.dalsaria.education.common.view.leanback.common.FocusUtil
import com.dalsaria.education.R
import com.dalsaria.education.util.DisplayUtil
import com.dalsaria.education.util.ShapeDrawables
import com.dalsaria.education.util.screen.ScreenAdapter
import com.renvenia.provider.dal.net.http.entity.exercise.ExerciseQuestionEntity
import com.renvenia.provider.dal.util.collection.CollectionUtils
import com.tendcloud.dot.DotOnclickListener

/**
 * 试题题目页中侧的题目列表
 *
 */
class ExerciseTitleAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * This stays null until setData runs, and getItemCount force-unwraps it.
     */
    private var data: List<ExerciseQuestionEntity>? = null
    private var focusListener: TitleFocusChangeListener? = null
    private var clickListener: OnQuestionItemClickListener? = null
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getItemCount(): Int {
        return data!!.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns a TitleViewHolder.
        val titleHolder = holder as ExerciseTitleAdapter.TitleViewHolder
        val questionEntity = data!![position]
        // A null is_error is treated as "-1", so it shows as unanswered. A null number shows as
        // empty text.
        updateItemStyle(questionEntity.is_error ?: "-1", titleHolder.statusIcon, titleHolder.answerLine, titleHolder.numberText, questionEntity.number ?: "", titleHolder.container)

        if (clickListener != null) {
            // The click lambda keeps the position from this bind.
            holder.itemView.setOnClickListener(DotOnclickListener.getDotOnclickListener(View.OnClickListener { view -> clickListener!!.onItemClick(view, position) }))
        }
        if (focusListener != null) {
            holder.itemView.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                if (focusListener != null) {
                    focusListener!!.onItemFocusChange(v, position, hasFocus)
                }
            }
        }
        holder.itemView.isFocusable = true
        // This is set last, so it is the focus listener the row keeps. It holds the entity from
        // this bind, and a rebind replaces it with the current one.
        holder.itemView.onFocusChangeListener = TitleFocusListener(questionEntity)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // 创建新视图
        val view = inflater.inflate(R.layout.item_exercise_question_title, parent, false)
        return TitleViewHolder(view)
    }

    /**
     * A null list skips notifyDataSetChanged. A null list also makes getItemCount throw
     * on its next call.
     */
    fun setData(data: List<ExerciseQuestionEntity>?) {
        this.data = data
        if (data == null) {
            return
        }
        notifyDataSetChanged()
    }

    interface TitleFocusChangeListener {
        fun onItemFocusChange(view: View, position: Int, hasFocus: Boolean)
    }

    interface OnQuestionItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    /**
     * The case is chosen by string equality on isError. For example, "1" or "2" both take the red
     * else branch. Every branch sets the icon, the container background, the line color, the
     * number text and its color, and a typeface loaded from assets on every bind.
     */
    private fun updateItemStyle(isError: String, icon: ImageView, answerLine: View, numberText: TextView, number: String, container: EduConstraintLayout) {
        when (isError) {
            "0" -> {
                icon.setBackgroundResource(R.drawable.exercise_right_icon)
                container.setBackgroundResource(R.drawable.shap_right_item_bg)
                answerLine.setBackgroundColor(DisplayUtil.getColorById(R.color.explain_text_green_dark))
                numberText.text = number
                numberText.setTextColor(DisplayUtil.getColorById(R.color.explain_text_green_7))
                numberText.typeface = Typeface.createFromAsset(numberText.context.assets, "font/HURMEGEOMETRICSANS4_BOLD-WEBFONT.WOFF2.TTF")
            }
            "-1" -> {
                icon.setBackgroundResource(R.drawable.exercise_unanswered_icon)
                container.setBackgroundResource(R.drawable.shap_unanswered_item_bg)
                answerLine.setBackgroundColor(DisplayUtil.getColorById(R.color.explain_text_grey))
                numberText.text = number
                numberText.setTextColor(DisplayUtil.getColorById(R.color.explain_text_grey_2))
                numberText.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                answerLine.setBackgroundColor(DisplayUtil.getColorById(R.color.explain_text_grey_2))
                numberText.typeface = Typeface.createFromAsset(numberText.context.assets, "font/HURMEGEOMETRICSANS4_LIGHT-WEBFONT.WOFF2.TTF")
            }
            else -> {
                icon.setBackgroundResource(R.drawable.exercise_wrong_icon)
                container.setBackgroundResource(R.drawable.shap_wrong_item_bg)
                answerLine.setBackgroundColor(DisplayUtil.getColorById(R.color.explain_text_red_dark))
                numberText.text = number
                numberText.setTextColor(DisplayUtil.getColorById(R.color.explain_text_red_7))
                numberText.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                answerLine.setBackgroundColor(DisplayUtil.getColorById(R.color.explain_text_red_7))
                numberText.typeface = Typeface.createFromAsset(numberText.context.assets, "font/HURMEGEOMETRICSANS4_BOLDOBLIQUE-WEBFONT.WOFF2_0.TTF")
            }
        }
    }

    /**
     * No refresh is triggered here, so only rows bound after this call get the listener.
     */
    fun setOnItemClickListener(listener: OnQuestionItemClickListener) {
        clickListener = listener
    }

    /**
     * The force-unwraps throw at holder creation if item_exercise_question_title lacks any of
     * these ids.
     */
    private inner class TitleViewHolder internal constructor(view: View) : RecyclerView.ViewHolder(view) {
        internal val numberText: TextView = itemView.findViewById(R.id.tv_answer_number)!!
        internal val statusIcon: ImageView = itemView.findViewById(R.id.iv_status)!!
        internal val answerLine: View = itemView.findViewById(R.id.view_answer_line)!!
        internal val container: EduConstraintLayout = itemView.findViewById(R.id.cl_completed)!!

    }

    /**
     * The focus style reads entity.is_error directly. A null code falls to the red branch here,
     * while the bind path maps null to "-1".
     */
    private class TitleFocusListener internal constructor(private val entity: ExerciseQuestionEntity) : View.OnFocusChangeListener {
        override fun onFocusChange(v: View, hasFocus: Boolean) {
            if (hasFocus) {
                //焦点
                when (entity.is_error) {
                    "0" -> {
                        // The "0" and "-1" cases pass the same arguments. In all three branches
                        // the only difference is the second color, and the sizes 60 and 6 go
                        // through ScreenAdapter.scaleWidth.
                        v.background = ShapeDrawables.createLayeredBorderWidth(ScreenAdapter.scaleWidth(60).toFloat(), DisplayUtil.getColorById(R.color.white), DisplayUtil.getColorById(R.color.explain_text_green_7), ScreenAdapter.scaleWidth(6))
                    }
                    "-1" -> {
                        v.background = ShapeDrawables.createLayeredBorderWidth(ScreenAdapter.scaleWidth(60).toFloat(), DisplayUtil.getColorById(R.color.white), DisplayUtil.getColorById(R.color.explain_text_green_7), ScreenAdapter.scaleWidth(6))
                    }
                    else -> {
                        v.background = ShapeDrawables.createLayeredBorderWidth(ScreenAdapter.scaleWidth(60).toFloat(), DisplayUtil.getColorById(R.color.white), DisplayUtil.getColorById(R.color.explain_text_red_7), ScreenAdapter.scaleWidth(6))
                    }
                }
                FocusUtil.focusIn(v)
            } else {
                // Losing focus gives every row the same dark-gray rounded background, whatever its
                // status.
                v.background = ShapeDrawables.createRoundedBackground(DisplayUtil.getColorById(R.color.explain_dark_gray))
                FocusUtil.focusOut(v)
            }
        }
    }
}
