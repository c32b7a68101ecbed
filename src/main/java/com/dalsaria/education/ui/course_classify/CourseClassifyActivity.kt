/*
 * Shows a category screen with a menu of sub-categories on the left and a five-column, paged
 * course grid on the right, for both touch and remote-key use. onCreate reads the category id (and
 * closes without one), works out user and grade, builds both lists and asks the presenter for the
 * menu. Selecting a menu entry resets paging and hides the grid, then posts a delayed message; the
 * weakly-linked handler turns it into requestCurrentPage. The presenter answers through
 * showClassifyResult or showCourseError, which update the page, loadingMore and lastPage state
 * shared with the load-more listeners. Each result load starts an exposure tracker that reports
 * visible courses to statistics until onDestroy cancels it.
 */
package com.dalsaria.education.ui.course_classify

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.KeyEvent
import android.view.View
import com.dalsaria.education.R
import com.dalsaria.education.TV_application
import com.dalsaria.education.common.view.baseView.EduVerticalGridView
import com.dalsaria.education.common.view.leanback.googlebase.BaseGridView
import com.dalsaria.education.rxutil.hide
import com.dalsaria.education.rxutil.show
import com.dalsaria.education.ui.base.BaseActivity
import com.dalsaria.education.ui.base.adapter.AdapterWrapper
import com.dalsaria.education.ui.base.adapter.BaseListAdapter
import com.dalsaria.education.ui.classify.adapter.ClassifyResultHolder
import com.dalsaria.education.util.DisplayUtil as ResUtil
import com.dalsaria.education.util.screen.ScreenAdapter
import com.dalsaria.statistics.bean.DataBean
import com.dalsaria.statistics.config.ScrollExposureListener
import com.dalsaria.statistics.config.StatisticsConfig
import com.renvenia.provider.dal.net.http.entity.classify.ClassifyMenuEntity
import com.renvenia.provider.dal.net.http.entity.classify.ClassifyResultEntity
import com.renvenia.provider.dal.net.http.response.classify.ClassifyResultData
import com.renvenia.provider.dal.prefs.SpUtil
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlinx.android.synthetic.main.course_classify_activity.*

class CourseClassifyActivity : BaseActivity(), CourseClassifyView, BaseGridView.KeyEventHandler {
    // Filled by the inject call in onCreate, so it must not be used before that call.
    @Inject
    lateinit var presenter: CourseClassifyPresenter

    // Message code that ActivityHandler checks before requesting courses; only the menu selection
    // listener sends it.
    val refreshWhat = 101

    // Category id from the launch intent; course requests use the selected menu entry's own id
    // instead.
    var classifyId = ""
        private set
    // Taken from the logged-in user, otherwise from the saved global grade preference, defaulting
    // to "".
    var gradeId = ""
        private set
    // Left as "" when no user is logged in.
    private var userId = ""

    // One-based page of the current menu entry: reset to 1 on menu change, raised before a
    // load-more request and lowered again if it fails.
    internal var page = 1
    // True while a next-page request is in flight; showClassifyResult uses it to choose between
    // appending and replacing the list.
    internal var loadingMore = false
    // Set once the loaded page reaches totalPage, which stops the touch load-more; showCourseError
    // clears it.
    internal var lastPage = false

    // Internal so the adapter factories can hand these adapters to their view holders.
    internal var menuAdapter: BaseListAdapter<ClassifyMenuEntity>? = null
    internal var resultAdapter: BaseListAdapter<ClassifyResultEntity>? = null

    // Index of the entry currently flagged isSelect; requestCurrentPage reads the category id from
    // it.
    private var selectedMenuPosition = 0
    var selectedMenuEntity: ClassifyMenuEntity? = null

    // Stays null if onCreate finishes early, which is why every use goes through ?.
    private var handler: ActivityHandler? = null

    companion object {
        /**
         * The id goes under the "classifyId" key that onCreate reads; an empty id makes the screen
         * close at once.
         */
        fun start(context: Context, classifyId: String) {
            val target = Intent(context, CourseClassifyActivity::class.java)
            target.putExtra("classifyId", classifyId)
            context.startActivity(target)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.course_classify_activity)
        createViewerComponent().inject(this)
        presenter.bindTo(this)

        // 分类id
        classifyId = intent.getStringExtra("classifyId") ?: ""
        // Without a category id nothing can be requested, so the screen closes before the handler
        // or views are set up.
        if (classifyId.isEmpty()) {
            finish()
            return
        }

        // 用户信息
        val userInfo = TV_application.getInstance().userInfo
        if (userInfo != null && userInfo.isLogin) {
            userId = userInfo.userid.toString()
            gradeId = userInfo.grade_id
        } else {
            gradeId = SpUtil.getString(SpUtil.SpKey.SP_KEY_GLOBAL_GRADE_ID, "")
        }

        // The handler keeps only a weak link, so a pending delayed message does not hold a
        // finished activity in memory.
        handler = ActivityHandler(this)

        setupViews()
        loadMenus()
    }

    private fun loadMenus() {
        presenter.loadMenu(userId, gradeId, classifyId)
    }

    private fun setupViews() {
        // 左侧目录
        val leftMenu = findViewById<EduVerticalGridView>(R.id.classifyCourseMenuRv)!!
        menuAdapter = BaseListAdapter()
        menuAdapter!!.setItemTypeGetter(MenuColorFunc)
        menuAdapter!!.register(-214340, MenuAdapterFactory(delegateContext, this))
        val menuWrapper = AdapterWrapper.wrap(menuAdapter!!)
        menuAdapter!!.attachRecyclerView(leftMenu)
        leftMenu.adapter = menuWrapper
        leftMenu.setKeyEventHandler(this)
        // A negative position means nothing is selected, so no request is made.
        leftMenu.setItemSelectedListener { parent, child, position, subposition ->
            if (position < 0) return@setItemSelectedListener
            // 请求课程
            handler?.removeCallbacksAndMessages(null)
            // Clear the flag on the previous entry before flagging the new one, so exactly one
            // entry is marked.
            if (selectedMenuPosition >= 0) {
                val preMenu = menuAdapter?.getItem(selectedMenuPosition)
                preMenu?.isSelect = false
            }
            selectedMenuEntity = menuAdapter?.getItem(position)
            selectedMenuEntity?.isSelect = true
            selectedMenuPosition = position
            // 重新加载时 回到顶部并隐藏原有列表
            classifyResultRv.scrollToPosition(0)
            classifyResultRv.hide()
            page = 1
            loadingMore = false
            handler?.sendEmptyMessageDelayed(refreshWhat, 250)
        }

        // 课程列表
        classifyResultRv.setKeyEventHandler(this)
        // Touch mode spaces items with a decoration; remote mode instead adds scaled bottom
        // padding.
        if (ResUtil.isInTouchMode()) {
            classifyResultRv.addItemDecoration(ItemSpacingDecoration())
        } else {
            classifyResultRv.setPadding(classifyResultRv.paddingLeft, classifyResultRv.paddingTop, classifyResultRv.paddingRight, ScreenAdapter.scaleHeight(50))
        }
        // The column count of 5 is also built into the % 5 and / 5 checks in onUnhandledKey, so
        // both must change together.
        classifyResultRv.setNumColumns(5)
        classifyResultRv.setColumnWidth(ScreenAdapter.scaleWidth(240))
        classifyResultRv.setHorizontalMargin(ScreenAdapter.scaleWidth(50))
        classifyResultRv.setVerticalMargin(ScreenAdapter.scaleHeight(45))

        resultAdapter = BaseListAdapter()
        resultAdapter!!.setItemTypeGetter(ResultColorFunc)
        resultAdapter!!.register(-214340, ResultAdapterFactory(delegateContext, this))
        val resultWarpper = AdapterWrapper.wrap(resultAdapter!!)
        resultAdapter!!.attachRecyclerView(classifyResultRv)
        classifyResultRv.adapter = resultWarpper
        classifyResultRv.setKeyEventHandler(this)
        // Focus-driven paging goes to LoadMoreListener, which gets the grid and this activity to
        // reach the shared paging fields.
        classifyResultRv.setItemSelectedListener(LoadMoreListener(classifyResultRv, this))
        classifyResultRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Direction of the latest scroll, so reaching the bottom by scrolling up does not load
            // more.
            private var scrollingDown = false
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Loads more only in touch mode, after scrolling stops with the last item fully
                // visible, after a downward scroll, when more pages exist and no load is running;
                // a non-linear layout manager never loads more.
                if (ResUtil.isInTouchMode() //是否触摸模式
                        && newState == RecyclerView.SCROLL_STATE_IDLE //滑动是否停止
                        && recyclerView.layoutManager is LinearLayoutManager //getLayoutManager 是否为 LinearLayoutManager
                        && (recyclerView.layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition() == (recyclerView.layoutManager as LinearLayoutManager).itemCount - 1 //是否到底部
                        && scrollingDown //是否向下滑动
                        && !lastPage //不是最后一页
                        && !loadingMore) {
                    // The condition above requires false, so this sets it to true; page is raised
                    // first so a failure can undo it.
                    loadingMore = !loadingMore
                    page++
                    requestCurrentPage()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                scrollingDown = dy > 0
            }
        })
    }

    // Requests the current page for the selected menu entry's id and shows a loading dialog until
    // the presenter calls back. The entry's id must not be null.
    internal fun requestCurrentPage() {
        val menus = menuAdapter
        if (menus != null) {
            classifyNoDataView.hide()
            val classifyId = menus.getList()[selectedMenuPosition].id!!
            showLoadingDialog("")
            presenter.loadCourses(userId, gradeId, classifyId, page)
        }
    }

    override fun showMenuError() {
        cancelLoadingDialog()
    }

    // The title is set even for an empty menu, in which case no entry is selected and no courses
    // are requested.
    override fun showMenu(classifies: List<ClassifyMenuEntity>, title: String) {
        cancelLoadingDialog()
        classifyTitle.text = title
        if (classifies.isEmpty()) {
            return
        }
        menuAdapter?.setList(classifies)
        menuAdapter?.notifyDataSetChanged()
        // Selecting the first entry is what leads to the first course request.
        classifyCourseMenuRv.selectedPosition = 0
    }

    // A failed load-more keeps the list and rolls the page back (page 3 fails, page becomes 2, the
    // next scroll retries 3); a failed first page shows the no-data view.
    override fun showCourseError() {
        cancelLoadingDialog()
        if(page > 1){
            page--
        }else{
            classifyNoDataView.show()
        }
        loadingMore = false
        lastPage = false
    }

    override fun showClassifyResult(classifyResultData: ClassifyResultData) {
        cancelLoadingDialog()
        classifyResultRv.show()
        // Example: page 2 with totalPage 2 gives true, so no further loads are started.
        lastPage = page >= classifyResultData.totalPage!!.toInt()
        // A load-more result is appended and the flag cleared; any other result replaces the list.
        if (loadingMore) {
            loadingMore = !loadingMore
            resultAdapter?.addList(classifyResultData.resultList)
            resultAdapter?.notifyDataSetChanged()
        } else {
            // Only a replacing load that comes back empty shows the no-data view; an empty extra
            // page just appends nothing.
            if (classifyResultData.resultList == null || classifyResultData.resultList.isEmpty()) {
                classifyResultRv.hide()
                classifyNoDataView.show()
            } else {
                resultAdapter?.setList(classifyResultData.resultList)
                resultAdapter?.notifyDataSetChanged()
            }
        }
        // Each load adds a new tracker that is kept until onDestroy cancels it.
        val exposureTracker = createExposureTracker()
        exposureTracker.scheduleExposure()
    }

    override fun onDestroy() {
        super.onDestroy()
        handler?.removeCallbacksAndMessages(null)
        // Stops every tracker so none reports after the screen is gone.
        exposureListeners.forEach { it.cancelExposure() }
        exposureListeners.clear()
    }

    private val exposureListeners = mutableListOf<ScrollExposureListener>()

    private fun createExposureTracker(): ScrollExposureListener {
        return ScrollExposureListener(classifyResultRv!!, object : ScrollExposureListener.OnExposureListener {
            // Builds one "show" stats bean per exposed position from the current result list and
            // sends them as one batch; positions are used directly as list indexes.
            override fun onExposed(positions: List<Int>) {
                if (positions.isEmpty()) {
                    return
                }
                val data = resultAdapter!!.getList()
                if (data.isNullOrEmpty()) {
                    return
                }
                val targets = ArrayList<DataBean>()
                for (v in positions) {
                    val dataBean = ClassifyResultHolder.buildCourseStats(data[v], v, this@CourseClassifyActivity)
                    dataBean.action = "show"
                    targets.add(dataBean)
                }
                StatisticsConfig.sendData("dbjy_sec_nav", *targets.toTypedArray())
            }
        }).also { exposureListeners.add(it) }
    }

    // Acts only on key-down and returns true when it consumed the key.
    override fun onUnhandledKey(event: KeyEvent?): Boolean {
        if (event == null || event.action != KeyEvent.ACTION_DOWN) {
            return false
        }
        when (event.keyCode) {
            // Moves focus from the menu to the grid only when the grid is visible and holds items.
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                // 右按键只在 从左侧列表切换到右侧列表进行焦点转移的时候进行操作
                if (classifyCourseMenuRv.hasFocus()) {
                    if (classifyResultRv.visibility == View.VISIBLE && (resultAdapter?.getItemCount() ?: 0) > 0) {
                        classifyResultRv.requestFocus()
                        return true
                    }
                }
            }
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                if (classifyResultRv.hasFocus()) {
                    // Positions 0, 5, 10… are the first column, so left returns focus to the menu;
                    // elsewhere the grid moves left itself.
                    val currentPosition = (classifyResultRv.selectedPosition
                            ?: 0)
                    if (currentPosition % 5 == 0) {
                        classifyCourseMenuRv.requestFocus()
                        return true
                    }
                    return false
                }
            }
            // With 12 items (last index 11): at 8, 8 + 5 = 13 passes the end, so selection jumps
            // to 11; at 3 the default move to 8 applies; on the last row nothing is consumed.
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                if (classifyResultRv.hasFocus()) {
                    val currentPosition = classifyResultRv.selectedPosition
                    val total = classifyResultRv.adapter!!.itemCount - 1
                    // 合法 && 未在最后一行
                    if (total >= 0 && !(currentPosition / 5 == total / 5)) {
                        var next = currentPosition + 5
                        if (next > total) {
                            classifyResultRv.selectedPosition = total
                            return true
                        }
                        return false
                    }
                    return false
                }
                return false
            }
            // Back from inside the grid first returns to the first item; only at position 0 does
            // the key go on unhandled.
            KeyEvent.KEYCODE_BACK -> {
                if (classifyResultRv.hasFocus()) {
                    if (classifyResultRv.selectedPosition > 0) {
                        classifyResultRv.selectedPosition = 0
                        return true
                    }
                }
            }
            else -> {
            }
        }
        return false
    }

    // Runs requestCurrentPage for refreshWhat messages only while the activity can still be
    // reached.
    class ActivityHandler(activity: CourseClassifyActivity) : Handler() {
        private val activityRef: WeakReference<CourseClassifyActivity> = WeakReference(activity)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val activity = activityRef.get()
            if ((msg?.what == activity?.refreshWhat) && activity != null) {
                activity.requestCurrentPage()
            }
        }
    }
}
