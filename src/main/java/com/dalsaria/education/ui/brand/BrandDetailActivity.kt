/*
 * Shows one brand's detail page: a header, a left menu of entries from the brand detail response,
 * and a five-column grid of videos for the selected entry. onCreate resolves gradeId and brandId,
 * builds both lists in setupViews and asks the presenter for the brand detail, which
 * showBrandDetail uses to fill the menu and focus its first entry. Selecting a menu entry resets
 * paging and posts a delayed MSG_TOP, which ActivityHandler turns into requestVideos. page,
 * loading and lastPage are shared by the menu listener, the two next-page triggers and the
 * presenter callbacks showClassifyResult and showLoadError. dispatchKeyEvent adjusts D-pad moves
 * between the header, the menu and the grid.
 */
package com.dalsaria.education.ui.brand

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.KeyEvent
import com.dalsaria.education.R
import com.dalsaria.education.TV_application
import com.dalsaria.education.common.view.baseView.EduVerticalGridView
import com.dalsaria.education.common.view.leanback.googlebase.ItemSelectedListener
import com.dalsaria.education.rxutil.hide
import com.dalsaria.education.rxutil.show
import com.dalsaria.education.ui.base.BaseActivity
import com.dalsaria.education.ui.base.adapter.AdapterWrapper
import com.dalsaria.education.ui.base.adapter.BaseListAdapter
import com.dalsaria.education.ui.classify.adapter.ClassifyResultHolder
import com.dalsaria.education.util.DisplayUtil
import com.dalsaria.education.util.DisplayUtil as ResUtil
import com.dalsaria.education.util.ShapeDrawables
import com.dalsaria.education.util.screen.ScreenAdapter
import com.dalsaria.statistics.bean.DataBean
import com.dalsaria.statistics.config.ScrollExposureListener
import com.dalsaria.statistics.config.StatisticsConfig
import com.renvenia.provider.dal.net.http.entity.brand.BrandDetailMenuEntity
import com.renvenia.provider.dal.net.http.entity.classify.ClassifyResultEntity
import com.renvenia.provider.dal.net.http.response.brand.BrandDetailData
import com.renvenia.provider.dal.net.http.response.classify.ClassifyResultData
import com.renvenia.provider.dal.prefs.SpUtil
import kotlinx.android.synthetic.main.activity_brand_detail.*
import java.lang.ref.WeakReference
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import com.dalsaria.education.ui.brand.menu.BrandDetailMenuViewHolder
import com.dalsaria.education.ui.brand.view.BrandDetailHeaderView
import com.dalsaria.gonzalez.layout.GonRelativeLayout
import com.wangjie.seizerecyclerview.BaseViewHolder
import com.wangjie.seizerecyclerview.function.Func
import com.wangjie.seizerecyclerview.multitype.SeizeItemFactory

/**
 * @SimpleDesc: 品牌详情
 */
class BrandDetailActivity : BaseActivity(), BrandView {
    /**
     * Never assigned in this class, so it has to be filled by createViewerComponent().inject(this)
     * in onCreate before bindTo is called on it.
     */
    lateinit var brandPresenter: BrandPresenter

    /**
     * Stays null when onCreate finishes early for a missing brandId; every use is null-safe, so
     * onDestroy and the menu listener tolerate that.
     */
    private var handler: ActivityHandler? = null

    var selectedMenu: BrandDetailMenuEntity? = null
    /**
     * Index of the menu entry currently flagged isSelect. It starts at 0, which matches
     * showBrandDetail flagging the first filter entry, so the first selection change clears the
     * right entry.
     */
    private var menuPosition: Int = 0

    /**
     * True from the moment a next-page request is started until showClassifyResult or
     * showLoadError settles it; both paging triggers refuse to start another request while it is
     * set.
     */
    internal var loading: Boolean = false
    /**
     * Computed in showClassifyResult from the response's totalPage; once true, neither paging
     * trigger increments page.
     */
    internal var lastPage: Boolean = false

    var brandData: BrandDetailData? = null
        private set

    /**
     * Both adapters are read by the item factories when they create view holders, so they must be
     * assigned before the lists lay out any item.
     */
    internal var menuAdapter: BaseListAdapter<BrandDetailMenuEntity>? = null
    internal var videoAdapter: BaseListAdapter<ClassifyResultEntity>? = null

    /**
     * One-based page of the video list. Each menu selection resets it to 1, a paging trigger adds
     * 1 before calling requestVideos, and showLoadError takes it back if that request fails.
     */
    internal var page: Int = 1

    var brandId: String = ""
        private set
    /**
     * Taken from the intent, or from the logged-in user or stored global grade in onCreate;
     * requestBrandDetail and requestVideos assert it is non-null.
     */
    var gradeId: String? = null
        private set

    // Builds a new exposure tracker on each access
    private val exposureHelper: ScrollExposureListener
        get() = ScrollExposureListener(
            brandDetailVideoRv!!,
            object : ScrollExposureListener.OnExposureListener {
                // Converts each exposed adapter position into a stats bean built from the current
                // video list and sends them together as one "dbjy_sec_nav" event. Positions index
                // the list directly. Nothing is sent for an empty position list or an empty video
                // list.
                override fun onExposed(positions: List<Int>) {
                    if (positions.isEmpty()) {
                        return
                    }
                    val list = videoAdapter!!.getList()
                    if (list == null || list.isEmpty()) {
                        return
                    }

                    val dataBeanList = ArrayList<DataBean>()

                    for (index in positions) {
                        val data = ClassifyResultHolder.buildBrandStats(list[index], index, this@BrandDetailActivity)
                        data.action = "show"
                        dataBeanList.add(data)
                    }

                    StatisticsConfig.sendData("dbjy_sec_nav", *dataBeanList.toTypedArray())
                }
            }
        )

    private fun requestBrandDetail() {
        // The presenter reports back through the BrandView callbacks, and showBrandDetail fills
        // the header and the menu.
        brandPresenter.loadBrandDetail(brandId, gradeId!!)
    }

    private fun setupViews() {
        val menuRv: EduVerticalGridView = brandDetailMenuRv
        // Rounded translucent backdrop behind the menu, with the corner radius scaled to the
        // screen width.
        menuRv.background = ShapeDrawables.createRoundedSolid(
            DisplayUtil.getColorById(R.color.white15),
            ScreenAdapter.scaleWidth(14).toFloat()
        )
        // The type getter returns the same code that is registered here, so every menu row is
        // built by BrandDetailAdapterFactory.
        menuAdapter = BaseListAdapter<BrandDetailMenuEntity>().apply {
            setItemTypeGetter(BrandDetailItemTypeMapper)
            register(
                -214340,
                BrandDetailAdapterFactory(menuRv, menuRv.context, this@BrandDetailActivity)
            )
        }
        val menuWrapper = AdapterWrapper.wrap(menuAdapter!!)
        menuAdapter!!.attachRecyclerView(menuRv)
        menuRv.adapter = menuWrapper
        menuRv.setItemSelectedListener(object : ItemSelectedListener {
            override fun onItemSelected(
                parent: RecyclerView?,
                itemView: RecyclerView.ViewHolder?,
                position: Int,
                subPosition: Int
            ) {
                // Negative positions mean no real item, so they are ignored.
                if (position < 0) return
                // Drops a pending MSG_TOP so that moving quickly across entries only loads the
                // entry where the selection rests for 250 ms.
                handler?.removeCallbacksAndMessages(null)
                if (menuPosition >= 0) {
                    (menuAdapter?.getItem(menuPosition) as BrandDetailMenuEntity?)?.isSelect =
                        false
                }
                selectedMenu = menuAdapter?.getItem(position) as BrandDetailMenuEntity?
                selectedMenu?.isSelect = true
                menuPosition = position
                // Paging restarts for the new entry, and the grid and the empty view stay hidden
                // until showClassifyResult handles page 1.
                brandDetailVideoRv.scrollToPosition(0)
                page = 1
                loading = false
                brandDetailVideoRv.hide()
                brandDetailNoDataView.hide()
                handler?.sendEmptyMessageDelayed(MSG_TOP, 250)
            }
        })

        val videoRv: EduVerticalGridView = brandDetailVideoRv
        // The column count 5 here must match setNumColumns and the hard-coded row width of 5 in
        // dispatchKeyEvent and BrandDetailScrollListener, where positions 0..4 form the first row.
        videoRv.initGridLayout(this, 5)
        // Without touch input, bottom padding leaves room below the last row. With touch input,
        // BrandDetailItemDecoration adds spacing to each item.
        if (!ResUtil.isInTouchMode()) {
            videoRv.setPadding(videoRv.paddingLeft, videoRv.paddingTop, videoRv.paddingRight, ScreenAdapter.scaleHeight(50))
        } else {
            videoRv.addItemDecoration(BrandDetailItemDecoration())
        }
        videoRv.setNumColumns(5)
        videoRv.setColumnWidth(ScreenAdapter.scaleWidth(240))
        videoRv.setHorizontalMargin(ScreenAdapter.scaleWidth(50))
        videoRv.setVerticalMargin(ScreenAdapter.scaleHeight(40))

        videoAdapter = BaseListAdapter<ClassifyResultEntity>().apply {
            setItemTypeGetter(BrandDetailResultTypeMapper)
            register(
                -214340,
                BrandDetailSectionFactory(videoRv, videoRv.context, this@BrandDetailActivity)
            )
        }
        val videoWrapper = AdapterWrapper.wrap(videoAdapter!!)
        videoAdapter!!.attachRecyclerView(videoRv)
        videoRv.adapter = videoWrapper
        videoRv.setItemSelectedListener(BrandDetailScrollListener(videoRv, this))

        videoRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            // Holds the sign of the last onScrolled delta, so a page is only fetched when the list
            // comes to rest after scrolling downward.
            private var scrollingDown = false
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (ResUtil.isInTouchMode()) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && recyclerView.layoutManager is LinearLayoutManager) {
                        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                        // The bottom is reached when the last fully visible position is the final
                        // item. For example, with 20 items it must be 19.
                        if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.itemCount - 1) {
                            if (!scrollingDown) return
                            if (lastPage || loading) return
                            // Because of the check above, this always turns loading from false to
                            // true.
                            loading = !loading
                            page += 1
                            requestVideos()
                        }
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                scrollingDown = dy > 0
            }
        })
    }

    /**
     * Requests the current page for the entry at menuPosition under the brand's category. Nothing
     * is requested when menuAdapter, brandData or its category is missing, and the results return
     * through showClassifyResult or showLoadError.
     */
    internal fun requestVideos() {
        menuAdapter?.run {
            showLoadingDialog("")
            val typeId = getList()[menuPosition].id!!

            brandData?.brand?.category?.run {
                brandPresenter.loadClassifyResult(page, this, gradeId!!, typeId)
            }
        }
    }

    /**
     * Takes back the increment made by a paging trigger so the same page is asked for next time;
     * page 1 is never lowered.
     */
    override fun showLoadError() {
        cancelLoadingDialog()
        loading = false
        if (page > 1) {
            page -= 1
        }
    }

    /**
     * Only key-down events are changed; returning true consumes the key and skips the default
     * focus search.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        if (event != null && event.action == KeyEvent.ACTION_DOWN) {
            val code = event.keyCode
            when (code) {
                KeyEvent.KEYCODE_BACK -> {
                    if (brandDetailVideoRv.hasFocus()) {
                        // BACK inside the grid first jumps back to the first item rather than
                        // leaving the screen.
                        if (brandDetailVideoRv.selectedPosition > 0) {
                            brandDetailVideoRv.selectedPosition = 0
                            return true
                        }
                    }
                }
                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    if (brandDetailVideoRv.hasFocus()) {
                        // Moving down into a partly filled last row lands on its final item.
                        // Example: 23 items (max 22); from 18 the rows 3 and 4 differ and 23 > 22,
                        // so selection goes to 22; from 17 the target 22 exists and the default
                        // move runs.
                        val selectedPosition = brandDetailVideoRv.selectedPosition + 5
                        val max = brandDetailVideoRv.adapter!!.itemCount - 1
                        if (max >= 0 && (brandDetailVideoRv.selectedPosition / 5) != (max / 5)) {
                            if (selectedPosition > max) {
                                brandDetailVideoRv.selectedPosition = max
                                return true
                            }
                        }
                    }
                }
                KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    if (brandDetailMenuRv.hasFocus()) {
                        // Clipping is turned on only when the grid's remembered selection lies
                        // past the first row, matching what BrandDetailScrollListener does for the
                        // first row.
                        brandDetailRoot.clipChildren = brandDetailVideoRv.selectedPosition > 4
                        brandDetailVideoRv.requestFocus()
                        return true
                    } else if (brandDetailVideoRv.hasFocus()) {
                        // RIGHT on the last item is consumed so focus cannot leave the grid.
                        if (brandDetailVideoRv.selectedPosition == brandDetailVideoRv.adapter!!.itemCount - 1) {
                            return true
                        }
                    }
                }
                KeyEvent.KEYCODE_DPAD_UP -> {
                    if (brandDetailMenuRv.hasFocus()) {
                        // UP from the top of the menu or from the grid's first row goes to the
                        // header's buy button when there is one; otherwise the key is still
                        // consumed so focus stays put.
                        if (brandDetailMenuRv.selectedPosition == 0) {
                            if (brandHeaderView.hasBuyButton()) {
                                brandHeaderView.getFocus()
                            }
                            return true
                        }
                    }
                    if (brandDetailVideoRv.hasFocus()) {
                        if (brandDetailVideoRv.selectedPosition in 0..4) {
                            if (brandHeaderView.hasBuyButton()) {
                                brandHeaderView.getFocus()
                            }
                            return true
                        }
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_brand_detail)

        createViewerComponent().inject(this)

        brandPresenter.bindTo(this)
        gradeId = intent.getStringExtra("gradeId")

        // A missing grade or "0" falls back to the logged-in user's grade, or to the stored global
        // grade when nobody is logged in.
        if (gradeId.isNullOrEmpty() || gradeId == "0") {
            val userInfo = TV_application.getInstance().getUserInfo()
            gradeId = if (userInfo != null && userInfo.isLogin) {
                //已经登录
                userInfo.grade_id
            } else {
                //未登陆
                SpUtil.getString(SpUtil.SpKey.SP_KEY_GLOBAL_GRADE_ID, "")
            }
        }

        brandId = intent.getStringExtra("brandId") ?: ""

        // Without a brand id the screen closes before the handler and the lists are created.
        if (brandId.isEmpty()) {
            finish()
            return
        }

        // Created before setupViews, because the menu listener registered there posts to it.
        handler = ActivityHandler(this)

        setupViews()

        requestBrandDetail()
    }

    override fun onDestroy() {
        super.onDestroy()
        handler?.removeCallbacksAndMessages(null)
        exposureHelper.cancelExposure()
    }

    override fun showClassifyResult(data: ClassifyResultData) {
        cancelLoadingDialog()
        loading = false
        // For example, page 3 with a totalPage of "3" sets lastPage to true. totalPage must be
        // present.
        lastPage = page >= data.totalPage!!.toInt()

        // Page 1 replaces the list or shows the empty view; later pages only append, and an empty
        // later page changes nothing.
        if (page == 1) {
            //第一页
            if (data.resultList == null || data.resultList.isEmpty()) {
                brandDetailNoDataView.show()
                brandDetailVideoRv.hide()
            } else {
                brandDetailVideoRv.show()
                brandDetailNoDataView.hide()
                videoAdapter?.setList(data.resultList)
                videoAdapter?.notifyDataSetChanged()
            }
        } else if (page > 1) {
            if (data.resultList != null && data.resultList.isNotEmpty()) {
                // The count is read before addList so the inserted range starts at the first new
                // item. For example, 20 shown plus 20 new gives notifyItemRangeInserted(20, 20) on
                // the wrapping adapter.
                val startPosition = videoAdapter?.getItemCount() ?: 0
                videoAdapter?.addList(data.resultList)
                if (ResUtil.isInTouchMode()) {
                    videoAdapter?.notifyDataSetChanged()
                } else {
                    videoAdapter?.parentAdapter?.notifyItemRangeInserted(startPosition, data.resultList.size)
                }
            }
        }

        exposureHelper.scheduleExposure()
    }

    override fun showBrandDetail(data: BrandDetailData) {
        brandData = data
        brandHeaderView.setData(data.brand!!)
        // The first entry is flagged selected to match menuPosition 0 before the menu is shown and
        // focused.
        if (data.filter != null && !data.filter.isNullOrEmpty()) {
            (data.filter[0] as BrandDetailMenuEntity).isSelect = true
            menuAdapter?.setList(data.filter)
            menuAdapter?.notifyDataSetChanged()
            brandDetailMenuRv.selectedPosition = 0
            brandDetailMenuRv.requestFocus()
        }
    }

    companion object Launcher {
        val TAG: String = BrandDetailActivity::class.java.simpleName

        /**
         * The two extras are read back in onCreate; an empty brandId makes the new screen close at
         * once.
         */
        fun start(context: Context, gardeId: String?, brandId: String) {
            val intent = Intent(context, BrandDetailActivity::class.java)
            intent.putExtra("gradeId", gardeId)
            intent.putExtra("brandId", brandId)
            context.startActivity(intent)
        }

        /**
         * Holds the activity weakly so a delayed message cannot keep a destroyed screen alive;
         * when the activity is gone, the message is ignored.
         */
        private class ActivityHandler(activity: BrandDetailActivity) : Handler() {
            private val activityRef: WeakReference<BrandDetailActivity> = WeakReference(activity)

            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                val activity = activityRef.get()
                when (msg?.what) {
                    MSG_TOP -> {
                        activity?.requestVideos()
                    }
                }
            }
        }
    }



    /**
     * Builds menu row holders around the activity's menuAdapter and throws if that adapter is not
     * yet set.
     */
    private class BrandDetailAdapterFactory(menuRv: EduVerticalGridView, context: Context, private val activity: BrandDetailActivity) : SeizeItemFactory(context) {
        override fun createViewHolder(parent: ViewGroup): BaseViewHolder = activity.menuAdapter?.let { BrandDetailMenuViewHolder(parent, it) } ?: throw NullPointerException()
    }

    /**
     * 视频列表
     */
    private class BrandDetailSectionFactory(videoRv: EduVerticalGridView, context: Context, private val activity: BrandDetailActivity) : SeizeItemFactory(context) {
        override fun createViewHolder(parent: ViewGroup): BaseViewHolder = activity.videoAdapter?.let { ClassifyResultHolder(parent, it) } ?: throw NullPointerException()
    }

    /**
     * While the grid has focus, the first row (positions 0..4) unclips the root and expands the
     * header, and later rows clip it and collapse the header. Selection within 10 items of the end
     * loads the next page; for example, with 40 items, position 30 triggers it unless lastPage or
     * loading is set.
     */
    private class BrandDetailScrollListener(private val videoRv: EduVerticalGridView, private val activity: BrandDetailActivity) : ItemSelectedListener {
        override fun onItemSelected(parent: RecyclerView?, child: RecyclerView.ViewHolder?, position: Int, subposition: Int) {
            if (videoRv.hasFocus()) {
                if (position in 0..4) {
                    activity.findViewById<GonRelativeLayout>(R.id.brandDetailRoot)!!.setClipChildren(false)
                    activity.findViewById<BrandDetailHeaderView>(R.id.brandHeaderView)!!.animateExpand(true)
                } else if (position > 4) {
                    activity.findViewById<GonRelativeLayout>(R.id.brandDetailRoot)!!.setClipChildren(true)
                    activity.findViewById<BrandDetailHeaderView>(R.id.brandHeaderView)!!.animateExpand(false)
                }

                if (!activity.lastPage && position >= ((activity.videoAdapter?.getItemCount()
                                ?: throw NullPointerException()) - 10) && !activity.loading) {
                    activity.loading = !activity.loading
                    activity.page += 1
                    activity.requestVideos()
                }
            }
        }
    }

    /**
     * Spacing used in touch mode, matching the grid's horizontal and vertical margins set in
     * setupViews.
     */
    private class BrandDetailItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            outRect?.let { it.bottom = ScreenAdapter.scaleHeight(40) }
            outRect?.let { it.right = ScreenAdapter.scaleWidth(50) }
        }
    }

    // 所有条目使用同一类型
    private object BrandDetailItemTypeMapper : Func<BrandDetailMenuEntity, Int> {
        /**
         * Returns the same code that setupViews registers, so one factory serves every entry.
         */
        override fun call(entity: BrandDetailMenuEntity): Int = -214340
    }

    // 所有条目使用同一类型
    private object BrandDetailResultTypeMapper : Func<ClassifyResultEntity, Int> {
        override fun call(entity: ClassifyResultEntity): Int = -214340
    }
}

/**
 * Message code for the delayed video load posted after a menu selection; only ActivityHandler
 * handles it.
 */
private const val MSG_TOP = 101
