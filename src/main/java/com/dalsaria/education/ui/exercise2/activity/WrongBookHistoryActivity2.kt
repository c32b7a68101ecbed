/*
 * Shows a student's wrong-answer history one question at a time, with previous, next and analysis
 * buttons driven by a TV remote. With tag "0" it asks the presenter for a history menu; with other
 * tags it takes question ids, paper id and start position from the intent. Presenter callbacks
 * showHistoryMenu and showHistoryDetail fill the items list behind the PaperAdapter in historyRv,
 * and each detail is cached by questionIndex. goPrevious and goNext step through sub-questions
 * first, then whole questions, using a cached detail or requesting one through showQuestion.
 * getCurrentEntity turns the current sub-question into a BasePaperEntity and marks its options
 * through bindOptions.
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
import com.dalsaria.education.exercise2.adapter.PaperAdapter
import com.dalsaria.education.exercise2.focus.FocusNavigator
import com.dalsaria.education.ui.home.wrongbook.dialog.AnswerAnalysisDialog
import com.dalsaria.education.ui.presenter.factory.WrongBookPresenter
import com.dalsaria.education.ui.presenter.factory.WrongBookView
import com.dalsaria.education.util.DisplayUtil
import com.dalsaria.education.util.ShapeDrawables
import com.dalsaria.education.util.ToastUtil
import com.dalsaria.education.util.screen.ScreenAdapter
import com.dalsaria.education.ui.exercise2.entity.BasePaperEntity
import com.dalsaria.education.ui.exercise2.entity.HistoryEntity
import com.dalsaria.education.ui.exercise2.view.ExercisePaperView
import com.dalsaria.education.ui.exercise2.view.FocusLayoutManager
import com.dalsaria.gonzalez.view.GonTextView
import com.renvenia.provider.dal.net.http.entity.evaluted.EvaluatedOptionsEntity
import com.renvenia.provider.dal.net.http.entity.wrongbook.WrongBookHistoryDetailEntity
import com.renvenia.provider.dal.net.http.entity.wrongbook.WrongBookHistoryEntity
import com.renvenia.provider.dal.net.http.entity.wrongbook.WrongBookHistoryMenuData
import com.renvenia.provider.dal.net.http.entity.wrongbook.WrongBookListMenuData
import com.renvenia.provider.dal.net.http.entity.wrongbook.WrongBookQuestionIdsEntity
import com.renvenia.provider.dal.util.collection.CollectionUtils
import com.umeng.analytics.MobclickAgent
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_wrong_book_history_2.*

class WrongBookHistoryActivity2 : ExercisePaperActivity(), WrongBookView {

    @Inject
    lateinit var presenter: WrongBookPresenter

    /**
     * 当前题目的详情数据
     */
    private var currentDetail: WrongBookHistoryDetailEntity? = null
    // Created in onCreate over tv_up, tv_look_desc and tv_next; onKeyDown uses it for the left,
    // right and down keys.
    private lateinit var scaleUtil: FocusNavigator
    // Adapter position last reported by the FocusLayoutManager listener; updateHolderFocus
    // highlights this row and clears its two neighbours.
    private var position = 0
    // "0" means the questions come from the presenter's history menu; any other value means they
    // come from intent extras. initView sets it.
    private var tag = "0"
    // Set by getCurrentEntity from the current sub-question and shown by the analysis dialog.
    private var analysis = ""
    // Holds the answer of the last entry in the current sub-question's answers list; the analysis
    // dialog opens only when this is non-null.
    private var answer: String? = ""

    // One entry per question, in questionList order; an entry's data is filled once its detail has
    // been shown.
    private val items = ArrayList<HistoryEntity>()
    // Keyed by questionIndex, so goPrevious and goNext can revisit a question without another
    // request.
    private val detailCache = HashMap<Int, WrongBookHistoryDetailEntity>()
    private var layoutManager: FocusLayoutManager? = null
    private val adapter = PaperAdapter()
    // The first detail jumps straight to its row; later details scroll there smoothly.
    private var firstLoad: Boolean = true

    override fun getLayoutId(): Int {
        return R.layout.activity_wrong_book_history_2
    }

    // subIndex must be a valid index into sub_content, or the lookup throws. Besides building the
    // entity, this sets analysis and answer and changes the sub-question's options in place. The
    // title falls back from part_name to description to "".
    override fun getCurrentEntity(): BasePaperEntity? {
        val currentDetail = this.currentDetail ?: return null
        val title = if (!TextUtils.isEmpty(currentDetail.part_name)) {
            currentDetail.part_name
        } else if (!TextUtils.isEmpty(currentDetail.description)) {
            currentDetail.description
        } else {
            ""
        }
        val subQuestion = currentDetail.sub_content[subIndex]
        // "img" options get itemType 1 and all others get 0; every option receives this value
        // below.
        val itemType = if (TextUtils.equals(subQuestion.option_type, "img")) {
            1
        } else {
            0
        }
        analysis = subQuestion.analysis
        if (!CollectionUtils.isEmpty(subQuestion.answers) && !CollectionUtils.isEmpty(subQuestion.answers)) {
            // When there are several answers, each pass overwrites the previous one, so answer
            // ends up holding the last one.
            for (entity in subQuestion.answers) {
                answer = entity.answer
            }
        }
        //设置选项itemType
        for (entity in subQuestion.options) {
            entity.optionType = itemType
            entity.notShow = entity.notShow
            entity.hasFocus = false
            // Real options in a two-option image question are flagged hasEmpty, so bindOptions
            // subtracts one from their list index after the blank item is inserted.
            if (itemType == 1 && subQuestion.options.size == 2) {
                entity.hasEmpty = true
            }
        }
        //图片选项且只有两项时，在首位插入一个空白项
        if (itemType == 1 && subQuestion.options.size == 2) {
            // Example: [A, B] becomes [blank, A, B], and A at list index 1 then compares as answer
            // "0". After this the list has three items, so calling this again on the same cached
            // detail inserts no second blank.
            subQuestion.options.add(0,
                    EvaluatedOptionsEntity("", "", false, 0, false, true, true, false, itemType))
        }
        // This must run after the insertion so the hasEmpty index shift lines up with the final
        // list.
        bindOptions(subQuestion)

        return BasePaperEntity(title, currentDetail.content, subQuestion.sub_content, currentDetail.score, 0, questionIndex, pageIndex, subIndex, inSubQuestion, subQuestion.listen_url, subQuestion.options)
    }

    override fun initView() {
        // The !! throws if the launching intent has no "tag" extra.
        tag = intent.getStringExtra("tag")!!
        createViewerComponent().inject(this)
        presenter.bindTo(this)
        if (TextUtils.equals("0", tag)) {
            requestCurrentQuestion()
        } else {
            // Here pageIndex is the total question count. For example, five ids display "总题目：5",
            // and questionIndex starts at the "position" extra, which defaults to 0.
            questionList = intent.getIntegerArrayListExtra("questionIds")!!
            pageIndex = questionList.size
            questionIndex = intent.getIntExtra("position", 0)
            tv_history_title.text = intent.getStringExtra("title")
            tv_general_topic.text = "总题目：" + pageIndex
            currentTitle = intent.getStringExtra("paper_id")!!
            var i = 0
            // Builds one item per id in list order, so an item's position in items equals its
            // question's position in questionList.
            for (index in questionList) {
                items.add(HistoryEntity(false, i, index, i, 0, null))
                i++
            }
        }
    }

    private fun requestCurrentQuestion() {
        // The dialog stays up until showHistoryMenu or showError cancels it.
        showLoadingDialog("")
        presenter.loadHistoryMenu()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createViewerComponent().inject(this)
        presenter.bindTo(this)
        val selectView = tv_look_desc
        // Focus starts on tv_look_desc. The list order up, desc, next is what moveToPrevious and
        // moveToNext walk through.
        scaleUtil = FocusNavigator.create(this, selectView, arrayListOf(tv_up, tv_look_desc, tv_next))

        questionType = ExercisePaperView.getTypeItem()

        // tag is read here, so the "1" branch runs only if initView has already set it. Tag "0"
        // waits for the menu instead, and any other value loads nothing here.
        if (TextUtils.equals("1", tag)) {
            showQuestion()
        }

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            // Down restores the navigator's focus and then still falls through to super.onKeyDown.
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                scaleUtil.restoreFocus()
            }
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                // Left and right return the navigator's result, which decides whether the key
                // counts as handled.
                return scaleUtil.moveToPrevious()
            }
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                return scaleUtil.moveToNext()
            }
            KeyEvent.KEYCODE_BACK -> {
                finish()
                return false
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    // For tag "0", the question id and paper id come from the menu entry at questionIndex, so each
    // entry can point at its own paper. Otherwise the id comes from questionList and the paper
    // from currentTitle. The result arrives in showHistoryDetail.
    override fun showQuestion() {
        showLoadingDialog("")
        var index = questionList[questionIndex].toString()
        if (TextUtils.equals("0", tag)){
            currentTitle = questionIdsAndPaperId[questionIndex].paper_id
            index = questionIdsAndPaperId[questionIndex].question_id
        }
        presenter.loadHistoryDetail(currentTitle, index, "0")
    }

    // goPrevious and goNext call this and refreshNavigation after every step, but both are empty
    // here.
    override fun refreshProgress() {
    }

    override fun refreshNavigation() {
    }

    override fun initData() {
        tv_up.setOnClickListener {
            goPrevious()
        }
        tv_next.setOnClickListener {
            goNext()
        }
        tv_look_desc.setOnClickListener {
            // The dialog shows the current analysis and answer; answer is passed twice, as both
            // arguments after the analysis text.
            val dialog = AnswerAnalysisDialog(this).apply {
                setListener(object : AnswerAnalysisDialog.OnDismissListener {
                    override fun onDismiss() {

                    }
                })
                this@WrongBookHistoryActivity2.answer?.let {
                    val descText = analysis
                    setData(descText, it, it, false, (currentDetail?.part_name ?: ""))
                }
            }
            val window = dialog.window
            // The window attributes are changed before show() so the dialog opens at the bottom
            // with the bottom-sheet animation. The !! throws if the dialog has no window.
            val params = window!!.attributes
            params?.gravity = Gravity.BOTTOM
            params?.windowAnimations = R.style.BottomDialog_Animation
            dialog.show()
            MobclickAgent.onEvent(this@WrongBookHistoryActivity2, StatEvents.TEST_VIEW_ANALYSIS)
        }
        // One listener is shared by all three buttons. A focused button gets white text on
        // paper_code_change_color, and an unfocused one gets paper_code_text_color text on white,
        // the same background initListeners sets at the start.
        val function = { view: View, hasFocus: Boolean ->
            if (hasFocus) {
                if (view is GonTextView) {
                    view.setTextColor(DisplayUtil.getColorById(R.color.white))
                }
                val drawable = ShapeDrawables.createCornerRadiiSolid(
                        DisplayUtil.getColorById(R.color.paper_code_change_color),
                        ScreenAdapter.scaleWidth(14).toFloat(),
                        ScreenAdapter.scaleWidth(14).toFloat(),
                        0F, 0F)
                view.background = drawable
            } else {
                if (view is GonTextView) {
                    view.setTextColor(DisplayUtil.getColorById(R.color.paper_code_text_color))
                }
                val drawable = ShapeDrawables.createCornerRadiiSolid(
                        DisplayUtil.getColorById(R.color.white),
                        ScreenAdapter.scaleWidth(14).toFloat(),
                        ScreenAdapter.scaleWidth(14).toFloat(),
                        0F, 0F)
                view.background = drawable
            }

        }
        tv_look_desc.setOnFocusChangeListener(function)
        tv_up.setOnFocusChangeListener(function)
        tv_next.setOnFocusChangeListener(function)
    }

    override fun initListeners() {
        // These starting backgrounds match the unfocused state of the shared focus listener in
        // initData.
        tv_up.background = ShapeDrawables.createCornerRadiiSolid(
                DisplayUtil.getColorById(R.color.white),
                ScreenAdapter.scaleWidth(14).toFloat(),
                ScreenAdapter.scaleWidth(14).toFloat(),
                0F, 0F)

        tv_look_desc.background = ShapeDrawables.createCornerRadiiSolid(
                DisplayUtil.getColorById(R.color.white),
                ScreenAdapter.scaleWidth(14).toFloat(),
                ScreenAdapter.scaleWidth(14).toFloat(),
                0F, 0F)

        tv_next.background = ShapeDrawables.createCornerRadiiSolid(
                DisplayUtil.getColorById(R.color.white),
                ScreenAdapter.scaleWidth(14).toFloat(),
                ScreenAdapter.scaleWidth(14).toFloat(),
                0F, 0F)

        // Posting defers the focus request until the views have been attached and laid out.
        tv_up.post {
            tv_look_desc.requestFocus()
        }

        val builder = FocusLayoutManager.Builder()
        builder.setFocusOffset(ScreenAdapter.scaleWidth(160).toFloat())
        builder.setItemGap(ScreenAdapter.scaleWidth(20).toFloat())
        builder.setMaxLayerCount(2)
        builder.setAutoSelect(true)
        builder.setFocusOrientation(2)
        // Each focus change from the layout manager stores the new adapter position and re-applies
        // the row highlight.
        builder.setOnFocusChangeListener(object : FocusLayoutManager.OnFocusChangeListener {
            override fun onFocusChanged(position: Int, direction: Int) {
                this@WrongBookHistoryActivity2.position = position
                updateHolderFocus()
            }
        })
        layoutManager = builder.build()


        historyRv.layoutManager = layoutManager
        historyRv.adapter = adapter
        // For tag "0" this list is still empty here; showHistoryMenu fills it and calls setItems
        // again.
        adapter.setItems(items)
    }

    // Example: on first entry to a question, showDetail sets subIndex to 0 (or to the last
    // sub-question after a backward step). The built entity is then stored on the item whose index
    // equals questionIndex, and that row is refreshed and scrolled to. items must hold such an
    // entry, or the -1 lookup throws.
    override fun showHistoryDetail(detail: WrongBookHistoryDetailEntity) {
        cancelLoadingDialog()
        currentDetail = detail
        if (detail == null) {
            return
        }
        // Caching here is what lets goPrevious and goNext show this question again without a
        // request.
        detailCache[questionIndex] = detail
        showDetail(detail)
        getCurrentEntity()?.let {
            val position = findItemIndex(0)
            items[position].subQuestionPosition = subIndex
            items[position].data = it
            adapter.notifyItemChanged(toReverseIndex(subIndex))
            updateHolderFocus()
            if (firstLoad){
                historyRv.scrollToPosition(toReverseIndex(subIndex))
                firstLoad = false
            }else{
                historyRv.smoothScrollToPosition(toReverseIndex(subIndex))
            }

        }
    }
    // Filled only by the tag "0" menu; entry i corresponds to questionIndex i.
    private var questionIdsAndPaperId = ArrayList<WrongBookQuestionIdsEntity>()
    override fun showHistoryMenu(data: WrongBookHistoryMenuData) {
        cancelLoadingDialog()
        // question_num must be non-null and numeric, and each question_id must parse as an Int, or
        // this throws.
        pageIndex = data.question_num!!.toInt()
        questionIdsAndPaperId = data.questionIds
        questionIdsAndPaperId.forEachIndexed{i , questionIdsEntity ->
            items.add(HistoryEntity(false, i, Integer.parseInt(questionIdsEntity.question_id), i, 0, null))
            questionList.add(Integer.parseInt(questionIdsEntity.question_id))
        }
        adapter.setItems(items)
        // The menu already includes a detail, which is shown straight away; currentTitle is taken
        // from that detail's paper.
        showHistoryDetail(data.detail)
        currentTitle = data.detail.paper_id!!
        tv_history_title.text = "错题历史"
        tv_general_topic.text = "总题目：" + pageIndex
    }

    // PaperAdapter lists the items reversed after a header row at position 0. With 5 items and the
    // current item at 1, the adapter position is 5 - 1 = 4. The index argument is passed on to
    // findItemIndex, which matches on the current question index instead.
    private fun toReverseIndex(index: Int): Int {
        return items.size - findItemIndex(index)
    }

    override fun showListMenu(data: WrongBookListMenuData) {

    }

    /**
     * 根据题目详情设置小题的位置与数量
     *
     * @param detail 题目详情
     */
    private fun showDetail(detail: WrongBookHistoryDetailEntity) {
        // backwardFlag is set by goPrevious, so stepping back lands on the last sub-question. For
        // example, three sub-questions give subIndex 2. The flag is cleared after one use.
        if (backwardFlag){
            subIndex = detail.sub_content.size - 1
            backwardFlag = false
        }else{
            subIndex = 0
        }
        // Sub-question mode applies only when there is more than one sub-question; a single one is
        // handled as a whole question.
        inSubQuestion = detail.sub_content.size>1
        subCount = detail.sub_content.size
    }

    // Answers are option positions stored as strings, and hasEmpty options are shifted down by one
    // to skip the blank. answerType 1 marks the correct option, -1 marks the user's wrong pick,
    // and 0 marks the rest.
    private fun bindOptions(detail: WrongBookHistoryEntity) {
        // user_answers 为空表示未作答
        if (detail.user_answers.isEmpty()) {
            var index = 0
            detail.options.forEach {
                it.hasFocus = false
                var index1: Int
                if (it.hasEmpty){
                    index1 = index - 1
                }else{
                    index1 = index
                }
                //未作答 默认答案
                if (TextUtils.equals(index1.toString(), detail.answers.getOrNull(0)?.answer)) {//判断题第一个选项为空 用户答案要减 1
                    it.showFocusState = true
                    applyAnswerType("1", it)
                } else {
                    it.showFocusState = false
                    applyAnswerType("0", it)
                }
                index++
            }
        } else {
            //答案和正确答案一样
            if (TextUtils.equals(detail.user_answers[0], detail.answers[0].answer)) {
                detail.options.forEachIndexed { index, it ->
                    it.hasFocus = false
                    var index1: Int
                    if (it.hasEmpty){
                        index1 = index - 1
                    }else{
                        index1 = index
                    }
                    if (TextUtils.equals(index1.toString(), detail.answers[0].answer)) {
                        it.showFocusState = true
                        applyAnswerType("1", it)
                    } else {
                        it.showFocusState = false
                        applyAnswerType("0", it)
                    }
                }
            } else {

                // Example: correct answer "1", user answer "0", options [blank, A, B]. A becomes
                // index 0 and is marked -1 with focus shown, B becomes index 1 and is marked 1,
                // and the blank becomes index -1 and gets 0.
                detail.options.forEachIndexed { index, it ->
                    it.hasFocus = false
                    var index1: Int
                    if (it.hasEmpty){
                        index1 = index - 1
                    }else{
                        index1 = index
                    }
                    when {
                        //用户选择的答案与选项相等
                        TextUtils.equals(index1.toString(), detail.user_answers[0]) -> {
                            //用户选择的
                            it.showFocusState = true
                            applyAnswerType("-1", it)
                        }
                        TextUtils.equals(index1.toString(), detail.answers[0].answer) -> {
                            it.showFocusState = false
                            applyAnswerType("1", it)
                        }
                        else -> {
                            it.showFocusState = false
                            applyAnswerType("0", it)
                        }
                    }
                }
            }
        }
    }

    // Any string other than "0", "1" or "-1" leaves answerType unchanged.
    private fun applyAnswerType(type: String, item: EvaluatedOptionsEntity) {
        when (type) {
            "0" -> {
                item.answerType = 0
            }
            "1" -> {
                item.answerType = 1
            }
            "-1" -> {
                item.answerType = -1
            }
        }
    }

    override fun showAnswerResult(result: String?) {
    }

    override fun showError(msg: String?) {
        cancelLoadingDialog()
        showToast3(msg)
    }

    // A null message falls back to a fixed network-failure text.
    private fun showToast3(msg: String?) {
        if (msg != null) {
            ToastUtil.showToast(msg)
        } else {
            ToastUtil.showToast("网络请求失败，请重试！")
        }
    }

    // Returns the first position whose item index equals questionIndex, or -1 when none does.
    private fun findItemIndex(int: Int): Int {
        items.forEachIndexed { it, item ->
            if (item.index == questionIndex) {
                return it
            }
        }
        return -1
    }

    // Matches by question id against questionList[questionIndex] and returns -1 when no item
    // carries that id.
    private fun findCurrentIndex(): Int {
        items.forEachIndexed { index , item ->
            if (item.questionId == questionList[questionIndex]) {
                return index
            }
        }
        return -1
    }

    private fun updateHolderFocus() {
        // The 100 ms delay gives notifyItemChanged and scrolling time to bind view holders. A row
        // that is not on screen has no holder, fails the type check and is skipped.
        historyRv.postDelayed({
            if (historyRv.findViewHolderForAdapterPosition(position) is PaperAdapter.PaperViewHolder) {
                (historyRv.findViewHolderForAdapterPosition(position) as PaperAdapter.PaperViewHolder).getSelectPaperView().visibility = View.VISIBLE
                (historyRv.findViewHolderForAdapterPosition(position) as PaperAdapter.PaperViewHolder).getSelectPaperView().select()
            }
            if (historyRv.findViewHolderForAdapterPosition(position+1) is PaperAdapter.PaperViewHolder) {
                (historyRv.findViewHolderForAdapterPosition(position+1) as PaperAdapter.PaperViewHolder).getSelectPaperView().visibility = View.INVISIBLE
                (historyRv.findViewHolderForAdapterPosition(position+1) as PaperAdapter.PaperViewHolder).getSelectPaperView().unselect()
            }
            if (historyRv.findViewHolderForAdapterPosition(position-1) is PaperAdapter.PaperViewHolder) {
                (historyRv.findViewHolderForAdapterPosition(position-1) as PaperAdapter.PaperViewHolder).getSelectPaperView().visibility = View.INVISIBLE
                (historyRv.findViewHolderForAdapterPosition(position-1) as PaperAdapter.PaperViewHolder).getSelectPaperView().unselect()
            }
        }, 100L)

    }

    // Example: at questionIndex 2 inside sub-questions with subIndex 0, sub mode is switched off
    // and the recursive call moves to question 1. That question opens on its last sub-question
    // through backwardFlag.
    override fun goPrevious() {
        if (questionList.isEmpty()) return
        // Stepping back is refused only at the first sub-question of the first question.
        if (questionIndex <= 0 && subIndex <= 0) {
            ToastUtil.showToast("哇哦，已经是第一题了")
            return
        } else {
            if (inSubQuestion) {
                if (subIndex < 1) {
                    inSubQuestion = false
                    goPrevious()
                }else{
                    subIndex = subIndex - 1
                    getCurrentEntity()?.let {
                        val position = findCurrentIndex()
                        items[position].data = it
                        adapter.notifyItemChanged(toReverseIndex(subIndex))
                        updateHolderFocus()
                    }
                }

            } else {
                // The flag is consumed by showDetail, either right away from the cache or later
                // when showHistoryDetail receives the requested detail.
                backwardFlag = true
                //正常的向上一个题目跳转
                questionIndex = questionIndex - 1
                if (detailCache[questionIndex] == null){
                    showQuestion()
                }else{
                    detailCache[questionIndex]?.let { it1 ->
                        currentDetail = it1
                        showDetail(it1)
                    }
                    // This is called for its side effects: it sets analysis and answer and marks
                    // the options for the cached detail.
                    getCurrentEntity()
                    historyRv.smoothScrollToPosition(toReverseIndex(subIndex))
                }
            }
        }
        refreshNavigation()
        refreshProgress()
    }

    // Example: with five questions, at questionIndex 3 on sub-question 2 of 3, sub mode ends and
    // the recursive call moves to question 4. There showDetail starts again at subIndex 0.
    override fun goNext() {
        if (questionList.isEmpty()) {
            return
        }
        // This is the end on the last question, or on its last sub-question while inside them.
        if (questionIndex >=  questionList.size-1 && (!inSubQuestion || subIndex >= subCount-1)) {
            ToastUtil.showToast("哇哦，已经是最后一题了")
            return
        } else {
            if (inSubQuestion) {
                if (subIndex < subCount-1) {

                    subIndex = subIndex + 1
                    getCurrentEntity()?.let {
                        val position = findCurrentIndex()
                        // An item for the current question id may be missing, so the update is
                        // skipped when the lookup gives -1.
                        if(position != -1){
                            items[position].data = it
                            adapter.notifyItemChanged(toReverseIndex(subIndex))
                            updateHolderFocus()
                        }
                    }
                } else {
                    inSubQuestion = false
                    //goNext subIndex重置
                    goNext()
                }
            } else {
                questionIndex = questionIndex + 1
                if (detailCache[questionIndex] == null){
                    showQuestion()
                }else{
                    detailCache[questionIndex]?.let { detail ->
                        currentDetail = detail
                        showDetail(detail)
                    }
                    // As in goPrevious, this call only refreshes analysis, answer and option marks
                    // from the cached detail.
                    getCurrentEntity()
                    historyRv.smoothScrollToPosition(toReverseIndex(subIndex))
                }
            }
        }
        refreshProgress()
        refreshNavigation()
    }

    companion object {
        /**
         * For tags other than "0", initView reads "questionIds" and "paper_id" with !!, so list
         * and paper_id must be supplied.
         */
        fun start(context: Context, tag:String, title: String?, paper_id: String?, questionNum: Int, list: ArrayList<Int>, positon: Int = 0) {
            context.startActivity(Intent(context, WrongBookHistoryActivity2::class.java).apply {
                putExtra("tag",tag)
                putExtra("title", title)
                putExtra("paper_id", paper_id)
                putExtra("question_num",questionNum)
                putExtra("position",positon)
                putIntegerArrayListExtra("questionIds",list)
            })
        }
    }
}
