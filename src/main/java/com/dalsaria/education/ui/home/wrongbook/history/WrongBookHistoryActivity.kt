/*
 * Shows one question from the wrong-answer history on a D-pad screen: its HTML text in a WebView,
 * its options in a grid, an optional listening clip with a seek bar, and an analysis dialog. The
 * caller's extras pick the source. Tag "0" asks the presenter for the whole list, and any other
 * tag loads the ids passed in at the given position. Presenter callbacks feed bindDetail, which
 * fills the adapter, the WebView and the audio panel. The fields position, subIndex, showLastSub
 * and hasSubQuestions hold the place that the previous and next buttons move through. A timer
 * keeps the seek bar in step with the MediaPlayer until onDestroy releases both.
 */
package com.dalsaria.education.ui.home.wrongbook.history

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.AnimationDrawable
import android.media.MediaPlayer
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.text.TextUtils
import android.util.SparseArray
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.webkit.WebSettings
import android.widget.SeekBar
import com.dalsaria.education.Constants
import com.dalsaria.education.R
import com.dalsaria.education.common.view.baseView.EduConstraintLayout
import com.dalsaria.education.common.view.baseView.EduWebView
import com.dalsaria.education.common.view.leanback.common.DalsariaRecyclerView
import com.dalsaria.education.ui.base.BaseActivity
import com.dalsaria.education.ui.exercise.adapter.OptionAdapter
import com.dalsaria.education.ui.home.wrongbook.WrongBookContract
import com.dalsaria.education.ui.home.wrongbook.WrongBookHistoryPresenter
import com.dalsaria.education.ui.home.wrongbook.dialog.AnalysisDialog
import com.dalsaria.education.utils.BackgroundUtils
import com.dalsaria.education.utils.DrawableUtils
import com.dalsaria.education.util.DisplayUtil
import com.dalsaria.education.utils.ToastUtils
import com.dalsaria.education.utils.display.CornerUtils
import com.dalsaria.gonzalez.view.GonImageView
import com.dalsaria.gonzalez.view.GonSeekBar
import com.dalsaria.gonzalez.view.GonTextView
import com.dalsaria.gonzalez.view.GonView
import com.dalsaria.xlog.XLog
import com.renvenia.provider.dal.net.http.entity.evaluted.EvaluatedOptionsEntity
import com.renvenia.provider.dal.net.http.entity.wrongbook.WrongBookHistoryDetailEntity
import com.renvenia.provider.dal.net.http.entity.wrongbook.WrongBookHistoryMenuData
import com.renvenia.provider.dal.net.http.entity.wrongbook.WrongBookListMenuData
import com.renvenia.provider.dal.net.http.entity.wrongbook.WrongBookQuestionIdsEntity
import com.renvenia.provider.dal.util.StringUtils
import com.renvenia.provider.dal.util.collection.CollectionUtils
import com.tendcloud.dot.DotOnclickListener
import com.umeng.analytics.MobclickAgent
import java.io.IOException
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject
import kotlin.math.abs

/**
 * Handles clicks on the three nav buttons, drag events from the audio seek bar and the presenter's
 * result callbacks.
 */
class WrongBookHistoryActivity : BaseActivity(), View.OnClickListener, SeekBar.OnSeekBarChangeListener, WrongBookContract.WrongBookHistoryView {
    override fun onListMenuLoaded(menuDataList: WrongBookListMenuData) {

    }


    /**
     * Set by component().inject in onCreate, which must run before presenter.attachView.
     */
    @Inject
    lateinit var presenter: WrongBookHistoryPresenter

    /**
     * Last bound question. It stays unset until the first response, so the sub-question paths in
     * showNextQuestion and showPreviousQuestion check isInitialized first.
     */
    private lateinit var detail: WrongBookHistoryDetailEntity
    private lateinit var adapter: OptionAdapter
    private var layoutManager:GridLayoutManager?= null
    /**
     * Option list of the current sub-question. bindDetail replaces it, and it is the list that
     * gets marked with answer types.
     */
    private var options: List<EvaluatedOptionsEntity>? = null
    /**
     * Filled by bindMenuData on the tag "0" path. While it is non-empty, navigation takes paper_id
     * and question_id from it. Otherwise navigation falls back to questionIdList and paperId.
     */
    private var questionEntities: ArrayList<WrongBookQuestionIdsEntity>? = null

    /**
     * Index of the current question in whichever list drives navigation. The counter label shows
     * it plus one.
     */
    private var position: Int = 0
    private var mediaPlayer: MediaPlayer? = null
    private var audioUrl : String? = null
    private var progressTimer:Timer?= null
    private var progressTask:TimerTask?= null
    /**
     * True while the user drags the seek bar, so the timer task does not overwrite the thumb
     * position.
     */
    private var seeking:Boolean = false
    private var audioAnimation:AnimationDrawable?= null
    private var questionIdList:ArrayList<Int>? = null
    private var questionNum:Int?= null
    /**
     * Index into detail.sub_content for the shown sub-question. It is reset to 0 whenever another
     * question is requested.
     */
    private var subIndex:Int = 0
    private var hasSubQuestions = false //是否包含小题
    /**
     * Set when stepping back to an earlier question, so that bindDetail opens that question on its
     * last sub-question. bindDetail clears it once it has been used.
     */
    private var showLastSub = false
    private var paperId = ""
    private var questionId = ""
    /**
     * Analysis and answer of the current sub-question. Both are handed to AnalysisDialog together
     * with partName.
     */
    private var analysis:String = ""
    private var answer:String = ""
    private var title = ""
    private var tag:String = ""

    /**
     * Option picks keyed first by question position, then by option index with a placeholder
     * shift. The value is the clicked adapter position as a string.
     */
    private var answerSelections=SparseArray<SparseArray<String>>()

    private var partName = ""

    /**
     * Size of the up button, read once after layout in the post block in initView.
     */
    private var buttonWidth:Int = 0
    private var buttonHeight:Int = 0
    // 默认焦点按钮
    private var focusedButton: GonTextView? = null

    companion object Launcher{
        /**
         * Packs the extras that readIntentExtras reads back. The keys must match on both sides.
         * The ids list is required whenever tag is not "0".
         */
        fun start(context: Context, tag: String, answerTitle: String, paper_id:String, questionNum :Int, questionIds:ArrayList<Int>, position: Int = 0) {
            val intent = Intent(context, WrongBookHistoryActivity::class.java).apply {
                putExtra("tag", tag)
                putExtra("title", answerTitle)
                putExtra("paper_id", paper_id)
                putExtra("question_num", questionNum)
                putExtra("position", position)
                putIntegerArrayListExtra("questionIds",questionIds)
            }
            context.startActivity(intent)
        }
    }
    /**
     * Order matters here. Injection must come before attachView. initOptionList creates the
     * adapter before loadQuestion's response can bind to it. bindListeners then registers on that
     * adapter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wrong_history)
        component().inject(this)
        presenter.attachView(this)
        initMediaPlayer()
        readIntentExtras()
        initView()
        initOptionList()
        loadQuestion()
        bindListeners()

        MobclickAgent.onEvent(this,Constants.EVENT_WRONG_BOOK_HISTORY)

    }

    private fun initMediaPlayer() {
        // A single player is reused for every clip. startAudio resets it before each new source.
        mediaPlayer = MediaPlayer()
        findViewById<GonSeekBar>(R.id.history_seekBar).setOnSeekBarChangeListener(this)
    }

    private fun readIntentExtras() {
        // Missing string extras become empty strings. A missing int extra becomes 0.
        tag = intent.getStringExtra("tag")?:""
        title = intent.getStringExtra("title")?:""
        paperId = intent.getStringExtra("paper_id")?: ""
        questionIdList = intent.getIntegerArrayListExtra("questionIds")
        position = intent.getIntExtra("position", 0)
        questionNum = intent.getIntExtra("question_num", 0)
        questionEntities?.takeIf { it.isNotEmpty() }?.let {
            for (i in it.indices){
                answerSelections.put(i, SparseArray())
            }
        }
    }

    private fun initView() {
        // No-op focus listener shared by the three nav buttons.
        val function = { _: View, _: Boolean -> }
        listOf<GonTextView>(
                findViewById<GonTextView>(R.id.tv_look_desc),
                findViewById<GonTextView>(R.id.tv_up),
                findViewById<GonTextView>(R.id.tv_next)
        ).forEach {
            it.setOnFocusChangeListener(function)
        }

        listOf<GonTextView>(
                findViewById<GonTextView>(R.id.tv_up),
                findViewById<GonTextView>(R.id.tv_look_desc),
                findViewById<GonTextView>(R.id.tv_next)
        ).forEach {
            it.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        }
        // White backgrounds with the two 14dp radii on the first corners and square remaining
        // corners.
        findViewById<GonTextView>(R.id.tv_up).background = DrawableUtils.gradient(DisplayUtil.getColorById(R.color.white),CornerUtils.dp(14),CornerUtils.dp(14),0f,0f)
        findViewById<GonTextView>(R.id.tv_look_desc).background = DrawableUtils.gradient(DisplayUtil.getColorById(R.color.white),CornerUtils.dp(14),CornerUtils.dp(14),0f,0f)
        findViewById<GonTextView>(R.id.tv_next).background = DrawableUtils.gradient(DisplayUtil.getColorById(R.color.white),CornerUtils.dp(14),CornerUtils.dp(14),0f,0f)

        findViewById<GonView>(R.id.video_bg_view).background = BackgroundUtils.solid(DisplayUtil.getColorById(R.color.color_e1e6f0), 34)

        // The audio panel shows a 4dp green stroke while focused and a translucent stroke
        // otherwise. Both use a 34dp corner radius.
        findViewById<EduConstraintLayout>(R.id.cl_video).setOnFocusChangeListener { _,  hasFocus ->
            if(hasFocus) {
                findViewById<EduConstraintLayout>(R.id.cl_video).background = DrawableUtils.strokeGradient(CornerUtils.dp(4),DisplayUtil.getColorById(R.color.color_45D57B),DisplayUtil.getColorById(R.color.white),CornerUtils.dp(34))
            }else {
                findViewById<EduConstraintLayout>(R.id.cl_video).background = DrawableUtils.strokeGradient(CornerUtils.dp(4),DisplayUtil.getColorById(R.color.translucent),DisplayUtil.getColorById(R.color.white),CornerUtils.dp(34))
            }
        }

        // Question HTML is loaded as a string. JavaScript and DOM storage are enabled, zoom is
        // off, and the cache is bypassed.
        findViewById<EduWebView>(R.id.webView).also {
            it.settings.javaScriptEnabled = true
            it.settings.domStorageEnabled = true
            it.settings.useWideViewPort = false
            it.settings.loadWithOverviewMode = true
            it.settings.setSupportZoom(false)
            it.settings.builtInZoomControls = false
            it.settings.allowFileAccess = true
            it.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY)
            it.setHorizontalScrollBarEnabled(true)
            it.settings.defaultTextEncodingName = "UTF-8"
            it.settings.cacheMode = WebSettings.LOAD_NO_CACHE
            it.settings.domStorageEnabled = true
        }
        findViewById<EduWebView>(R.id.webView).setGonHeight(347)

        // post runs after layout, so gonHeight and gonWidth hold measured values. It also gives
        // the analysis button the first focus and records it as focusedButton.
        findViewById<GonTextView>(R.id.tv_up).post{
            buttonHeight = findViewById<GonTextView>(R.id.tv_up).gonHeight
            buttonWidth = findViewById<GonTextView>(R.id.tv_up).gonWidth
            focusedButton = findViewById<GonTextView>(R.id.tv_look_desc)
            findViewById<GonTextView>(R.id.tv_look_desc).requestFocus()
        }
    }

    //（上一题 解析 下一题）
    private fun getNavButtons(): List<GonTextView> = listOf(
            findViewById<GonTextView>(R.id.tv_up),
            findViewById<GonTextView>(R.id.tv_look_desc),
            findViewById<GonTextView>(R.id.tv_next))

    // 判断焦点是否在（上一题 解析 下一题）
    private fun isNavButtonId(id: Int): Boolean = getNavButtons().any { it.id == id }

    //获取当前导航按钮的View
    private fun getFocusedNavButton(): GonTextView? = window.decorView.findFocus()?.takeIf { isNavButtonId(it.id) } as GonTextView?

    //获取下一个按钮的View
    private fun getNextNavButton(): GonTextView? = getFocusedNavButton()?.let {
        // The elvis `return null` exits this function when the next index falls outside the list.
        // For example, with tv_next focused, index 2 plus 1 gives 3, which is outside 0..2, so the
        // result is null.
        getNavButtons()[(getNavButtons().indexOf(it) + 1).takeIf { pos -> pos in 0 until getNavButtons().size } ?: return null]
    }

    //获取上一个按钮的View
    private fun getPreviousNavButton(): GonTextView? = getFocusedNavButton()?.let {
        // Mirror of the next lookup. With tv_up focused, index 0 minus 1 gives -1, so the result
        // is null.
        getNavButtons()[(getNavButtons().indexOf(it) - 1).takeIf { pos -> pos in 0 until getNavButtons().size } ?: return null]
    }

    // 设置目标按钮焦点
    private fun focusNavButton(button: GonTextView, shouldMoveFocus: Boolean) {
        // Only records the button unless shouldMoveFocus is set. The arrow handlers pass false and
        // leave the actual focus move to the framework.
        focusedButton = button
        if (shouldMoveFocus) button.requestFocus()
    }

    // 恢复某一个按钮的焦点
    private fun restoreFocus() {
        // Called on DPAD_DOWN. It puts focus back on the last recorded nav button if focus is
        // elsewhere, for example in the option grid.
        val currentFocused = getFocusedNavButton()
        // 如果 focusedButton 存在并且不是当前焦点，恢复焦点到 focusedButton
        focusedButton?.let {
            if (currentFocused !=it) {
                focusNavButton(it, shouldMoveFocus = true)
            }
        }
    }

    // 左右键 左击
    private fun moveFocusLeft(): Boolean {
        // Returns false when focus is off the row, so the key gets the default handling. Returns
        // true at the leftmost button, which swallows the key so focus stays on the row.
        val currentFocused = getFocusedNavButton() ?: return false

        val previousButton = getPreviousNavButton() ?: return true

        focusNavButton(previousButton, false)

        // The analysis button scales between 0.769231 and 1.0, while the other buttons scale
        // between 1.0 and 1.3. Since 0.769231 is 1/1.3, both ranges have the same ratio. Here the
        // newly focused button pivots on its bottom-left corner.
        if(previousButton == findViewById<GonTextView>(R.id.tv_look_desc)) {
            animateScale(previousButton, 0f, previousButton.gonHeight.toFloat(), 0.769231f, 1.0f)
        }else {
            animateScale(previousButton, 0f, previousButton.gonHeight.toFloat(), 1.0f, 1.3f)
        }

        // The button losing focus shrinks back, pivoting on its bottom-right corner.
        if(currentFocused == findViewById<GonTextView>(R.id.tv_look_desc)) {
            animateScale(currentFocused, currentFocused.gonWidth.toFloat(), currentFocused.gonHeight.toFloat(), 1.0f, 0.769231f)
        }else {
            animateScale(currentFocused, currentFocused.gonWidth.toFloat(), currentFocused.gonHeight.toFloat(), 1.3f, 1.0f)
        }

        // Returning false lets the framework perform the actual left focus move.
        return false
    }

    // 左右键 右击
    private fun moveFocusRight(): Boolean {
        // Mirror of moveFocusLeft. It consumes the key at tv_next and otherwise lets the framework
        // move focus right.
        val currentFocused = getFocusedNavButton() ?: return false

        val nextButton = getNextNavButton() ?: return true

        focusNavButton(nextButton, false)

        // Moving right, the newly focused button pivots on its bottom-right corner and the old one
        // pivots on its bottom-left corner.
        if(nextButton == findViewById<GonTextView>(R.id.tv_look_desc)) {
            animateScale(nextButton, nextButton.gonWidth.toFloat(), nextButton.gonHeight.toFloat(), 0.769231f, 1.0f)
        }else {
            animateScale(nextButton, nextButton.gonWidth.toFloat(), nextButton.gonHeight.toFloat(), 1.0f, 1.3f)
        }

        if(currentFocused == findViewById<GonTextView>(R.id.tv_look_desc)) {
            animateScale(currentFocused, 0f, currentFocused.gonHeight.toFloat(), 1.0f, 0.769231f)
        }else {
            animateScale(currentFocused, 0f, currentFocused.gonHeight.toFloat(), 1.3f, 1.0f)
        }


        return false
    }

    /**
     * Sets the pivot and then runs scaleX and scaleY animators with the same range. Both start
     * together when the set starts.
     */
    private fun animateScale(view: GonTextView?, pivotX: Float, pivotY: Float, fromScale: Float, toScale: Float) {
        view?.apply {
            this.pivotX = pivotX
            this.pivotY = pivotY

            AnimatorSet().apply {
                playTogether(ObjectAnimator.ofFloat(view, "scaleY", fromScale, toScale))
                playTogether(ObjectAnimator.ofFloat(view, "scaleX", fromScale, toScale))
                start()
            }
        }
    }




    private fun initOptionList() {
        options = ArrayList()
        adapter = OptionAdapter(this,options!!)
        // Starts at two columns. bindDetail switches to four for image options.
        layoutManager = GridLayoutManager(this,2)
        findViewById<DalsariaRecyclerView>(R.id.rv_history).apply {
            addItemDecoration(SpaceItemDecoration())
            // The qualified this refers to the activity's fields, not the RecyclerView's own
            // layoutManager and adapter properties.
            layoutManager = this@WrongBookHistoryActivity.layoutManager
            adapter =  this@WrongBookHistoryActivity.adapter
        }.setGonHeight(396)
    }

    private fun loadQuestion() {
        questionEntities = ArrayList()
        // Tag "0" asks for the whole list, and the reply comes back in onMenuDataLoaded. Any other
        // tag fetches the id at position directly.
        if(tag == "0") {
            requestQuestionList()
        }else {
            requestQuestion(paperId,questionIdList!![position].toString())
        }
    }

    private fun requestQuestionList() {
        showLoadingDialog("")
        presenter.getQuestionList()
    }


    private fun bindListeners() {
        // Clicking the audio panel restarts the clip from the beginning through startAudio.
        findViewById<EduConstraintLayout>(R.id.cl_video).setOnClickListener(DotOnclickListener.getDotOnclickListener(View.OnClickListener { startAudio() }))
        adapter.setOnOptionClickListener(object : OptionAdapter.OnOptionClickListener {
            // The position parameter is the adapter index and hides the activity's position, which
            // is why the qualified form is used for the question key. When the option sits after a
            // leading placeholder, the stored key is one less.
            override fun onOptionClick(itemView: View, position: Int, bgView: View, contentTv: GonTextView, entity: EvaluatedOptionsEntity) {
                (answerSelections.get(this@WrongBookHistoryActivity.position)
                        ?: SparseArray<String>().also { answerSelections.put(this@WrongBookHistoryActivity.position, it) })
                        .put(if (entity.hasEmpty)position-1 else position,position.toString())
            }
        })
        findViewById<EduWebView>(R.id.webView).setOnCustomScroolChangeListener(object : EduWebView.ScrollChangeListener{
            override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
                // Treats the view as scrolled to the bottom when scaled content height equals view
                // height plus scrollY within 1px. For example, content 1000 at scale 1, height 347
                // and scrollY 653 give 0, so the vertical bar is hidden.
                if(abs(findViewById<EduWebView>(R.id.webView).getContentHeight()*findViewById<EduWebView>(R.id.webView).getScale()-(findViewById<EduWebView>(R.id.webView).getHeight()+findViewById<EduWebView>(R.id.webView).getScrollY()))<1){
                    findViewById<EduWebView>(R.id.webView).setVerticalScrollBarEnabled(false)
                    findViewById<EduWebView>(R.id.webView).setHorizontalScrollBarEnabled(false)
                } else {
                    findViewById<EduWebView>(R.id.webView).setVerticalScrollBarEnabled(true)
                    findViewById<EduWebView>(R.id.webView).setHorizontalScrollBarEnabled(false)
                }
            }
        })
    }

    private fun showNextQuestion() {
        try {
            // Steps through sub-questions first. For example, with 3 sub-questions and subIndex 1,
            // it moves to 2 and re-binds the same detail without a request. Only after the last
            // sub-question does it move to the next question.
            if (hasSubQuestions&&::detail.isInitialized&&subIndex<detail.sub_content.size-1){
                subIndex++
                bindDetail(detail)
            } else if (questionEntities!!.isNotEmpty()){
                // On the last question it only shows a toast, and position stays where it is.
                if (questionEntities!!.size-1==position){
                    ToastUtils.show("哇喔！已经是最后一题了")
                }else{
                    showLastSub = false
                    subIndex = 0
                    position += 1
                    requestQuestion(questionEntities!![position].paper_id,questionEntities!![position].question_id)
                }
            }else {
                if (questionIdList!!.size - 1 == position) {
                    ToastUtils.show("哇喔！已经是最后一题了")
                } else {
                    showLastSub = false
                    subIndex = 0
                    position += 1
                    requestQuestion(paperId,questionIdList!![position].toString())
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun showPreviousQuestion() {
        try {
            // At subIndex 0 it falls through to the previous question instead.
            if (hasSubQuestions&&::detail.isInitialized&&subIndex >0){
                subIndex--
                bindDetail(detail)
            } else if (questionEntities!!.isNotEmpty()){
                if (position <= 0) {
                    ToastUtils.show("哇喔！没有上一题了")} else {
                    // Asks bindDetail to open the previous question on its last sub-question, so
                    // stepping back walks sub-questions in reverse order.
                    showLastSub = true
                    subIndex = 0
                    position -= 1

                    requestQuestion(questionEntities!![position].paper_id,questionEntities!![position].question_id)
                }
            }else {
                if (position <= 0) {
                    ToastUtils.show("哇喔！没有上一题了")} else {
                    showLastSub = true
                    subIndex = 0
                    position -= 1

                    requestQuestion(paperId, questionIdList!![position].toString())
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()

        }
    }
    /**
     * Shows a loading dialog that onDetailLoaded or onFailed dismisses. The third argument is
     * always "0" here.
     */
    private fun requestQuestion(paperId:String, questionId:String) {
        showLoadingDialog("")
        presenter.requestQuestion(paperId, questionId, "0")
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_look_desc -> {
                // The dialog appears at the bottom with the AnalysisDialog animation style and
                // receives the current analysis, answer and part name.
                AnalysisDialog(this).let {dialog ->
                    dialog.setListener(AnalysisListener())
                    answer?.let {
                        dialog.setData(analysis,answer,it,false,partName)
                    }

                    dialog.window.attributes?.let{
                        it.gravity = Gravity.BOTTOM
                        it.windowAnimations = R.style.AnalysisDialog
                    }
                    dialog.show()
                    MobclickAgent.onEvent(this,Constants.EVENT_WRONG_BOOK_ANALYSIS)
                }
            }

            R.id.tv_next -> {
                showNextQuestion()
            }
            R.id.tv_up -> {
                showPreviousQuestion()
            }
        }
    }



    private fun showMessage( msg: String?) {
        // Falls back to a generic "request failed, please retry" toast when the presenter gives no
        // message.
        if (msg != null)ToastUtils.show(msg)else ToastUtils.show("网络请求失败，请重试！")
    }


    override fun onMenuDataLoaded(menuDataList: WrongBookHistoryMenuData) {
        cancelLoadingDialog()
        position += 1

        bindMenuData(menuDataList)
    }

    /**
     * Hides the loading dialog and renders the response. This is the reply path for both nav
     * buttons.
     */
    override fun onDetailLoaded(menuDataList: WrongBookHistoryDetailEntity) {
        cancelLoadingDialog()
        bindDetail(menuDataList)
    }

    override fun onListLoadFailed(message: String) {
        cancelLoadingDialog()
        position += 1
        showMessage(message)
    }

    override fun onFailed(msg: String?) {
        cancelLoadingDialog()
        showMessage(msg)
    }

    /**
     * BACK finishes the activity. LEFT and RIGHT return the focus handlers' result without calling
     * super. DOWN restores the nav focus and then also gets the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                finish()
                return false
            }

            KeyEvent.KEYCODE_DPAD_LEFT ->{
                return moveFocusLeft()
            }
            KeyEvent.KEYCODE_DPAD_RIGHT ->{
                return moveFocusRight()
            }
            KeyEvent.KEYCODE_DPAD_DOWN ->{
                restoreFocus()
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        // Only pauses the clip. Resuming needs another click on the audio panel or a new bind.
        if (mediaPlayer != null && mediaPlayer!!.isPlaying) mediaPlayer!!.pause()
    }

    /**
     * Releases the player and cancels the progress timer before super.onDestroy, so the timer task
     * no longer reads the player.
     */
    override fun onDestroy() {
        if (mediaPlayer != null){
            if (mediaPlayer!!.isPlaying) mediaPlayer!!.stop()
            mediaPlayer!!.release()
            mediaPlayer=null
        }
        if (progressTimer != null) {
            progressTimer!!.cancel()
            progressTimer = null
        }
        if (progressTask != null) {
            progressTask!!.cancel()
            progressTask = null
        }

        findViewById<EduWebView>(R.id.webView)?.let {
            findViewById<EduWebView>(R.id.webView).clearHistory()
            findViewById<EduWebView>(R.id.webView).clearCache(true)
        }
        audioAnimation?.stop()
        options  = null
        questionEntities =  null
        answerSelections.clear()
        super.onDestroy()
        System.gc()
    }



    /**
     * questionNum becomes the number of question entries. The detail is bound before paperId and
     * questionEntities are replaced, so that bind still sees the earlier values.
     */
    private fun bindMenuData(menuDataList: WrongBookHistoryMenuData) {
        questionNum = menuDataList?.questionIds?.size
        bindDetail(menuDataList.detail)
        paperId = menuDataList.detail.paper_id
        questionEntities = menuDataList.questionIds
    }

    /**
     * Renders one sub-question. It fills the header labels, picks the sub-question, marks option
     * states, sets the grid width, binds the adapter, starts any clip, and finally loads the HTML
     * built from the sub-content and content.
     */
    private fun bindDetail(detail: WrongBookHistoryDetailEntity) {
        this.detail = detail
        val questionNumer = detail.question_num
        if (!TextUtils.isEmpty(title)) {
            findViewById<GonTextView>(R.id.tv_history_title).text = title
        }

        if (!TextUtils.isEmpty(detail.part_name)) {
            findViewById<GonTextView>(R.id.tv_answer_name).text = detail.part_name
            partName = detail.part_name
        }
        if (!TextUtils.isEmpty(detail.score)) {
            findViewById<GonTextView>(R.id.tv_score).text = "(本题 ${detail.score}分)"
        }
        if (!TextUtils.isEmpty(questionNumer)) {
            findViewById<GonTextView>(R.id.tv_general_topic).text = "总题目数：${questionNumer}"
        }

        val questionSubContent = StringBuffer()

        val sb = StringBuffer()
        detail?.let {
            if (!CollectionUtils.isEmpty(it.sub_content)) {

                // Consumes the flag set by showPreviousQuestion. For example, with 3 sub-questions
                // subIndex becomes 2.
                if (showLastSub) {
                    subIndex = it.sub_content.size - 1
                    showLastSub = false
                }
                val subContent = it.sub_content[subIndex]

                analysis = subContent.getAnalysis()

                // With a single sub-question the counter reads like "3/10". With several it reads
                // like "3-2/10" for position 2 and subIndex 1.
                hasSubQuestions = it.sub_content.size > 1
                if (!hasSubQuestions) {
                    findViewById<GonTextView>(R.id.tv_answer_number).text = "${position + 1}/$questionNumer"
                } else {
                    findViewById<GonTextView>(R.id.tv_answer_number).text = "${position + 1}-${subIndex + 1}/$questionNumer"
                }

                findViewById<GonTextView>(R.id.tv_answer_number).typeface = Typeface.createFromAsset(assets, "font/HURMEGEOMETRICSANS4_LIGHT-WEBFONT.WOFF2.TTF")
                options = subContent.options
                // When there are several answers, the last one is kept for the analysis dialog.
                if (!CollectionUtils.isEmpty(subContent.answers) && !CollectionUtils.isEmpty(subContent.answers)) {
                    for (answerBean in subContent.answers) {
                        answer = answerBean.answer
                    }
                }

                // There are three cases. With no user answer, or with a correct one, the correct
                // option is marked 1 and shown focused and all others are 0. With a wrong answer,
                // the user's option is -1 and focused, and the correct option is 1.
                if (subContent.user_answers.isEmpty()) {
                    options?.forEachIndexed { optionPosition, optionsEntity ->
                        optionsEntity.hasFocus = false
                        // Option indices are compared as strings, shifted down by one after a
                        // leading placeholder. In the padded list [blank, A, B, blank], option A
                        // at index 1 is compared as "0".
                        if (TextUtils.equals((if(optionsEntity.hasEmpty) optionPosition-1 else optionPosition).toString(), subContent.answers[0].answer)) {
                            optionsEntity.showFocusState = true
                            setAnswerType("1",optionsEntity)
                        } else {
                            optionsEntity.showFocusState = false
                            setAnswerType("0",optionsEntity)
                        }
                    }
                } else if (TextUtils.equals(subContent.user_answers[0], subContent.answers[0].answer)) {
                    options?.forEachIndexed { optionPosition, optionsEntity ->
                        optionsEntity.hasFocus = false
                        if (TextUtils.equals((if(optionsEntity.hasEmpty) optionPosition-1 else optionPosition).toString(), subContent.answers[0].answer)) {
                            optionsEntity.showFocusState = true
                            setAnswerType("1",optionsEntity)
                        } else {
                            optionsEntity.showFocusState = false
                            setAnswerType("0",optionsEntity)
                        }
                    }
                } else {
                    options?.forEachIndexed { optionPosition, optionsEntity ->
                        optionsEntity.hasFocus = false
                        val position = if (optionsEntity.hasEmpty) optionPosition-1 else optionPosition
                        if (TextUtils.equals(position.toString(), subContent.user_answers[0])) {
                            optionsEntity.showFocusState = true
                            setAnswerType("-1",optionsEntity)
                        } else if (TextUtils.equals(position.toString(), subContent.answers[0].answer)) {
                            optionsEntity.showFocusState = false
                            setAnswerType("1",optionsEntity)
                        } else {
                            optionsEntity.showFocusState = false
                            setAnswerType("0",optionsEntity)
                        }
                    }
                }

                // Image options use four columns. Exactly two image options are flagged hasEmpty
                // and padded with a blank entry at each end to fill the row of four. Padding
                // changes the detail's own list, so a later re-bind sees four entries and does not
                // pad again.
                val spanCount = if (TextUtils.equals(subContent.option_type, "img")) {
                    layoutManager?.spanCount = 4
                    if (subContent.options.size==2) {
                        for (option in subContent.options) {
                            option.hasEmpty = true
                        }

                        subContent.options.add( EvaluatedOptionsEntity("","",true,0,false,true,false,false))
                        subContent.options.add(0,EvaluatedOptionsEntity("","",true,0,false,true,false,false))

                        layoutManager?.spanCount = 4
                    }
                    4
                } else {
                    layoutManager?.spanCount = 2
                    2
                }
                // An empty option list is bound with four columns.
                if (!CollectionUtils.isEmpty(subContent.options)){
                    options = subContent.options
                    adapter.bind( subContent.options, spanCount , detail.content,findViewById<EduConstraintLayout>(R.id.cl_video),subContent.sub_content)
                }else {
                    adapter.bind( ArrayList(), 4 , detail.content,findViewById<EduConstraintLayout>(R.id.cl_video),subContent.sub_content)
                }

                questionSubContent.append(subContent.sub_content)

                if (!StringUtils.isEmpty(subContent.id)) {
                    questionId = subContent.id
                }

                // A listen_url shows the audio panel and starts playback at once. Without one the
                // panel is hidden.
                if (!StringUtils.isEmpty(subContent.listen_url)) {
                    findViewById<EduConstraintLayout>(R.id.cl_video).visibility = View.VISIBLE
                    audioUrl=subContent.listen_url
                    startAudio()
                } else {
                    findViewById<EduConstraintLayout>(R.id.cl_video).visibility = View.GONE
                }


            } else {
                // A question without sub_content binds no options and passes an empty sub-content
                // string.
                adapter.bind( ArrayList(), 4 , detail.content,findViewById<EduConstraintLayout>(R.id.cl_video),questionSubContent.toString())

            }
        }
        adapter.notifyDataSetChanged()
        if (!TextUtils.isEmpty(detail.content)) {
            sb.append(detail.content)
        }

        // The HTML is the shared style, then the sub-content, then the question content, joined
        // into one string.
        val data = ("<html><header>"+ Constants.style + (questionSubContent) +
                (sb)+
                "</header></body></html>")
        XLog.d("--url--",detail.description+"--desc--"+ detail.content+"content"+questionSubContent+"--subcontent--")

        //使用WebView
        findViewById<EduWebView>(R.id.webView).loadDataWithBaseURL(null,data, "text/html", "utf-8",null)
    }

    /**
     * Maps "1", "0" and "-1" to the entity's answerType. Any other string leaves it unchanged.
     */
    private fun setAnswerType(type:String,entity: EvaluatedOptionsEntity) {
        when(type) {
            "0"-> entity.answerType = 0
            "-1"-> entity.answerType = -1
            "1"-> entity.answerType = 1
        }
    }

    /**
     * 播放音频
     */
    private fun startAudio() {
        // reset must come first so that setDataSource is accepted again after an earlier clip.
        // With an empty URL nothing is prepared, so the prepared listener never fires.
        mediaPlayer!!.reset()
        try {

            if (!TextUtils.isEmpty(audioUrl)) {
                mediaPlayer!!.setDataSource(audioUrl)
                // prepareAsync() returns at once; the prepared listener starts playback when ready.
                mediaPlayer!!.prepareAsync()
            }
            // Once prepared, playback starts with the animated icon, and the seek bar range
            // becomes the clip length in milliseconds.
            mediaPlayer!!.setOnPreparedListener{
                it.start()
                startSpeechAnimation()

                findViewById<GonSeekBar>(R.id.history_seekBar).progress = 0
                findViewById<GonSeekBar>(R.id.history_seekBar).max = mediaPlayer!!.duration
            }
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            return
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            return
        } catch (e: IOException) {
            e.printStackTrace()
            return
        }
        // At the end of the clip it stops the animation, restores the play icon, stops the timer
        // and pins the bar to its maximum.
        mediaPlayer!!.setOnCompletionListener {
            if (audioAnimation != null) {
                audioAnimation!!.stop()

            }
            findViewById<GonImageView>(R.id.iv_play).setImageResource(R.drawable.icon_spech_play)

            if (progressTimer != null) {
                progressTimer!!.cancel()
            }
            if (progressTask != null) {
                progressTask!!.cancel()
            }

            findViewById<GonSeekBar>(R.id.history_seekBar).progress = mediaPlayer!!.duration
        }
        //进度条处理
        progressTimer?.cancel()
        // Cancels the previous timer and task first, because each click or bind calls startAudio
        // again.
        progressTask?.cancel()
        progressTimer = Timer()
        progressTask = object  :TimerTask () {
            override fun run() {
                if (seeking || isFinishing || mediaPlayer == null) {
                    return
                }
                findViewById<GonSeekBar>(R.id.history_seekBar).progress = mediaPlayer!!.currentPosition
            }
        }
        // The task first runs after one second and then every second. It copies the player's
        // position in milliseconds into the seek bar.
        progressTimer!!.schedule(progressTask, 1000, 1000)

    }

    private fun startSpeechAnimation() {
        // The icon's drawable is swapped for the animation resource, so the cast on the next line
        // expects an AnimationDrawable.
        findViewById<GonImageView>(R.id.iv_play).setImageResource(R.drawable.play_audio_anim)

        audioAnimation = findViewById<GonImageView>(R.id.iv_play).drawable as AnimationDrawable
        audioAnimation!!.start()

    }

    override fun onStopTrackingTouch(seekBar: SeekBar?){
        // Seeks to the bar's progress in milliseconds, then lets the timer resume updates.
        mediaPlayer!!.seekTo(findViewById<GonSeekBar>(R.id.history_seekBar).progress)
        seeking = false
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        seeking = true
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}



}
