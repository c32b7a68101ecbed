/*
 * Shows a six-column grid of assessment exercises under a filter bar and fetches the list through
 * ExerciseMenuPresenter, which calls back showExerciseMenu or showError. The grade comes from the
 * logged-in user at creation. Course and grade are replaced whenever the filter view reports a
 * change, and the list is fetched again on every resume. Keys the grid does not handle reach
 * onUnhandledKey. It moves focus to the filter bar, snaps to the last item or wraps between rows,
 * using the selected position that FilterVisibilityListener records.
 */
package com.dalsaria.education.ui.exercise

import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.View
import com.dalsaria.education.R
import com.dalsaria.education.TV_application
import com.dalsaria.education.common.view.leanback.common.FocusUtil
import com.dalsaria.education.common.view.leanback.googlebase.BaseGridView
import com.dalsaria.education.rxutil.show
import com.dalsaria.education.ui.base.BaseActivity
import com.dalsaria.education.ui.exercise.adapter.ExerciseListAdapter
import com.dalsaria.education.ui.exercise.exercisecompleted.ExerciseCompletedActivity
import com.dalsaria.education.ui.exercise.view.ExerciseAllFilterView
import com.dalsaria.education.ui.exercise2.activity.ToEvaluatedActivity
import com.dalsaria.education.util.ToastUtil
import com.dalsaria.education.util.screen.ScreenAdapter
import com.renvenia.provider.dal.net.http.entity.exercise.ExerciseFilterEntity
import com.renvenia.provider.dal.net.http.entity.exercise.ExerciseMenuData
import com.renvenia.provider.dal.net.http.entity.exercise.ExerciseMenuEntity
import kotlinx.android.synthetic.main.activity_exercise_assessment.*
import javax.inject.Inject

class AssessmentExerciseActivity : BaseActivity(),
        ExerciseMenuView,
        View.OnClickListener, View.OnFocusChangeListener,
        ExerciseAllFilterView.ItemClickListener,
        ExerciseAllFilterView.FocusListener, BaseGridView.KeyEventHandler {

    @Inject
    lateinit var presenter: ExerciseMenuPresenter

    private var filterGroups: List<List<ExerciseFilterEntity>>? = null
    private var menuList: ArrayList<ExerciseMenuEntity>? = null

    private var adapter: ExerciseListAdapter? = null
    private var gradeId: String = ""
    private var courseId: String = ""
    /**
     * Filled from the filter view only on the first load. While it is non-empty, showExerciseMenu
     * no longer resets the filter data, so later reloads keep the current filter entries.
     */
    private val selectedFilters = mutableMapOf<String, ExerciseFilterEntity>()
    private var questionCount: String? = ""
    /**
     * Written by FilterVisibilityListener on each selection. onUnhandledKey reads it for the up
     * and down moves.
     */
    var selectedPosition = 0
    private val columnCount = 6

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exercise_assessment)
        createViewerComponent().inject(this)
        presenter.bindTo(this)
        val userInfoEntity = TV_application.getInstance().userInfo
        // Without a logged-in user the grade stays empty for the first request.
        if (userInfoEntity != null && userInfoEntity.isLogin) {
            gradeId = userInfoEntity.grade_id
        } else {
            gradeId = ""
        }
        initFilterView()
        registerTimeReceiver()
        // Must run after registerTimeReceiver, which creates the adapter that this dereferences
        // with !!.
        initAdapterListener()
    }

    override fun onDestroy() {
        if (null != menuList) {
            menuList = null
        }
        super.onDestroy()
        System.gc()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the list is fetched again each time the screen comes back to
        // the front.
        Handler().postDelayed({ refreshTime() }, 500)
    }


    /**
     * Builds the grid: an empty menu list, an adapter with stable ids, no item animations and a
     * scaled bottom gap. It sets columnCount columns of scaled width 263 with a margin of 27, and
     * makes this activity the handler for keys the grid leaves unhandled.
     */
    private fun registerTimeReceiver() {
        menuList = ArrayList()
        adapter = ExerciseListAdapter(this)
        adapter!!.setHasStableIds(true)
        rv_exercise.run {
            itemAnimator = null
            addItemDecoration(BottomSpacingDecoration())
            adapter = this@AssessmentExerciseActivity.adapter
            setNumColumns(columnCount)
            setColumnWidth(ScreenAdapter.scaleWidth(263))
            setItemMargin(ScreenAdapter.scaleWidth(27))
            setKeyEventHandler(this@AssessmentExerciseActivity)
            setItemSelectedListener(FilterVisibilityListener(this, this@AssessmentExerciseActivity))
        }
    }


    private fun refreshTime() {
        showLoadingDialog("")
        presenter.loadExerciseMenu(courseId, gradeId)
    }

    /**
     * Does nothing unless checkLogin passes and the list is non-empty. A paper whose is_submit is
     * "1" opens the completed view; any other paper opens the evaluation screen.
     */
    private fun openExercise(i: Int) {
        if (TV_application.getInstance().checkLogin(this))
            if (menuList != null && !menuList!!.isEmpty()) {
                val menuEntity = menuList!![i]
                if ("1" == menuEntity.is_submit) {
                    ExerciseCompletedActivity.LAUNCHER.start(this, menuEntity.paper_id!!)
                } else {
                    // Skips the entry when its own question count is null.
                    if (null != menuEntity.question_count)
                        ToEvaluatedActivity.start(this, menuEntity.title!!, menuEntity.paper_id!!, menuEntity.question_count!!, menuEntity.question_ids!!)
                }
            }
    }


    private fun initAdapterListener() {
        adapter!!.setOnItemClickListener(object : ExerciseListAdapter.ListClickListener {
            override fun onItemClick(view: View?, i: Int) {
                openExercise(i)
            }
        })

    }

    private fun initFilterView() {
        rv_exercise.requestFocus()
        exerciseFilterRootView.setOnFilterFocusChangeListener(this)
        exerciseFilterRootView.setOnFilterItemClickListener(this)
    }

    // 点击统计由 InterceptClickAOP 切面织入
    override fun onClick(v: View) {
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {

    }

    override fun onMoveDown() {
        if (rv_exercise.visibility == View.VISIBLE) {
            // Focus moves down from the filter bar into the grid only when the grid is visible and
            // holds items.
            if ((adapter?.itemCount ?: 0) > 0) {
                rv_exercise.requestFocus()
            }
        }
    }

    /**
     * Unlike the down move, this has no visibility or item-count check.
     */
    override fun onMoveLeft() {
        rv_exercise.requestFocus()
    }

    override fun showError() {
        cancelLoadingDialog()
        ToastUtil.showToast("网络请求失败，请稍后重试!")
    }

    override fun showExerciseMenu(exerciseMenuData: ExerciseMenuData) {
        cancelLoadingDialog()
        filterGroups = exerciseMenuData.filter
        if (selectedFilters.isEmpty()) {
            exerciseFilterRootView.setData(exerciseMenuData.filter!!)
            selectedFilters.putAll(exerciseFilterRootView.getFilterMap())
        }
        exerciseFilterRootView.show()
        menuList = exerciseMenuData.list
        // After the loop, questionCount holds the last entry's count; it is left unchanged when
        // the list is empty.
        for (exercise: ExerciseMenuEntity in exerciseMenuData.list!!) {
            questionCount = exercise.question_count
        }
        adapter!!.setData(menuList!!)
        // An empty list swaps the grid for the no-data view.
        if (menuList!!.size == 0) {
            exerciseNoDataView.visibility = View.VISIBLE
            rv_exercise.visibility = View.GONE
        } else {
            exerciseNoDataView.visibility = View.GONE
            rv_exercise.visibility = View.VISIBLE
        }
        adapter!!.notifyDataSetChanged()
    }

    override fun onFilterChanged(map: Map<String, ExerciseFilterEntity>) {
        // Missing keys leave "0" in gradeId and courseId for later refreshTime calls, while this
        // immediate request sends empty strings. Arguments go course first, then grade, matching
        // refreshTime.
        gradeId = map["grade_id"]?.id ?: "0"
        courseId = map["course_id"]?.id ?: "0"
        presenter.loadExerciseMenu(map["course_id"]?.id ?: "", map["grade_id"]?.id ?: "")
    }

    /**
     * 重写的上下左右的监听
     */
    override fun onUnhandledKey(keyEvent: KeyEvent): Boolean {
        if (keyEvent.action == KeyEvent.ACTION_DOWN) {
            when (keyEvent.keyCode) {
                KeyEvent.KEYCODE_DPAD_UP -> {
                    // Positions 0 to 5 are the first row, so up moves focus into the filter bar's
                    // last row.
                    if (selectedPosition in 0..5) {
                        exerciseFilterRootView.focusLastRow()
                        return true
                    }
                }
                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    val itemCount = adapter?.itemCount ?: 0
                    val mod = itemCount % 6
                    // With 14 items, mod is 2. Positions 8 to 11 pass both tests, because nothing
                    // sits directly below them, so down jumps to the last item, 13. Positions 6
                    // and 7 fail the second test and move down normally to 12 and 13.
                    if (selectedPosition > itemCount - 7 && selectedPosition + mod < itemCount) {
                        rv_exercise.selectedPosition = itemCount - 1
                        return true
                    }
                }
                KeyEvent.KEYCODE_DPAD_LEFT -> {
                    // Left from a row's first column, other than item 0, wraps to the end of the
                    // previous row, for example from 12 to 11.
                    if (rv_exercise.selectedPosition != 0 && rv_exercise.selectedPosition % columnCount == 0) {
                        rv_exercise.selectedPosition = rv_exercise.selectedPosition - 1
                        return true
                    }
                }
                KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    // On the last item, right is passed to FocusUtil.onHorizontalEdge and the key
                    // is consumed.
                    if (rv_exercise.selectedPosition >= rv_exercise.adapter!!.itemCount - 1) {
                        FocusUtil.onHorizontalEdge(rv_exercise.findFocus())
                        return true
                    }
                    // Right from a row's last column wraps to the next row's first item, for
                    // example from 5 to 6. The key is consumed in either case.
                    if (rv_exercise.selectedPosition % columnCount == columnCount - 1) {
                        if (rv_exercise.selectedPosition < rv_exercise.adapter!!.itemCount - 1) {
                            rv_exercise.selectedPosition = rv_exercise.selectedPosition + 1
                        }
                        return true
                    }
                }
                else -> {
                    return false
                }
            }
        }
        // Arrow keys that match no special case end up here, so the grid moves focus normally.
        return false
    }


}
