/*
 * Shows one exercise question as a fixed-size card: a header with score, title and question
 * number, an audio player, an HTML web view for the question text, and a frame holding a content
 * view that subclasses supply through createContentView. bind stores the entity that the key
 * handler and the audio methods check, and it rebuilds each part of the card for the new question.
 */
package com.dalsaria.education.ui.exercise2.view

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View

import com.dalsaria.education.StatEvents
import com.dalsaria.education.R
import com.dalsaria.education.common.view.baseView.EduCardView
import com.dalsaria.education.ui.exercise2.entity.BasePaperEntity
import com.dalsaria.education.util.DisplayUtil
import com.dalsaria.gonzalez.view.GonView
import kotlinx.android.synthetic.main.layout_exercise_paper_view.view.*

open class ExercisePaperView @JvmOverloads constructor(
        context: Context,
        attr: AttributeSet? = null,
        style: Int = 0
) : EduCardView(context, attr, style) {


    private var paperEntity: BasePaperEntity? = null

    var rightKeyListener: RightKeyListener? = null


    companion object {

        /**
         * Only TYPE_HEAD changes behaviour in this class, in bindHeader; the other values are only
         * exposed through the getters.
         */
        private const val TYPE_HEAD = 0
        private const val TYPE_ANSWER = TYPE_HEAD + 1
        private const val TYPE_TEXT = TYPE_ANSWER + 1
        private const val TYPE_ITEM = TYPE_TEXT + 1

        fun getTypeItem() = TYPE_ITEM

        fun getTypeText() = TYPE_TEXT

        fun getTypeHead() = TYPE_HEAD

        fun getTypeAnswer() = TYPE_ANSWER
    }


    init {

        LayoutInflater.from(context).inflate(R.layout.layout_exercise_paper_view, this)

        gonHeight = 920

        gonWidth = 1690

        tv_answer_number.typeface = Typeface.createFromAsset(context.assets, "font/HURMEGEOMETRICSANS4_LIGHT-WEBFONT.WOFF2.TTF")

        setBackgroundColor(DisplayUtil.getColorById(R.color.color_ffffff))

        // 按下方向键时，焦点优先移到网页内容，其次移到题目内容视图
        audioView.setOnKeyListener { _, keyCode, event ->

            if (event.action == KeyEvent.ACTION_DOWN) {

                when (keyCode) {

                    KeyEvent.KEYCODE_DPAD_DOWN -> {
                        // Pressing down on the audio view moves focus to the web view when it has
                        // text, or else to the content view once an entity is bound. Returning
                        // true consumes the key even if contentView is null; returning false lets
                        // the normal focus search run.
                        return@setOnKeyListener when {
                            !TextUtils.isEmpty(webViewContent) -> {
                                webView.requestFocus()
                                true
                            }
                            paperEntity != null -> {
                                contentView?.requestFocus()
                                true
                            }
                            else -> false
                        }
                    }
                }
            }

            return@setOnKeyListener false
        }
    }

    // These properties are declared after the init block, so their initialisers run after it. The
    // key lambda reads them only when a key event arrives, which is later.
    private var contentView: View? = null

    protected var webViewContent: String = ""

    private fun setWebViewData(paperEntity: BasePaperEntity) {

        webViewContent = paperEntity.content + paperEntity.subContent

        // An empty result hides the web view with INVISIBLE, which keeps its space, and makes the
        // down key skip it.
        if (!TextUtils.isEmpty(webViewContent)) {

            webView.visibility = View.VISIBLE
            val webViewString = "<html><header>${StatEvents.HTML_STYLE}$webViewContent</header></body></html>"

            webView.loadDataWithBaseURL(null, webViewString, "text/html", "utf-8", null)
            // Resetting the scroll keeps a reused view from opening the new question at the old
            // scroll position.
            webView.scrollTo(0, 0)
        } else
            webView.visibility = View.INVISIBLE

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (webView == null) {
            return
        }
        webView.clearHistory()
        // clearCache(true) also deletes the WebView disk cache files.
        webView.clearCache(true)
    }

    fun setBottomViewHeight(height: Int) {
        this.contentFl.gonHeight = height
    }

    fun setWebViewHeight(height: Int) {
        this.webView.gonHeight = height
    }

    fun bind(paperEntity: BasePaperEntity, type: Int) {

        this.paperEntity = paperEntity

        bindHeader(type, paperEntity)

        audioView.setPlayUrl(paperEntity.playUrl ?: "")

        setWebViewData(paperEntity)

        // Removing all views first keeps exactly one content child per bind. contentView is stored
        // so the down key can focus it.
        contentFl.removeAllViews()
        contentView = createContentView(paperEntity)
        contentFl.addView(contentView!!)
    }

    fun stopAudio() {
        if (!TextUtils.isEmpty(paperEntity?.playUrl)) {
            audioView.stopPlayback()
        }
    }

    fun initGonHelper() {
        // Before any bind, paperEntity is null and isEmpty(null) is true, so neither this method
        // nor stopAudio touches the player.
        if (!TextUtils.isEmpty(paperEntity?.playUrl)) {
            audioView.play()
        }
    }

    // This subclass hook runs on each bind; the base version returns an empty GonView.
    open fun createContentView(paperEntity: BasePaperEntity): View {

        return GonView(context).run {

            this
        }
    }

    private fun bindHeader(type: Int, paperEntity: BasePaperEntity) {

        if (type == TYPE_HEAD) {

            tv_score.text = ("(本题" + paperEntity.score + "分)")
        } else {
            tv_score.visibility = View.INVISIBLE
        }

        tv_answer_name.text = paperEntity.title

        // Positions are zero-based: position 2, subPosition 0 and questionCount 10 give "3-1/10",
        // or "3/10" without sub-questions.
        if (paperEntity.hasSubQuestion) {

            tv_answer_number.text = (paperEntity.position + 1).toString() + "-" + (paperEntity.subPosition + 1) +
                    "/" + paperEntity.questionCount
        } else {
            tv_answer_number.text = (paperEntity.position + 1).toString() + "/" + paperEntity.questionCount
        }
    }


    interface RightKeyListener {
        fun onRightKey()
    }
}
