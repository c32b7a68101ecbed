/*
 * Asks the user to confirm leaving an answering session, with text and buttons chosen by session
 * kind and by whether every question was answered. The constructor fixes fromType (1 for a mock
 * exam, anything else for in-class practice, per the code's own comments) and isAllAnswer.
 * onCreate sets the layout, and initViews then applies the backgrounds, click and focus handlers
 * and the texts. onClick closes the dialog from either button, notifies the OnCloseListener only
 * from the submit button, and records one MobclickAgent event per choice; onFocusChange swaps
 * button backgrounds and calls the focus helpers.
 */
package com.dalsaria.education.ui.home.wrongbook.dialog

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.dalsaria.education.R
import com.dalsaria.education.StatEvents
import com.dalsaria.education.TV_application
import com.dalsaria.education.ui.dialog.LoadingDialog
import com.dalsaria.education.rxutil.hide
import com.dalsaria.education.rxutil.show
import com.dalsaria.education.common.view.baseView.EduConstraintLayout
import com.dalsaria.education.common.view.leanback.common.FocusUtil
import com.dalsaria.education.util.DisplayUtil
import com.dalsaria.education.util.ShapeDrawables
import com.dalsaria.education.util.ThemeDrawables
import com.dalsaria.education.util.screen.ScreenAdapter
import com.dalsaria.gonzalez.view.GonButton
import com.dalsaria.gonzalez.view.GonTextView
import com.dalsaria.statistics.aop.InterceptClickAOP
import com.tendcloud.dot.DotOnclickListener
import com.umeng.analytics.MobclickAgent
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * 退出提示对话框
 */
class ExitConfirmDialog(activity: Activity,
                        private val fromType: Int,
                        private val isAllAnswer: Boolean)  //是否全部答完
    : LoadingDialog(activity), View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Told only when the submit button is clicked; when it is null, submit only dismisses and
     * logs.
     */
    private var listener: OnCloseListener? = null

    private fun initViews() {
        // 设置着色的圆角背景
        findViewById<EduConstraintLayout>(R.id.cl_exit)!!.background = ShapeDrawables.createRoundedSolid(
                TV_application.getInstance().colorBg, ScreenAdapter.scaleWidth(20).toFloat())
        // These unfocused backgrounds match the one onFocusChange restores on focus loss, so both
        // buttons look the same before and after focus moves.
        findViewById<GonButton>(R.id.btn_continue)!!.background = ThemeDrawables.createRoundBackground(DisplayUtil.getColorById(R.color.control_normal_bg), 34)
        findViewById<GonButton>(R.id.btn_submit)!!.background = ThemeDrawables.createRoundBackground(DisplayUtil.getColorById(R.color.control_normal_bg), 34)
        //按钮
        findViewById<GonButton>(R.id.btn_continue)!!.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        findViewById<GonButton>(R.id.btn_submit)!!.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        findViewById<GonButton>(R.id.btn_continue)!!.onFocusChangeListener = this
        findViewById<GonButton>(R.id.btn_submit)!!.onFocusChangeListener = this
        // Gives the continue button the initial focus.
        findViewById<GonButton>(R.id.btn_continue)!!.requestFocus()

        // For a fully answered mock exam no text is set here, so the tip and button labels come
        // from the layout.
        if (fromType == 1) {
            if (!isAllAnswer) {
                //模拟考试未答完
                findViewById<GonTextView>(R.id.tv_tip)!!.setText("答题还未完成哟，\n离满分还差一步之遥，奥利给!!")
                findViewById<GonButton>(R.id.btn_continue)!!.setText("继续答题")
                findViewById<GonButton>(R.id.btn_submit)!!.setText("提交答卷")
            }
        } else {
            //随堂练习
            if (!isAllAnswer) {
                //练习未答完
                findViewById<GonButton>(R.id.btn_continue)!!.show()
                findViewById<GonTextView>(R.id.tv_tip)!!.setText("练习还未完成哟，\n还差一步之遥，奥利给～")
                findViewById<GonButton>(R.id.btn_continue)!!.setText("继续答题")
                findViewById<GonButton>(R.id.btn_submit)!!.setText("离开答题")
            } else {
                findViewById<GonTextView>(R.id.tv_tip)!!.setText("恭喜您，\n完成本次随堂练习答题")
                findViewById<GonButton>(R.id.btn_continue)!!.hide()
                findViewById<GonButton>(R.id.btn_submit)!!.setText("离开答题")
            }
        }
    }

    fun setListener(listener: OnCloseListener?) {
        this.listener = listener
    }

    override fun onClick(v: View) {
        val clickPoint = Factory.makeJP(onClickPointcut, this, this, v)
        try {
            when (v.id) {
                R.id.btn_continue -> {
                    // Continue only closes the dialog; the listener is not told, so the session
                    // carries on.
                    dismiss()
                    if (fromType == 1) {
                        //模拟考试
                        MobclickAgent.onEvent(context, StatEvents.TEST_ANSWER_BACK)
                    } else {
                        //随堂练习
                        MobclickAgent.onEvent(context, StatEvents.PRACTISE_ANSWER_CONTINUE)
                    }

                }

                R.id.btn_submit -> {
                    // The listener runs before dismiss; the analytics event is then logged with
                    // the dialog's context.
                    listener?.onClose()
                    dismiss()
                    if (fromType == 1) {
                        //模拟考试
                        MobclickAgent.onEvent(context, StatEvents.TEST_ANSWER_FINISH)
                    } else {
                        //随堂练习
                        if (isAllAnswer) MobclickAgent.onEvent(context, StatEvents.PRACTISE_ANSWER_FINISH)
                        else MobclickAgent.onEvent(context, StatEvents.PRACTISE_ANSWER_LEAVE)
                    }
                }
            }
        } finally {
            // Runs in finally so the click hook receives each click even when the listener throws.
            InterceptClickAOP.aspectOf().clickFilterHook(clickPoint)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_exit_answer)
        initViews()
        setupEvents()
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        // A focused button gets a gradient background and focusIn; on losing focus it returns to
        // the solid control colour with radius 34 and focusOut.
        if (hasFocus) {
            v.background = ThemeDrawables.createGradientBackground(34)
            FocusUtil.focusIn(v)
        } else {
            v.background = ThemeDrawables.createRoundBackground(DisplayUtil.getColorById(R.color.control_normal_bg), 34)
            FocusUtil.focusOut(v)
        }
    }

    private fun setupEvents() {
    }

    fun setMessage(message: String) {
    }

    interface OnCloseListener {
        fun onClose()
    }

    companion object {
        /**
         * Built once at class load and shared by all instances; onClick turns it into a join point
         * for each click.
         */
        private var onClickPointcut: JoinPoint.StaticPart? = null

        init {
            initPointcuts()
        }

        private fun initPointcuts() {
            val factory = Factory("LeaveAnswerDialog.kt", ExitConfirmDialog::class.java)
            onClickPointcut = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onClick", "com.dalsaria.education.ui.home.wrongbook.dialog.LeaveAnswerDialog",
                            "android.view.View", "v", "", "void"), 0)

        }
    }
}
