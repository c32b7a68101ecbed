/*
 * Renders one answer option of an exercise as a reusable card and passes clicks on it to an
 * outside listener. Subclasses inflate their own layout in initViews, which the base init block
 * runs during construction, and they must assign the five lateinit views there. bind then fills
 * the card in a fixed order: content, answer colouring, tag, click handling and focus handling.
 */
package com.dalsaria.education.ui.exercise2.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import com.dalsaria.education.R
import com.dalsaria.education.rxutil.hide
import com.dalsaria.education.rxutil.show
import com.dalsaria.education.util.DisplayUtil
import com.dalsaria.education.util.ShapeDrawables
import com.dalsaria.education.util.screen.ScreenAdapter
import com.dalsaria.gonzalez.layout.GonConstraintLayout
import com.dalsaria.gonzalez.view.GonImageView
import com.dalsaria.gonzalez.view.GonTextView
import com.renvenia.provider.dal.net.http.entity.evaluted.EvaluatedOptionsEntity
import com.tendcloud.dot.DotOnclickListener

abstract class BaseOptionView @JvmOverloads constructor(context: Context,
                                                        attributeSet: AttributeSet?,
                                                        defStyle: Int
) : GonConstraintLayout(context, attributeSet, defStyle) {

    protected lateinit var textView: GonTextView
    protected lateinit var tvTag: TextView
    protected lateinit var viewTag: View
    protected lateinit var answerParent: View
    protected lateinit var ivResult: GonImageView
    private var listener: OptionClickListener? = null
    /**
     * Index passed to the listener. The click lambda reads this field at click time, so it is
     * whatever the last bind set.
     */
    protected var position: Int = 0

    fun bind(option: EvaluatedOptionsEntity, position: Int) {
        // A hidden option becomes INVISIBLE, so it still takes up its space, and the method
        // returns before any state changes. Content, listeners and position from an earlier bind
        // stay as they were.
        if (option.notShow) {
            this.visibility = View.INVISIBLE
            return
        }
        this.visibility = View.VISIBLE
        this.position = position
        setOptionContent(option)
        setAnswerType(option)
        setTagState(option)
        setOnItemClickListener(option)
        setOnFocusListener(option)
    }

    /**
     * This public overload stores the outside callback. The private overload that takes an option
     * installs the view's own click handler, which calls this stored listener.
     */
    fun setOnItemClickListener(listener: OptionClickListener?) {
        this.listener = listener
    }

    abstract fun setOptionContent(option: EvaluatedOptionsEntity)

    abstract fun initViews()

    /**
     * 根据 answerType 渲染选项样式：1 为答对，-1 为答错，其余为普通样式
     */
    private fun setAnswerType(option: EvaluatedOptionsEntity) {
        // For example, answerType 1 gives the right-tag drawable, a color_2ed159 answer panel and
        // the right icon. -1 gives the error drawable, color_fd6463 and the error icon. Any other
        // value hides the icon with INVISIBLE and uses color_c3c3c3.
        when (option.answerType) {
            1 -> {

                //选对
                viewTag.background = DisplayUtil.getDrawableById(R.drawable.background_search_result_select_icon_right)
                answerParent.background = ShapeDrawables.createRoundedBackground(DisplayUtil.getColorById(R.color.color_2ed159))
                ivResult.visibility = View.VISIBLE
                ivResult.setImageResource(R.drawable.ico_exercise_right)

                // In every branch the outer background depends only on showFocusState. When it is
                // set, the background is a bordered drawable built from scaleWidth(4),
                // color_747474, white and scaleWidth(14); otherwise it is a plain white rounded
                // shape.
                if (option.showFocusState) {
                    background = ShapeDrawables.createRoundedBorderWidth(ScreenAdapter.scaleWidth(4), DisplayUtil.getColorById(R.color.color_747474), DisplayUtil.getColorById(R.color.white), ScreenAdapter.scaleWidth(14).toFloat())
                } else {
                    background = ShapeDrawables.createRoundedBackground(DisplayUtil.getColorById(R.color.color_ffffff))
                }
            }
            //选错
            -1 -> {
                viewTag.background = DisplayUtil.getDrawableById(R.drawable.background_search_result_select_icon_error)
                answerParent.background = ShapeDrawables.createRoundedBackground(DisplayUtil.getColorById(R.color.color_fd6463))
                ivResult.visibility = View.VISIBLE
                ivResult.setImageResource(R.drawable.ico_exercise_error)

                if (option.showFocusState) {
                    background = ShapeDrawables.createRoundedBorderWidth(ScreenAdapter.scaleWidth(4), DisplayUtil.getColorById(R.color.color_747474), DisplayUtil.getColorById(R.color.white), ScreenAdapter.scaleWidth(14).toFloat())
                } else {
                    background = ShapeDrawables.createRoundedBackground(DisplayUtil.getColorById(R.color.color_ffffff))
                }
            }
            else -> {
                viewTag.background = DisplayUtil.getDrawableById(R.drawable.background_search_result_select_icon)
                answerParent.background = ShapeDrawables.createRoundedBackground(DisplayUtil.getColorById(R.color.color_c3c3c3))
                ivResult.visibility = View.INVISIBLE
                if (option.showFocusState) {
                    background = ShapeDrawables.createRoundedBorderWidth(ScreenAdapter.scaleWidth(4), DisplayUtil.getColorById(R.color.color_747474), DisplayUtil.getColorById(R.color.white), ScreenAdapter.scaleWidth(14).toFloat())
                } else {
                    background = ShapeDrawables.createRoundedBackground(DisplayUtil.getColorById(R.color.color_ffffff))
                }
            }
        }
    }

    private fun setOnFocusListener(option: EvaluatedOptionsEntity) {
        // Only options flagged hasFocus can take focus. Their focus callback overwrites both the
        // card background and the viewTag drawable that setAnswerType drew.
        if (option.hasFocus) {
            this.isFocusable = true
            setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    // On gaining focus the border is color_3c97e7 and the tag drawable is the
                    // right one. On losing focus the tag drawable is neutral and the border is
                    // color_ffffff, whatever the answerType.
                    background = ShapeDrawables.createRoundedBorderWidth(ScreenAdapter.scaleWidth(4), DisplayUtil.getColorById(R.color.color_3c97e7), DisplayUtil.getColorById(R.color.white), ScreenAdapter.scaleWidth(14).toFloat())

                    viewTag.background = DisplayUtil.getDrawableById(R.drawable.background_search_result_select_icon_right)
                } else {

                    viewTag.background = DisplayUtil.getDrawableById(R.drawable.background_search_result_select_icon)

                    background = ShapeDrawables.createRoundedBorderWidth(ScreenAdapter.scaleWidth(4), DisplayUtil.getColorById(R.color.color_ffffff), DisplayUtil.getColorById(R.color.white), ScreenAdapter.scaleWidth(14).toFloat())
                }
            }
        } else {
            // Clearing both the flag and the callback matters because the same view can be bound
            // again; otherwise a callback from an earlier hasFocus option would keep redrawing it.
            this.isFocusable = false
            setOnFocusChangeListener(null)
        }
    }

    private fun setOnItemClickListener(option: EvaluatedOptionsEntity) {
        // The handler is reinstalled on every bind, so the lambda captures the latest option.
        // Clicks are ignored unless that option has hasFocus.
        setOnClickListener(DotOnclickListener.getDotOnclickListener(View.OnClickListener { v ->
            //仅在选项可聚焦时响应点击
            if (option.hasFocus) {
                listener?.onOptionClick(v, position, answerParent, textView, option)
            }
        }))
    }

    private fun setTagState(option: EvaluatedOptionsEntity) {
        // TextUtils.isEmpty treats null and "" alike, so both hide the tag view and its text.
        if (!TextUtils.isEmpty(option.tag)) {
            tvTag.text = option.tag
            viewTag.show()
            tvTag.show()
        } else {
            viewTag.hide()
            tvTag.hide()
        }
    }

    interface OptionClickListener {
        fun onOptionClick(view: View, position: Int, answerParent: View,
                          textView: GonTextView,
                          option: EvaluatedOptionsEntity)
    }

    /**
     * This block is declared last, so listener and position are already initialised when initViews
     * runs. It still runs before any subclass property initialisers.
     */
    init {
        initViews()
    }

}
