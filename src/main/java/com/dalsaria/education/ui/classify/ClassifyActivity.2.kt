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
import com.dalsaria.education.common.view.leanback.googlebase.OnChildViewHolderSelectedListener
import com.dalsaria.education.extension.view.hideView
import com.dalsaria.education.extension.view.showView
import com.dalsaria.education.statistic.event.SEC_all
import com.dalsaria.education.ui.base.BaseActivity
import com.dalsaria.education.ui.base.adapter.BaseListAdapter
import com.dalsaria.education.ui.base.adapter.AdapterWrapper
import com.dalsaria.education.ui.classify.adapter.ClassifyMenuFilterViewHolder
import com.dalsaria.education.ui.classify.holder.ClassifyResultViewHolder
import com.dalsaria.education.ui.classify.view.ClassifyAllFilterView
import com.dalsaria.education.utils.ResUtil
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

class ClassifyActivity : BaseActivity(), ClassifyViewer, ClassifyAllFilterView.OnFilterFocusChangeListener,
        ClassifyAllFilterView.OnFilterItemClickListener {

    private var gradeMenuAdapter: BaseListAdapter<ClassifyMenuData>? = null
    private var menuAdapter: BaseListAdapter<ClassifyMenuEntity>? = null
    private var resultAdapter: BaseListAdapter<ClassifyResultEntity>? = null
    private var selectedMenuIndex = 0
    private var handler: ClassifyHandler? = null
    private var pageNum = 1
    private var loadingMore = false
    private var lastPage = false
    private var columnCount = 5
    var isNavEnabled = true
        private set
    // true while the grade menu is slid out of view
    private var navCollapsed = true
    private val animDuration = 300
    private val navWidth = 240
    val loadMoreWhat = 101
    var selectedGrade: ClassifyMenuData? = null
    var selectedMenu: ClassifyMenuEntity? = null
    private var touchDownX = 0

    @Inject
    lateinit var presenter: ClassifyPresenterImpl

    private var classifyId = ""
    private var gradeId = ""
    private var userId = ""
    val filterMap: MutableMap<String, ClassifyFilterEntity> = mutableMapOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_classify)
        SEC_all.event("click_button_all")
        viewerComponent.inject(this)
        presenter.attachView(this)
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
        handler = ClassifyHandler(this)
        initViews()
        loadGrades()
    }

    override fun onDestroy() {
        super.onDestroy()
        createExposureTracker().release()
    }

    /**
     * Holds the activity only weakly so a delayed load message cannot keep a destroyed activity
     * alive; if it has been collected, the message is dropped.
     */
    class ClassifyHandler(private val activity: ClassifyActivity) : Handler() {
        private val activityRef = WeakReference(activity)
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val current = activityRef.get()
            // Only loadMoreWhat messages trigger a fetch, and a null activity never matches, so
            // nothing runs after the activity is gone.
            if (msg.what == current?.loadMoreWhat) {
                current?.fetchResults()
            }
        }
    }

    override fun screenDefinition(): Int = 2160

    /**
     * Builds a new tracker over classifyResultRv on each call, so the one released in onDestroy is
     * not the one tracked after results arrive.
     */
    private fun createExposureTracker(): ScrollExposureListener {
        val rv = findViewById<DalsariaRecyclerView>(R.id.classifyResultRv)
        return ScrollExposureListener(rv, object : ScrollExposureListener.OnExposureListener {
            override fun onExposure(exposedPositions: MutableList<Int>) {
                // Exposed positions index straight into the adapter list, so they must stay within
                // the current result list; an empty list reports nothing.
                if (exposedPositions.isEmpty()) return
                val list = resultAdapter!!.d()
                if (list.isNullOrEmpty()) return
                exposedPositions.map { item ->
                    ClassifyResultViewHolder.createDataBean(list[item], item, this@ClassifyActivity)
                            .apply { setAction("show") }
                }.toTypedArray().let { StatisticsConfig.sendData("dbjy_sec_nav", *it) }
            }
        })
    }

    private fun loadGrades() {
        showLoadingDialog("")
        presenter.requestMenuData(userId, gradeId)
    }

    private fun initViews() {
        findViewById<ClassifyAllFilterView>(R.id.classifyFilterRootView).apply {
            setOnFilterFocusChangeListener(this@ClassifyActivity)
            setOnFilterItemClickListener(this@ClassifyActivity)
        }
        arrow.setOnClickListener(DotOnclickListener.getDotOnclickListener(View.OnClickListener {
            if (isNavEnabled) {
                if (navCollapsed) expandNav() else collapseNav()
            }
        }))
        findViewById<EduVerticalGridView>(R.id.classifyGradeMenuRv).apply {
            gradeMenuAdapter = BaseListAdapter<ClassifyMenuData>().apply {
                // The grade menu has a single view type, so every item maps to the same code that
                // registers ClassifyGradeMenuOwner below.
                setItemVisibility { -214340 }
                a(-214340, ClassifyGradeMenuOwner(delegateContext, this@ClassifyActivity))
            }
            adapter = AdapterWrapper.wrap(gradeMenuAdapter!!).also { gradeMenuAdapter?.setRecyclerView(this) }
            addOnChildViewHolderSelectedListener(ClassifyGradeSelectedListener(this, this@ClassifyActivity))
        }
        findViewById<EduVerticalGridView>(R.id.classifyMenuRv).apply {
            menuAdapter = BaseListAdapter<ClassifyMenuEntity>().apply {
                setItemVisibility { ClassifyMenuItemType.convert(it.id).code }
                a(ClassifyMenuItemType.FILTER.code, ClassifyMenuFilterOwner(delegateContext, this@ClassifyActivity))
                a(ClassifyMenuItemType.COMMON.code, ClassifyMenuCommonOwner(delegateContext, this@ClassifyActivity))
            }
            adapter = AdapterWrapper.wrap(menuAdapter!!).also { menuAdapter?.setRecyclerView(this) }
            addOnChildViewHolderSelectedListener(object : OnChildViewHolderSelectedListener {
                override fun onChildViewHolderSelected(parent: RecyclerView?, itemView: RecyclerView.ViewHolder?, position: Int, subposition: Int) {
                    if (position < 0) return
                    // Dropping pending messages first means moving quickly through menu items
                    // fetches only for the last one, once it has stayed selected for 250 ms.
                    this@ClassifyActivity.handler?.removeCallbacksAndMessages(null)
                    // Clears the highlight of the previous menu item before marking the new one,
                    // so only one item is ever flagged as selected.
                    if (selectedMenuIndex >= 0) {
                        menuAdapter?.getItem(selectedMenuIndex)?.setSelect(false)
                    }
                    selectedMenu = menuAdapter?.getItem(position)
                    selectedMenu?.setSelect(true)
                    selectedMenuIndex = position
                    // A filter menu item merges the filter view's current choices into filterMap;
                    // any other item empties filterMap so its results are not filtered.
                    if (itemView is ClassifyMenuFilterViewHolder) {
                        filterMap.putAll(classifyFilterRootView.getFilterMap())
                        classifyFilterRootView.showView()
                    } else {
                        filterMap.clear()
                        classifyFilterRootView.hideView()
                    }
                    // A new menu item restarts paging at page 1 and hides the old results until
                    // the first page arrives.
                    classifyResultRv.scrollToPosition(0)
                    classifyResultRv.hideView()
                    pageNum = 1
                    loadingMore = false
                    this@ClassifyActivity.handler?.sendEmptyMessageDelayed(loadMoreWhat, 250)
                }
            })
        }
        findViewById<DalsariaRecyclerView>(R.id.classifyResultRv).apply {
            // Touch screens space items with a decoration; remote-driven screens pad the bottom
            // instead.
            val p = ResUtil.isInTouchMode()
            if (p) addItemDecoration(ClassifyResultItemDecoration())
            else setGonPaddingBottom(ScreenAdapter.scaleHeight(50))
            resultAdapter = BaseListAdapter<ClassifyResultEntity>().apply {
                setItemVisibility { ClassifyResultItemType.convert(it.type).code }
                a(ClassifyResultItemType.VIDEO_VERTICAL.code, ClassifyResultVerticalOwner(delegateContext, this@ClassifyActivity))
                a(ClassifyResultItemType.PIC_HORIZONTAL.code, ClassifyResultHorizontalOwner(delegateContext, this@ClassifyActivity))
            }
            adapter = AdapterWrapper.wrap(resultAdapter!!).also { resultAdapter?.setRecyclerView(this) }
            addOnChildViewHolderSelectedListener(ClassifyResultSelectedListener(this, this@ClassifyActivity))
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
                        // Loads the next page only when the last item is fully visible, the last
                        // scroll went down, more pages remain and no load is already running.
                        if (pos == layout.itemCount - 1 && scrollingDown && !lastPage && !loadingMore) {
                            // loadingMore is false at this point, so this sets it to true;
                            // onRequestResultData then appends rather than replaces.
                            loadingMore = !loadingMore
                            pageNum += 1
                            fetchResults()
                        }
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    scrollingDown = dy > 0
                }
            })
        }
        animateNavCollapse(0)
    }

    private fun fetchResults() {
        // Uses selectedMenuIndex to pick the menu id, so it must index into the current menu list;
        // it starts at 0 before any selection.
        val m = menuAdapter ?: return
        findViewById<NewNoDataView>(R.id.classifyNoDataView).hideView()
        val code = m.d()[selectedMenuIndex].id
        showLoadingDialog("")
        presenter.requestResultData(userId, gradeId, code, pageNum, filterMap)
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        if (event == null || event.action != KeyEvent.ACTION_DOWN) return super.dispatchKeyEvent(event)
        when (event.keyCode) {
            // Back from inside the result list first jumps to the first item; only a second Back,
            // at position 0, leaves the screen.
            KeyEvent.KEYCODE_BACK -> if (findViewById<DalsariaRecyclerView>(R.id.classifyResultRv).hasFocus()
                    && findViewById<DalsariaRecyclerView>(R.id.classifyResultRv).selectedPosition > 0) {
                findViewById<DalsariaRecyclerView>(R.id.classifyResultRv).setSelectedPosition(0)
                return true
            }
            // Right from the grade menu moves focus to the menu and slides the grade menu away;
            // the key is consumed even while an animation blocks it.
            KeyEvent.KEYCODE_DPAD_RIGHT -> if (findViewById<EduVerticalGridView>(R.id.classifyGradeMenuRv).hasFocus()) {
                if (isNavEnabled) {
                    findViewById<EduVerticalGridView>(R.id.classifyMenuRv).requestFocus()
                    collapseNav()
                }
                return true
            } else if (findViewById<EduVerticalGridView>(R.id.classifyMenuRv).hasFocus()) {
                // Right from the menu goes to results only when they are shown and not empty, else
                // to the filter view if visible; the key is always consumed.
                if (findViewById<DalsariaRecyclerView>(R.id.classifyResultRv).visibility == View.VISIBLE
                        && resultAdapter?.a() ?: 0 > 0) {
                    findViewById<DalsariaRecyclerView>(R.id.classifyResultRv).requestFocus()
                    return true
                } else if (findViewById<ClassifyAllFilterView>(R.id.classifyFilterRootView).visibility
                        == View.VISIBLE) {
                    findViewById<ClassifyAllFilterView>(R.id.classifyFilterRootView).requestFilterFocus()
                }
                return true
            }
            // Left from the menu moves focus back to the grade menu and slides it in; consumed
            // even while the nav is disabled.
            KeyEvent.KEYCODE_DPAD_LEFT -> if (findViewById<EduVerticalGridView>(R.id.classifyMenuRv).hasFocus()) {
                if (isNavEnabled) {
                    findViewById<EduVerticalGridView>(R.id.classifyGradeMenuRv).requestFocus()
                    expandNav()
                }
                return true
            } else if (findViewById<DalsariaRecyclerView>(R.id.classifyResultRv).hasFocus()
                    && findViewById<DalsariaRecyclerView>(R.id.classifyResultRv).selectedPosition % columnCount == 0) {
                findViewById<EduVerticalGridView>(R.id.classifyMenuRv).requestFocus()
                return true
            }
            KeyEvent.KEYCODE_DPAD_UP -> if (findViewById<DalsariaRecyclerView>(R.id.classifyResultRv).hasFocus()) {
                // Up from the top row goes to the filter view if shown, and is consumed either way
                // so focus never leaves the grid upward.
                if (findViewById<DalsariaRecyclerView>(R.id.classifyResultRv).selectedPosition < columnCount) {
                    if (findViewById<ClassifyAllFilterView>(R.id.classifyFilterRootView).visibility
                            == View.VISIBLE) {
                        findViewById<ClassifyAllFilterView>(R.id.classifyFilterRootView).requestFilterFocus()
                    }
                    return true
                }
            }
            KeyEvent.KEYCODE_DPAD_DOWN -> if (findViewById<DalsariaRecyclerView>(R.id.classifyResultRv).hasFocus()) {
                val currentPos = findViewById<DalsariaRecyclerView>(R.id.classifyResultRv).selectedPosition
                val last = findViewById<DalsariaRecyclerView>(R.id.classifyResultRv).adapter.itemCount - 1
                // the row below is only partly filled: jump to its last item
                if (last >= 0 && currentPos / columnCount != last / columnCount
                        && currentPos + columnCount > last) {
                    findViewById<DalsariaRecyclerView>(R.id.classifyResultRv).setSelectedPosition(last)
                    return true
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev == null) return super.dispatchTouchEvent(ev)
        val rawX = ev.rawX.toInt()
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> touchDownX = rawX
            MotionEvent.ACTION_UP -> {
                // horizontal swipes slide the grade menu in and out
                val dx = rawX - touchDownX
                // A swipe must travel more than 150 px; right opens a collapsed menu and left
                // closes an open one, consuming the up event.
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

    /**
     * Slides the whole root left by the scaled nav width; the first term is always zero, so the
     * end value is just minus scaleX(navWidth).
     */
    fun animateNavCollapse(duration: Int) {
        val root = findViewById<GonRelativeLayout>(R.id.classifyRootView) ?: return
        // While an animation runs isNavEnabled is false, so a second collapse or expand during the
        // 300 ms is ignored.
        if (!isNavEnabled) return
        val tx = ObjectAnimator.ofFloat(root, "translationX", 0f,
                -(0 * navWidth) - ScreenAdapter.scaleWidth(navWidth).toFloat())
        val ty = ObjectAnimator.ofFloat(root, "translationY", 0f, 0f)
        val animSet = AnimatorSet().apply {
            playTogether(tx, ty)
            this.duration = duration.toLong()
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator?) {
                    // The listener disables nav while moving and re-enables it at the end; the
                    // arrow is shown only once the menu is hidden.
                    isNavEnabled = false
                    super.onAnimationStart(animation)
                }

                override fun onAnimationEnd(animation: Animator?) {
                    isNavEnabled = true
                    arrow.showView()
                    super.onAnimationEnd(animation)
                }
            })
        }
        animSet.start()
        // navCollapsed flips at start, not at the end, so touch and arrow handling see the target
        // state during the animation.
        navCollapsed = true
    }

    fun animateNavExpand(duration: Int) {
        val root = findViewById<GonRelativeLayout>(R.id.classifyRootView) ?: return
        if (!isNavEnabled) return
        // Starts from the collapsed offset regardless of the current translation, then returns the
        // root to 0 and hides the arrow on end.
        val tx = ObjectAnimator.ofFloat(root, "translationX", -ScreenAdapter.scaleWidth(navWidth).toFloat(), 0f)
        val ty = ObjectAnimator.ofFloat(root, "translationY", 0f, 0f)
        val animSet = AnimatorSet().apply {
            playTogether(tx, ty)
            this.duration = duration.toLong()
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator?) {
                    isNavEnabled = false
                    super.onAnimationStart(animation)
                }

                override fun onAnimationEnd(animation: Animator?) {
                    isNavEnabled = true
                    arrow.hideView()
                    super.onAnimationEnd(animation)
                }
            })
        }
        animSet.start()
        navCollapsed = false
    }

    override fun onRequestResultError() {
        cancelLoadingDialog()
        // A failed extra page rolls pageNum back so the same page is asked again; a failed first
        // page shows the no-data view.
        if (pageNum > 1) pageNum -= 1
        else findViewById<NewNoDataView>(R.id.classifyNoDataView).showView()
        loadingMore = false
        // lastPage is reset so scrolling to the end may retry loading.
        lastPage = false
    }

    override fun onRequestMenuData(datas: MutableList<ClassifyMenuData>) {
        cancelLoadingDialog()
        val size = datas.size
        // Falls back to the first grade when no grade matches gradeId; selectedGrade then stays
        // null. An empty list would fail at datas[index1] below.
        var index1 = 0
        for (i in 0 until size) {
            if (datas[i].grade_id == gradeId) {
                index1 = i
                selectedGrade = datas[i]
                break
            }
        }
        gradeMenuAdapter?.setList(datas)
        gradeMenuAdapter?.c()
        findViewById<EduVerticalGridView>(R.id.classifyGradeMenuRv).apply {
            setSelectedPosition(index1)
            scrollToPosition(index1)
        }
        val l = datas[index1].getList() ?: return
        if (l.isNullOrEmpty()) return
        var index2 = 0
        // Preselects the menu item whose id equals classifyId, else the first item.
        if (classifyId.isNotEmpty()) {
            val l2 = datas[index1].getList()?.size ?: 0
            for (i in 0 until l2) {
                if (datas[index1].getList()!![i].id == classifyId) {
                    index2 = i
                    break
                }
            }
        }
        menuAdapter?.setList(datas[index1].getList())
        menuAdapter?.c()
        findViewById<EduVerticalGridView>(R.id.classifyMenuRv).apply {
            setSelectedPosition(index2)
            scrollToPosition(index2)
            requestFocus()
        }
        // Without filters for this grade the filter view keeps its previous data and visibility.
        val fl = datas[index1].getFilter() ?: return
        if (fl.isNullOrEmpty()) return
        findViewById<ClassifyAllFilterView>(R.id.classifyFilterRootView)
                .setData(datas[index1].getFilter())
        // The filter view is shown only when the preselected menu item is the filter type.
        if (ClassifyMenuItemType.convert(datas[index1].getList()!![index2].id)
                == ClassifyMenuItemType.FILTER) {
            findViewById<ClassifyAllFilterView>(R.id.classifyFilterRootView).showView()
        } else {
            findViewById<ClassifyAllFilterView>(R.id.classifyFilterRootView).hideView()
        }
    }

    override fun onRequestResultData(data: ClassifyResultData) {
        cancelLoadingDialog()
        findViewById<DalsariaRecyclerView>(R.id.classifyResultRv).showView()
        // Example: pageNum 3 with a total of 3 pages marks the last page, so scrolling stops
        // loading more.
        lastPage = pageNum >= data.getTotalPage().toInt()
        // A load-more reply appends to the list and clears loadingMore; a fresh reply replaces the
        // list or shows the no-data view when empty.
        if (loadingMore) {
            loadingMore = !loadingMore
            resultAdapter?.addList(data.getResultList())
            resultAdapter?.c()
        } else {
            if (data.getResultList().isNullOrEmpty()) {
                findViewById<DalsariaRecyclerView>(R.id.classifyResultRv).hideView()
                findViewById<NewNoDataView>(R.id.classifyNoDataView).showView()
            } else {
                // The layout is rebuilt only for a non-empty first page; a missing type falls back
                // to "1".
                applyResultLayout(data.getType() ?: "1")
                resultAdapter?.setList(data.getResultList())
                resultAdapter?.c()
            }
        }
        createExposureTracker().track()
    }

    override fun onFilterItemClick(filterMap: MutableMap<String, ClassifyFilterEntity>) {
        // putAll keeps keys not present in the new map, so filterMap only grows until a non-filter
        // menu item clears it.
        this.filterMap.putAll(filterMap)
        pageNum = 1
        loadingMore = false
        lastPage = false
        findViewById<DalsariaRecyclerView>(R.id.classifyResultRv).scrollToPosition(0)
        findViewById<DalsariaRecyclerView>(R.id.classifyResultRv).hideView()
        fetchResults()
    }

    override fun onFilterFocusToResult() {
        if (findViewById<DalsariaRecyclerView>(R.id.classifyResultRv).visibility == View.VISIBLE
                && resultAdapter?.a() ?: 0 > 0) {
            findViewById<DalsariaRecyclerView>(R.id.classifyResultRv).requestFocus()
        }
    }

    override fun onFilterFocusToMenu() {
        findViewById<EduVerticalGridView>(R.id.classifyMenuRv).requestFocus()
    }

    override fun onRequestMenuError() {
        cancelLoadingDialog()
    }

    private fun applyResultLayout(type: String) {
        findViewById<DalsariaRecyclerView>(R.id.classifyResultRv).setHorizontalMargin(ScreenAdapter.scaleWidth(50))
        findViewById<DalsariaRecyclerView>(R.id.classifyResultRv).setVerticalMargin(ScreenAdapter.scaleHeight(45))
        // Column count here drives the D-pad row arithmetic in dispatchKeyEvent: 5 for vertical
        // video cards, 3 for horizontal pictures.
        when (ClassifyResultItemType.convert(type)) {
            ClassifyResultItemType.VIDEO_VERTICAL -> {
                columnCount = 5
                findViewById<DalsariaRecyclerView>(R.id.classifyResultRv).initGridLayout(this, columnCount)
                findViewById<DalsariaRecyclerView>(R.id.classifyResultRv).setNumColumns(columnCount)
                findViewById<DalsariaRecyclerView>(R.id.classifyResultRv).setColumnWidth(ScreenAdapter.scaleWidth(240))
                findViewById<DalsariaRecyclerView>(R.id.classifyResultRv)
                        .setScaledPadding(80, 45, 80, 50)
            }
            ClassifyResultItemType.PIC_HORIZONTAL -> {
                columnCount = 3
                findViewById<DalsariaRecyclerView>(R.id.classifyResultRv).initGridLayout(this, columnCount)
                findViewById<DalsariaRecyclerView>(R.id.classifyResultRv).setNumColumns(columnCount)
                findViewById<DalsariaRecyclerView>(R.id.classifyResultRv).setColumnWidth(ScreenAdapter.scaleWidth(414))
                findViewById<DalsariaRecyclerView>(R.id.classifyResultRv)
                        .setScaledPadding(109, 120, 109, 50)
            }
        }
    }

    companion object {
        fun launch(context: Context, gradeId: String, classifyId: String) {
            Intent(context, ClassifyActivity::class.java).apply {
                putExtra("gradeId", gradeId)
                putExtra("classifyId", classifyId)
                context.startActivity(this)
            }
        }
    }
}
