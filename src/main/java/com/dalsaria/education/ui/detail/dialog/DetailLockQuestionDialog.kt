/*
 * Shows a multiplication lock: two random factors from 2 to 9, and four single-digit buttons that
 * must be pressed in order to spell the product. onCreate inflates the layout, then setupViews
 * styles and wires the buttons, then generateQuestion builds the question. Each tap goes through
 * onClick to appendInput, which judges the typed string once it is as long as paramResult. A
 * correct answer reports onSuccess and closes after 500 ms. A second wrong answer reports onFailed
 * and closes, as does Back.
 */
package com.dalsaria.education.ui.detail.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.dalsaria.education.R
import com.dalsaria.education.TV_application
import com.dalsaria.education.common.view.leanback.common.FocusUtil
import com.dalsaria.education.ui.dialog.LoadingDialog
import com.dalsaria.education.util.DisplayUtil
import com.dalsaria.education.util.ShapeDrawables
import com.dalsaria.education.util.ToastUtil
import com.dalsaria.education.util.screen.ScreenAdapter
import com.dalsaria.gonzalez.view.GonTextView
import kotlinx.android.synthetic.main.dialog_detail_lock_question.*
import kotlin.properties.Delegates
import kotlin.random.Random

class DetailLockQuestionDialog(context: Context) : LoadingDialog(context), View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Digits for the four buttons. Because it is a set, a repeated digit is kept once, and padding
     * goes on until there are four distinct digits. It is never cleared, and generateQuestion is
     * only called from onCreate.
     */
    private val choices = HashSet<String>()
    private var paramOne: Int by Delegates.notNull()
    private var paramTwo: Int by Delegates.notNull()
    /**
     * The expected answer as the product's decimal string; for example, 7 and 8 give "56". Its
     * length decides when typed input is judged.
     */
    private lateinit var paramResult: String
    /**
     * Goes false when an answer is complete, so taps during the 500 ms delay are ignored. Only the
     * wrong-answer path sets it back to true.
     */
    private var inputEnabled = true
    private var wrongCount = 0

    var listener: OnLockListener? = null

    interface OnLockListener {
        fun onSuccess()
        fun onFailed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_detail_lock_question)
        setupViews()
        generateQuestion()
    }


    /**
     * Back counts as failure: the listener hears onFailed before the default Back handling runs.
     */
    override fun onBackPressed() {
        listener?.onFailed()
        super.onBackPressed()
    }

    @SuppressLint("SetTextI18n")
    private fun generateQuestion() {
        // nextInt's upper bound is exclusive, so the product is between 4 and 81 and has one or
        // two digits.
        paramOne = Random.nextInt(2, 10)
        paramTwo = Random.nextInt(2, 10)
        paramResult = (paramOne * paramTwo).toString()
        // The answer's own digits go in first, so the answer can always be typed from the buttons.
        for (i in 0 until paramResult.length) {
            choices.add(paramResult[i].toString())
        }
        // Pad with random digits until there are four choices
        while (choices.size < 4) {
            choices.add(Random.nextInt(0, 10).toString())
        }
        dialogLockQuestionTv.text = "${paramOne}x$paramTwo="
        dialogLockQuestionResultTv.text = ""
        // Buttons follow the set's iteration order, not the digit order of the answer.
        dialogLockChoose1.text = choices.elementAt(0)
        dialogLockChoose2.text = choices.elementAt(1)
        dialogLockChoose3.text = choices.elementAt(2)
        dialogLockChoose4.text = choices.elementAt(3)
    }

    private fun setupViews() {
        // 设置背景
        val bgUrl = TV_application.getInstance().bgUrl
        Glide.with(dialogLockBg).load(bgUrl).transition(DrawableTransitionOptions.withCrossFade()).into(dialogLockBg)
        dialogLockQuestionRoot.background =
                ShapeDrawables.createRoundedSolid(
                        DisplayUtil.getColorById(R.color.common_color327C6E),
                        ScreenAdapter.scaleWidth(14).toFloat()
                )
        dialogLockChoose1.background =
                ShapeDrawables.createCornerRadiiSolid(
                        DisplayUtil.getColorById(R.color.common_color2E7F71),
                        ScreenAdapter.scaleWidth(14).toFloat(),
                        0F,
                        0F,
                        ScreenAdapter.scaleWidth(14).toFloat()
                )
        dialogLockChoose2.background = ShapeDrawables.createRoundedSolid(
                DisplayUtil.getColorById(R.color.common_color2E7F71),
                0F
        )
        dialogLockChoose3.background = ShapeDrawables.createRoundedSolid(
                DisplayUtil.getColorById(R.color.common_color2E7F71),
                0F
        )
        dialogLockChoose4.background = ShapeDrawables.createCornerRadiiSolid(
                DisplayUtil.getColorById(R.color.common_color2E7F71),
                0F,
                ScreenAdapter.scaleWidth(14).toFloat(),
                ScreenAdapter.scaleWidth(14).toFloat(),
                0F
        )

        // All four buttons share this dialog as click and focus listener, so onFocusChange tells
        // them apart by the view.
        dialogLockChoose1.setOnClickListener(this)
        dialogLockChoose1.onFocusChangeListener = this
        dialogLockChoose2.setOnClickListener(this)
        dialogLockChoose2.onFocusChangeListener = this
        dialogLockChoose3.setOnClickListener(this)
        dialogLockChoose3.onFocusChangeListener = this
        dialogLockChoose4.setOnClickListener(this)
        dialogLockChoose4.onFocusChangeListener = this
        dialogLockChoose1.requestFocus()
    }

    override fun onClick(v: View?) {
        if (v is GonTextView) {
            if (inputEnabled) {
                appendInput(v.text.toString())
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun appendInput(s: String) {
        // Input grows one digit per tap. For "56", tapping 5 shows "5" and waits; tapping 6 shows
        // "56", which is then judged.
        val resultStr = dialogLockQuestionResultTv.text.toString() + s
        dialogLockQuestionResultTv.text = resultStr
        // inputEnabled drops at once, so no digit can be appended before the delayed reset.
        if (resultStr.length >= paramResult.length) {
            inputEnabled = false
            // A wrong answer, such as "65" for "56", raises wrongCount. The first wrong answer
            // shows a retry toast and the second a final toast.
            if (resultStr != paramResult) {
                wrongCount++
                if (wrongCount < 2) ToastUtil.showToast("输入错误，请重试！") else ToastUtil.showToast("已答错2次，请下次再试！")
                FocusUtil.onHorizontalEdge(currentFocus)
                // After 500 ms the field is cleared and input is enabled again. On the second
                // wrong answer, the listener hears onFailed and the dialog closes instead.
                dialogLockQuestionResultTv.postDelayed({
                    inputEnabled = true
                    dialogLockQuestionResultTv.text = ""
                    if (wrongCount >= 2) {
                        listener?.onFailed()
                        dismiss()
                    }
                }, 500)
            } else {
                // The full answer stays visible for 500 ms. inputEnabled stays false, so no later
                // tap can reach appendInput.
                Handler().postDelayed({
                    listener?.onSuccess()
                    dismiss()
                }, 500)
            }
        }
    }

    /**
     * The focused button gets a fully rounded focus-coloured background and is brought to the
     * front of dialogLockRoot, so it draws above its neighbours.
     */
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            v.background = ShapeDrawables.createRoundedSolid(
                    TV_application.getInstance().colorFocus,
                    ScreenAdapter.scaleWidth(14).toFloat()
            )
            FocusUtil.focusIn(v)
            dialogLockRoot.bringChildToFront(v)
        } else {
            // On focus loss each button gets back the background setupViews gave it, so these
            // branches must match setupViews.
            FocusUtil.focusOut(v)
            if (v == dialogLockChoose1) {
                v.background = ShapeDrawables.createCornerRadiiSolid(
                        DisplayUtil.getColorById(R.color.common_color2E7F71),
                        ScreenAdapter.scaleWidth(14).toFloat(),
                        0F,
                        0F,
                        ScreenAdapter.scaleWidth(14).toFloat()
                )
            } else if (v == dialogLockChoose2) {
                v.background = ShapeDrawables.createRoundedSolid(
                        DisplayUtil.getColorById(R.color.common_color2E7F71),
                        0F
                )
            } else if (v == dialogLockChoose3) {
                v.background = ShapeDrawables.createRoundedSolid(
                        DisplayUtil.getColorById(R.color.common_color2E7F71),
                        0F
                )
            } else if (v == dialogLockChoose4) {
                v.background = ShapeDrawables.createCornerRadiiSolid(
                        DisplayUtil.getColorById(R.color.common_color2E7F71),
                        0F,
                        ScreenAdapter.scaleWidth(14).toFloat(),
                        ScreenAdapter.scaleWidth(14).toFloat(),
                        0F
                )
            }
        }
    }
}
