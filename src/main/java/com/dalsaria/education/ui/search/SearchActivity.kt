/*
 * Drives a TV search screen. An empty keyword shows a cached example list; any other keyword
 * requests paged results from SearchPresenter. The presenter's callbacks (showKeywordResult,
 * showSearchResult, showSearchError, showKeywordError) fill one four-column grid. Paging state
 * lives in page, loadingMore and noMoreData, which search(), the focus-driven LoadMoreListener and
 * a scroll listener all share, so a next-page request starts only while loadingMore is false. Each
 * fill of the list creates a ScrollExposureListener that reports visible items to
 * StatisticsConfig. dispatchKeyEvent adjusts remote-control navigation between the keyboard and
 * the grid.
 */
package com.dalsaria.education.ui.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import com.dalsaria.education.R
import com.dalsaria.education.TV_application
import com.dalsaria.education.common.view.baseView.NewNoDataView
import com.dalsaria.education.common.view.leanback.common.DalsariaRecyclerView
import com.dalsaria.education.common.view.leanback.googlebase.ItemSelectedListener
import com.dalsaria.education.rxutil.hide
import com.dalsaria.education.rxutil.show
import com.dalsaria.education.ui.base.BaseActivity
import com.dalsaria.education.ui.base.adapter.AdapterWrapper
import com.dalsaria.education.ui.base.adapter.BaseListAdapter
import com.dalsaria.education.ui.search.item.SearchResultViewHolder
import com.dalsaria.education.util.DisplayUtil
import com.dalsaria.education.util.screen.ScreenAdapter
import com.dalsaria.statistics.config.ScrollExposureListener
import com.dalsaria.statistics.config.StatisticsConfig
import com.renvenia.provider.dal.net.http.entity.search.SearchResultEntity
import com.renvenia.provider.dal.net.http.response.search.SearchResultData
import com.renvenia.provider.dal.prefs.SpUtil
import com.wangjie.seizerecyclerview.multitype.SeizeItemFactory
import kotlinx.android.synthetic.main.activity_search.*
import kotlin.jvm.JvmOverloads

class SearchActivity : BaseActivity(), SearchResultView {

    companion object Launcher {
        @JvmOverloads
        fun start(context: Context) {
            context.startActivity(Intent(context, SearchActivity::class.java))
        }
    }

    /**
     * Injected in onCreate before bindTo; because it is lateinit, any use before injection throws.
     */
    lateinit var presenter: SearchPresenter

    /**
     * Current query. Empty means the example list is showing instead of search results.
     */
    private var keyword: String = ""
    private var resultAdapter: BaseListAdapter<SearchResultEntity>? = null
    /**
     * Example response, cached by showKeywordResult only when it has results. showExampleOrRefresh
     * reuses it instead of making another request.
     */
    private var searchData: SearchResultData? = null
    /**
     * One-based page of the current query. It is raised before a next-page request and lowered
     * again if that request fails.
     */
    private var page: Int = 1
    /**
     * True while a next-page request is in flight; showSearchResult reads it to append to the list
     * rather than replace it.
     */
    private var loadingMore: Boolean = false
    /**
     * Set once the last loaded page reaches totalPage, which stops both load-more paths.
     */
    private var noMoreData: Boolean = false
    private var gradeId = ""
    private var userId = ""
    private val exposureListeners = mutableListOf<ScrollExposureListener>()

    private fun initViews() {
        findViewById<NewNoDataView>(R.id.searchNoDataView)!!.apply {
            textView.setTextColor(DisplayUtil.getColorById(R.color.academic_blue))
            textView.setGonTextSize(28)
        }
        findViewById<DalsariaRecyclerView>(R.id.searchResultRv)!!.apply {
            // The four columns here must match the divisor 4 in dispatchKeyEvent and the
            // eight-item threshold in LoadMoreListener.
            setNumColumns(4)
            initGridLayout(this@SearchActivity, 4)
            setColumnWidth(ScreenAdapter.scaleWidth(240))
            // When DisplayUtil.getFlag() is true, the spacing comes from GridSpacingDecoration;
            // otherwise only bottom padding is added to the list.
            if (DisplayUtil.getFlag()) {
                addItemDecoration(GridSpacingDecoration())
            } else {
                setPadding(paddingLeft, paddingTop, paddingRight, ScreenAdapter.scaleHeight(50))

            }
            //设置子控件之间的横纵间距
            setHorizontalMargin(ScreenAdapter.scaleWidth(50))
            setVerticalMargin(ScreenAdapter.scaleHeight(50))
            // resultAdapter must be assigned before register, because ResultHolderFactory reads
            // activity.resultAdapter when it creates holders.
            resultAdapter = BaseListAdapter()
            resultAdapter!!.setItemTypeGetter(ItemTypeResolver.instance)
            // 所有结果项共用同一种视图类型
            resultAdapter!!.register(-214340, ResultHolderFactory(delegateContext, this@SearchActivity))
            // The recycler view gets the wrapper, while the activity keeps working with
            // resultAdapter for setList, addList and getList.
            var wrapperAtomicReference = AdapterWrapper.wrap(resultAdapter!!)
            resultAdapter!!.attachRecyclerView(this)
            adapter = wrapperAtomicReference
            // Focus-driven paging for remote navigation. The scroll listener below covers paging
            // by scrolling, only when DisplayUtil.getFlag() is true.
            setItemSelectedListener(LoadMoreListener(this, this@SearchActivity))
            // Records whether the latest scroll moved downward, so reaching the end by scrolling
            // back up does not trigger a load.
            var isScrollToBottom = false
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    isScrollToBottom = dy > 0
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if ((DisplayUtil.getFlag()) && newState == RecyclerView.SCROLL_STATE_IDLE && recyclerView.layoutManager is LinearLayoutManager) {
                        val layoutManager = recyclerView.layoutManager
                        if (layoutManager is LinearLayoutManager) {
                            val lastViewPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                            val lastPosition = layoutManager.itemCount - 1
                            if (lastViewPosition == lastPosition) {
                                // Example: with 12 items, if position 11 is fully visible after a
                                // downward scroll, loadingMore becomes true, page goes from 1 to
                                // 2, and page 2 is requested.
                                if (isScrollToBottom && !noMoreData && !loadingMore) {
                                    loadingMore = !loadingMore
                                    page++
                                    loadSearchResults()
                                }
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * The reply arrives in showSearchResult or showSearchError, and both close the loading dialog.
     */
    private fun loadSearchResults() {
        searchNoDataView.hide()
        showLoadingDialog("")
        presenter.search(page, keyword, userId, gradeId)
    }

    /**
     * Without a cached example, this asks the presenter again and the reply comes back through
     * showKeywordResult. With one, it restores the example header and list from the top and starts
     * a new exposure tracker.
     */
    private fun showExampleOrRefresh() {
        searchNoDataView.hide()
        if (searchData == null) {
            presenter.searchByKeyword(userId, gradeId)
        } else {
            searchTitle.text = "例如:"
            searchExampleTip.show()
            searchExampleKey.text = searchData!!.pinyin
            searchExampleWord.text = searchData!!.title
            searchResultRv.show()
            (searchResultRv as DalsariaRecyclerView).scrollToPosition(0)
            resultAdapter?.setList(searchData!!.resultList)
            resultAdapter?.notifyDataSetChanged()
            registerTimeReceiver().scheduleExposure()
        }
    }

    override fun showKeywordError() {
        searchTitle.text = ""
        searchExampleTip.hide()
    }

    /**
     * 处理搜索页的特殊按键需求
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // Only key-down events are inspected. Returning true consumes the key; otherwise the event
        // falls through to super.dispatchKeyEvent.
        event?.let {
            if (it.action == KeyEvent.ACTION_DOWN) {
                when (it.keyCode) {
                    KeyEvent.KEYCODE_BACK -> {
                        // Back inside the grid first returns to item 0; a second Back from item 0
                        // moves focus to the keyboard.
                        if (searchResultRv.hasFocus()) {
                            if (searchResultRv.selectedPosition != 0) {
                                searchResultRv.scrollToPosition(0)
                            } else {
                                searchKeyboardView.requestFocus()
                            }
                            return true
                        }

                        // If the keyboard does not consume Back, the event falls through to the
                        // default handling.
                        if (searchKeyboardView.hasFocus()) {
                            if (searchKeyboardView.dispatchKey(it)) {
                                return true
                            }
                        }
                    }
                    KeyEvent.KEYCODE_DPAD_RIGHT -> {
                        //右键的特殊要求：在搜索结果没有数据时，不允许往右移动
                        if (searchKeyboardView.isRightColumnFocused()) {
                            val searchResultRv = searchResultRv
                            if (searchResultRv.visibility == View.GONE) {
                                return true
                            }
                            if ((this.resultAdapter?.getItemCount() ?: 0) == 0) {
                                return true
                            }
                        }
                    }
                    KeyEvent.KEYCODE_DPAD_DOWN ->
                        if (searchResultRv.hasFocus()) {
                            val selectedPosition = searchResultRv.selectedPosition
                            val lastPosition = searchResultRv.adapter!!.itemCount - 1
                            // Example: with 10 items (lastPosition 9) and position 6 selected, row
                            // 1 differs from row 2 and 6 + 4 = 10 > 9, so selection jumps to 9.
                            // From position 8 nothing changes, since it is already on the last
                            // row.
                            if (lastPosition >= 0 //列表不为空
                                    && selectedPosition / 4 != lastPosition / 4//当前不在最后一行
                                    && selectedPosition + 4 > lastPosition// 正下方没有元素时，跳到最后一个元素
                            ) {
                                searchResultRv.selectedPosition = lastPosition
                                return true
                            }
                        }
                }
            }
        }
        val dispatchKeyEvent = super.dispatchKeyEvent(event)
        return dispatchKeyEvent
    }

    /**
     * Resets paging for the new keyword and hides the grid until a reply or the example list shows
     * it again.
     */
    fun search(keyword: String) {
        this.keyword = keyword
        page = 1
        noMoreData = false
        loadingMore = false
        searchResultRv.hide()
        if (this.keyword.isEmpty()) {
            showExampleOrRefresh()
        } else {
            searchTitle.text = "搜索结果"
            searchExampleTip.hide()
            searchResultRv.scrollToPosition(0)
            loadSearchResults()
        }
    }

    /**
     * Returns the current keyword, which is empty while the example list is shown.
     */
    fun subscribeTimeUpdates(): String {
        return keyword
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        // Order matters: the presenter must be injected and bound before refreshTime requests the
        // example, and initViews must create resultAdapter before any reply fills it.
        createViewerComponent().inject(this)
        presenter.bindTo(this)
        initViews()
        refreshTime()
    }

    override fun onDestroy() {
        super.onDestroy()
        exposureListeners.forEach { it.cancelExposure() }
        exposureListeners.clear()
    }

    override fun showSearchError() {
        cancelLoadingDialog()
        // A failed next page rolls page back, so the next load-more retries the same page. A
        // failed first page shows the no-data view instead.
        if (page > 1) {
            --page
        } else {
            searchNoDataView.show()
        }
        loadingMore = false
        // Clearing noMoreData lets load-more be tried again after the error.
        noMoreData = false
    }

    override fun showSearchResult(response: SearchResultData) {
        cancelLoadingDialog()
        searchResultRv.show()
        // Example: page 3 of totalPage 3 sets noMoreData, so neither load-more path requests page
        // 4.
        noMoreData = page >= response.totalPage!!.toInt()
        // loadingMore tells an appended page apart from a first page. A first page replaces the
        // list or, when empty, swaps the grid for the no-data view.
        if (loadingMore) {
            loadingMore = !loadingMore
            resultAdapter?.addList(response.resultList)
            resultAdapter?.notifyDataSetChanged()
        } else {
            if (response.resultList == null || response.resultList!!.isEmpty()) {
                searchResultRv.hide()
                searchNoDataView.show()
            } else {
                resultAdapter?.setList(response.resultList)
                resultAdapter?.notifyDataSetChanged()
            }
        }
        // Each reply schedules a new exposure tracker on the grid, kept in exposureListeners.
        registerTimeReceiver().scheduleExposure()
    }

    override fun showKeywordResult(response: SearchResultData) {
        searchResultRv.show()
        // An empty example reply only clears the header and leaves searchData as it was, so a
        // later empty keyword may request again.
        if (response.resultList == null || response.resultList!!.isEmpty()) {
            searchTitle.text = ""
            searchExampleTip.hide()
        } else {
            searchData = response
            searchTitle.text = "例如:"
            searchExampleTip.show()
            searchExampleKey.text = response.pinyin
            searchExampleWord.text = response.title
            resultAdapter?.setList(response.resultList)
            resultAdapter?.notifyDataSetChanged()
        }

        registerTimeReceiver().scheduleExposure()
    }

    /**
     * Builds a new tracker on each call and keeps it, so onDestroy can cancel every tracker that
     * was created.
     */
    private fun registerTimeReceiver(): ScrollExposureListener {
        return ScrollExposureListener(
                searchResultRv as DalsariaRecyclerView,
                object : ScrollExposureListener.OnExposureListener {
                    // list holds adapter positions. Each one is looked up in the current list and
                    // turned into one "show" event, and all events go out in a single sendData
                    // call. Example: positions [4, 5] send two events, for items 4 and 5.
                    override fun onExposed(list: List<Int>) {
                        if (list.isEmpty()) {
                            return
                        }
                        val searchResultEntities = resultAdapter!!.getList()
                        if (searchResultEntities == null || searchResultEntities.isEmpty()) {
                            return
                        }
                        StatisticsConfig.sendData(
                                "dbjy_search",
                                *Array(list.size) { i ->
                                    SearchResultViewHolder.buildClickData(searchResultEntities[list[i]], list[i], this@SearchActivity)
                                            .apply {
                                                action = "show"
                                            }
                                })
                    }
                }
        ).also { exposureListeners.add(it) }
    }

    private fun refreshTime() {
        // Logged-out users search with an empty userId and the grade saved in preferences;
        // logged-in users use their own id and grade. gradeId is filled only while it is still
        // empty.
        val userInfo = TV_application.getInstance().userInfo
        if (userInfo == null || !userInfo.isLogin) {
            if (gradeId.isEmpty()) {
                gradeId = SpUtil.getString(SpUtil.SpKey.SP_KEY_GLOBAL_GRADE_ID, "")
            }
        } else {
            userId = userInfo.userid.toString()
            if (gradeId.isEmpty()) {
                gradeId = userInfo.grade_id
            }
        }

        // The reply arrives in showKeywordResult and fills the example list.
        presenter.searchByKeyword(userId, gradeId)
    }

    /**
     * Holders share the activity's resultAdapter, so holders can only be created after initViews
     * has assigned it.
     */
    class ResultHolderFactory(context: Context, private val activity: SearchActivity) : SeizeItemFactory(context) {
        override fun createViewHolder(group: ViewGroup) = SearchResultViewHolder(group, activity.resultAdapter!!)
    }

    class LoadMoreListener(val recyclerView: DalsariaRecyclerView, val activity: SearchActivity) : ItemSelectedListener {
        /**
         * Example: with 20 items, selecting position 12 (20 - 8) while the grid has focus raises
         * page by one and requests that page, unless a request is already running.
         */
        override fun onItemSelected(parent: RecyclerView?, child: RecyclerView.ViewHolder?, position: Int, subposition: Int) {
            if (recyclerView.hasFocus() && !activity.noMoreData) {
                val selectedPosition = position
                //距离末尾两排（8项）时提前加载更多
                if (selectedPosition >= activity.resultAdapter!!.getItemCount() - 8) {
                    if (!activity.loadingMore) {
                        activity.loadingMore = !activity.loadingMore
                        activity.page++
                        activity.loadSearchResults()
                    }
                }
            }
        }
    }
}
