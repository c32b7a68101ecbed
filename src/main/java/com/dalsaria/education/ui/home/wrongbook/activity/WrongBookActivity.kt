/*
 * Shows a learner's wrong-book questions one at a time and records an answer for each. The
 * question ids come from the launching intent. The presenter fetches each question, and its result
 * comes back through showDetail. showDetail draws the stem and sub-question into the WebView,
 * binds the options to OptionAdapter and, when there is listening audio, plays it through one
 * shared MediaPlayer while a Timer moves the seek bar. Picking an option records it, sends
 * saveAnswer, and on success opens AnalysisDialog, whose next button steps through sub-questions
 * and then questions. The fields questionPosition, subIndex and historyDetail are shared by all
 * these steps, and fromType switches the back-key and end-of-list behaviour.
 */
package com.dalsaria.education.ui.home.wrongbook.activity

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
import com.dalsaria.education.R
import com.dalsaria.education.Constants
import com.dalsaria.education.common.util.ViewVisibilityUtils
import com.dalsaria.education.common.view.baseView.EduWebView
import com.dalsaria.education.common.view.leanback.common.FocusUtil
import com.dalsaria.education.ui.base.BaseActivity
import com.dalsaria.education.ui.exercise.adapter.OptionAdapter
import com.dalsaria.education.ui.home.wrongbook.WrongBookContract
import com.dalsaria.education.ui.home.wrongbook.WrongBookHistoryPresenter
import com.dalsaria.education.ui.home.wrongbook.dialog.AnalysisDialog
import com.dalsaria.education.ui.home.wrongbook.dialog.ExitDialog
import com.dalsaria.education.ui.thirdplay.dialog.event.TestOverEvent
import com.dalsaria.education.utils.BackgroundUtils
import com.dalsaria.education.utils.DrawableUtils
import com.dalsaria.education.utils.Dimens
import com.dalsaria.education.util.DisplayUtil
import com.dalsaria.education.utils.ToastUtils
import com.dalsaria.gonzalez.view.GonTextView
import com.dalsaria.xlog.XLog
import com.renvenia.provider.dal.net.http.entity.evaluted.EvaluatedOptionsEntity
import com.renvenia.provider.dal.net.http.entity.wrongbook.WrongBookHistoryDetailEntity
import com.renvenia.provider.dal.net.http.entity.wrongbook.WrongBookHistoryMenuData
import com.renvenia.provider.dal.net.http.entity.wrongbook.WrongBookListMenuData
import com.renvenia.provider.dal.util.StringUtils
import com.renvenia.provider.dal.util.collection.CollectionUtils
import com.renvenia.provider.support.bus.EventBus
import com.tendcloud.dot.DotOnclickListener
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.activity_wrong_book.*
import java.io.IOException
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject
import kotlin.math.abs

/**
 * 错题本
 */
class WrongBookActivity : BaseActivity(), View.OnClickListener, View.OnFocusChangeListener,
    SeekBar.OnSeekBarChangeListener,
    WrongBookContract.WrongBookHistoryView {

    /**
     * Injected in onCreate, before attachView and before any request, so it is set by the time any
     * method reads it.
     */
    @Inject
    lateinit var presenter: WrongBookHistoryPresenter


    /* 选项 */
    private var adapter: OptionAdapter? = null
    /**
     * Span count is switched in showDetail: 2 columns for text options, 4 for image options.
     */
    private var layoutManager: GridLayoutManager? = null
    /**
     * Starts as the list handed to the adapter's constructor. showDetail later points this field
     * at the sub-question's options and passes them to the adapter through bindData.
     */
    private var options: MutableList<EvaluatedOptionsEntity>? = null

    /**
     * Ordered ids from the intent. questionPosition indexes into this list, starting at 0, and
     * goNext and goPrevious keep it within 0 to size - 1.
     */
    private var questionIds: ArrayList<String>? = null
    private var questionPosition: Int = 0

    /* 播放 */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Option index sent by saveAnswer and shown in AnalysisDialog. When blank cells pad an image
     * question, it is shifted down by one so it counts real options only.
     */
    private var selectedIndex: Int = 0
    private var audioUrl: String? = null
    /**
     * Index into historyDetail.sub_content for the part on screen. It is reset to 0 whenever
     * questionPosition changes.
     */
    private var subIndex: Int = 0
    /**
     * True when the current question has more than one sub_content entry. goNext and goPrevious
     * then move through the parts before they change question.
     */
    private var hasMultipleSubs: Boolean = false
    /**
     * Set true by goPrevious and false by goNext.
     */
    private var goingBack: Boolean = false

    /*进度条 */
    private var progressTimer: Timer? = null
    private var progressTask: TimerTask? = null
    /**
     * True while the user drags the seek bar, from onStartTrackingTouch to onStopTrackingTouch.
     */
    private var seekingProgress: Boolean = false

    /* 语音动画 */
    private var audioAnimation: AnimationDrawable? = null

    /**
     * Last entity passed to showDetail. It stays null until the first response, and the save,
     * navigation and analysis paths all check it first.
     */
    private var historyDetail: WrongBookHistoryDetailEntity? = null

    private var title: String? = ""

    private var paperId: String? = ""
    private var answerRecord: String? = ""
    private var subId: String? = ""
    /**
     * Outer key is the question position and inner key is subIndex. The value is the adapter
     * position of the chosen option, stored as a string. readIntentExtras creates one inner map
     * per id, so the option listener finds one for every valid position.
     */
    private var answerMap: SparseArray<SparseArray<String>>? = SparseArray()
    /**
     * Defaults to 1. With 1 the back key finishes at once and the last-question toast shows. With
     * 0 the title gets a suffix, the back key opens ExitDialog, and part name falls back to
     * description.
     */
    private var fromType: Int = 1


    /**
     * The steps run in this order for a reason. Injection and attachView come before the first
     * request. readIntentExtras fills questionIds before loadQuestion reads them. initRecyclerView
     * creates the adapter before bindListeners dereferences it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wrong_book)
        getActivityComponent().inject(this)
        presenter.attachView(this)


        initPlayer()
        readIntentExtras()
        initViews()
        initRecyclerView()
        loadQuestion()
        bindListeners()

        // Logs an analytics event once each time the screen is created.
        MobclickAgent.onEvent(this, Constants.EVENT_WRONG_BOOK_ENTER)

    }


    /**
     * Creates one player that is reused for every clip. playAudio resets it for each clip, and
     * onDestroy releases it.
     */
    private fun initPlayer() {
        mediaPlayer = MediaPlayer()
        wrong_seekBar.setOnSeekBarChangeListener(this)
    }

    /**
     * Missing extras fall back to safe values: empty paperId and title, and fromType 1.
     * questionIds may stay null, and loadQuestion handles that case. For example, three ids create
     * answerMap keys 0, 1 and 2.
     */
    private fun readIntentExtras() {
        val intent = intent
        questionIds = intent.getStringArrayListExtra("question_id")
        paperId = intent.getStringExtra("paper_id") ?: ""
        title = intent.getStringExtra("title") ?: ""
        fromType = intent.getIntExtra("fromType", 1)
        if (questionIds?.isNotEmpty() == true) {
            for (i in 0 until questionIds!!.size) {
                answerMap!!.put(i, SparseArray())
            }
        }
    }

    /**
     * Both navigation buttons end up in this activity's onClick through the DotOnclickListener
     * wrapper.
     */
    private fun initViews() {
        tv_next.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        tv_up.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))

        video_bg_view.background =
            BackgroundUtils.create(
                DisplayUtil.getColorById(R.color.color_e1e6f0),
                34
            )
        // Sets up the WebView that shows the HTML built in showDetail from the stem and
        // sub-question text.
        webView.apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            settings.useWideViewPort = false
            settings.loadWithOverviewMode = true
            settings.setSupportZoom(false)
            settings.builtInZoomControls = false
            settings.allowFileAccess = true // 设置允许访问文件数据
            settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN //单列显示
            settings.defaultTextEncodingName = "UTF-8"//设置默认解码
            setGonHeight(386)
        }
        // Swaps the rounded background of the audio box on focus. Only the second colour argument
        // changes: color_45D57B when focused, translucent otherwise.
        cl_video.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                cl_video.background = DrawableUtils.create(
                    Dimens.CornerUtils.radius(4),
                    DisplayUtil.getColorById(R.color.color_45D57B), DisplayUtil.getColorById(R.color.white),
                    Dimens.CornerUtils.radius(34)
                )
            } else {
                cl_video.background =
                    DrawableUtils.create(
                        Dimens.CornerUtils.radius(4),
                        DisplayUtil.getColorById(R.color.translucent),
                        DisplayUtil.getColorById(R.color.white),
                        Dimens.CornerUtils.radius(34)
                    )
            }
        }
    }


    /**
     * Starts with an empty list and two columns. Each showDetail call rebinds the data and may
     * change the column count.
     */
    private fun initRecyclerView() {
        options = ArrayList()
        adapter = OptionAdapter(this, options!!)
        layoutManager = GridLayoutManager(this, 2)
        rv_wrong_book.addItemDecoration(WrongBookItemDecoration())
        rv_wrong_book.setLayoutManager(layoutManager)
        rv_wrong_book.setAdapter(adapter)
    }

    /**
     * An absent or empty id list shows the failure toast and closes the screen. Otherwise it
     * requests the id at questionPosition, which is 0 on the first call, and the answer arrives in
     * showDetail.
     */
    private fun loadQuestion() {
        if (questionIds == null || questionIds!!.isEmpty()) {
            showToast("网络请求失败，请重试！")
            finish()
            return
        }

        requestQuestion(paperId ?: "", questionIds!![questionPosition])
    }

    /**
     * Must run after initRecyclerView, because the option listener is set on the adapter with a
     * non-null assertion.
     */
    private fun bindListeners() {
        cl_video.setOnClickListener(DotOnclickListener.getDotOnclickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                playAudio()
            }
        }))

        adapter!!.setOnOptionClickListener(object : OptionAdapter.OnOptionClickListener {
            override fun onOptionClick(
                itemView: View,
                position: Int,
                bgView: View,
                contentTv: GonTextView,
                epOption: EvaluatedOptionsEntity
            ) {
                // Saves the raw adapter position before any adjustment. For example, two image
                // options are padded to four as blank, A, B, blank. Clicking B stores "2" in
                // answerMap but sends selectedIndex 1.
                answerMap!!.get(questionPosition).put(subIndex, position.toString())
                if (epOption.hasEmpty) {
                    selectedIndex = position - 1
                } else {
                    selectedIndex = position
                }
                saveAnswer(selectedIndex)
            }
        })
        // Pressing left on the next button moves focus into the options grid when it has items,
        // and consumes the key-down so default focus search does not run.
        tv_next.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
                val action = event.action
                if (action == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        if (options != null && adapter?.itemCount ?: 0 > 0) {
                            rv_wrong_book.requestFocus()
                        }
                        adapter!!.notifyDataSetChanged()
                        return true
                    }
                }
                return false
            }
        })
        // Pressing right on the previous button moves focus to rv_answer when the adapter has
        // items, and consumes the key-down.
        tv_up.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
                val action = event.action
                if (action == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        if (options != null && adapter?.itemCount ?: 0 > 0) {
                            rv_answer.requestFocus()
                        }
                        adapter!!.notifyDataSetChanged()
                        return true
                    }
                }
                return false
            }
        })

        // Pressing down from the audio box has two outcomes. If the question has both content and
        // sub_content, the grid is made unfocusable and the WebView takes focus. Otherwise the
        // grid takes focus. The key is never consumed.
        cl_video.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
                if (event.action == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        if (historyDetail != null) {
                            if (historyDetail!!.content.isNotEmpty() && !historyDetail!!.sub_content.isNullOrEmpty()) {
                                rv_wrong_book.isFocusable = false
                                webView.isFocusable = true
                                webView.requestFocus()
                                return false
                            }
                            if (options != null && adapter?.itemCount ?: 0 > 0) {
                                rv_wrong_book.requestFocus()
                            }
                            adapter!!.notifyDataSetChanged()
                        }

                    }
                }
                return false
            }
        })
        webView.setOnCustomScroolChangeListener(object : EduWebView.ScrollChangeListener {
            override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
                // Rendered content height is compared with the bottom edge of the visible area.
                // For example, content 1000 px after scaling, a height of 386 and scrollY 614 give
                // a difference below 1, so the vertical bar is hidden at the bottom.
                val contentHeight: Float = webView.getContentHeight() * webView.getScale()
                val height: Float = (webView.getHeight() + webView.getScrollY()).toFloat()
                if (abs(contentHeight - height) < 1) {
                    webView.setVerticalScrollBarEnabled(false)//垂直不显示
                    webView.setHorizontalScrollBarEnabled(false)
                } else {
                    webView.setVerticalScrollBarEnabled(true)
                    webView.setHorizontalScrollBarEnabled(false)
                }
            }
        })
    }

    /**
     * Always passes "1" as the third request argument to the presenter.
     */
    private fun requestQuestion(paperId: String, questionId: String) {
        presenter.requestQuestion(paperId, questionId, "1")
    }


    /**
     * Sends the answer for the sub-question on screen. If there is no sub_content entry at
     * subIndex, the indexing throws, the catch prints it, and no save request goes out.
     */
    private fun saveAnswer(selectedIndex: Int) {
        try {
            if (historyDetail != null) {
                presenter.saveAnswer(
                    paperId ?: "",
                    questionIds!![questionPosition].toString(),
                    "0",
                    selectedIndex.toString(), answerRecord.toString(), historyDetail!!
                        .sub_content[subIndex].id
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Moves through parts before questions. For example, with 3 parts at subIndex 1 it goes to
     * subIndex 2 and redraws from the cached entity without a request. At the last question it
     * stops, showing a toast only when fromType is 1. Otherwise it moves to the next id with
     * subIndex 0.
     */
    private fun goNext() {
        try {
            if (this.hasMultipleSubs) {
                if (this.historyDetail != null && this.subIndex < historyDetail!!.sub_content!!.size - 1) {
                    this.subIndex++
                    this.showDetail(this.historyDetail!!)
                    return
                }
            }
            if (this.questionIds != null) {
                if (this.questionPosition >= this.questionIds!!.size - 1) {
                    if (fromType == 1) {
                        showToast("哇喔！已经是最后一题了")
                    }
                    return
                }
                this.goingBack = false
                this.subIndex = 0
                this.questionPosition++
                this.requestQuestion(this.paperId ?: "", this.questionIds!![this.questionPosition])
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Mirror of goNext: it steps back through parts first, then to the previous id with subIndex
     * 0. At the first question the toast shows whatever fromType is.
     */
    private fun goPrevious() {
        try {
            if (this.hasMultipleSubs) {
                if (this.historyDetail != null && this.subIndex > 0) {
                    this.subIndex--
                    this.showDetail(this.historyDetail!!)
                    return
                }
            }
            if (this.questionIds != null) {
                if (this.questionPosition <= 0) {
                    showToast("哇喔！没有上一题了")
                    return
                }
                this.goingBack = true
                this.subIndex = 0
                this.questionPosition--
                this.requestQuestion(
                    this.paperId ?: "",
                    this.questionIds!![this.questionPosition]
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun playAudio() {
        // reset returns the player to idle, which lets setDataSource be called again for a new
        // clip.
        this.mediaPlayer!!.reset()

        try {
            if (!TextUtils.isEmpty(this.audioUrl)) {
                this.mediaPlayer!!.setDataSource(this.audioUrl)
                this.mediaPlayer!!.prepareAsync()
                this.mediaPlayer!!.setOnPreparedListener(object : MediaPlayer.OnPreparedListener {
                    // Once prepared, playback and the icon animation start, and the seek bar range
                    // is set to the clip duration in milliseconds.
                    override fun onPrepared(mp: MediaPlayer) {
                        mp.start()
                        this@WrongBookActivity.startAudioAnimation()
                        wrong_seekBar.progress = 0
                        wrong_seekBar.max = mediaPlayer!!.duration
                    }
                })
                mediaPlayer!!.setOnCompletionListener(object : MediaPlayer.OnCompletionListener {
                    // At the end of the clip it stops the animation, restores the static icon,
                    // stops the progress timer and fills the bar.
                    override fun onCompletion(mp: MediaPlayer) {
                        if (audioAnimation != null) {
                            audioAnimation!!.stop()
                        }
                        iv_wrong_play.setImageResource(R.drawable.icon_spech_play)
                        if (progressTimer != null) {
                            progressTimer!!.cancel()
                        }
                        if (progressTask != null) {
                            progressTask!!.cancel()
                        }
                        wrong_seekBar.progress = mediaPlayer!!.duration
                    }
                })
            }
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        // Ticks every 1000 ms after a 1000 ms delay, updating the seek bar from the timer thread.
        // A previous timer is cancelled here before it is replaced.
        progressTimer?.cancel()
        progressTask?.cancel()
        this.progressTimer = Timer()
        this.progressTask = object : TimerTask() {
            override fun run() {
                // Runs on the timer thread. It skips the update once the activity is finishing or
                // the player has been released and nulled in onDestroy.
                if (!this@WrongBookActivity.isFinishing && mediaPlayer != null) {
                    wrong_seekBar.progress = mediaPlayer!!.currentPosition
                }
            }
        }
        this.progressTimer!!.schedule(this.progressTask, 1000, 1000)
    }

    /**
     * Replaces the icon with the animation drawable and keeps a reference, so completion and
     * onDestroy can stop it.
     */
    private fun startAudioAnimation() {
        iv_wrong_play.setImageResource(R.drawable.play_audio_anim)
        this.audioAnimation = iv_wrong_play.drawable as AnimationDrawable
        this.audioAnimation!!.start()
    }

    /**
     * Only the next button logs an analytics event.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_next -> {
                this.goNext()
                MobclickAgent.onEvent(this, Constants.EVENT_WRONG_BOOK_NEXT)
            }
            R.id.tv_up -> this.goPrevious()
            else -> {
            }
        }

    }

    /**
     * Focus gives the view a plain rounded background and applies FocusUtil.focusIn. Losing focus
     * gives it a translucent white background and applies focusOut.
     */
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            v.background = BackgroundUtils.create(34)
            FocusUtil.focusIn(v)
        } else {
            v.background = BackgroundUtils.create(
                DisplayUtil.getColorById(R.color.translucent_white_90),
                34
            )
            FocusUtil.focusOut(v)
        }

    }

    /**
     * Left empty; this screen renders only question details.
     */
    override fun onHistoryMenuLoaded(menuDataList: WrongBookHistoryMenuData) {
    }

    override fun onListMenuLoaded(menuDataList: WrongBookListMenuData) {
    }

    /**
     * Called by the presenter with a fetched question, and again directly by navigation when only
     * subIndex changes. It sets the labels, the options, the audio and the WebView HTML for the
     * current part.
     */
    override fun showDetail(menuDataList: WrongBookHistoryDetailEntity) {
        val buffer = StringBuffer()
        val buffer2 = StringBuffer()
        historyDetail = menuDataList
        if (historyDetail == null) {
            return
        }
        // When fromType is 0, a fixed suffix is appended to the intent title.
        if (!StringUtils.isEmpty(title)) {
            val titleBuilder = StringBuilder(title)
            if (fromType == 0) {
                titleBuilder.append(" 随堂练习")
            }
            tv_wrongbook_title.text = titleBuilder
        } else {
            tv_wrongbook_title.text = ""
        }
        // The part name is preferred. The description is used only for fromType 0, and otherwise
        // the label is cleared.
        if (!StringUtils.isEmpty(menuDataList.part_name)) {
            tv_answer_name.text = menuDataList.part_name
        } else {
            if (fromType == 0) {
                tv_answer_name.text = menuDataList.description
            } else {
                tv_answer_name.text = ""
            }
        }

        // The score label is only written when a score exists, so otherwise the earlier question's
        // label stays.
        if (!StringUtils.isEmpty(menuDataList.score)) {
            tv_score.text = "本题(${menuDataList.score}分)"
        }
        // With no sub_content, the counter shows position/total, for example "3/5" at position 2
        // of 5. No options are bound, and the HTML holds only the stem because buffer is still
        // empty.
        if (CollectionUtils.isEmpty(menuDataList.sub_content)) {
            this.hasMultipleSubs = false
            tv_answer_number.text =
                String.format("%s/%s", this.questionPosition + 1, this.questionIds!!.size)
            this.adapter!!.bindData(
                ArrayList(),
                4,
                menuDataList.content,
                cl_video,
                ""
            )
            rv_wrong_book.requestFocus()
            if (!StringUtils.isEmpty(menuDataList.content)) {
                buffer2.append(menuDataList.content)
            }
            val content =
                "<html><header>${Constants.HTML_HEAD_STYLE}${menuDataList.content}${buffer}</header></body></html>"
            XLog.d(
                "--url--", menuDataList.description + "--desc--" +
                        menuDataList.content + "content" + buffer + "--subcontent--"
            )
            webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null)
            return
        }

        // Reads the part at subIndex; every navigation path keeps subIndex below the list size.
        val subRichText = menuDataList.sub_content[subIndex]
        this.hasMultipleSubs = menuDataList.sub_content.size > 1
        if (this.hasMultipleSubs) {
            // Multi-part counter; for example, question 2, part 3 of 10 questions gives "2-3/10".
            tv_answer_number.text = String.format(
                "%s-%s/%s",
                this.questionPosition + 1,
                this.subIndex + 1,
                this.questionIds!!.size
            )
        } else {
            tv_answer_number.text =
                String.format("%s/%s", this.questionPosition + 1, this.questionIds!!.size)
        }
        // Loads the counter font from assets on every call.
        tv_answer_number.typeface =
            Typeface.createFromAsset(assets, "font/HURMEGEOMETRICSANS4_LIGHT-WEBFONT.WOFF2.TTF")
        if (!CollectionUtils.isEmpty(subRichText.options)) {
            this.options = subRichText.options
            // Every option is marked with hasFocus set to true before binding.
            this.options?.forEach {
                it.hasFocus = true
            }
            var spanCount = 2
            // Image options use 4 columns. Exactly two image options get blank entries at both
            // ends, so the real ones sit in the middle cells. This changes the cached list, which
            // then has size 4, so redrawing the same part does not pad it again.
            if (TextUtils.equals(subRichText.option_type, "img")) {
                spanCount = 4
                this@WrongBookActivity.layoutManager?.spanCount = 4
                if (subRichText.options.size == 2) {
                    for (epOption in subRichText.options) {
                        epOption.hasEmpty = true
                    }
                    subRichText.options.add(
                        EvaluatedOptionsEntity(
                            "",
                            "",
                            true,
                            0,
                            false,
                            true,
                            false,
                            false
                        )
                    )
                    subRichText.options.add(
                        0, EvaluatedOptionsEntity(
                            "",
                            "",
                            true,
                            0,
                            false,
                            true,
                            false,
                            false
                        )
                    )
                    this.layoutManager?.spanCount = 4
                }
            } else {
                this.layoutManager?.spanCount = 2
            }
            // The spanCount passed here matches the column count just set on the layout manager.
            this.adapter!!.bindData(
                subRichText.options,
                spanCount,
                menuDataList.content,
                cl_video,
                subRichText.sub_content
            )

        } else {
            this.adapter!!.bindData(
                ArrayList(),
                4,
                menuDataList.content,
                cl_video,
                subRichText.sub_content
            )
        }

        // The sub-question text goes into buffer and is shown after the stem in the HTML.
        if (!StringUtils.isEmpty(subRichText.sub_content)) {
            buffer.append(subRichText.sub_content)
        }
        if (!StringUtils.isEmpty(subRichText.id)) {
            this.subId = subRichText.id
        }

        // A part with listening audio shows the audio box and starts playback at once, each time
        // it is displayed.
        if (!StringUtils.isEmpty(subRichText.listen_url)) {
            ViewVisibilityUtils.show(cl_video)
            this.audioUrl = subRichText.listen_url
            this.playAudio()
        } else {
            ViewVisibilityUtils.hide(cl_video)
        }
        rv_wrong_book.requestFocus()
        if (!TextUtils.isEmpty(menuDataList.content)) {
            buffer2.append(menuDataList.content)
        }
        // Builds the page from the shared head style, the stem and the sub-question text, then
        // loads it without a base URL.
        val content =
            "<html><header>${Constants.HTML_HEAD_STYLE}${menuDataList.content}${buffer}</header></body></html>"
        XLog.d(
            "--url--",
            menuDataList.description + "--desc--" + menuDataList.content + "content" + buffer + "--subcontent--"
        )
        webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null)
    }

    /**
     * Set to true by showAnalysisDialog when the last part of the last question has been answered,
     * and never set back to false. It is passed to ExitDialog and AnalysisDialog.
     */
    private var lastQuestion: Boolean = false
    /**
     * A successful save opens the analysis for the part just answered; the message is not used.
     */
    override fun onAnswerSaved(message: String) {
        showAnalysisDialog()
    }

    /**
     * On confirmation, ExitDialog posts a TestOverEvent on the EventBus and then closes the
     * screen.
     */
    private fun showExitDialog() {
        val aDialog = ExitDialog(this, fromType, lastQuestion)
        if (questionPosition < questionIds!!.size) {
            aDialog.setPaperId(paperId)
            aDialog.setExitDialogListener(object : ExitDialog.ExitDialogListener {
                override fun onExit() {
                    val taskScoreManager = EventBus.getInstance()
                    taskScoreManager.post(TestOverEvent())
                    finish()
                }

            })
        }
        aDialog.show()
    }

    fun isLastQuestion(): Boolean {
        return lastQuestion
    }

    private var analysisDialog: AnalysisDialog? = null
    /**
     * Returns without showing anything when there is no entity, no part at subIndex, or no answers
     * list.
     */
    private fun showAnalysisDialog() {
        if (historyDetail == null) {
            return
        }
        val subRichText = historyDetail?.sub_content?.get(subIndex) ?: return
        val subAnswers = subRichText.answers ?: return

        //表明已经是试卷的最后一题了
        try {
            // For example, with 5 ids at position 4 and part 2 of 2, both 5 >= 5 and 2 >= 2 hold,
            // so lastQuestion becomes true.
            if (questionPosition + 1 >= questionIds?.size ?: 0) {
                if (subIndex + 1 >= historyDetail?.sub_content?.size ?: 0) {
                    lastQuestion = true
                }
            }
            // The dialog is created once and reused. Its listener reads subIndex and historyDetail
            // at click time, not at creation.
            if (analysisDialog == null) {
                analysisDialog = AnalysisDialog(this)
                analysisDialog?.setAnalysisDialogListener(object : AnalysisDialog.AnalysisDialogListener {
                    override fun onNext() {
                        // On the last question, fromType other than 0 closes the screen. fromType
                        // 0 opens ExitDialog and then still runs the advance step below.
                        if (isLastQuestion()) {
                            //就是点击了最后一题就直接finish
                            if (fromType != 0) {
                                finish()
                                return
                            }
                            showExitDialog()
                        }
                        historyDetail?.let {
                            // At the last part this calls goNext; otherwise it shows the next part
                            // from the cached entity.
                            if (subIndex >= historyDetail!!.sub_content.size - 1) {
                                goNext()
                            } else {
                                subIndex += 1
                                showDetail(it)
                            }
                        }
                        rv_wrong_book.requestFocus()
                    }

                })
            }
            // Only the first answer in the list is shown. An empty list throws inside the try, so
            // the dialog does not open.
            analysisDialog?.apply {
                setData(
                    subRichText.analysis, selectedIndex.toString(), subAnswers[0].answer,
                    true,
                    historyDetail!!.part_name, lastQuestion
                )
            }
            // The dialog slides in at the bottom of the screen.
            analysisDialog!!.window.apply {
                setGravity(Gravity.BOTTOM)
                setWindowAnimations(R.style.DingCaiDialogAnim)
            }
            analysisDialog?.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A null message falls back to a generic network-failure text.
     */
    private fun showToast(msg: String?) {
        if (msg != null) {
            ToastUtils.show(msg)
        } else {
            ToastUtils.show("网络请求失败，请重试！")
        }
    }

    /**
     * Hides the loading dialog before showing the failure message.
     */
    override fun onRequestFailed(msg: String?) {
        cancelLoadingDialog()
        showToast(msg)
    }

    /**
     * With fromType 1 the back key finishes the screen but returns false. With any other fromType
     * it opens ExitDialog and consumes the key.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (fromType == 1) { //试卷
                finish()
                return false
            }
            showExitDialog()// 随堂练习
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Pauses audio only when it is playing; the progress timer is not touched here.
     */
    override fun onPause() {
        super.onPause()
        if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
            mediaPlayer!!.pause()
        }
    }

    /**
     * Releases the player and then sets it to null, so a timer tick still in flight skips its
     * update. After that it cancels the timer, clears the WebView history and cache, and stops the
     * animation.
     */
    override fun onDestroy() {
        if (mediaPlayer != null) {
            if (mediaPlayer!!.isPlaying) {
                mediaPlayer!!.stop()
            }
            mediaPlayer!!.release()
            mediaPlayer = null
        }
        if (progressTimer != null) {
            progressTimer!!.cancel()
            progressTimer = null
        }
        if (progressTask != null) {
            progressTask!!.cancel()
            progressTask = null
        }
        if (webView != null) {
            webView.clearHistory()
            webView.clearCache(true)

        }
        if (audioAnimation != null) {
            audioAnimation!!.stop()
        }
        super.onDestroy()
        System.gc()

    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

    }

    /**
     * Marks that the user is dragging, until onStopTrackingTouch.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar) {
        this.seekingProgress = true
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        // Seeks to the position the user dragged to, in milliseconds, because the bar's max is the
        // clip duration.
        this.mediaPlayer!!.seekTo(this.wrong_seekBar.progress)
        this.seekingProgress = false
    }

    /**
     * Starts this screen. Its extra keys match the ones readIntentExtras reads, and fromType
     * defaults to 1.
     */
    companion object WrongBookLauncher {
        fun launch(
            context: Context,
            paper_id: String,
            title: String,
            questionIds: ArrayList<String>,
            fromType: Int = 1
        ) {
            val intent = Intent(context, WrongBookActivity::class.java)
            intent.putExtra("paper_id", paper_id)
            intent.putExtra("title", title)
            intent.putExtra("fromType", fromType)
            intent.putStringArrayListExtra("question_id", questionIds)
            context.startActivity(intent)
        }
    }


}
