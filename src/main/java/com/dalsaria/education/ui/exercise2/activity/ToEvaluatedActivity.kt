/*
 * Runs a timed evaluation paper one sub-question at a time and sends each chosen option to the
 * server as soon as it is picked. Launch extras give the paper id, the question count and the
 * question ids. showQuestion asks the presenter for the current question's menu, and
 * showEvaluatedMenu binds it through getCurrentEntity. An option click goes through submitAnswer,
 * and showSubmitResult then moves on or offers to finish. submitPaper requests the score, and
 * showScore or showScoreError opens the completed screen. The timer value, the submitEnabled gate
 * and the answerLocked flag are shared by these callbacks.
 */
package com.dalsaria.education.ui.exercise2.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils
import android.util.SparseArray
import android.view.KeyEvent
import android.view.View
import com.dalsaria.education.R
import com.dalsaria.education.ui.exercise.presenter.ExerciseResultPresenter
import com.dalsaria.education.ui.exercise.presenter.ExerciseResultView
import com.dalsaria.education.ui.exercise.exercisecompleted.ExerciseCompletedActivity
import com.dalsaria.education.ui.exercise2.entity.BasePaperEntity
import com.dalsaria.education.ui.exercise2.view.BaseOptionView
import com.dalsaria.education.ui.exercise2.view.ExercisePaperView
import com.dalsaria.education.ui.home.wrongbook.dialog.ExitConfirmDialog
import com.dalsaria.education.submitanswer.SubmitAnswerDialog
import com.dalsaria.education.util.DateUtils
import com.dalsaria.education.util.TimerUtil
import com.dalsaria.gonzalez.view.GonImageView
import com.dalsaria.gonzalez.view.GonTextView
import com.renvenia.provider.dal.net.http.entity.evaluted.EvaluatedMenuData
import com.renvenia.provider.dal.net.http.entity.evaluted.EvaluatedOptionsEntity
import com.renvenia.provider.dal.net.http.entity.exercise.ExerciseCompletedMenuData
import com.renvenia.provider.dal.util.collection.CollectionUtils
import com.tendcloud.dot.DotOnclickListener

class ToEvaluatedActivity: ExercisePaperActivity(), ExerciseResultView {

    companion object ActivityStarter {
        /**
         * questionNum goes in as a String and initView parses it with toInt, so a non-numeric
         * value throws there. questionIds gives the server ids in the order the paper is walked.
         */
        fun start(context: Context, title: String, paperId: String, questionNum: String, questionIds: ArrayList<Int>) {
            context.startActivity(Intent(context, ToEvaluatedActivity::class.java).apply {
                putExtra("title", title)
                putExtra("paper_id", paperId)
                putExtra("question_num", questionNum)
                putIntegerArrayListExtra("questionIds", questionIds)

            })
        }
    }

    /**
     * Holds the last menu received from showEvaluatedMenu; getCurrentEntity and submitAnswer read
     * it and do nothing while it is null.
     */
    private var menuData: EvaluatedMenuData? = null
    /**
     * Holds the latest value passed to the timer callback; it is sent with each answer and with
     * the score request.
     */
    private var remainingTime: Long = 0L

    lateinit var presenter: ExerciseResultPresenter
    /**
     * When the system closes dialogs with the reason "homekey", the paper is submitted for scoring
     * and the screen finishes. It is registered in onCreate and unregistered in onDestroy.
     */
    private val homeKeyReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action ==  Intent.ACTION_CLOSE_SYSTEM_DIALOGS && intent.getStringExtra("reason") == "homekey") {
                submitPaper()
                finish()
            }
        }
    }
    override fun initView() {
        createViewerComponent().inject(this)
        presenter.bindTo(this)
        // Each extra read here uses !!, so a launch that skips start and omits one throws.
        // pageIndex holds the total question count, not a position.
        currentTitle = intent.getStringExtra("paper_id")!!
        pageIndex = intent.getStringExtra("question_num")!!.toInt()
        questionList = intent.getIntegerArrayListExtra("questionIds")!!
        findViewById<GonTextView>(R.id.tv_general_topic)!!.text = "总题目数：${pageIndex}"
        findViewById<GonTextView>(R.id.tv_evaluation_title)!!.text = intent.getStringExtra("title")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // showQuestion uses currentTitle and questionList, so initView must already have filled
        // them. The previous arrow starts hidden because the first sub-question of the first
        // question has nothing before it.
        questionType = ExercisePaperView.getTypeHead()
        showQuestion()
        findViewById<GonImageView>(R.id.tv_up)!!.visibility = View.INVISIBLE
        // Each tick shows the value formatted as seconds and stores it in remainingTime.
        TimerUtil.startTimer(1000) {
            findViewById<GonTextView>(R.id.tv_time)!!.text = DateUtils.formatSeconds(it.toInt())
            remainingTime = it
        }

        IntentFilter().apply {
            addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
            registerReceiver(homeKeyReceiver, this)
        }
    }

    override fun onDestroy() {
        TimerUtil.cancelTimer()
        unregisterReceiver(homeKeyReceiver)
        super.onDestroy()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_to_evaluation2
    }

    override fun showCompletedMenu(data: ExerciseCompletedMenuData?) {
    }

    /**
     * Back is always consumed. Once any option has been clicked, answerLocked is set and a confirm
     * dialog appears instead of a plain finish.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (answerLocked) {
                showExitConfirmDialog()
            } else {
                finish()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun getCurrentEntity(): BasePaperEntity? {
        this.menuData?.let { menuData ->
            submitEnabled = true
            // The heading falls back from part_name to description and then to an empty string.
            val title = if (!TextUtils.isEmpty(menuData.part_name)) {
                menuData.part_name
            } else if (!TextUtils.isEmpty(menuData.description)) {
                menuData.description
            } else {
                ""
            }
            // Throws if sub_content is null or subIndex is out of range; showEvaluatedMenu sets
            // subIndex within the list before calling this.
            val subQuestion = menuData.sub_content!![subIndex]
            val subContent = subQuestion.sub_content
            val optionType = if (TextUtils.equals(subQuestion.option_type, "img")) 1 else 0
            subQuestion.options!!.forEach {
                it.optionType = optionType;
                it.notShow = it.notShow
                it.hasFocus = true
                // The option_type value "img" with exactly two options marks every option with
                // hasEmpty.
                if (optionType == 1 && subQuestion.options!!.size == 2) {
                    it.hasEmpty = true
                }
            }

            // Puts a blank entity in front, so the two image options become three. A second call
            // on the same sub-question then sees size 3 and does not insert again.
            if (optionType == 1 && subQuestion.options!!.size == 2) {
                subQuestion.options!!.add(0, EvaluatedOptionsEntity("",
                        "", false, 0, false, true, true, false,
                        optionType))
            }
            val basePaperEntity = BasePaperEntity(title,
                    menuData.content,
                    subContent, menuData.score, 0,
                    questionIndex,
                    pageIndex,
                    subIndex,
                    inSubQuestion,
                    subQuestion.listen_url,
                    subQuestion.options)

            // Each entry of selectedAnswers is treated as a SparseArray<String> keyed by subIndex that
            // records the chosen position. An empty string is stored here so that a shown but
            // unanswered sub-question makes allAnswersFilled return false.
            val sparseStringArray = selectedAnswers[questionIndex]
            // A position already stored for this sub-question is kept, so revisiting it does not
            // clear the answer.
            if (TextUtils.isEmpty(sparseStringArray[subIndex])) {
                sparseStringArray.put(subIndex, "")
            }
            return basePaperEntity
        }
        return null
    }

    override fun showEvaluatedMenu(data: EvaluatedMenuData) {
        cancelLoadingDialog()
        // A question counts as having sub-questions only when sub_content has more than one entry.
        inSubQuestion = data.sub_content!!.size > 1
        subCount = data.sub_content.size
        this.menuData = data
        // Going backward lands on the last sub-question, for example index 2 when sub_content has
        // 3 entries. Otherwise it starts at 0. The flag is cleared so the next load starts at 0.
        if (backwardFlag) {
            subIndex = data.sub_content.size - 1
            backwardFlag = false
        } else {
            subIndex = 0
        }

        val basePaperEntity = getCurrentEntity()
        basePaperEntity?.let {
            selectedPaperView!!.bind(it, ExercisePaperView.getTypeHead())
            // Restores the highlight for any option already chosen on this sub-question.
            refreshSelection(getSelectedOption())
        }
        submitEnabled = true
    }

    override fun showQuestion() {
        showLoadingDialog("")
        // The result arrives in showEvaluatedMenu. The loading dialog stays up until then.
        presenter.loadEvaluatedMenu(currentTitle, questionList[questionIndex].toString())
    }
    override fun initListeners() {
        selectedPaperView = findViewById(R.id.selectPaperView)
    }

    override fun initData() {
        findViewById<GonImageView>(R.id.tv_up)!!.setOnClickListener(DotOnclickListener.getDotOnclickListener {
            goPrevious()
        })
        findViewById<GonImageView>(R.id.tv_next)!!.setOnClickListener(DotOnclickListener.getDotOnclickListener {
            goNext()
        })
        val selectedPaperView = selectedPaperView
        if (selectedPaperView != null) {
            selectedPaperView.setOnItemClickListener(object : BaseOptionView.OptionClickListener {
              override fun onOptionClick(view: View, position: Int, answerParent: View, textView: GonTextView, evaluatedOptionsEntity: EvaluatedOptionsEntity) {
                // submitEnabled blocks repeat submissions while one is pending. It is set again
                // when the next sub-question is built or when showError reports a failure.
                if (submitEnabled) {
                    answerLocked = true
                    val sparseArray = selectedAnswers[questionIndex]
                    // The raw click position is stored as the answer. The value sent to the server
                    // comes from adjustForEmptyOption.
                    sparseArray.put(subIndex, position.toString())
                    submitEnabled = false
                    submitAnswer(adjustForEmptyOption(position, evaluatedOptionsEntity))
                }
              }
            })
        }
        // A right-key press at the edge of the paper view moves focus to the next arrow.
        selectedPaperView?.rightKeyListener = (object : ExercisePaperView.RightKeyListener {
            override fun onRightKey() {
                val tvNext = findViewById<GonImageView>(R.id.tv_next)!!
                tvNext.requestFocus()
            }
        })
    }

    /**
     * A failed request only reopens option clicks, so the user can pick again.
     */
    override fun showError(msg: String?) {
        submitEnabled = true
    }

    /**
     * Sends nothing when sub_content is empty or the current sub-question has no id. Any exception
     * is printed and swallowed, which leaves submitEnabled false until another path resets it.
     */
    fun submitAnswer(position: Int) {
        try {
            menuData?.let { menuData ->
                if (!CollectionUtils.isEmpty(menuData.sub_content)) {
                    if (!TextUtils.isEmpty(menuData.sub_content!![subIndex].id)) {
                        presenter.submitEvaluation(currentTitle, questionList[questionIndex].toString(), "0", position.toString(), remainingTime.toString(), menuData.sub_content[subIndex].id!!)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    private fun showFinishDialog() {
        // Closing the dialog submits the whole paper for scoring.
        SubmitAnswerDialog(this).apply {
            setCloseListener(object: SubmitAnswerDialog.CloseListener {
                override fun onClose() {
                    submitPaper()
                }
            })
        }.show()
    }

    override fun refreshProgress() {
        // The next arrow hides only on the final sub-question of the final question. For example,
        // with 5 question ids and subCount 3, it hides at questionIndex 4 and subIndex 2.
        if (questionIndex >= questionList.size - 1 && subIndex >= subCount - 1) {
            findViewById<GonImageView>(R.id.tv_next)!!.visibility = View.INVISIBLE
        } else {
            findViewById<GonImageView>(R.id.tv_next)!!.visibility = View.VISIBLE
        }
    }

    override fun refreshNavigation() {
        // The previous arrow hides only at questionIndex 0 and subIndex 0.
        if (questionIndex <= 0 && subIndex <= 0) {
            findViewById<GonImageView>(R.id.tv_up)!!.visibility = View.INVISIBLE
        } else {
            findViewById<GonImageView>(R.id.tv_up)!!.visibility = View.VISIBLE
        }
    }

    override fun showScore(score: String?) {
        ExerciseCompletedActivity.LAUNCHER.start(this, currentTitle)
        finish()
    }

    /**
     * A scoring failure shows the message and still opens the completed screen, so the user is not
     * left on the paper.
     */
    override fun showScoreError(msg: String?) {
        showToast(msg ?: "")
        ExerciseCompletedActivity.LAUNCHER.start(this, currentTitle)
        finish()
    }

    override fun showSubmitResult(entity: String?) {
        // The finish dialog is checked against pageIndex, the question count from the launch
        // extras, together with the last sub-question. Any other accepted answer advances
        // automatically.
        if (questionIndex >= pageIndex - 1 && subIndex >= subCount - 1) {
            showFinishDialog()
        } else {
            goNext()
        }
    }

    fun submitPaper() {
        presenter.loadScore(currentTitle, remainingTime.toString())
    }

    private fun showExitConfirmDialog() {
        val allAnswerdIn = allAnswersFilled()
        // The dialog is told whether every recorded sub-question has an answer. The existing
        // comment explains why unanswered ones hold empty strings.
        val wrongBookListExitDialog = ExitConfirmDialog(this, 1, allAnswerdIn)
        if (questionIndex < questionList.size) {
            wrongBookListExitDialog.setMessage(currentTitle)
            wrongBookListExitDialog.setListener(object : ExitConfirmDialog.OnCloseListener {
                override fun onClose() {
                    submitPaper()
                }
            })
        }
        wrongBookListExitDialog.show()
    }

    /**
     * Returns false if any question has no recorded sub-answers at all, or if any entry read for
     * keys 0 up to its size minus one is empty. Questions never loaded have no entries and so give
     * false.
     */
    private fun allAnswersFilled(): Boolean {
        val list = questionList
        val n = list.size
        for (i in 0 until n) {
            val sparseStringArray = selectedAnswers[i]
            if (sparseStringArray.size() == 0) {
                return false
            }
            val stringArraySize = sparseStringArray.size()
            for (j in 0 until stringArraySize) {
                if (TextUtils.isEmpty(sparseStringArray[j])) {
                    return false
                }
            }
        }
        return true
    }

}
