/*
 * Drives a review screen for previously wrong answers on top of ExercisePaperActivity. Intent
 * extras supply a paper id, a title, a mode flag and a list of question ids, and the injected
 * presenter fetches each question's detail one question at a time. showQuestion requests the
 * detail for questionList[questionIndex], and showHistoryDetail stores it, picks the starting
 * sub-question and binds it to the selected-paper view. Tapping an option records and submits it,
 * and the showAnswerResult callback then opens the analysis dialog. Dismissing that dialog moves
 * to the next sub-question or question, or ends the session after the last one.
 */
package com.dalsaria.education.ui.exercise2.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dalsaria.education.R
import com.dalsaria.education.ui.presenter.factory.WrongBookPresenter
import com.dalsaria.education.ui.presenter.factory.WrongBookView
import com.dalsaria.education.ui.home.wrongbook.dialog.AnswerAnalysisDialog
import com.dalsaria.education.ui.home.wrongbook.dialog.ExitConfirmDialog
import com.dalsaria.education.ui.exercise2.entity.BasePaperEntity
import com.dalsaria.education.ui.exercise2.view.BaseOptionView
import com.dalsaria.education.ui.exercise2.view.ExercisePaperView
import com.dalsaria.education.ui.exercise2.view.SelectedPaperView
import com.dalsaria.education.ui.thirdplay.dialog.event.TestOverEvent
import com.dalsaria.education.util.ToastUtil
import com.dalsaria.gonzalez.view.GonTextView
import com.renvenia.provider.dal.net.http.entity.evaluted.EvaluatedOptionsEntity
import com.renvenia.provider.dal.net.http.entity.wrongbook.WrongBookHistoryDetailEntity
import com.renvenia.provider.dal.net.http.entity.wrongbook.WrongBookHistoryMenuData
import com.renvenia.provider.dal.net.http.entity.wrongbook.WrongBookListMenuData
import com.renvenia.provider.support.bus.EventBus as RxBusManager
import com.tendcloud.dot.DotOnclickListener
import javax.inject.Inject

class WrongBookActivity : ExercisePaperActivity(), WrongBookView {

    /**
     * Option index after adjustForEmptyOption. It is sent by submitAnswer and shown as the chosen
     * answer in the analysis dialog.
     */
    private var selectedIndex: Int = 0

    /**
     * Latest detail delivered to showHistoryDetail. getCurrentEntity, submitAnswer and
     * showAnalysisDialog return early or do nothing while it is null.
     */
    private var detailEntity: WrongBookHistoryDetailEntity? = null

    private var analysisDialog: AnswerAnalysisDialog? = null


    /**
     * Read from the intent in initView, defaulting to 0. Mode 1 hides backward navigation and
     * shows the question total; mode 0 keeps the test title and posts TestOverEvent when leaving.
     */
    private var fromType = 0

    /**
     * Set to true only in showAnalysisDialog and never reset. It is passed to ExitConfirmDialog
     * and the analysis dialog.
     */
    var isLastQuestion: Boolean = false
        private set


    override fun getLayoutId(): Int {
        return R.layout.activity_to_evaluation2
    }

    @Inject
    lateinit var presenter: WrongBookPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run before presenter.bindTo and showQuestion, because presenter is
        // lateinit and throws if it is read before assignment.
        createViewerComponent().inject(this)
        presenter.bindTo(this)
        showQuestion()
    }



    override fun initView() {
        val paperId = intent.getStringExtra("paper_id")
        // The paper id doubles as currentTitle, which is sent to every presenter call. A missing
        // extra throws a NullPointerException here.
        currentTitle = paperId!!
        val textView =  findViewById<TextView>(R.id.tv_evaluation_title)!!
        textView.text = intent.getStringExtra("title") ?: ""

        fromType = intent.getIntExtra("fromType", 0)
        if (fromType == 0) {
            findViewById<TextView>(R.id.tv_test_title)!!.visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tv_test_title)!!.visibility = View.INVISIBLE
        }

        questionList = ArrayList()
        // 题目列表作为参数传过来
        val strings = intent.getStringArrayListExtra("question_id")
        // Each id is parsed with Integer.parseInt, so a non-numeric id throws
        // NumberFormatException and a missing list throws at the !!.
        for (question in strings!!) {
            questionList.add(Integer.parseInt(question))
        }
        // pageIndex holds the total number of questions, not a position. For example, three ids
        // give 3, which refreshProgress and the total label use.
        pageIndex = questionList.size

        questionType = if (fromType == 1) {
            ExercisePaperView.getTypeText()
        } else {
            ExercisePaperView.getTypeHead()
        }
    }

    override fun initListeners() {

        selectedPaperView = findViewById<SelectedPaperView>(R.id.selectPaperView)!!

        // 通用题隐藏、应该时间隐藏
        var tv_general_topic =  findViewById<TextView>(R.id.tv_general_topic)!!
        tv_general_topic.visibility = View.INVISIBLE

        var tv_time =  findViewById<TextView>(R.id.tv_time)!!
        tv_time.visibility = View.INVISIBLE

        var iv_time =  findViewById<ImageView>(R.id.iv_time)!!
        iv_time.visibility = View.INVISIBLE

        var iv_general_topic = findViewById<ImageView>(R.id.iv_general_topic)!!
        iv_general_topic.visibility = View.INVISIBLE

        // 隐藏上一题，显示题目总数
        if (fromType == 1) {

            findViewById<ImageView>(R.id.tv_up)!!.visibility = View.INVISIBLE

            findViewById<TextView>(R.id.tv_general_topic)!!.visibility = View.VISIBLE

            findViewById<ImageView>(R.id.iv_general_topic)!!.visibility = View.VISIBLE

            val textView =  findViewById<TextView>(R.id.tv_general_topic)!!
            // With five question ids this shows "总题目：5".
            textView.text = "总题目：$pageIndex"
        } else {
            findViewById<ImageView>(R.id.tv_up)!!.visibility = View.VISIBLE

            findViewById<TextView>(R.id.tv_test_title)!!.visibility = View.VISIBLE

            findViewById<ImageView>(R.id.tv_up)!!.visibility = View.INVISIBLE
        }
    }

    override fun initData() {
        findViewById<ImageView>(R.id.tv_up)!!.setOnClickListener(DotOnclickListener.getDotOnclickListener(
            object : View.OnClickListener {
                override fun onClick(v: View) {
                    goPrevious()
                }
            }
        )
        )
        findViewById<ImageView>(R.id.tv_next)!!.setOnClickListener(DotOnclickListener.getDotOnclickListener(
            object : View.OnClickListener {
                override fun onClick(v: View) {
                    goNext()
                }
            }
        )
        )

        if (selectedPaperView != null) {
            selectedPaperView!!.setOnItemClickListener(object : BaseOptionView.OptionClickListener {
                override fun onOptionClick(
                    bindView: View, index: Int, sound: View,  content: GonTextView,
                    item: EvaluatedOptionsEntity
                ) {
                    // Once any option is picked, the back key in mode 0 asks for confirmation
                    // through showExitDialog instead of leaving at once.
                    answerLocked = true
                    // Stores the raw tapped index, while the adjusted index is the one submitted.
                    // The entry for questionIndex is read without a null check, so it must already
                    // exist.
                    selectedAnswers.get(questionIndex).put(subIndex, index.toString())

                    selectedIndex = adjustForEmptyOption(index, item)

                    submitAnswer(selectedIndex)
                }
            })
        }
    }

    override fun getCurrentEntity(): BasePaperEntity? {
        var entity = detailEntity ?: return null

        val title =if (!TextUtils.isEmpty(entity.part_name)) {
            entity.part_name
        } else if (!TextUtils.isEmpty(entity.description)) {
            entity.description
        } else {
            ""
        }

        // Builds the display entity for the current sub-question, taking the title from part_name,
        // then description, then an empty string.
        val subContentEntity = entity.sub_content!![subIndex]
        val content = subContentEntity.sub_content
        // Options are marked as images only when option_type equals "img".
        val optionType = if (TextUtils.equals(subContentEntity.option_type, "img")) 1 else 0
        for (optionsEntity in subContentEntity.options!!) {
            optionsEntity.optionType = optionType
            optionsEntity.notShow = optionsEntity.notShow
            optionsEntity.hasFocus = true
            if (optionType == 1 && subContentEntity.options!!.size == 2) {
                optionsEntity.hasEmpty = true
            }
        }
        // This mutates the stored detail's option list in place. Two image options become three,
        // with a blank first entry. A second call on the same sub-question sees size 3 and does
        // not insert again.
        if (optionType == 1 && subContentEntity.options!!.size == 2) {
            // 两个图片选项时在首位插入空白占位
            subContentEntity.options!!.add(0,
                EvaluatedOptionsEntity("", "", false, 0, false, true, true, false, optionType)
            )
        }

        var paperEntity = BasePaperEntity(
            title, entity.content, content, entity.score, 0, questionIndex,
            pageIndex, subIndex, inSubQuestion, subContentEntity.listen_url, subContentEntity.options
        )

        val sparseArray = selectedAnswers.get(questionIndex)
        // Records an empty answer for an unanswered sub-question so the slot exists, while keeping
        // an answer already stored.
        if (TextUtils.isEmpty(sparseArray.get(subIndex))) {
            sparseArray.put(subIndex, "")
        }

        return paperEntity
    }

    override fun refreshProgress() {
        // Hides the next button only at the last sub-question of the last question. For example,
        // with pageIndex 4 and subCount 2 it hides at questionIndex 3 and subIndex 1.
        if (questionIndex >= pageIndex - 1 && subIndex >= subCount - 1) {
            findViewById<ImageView>(R.id.tv_next)!!.visibility = View.INVISIBLE
        } else {
            findViewById<ImageView>(R.id.tv_next)!!.visibility = View.VISIBLE
        }
    }

    override fun refreshNavigation() {
        // In mode 1 the previous button is never shown again after initListeners hides it.
        if (fromType == 1) {
            return
        }

        if (questionIndex == 0 && subIndex == 0) {
            findViewById<ImageView>(R.id.tv_up)!!.visibility = View.INVISIBLE
        } else {
            findViewById<ImageView>(R.id.tv_up)!!.visibility = View.VISIBLE
        }
    }


    override fun showQuestion() {
        // The loading dialog is closed by showHistoryDetail on success or by showError on failure.
        showLoadingDialog("")
        //错题本显示试题
        presenter.loadHistoryDetail(currentTitle, questionList[questionIndex].toString(), "1")
    }

    override fun  showHistoryMenu(data: WrongBookHistoryMenuData) {

    }

    override fun  showListMenu(data: WrongBookListMenuData) {

    }

    fun  submitAnswer(selectIndex: Int) {
        // Any exception, such as a null sub_content or id or an index out of range, is printed and
        // swallowed before the presenter is called. In that case no result arrives and no analysis
        // dialog opens.
        try {
            val entity = detailEntity
            if (entity != null) {

                presenter.submitAnswer(
                    currentTitle,
                    questionList[questionIndex].toString(),
                    "0",
                    selectIndex.toString(), "",
                    entity.sub_content!![subIndex].id!!
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun showAnswerResult(message: String?) {
        showAnalysisDialog()
    }

    override fun  showHistoryDetail(data: WrongBookHistoryDetailEntity) {
        cancelLoadingDialog()
        detailEntity = data
        if (data == null) {
            return
        }
        // When backwardFlag is set, the screen starts on the last sub-question; for example, three
        // sub-questions give subIndex 2. The flag is then cleared so later loads start at 0.
        if (backwardFlag) {
            subIndex = data.sub_content!!.size - 1
            backwardFlag = false
        } else {
            subIndex = 0
        }

        // subCount and inSubQuestion must be set before getCurrentEntity, which passes
        // inSubQuestion into the display entity.
        inSubQuestion = data.sub_content!!.size > 1
        subCount = data.sub_content.size
        val entity =getCurrentEntity()
        if (entity != null) {
            val selectedPaperView = selectedPaperView

            selectedPaperView?.bind(entity, questionType)
            refreshSelection(getSelectedOption())
        }
        refreshProgress()
    }

    override fun  showError(msg: String?) {
        cancelLoadingDialog()
        showToast2(msg)
    }

    private fun showToast2(msg: String?) {
        if (msg != null) {
            ToastUtil.showToast(msg)
        } else {
            // Falls back to a fixed network-failure message when the error carries none.
            ToastUtil.showToast("网络请求失败，请重试！")
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {

        // The back key is always consumed. Mode 1 leaves immediately, an answered session shows
        // the exit dialog, and otherwise the screen leaves after posting TestOverEvent only when
        // fromType is 0.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (fromType == 1) {
                finish()
            } else if (answerLocked) {
                showExitDialog()
            } else {
                if (fromType == 0) {
                    RxBusManager.getInstance().post(TestOverEvent())
                }
                finish()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun showExitDialog() {
        val exitConfirmDialog = ExitConfirmDialog(this, fromType, isLastQuestion)
        // The close listener is attached only while questionIndex is within the list. Otherwise
        // the dialog is shown without one.
        if (questionIndex < questionList.size) {
            exitConfirmDialog.setMessage(currentTitle)
            exitConfirmDialog.setListener(object :  ExitConfirmDialog.OnCloseListener {
                override fun onClose() {
                    if (fromType == 0) {
                        RxBusManager.getInstance().post(TestOverEvent())
                    }
                    finish()
                }
            })
        }
        exitConfirmDialog.show()
    }


    private fun showAnalysisDialog() {
        val detailEntity = detailEntity ?: return
        val subContentEntity = detailEntity.sub_content ?: return
        val optionsEntity = subContentEntity[subIndex] ?: return

        val answerList = optionsEntity.answers
        try {

            // Marks the end of the session when both the question and the sub-question are the
            // last ones. For example, with two questions, questionIndex 1 and a single
            // sub-question, 2 >= 2 and 1 >= 1 hold.
            if (questionIndex + 1 >= questionList.size && subIndex + 1 >= detailEntity?.sub_content?.size ?: 0) {
                isLastQuestion = true
            }

            // The dialog is created once and reused. Its listener reads subIndex and the other
            // fields at dismissal time, so it always acts on the current position.
            if (analysisDialog == null) {
                analysisDialog = AnswerAnalysisDialog(this)
                analysisDialog!!.setListener(object : AnswerAnalysisDialog.OnDismissListener {
                    override fun onDismiss() {
                        submitEnabled = true

                        if (isLastQuestion) {
                            if (fromType == 0) {
                                showExitDialog()
                            } else {
                                finish()
                            }
                            return
                        }

                        val entity = this@WrongBookActivity.detailEntity ?: return
                        // Moving within the same question rebinds from the cached detail without a
                        // network call. After the last sub-question, goNext takes over.
                        if (subIndex < entity.sub_content!!.size - 1) {
                            subIndex = subIndex + 1
                            val data = getCurrentEntity()
                            if (data != null) {
                                selectedPaperView!!.bind(data, questionType)
                                refreshSelection(getSelectedOption())
                            }
                            refreshProgress()
                            refreshNavigation()
                        } else {
                            goNext()
                        }
                    }
                })

            }
            // The first entry of answers is treated as the correct answer. An empty or null list
            // throws, the catch below handles it, and the dialog is not shown.
            analysisDialog!!.setData(optionsEntity.analysis, selectedIndex.toString(), answerList!![0].answer!!, true, detailEntity.part_name ?: "", isLastQuestion)

            val window = analysisDialog!!.window!!
            // Anchors the analysis dialog to the bottom of the screen with its own animation
            // style.
            window.setGravity(Gravity.BOTTOM)
            window.setWindowAnimations(R.style.AnalysisDialog)
            analysisDialog!!.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
    companion object {
        /**
         * fromType defaults to 1 here, unlike the 0 default that initView applies when the extra
         * is missing. Question ids travel as strings and are parsed in initView.
         */
        fun  start(context: Context, paperId: String, title: String, questionIds: java.util.ArrayList<String>, fromType: Int = 1) {
            val intent = Intent(context,WrongBookActivity::class.java)
            intent.putExtra("paper_id", paperId)
            intent.putExtra("title", title)
            intent.putExtra("fromType", fromType)
            intent.putStringArrayListExtra("question_id", questionIds)
            context.startActivity(intent)
        }
    }
}
