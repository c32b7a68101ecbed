/*
 * Shows the explanation, correct answer and result for one question in a dialog, with a button to
 * move on or to close the explanation. setData stores the question's values and calls
 * renderContent, which does nothing until onCreate has set the layout. onCreate then runs
 * initViews, which applies the WebView settings and renders the stored values, so setData may be
 * called before or after the dialog is shown. A click on the next button notifies the
 * OnDismissListener and closes the dialog, while the status icon only closes it. Every click is
 * passed to the InterceptClickAOP hook with a join point built from a static part prepared once in
 * the companion object.
 */
package com.dalsaria.education.ui.home.wrongbook.dialog

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.WebSettings
import com.dalsaria.education.R
import com.dalsaria.education.StatEvents
import com.dalsaria.education.ui.dialog.LoadingDialog
import com.dalsaria.education.rxutil.show
import com.dalsaria.education.common.view.baseView.EduImageView
import com.dalsaria.education.common.view.baseView.EduTextView
import com.dalsaria.education.common.view.baseView.EduWebView
import com.dalsaria.gonzalez.layout.GonLinearLayout
import com.dalsaria.gonzalez.view.GonTextView
import com.dalsaria.statistics.aop.InterceptClickAOP
import com.tendcloud.dot.DotOnclickListener
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * 答案解析页面
 */
class AnswerAnalysisDialog(context: Context) : LoadingDialog(context, R.style.AnalysisDialog), View.OnClickListener, View.OnFocusChangeListener {
    /**
     * Kept nullable because setData accepts null; renderContent swaps null for an empty string
     * before building the page.
     */
    private var explanation: String? = null
    private var userAnswer: String = ""
    private var rightAnswer: String = ""
    /**
     * Chooses between two modes: the next/finish button with a visible result row, or the collapse
     * button with the row hidden.
     */
    private var hasNext  //是否显示下一题按键 true为有，false为无
            = true
    private var answerType //题目类型
            = ""
    /**
     * Only read when hasNext is true, to label the button as finishing instead of moving on.
     */
    private var isLastQuestion //true为最后一道题，false不是最后一道题
            = false
    /**
     * Told on a tv_next click, before dismissal; when it is null the click only closes the dialog.
     */
    private var listener: OnDismissListener? = null
    /**
     * Maps the answer index to a label. For the "判断" type, "0" is √ and "1" is X; for any other
     * type, "0" to "3" become A to D, so rightAnswer "2" shows "正确答案：C". Any other value,
     * including the "null" default from setData, leaves tv_title unchanged.
     */
    private fun showCorrectAnswer(rightAnswer: String?, answerType: String) {
        val tvTitle: EduTextView
        if (answerType == "判断") {
            when (rightAnswer) {
                "0" -> {
                    tvTitle = findViewById<EduTextView>(R.id.tv_title)!!
                    tvTitle.setText("正确答案：√")
                }
                "1" -> {
                    tvTitle = findViewById<EduTextView>(R.id.tv_title)!!
                    tvTitle.setText("正确答案：X")
                }
            }
        } else {
            when (rightAnswer) {
                "0" -> {
                    tvTitle = findViewById<EduTextView>(R.id.tv_title)!!
                    tvTitle.setText("正确答案：A")
                }
                "1" -> {
                    tvTitle = findViewById<EduTextView>(R.id.tv_title)!!
                    tvTitle.setText("正确答案：B")
                }
                "2" -> {
                    tvTitle = findViewById<EduTextView>(R.id.tv_title)!!
                    tvTitle.setText("正确答案：C")
                }
                "3" -> {
                    tvTitle = findViewById<EduTextView>(R.id.tv_title)!!
                    tvTitle.setText("正确答案：D")
                }
            }
        }
    }

    private fun renderContent() {
        // Before setContentView this view is missing, so values passed to setData early are only
        // stored here and drawn later from initViews.
        if (findViewById<EduWebView>(R.id.webView) == null) {
            return
        }
        // Without this, string concatenation would write the text "null" into the page.
        if (explanation == null) {
            explanation = ""
        }
        val html = "<html><header>" + StatEvents.HTML_STYLE + explanation + "</header></body></html>"
        // The page is rebuilt and reloaded on each call, so a later setData replaces the earlier
        // explanation.
        findViewById<EduWebView>(R.id.webView)!!.loadDataWithBaseURL(null, html, "text/html; charset=UTF-8", "UTF-8", null)
        // The title is updated when either value is set; showCorrectAnswer still ignores indexes
        // it has no label for.
        if (!TextUtils.isEmpty(rightAnswer) || !TextUtils.isEmpty(answerType)) {
            showCorrectAnswer(rightAnswer, answerType)
        }
        // This is a plain string comparison. An empty user answer counts as right only when
        // rightAnswer is empty too; any other mismatch, answered or not, gets the wrong icon and
        // message.
        if (TextUtils.equals(userAnswer, rightAnswer)) {
            //正确
            findViewById<EduImageView>(R.id.iv_status)!!.setImageResource(R.drawable.analysis_right)
            findViewById<GonTextView>(R.id.tv_result)!!.text = "恭喜你，答对了！"
        } else {
            //错误
            if (TextUtils.isEmpty(userAnswer)) {
                findViewById<EduImageView>(R.id.iv_status)!!.setImageResource(R.drawable.analysis_wrong)
            } else {
                findViewById<EduImageView>(R.id.iv_status)!!.setImageResource(R.drawable.analysis_wrong)
            }
            findViewById<GonTextView>(R.id.tv_result)!!.text = "答错了，再接再厉！"
        }
        // Collapse mode hides ll_result with INVISIBLE rather than GONE, so the row keeps its
        // space in the layout.
        if (hasNext) {
            if (isLastQuestion) {
                findViewById<GonTextView>(R.id.tv_next)!!.text = "完成答题"
            } else {
                findViewById<GonTextView>(R.id.tv_next)!!.text = "下一题"
            }
            findViewById<EduImageView>(R.id.iv_status)!!.show()
            findViewById<GonLinearLayout>(R.id.ll_result)!!.visibility = View.VISIBLE
        } else {
            findViewById<GonTextView>(R.id.tv_next)!!.text = "收起解析"
            // The collapse label gets its own text size; the other branch leaves the size as it
            // is.
            findViewById<GonTextView>(R.id.tv_next)!!.setGonTextSize(36)
            findViewById<GonLinearLayout>(R.id.ll_result)!!.visibility = View.INVISIBLE
        }
    }

    private fun initWebView() {
        // Shows the vertical scroll bar only while the WebView has focus. The horizontal bar is
        // turned off on every focus change, overriding the value set in configWebSettings.
        findViewById<EduWebView>(R.id.webView)!!.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (hasFocus) {
                    findViewById<EduWebView>(R.id.webView)!!.isHorizontalScrollBarEnabled = false
                    findViewById<EduWebView>(R.id.webView)!!.isVerticalScrollBarEnabled = true
                } else {
                    findViewById<EduWebView>(R.id.webView)!!.isHorizontalScrollBarEnabled = false
                    findViewById<EduWebView>(R.id.webView)!!.isVerticalScrollBarEnabled = false
                }
            }
        }
    }

    private fun initViews() {
        // The dialog also closes on a touch outside it and on back, without going through onClick,
        // so the listener is not told in those cases.
        setCanceledOnTouchOutside(true)
        setCancelable(true)

        //设置点击，获取焦点
        findViewById<EduImageView>(R.id.iv_status)!!.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        findViewById<GonTextView>(R.id.tv_next)!!.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        findViewById<EduImageView>(R.id.iv_status)!!.onFocusChangeListener = this
        findViewById<GonTextView>(R.id.tv_next)!!.onFocusChangeListener = this
        // Gives tv_next the initial focus.
        findViewById<GonTextView>(R.id.tv_next)!!.requestFocus()
        // Settings are applied before the first render, so the stored explanation is loaded with
        // them.
        configWebSettings()
        renderContent()
    }

    private fun configWebSettings() {
        val webView = findViewById<EduWebView>(R.id.webView)!!
        val webSettings = findViewById<EduWebView>(R.id.webView)!!.settings
        // JavaScript and DOM storage let the style and explanation HTML run scripts; file access
        // is also allowed.
        webSettings.javaScriptEnabled = true //支持js;
        webSettings.domStorageEnabled = true
        webSettings.useWideViewPort = false
        webSettings.loadWithOverviewMode = true
        webSettings.setSupportZoom(false) // 禁止缩放
        webSettings.builtInZoomControls = false //隐藏原生的缩放控件
        webSettings.allowFileAccess = true
        webView.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        webView.isHorizontalScrollBarEnabled = true

        //其他细节操作
        webSettings.defaultTextEncodingName = "UTF-8"
        //缓存模式
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        webSettings.domStorageEnabled = true
    }

    override fun onClick(v: View) {
        // Builds the runtime join point for this click from the static part prepared in the
        // companion object.
        val clickPoint = Factory.makeJP(joinPoint, this, this, v)
        try {
            when (v.id) {
                R.id.tv_next -> {
                    // The listener runs before dismiss, so it is called while the dialog is still
                    // open.
                    listener?.onDismiss()
                    dismiss()
                }
                // The status icon closes the dialog without telling the listener.
                R.id.iv_status -> dismiss()
            }
        } finally {
            // Runs in finally so the click hook gets every click, even if the listener or dismiss
            // throws.
            InterceptClickAOP.aspectOf().clickFilterHook(clickPoint)
        }

    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_answer_analysis)
        initViews()
        initWebView()
    }

    /**
     * rightAnswer defaults to the string "null", which matches no label in showCorrectAnswer;
     * hasNext defaults to true and isLastQuestion to false. Calling it again overwrites all six
     * values and redraws at once when the layout exists.
     */
    fun setData(explanation: String?, userAnswer: String, rightAnswer: String = "null", hasNext: Boolean = true, answerType: String, isLastQuestion: Boolean = false) {
        this.explanation = explanation
        this.userAnswer = userAnswer
        this.rightAnswer = rightAnswer
        this.hasNext = hasNext
        this.answerType = answerType
        this.isLastQuestion = isLastQuestion
        renderContent()
    }

    fun setListener(listener: OnDismissListener?) {
        this.listener = listener
    }

    interface OnDismissListener {
        fun onDismiss()
    }

    companion object {
        /**
         * Created once when the class is loaded and shared by all instances; it describes the
         * public onClick(View) method returning void.
         */
        private var joinPoint: JoinPoint.StaticPart? = null

        init {
            initPointcuts()
        }

        private fun initPointcuts() {
            val factory = Factory("AnswerAnalysisDialog.kt", AnswerAnalysisDialog::class.java)
            joinPoint = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onClick", "com.dalsaria.education.ui.home.wrongbook.dialog.AnswerAnalysisDialog",
                            "android.view.View", "v", "", "void"), 0)

        }
    }

}
