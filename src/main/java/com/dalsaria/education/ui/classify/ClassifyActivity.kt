/*
 * Runs the category browsing screen: a grade menu that slides in and out, a category menu for the
 * chosen grade, an optional filter panel and a paged result grid. onCreate resolves userId and
 * gradeId, builds the lists in initViews and requests the menu; showMenu picks the grade matching
 * gradeId and the entry matching classifyId and fills the lists. Choosing a category resets paging
 * and posts loadMoreWhat, which ClassifyHandler turns into fetchResults, while filter changes call
 * fetchResults directly. pageNum, loadingMore and lastPage are shared by the paging triggers and
 * the showResult and showResultError callbacks. isNavEnabled blocks nav input while a slide
 * animation runs.
 */
package com.dalsaria.education.ui.classify

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View

import com.dalsaria.education.R
import com.dalsaria.education.TV_application
import com.dalsaria.education.common.view.baseView.EduVerticalGridView
import com.dalsaria.education.common.view.baseView.NewNoDataView
import com.dalsaria.education.common.view.leanback.common.DalsariaRecyclerView
import com.dalsaria.education.datasource.RequestRepository
import com.dalsaria.education.ui.base.BaseActivity
import com.dalsaria.education.ui.base.adapter.BaseListAdapter
import com.dalsaria.education.ui.base.adapter.AdapterWrapper
import com.dalsaria.education.ui.classify.adapter.ClassifyMenuFilterViewHolder
import com.dalsaria.education.ui.classify.view.ClassifyAllFilterView
import com.dalsaria.education.util.DisplayUtil as ResUtil
import com.dalsaria.education.util.screen.ScreenAdapter
import com.dalsaria.gonzalez.layout.GonRelativeLayout
import com.dalsaria.statistics.config.ScrollExposureListener
import com.dalsaria.statistics.config.StatisticsConfig
import com.renvenia.provider.dal.net.http.entity.classify.ClassifyFilterEntity
import com.renvenia.provider.dal.net.http.entity.classify.ClassifyMenuData
import com.renvenia.provider.dal.net.http.entity.classify.ClassifyMenuEntity
import com.renvenia.provider.dal.net.http.entity.classify.ClassifyMenuItemType
import com.renvenia.provider.dal.net.http.entity.classify.ClassifyResultEntity
import com.renvenia.provider.dal.net.http.entity.classify.ClassifyResultItemType
import com.renvenia.provider.dal.net.http.entity.login.UserInfoEntity
import com.renvenia.provider.dal.net.http.response.classify.ClassifyResultData
import com.renvenia.provider.dal.prefs.SpUtil
import com.tendcloud.dot.DotOnclickListener
import kotlinx.android.synthetic.main.activity_classify.*

import java.lang.ref.WeakReference
import javax.inject.Inject
import android.graphics.Rect
import android.view.ViewGroup
import com.dalsaria.education.common.view.leanback.googlebase.ItemSelectedListener
import com.dalsaria.education.rxutil.hide
import com.dalsaria.education.rxutil.show
import com.dalsaria.education.ui.classify.adapter.ClassifyMenuDataViewHolder
import com.dalsaria.education.ui.classify.adapter.ClassifyMenuEntityViewHolder
import com.dalsaria.education.ui.classify.adapter.ClassifyResultHolder
import com.dalsaria.education.ui.classify.adapter.ClassifyResultViewHolder
import com.wangjie.seizerecyclerview.BaseViewHolder
import com.wangjie.seizerecyclerview.function.Func
import com.wangjie.seizerecyclerview.multitype.SeizeItemFactory

/**
 * 分类筛选主页面
 */
class ClassifyActivity : BaseActivity(), ClassifyView, ClassifyAllFilterView.FilterFocusListener,
        ClassifyAllFilterView.FilterChangeListener {

    /**
     * The item factories read these adapters when creating holders, so the adapters are assigned
     * in initViews before any list lays out.
     */
    internal var gradeMenuAdapter: BaseListAdapter<ClassifyMenuData>? = null
    internal var menuAdapter: BaseListAdapter<ClassifyMenuEntity>? = null
    internal var resultAdapter: BaseListAdapter<ClassifyResultEntity>? = null
    /**
     * Index of the category entry flagged isSelect; fetchResults takes the request code from this
     * entry's id.
     */
    internal var selectedMenuIndex = 0
    private var handler: ClassifyHandler? = null
    /**
     * One-based results page. It is reset to 1 on a category or filter change, raised before a
     * next-page fetch, and lowered again by showResultError.
     */
    internal var pageNum = 1
    /**
     * Set while a next-page request is running; showResult uses it to decide between appending and
     * replacing the list.
     */
    internal var loadingMore = false
    internal var lastPage = false
    /**
     * Grid width in items, set by applyResultLayout to 5 or 3; key handling uses it to find the
     * first row, the left column and the row of the last item.
     */
    private var columnCount = 5
    /**
     * False while a slide animation of the grade menu runs, so the arrow, the keys and swipes
     * cannot start another one.
     */
    var isNavEnabled = true
        private set
    // true while the grade menu is slid out of view
    private var navCollapsed = true
    private val animDuration = 300
    /**
     * Width of the grade menu in design units; it is scaled with ScreenAdapter before being used
     * as a translation.
     */
    private val navWidth = 240
    /**
     * Message code for the delayed fetch that follows a category selection.
     */
    val loadMoreWhat = 101
    var selectedGrade: ClassifyMenuData? = null
    var selectedMenu: ClassifyMenuEntity? = null
    /**
     * Raw x of the last ACTION_DOWN, used to measure swipe distance on ACTION_UP.
     */
    private var touchDownX = 0
    private var exposureTracker: ScrollExposureListener? = null

    @Inject
    lateinit var presenter: ClassifyPresenterImpl

    private var classifyId = ""
    internal var gradeId = ""
    private var userId = ""
    /**
     * Filters sent with every results request. Entries from the filter panel are merged in, and
     * all are cleared when a category without filters is selected.
     */
    val filterMap: MutableMap<String, ClassifyFilterEntity> = mutableMapOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_classify)
        RequestRepository.requestSingle("click_button_all")
        createViewerComponent().inject(this)
        presenter.bindTo(this)
        // An empty grade falls back to the logged-in user's grade, or to the stored global grade
        // for guests.
        gradeId = intent.getStringExtra("gradeId") ?: ""
        classifyId = intent.getStringExtra("classifyId") ?: ""
        val userInfo: UserInfoEntity? = TV_application.getInstance().getUserInfo()
        if (userInfo?.isLogin() == true) {
            userId = userInfo.userid.toLong().toString()
            if (gradeId.isEmpty()) {
                gradeId = userInfo.grade_id
            }
        } else {
            if (gradeId.isEmpty()) {
                gradeId = SpUtil.getString(SpUtil.SpKey.SP_KEY_GLOBAL_GRADE_ID, "")
            }
        }
        // Created before initViews, because the category selection listener registered there posts
        // to it.
        handler = ClassifyHandler(this)
        initViews()
        loadGrades()
    }

    override fun onDestroy() {
        super.onDestroy()
        handler?.removeCallbacksAndMessages(null)
        exposureTracker?.cancelExposure()
    }

    /**
     * Holds the activity weakly, so a delayed fetch for a destroyed screen is ignored.
     */
    class ClassifyHandler(activity: ClassifyActivity) : Handler() {
        private val activityRef = WeakReference(activity)
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val current = activityRef.get()
            if (msg.what == current?.loadMoreWhat) {
                current?.fetchResults()
            }
        }
    }

    override fun getDesignWidth(): Int = 2160

    /**
     * Builds a new tracker over classifyResultRv on each call; the activity builds one and keeps
     * it in exposureTracker, so the one released in onDestroy is the one tracked.
     */
    private fun createExposureTracker(): ScrollExposureListener {
        val rv = findViewById<DalsariaRecyclerView>(R.id.classifyResultRv)!!
        return ScrollExposureListener(rv, object : ScrollExposureListener.OnExposureListener {
            // Sends one "dbjy_sec_nav" event with a "show" bean per exposed position, indexing the
            // current result list directly; nothing is sent for an empty position list or an empty
            // result list.
            override fun onExposed(exposedPositions: List<Int>) {
                if (exposedPositions.isEmpty()) return
                val list = resultAdapter!!.getList()
                if (list.isNullOrEmpty()) return
                exposedPositions.map { item ->
                    ClassifyResultHolder.buildClassifyStats(list[item], item, this@ClassifyActivity)
                            .apply { action = "show" }
                }.toTypedArray().let { StatisticsConfig.sendData("dbjy_sec_nav", *it) }
            }
        })
    }

    /**
     * The reply arrives in showMenu or showMenuError, and both close the loading dialog.
     */
    private fun loadGrades() {
        showLoadingDialog("")
        presenter.loadMenu(userId, gradeId)
    }

    private fun initViews() {
        findViewById<ClassifyAllFilterView>(R.id.classifyFilterRootView)!!.apply {
            setOnFilterFocusChangeListener(this@ClassifyActivity)
            setOnFilterItemClickListener(this@ClassifyActivity)
        }
        // The arrow toggles the grade menu only when no slide animation is running.
        arrow.setOnClickListener(DotOnclickListener.getDotOnclickListener(View.OnClickListener {
            if (isNavEnabled) {
                if (navCollapsed) expandNav() else collapseNav()
            }
        }))
        findViewById<EduVerticalGridView>(R.id.classifyGradeMenuRv)!!.apply {
            gradeMenuAdapter = BaseListAdapter<ClassifyMenuData>().apply {
                // Every grade entry maps to the single registered code.
                setItemTypeGetter { -214340 }
                register(-214340, ClassifyMenuAdapterFactory(delegateContext, this@ClassifyActivity))
            }
            adapter = AdapterWrapper.wrap(gradeMenuAdapter!!).also { gradeMenuAdapter?.attachRecyclerView(this) }
            // Grade changes are handled by ClassifyMenuScrollListener.
            addOnItemSelectedListener(ClassifyMenuScrollListener(this, this@ClassifyActivity))
        }
        findViewById<EduVerticalGridView>(R.id.classifyMenuRv)!!.apply {
            menuAdapter = BaseListAdapter<ClassifyMenuEntity>().apply {
                // The entry id decides the row type: the FILTER code is built by
                // ClassifyResultAdapterFactory (a filter row holder) and the COMMON code by
                // ClassifyItemAdapterFactory.
                setItemTypeGetter { ClassifyMenuItemType.parseMenuItemType(it.id).code }
                register(ClassifyMenuItemType.FILTER.code, ClassifyResultAdapterFactory(delegateContext, this@ClassifyActivity))
                register(ClassifyMenuItemType.COMMON.code, ClassifyItemAdapterFactory(delegateContext, this@ClassifyActivity))
            }
            adapter = AdapterWrapper.wrap(menuAdapter!!).also { menuAdapter?.attachRecyclerView(this) }
            addOnItemSelectedListener(object : ItemSelectedListener {
                override fun onItemSelected(parent: RecyclerView?, itemView: RecyclerView.ViewHolder?, position: Int, subposition: Int) {
                    // Negative positions mean no real item, so they are ignored.
                    if (position < 0) return
                    // Drops a pending fetch so that rapid moves only load the entry where the
                    // selection rests for 250 ms.
                    this@ClassifyActivity.handler?.removeCallbacksAndMessages(null)
                    if (selectedMenuIndex >= 0) {
                        menuAdapter?.getItem(selectedMenuIndex)?.isSelect = false
                    }
                    selectedMenu = menuAdapter?.getItem(position)
                    selectedMenu?.isSelect = true
                    selectedMenuIndex = position
                    // A filter-type row merges the panel's current choices into filterMap and
                    // shows the panel; any other row clears filterMap and hides the panel.
                    if (itemView is ClassifyMenuFilterViewHolder) {
                        filterMap.putAll(classifyFilterRootView.filterMap)
                        classifyFilterRootView.show()
                    } else {
                        filterMap.clear()
                        classifyFilterRootView.hide()
                    }
                    // The old results stay hidden and paging restarts until showResult handles
                    // page 1.
                    classifyResultRv.scrollToPosition(0)
                    classifyResultRv.hide()
                    pageNum = 1
                    loadingMore = false
                    this@ClassifyActivity.handler?.sendEmptyMessageDelayed(loadMoreWhat, 250)
                }
            })
        }
        findViewById<DalsariaRecyclerView>(R.id.classifyResultRv)!!.apply {
            // Touch mode spaces items with ClassifyItemDecoration; otherwise bottom padding leaves
            // room under the last row.
            val p = ResUtil.isInTouchMode()
            if (p) addItemDecoration(ClassifyItemDecoration())
            else setPadding(paddingLeft, paddingTop, paddingRight, ScreenAdapter.scaleHeight(50))
            resultAdapter = BaseListAdapter<ClassifyResultEntity>().apply {
                // Each result's type string picks its holder, so every entity must carry a
                // non-null type.
                setItemTypeGetter { ClassifyResultItemType.parseResultItemType(it.type!!).code }
                register(ClassifyResultItemType.VIDEO_VERTICAL.code, ClassifyFilterAdapterFactory(delegateContext, this@ClassifyActivity))
                register(ClassifyResultItemType.PIC_HORIZONTAL.code, ClassifyFilterItemFactory(delegateContext, this@ClassifyActivity))
            }
            adapter = AdapterWrapper.wrap(resultAdapter!!).also { resultAdapter?.attachRecyclerView(this) }
            addOnItemSelectedListener(ClassifyFilterScrollListener(this, this@ClassifyActivity))
            // in touch mode the next page is loaded once the list is scrolled down to its end
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                var scrollingDown = false
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (!ResUtil.isInTouchMode()) return
                    if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                            recyclerView.layoutManager is LinearLayoutManager) {
                        val layout = recyclerView.layoutManager as LinearLayoutManager
                        val pos = layout.findLastCompletelyVisibleItemPosition()
                        // A page is fetched only when the list rests with its final item fully
                        // visible, the last scroll went down, more pages exist and no fetch is
                        // running.
                        if (pos == layout.itemCount - 1 && scrollingDown && !lastPage && !loadingMore) {
                            loadingMore = !loadingMore
                            pageNum += 1
                            fetchResults()
                        }
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    scrollingDown = dy > 0
                }
            })
        }
        // Puts the grade menu off screen without animation; navCollapsed is already true, which
        // matches this.
        animateNavCollapse(0)
    }

    /**
     * Requests the current page for the selected category with the current filters; nothing
     * happens before menuAdapter exists. The empty view is hidden first, and the reply comes back
     * through showResult or showResultError.
     */
    internal fun fetchResults() {
        val m = menuAdapter ?: return
        findViewById<NewNoDataView>(R.id.classifyNoDataView)!!.hide()
        val code = m.getList()[selectedMenuIndex].id
        showLoadingDialog("")
        presenter.loadResults(userId, gradeId, code, pageNum, filterMap)
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // Only key-down events are changed; returning true consumes the key.
        if (event == null || event.action != KeyEvent.ACTION_DOWN) return super.dispatchKeyEvent(event)
        when (event.keyCode) {
            KeyEvent.KEYCODE_BACK -> if (findViewById<DalsariaRecyclerView>(R.id.classifyResultRv)!!.hasFocus()
                    && findViewById<DalsariaRecyclerView>(R.id.classifyResultRv)!!.selectedPosition > 0) {
                findViewById<DalsariaRecyclerView>(R.id.classifyResultRv)!!.setSelectedPosition(0)
                return true
            }
            // RIGHT from the grade menu moves focus to the categories and slides the grade menu
            // away. The key is consumed even while an animation blocks the move.
            KeyEvent.KEYCODE_DPAD_RIGHT -> if (findViewById<EduVerticalGridView>(R.id.classifyGradeMenuRv)!!.hasFocus()) {
                if (isNavEnabled) {
                    findViewById<EduVerticalGridView>(R.id.classifyMenuRv)!!.requestFocus()
                    collapseNav()
                }
                return true
            } else if (findViewById<EduVerticalGridView>(R.id.classifyMenuRv)!!.hasFocus()) {
                // RIGHT from the categories goes to the results when they are shown and non-empty,
                // otherwise to the filter panel's last row if it is visible; the key is always
                // consumed.
                if (findViewById<DalsariaRecyclerView>(R.id.classifyResultRv)!!.visibility == View.VISIBLE
                        && resultAdapter?.getItemCount() ?: 0 > 0) {
                    findViewById<DalsariaRecyclerView>(R.id.classifyResultRv)!!.requestFocus()
                    return true
                } else if (findViewById<ClassifyAllFilterView>(R.id.classifyFilterRootView)!!.visibility
                        == View.VISIBLE) {
                    findViewById<ClassifyAllFilterView>(R.id.classifyFilterRootView)!!.focusLastRow()
                }
                return true
            }
            // LEFT from the categories reopens the grade menu. From the results, it only leaves
            // the grid from the first column, for example positions 0, 5 and 10 when columnCount
            // is 5.
            KeyEvent.KEYCODE_DPAD_LEFT -> if (findViewById<EduVerticalGridView>(R.id.classifyMenuRv)!!.hasFocus()) {
                if (isNavEnabled) {
                    findViewById<EduVerticalGridView>(R.id.classifyGradeMenuRv)!!.requestFocus()
                    expandNav()
                }
                return true
            } else if (findViewById<DalsariaRecyclerView>(R.id.classifyResultRv)!!.hasFocus()
                    && findViewById<DalsariaRecyclerView>(R.id.classifyResultRv)!!.selectedPosition % columnCount == 0) {
                findViewById<EduVerticalGridView>(R.id.classifyMenuRv)!!.requestFocus()
                return true
            }
            // UP from the first row goes to the filter panel when it is visible; otherwise the key
            // is consumed so focus stays in the grid.
            KeyEvent.KEYCODE_DPAD_UP -> if (findViewById<DalsariaRecyclerView>(R.id.classifyResultRv)!!.hasFocus()) {
                if (findViewById<DalsariaRecyclerView>(R.id.classifyResultRv)!!.selectedPosition < columnCount) {
                    if (findViewById<ClassifyAllFilterView>(R.id.classifyFilterRootView)!!.visibility
                            == View.VISIBLE) {
                        findViewById<ClassifyAllFilterView>(R.id.classifyFilterRootView)!!.focusLastRow()
                    }
                    return true
                }
            }
            KeyEvent.KEYCODE_DPAD_DOWN -> if (findViewById<DalsariaRecyclerView>(R.id.classifyResultRv)!!.hasFocus()) {
                val currentPos = findViewById<DalsariaRecyclerView>(R.id.classifyResultRv)!!.selectedPosition
                val last = findViewById<DalsariaRecyclerView>(R.id.classifyResultRv)!!.adapter!!.itemCount - 1
                // the row below is only partly filled: jump to its last item
                if (last >= 0 && currentPos / columnCount != last / columnCount
                        && currentPos + columnCount > last) {
                    findViewById<DalsariaRecyclerView>(R.id.classifyResultRv)!!.setSelectedPosition(last)
                    return true
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * A release more than 150 raw pixels right of the press opens a closed grade menu, and more
     * than 150 to the left closes an open one. Such swipes are consumed; any other touch is passed
     * on.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev == null) return super.dispatchTouchEvent(ev)
        val rawX = ev.rawX.toInt()
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> touchDownX = rawX
            MotionEvent.ACTION_UP -> {
                // horizontal swipes slide the grade menu in and out
                val dx = rawX - touchDownX
                if (dx > 150) {
                    if (isNavEnabled && navCollapsed) {
                        expandNav()
                        return true
                    }
                } else if (dx < -150) {
                    if (isNavEnabled && !navCollapsed) {
                        collapseNav()
                        return true
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    fun collapseNav() {
        animateNavCollapse(animDuration)
    }

    fun expandNav() {
        animateNavExpand(animDuration)
    }

    fun animateNavCollapse(duration: Int) {
        val root = findViewById<GonRelativeLayout>(R.id.classifyRootView)!! ?: return
        if (!isNavEnabled) return
        // The translation ends at minus the scaled navWidth, and the vertical animator stays at 0,
        // so the root only moves sideways.
        val tx = ObjectAnimator.ofFloat(root, "translationX", 0f,
                -(0 * navWidth) - ScreenAdapter.scaleWidth(navWidth).toFloat())
        val ty = ObjectAnimator.ofFloat(root, "translationY", 0f, 0f)
        val animSet = AnimatorSet().apply {
            playTogether(tx, ty)
            this.duration = duration.toLong()
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    // Disabling input for the whole run makes any further collapse or expand
                    // request return early until onAnimationEnd.
                    isNavEnabled = false
                    super.onAnimationStart(animation)
                }

                override fun onAnimationEnd(animation: Animator) {
                    isNavEnabled = true
                    // The arrow appears once the grade menu is hidden, so it can be tapped to
                    // bring the menu back.
                    arrow.show()
                    super.onAnimationEnd(animation)
                }
            })
        }
        animSet.start()
        // The state flips when the animation starts, not when it ends.
        navCollapsed = true
    }

    fun animateNavExpand(duration: Int) {
        val root = findViewById<GonRelativeLayout>(R.id.classifyRootView)!! ?: return
        if (!isNavEnabled) return
        // Mirrors animateNavCollapse, moving from minus the scaled navWidth back to 0 and hiding
        // the arrow at the end.
        val tx = ObjectAnimator.ofFloat(root, "translationX", -ScreenAdapter.scaleWidth(navWidth).toFloat(), 0f)
        val ty = ObjectAnimator.ofFloat(root, "translationY", 0f, 0f)
        val animSet = AnimatorSet().apply {
            playTogether(tx, ty)
            this.duration = duration.toLong()
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    isNavEnabled = false
                    super.onAnimationStart(animation)
                }

                override fun onAnimationEnd(animation: Animator) {
                    isNavEnabled = true
                    arrow.hide()
                    super.onAnimationEnd(animation)
                }
            })
        }
        animSet.start()
        navCollapsed = false
    }

    /**
     * A failed later page lowers pageNum so the same page is asked for again; a failed first page
     * shows the empty view instead.
     */
    override fun showResultError() {
        cancelLoadingDialog()
        if (pageNum > 1) pageNum -= 1
        else findViewById<NewNoDataView>(R.id.classifyNoDataView)!!.show()
        loadingMore = false
        lastPage = false
    }

    override fun showMenu(datas: List<ClassifyMenuData>) {
        cancelLoadingDialog()
        val size = datas.size
        // Falls back to the first grade when no grade matches gradeId; selectedGrade and gradeId
        // then follow that grade. An empty list would fail at datas[index1] below.
        var index1 = 0
        for (i in 0 until size) {
            if (datas[i].grade_id == gradeId) {
                index1 = i
                selectedGrade = datas[i]
                break
            }
        }
        if (size > 0 && datas[index1].grade_id != gradeId) {
            selectedGrade = datas[index1]
            gradeId = datas[index1].grade_id ?: gradeId
        }
        gradeMenuAdapter?.setList(datas)
        gradeMenuAdapter?.notifyDataSetChanged()
        findViewById<EduVerticalGridView>(R.id.classifyGradeMenuRv)!!.apply {
            setSelectedPosition(index1)
            scrollToPosition(index1)
        }
        // A grade without categories stops here, leaving the category menu and the filter panel
        // unchanged.
        val l = datas[index1].list ?: return
        if (l.isNullOrEmpty()) return
        var index2 = 0
        // Selects the category whose id equals classifyId, or the first one when none matches or
        // classifyId is empty.
        if (classifyId.isNotEmpty()) {
            val l2 = datas[index1].list?.size ?: 0
            for (i in 0 until l2) {
                if (datas[index1].list!![i].id == classifyId) {
                    index2 = i
                    break
                }
            }
        }
        menuAdapter?.setList(datas[index1].list)
        menuAdapter?.notifyDataSetChanged()
        findViewById<EduVerticalGridView>(R.id.classifyMenuRv)!!.apply {
            setSelectedPosition(index2)
            scrollToPosition(index2)
            requestFocus()
        }
        // The filter panel is only updated when the grade has filters, and it is shown only when
        // the selected category is of FILTER type.
        val fl = datas[index1].filter ?: return
        if (fl.isNullOrEmpty()) return
        findViewById<ClassifyAllFilterView>(R.id.classifyFilterRootView)!!
                .setData(datas[index1].filter)
        if (ClassifyMenuItemType.parseMenuItemType(datas[index1].list!![index2].id)
                == ClassifyMenuItemType.FILTER) {
            findViewById<ClassifyAllFilterView>(R.id.classifyFilterRootView)!!.show()
        } else {
            findViewById<ClassifyAllFilterView>(R.id.classifyFilterRootView)!!.hide()
        }
    }

    override fun showResult(data: ClassifyResultData) {
        cancelLoadingDialog()
        findViewById<DalsariaRecyclerView>(R.id.classifyResultRv)!!.show()
        // For example, pageNum 2 with totalPage "2" sets lastPage to true; totalPage must be
        // present.
        lastPage = pageNum >= data.totalPage!!.toInt()
        // loadingMore marks an appended page. It is cleared here, so the next trigger can fire.
        if (loadingMore) {
            loadingMore = !loadingMore
            resultAdapter?.addList(data.resultList)
            resultAdapter?.notifyDataSetChanged()
        } else {
            if (data.resultList.isNullOrEmpty()) {
                findViewById<DalsariaRecyclerView>(R.id.classifyResultRv)!!.hide()
                findViewById<NewNoDataView>(R.id.classifyNoDataView)!!.show()
            } else {
                // The grid layout is rebuilt only for a first page that has results; a missing
                // type falls back to "1".
                applyResultLayout(data.type ?: "1")
                resultAdapter?.setList(data.resultList)
                resultAdapter?.notifyDataSetChanged()
            }
        }
        (exposureTracker ?: createExposureTracker().also { exposureTracker = it }).scheduleExposure()
    }

    /**
     * putAll keeps earlier keys the new map does not contain. Paging is reset and the fetch runs
     * at once, without the 250 ms delay used for category changes.
     */
    override fun onFilterChanged(filterMap: Map<String, ClassifyFilterEntity>) {
        this.filterMap.putAll(filterMap)
        pageNum = 1
        loadingMore = false
        lastPage = false
        findViewById<DalsariaRecyclerView>(R.id.classifyResultRv)!!.scrollToPosition(0)
        findViewById<DalsariaRecyclerView>(R.id.classifyResultRv)!!.hide()
        fetchResults()
    }

    /**
     * Called by the filter panel when focus leaves its bottom edge; focus moves only into a
     * visible, non-empty result grid.
     */
    override fun onBottomEdge() {
        if (findViewById<DalsariaRecyclerView>(R.id.classifyResultRv)!!.visibility == View.VISIBLE
                && resultAdapter?.getItemCount() ?: 0 > 0) {
            findViewById<DalsariaRecyclerView>(R.id.classifyResultRv)!!.requestFocus()
        }
    }

    /**
     * Called by the filter panel when focus leaves its left edge; focus returns to the category
     * menu.
     */
    override fun onLeftEdge() {
        findViewById<EduVerticalGridView>(R.id.classifyMenuRv)!!.requestFocus()
    }

    override fun showMenuError() {
        cancelLoadingDialog()
    }

    /**
     * Sets margins, then the column count, column width and padding for the parsed type: 5 columns
     * 240 wide for VIDEO_VERTICAL and 3 columns 414 wide for PIC_HORIZONTAL. columnCount must
     * change together with the grid, because key handling reads it.
     */
    private fun applyResultLayout(type: String) {
        findViewById<DalsariaRecyclerView>(R.id.classifyResultRv)!!.setHorizontalMargin(ScreenAdapter.scaleWidth(50))
        findViewById<DalsariaRecyclerView>(R.id.classifyResultRv)!!.setVerticalMargin(ScreenAdapter.scaleHeight(45))
        when (ClassifyResultItemType.parseResultItemType(type)) {
            ClassifyResultItemType.VIDEO_VERTICAL -> {
                columnCount = 5
                findViewById<DalsariaRecyclerView>(R.id.classifyResultRv)!!.initGridLayout(this, columnCount)
                findViewById<DalsariaRecyclerView>(R.id.classifyResultRv)!!.setNumColumns(columnCount)
                findViewById<DalsariaRecyclerView>(R.id.classifyResultRv)!!.setColumnWidth(ScreenAdapter.scaleWidth(240))
                findViewById<DalsariaRecyclerView>(R.id.classifyResultRv)!!
                        .setPadding(ScreenAdapter.scaleWidth(80), ScreenAdapter.scaleHeight(45), ScreenAdapter.scaleWidth(80), ScreenAdapter.scaleHeight(50))
            }
            ClassifyResultItemType.PIC_HORIZONTAL -> {
                columnCount = 3
                findViewById<DalsariaRecyclerView>(R.id.classifyResultRv)!!.initGridLayout(this, columnCount)
                findViewById<DalsariaRecyclerView>(R.id.classifyResultRv)!!.setNumColumns(columnCount)
                findViewById<DalsariaRecyclerView>(R.id.classifyResultRv)!!.setColumnWidth(ScreenAdapter.scaleWidth(414))
                findViewById<DalsariaRecyclerView>(R.id.classifyResultRv)!!
                        .setPadding(ScreenAdapter.scaleWidth(109), ScreenAdapter.scaleHeight(120), ScreenAdapter.scaleWidth(109), ScreenAdapter.scaleHeight(50))
            }
        }
    }

    companion object {
        /**
         * The two extras are read back in onCreate, where an empty gradeId falls back to the
         * user's grade.
         */
        fun launch(context: Context, gradeId: String, classifyId: String) {
            Intent(context, ClassifyActivity::class.java).apply {
                putExtra("gradeId", gradeId)
                putExtra("classifyId", classifyId)
                context.startActivity(this)
            }
        }
    }


    /**
     * Builds the filter-type category row around menuAdapter and throws if that adapter is not set
     * yet.
     */
    private class ClassifyResultAdapterFactory(context: Context, private val activity: ClassifyActivity) : SeizeItemFactory(context) {
        override fun createViewHolder(parent: ViewGroup): BaseViewHolder = activity.menuAdapter?.let { ClassifyMenuFilterViewHolder(parent, it) } ?: throw NullPointerException()

    }

    /**
     * 分类菜单
     */
    private class ClassifyMenuAdapterFactory(context: Context, private val activity: ClassifyActivity) : SeizeItemFactory(context) {
        /**
         * Builds grade rows around gradeMenuAdapter and throws if that adapter is not set yet.
         */
        override fun createViewHolder(parent: ViewGroup): BaseViewHolder = activity.gradeMenuAdapter?.let { ClassifyMenuDataViewHolder(parent, it) } ?: throw NullPointerException()

    }

    private class ClassifyItemAdapterFactory(context: Context, private val activity: ClassifyActivity) : SeizeItemFactory(context) {
        /**
         * Builds the common category row around menuAdapter.
         */
        override fun createViewHolder(parent: ViewGroup): BaseViewHolder = activity.menuAdapter?.let { ClassifyMenuEntityViewHolder(parent, it) } ?: throw NullPointerException()
    }

    /**
     * Handles grade selection while the grade menu has focus. It unflags the old category, sets
     * selectedGrade and gradeId, flags the grade's first category and loads the grade's list into
     * the category menu. The filter panel is filled and shown only when that first category is of
     * FILTER type; results are not requested here.
     */
    private class ClassifyMenuScrollListener(private val menuRv: EduVerticalGridView, private val activity: ClassifyActivity) : ItemSelectedListener {
        override fun onItemSelected(parent: RecyclerView?, child: RecyclerView.ViewHolder?, position: Int, subposition: Int) {
            if (menuRv.hasFocus() && position >= 0) {
                if (activity.selectedMenuIndex >= 0) {
                    activity.menuAdapter?.getItemSafe(activity.selectedMenuIndex)?.isSelect = false // 反选
                }
                activity.selectedGrade = (activity.gradeMenuAdapter ?: throw NullPointerException()).getItemSafe(position)
                activity.selectedGrade?.let {
                    // A selected grade must carry a grade_id, because later requests send gradeId.
                    activity.gradeId = it.grade_id!!
                }
                activity.selectedGrade?.list?.takeIf { it.isNotEmpty() }?.let {
                    it[0].isSelect = true
                    activity.menuAdapter?.setList(activity.selectedGrade?.list ?: throw NullPointerException())
                    activity.menuAdapter?.notifyDataSetChanged()
                    activity.findViewById<EduVerticalGridView>(R.id.classifyMenuRv)!!.scrollToPosition(0)
                    if (ClassifyMenuItemType.parseMenuItemType(activity.selectedGrade?.list?.get(0)?.id ?: throw NullPointerException()) == ClassifyMenuItemType.FILTER) {
                        activity.selectedGrade?.filter?.let { filter ->
                            if (filter.isNotEmpty()) {
                                activity.findViewById<ClassifyAllFilterView>(R.id.classifyFilterRootView)!!.setData(activity.selectedGrade?.filter)
                                activity.findViewById<ClassifyAllFilterView>(R.id.classifyFilterRootView)!!.show()
                            }
                        }
                    }
                }
            }
        }
    }

    private class ClassifyFilterScrollListener(private val resultRv: DalsariaRecyclerView, private val activity: ClassifyActivity) : ItemSelectedListener {
        override fun onItemSelected(parent: RecyclerView?, child: RecyclerView.ViewHolder?, position: Int, subposition: Int) {
            // Runs only while the results grid has focus. The filter panel stays visible only
            // while a FILTER-type category is selected and the selection is among positions 0..4.
            if (resultRv.hasFocus()) {
                if (activity.menuAdapter?.getItemViewType(activity.selectedMenuIndex) == ClassifyMenuItemType.FILTER.code && position in 0..4) {
                    activity.findViewById<ClassifyAllFilterView>(R.id.classifyFilterRootView)!!.show()
                } else {
                    activity.findViewById<ClassifyAllFilterView>(R.id.classifyFilterRootView)!!.hide()
                }

                // Selection within 10 items of the end fetches the next page; for example, with 30
                // items, position 20 triggers it unless lastPage or loadingMore is set.
                if (!activity.lastPage && position >= ((activity.resultAdapter?.getItemCount()
                                ?: throw NullPointerException()) - 10) && !activity.loadingMore) {
                    activity.loadingMore = !activity.loadingMore
                    activity.pageNum += 1
                    activity.fetchResults()
                }
            }
        }
    }

    private class ClassifyItemDecoration : RecyclerView.ItemDecoration() {
        /**
         * Spacing used in touch mode, matching the margins that applyResultLayout sets on the
         * grid.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            outRect?.let { it.bottom = ScreenAdapter.scaleHeight(45) }
            outRect?.let { it.right = ScreenAdapter.scaleWidth(50) }
        }
    }

    // 所有条目使用同一类型
    private object ClassifyDataTypeMapper : Func<ClassifyMenuData, Int> {
        override fun call(data: ClassifyMenuData): Int =
                -214340
    }

    private object ClassifyMenuItemTypeMapper : Func<ClassifyMenuEntity, Int> {
        override fun call(entity: ClassifyMenuEntity): Int = ClassifyMenuItemType.parseMenuItemType(entity.id).code
    }

    private object ClassifyResultItemTypeMapper : Func<ClassifyResultEntity, Int> {
        override fun call(entity: ClassifyResultEntity): Int = ClassifyResultItemType.parseResultItemType(entity.type!!).code
    }

    /**
     * 视频列表
     */
    private class ClassifyFilterAdapterFactory(context: Context, private val activity: ClassifyActivity) : SeizeItemFactory(context) {
        /**
         * Builds holders for VIDEO_VERTICAL results around resultAdapter.
         */
        override fun createViewHolder(parent: ViewGroup): BaseViewHolder = activity.resultAdapter?.let { ClassifyResultHolder(parent, it) } ?: throw NullPointerException()

    }

    private class ClassifyFilterItemFactory(context: Context, private val activity: ClassifyActivity) : SeizeItemFactory(context) {
        /**
         * Builds holders for PIC_HORIZONTAL results around resultAdapter.
         */
        override fun createViewHolder(parent: ViewGroup): BaseViewHolder = activity.resultAdapter?.let { ClassifyResultViewHolder(parent, it) } ?: throw NullPointerException()
    }
}
