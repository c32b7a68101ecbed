/*
 * Shows a learner's wrong-answer history one question at a time on a D-pad driven screen.
 * Launcher.start packs the paper id, title, question ids and starting position into the Intent,
 * and initView copies them into the inherited questionList, questionIndex, pageIndex and
 * currentTitle. onCreate injects and binds the presenter, then showQuestion asks it for the
 * current question's detail. The presenter answers through showHistoryDetail, which chooses the
 * sub-question and sub-question count, and getCurrentEntity turns that sub-question into a
 * BasePaperEntity whose options bindOptions marks as correct, wrongly chosen or neutral. Three
 * buttons, moved between by FocusNavigator, step through questions or open an analysis dialog.
 */
package com.dalsaria.education.ui.exercise2.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import com.dalsaria.education.R
import com.dalsaria.education.StatEvents
import com.dalsaria.education.exercise2.focus.FocusNavigator
import com.dalsaria.education.ui.presenter.factory.WrongBookPresenter
import com.dalsaria.education.ui.presenter.factory.WrongBookView
import com.dalsaria.education.ui.home.wrongbook.dialog.AnswerAnalysisDialog
import com.dalsaria.education.ui.exercise2.entity.BasePaperEntity
import com.dalsaria.education.ui.exercise2.view.ExercisePaperView
import com.dalsaria.education.util.DisplayUtil
import com.dalsaria.education.util.ShapeDrawables
import com.dalsaria.education.util.ToastUtil
import com.dalsaria.education.util.screen.ScreenAdapter
import com.dalsaria.gonzalez.view.GonTextView
import com.renvenia.provider.dal.net.http.entity.evaluted.EvaluatedOptionsEntity
import com.renvenia.provider.dal.net.http.entity.wrongbook.WrongBookHistoryDetailEntity
import com.renvenia.provider.dal.net.http.entity.wrongbook.WrongBookHistoryEntity
import com.renvenia.provider.dal.net.http.entity.wrongbook.WrongBookHistoryMenuData
import com.renvenia.provider.dal.net.http.entity.wrongbook.WrongBookListMenuData
import com.renvenia.provider.dal.util.collection.CollectionUtils
import com.umeng.analytics.MobclickAgent
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_wrong_book_history.*

class WrongBookHistoryActivity : ExercisePaperActivity(), WrongBookView {
    // Built in onCreate over tv_up, tv_look_desc and tv_next, starting on tv_look_desc; onKeyDown
    // hands left, right and down keys to it.
    private lateinit var scaleUtil: FocusNavigator

    // Overwritten by getCurrentEntity from the bound sub-question's answers list and read by the
    // analysis button; if that list is empty, the value is left unchanged.
    private var answer: String = ""
    private var analysis: String = ""

    @set:Inject
    lateinit var presenter: WrongBookPresenter

    // Stays null until the first showHistoryDetail, and getCurrentEntity returns null while it is.
    private var detailEntity: WrongBookHistoryDetailEntity? = null
    // A null message falls back to a fixed network-failure text.
    private fun showError2(s: String?) {
        if (s != null) {
            ToastUtil.showToast(s)
        } else {
            ToastUtil.showToast("网络请求失败，请重试！")
        }
    }

    // Closes the loading dialog opened by showQuestion before showing the error toast.
    override fun showError(s: String?) {
        cancelLoadingDialog()
        showError2(s)
    }

    override fun showAnswerResult(s: String?) {
    }

    override fun showListMenu(data: WrongBookListMenuData) {}

    override fun showHistoryMenu(data: WrongBookHistoryMenuData) {
        cancelLoadingDialog()
    }

    // Each question load resets the sub-question position: with backwardFlag set and 3
    // sub-questions, subIndex becomes 2 and the flag is cleared, so the next load starts at 0
    // again.
    override fun showHistoryDetail(entity: WrongBookHistoryDetailEntity) {
        cancelLoadingDialog()
        detailEntity = entity
        if (entity == null) return
        if (backwardFlag) {
            subIndex = entity.sub_content.size - 1
            backwardFlag = false
        } else {
            subIndex = 0
        }
        //设置是否为大题
        inSubQuestion = entity.sub_content.size > 1
        //设置大题数量
        subCount = entity.sub_content.size
        // getCurrentEntity also rewrites answer, analysis and the option flags, so it must run
        // after detailEntity and subIndex are set above.
        val data = getCurrentEntity()
        if (data != null) {
            selectedPaperView?.bind(data, questionType)
            refreshSelection(-1)
        }
    }

    override fun refreshProgress() {}

    override fun refreshNavigation() {
    }

    override fun getLayoutId(): Int = R.layout.activity_wrong_book_history

    // The title comes from part_name, else description, else an empty string.
    override fun getCurrentEntity(): BasePaperEntity? {
        if (detailEntity != null) {
            var title: String = if (!TextUtils.isEmpty(detailEntity!!.part_name)) {
                detailEntity!!.part_name!!
            } else if (!TextUtils.isEmpty(detailEntity!!.description)) {
                detailEntity!!.description!!
            } else {
                ""
            }
            // subIndex must be within sub_content, or this throws; showHistoryDetail sets it
            // to 0 or to size - 1 before calling.
            val dgn = detailEntity!!.sub_content[subIndex]
            // An option_type of "img" makes type 1, and any other value makes type 0.
            var type: Int = if (TextUtils.equals(dgn.option_type, "img")) 1 else 0
            analysis = dgn.analysis
            // When several answers exist, the loop keeps the last one's answer text.
            if (!CollectionUtils.isEmpty(dgn.answers)) {
                if (!CollectionUtils.isEmpty(dgn.answers)) {
                    for (item in dgn.answers) {
                        this.answer = item.answer
                    }
                }
            }
            for (item in dgn.options) {
                item.optionType = type
                item.notShow = item.notShow
                item.hasFocus = false
                // For image options with exactly two choices, each real choice is flagged so
                // bindOptions shifts its index down by one.
                if (type == 1 && dgn.options.size == 2) {
                    item.hasEmpty = true
                }
            }
            // A placeholder goes in front of the two image choices: the choices move to positions
            // 1 and 2 but keep indexes 0 and 1 in bindOptions. On a later call the list holds 3
            // entries, so no second placeholder is added.
            if (type == 1 && dgn.options.size == 2) {
                var deft = EvaluatedOptionsEntity("", "", false, 0, false, true, true, false, type)
                dgn.options.add(0, deft)
            }
            // Must come after the placeholder insertion so the shifted indexes line up with the
            // answer strings.
            bindOptions(dgn)
            val stem = detailEntity!!.content
            val qType = detailEntity!!.score
            val qIndex = questionIndex
            val sIndex = subIndex
            val pIndex = pageIndex
            val isIn = inSubQuestion
            val ogg = dgn.listen_url
            val options = dgn.options
            return BasePaperEntity(title, stem, dgn.sub_content, qType, 0, qIndex, pIndex, sIndex, isIn, ogg, options)
        }
        return null
    }

    // Requires questionList and currentTitle from initView; the question id at questionIndex is
    // sent as a string.
    override fun showQuestion() {
        showLoadingDialog("")
        presenter.loadHistoryDetail(currentTitle, questionList!![questionIndex].toString(), "0")
    }

    override fun initView() {
        // Callers must pass a non-null tag, paperId and questionIds to Launcher.start, because
        // these extras are read with !! and a null would throw here.
        val tag: String = intent.getStringExtra("tag")!!
        val list: ArrayList<Int> = intent.getIntegerArrayListExtra("questionIds")!!
        questionList = list
        // pageIndex holds the total number of question ids, which the total label shows.
        pageIndex = questionList.size
        questionIndex = intent.getIntExtra("position", 0)
        tv_history_title.setText(intent.getStringExtra("title"))
        tv_general_topic.setText("总题目：${pageIndex}")
        val paperId: String = intent.getStringExtra("paper_id")!!
        currentTitle = paperId
    }

    // The presenter must be injected before bindTo, and both must come before showQuestion
    // triggers a load.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createViewerComponent().inject(this)
        presenter.bindTo(this)
        scaleUtil = FocusNavigator.create(this, tv_look_desc, arrayListOf(tv_up, tv_look_desc, tv_next))
        showAnswerResult(null)
        showQuestion()
    }

    // Back finishes the screen and returns false. Down restores the navigator's focus and still
    // falls through to super, while left and right return whatever the navigator reports.
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            return false
        } else {
            when (keyCode) {
                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    scaleUtil.restoreFocus()
                }
                KeyEvent.KEYCODE_DPAD_LEFT -> return scaleUtil.moveToPrevious()
                KeyEvent.KEYCODE_DPAD_RIGHT -> return scaleUtil.moveToNext()
            }
            return super.onKeyDown(keyCode, event)
        }
    }

    // Each button starts with a white background using a corner radius scaled from 14.
    override fun initListeners() {
        selectedPaperView = selectPaperView
        tv_up.setBackground(
                ShapeDrawables.createCornerRadiiSolid(DisplayUtil.getColorById(R.color.white),
                        ScreenAdapter.scaleWidth(14).toFloat(),
                        ScreenAdapter.scaleWidth(14).toFloat(),
                        0f, 0f))
        tv_look_desc.setBackground(
                ShapeDrawables.createCornerRadiiSolid(DisplayUtil.getColorById(R.color.white),
                        ScreenAdapter.scaleWidth(14).toFloat(),
                        ScreenAdapter.scaleWidth(14).toFloat(),
                        0f, 0f))
        tv_next.setBackground(
                ShapeDrawables.createCornerRadiiSolid(DisplayUtil.getColorById(R.color.white),
                        ScreenAdapter.scaleWidth(14).toFloat(),
                        ScreenAdapter.scaleWidth(14).toFloat(),
                        0f, 0f))
        // post defers the request to a later pass of the main thread queue, so the analysis button
        // gets the initial focus.
        tv_up.post({
            tv_look_desc.requestFocus()
        })
    }

    // Fills answerType and showFocusState on every option. With no user answer, only the option
    // matching the first correct answer is marked 1. If the user's answer equals the correct one,
    // that option is marked 1 and focused. Otherwise, for correct "1" and user "2", index 2 gets
    // -1 with focus, index 1 gets 1 without focus, and the rest get 0.
    private fun bindOptions(option: WrongBookHistoryEntity) {
        if (option.user_answers.isEmpty()) {
            var temp = 0
            option.options.forEach {
                it.hasFocus = false
                // 前面插入了空白占位项时，选项序号要减一
                val index = if (it.hasEmpty) temp - 1 else temp
                // With an empty answers list no option matches, so every option gets type 0.
                if (TextUtils.equals(index.toString(), option.answers.getOrNull(0)?.answer)) {
                    it.showFocusState = true
                    setAnswerType("1", it)
                } else {
                    it.showFocusState = false
                    setAnswerType("0", it)
                }
                temp++

            }
        } else {
            // This branch and the one below read answers[0], so they require a non-empty answers
            // list whenever user_answers is non-empty.
            if (TextUtils.equals(option.user_answers[0], option.answers[0].answer)) {
                // 正确
                var temp = 0
                option.options.forEach {
                    it.hasFocus = false
                    val index = if (it.hasEmpty) temp - 1 else temp
                    if (TextUtils.equals(index.toString(), option.answers[0].answer)) {
                        it.showFocusState = true
                        setAnswerType("1", it)
                    } else {
                        it.showFocusState = false
                        setAnswerType("0", it)
                    }
                    temp++

                }
            } else {
                // 错误
                var temp = 0
                option.options.forEach {
                    it.hasFocus = false
                    val index = if (it.hasEmpty) temp - 1 else temp
                    if (TextUtils.equals(index.toString(), option.user_answers[0])) {
                        //当前答案
                        it.showFocusState = true
                        setAnswerType("-1", it)
                    } else {
                        if (TextUtils.equals(index.toString(), option.answers[0].answer)) {
                            //正确答案

                            it.showFocusState = false
                            setAnswerType("1", it)
                        } else {
                            //这儿是错误答案
                            it.showFocusState = false
                            setAnswerType("0", it)
                        }
                    }
                    temp++

                }
            }
        }
    }

    // Maps "0", "1" and "-1" to the matching integers; any other string leaves answerType
    // unchanged.
    private fun setAnswerType(answerType: String, it: EvaluatedOptionsEntity) {
        when (answerType) {
            "0" -> {
                it.answerType = 0
            }
            "1" -> {
                it.answerType = 1
            }
            "-1" -> {
                it.answerType = -1
            }
        }
    }

    // The previous and next buttons go to the inherited goPrevious and goNext, which decide how
    // loading the adjacent question proceeds.
    override fun initData() {
        tv_up.setOnClickListener {
            goPrevious()
        }
        tv_next.setOnClickListener {
            goNext()
        }
        tv_look_desc.setOnClickListener {
            // A new dialog is built on every click, using the answer and analysis stored by the
            // last getCurrentEntity call.
            val dialog = AnswerAnalysisDialog(this@WrongBookHistoryActivity)
            dialog.setListener(object : AnswerAnalysisDialog.OnDismissListener {
                override fun onDismiss() {

                }

            })
            if (answer != null) {
                dialog.setData(analysis, answer, answer, false, detailEntity?.part_name ?: "")
            }
            // Bottom gravity and the window animation are set on the window attributes before
            // show, so the dialog opens at the bottom with that animation.
            val window = dialog.getWindow()
            var wl = window!!.attributes
            if (wl != null) {
                wl.gravity = Gravity.BOTTOM
            }
            if (wl != null) {
                wl.windowAnimations = R.style.common_dialog_anim//设置窗口弹出动画
            }
            dialog.show()
            // Records an analytics event each time the analysis dialog opens.
            MobclickAgent.onEvent(this@WrongBookHistoryActivity, StatEvents.TEST_VIEW_ANALYSIS)
        }
        // Shared by all three buttons: a focused button gets white text on the primary colour, and
        // an unfocused one gets grey text on white, with the same corner shape as in
        // initListeners.
        val function: ((View, Boolean) -> Unit) = { view, hasFocus ->
            if (hasFocus) {
                if (view is GonTextView) {
                    view.setTextColor(DisplayUtil.getColorById(R.color.white))
                }

                view.background = ShapeDrawables.createCornerRadiiSolid(
                    DisplayUtil.getColorById(R.color.colorPrimary),
                    ScreenAdapter.scaleWidth(14).toFloat(),
                    ScreenAdapter.scaleWidth(14).toFloat(),
                    0f,
                    0f
                )
            } else {
                if (view is GonTextView) {
                    view.setTextColor(DisplayUtil.getColorById(R.color.color_666666))
                }

                view.background = ShapeDrawables.createCornerRadiiSolid(
                    DisplayUtil.getColorById(R.color.white),
                    ScreenAdapter.scaleWidth(14).toFloat(),
                    ScreenAdapter.scaleWidth(14).toFloat(),
                    0f,
                    0f
                )
            }
        }
        tv_look_desc.setOnFocusChangeListener(function)
        tv_up.setOnFocusChangeListener(function)
        tv_next.setOnFocusChangeListener(function)
    }

    companion object Launcher {
        /**
         * position becomes the starting questionIndex, and question_num is also stored in the
         * Intent.
         */
        fun start(context: Context, tag: String?, title: String?, paperId: String?, questionNum: Int, questionIds: ArrayList<Int>?, position: Int) {
            val intent = Intent(context, WrongBookHistoryActivity::class.java)
            intent.putExtra("tag", tag)
            intent.putExtra("title", title)
            intent.putExtra("paper_id", paperId)
            intent.putExtra("question_num", questionNum)
            intent.putExtra("position", position)
            intent.putIntegerArrayListExtra("questionIds", questionIds)
            context.startActivity(intent)
        }
    }
}
