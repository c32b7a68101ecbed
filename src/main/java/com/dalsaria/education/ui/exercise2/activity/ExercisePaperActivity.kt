/*
 * Base screen that steps through a list of questions, where a question can open into sub-questions
 * that are walked one at a time. Subclasses supply the layout, views, listeners and data through
 * abstract hooks, which onCreate calls in a fixed order before it builds the answer store. goNext
 * and goPrevious move the position held in questionIndex, subIndex and inSubQuestion. Inside
 * sub-questions they rebind selectedPaperView to getCurrentEntity(); otherwise they change
 * questionIndex and call showQuestion, and then they refresh progress and navigation. Chosen
 * options are kept as strings in selectedAnswers and read back through getSelectedOption.
 */
package com.dalsaria.education.ui.exercise2.activity

import android.os.Bundle
import android.text.TextUtils
import android.util.SparseArray

import com.dalsaria.education.ui.base.BaseActivity
import com.dalsaria.education.ui.exercise2.entity.BasePaperEntity
import com.dalsaria.education.ui.exercise2.view.ExercisePaperView
import com.dalsaria.education.ui.exercise2.view.SelectedPaperView
import com.dalsaria.education.util.ToastUtil
import com.renvenia.provider.dal.net.http.entity.evaluted.EvaluatedOptionsEntity

abstract class ExercisePaperActivity : BaseActivity() {

    protected var subIndex = 0
    protected var inSubQuestion = false
    protected var backwardFlag = false
    protected var selectedPaperView: SelectedPaperView? = null
    protected var questionType = 0
    protected var pageIndex = 0
    protected var answerLocked = false
    protected var questionIndex = 0
    protected var questionList: ArrayList<Int> = arrayListOf()
    /**
     * Defaults to 1, so a question without sub-questions has a single slot at subIndex 0.
     */
    protected var subCount = 1
    protected var currentTitle = ""
    /**
     * The outer key is questionIndex and the inner key is subIndex; each value is the chosen
     * option as text, which getSelectedOption parses back.
     */
    protected val selectedAnswers = SparseArray<SparseArray<String>>()
    protected var submitEnabled = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initView()
        initListeners()

        // initData must fill questionList, because the answer buckets below are built from its
        // size only after initData returns.
        initData()
        // One answer bucket per question, keyed by sub-question index
        if (questionList.isNotEmpty()) {
            repeat(questionList.size) { selectedAnswers.put(it, SparseArray()) }
        }
    }

    abstract fun getLayoutId(): Int

    abstract fun initView()

    abstract fun initListeners()

    abstract fun initData()

    abstract fun showQuestion()

    protected open fun goNext() {
        if (questionList.isEmpty()) {
            return
        }
        // The last position is the last question, or its last sub-question while inside its
        // sub-questions.
        if (questionIndex >= questionList.size - 1 && (!inSubQuestion || subIndex >= subCount - 1)) {
            ToastUtil.showToast("哇哦，已经是最后一题了")
            return
        }
        if (inSubQuestion) {
            if (subIndex < subCount - 1) {
                subIndex++
                val entity = getCurrentEntity()
                if (entity != null) {
                    val paperView = selectedPaperView!!
                    paperView.bind(entity, questionType)
                    if (questionType != ExercisePaperView.getTypeItem()) {
                        refreshSelection(getSelectedOption())
                    }
                }
            } else {
                // After inSubQuestion is cleared, the nested call takes the else branch, which
                // moves on to the next question.
                inSubQuestion = false
                goNext()
            }
        } else {
            questionIndex++
            showQuestion()
        }
        refreshProgress()
        refreshNavigation()
    }

    protected open fun goPrevious() {
        if (questionList.isEmpty()) {
            return
        }
        if (questionIndex <= 0 && subIndex <= 0) {
            ToastUtil.showToast("哇哦，已经是第一题了")
            return
        }
        if (inSubQuestion) {
            if (subIndex >= 1) {
                subIndex--
                val entity = getCurrentEntity()
                if (entity != null) {
                    val paperView = selectedPaperView!!
                    paperView.bind(entity, questionType)
                    if (questionType != ExercisePaperView.getTypeItem()) {
                        refreshSelection(getSelectedOption())
                    }
                }
            } else {
                inSubQuestion = false
                goPrevious()
            }
        } else {
            // Marks the step as backward before showQuestion runs; nothing in this class resets
            // it.
            backwardFlag = true
            questionIndex--
            showQuestion()
        }
        refreshNavigation()
        refreshProgress()
    }

    abstract fun getCurrentEntity(): BasePaperEntity?

    abstract fun refreshProgress()

    abstract fun refreshNavigation()

    fun getSelectedOption(): Int {
        val s = selectedAnswers.get(questionIndex).get(subIndex)
        // A missing or empty entry reads as 0; a non-numeric string makes parseInt throw
        // NumberFormatException.
        return if (TextUtils.isEmpty(s)) 0 else Integer.parseInt(s)
    }

    fun refreshSelection(selectedOption: Int) {
        selectedPaperView?.focusItem(selectedOption)
    }

    // Options that contain an empty entry are shifted back by one
    fun adjustForEmptyOption(selectedOption: Int, entity: EvaluatedOptionsEntity): Int {
        // Example: with hasEmpty true, option 3 becomes 2.
        return if (entity.hasEmpty) selectedOption - 1 else selectedOption
    }
}
