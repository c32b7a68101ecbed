/*
 * Runs one evaluation paper question by question on a TV screen. The intent supplies a paper id
 * and an ordered list of question ids. Each question is fetched through the presenter, and its
 * callbacks (onMenuDataLoaded, onSubmitSuccess, onSubmitError, onSubmitFailed) drive showMenuData
 * and navigation. Shared state is index based: questionIndex picks the question id, subIndex picks
 * a sub-question inside the loaded menuData, and answers keeps the chosen option per question and
 * sub-question. With fromType 1 a countdown runs and the paper ends through a completion dialog;
 * otherwise it ends through the exit dialog. A MediaPlayer with a polling timer plays a
 * sub-question's listen_url and drives the seek bar.
 */
package com.dalsaria.education.ui.exercise.evaluated

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Typeface
import android.graphics.drawable.AnimationDrawable
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.SparseArray
import android.view.KeyEvent
import android.view.View
import android.webkit.WebSettings
import android.widget.SeekBar
import com.dalsaria.education.Constants
import com.dalsaria.education.R
import com.dalsaria.education.TV_application
import com.dalsaria.education.common.view.baseView.EduConstraintLayout
import com.dalsaria.education.common.view.baseView.EduWebView
import com.dalsaria.education.common.view.leanback.common.DalsariaRecyclerView
import com.dalsaria.education.common.view.leanback.common.FocusUtil
import com.dalsaria.education.common.view.leanback.googlebase.GridLayoutManager
import com.dalsaria.education.ui.base.BaseActivity
import com.dalsaria.education.ui.exercise.adapter.OptionAdapter
import com.dalsaria.education.ui.exercise.exercisecompleted.ExerciseCompletedActivity
import com.dalsaria.education.ui.home.dialog.ExerciseCompleteDialog
import com.dalsaria.education.ui.home.wrongbook.dialog.ExitDialog
import com.dalsaria.education.ui.login.LoginActivity
import com.dalsaria.education.ui.thirdplay.dialog.event.TestOverEvent
import com.dalsaria.education.utils.BackgroundUtils
import com.dalsaria.education.utils.CountdownUtils
import com.dalsaria.education.utils.Dimens
import com.dalsaria.education.utils.DrawableUtils
import com.dalsaria.education.util.DisplayUtil
import com.dalsaria.education.utils.TimeUtils
import com.dalsaria.education.utils.ToastUtils
import com.dalsaria.gonzalez.view.GonImageView
import com.dalsaria.gonzalez.view.GonSeekBar
import com.dalsaria.gonzalez.view.GonTextView
import com.dalsaria.gonzalez.view.GonView
import com.dalsaria.xlog.XLog
import com.renvenia.provider.dal.net.http.entity.evaluted.EvaluatedMenuData
import com.renvenia.provider.dal.net.http.entity.evaluted.EvaluatedOptionsEntity
import com.renvenia.provider.dal.net.http.entity.exercise.ExerciseCompletedMenuData
import com.renvenia.provider.dal.util.StringUtils
import com.renvenia.provider.dal.util.collection.CollectionUtils
import com.renvenia.provider.support.bus.EventBus
import com.tendcloud.dot.DotOnclickListener
import com.umeng.analytics.MobclickAgent
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask
import kotlin.math.abs

class ToEvaluatedActivity : BaseActivity(), View.OnClickListener, View.OnFocusChangeListener, SeekBar.OnSeekBarChangeListener, EvaluatedContract.EvaluatedView {
    /**
     * Set on the first option click and never cleared. It decides whether Back and Next on the
     * last question open the exit dialog instead of finishing or showing a toast.
     */
    private var hasAnswered = false  // 答题状态
    /**
     * Position in questionIds of the loaded question. Only previous/next navigation moves it,
     * always before requestQuestion is called.
     */
    private var questionIndex: Int = 0
    /**
     * Position of the clicked option, moved down by one when the options were padded with blank
     * hasEmpty entries, so the submitted number ignores the leading blank cell.
     */
    private var answerIndex: Int = 0
    /**
     * Payload of the question on screen. Stepping between its sub-questions re-renders from this
     * object without a new request.
     */
    private var menuData: EvaluatedMenuData? = null
    private var adapter: OptionAdapter? = null
    private var animationDrawable: AnimationDrawable? = null
    private var options: MutableList<EvaluatedOptionsEntity>? = null
    lateinit var presenter: EvaluatedPresenter
    private var mediaPlayer: MediaPlayer? = null
    private var navigated: Boolean = false
    private var fromType: Int = 0
    /**
     * Index into menuData.sub_content for the sub-question on screen. It is reset to 0 when moving
     * to another question, and showMenuData sets it to the last sub-question when jumpToLastSub is
     * set.
     */
    private var subIndex = 0
    /**
     * Polls the player position once a second into the seek bar. startListenAudio cancels and
     * recreates it on each call, and onDestroy cancels it.
     */
    private var timer: Timer? = null
    private var timerTask: TimerTask? = null
    private var isSeeking: Boolean = false
    private var listenUrl: String? = null
    private var title: String = ""
    private var paperId: String = ""
    /**
     * Ordered question ids. loadCurrentQuestion indexes this list at questionIndex 0, so it must
     * be present and non-empty when the screen starts.
     */
    private var questionIds: ArrayList<Int>? = null
    /**
     * True only when the loaded question has more than one sub-question. It gates whether Up/Next
     * first step inside the question.
     */
    private var hasSubQuestions: Boolean = false
    private var lastOptionText: String? = ""  // 保存最后一个选项文本
    /**
     * Last countdown tick value, sent as a string with each answer and with the paper. It stays 0
     * when fromType is not 1 because the countdown is never started.
     */
    private var elapsedTime: Long? = 0L
    private var lastEntityId: String? = ""
    /**
     * Outer key is questionIndex, inner key is subIndex, and the value is the clicked adapter
     * position as a string, or "" once the sub-question has been shown unanswered. Example:
     * clicking position 3 on the second sub-question of the first question stores answers[0][1] =
     * "3".
     */
    private val answers = SparseArray<SparseArray<String>>()
    /**
     * Cleared after an option click so further clicks send nothing while a submission is pending.
     * showMenuData and both error callbacks set it back to true.
     */
    private var canAnswer = true
    /**
     * Set when stepping back to the previous question so that, when it loads, showMenuData opens
     * its last sub-question instead of the first. showMenuData consumes it.
     */
    private var jumpToLastSub = false

    // 定义一个 Handler 子类
    class TitleHandler(activity: ToEvaluatedActivity) : Handler() {
        private val activityRef: WeakReference<ToEvaluatedActivity>

        init {
            activityRef = WeakReference(activity)
        }

        override fun handleMessage(msg: Message) {
            //使用弱引用避免内存泄露
            val activity = activityRef.get()

            // 确保 activity 非空
            if (activity != null) {
                // 根据 msg.what 处理不同的消息
                when (msg.what) {
                    1 -> {
                        // 使用安全调用避免空指针异常
                        val tvNextQuestTitle: GonTextView? = activity.findViewById(R.id.tvNextQuestTitle)
                        tvNextQuestTitle?.visibility = View.INVISIBLE
                    }

                    2 -> {
                        // 确保显示并启动动画
                        val tvNextQuestTitle: GonTextView? = activity.findViewById(R.id.tvNextQuestTitle)
                        if (tvNextQuestTitle != null) {
                            tvNextQuestTitle.visibility = View.VISIBLE
                            // This animator's end callback queues message 1, which closes the
                            // show-then-hide cycle.
                            activity.createAlphaAnimator().start()
                        }
                    }
                }
            }
        }
    }

    /**
     * onDestroy drops its pending messages.
     */
    private val titleHandler = TitleHandler(this)


    /**
     * HTML built by showMenuData from the question content followed by the sub-question content.
     * onKeyDown checks it for text to decide whether Up moves focus to the web view.
     */
    private var webContent: String? = ""
    /**
     * Reacts when system dialogs close with the reason "homekey", so pressing Home still submits
     * the paper before the screen finishes. It is registered in onCreate and unregistered in
     * onDestroy.
     */
    private val homeKeyReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS == intent?.action) {
                if ("homekey" == intent.getStringExtra("reason")) {
                    submitPaper(paperId)
                    finish()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_to_evaluation)
        val homeKeyFilter = IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
        // Registered before the login check, so the unconditional unregister in onDestroy always
        // has a matching registration, even when the user is sent to login.
        registerReceiver(homeKeyReceiver, homeKeyFilter)
        getActivityComponent().inject(this)
        presenter.bind(this)
        val tvApplication = TV_application.getInstance()
        val entity = tvApplication.getUserInfo()
        if (entity == null || !entity.isLogin) {
            LoginActivity.start(this@ToEvaluatedActivity)
            finish()
        } else {
            // Order matters here. Extras come first because every later step reads fromType,
            // title, paperId or questionIds. initAnswerList creates the adapter that bindListeners
            // dereferences. loadCurrentQuestion only starts an asynchronous request, and its
            // result arrives in onMenuDataLoaded.
            readIntentExtras()
            // fromType 1 is the timed evaluation; any other value is logged as a plain evaluation.
            if (fromType == 1) {
                MobclickAgent.onEvent(TV_application.getInstance(), Constants.EVENT_TIMED_EVALUATION)
            } else {
                MobclickAgent.onEvent(TV_application.getInstance(), Constants.EVENT_EVALUATION)
            }
            initMediaPlayer()
            initViews()
            initAnswerList()
            loadCurrentQuestion()
            bindListeners()
            startCountdown()
        }
    }

    private fun initMediaPlayer() {
        mediaPlayer = MediaPlayer()
        findViewById<GonSeekBar>(R.id.evaluation_seekBar).setOnSeekBarChangeListener(this)
    }

    /**
     * Creates one empty inner array per list position so that answers[questionIndex] can be used
     * directly by option clicks and showMenuData. The keys are positions 0 to size-1, not the
     * question ids.
     */
    private fun readIntentExtras() {
        title = intent.getStringExtra("title") ?: ""
        paperId = intent.getStringExtra("paper_id") ?: ""
        questionIds = intent.getIntegerArrayListExtra("questionIds")
        fromType = intent.getIntExtra("fromType", 0)
        questionIds?.let { list ->
            if (list.isNotEmpty()) {
                for (i in list.indices) {
                    answers.put(i, SparseArray())
                }
            }
        }
    }

    private fun initViews() {
        // The timed mode (fromType 1) shows the clock and the total question count in place of the
        // paper title.
        if (fromType == 1) {
            findViewById<GonTextView>(R.id.tv_time).visibility = View.VISIBLE
            findViewById<GonTextView>(R.id.tv_general_topic).visibility = View.VISIBLE
            findViewById<GonTextView>(R.id.tv_test_title).visibility = View.INVISIBLE
        } else {
            findViewById<GonTextView>(R.id.tv_time).visibility = View.INVISIBLE
            findViewById<GonTextView>(R.id.tv_general_topic).visibility = View.INVISIBLE
            findViewById<GonTextView>(R.id.tv_test_title).visibility = View.VISIBLE
        }
        findViewById<GonImageView>(R.id.tv_up).setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        findViewById<GonImageView>(R.id.tv_next).setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        findViewById<GonView>(R.id.video_bg_view).background = BackgroundUtils.createRoundDrawable(DisplayUtil.getColorById(R.color.color_e1e6f0), 34)
        // Focus ring for the audio block: a green stroke when focused and a translucent one
        // otherwise. Width and radius stay the same, so the block's size does not change.
        findViewById<EduConstraintLayout>(R.id.cl_video)?.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (hasFocus) {
                    findViewById<EduConstraintLayout>(R.id.cl_video)?.background = DrawableUtils.createStrokeDrawable(
                        Dimens.CornerUtils.scale(4),
                        DisplayUtil.getColorById(R.color.color_45D57B),
                        DisplayUtil.getColorById(R.color.white),
                        Dimens.CornerUtils.scale(34)
                    )
                } else {
                    findViewById<EduConstraintLayout>(R.id.cl_video)?.background = DrawableUtils.createStrokeDrawable(
                        Dimens.CornerUtils.scale(4),
                        DisplayUtil.getColorById(R.color.translucent),
                        DisplayUtil.getColorById(R.color.white),
                        Dimens.CornerUtils.scale(34)
                    )
                }
            }
        }
        // Settings for the question HTML. The no-cache mode makes each loadDataWithBaseURL render
        // from the supplied string.
        val webView: EduWebView? = findViewById<EduWebView>(R.id.webView)
        val webSettings: WebSettings? = webView?.settings
        webSettings?.javaScriptEnabled = true
        webSettings?.domStorageEnabled = true
        webSettings?.useWideViewPort = false
        webSettings?.loadWithOverviewMode = true
        webSettings?.setSupportZoom(false)
        webSettings?.builtInZoomControls = false
        webSettings?.allowFileAccess = true
        webView?.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        webView?.isHorizontalScrollBarEnabled = true
        webSettings?.defaultTextEncodingName = "UTF-8"
        webSettings?.cacheMode = WebSettings.LOAD_NO_CACHE
        webSettings?.domStorageEnabled = true
        webView?.setGonHeight(386)
        if (!StringUtils.isEmpty(title)) {
            findViewById<GonTextView>(R.id.tv_evaluation_title).text = title
        }
        // Placeholder only. startAudioAnimation replaces it with the animated drawable taken from
        // the play icon.
        animationDrawable = AnimationDrawable()  //播放动画

    }

    private fun initAnswerList() {
        // Starts with an empty list in two columns. showMenuData later passes each sub-question's
        // options to the adapter through setData.
        options = ArrayList()
        adapter = OptionAdapter(this, options!!)
        findViewById<DalsariaRecyclerView>(R.id.rv_answer).setItemMargin(40)
        findViewById<DalsariaRecyclerView>(R.id.rv_answer).setNumColumns(2)
        findViewById<DalsariaRecyclerView>(R.id.rv_answer).adapter = adapter
    }

    private fun loadCurrentQuestion() {
        // Always loads the id at questionIndex, which is 0 on first entry.
        requestQuestion(paperId, questionIds!![questionIndex].toString())
    }

    private fun startCountdown() {
        // Only the timed mode counts. Each one-second tick shows the formatted time and keeps the
        // raw value in elapsedTime for later submissions.
        if (fromType == 1) {
            CountdownUtils.start(1000, object : CountdownUtils.CountdownCallback {
                override fun onTick(time: Long) {
                    findViewById<GonTextView>(R.id.tv_time)?.text = TimeUtils.formatTime(time.toInt())
                    elapsedTime = time
                }
            })
        }
    }

    private fun createAlphaAnimator(): ObjectAnimator {
        // Animates the title's alpha from 0 to 1 over 300 ms. When it ends, message 1 hides the
        // title 300 ms later.
        return ObjectAnimator.ofInt(findViewById<GonTextView>(R.id.tvNextQuestTitle), "alpha", 0, 1).apply {
            duration = 300
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    titleHandler.sendEmptyMessageDelayed(1, 300)
                }
            })
        }
    }

    private fun bindListeners() {
        adapter!!.setOnOptionClickListener(object : OptionAdapter.OnOptionClickListener {
            override fun onOptionClick(itemView: View, position: Int, ivChecked: View, tvOption: GonTextView, data: EvaluatedOptionsEntity) {
                // Ignores clicks while an earlier answer is still waiting for onSubmitSuccess or
                // an error callback.
                if (!canAnswer) return
                hasAnswered = true
                // Stores the raw adapter position, padding slot included, so showMenuData can
                // restore the selection without any conversion.
                answers[questionIndex].put(subIndex, position.toString())
                answerIndex = position
                // Padded image lists put a blank entry at position 0. Example: for [blank, A, B,
                // blank], clicking B at position 2 submits 1.
                if (data.hasEmpty) {
                    answerIndex--
                }
                submitAnswer(answerIndex)
                // Locked only after the call is issued. If submitAnswer sends nothing, no callback
                // arrives to unlock it until the next showMenuData.
                canAnswer = false
            }
        })
        findViewById<EduConstraintLayout>(R.id.cl_video).setOnClickListener(DotOnclickListener.getDotOnclickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                startListenAudio()
            }

        }))

        // 下一题按钮按左键时焦点回到选项列表
        findViewById<GonImageView>(R.id.tv_next).setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                // Left from Next moves focus into the option grid when it has items. The key is
                // consumed either way, so with an empty grid focus stays on the button.
                if (options != null) {
                    if ((adapter?.itemCount ?: 0) > 0) {
                        findViewById<DalsariaRecyclerView>(R.id.rv_answer).requestFocus()
                    }
                } else {
                    findViewById<GonImageView>(R.id.tv_up).requestFocus()
                }
                true
            } else {
                false
            }
        }
        findViewById<GonImageView>(R.id.tv_up).setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                // Same rule as the Next button, applied to Right from the Up button.
                if (options != null) {
                    if ((adapter?.itemCount ?: 0) > 0) {
                        findViewById<DalsariaRecyclerView>(R.id.rv_answer).requestFocus()
                    }
                } else {
                    findViewById<GonImageView>(R.id.tv_next).requestFocus()
                }
                return@setOnKeyListener true
            }
            false
        }
        findViewById<EduConstraintLayout>(R.id.cl_video)?.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN && menuData != null) {
                if (menuData!!.content.isNotEmpty() && menuData!!.sub_content != null && menuData!!.sub_content.isNotEmpty()) {
                    findViewById<DalsariaRecyclerView>(R.id.rv_answer).isFocusable = false
                    findViewById<EduWebView>(R.id.webView).isFocusable = true
                    findViewById<EduWebView>(R.id.webView).requestFocus()
                } else {
                    if (options != null) {
                        if ((adapter?.itemCount ?: 0) > 0) {
                            findViewById<DalsariaRecyclerView>(R.id.rv_answer).requestFocus()
                        }
                    }
                }
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }
        val webView: EduWebView? = findViewById<EduWebView>(R.id.webView)
        webView?.setOnCustomScroolChangeListener(object : EduWebView.ScrollChangeListener {
            override fun onCustomScrollChanged(scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                // Compares the rendered page height (contentHeight × scale) with the visible
                // bottom (height + scrollY). Within 1 px the scroll bars are hidden. Example:
                // contentHeight 500 at scale 1.5 gives 750; height 386 plus scrollY 364 also gives
                // 750, so the bars hide.
                if (abs((findViewById<EduWebView>(R.id.webView).contentHeight.toFloat() * findViewById<EduWebView>(R.id.webView).scale) - (findViewById<EduWebView>(R.id.webView).height + findViewById<EduWebView>(R.id.webView).scrollY)) < 1) {
                    findViewById<EduWebView>(R.id.webView).isVerticalScrollBarEnabled = false
                    findViewById<EduWebView>(R.id.webView).isHorizontalScrollBarEnabled = false
                } else {
                    findViewById<EduWebView>(R.id.webView).isVerticalScrollBarEnabled = true
                    findViewById<EduWebView>(R.id.webView).isHorizontalScrollBarEnabled = false
                }
            }
        })
    }

    private fun requestQuestion(paperId: String, questionId: String) {
        // The loading dialog stays up until onMenuDataLoaded or onSubmitFailed cancels it.
        showLoadingDialog("")
        presenter.requestQuestion(paperId, questionId)
    }

    /**
     * Sends an answer only when the loaded question has sub-questions and the current one has a
     * non-empty id. It passes the current question id, a fixed "0", the answer index, elapsedTime
     * and the sub-question id. Errors such as a bad subIndex are caught and printed.
     */
    fun submitAnswer(answer: Int) {
        try {
            menuData?.let { data ->
                if (!CollectionUtils.isEmpty(data.sub_content)) {
                    if (!TextUtils.isEmpty(data.sub_content[subIndex].id)) {  // 有小问题，提交小问题答案
                        presenter.submitAnswer(paperId, questionIds!![questionIndex].toString(), "0", answer.toString(), elapsedTime.toString(), data.sub_content[subIndex].id)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Both buttons route through the tracking wrapper set in initViews.
            R.id.tv_up -> showPreviousQuestion()
            R.id.tv_next -> showNextQuestion()
        }
    }

    private fun showPreviousQuestion() {
        try {
            // Inside a multi-part question, stepping back re-renders the cached menuData. Only at
            // its first sub-question does it fall through to loading the previous question.
            if (hasSubQuestions && menuData != null && subIndex > 0) {
                subIndex--
                showMenuData(menuData!!)
            } else {
                navigated = true
                if (questionIds != null) {
                    if (questionIndex > 0) {
                        // Makes the previous question open at its last sub-question once loaded,
                        // so stepping back mirrors stepping forward.
                        jumpToLastSub = true
                        subIndex = 0
                        questionIndex--
                        requestQuestion(paperId, questionIds!![questionIndex].toString())
                    } else {
                        ToastUtils.show("哇喔！没有上一题了")
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showNextQuestion() {
        try {
            // Steps forward through the sub-questions of the cached payload before moving to the
            // next question id.
            if (hasSubQuestions && menuData != null && subIndex < menuData!!.sub_content.size - 1) {
                subIndex++
                showMenuData(menuData!!)
            } else {
                navigated = true
                if (questionIds != null) {
                    if (questionIndex < questionIds!!.size - 1) {
                        jumpToLastSub = false
                        subIndex = 0
                        questionIndex++
                        requestQuestion(paperId, questionIds!![questionIndex].toString())
                    } else {
                        // On the last question without any answer this only shows a toast.
                        // Otherwise timed mode always reaches the completion dialog here, since
                        // this branch runs only at the last index, and other modes get the exit
                        // dialog.
                        if (hasAnswered) {
                            if (fromType == 1 && isAllAnswered()) {
                                showCompletedDialog()
                            } else {
                                if (fromType == 1 && questionIndex == questionIds!!.size - 1) {
                                    showCompletedDialog()
                                } else {
                                    showWrongBookDialog()
                                }

                            }
                        } else {
                            ToastUtils.show("哇喔！已经是最后一题了")
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showCompletedDialog() {
        val completeDialog = ExerciseCompleteDialog(this)
        // questionIndex is always within range on the paths that reach this method, so the dialog
        // callback is wired. The current question is also requested again.
        if (questionIndex < questionIds!!.size) {
            requestQuestion(paperId, questionIds!![questionIndex].toString())
            completeDialog.setPaperId(paperId)
            completeDialog.setCallback(object : ExerciseCompleteDialog.DialogCallback {
                override fun onConfirm() {
                    // Submits the paper, opens the completed screen, and finishes this screen one
                    // second later via a post on the Next button.
                    submitPaper(paperId)
                    // 延时1秒
                    this@ToEvaluatedActivity.findViewById<GonImageView>(R.id.tv_next)?.postDelayed({
                        finish()
                    }, 1000L)
                    ExerciseCompletedActivity.start(this@ToEvaluatedActivity, paperId)

                }
            })
        }
        completeDialog.show()
    }

    /**
     * A question counts as answered only if its inner array has at least one entry and every entry
     * read by keys 0 to size-1 is non-empty. Entries appear only once a sub-question is shown ("")
     * or answered, so unseen questions fail. Example: {0: {0: "1", 1: ""}} returns false.
     */
    private fun isAllAnswered(): Boolean {
        for (i in questionIds!!.indices) {
            val subQuestions = answers[i]
            if (subQuestions.size() == 0) {
                return false
            }
            for (j in 0 until subQuestions.size()) {
                val answer = subQuestions[j]
                if (TextUtils.isEmpty(answer)) {
                    return false
                }
            }
        }
        return true
    }

    private fun showWrongBookDialog() {
        val isCompleted = isAllAnswered()
        XLog.d("--fromType--", fromType.toString())
        // The dialog is given the mode and whether every question was answered.
        val wrongBookDialog = ExitDialog(this, fromType, isCompleted)
        if (questionIndex < questionIds!!.size) {
            wrongBookDialog.setPaperId(paperId)
            wrongBookDialog.setExitDialogListener(object : ExitDialog.ExitDialogListener {
                override fun onConfirm() {
                    // Timed mode submits and shows the completed screen like the completion
                    // dialog. Other modes post TestOverEvent and finish without submitting the
                    // paper.
                    if (fromType == 1) {
                        submitPaper(paperId)
                        // 延时1秒
                        this@ToEvaluatedActivity.findViewById<GonImageView>(R.id.tv_next)?.postDelayed({
                            finish()
                        }, 1000L)

                        ExerciseCompletedActivity.start(this@ToEvaluatedActivity, paperId)
                    } else {
                        EventBus.getInstance().post(TestOverEvent())
                        finish()
                    }
                }
            })
        }
        wrongBookDialog.show()
    }

    private fun startListenAudio() {
        // Reset returns the player to the idle state, which setDataSource needs when a clip was
        // loaded before.
        mediaPlayer?.reset()
        try {
            if (!TextUtils.isEmpty(listenUrl)) {
                mediaPlayer?.setDataSource(listenUrl)
                mediaPlayer?.prepareAsync()
                // Playback starts only after asynchronous preparation. The seek bar's max becomes
                // the duration in milliseconds, so the position values polled later fit its range.
                mediaPlayer?.setOnPreparedListener { player ->
                    player.start()
                    startAudioAnimation()
                    findViewById<GonSeekBar>(R.id.evaluation_seekBar).progress = 0
                    findViewById<GonSeekBar>(R.id.evaluation_seekBar).max = mediaPlayer!!.duration
                }
                // At the end of the clip the static icon returns, polling stops, and the bar is
                // pinned to full.
                mediaPlayer?.setOnCompletionListener {
                    animationDrawable?.stop()
                    findViewById<GonImageView>(R.id.iv_play)?.setImageResource(R.drawable.icon_spech_play)
                    timer?.cancel()
                    timerTask?.cancel()
                    findViewById<GonSeekBar>(R.id.evaluation_seekBar).progress = mediaPlayer!!.duration
                }
            }
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // 更新 SeekBar
        timer?.cancel()
        timerTask?.cancel()
        timer = Timer()
        timerTask = object : TimerTask() {
            override fun run() {
                if (!isFinishing && mediaPlayer != null) {
                    findViewById<GonSeekBar>(R.id.evaluation_seekBar).progress = mediaPlayer!!.currentPosition
                }
            }
        }
        timer?.schedule(timerTask, 1000, 1000)
    }

    private fun startAudioAnimation() {
        findViewById<GonImageView>(R.id.iv_play).setImageResource(R.drawable.play_audio_anim)
        // The cast needs play_audio_anim to be an animation-list drawable.
        animationDrawable = findViewById<GonImageView>(R.id.iv_play).drawable as AnimationDrawable
        animationDrawable?.start()
    }

    /**
     * Called from the Home receiver and both dialog confirms. It sends the paper id together with
     * the last countdown value.
     */
    fun submitPaper(paperId: String) {
        XLog.i("kestrel", answers.toString())
        presenter.submitPaper(paperId, elapsedTime.toString())
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            // Used as the focus listener for views that register this activity.
            FocusUtil.focusIn(v)
        } else {
            FocusUtil.focusOut(v)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back finishes at once when nothing was answered. Otherwise it opens the exit dialog,
            // which decides between submitting and leaving.
            if (hasAnswered) {
                showWrongBookDialog()
            } else {
                finish()
            }
            return true
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP && findViewById<DalsariaRecyclerView>(R.id.rv_answer)?.adapter?.itemCount!! > 0) {
            if (findViewById<DalsariaRecyclerView>(R.id.rv_answer)?.layoutManager is GridLayoutManager) {
                val gridLayoutManager = findViewById<DalsariaRecyclerView>(R.id.rv_answer)?.layoutManager as GridLayoutManager
                // When o() returns 2, only selected positions 0 and 1 move focus up. When it
                // returns 4, any position does. The target is the web view if there is HTML,
                // otherwise the audio block if it is visible. If neither applies, the key falls
                // through to default handling.
                if (gridLayoutManager.o() == 2) {
                    if (findViewById<DalsariaRecyclerView>(R.id.rv_answer).selectedPosition == 1 || findViewById<DalsariaRecyclerView>(R.id.rv_answer).selectedPosition == 0) {
                        if (!TextUtils.isEmpty(webContent)) {
                            findViewById<EduWebView>(R.id.webView).requestFocus()
                            return true
                        } else if (findViewById<EduConstraintLayout>(R.id.cl_video).visibility == View.VISIBLE) {
                            findViewById<EduConstraintLayout>(R.id.cl_video).requestFocus()
                            return true
                        }
                    }
                } else if (gridLayoutManager.o() == 4) {
                    if (!TextUtils.isEmpty(webContent)) {
                        findViewById<EduWebView>(R.id.webView).requestFocus()
                        return true
                    } else if (findViewById<EduConstraintLayout>(R.id.cl_video).visibility == View.VISIBLE) {
                        findViewById<EduConstraintLayout>(R.id.cl_video).requestFocus()
                        return true
                    }
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }


    override fun onMenuDataLoaded(menuData: EvaluatedMenuData) {
        // Closes the dialog opened by requestQuestion before rendering.
        cancelLoadingDialog()
        showMenuData(menuData)
    }

    override fun onCompletedMenuLoaded(menuData: ExerciseCompletedMenuData) {

    }

    private fun showMenuData(menuData: EvaluatedMenuData) {
        this.menuData = menuData
        // The heading falls back from part_name to description, then to an empty string.
        if (!StringUtils.isEmpty(menuData.part_name)) {
            findViewById<GonTextView>(R.id.tv_answer_name).text = menuData.part_name
        } else {
            if (!TextUtils.isEmpty(menuData.description)) {
                findViewById<GonTextView>(R.id.tv_answer_name).text = menuData.description
            } else {
                findViewById<GonTextView>(R.id.tv_answer_name).text = ""
            }
        }
        // The score label is filled only in timed mode. An empty score clears it in every mode.
        if (!StringUtils.isEmpty(menuData.score)) {
            if (fromType == 1) {
                findViewById<GonTextView>(R.id.tv_score).text = "(" + "本题" + menuData.score + "分)"
            }
        } else {
            findViewById<GonTextView>(R.id.tv_score).text = ""
        }
        findViewById<GonTextView>(R.id.tv_general_topic).text = "${"总题目数："}${menuData.question_num}"
        val webContents = StringBuffer()
        val radioContent = StringBuffer()
        // Options, counter, font, audio and sub-question HTML are all set only when the payload
        // has sub-questions. Without them those views keep their previous state.
        if (!CollectionUtils.isEmpty(menuData.sub_content)) {
            hasSubQuestions = menuData.sub_content.size > 1
            if (jumpToLastSub) {
                subIndex = menuData.sub_content.size - 1
                jumpToLastSub = false
            }
            if (hasSubQuestions) {
                // Example: questionIndex 2, subIndex 0, five ids gives "3-1/5". A single
                // sub-question gives "3/5".
                findViewById<GonTextView>(R.id.tv_answer_number).text = (questionIndex + 1).toString() + '-' + (subIndex + 1).toString() + '/' + questionIds!!.size.toString()
            } else {
                findViewById<GonTextView>(R.id.tv_answer_number).text = ""+(questionIndex + 1)+'/'+ questionIds!!.size
            }
            val typeface = Typeface.createFromAsset(this@ToEvaluatedActivity.assets, "font/HURMEGEOMETRICSANS4_LIGHT-WEBFONT.WOFF2.TTF")
            findViewById<GonTextView>(R.id.tv_answer_number).typeface = typeface
            // subIndex must already be valid for this payload. Navigation keeps it in range, and
            // jumpToLastSub was applied just above.
            val subItem = menuData.sub_content[subIndex]
            var optionType = 0
            if (!CollectionUtils.isEmpty(subItem.options)) {
                options = subItem.options
                options?.let {
                    for (op in options!!) {
                        op.hasFocus = true
                    }
                }
                // Image options use four narrow columns. With exactly two images, blank entries
                // are added at both ends and every entry is marked hasEmpty, so clicks subtract
                // one. This changes the list held by menuData, so coming back to this sub-question
                // finds four entries and does not pad again.
                if (TextUtils.equals(subItem.option_type, "img")) {
                    optionType = 4
                    setAnswerColumns(4)
                    if (subItem.options.size == 2) { // 图片2个选项，补充成4个
                        for (option in subItem.options) {
                            option.hasEmpty = true
                        }
                        subItem.options.add(EvaluatedOptionsEntity("", "", true, 0, hasFocus = true, hasEmpty = true))
                        subItem.options.add(0, EvaluatedOptionsEntity("", "", true, 0, hasFocus = true, hasEmpty = true))
                        optionType = 4
                        setAnswerColumns(4)
                    }
                } else {
                    // Any type other than "img" is laid out in two wide columns.
                    optionType = 2
                    setAnswerColumns(2)
                }
                for (i in subItem.options) {
                    if (!StringUtils.isEmpty(i.option)) {
                        lastOptionText = i.option
                    }
                    if (!StringUtils.isEmpty(subItem.id)) {
                        lastEntityId = subItem.id
                    }
                }
                // The adapter receives the options, the column mode, the question content, the
                // audio block and the sub-question text.
                adapter!!.setData(subItem.options, optionType, menuData.content, findViewById<EduConstraintLayout>(R.id.cl_video), subItem.sub_content)
            } else {
                // With no options the adapter is emptied, which also disables the focus moves that
                // check itemCount.
                adapter!!.setData(ArrayList(), 4, menuData.content, findViewById<EduConstraintLayout>(R.id.cl_video), subItem.sub_content)
            }
            if (!StringUtils.isEmpty(subItem.sub_content)) {
                webContents.append(subItem.sub_content)
            }
            // A sub-question with audio shows the player block and starts playback right away;
            // otherwise the block is removed from layout.
            if (!StringUtils.isEmpty(subItem.listen_url)) {
                listenUrl = subItem.listen_url
                findViewById<EduConstraintLayout>(R.id.cl_video)?.visibility = View.VISIBLE
                startListenAudio()
            } else {
                findViewById<EduConstraintLayout>(R.id.cl_video)?.visibility = View.GONE
            }
        }
        // Restores the saved choice or defaults to position 0. The stored value is an adapter
        // position, so it maps directly, and a value that fails to parse falls back to 0.
        if (adapter!!.itemCount > 0) {
            val answer = answers[questionIndex][subIndex]
            findViewById<DalsariaRecyclerView>(R.id.rv_answer).requestFocus()
            if (TextUtils.isEmpty(answer)) {
                findViewById<DalsariaRecyclerView>(R.id.rv_answer).selectedPosition = 0
            } else {
                val selectedPosition = try {
                    answer!!.toInt()
                } catch (e: Exception) {
                    e.printStackTrace()
                    0
                }
                findViewById<DalsariaRecyclerView>(R.id.rv_answer).selectedPosition = selectedPosition

            }
        }
        // Marks the sub-question as seen with "", so isAllAnswered treats it as unanswered rather
        // than absent. answers[questionIndex] must exist, which readIntentExtras ensures.
        val array = answers[questionIndex]
        if (TextUtils.isEmpty(array[subIndex])) {
            array.put(subIndex, "")
        }
        // The question content comes first, followed by the sub-question content.
        if (!TextUtils.isEmpty(menuData.content)) {
            radioContent.append(menuData.content)
        }
        webContent = radioContent.append(webContents).toString()
        if (!TextUtils.isEmpty(webContent)) {
            findViewById<EduWebView>(R.id.webView).visibility = View.VISIBLE
            // Wraps the fragment with the shared head markup. Empty content hides the view
            // instead, which also makes Up skip it.
            val webViewData = "<html><header>${Constants.WEB_HTML_HEAD}${webContent}</header></body></html>"
            findViewById<EduWebView>(R.id.webView).loadDataWithBaseURL(null, webViewData, "text/html", "utf-8", null)
        } else {
            findViewById<EduWebView>(R.id.webView).visibility = View.INVISIBLE
        }
        // Answering reopens only after the new sub-question is on screen.
        canAnswer = true
    }

    private fun setAnswerColumns(columns: Int) {
        // Four columns are 350 wide and other counts 740, both passed through the same scale
        // helper.
        val width = if (columns == 4) 350 else 740
        findViewById<DalsariaRecyclerView>(R.id.rv_answer)?.setNumColumns(columns)
        findViewById<DalsariaRecyclerView>(R.id.rv_answer)?.setColumnWidth(Dimens.CornerUtils.scale(width))
    }

    /**
     * The response text is not used. On success the flow advances automatically: after the last
     * sub-question it runs the same path as Next, otherwise it renders the following sub-question.
     */
    override fun onSubmitSuccess(res: String) {
        StringUtils.isEmpty(res)
        menuData?.let {
            if (subIndex >= it.sub_content.size - 1) {
                showNextQuestion()
            } else {
                subIndex++
                showMenuData(it)
            }
        }
    }

    override fun onSubmitError(error: String) {
        // The toast is skipped while finishing. Answering is unlocked so the same option can be
        // submitted again.
        if (!isFinishing) {
            showToast(error)
        }
        canAnswer = true
    }

    /**
     * Falls back to a generic network-failure message when the presenter gives no text.
     */
    private fun showToast(msg: String?) {
        if (msg != null) {
            ToastUtils.show(msg)
        } else {
            ToastUtils.show("网络请求失败，请重试！")
        }
    }

    override fun onSubmitFailed(error: String?) {
        // This callback can also end a question load, so it closes the loading dialog too.
        cancelLoadingDialog()
        showToast(error)
        canAnswer = true
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        // This flag is only set and cleared; the polling task writes progress regardless.
        isSeeking = true
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        // The player seeks to the bar's value, which is in milliseconds because its max is the
        // clip duration.
        mediaPlayer?.seekTo(findViewById<GonSeekBar>(R.id.evaluation_seekBar).progress)
        isSeeking = false
    }

    override fun onPause() {
        super.onPause()
        // Paused only, never released. Coming back does not resume playback until the audio block
        // is clicked.
        if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
            mediaPlayer?.pause()
        }
    }

    override fun onDestroy() {
        // Cleanup happens before super.onDestroy. It stops the countdown, releases the player and
        // cancels the timer so the polling task stops reading it, clears web view data, stops the
        // animation and drops handler messages.
        CountdownUtils.cancel()
        unregisterReceiver(homeKeyReceiver)
        if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
            mediaPlayer?.stop()
        }
        mediaPlayer?.release()
        mediaPlayer = null
        timer?.cancel()
        timer = null
        timerTask?.cancel()
        timerTask = null
        findViewById<EduWebView>(R.id.webView)?.let {
            it.clearHistory()
            it.clearCache(true)
        }
        animationDrawable?.stop()
        titleHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
        System.gc()
    }

    companion object Launcher {

        /**
         * Packs the extras that readIntentExtras reads. questionIds order fixes the question
         * order, and fromType 1 selects the timed mode.
         */
        fun start(context: Context, answerTitle: String, paper_id: String, question_num: String, questionIds: ArrayList<Int>, fromType: Int) {
            val intent = Intent(context, ToEvaluatedActivity::class.java)
            intent.putExtra("title", answerTitle)
            intent.putExtra("paper_id", paper_id)
            intent.putExtra("question_num", question_num)
            intent.putIntegerArrayListExtra("questionIds", questionIds)
            intent.putExtra("fromType", fromType)
            context.startActivity(intent)

        }
    }

}
