/*
 * Runs the VIP course screen, with a list of VIP packages and a paged grid of course results
 * beside it. onCreate sets up both lists and subscribes to PayEvent. It then stops if the user is
 * not logged in or has no VIP; otherwise it asks the presenter for VIP items. showVipItems selects
 * the first package and requests page 1 of its first course. showClassifyData either replaces the
 * grid or appends to it. Package and filter selections reset the shared paging state (pageIndex,
 * isLoading, isLastPage) and reload through loadCourses, which needs selectedVipItem and
 * selectedCourseId to be set first.
 */
package com.dalsaria.education.ui.mycourse

import com.dalsaria.education.R
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import com.dalsaria.education.common.view.leanback.common.DalsariaRecyclerView
import com.dalsaria.education.rxutil.hide
import com.dalsaria.education.rxutil.isVisible
import com.dalsaria.education.rxutil.show
import com.dalsaria.education.ui.base.BaseActivity
import com.dalsaria.education.ui.base.adapter.BaseListAdapter
import com.dalsaria.education.ui.base.adapter.AdapterWrapper
import com.dalsaria.education.ui.login.LoginActivity
import com.dalsaria.education.ui.mycourse.filter.CourseFilterAdapter
import com.dalsaria.education.ui.mycourse.view.MyCourseVipItemView
import com.dalsaria.education.ui.mycourse.vip.MyCourseVipHolder
import com.dalsaria.education.ui.mycourse.vip.RecordVideoHolder
import com.dalsaria.education.ui.pay.JumpVipActivity
import com.dalsaria.education.ui.pay.model.VipPayFromType
import com.dalsaria.education.ui.thirdplay.dialog.event.PayEvent
import com.dalsaria.education.util.DisplayUtil
import com.dalsaria.education.util.ThemeDrawables
import com.dalsaria.education.util.ToastUtil
import com.dalsaria.education.util.UserVipUtil
import com.dalsaria.education.util.screen.ScreenAdapter
import com.dalsaria.education.wxapi.WXEntryActivity
import com.renvenia.provider.dal.net.http.entity.classify.ClassifyResultEntity
import com.renvenia.provider.dal.net.http.response.classify.ClassifyResultData
import com.renvenia.provider.dal.net.http.response.mycourse.MyCourseVipResponse
import com.renvenia.provider.dal.util.collection.CollectionUtils
import com.renvenia.provider.support.bus.EventBus as RxBus
import com.renvenia.provider.rx2.RxSchedulers
import com.tendcloud.dot.DotOnclickListener
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_my_course.*

/**
 * @description: 我的课程
 */
class MyCourseActivity : BaseActivity(), MyCourseView, CourseFilterAdapter.OnCourseFilterClickListener, View.OnFocusChangeListener,
    MyCourseVipItemView.ItemSelectListener, RecordVideoHolder.OnClassifySelectListener {

    @Inject
    lateinit var presenter: MyCoursePresenter

    // Created in initResultList; showClassifyData and showClassifyError use it with safe calls.
    var resultAdapter: BaseListAdapter<ClassifyResultEntity>? = null
    private var resultItemDecoration: RecyclerView.ItemDecoration? = null
    // Computed from totalPage in showClassifyData; while true it stops the touch-mode scroll
    // listener from asking for more pages.
    var isLastPage = false
    // True only while an append request started by the scroll listener is pending;
    // showClassifyData reads it to choose between appending and replacing.
    var isLoading = false
    private var payEventSource: io.reactivex.Flowable<PayEvent>? = null
    // Codes passed to showEmptyState; any other value makes it do nothing.
    private val noVipState = 0
    private val noContentState = 1
    // Read from the intent in onCreate; it is handed to each RecordVideoHolder and changes the
    // title text in showVipItems.
    var isAddMode = false
    private lateinit var vipAdapter: com.wangjie.seizerecyclerview.adapter.BaseSubAdapter<MyCourseVipResponse.VipItemData>
    // Stays -1 until showVipItems picks the first course of the first package.
    private var selectedCourseId = -1
    // One-based page number sent to the presenter; the scroll listener raises it and
    // showClassifyError lowers it again on a failed append.
    var pageIndex = 1
    // Null until showVipItems runs; loadCourses dereferences it with !!, so it must not be called
    // before VIP items have arrived.
    private var selectedVipItem: MyCourseVipResponse.VipItemData? = null

    companion object {
        fun start(context: Context, isAddMode: Boolean? = false) {
            val starter = Intent(context, MyCourseActivity::class.java)
            starter.putExtra("isAddMode", isAddMode)
            context.startActivity(starter)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_my_course)
        // Injection has to happen before bindTo, because presenter is lateinit.
        createViewerComponent().inject(this)
        presenter.bindTo(this)

        // Runs before the login check, so the lists and the PayEvent subscription exist even when
        // the activity finishes straight away.
        refreshTime()

        isAddMode = intent.getBooleanExtra("isAddMode", false)

        // Not logged in: touch devices open WXEntryActivity, others open LoginActivity, and this
        // screen closes without loading anything.
        if (!UserVipUtil.isLogin()) {
            ToastUtil.showToastIfNotEmpty("请先登录")
            if (DisplayUtil.isInTouchMode()) {
                startActivity(Intent(this, WXEntryActivity::class.java))
            } else {
                LoginActivity.start(this)
            }
            finish()
            return
        }

        // Logged in but without VIP: only the buy prompt is shown and no request is made.
        if (!UserVipUtil.hasVip()) {
            showEmptyState(noVipState)
            return
        }

        showLoadingDialog("")
        presenter.loadVipItems()

    }

    // The Disposable returned by subscribe is not kept; the only teardown here is the RxBus
    // unregister in onDestroy.
    @SuppressLint("CheckResult")
    private fun refreshTime() {
        if (DisplayUtil.isInTouchMode()) {
            my_course_root.clipChildren = true
        }
        pageIndex = 1
        isLoading = false
        initVipList()
        initResultList()
        vipRv_root.background = ThemeDrawables.createRoundBackground(DisplayUtil.getColorById(R.color.control_normal_bg), 0)

        //刷新我的课程列表
        payEventSource = RxBus.getInstance().toObservable(PayEvent::class.java)
        // A payResult of 1 restarts from page 1 by reloading the VIP list, which in turn requests
        // courses again through showVipItems; any other result is ignored.
        payEventSource!!.subscribeOn(RxSchedulers.workScheduler())
            .observeOn(RxSchedulers.mainScheduler()).subscribe {
                if (it.payResult == 1) {
                    showLoadingDialog("")
                    pageIndex = 1
                    isLoading = false
                    presenter.loadVipItems()
                }
            }

    }

    private fun initVipList() {
        vipRv.setInterval(100)
        vipRv.setItemMargin(ScreenAdapter.scaleHeight(10))
        vipAdapter = com.wangjie.seizerecyclerview.adapter.BaseSubAdapter()
        // The getter always returns the same key, so every row is built by the single factory
        // registered under it.
        vipAdapter.setItemTypeGetter { -214340 }
        vipAdapter.register(-214340, object : com.wangjie.seizerecyclerview.multitype.SeizeItemFactory(this) {
            override fun createViewHolder(parent: ViewGroup?): com.wangjie.seizerecyclerview.BaseViewHolder? {
                return MyCourseVipHolder(parent!!, vipAdapter, this@MyCourseActivity)
            }
        })
        // The RecyclerView receives the wrapped adapter, while vipAdapter itself is attached to
        // vipRv.
        val adapter = AdapterWrapper.wrap(vipAdapter)
        vipAdapter.attachRecyclerView(vipRv)
        vipRv.adapter = adapter
    }

    private fun initResultList() {
        // The local variable shadows the synthetic view property so that it is typed as
        // DalsariaRecyclerView.
        val resultRv: DalsariaRecyclerView = resultRv
        resultAdapter = BaseListAdapter()
        resultAdapter!!.setItemTypeGetter { -214340 }
        resultAdapter!!.register(-214340, object : com.wangjie.seizerecyclerview.multitype.SeizeItemFactory(getDelegateContext()) {
            override fun createViewHolder(parent: ViewGroup?): com.wangjie.seizerecyclerview.BaseViewHolder? {
                return RecordVideoHolder(parent!!, isAddMode, this@MyCourseActivity, resultAdapter!!)
            }
        })
        resultAdapter!!.attachRecyclerView(resultRv)
        val adapter = AdapterWrapper.wrap(resultAdapter)
        resultRv.adapter = adapter

        // 在首列按左键时把焦点交回会员列表
        resultRv.setOnKeyInterceptListener { event ->
            if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_DPAD_LEFT
                && resultRv.selectedPosition % 5 == 0) {
                vipRv.requestFocus()
            } else {
                false
            }
        }
        // Touch-mode paging: the next page is loaded only when scrolling goes idle with the last
        // item fully visible, the last scroll was downward, and neither isLastPage nor isLoading
        // is set.
        resultRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            private var isScrollingDown: Boolean = false
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (DisplayUtil.isInTouchMode()) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && recyclerView.layoutManager is LinearLayoutManager) {
                        val lm: LinearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                        if (lm.findLastCompletelyVisibleItemPosition() == lm.itemCount - 1 && isScrollingDown && !isLastPage && !isLoading) {
                            // The !isLoading check above guarantees that this toggle sets the flag
                            // to true.
                            isLoading = !isLoading
                            pageIndex++
                            loadCourses()
                        }
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only the most recent scroll delta counts, so a final small upward movement
                // cancels the load.
                isScrollingDown = dy > 0
            }

        })


        //初始化宫格设置
        setupResultGrid(5, 240, 50, 40)
    }

    // Requests the current pageIndex for the selected package's category and grade and the
    // selected course.
    fun loadCourses() {
        showLoadingDialog("")
        presenter.loadClassifyData(selectedVipItem!!.category, selectedVipItem!!.grade_id, selectedCourseId, pageIndex)
    }

    // noVipState shows the message plus a buy button that takes focus; noContentState shows only
    // the text.
    private fun showEmptyState(state: Int) {
        if (state == noVipState) {
            noDataTextView.text = "当前还没有可观看的会员课程,快去挑选会员购买吧~"
            noDataTextView.show()
            btn_toBuy.background = ThemeDrawables.createRoundBackground(DisplayUtil.getColorById(R.color.control_normal_bg), 34)
            btn_toBuy.onFocusChangeListener = this
            btn_toBuy.setOnClickListener(DotOnclickListener.getDotOnclickListener {
                JumpVipActivity.start(this@MyCourseActivity, VipPayFromType.FROM_USER_CENTER.getCode())
            })
            btn_toBuy.show()
            btn_toBuy.requestFocus()
        } else if (state == noContentState) {
            noDataTextView.text = "没有相关内容~"
            noDataTextView.show()
        }
    }

    override fun showVipItems(vipItems: List<MyCourseVipResponse.VipItemData>) {

        // An empty package list is treated the same as having no VIP.
        if (CollectionUtils.isEmpty(vipItems)) {
            showEmptyState(noVipState)
        } else {
            noDataTextView.hide()
            btn_toBuy.hide()
            vipAdapter.setList(vipItems)
            // Selection starts on the first package, and the title row lists that package's
            // courses.
            vipAdapter.list[0].isSelected = true
            selectedVipItem = vipAdapter.list[0]

            // 添加课程类型标题
            title_view.setDataList(vipAdapter.list[0].courses)
            if(isAddMode){
                title_view.setTitle("添加课程")
            }

            vipAdapter.notifyDataSetChanged()
            vipRv.requestFocus()
            // This needs the first package to have at least one course. It passes page 1 directly
            // instead of going through loadCourses.
            selectedCourseId = vipItems[0].courses[0].id
            presenter.loadClassifyData(vipItems[0].category, vipItems[0].grade_id, vipItems[0].courses[0].id, 1)
        }
    }

    override fun showClassifyData(data: ClassifyResultData) {
        cancelLoadingDialog()

        // For example, pageIndex 3 with totalPage 3 marks the last page. This throws if totalPage
        // is null.
        isLastPage = pageIndex >= data.totalPage!!.toInt()

        // In append mode the flag is cleared and rows are added. Otherwise the list is replaced,
        // the empty text is toggled, and the grid scrolls back to the top.
        if (isLoading) {
            isLoading = !isLoading
            resultAdapter?.addList(data.resultList)
        } else {
            if (data.resultList!!.isEmpty()) {
                showEmptyState(noContentState)
            } else {
                noDataTextView.hide()
            }

            resultAdapter?.setList(data.resultList)
            resultRv.scrollToPosition(0)
        }
        resultAdapter?.notifyDataSetChanged()
    }


    // A failed append rolls pageIndex back so that the next scroll retries the same page. A failed
    // first page shows the no-data text instead. Both flags are cleared so that loading can be
    // tried again.
    override fun showClassifyError() {
        cancelLoadingDialog()

        if (pageIndex > 1) {
            pageIndex--
        } else {
            noDataTextView.show()
            resultAdapter?.addList(arrayListOf())
            resultAdapter?.notifyDataSetChanged()
        }

        isLoading = false
        isLastPage = false
    }

    // The cast requires the clicked view to be a CourseTextView. Paging restarts at page 1 for the
    // chosen course.
    override fun onCourserFilterClick(v: View) {
        showLoadingDialog("")
        pageIndex = 1
        isLoading = false
        isLastPage = false
        selectedCourseId = (v as CourseFilterAdapter.CourseTextView).getData().id
        loadCourses()
    }

    // Packages are compared by name, so selecting an item with the same name as the current one
    // does not trigger a reload.
    override fun onItemSelected(viewItem: MyCourseVipItemView) {
        if (selectedVipItem?.name != viewItem.getData()?.name) {
            pageIndex = 1
            isLoading = false
            isLastPage = false
            selectedVipItem?.isSelected = false
            viewItem.getData()?.isSelected = true
            selectedVipItem = viewItem.getData()
            // Switches to the new package's first course and refreshes the title row with its
            // course list.
            selectedCourseId = viewItem.courseListData!![0].id
            title_view.setDataList(viewItem.courseListData!!)
            vipAdapter.notifyDataSetChanged()
            showLoadingDialog("")
            loadCourses()
        }
    }

    // Only btn_toBuy is handled: it gets a gradient while focused and a rounded normal background
    // otherwise, both with radius 34.
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (v == btn_toBuy) {
            if (hasFocus) {
                btn_toBuy.background = ThemeDrawables.createGradientBackground(34)
            } else {
                btn_toBuy.background = ThemeDrawables.createRoundBackground(DisplayUtil.getColorById(R.color.control_normal_bg), 34)
            }
        }
    }

    // Adds the picked result to the study plan; this throws if its id is null.
    override fun onClassifySelected(classifyResultEntity: ClassifyResultEntity) {
        presenter.addStudyPlanCourse(classifyResultEntity.id!!)
    }

    // Drops the PayEvent source that refreshTime registered.
    override fun onDestroy() {
        super.onDestroy()
        payEventSource?.apply {
            RxBus.getInstance().unregister(PayEvent::class.java, this)
        }
    }

    // While the buy button is visible, RIGHT, LEFT and UP are consumed so focus stays on it. RIGHT
    // from the VIP list moves focus into the grid. BACK inside the grid with a selection past 0
    // jumps to the first item instead of leaving. Every other key goes to super.
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        if (event?.action == KeyEvent.ACTION_DOWN) {
            when (event.keyCode) {
                KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    if (btn_toBuy.isVisible) {
                        return true
                    }
                    if (vipRv.hasFocus()) {
                        resultRv.requestFocus()
                        return true
                    }
                }

                KeyEvent.KEYCODE_DPAD_LEFT -> if (btn_toBuy.isVisible) {
                    return true
                }
                KeyEvent.KEYCODE_BACK -> if (resultRv.hasFocus() && resultRv.selectedPosition > 0) {
                    //回到第一行
                    resultRv.selectedPosition = 0
                    return true
                }
                KeyEvent.KEYCODE_DPAD_UP -> if (btn_toBuy.isVisible) {
                    return true
                }
            }
        }

        return super.dispatchKeyEvent(event)
    }

    // In touch mode the previous decoration is removed before a new one is added, so repeated
    // calls do not stack bottom offsets.
    private fun setupResultGrid(colNumber: Int, minColWidth: Int, horSpace: Int, verSpace: Int) {
        resultRv.initGridLayout(this, colNumber)
        if (DisplayUtil.isInTouchMode()) {
            resultItemDecoration?.apply {
                resultRv.removeItemDecoration(this)
            }
            resultItemDecoration = object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    super.getItemOffsets(outRect, view, parent, state)
                    outRect.bottom = ScreenAdapter.scaleHeight(verSpace)
                }
            }
            resultRv.addItemDecoration(resultItemDecoration!!)
        }
        resultRv.setNumColumns(colNumber)
        // Widths and margins are given in design units and scaled to the screen by ScreenAdapter.
        resultRv.setColumnWidth(ScreenAdapter.scaleWidth(minColWidth))
        resultRv.setHorizontalMargin(ScreenAdapter.scaleWidth(horSpace))
        resultRv.setVerticalMargin(ScreenAdapter.scaleHeight(verSpace))
    }
}
