/*
 * Shows a two-pane records screen: a left menu of record categories and a right grid listing the
 * items for the selected category. Moving focus in the menu cancels any pending load, hides the
 * old results and posts a 250 ms delayed message to RecordHandler. That message calls loadRecords,
 * which asks recordPresenter for data; the presenter answers through the show* callbacks, which
 * lay out the grid for that category, fill resultAdapter and start exposure statistics. Deletion
 * runs through two dialogs, the deleting flag and the collect-success callbacks, which remove
 * items from resultAdapter's list. selectedIndex, currentMenuId and deleting are shared by the
 * menu listener, the bus subscription, key handling and every callback, so each callback checks
 * the current menu before it applies a result.
 */
package com.dalsaria.education.ui.record

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v7.widget.RecyclerView
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.View
import com.dalsaria.education.R
import com.dalsaria.education.TV_application
import com.dalsaria.education.common.view.baseView.EduVerticalGridView
import com.dalsaria.education.common.view.baseView.NewNoDataView
import com.dalsaria.education.common.view.leanback.common.DalsariaRecyclerView
import com.dalsaria.education.rxutil.hide
import com.dalsaria.education.rxutil.show
import com.dalsaria.education.datasource.RequestRepository
import com.dalsaria.education.ui.base.BaseActivity
import com.dalsaria.education.ui.base.adapter.AdapterWrapper
import com.dalsaria.education.ui.base.adapter.BaseListAdapter
import com.dalsaria.education.ui.base.event.PlayRecordListChangeEvent
import com.dalsaria.education.ui.base.event.VideoPlayRecordChangeEvent
import com.dalsaria.education.ui.login.LoginActivity
import com.dalsaria.education.ui.record.view.DeleteAllDialog
import com.dalsaria.education.ui.record.view.DeleteStyleDialog
import com.dalsaria.education.ui.record.holder.RecordPlayHolder
import com.dalsaria.education.ui.record.holder.RecordVideoHolder
import com.dalsaria.education.ui.record.holder.RecordVipHolder
import com.dalsaria.education.ui.record.model.RecordMenuEntity
import com.dalsaria.education.util.DisplayUtil
import com.dalsaria.education.util.screen.ScreenAdapter
import com.dalsaria.gonzalez.view.GonTextView
import com.dalsaria.statistics.bean.DataBean
import com.dalsaria.statistics.config.ScrollExposureListener
import com.dalsaria.statistics.config.StatisticsConfig
import com.renvenia.provider.dal.net.http.entity.record.BaseRecordEntity
import com.renvenia.provider.dal.net.http.entity.record.RecordCollectEntity
import com.renvenia.provider.dal.net.http.entity.record.RecordItemType
import com.renvenia.provider.dal.net.http.entity.record.RecordOrderInfoEntity
import com.renvenia.provider.dal.net.http.entity.record.RecordPlayEntity
import com.renvenia.provider.support.bus.EventBus as RxBus
import com.renvenia.provider.rx2.RxSchedulers
import com.tendcloud.dot.DotOnclickListener
import java.lang.ref.WeakReference

/**
 * Acts as the RecordView the presenter reports to, and as the listener for both delete dialogs,
 * which get `this` through setListener.
 */
class RecordActivity : BaseActivity(), RecordView {

    /**
     * Holds the seven fixed entries built in initMenu; code that reads menuEntities[selectedIndex]
     * relies on initMenu having run.
     */
    private val menuEntities: MutableList<RecordMenuEntity> = mutableListOf()
    var menuAdapter: BaseListAdapter<RecordMenuEntity>? = null
    var resultAdapter: BaseListAdapter<BaseRecordEntity>? = null
    /**
     * Position in the menu grid. It starts at 0, the play-record entry, until the grid reports a
     * selection.
     */
    private var selectedIndex = 0
    /**
     * Set by setupResultGrid and used by dispatchKeyEvent to work out rows; the default of 1 keeps
     * that division valid before any grid is set up.
     */
    private var columnCount = 1
    /**
     * loadRecords sets 0, 1 or 2 for play records, course favorites and album favorites, and the
     * value is passed to both dialogs' showForType; the VIP and sale menus leave the previous
     * value (initially -1).
     */
    private var pageType = -1
    /**
     * True while the result items are flagged for deletion. onSingleDelete sets it; back or an
     * emptied list clears it. While it is set, play-record bus events do not reload the list.
     */
    private var deleting = false
    private var deleteConfirmDialog: DeleteStyleDialog? = null
    private var deleteTipDialog: DeleteAllDialog? = null
    /**
     * Keeps the Flowable taken from the bus so onDestroy can hand the same instance back to
     * removeObservable.
     */
    private var playRecordSubscription: io.reactivex.Flowable<PlayRecordListChangeEvent>? = null
    private var handler: RecordHandler? = null
    /**
     * Comes first from the "id" intent extra and is then replaced on every menu selection;
     * createStatistics and initMenu's initial selection read it.
     */
    private var currentMenuId: String = MENU_RECORD
    /**
     * Injected by the component in onCreate and bound to this view straight after, before any load
     * can run.
     */
    lateinit var recordPresenter: RecordPresenterImpl
    /**
     * Public and only read here: it gets onRefresh(true) after a play record is removed and when a
     * collect call fails.
     */
    var refreshListener: RefreshListener? = null
    /**
     * Null until the menu grid first reports a selection; createStatistics falls back to empty
     * strings while it is null.
     */
    var selectedMenu: RecordMenuEntity? = null
    /**
     * Kept so that a later setupResultGrid can remove the previous decoration before it adds a new
     * one, so spacing does not stack.
     */
    private var itemDecoration: RecyclerView.ItemDecoration? = null

    /**
     * The order matters: the layout must be set before any findViewByIdCached call, injection
     * before bindTo, and the intent's id before initMenu, which uses it to choose the initial menu
     * entry.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_record)
        createViewerComponent().inject(this)
        recordPresenter.bindTo(this)
        currentMenuId = intent.getStringExtra("id") ?: MENU_RECORD
        // A missing extra also falls back to MENU_RECORD, so this request fires for the default
        // entry as well.
        if (currentMenuId == MENU_RECORD) {
            RequestRepository.requestSingle("click_button_his")
        }
        // Created before initViews because the menu selection listener posts its delayed loads
        // through this handler.
        handler = RecordHandler(this)
        initViews()
        subscribeEvents()
    }

    /**
     * Each show* callback appends a new listener here; onDestroy cancels and clears all of them.
     */
    private val exposureListeners = mutableListOf<ScrollExposureListener>()

    //记录埋点
    private fun createStatistics(): ScrollExposureListener {
        // onExposed receives adapter positions of exposed items and maps each one through the
        // holder's buildStats for the current menu, with action "show". If nothing matches, one
        // placeholder bean carrying the menu id, menu name and model_position "-1" is sent
        // instead, so every exposure sends at least one bean under "dbjy_sec_nav".
        return ScrollExposureListener(findViewByIdCached<DalsariaRecyclerView>(R.id.recordResultRv), object : ScrollExposureListener.OnExposureListener {
            override fun onExposed(list: List<Int>) {
                if (list.isEmpty()) {
                    return
                }
                val entities = resultAdapter!!.getList()
                if (entities == null || entities.isEmpty()) {
                    return
                }
                val statistics = mutableListOf<DataBean>()
                // Each position indexes the adapter list directly. The type check means an item
                // whose class does not fit the current menu is skipped without a bean.
                list.forEach {
                    val entity = entities[it] as BaseRecordEntity
                    if (currentMenuId == MENU_RECORD) {
                        if (entity is RecordPlayEntity) {
                            val dataBean = RecordPlayHolder.buildStats(entity, this@RecordActivity, it)!!
                            dataBean.action = "show"
                            statistics.add(dataBean)
                        }
                    } else if (currentMenuId == MENU_FAVORITE || currentMenuId == MENU_ALBUM) {
                        if (entity is RecordCollectEntity) {
                            val dataBean = RecordVideoHolder.buildStats(entity, this@RecordActivity, it)!!
                            dataBean.action = "show"
                            statistics.add(dataBean)
                        }
                    } else if (currentMenuId == MENU_VIP) {
                        if (entity is RecordOrderInfoEntity) {
                            val dataBean = RecordVipHolder.buildStats(entity, this@RecordActivity, it)!!
                            dataBean.action = "show"
                            statistics.add(dataBean)
                        }
                    }
                }
                // For example, three exposed order items on the sale menu produce no beans above,
                // so exactly one placeholder is sent.
                if (statistics.isEmpty()) {
                    val dataBean = DataBean("show", "")
                    dataBean.map["menu_id"] = if (selectedMenu?.id == null) "" else selectedMenu?.id!!
                    dataBean.map["menu_name"] = if (selectedMenu?.name == null) "" else selectedMenu?.name!!
                    dataBean.map["model_position"] = "-1"
                    statistics.add(dataBean)
                }
                StatisticsConfig.sendData("dbjy_sec_nav", *statistics.toTypedArray())
            }
        }).also { exposureListeners.add(it) }
    }

    /**
     * Colours the delete hint in three ranges: character 0 and character 6 use the primary colour,
     * characters 1 to 5 use white_70, so the resource string must be at least seven characters
     * long. The click rules match the MENU key in dispatchKeyEvent.
     */
    private fun initDelTip() {
        val spannable2 = SpannableString(DisplayUtil.getStringById(R.string.record_delete))
        spannable2.setSpan(ForegroundColorSpan(DisplayUtil.getColorById(R.color.primary)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable2.setSpan(ForegroundColorSpan(DisplayUtil.getColorById(R.color.white_70)), 1, 6, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        spannable2.setSpan(ForegroundColorSpan(DisplayUtil.getColorById(R.color.primary)), 6, 7, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        findViewByIdCached<GonTextView>(R.id.recordDeleteTip).text = spannable2
        findViewByIdCached<GonTextView>(R.id.recordDeleteTip).setOnClickListener(DotOnclickListener.getDotOnclickListener {
            // The dialog opens only when the current menu allows deletion, the result grid is
            // visible and the adapter has at least one item.
            if (menuEntities.isEmpty() || menuEntities[selectedIndex].isAllowDel == false) {
                return@getDotOnclickListener
            }
            if (findViewByIdCached<DalsariaRecyclerView>(R.id.recordResultRv).visibility != View.VISIBLE) {
                return@getDotOnclickListener
            }
            if ((resultAdapter?.getItemCount() ?: 0) > 0) {
                showDeleteConfirmDialog()
            }
        })
    }

    /**
     * Shows the loading dialog and then picks the presenter call by menu id. Each result comes
     * back through a show* callback, which cancels the dialog.
     */
    private fun loadRecords(menuId: String?) {
        showLoadingDialog("")    //加载记录
        when (menuId) {
            MENU_RECORD -> {
                pageType = 0
                recordPresenter.loadPlayRecords()
            }
            MENU_FAVORITE -> {
                pageType = 1
                // The "1" or "2" type is echoed back in showCollectList, which uses it to match
                // the result to the favorite or album menu.
                recordPresenter.loadCollectList("1")
            }
            MENU_ALBUM -> {
                pageType = 2
                recordPresenter.loadCollectList("2")
            }
            // The VIP and sale branches leave pageType unchanged.
            MENU_VIP -> recordPresenter.loadRecordList()
            MENU_SALE -> recordPresenter.loadOrderRecords()
        }
    }

    /**
     * Builds the menu entries in fixed order. The adapter is given menuEntities itself, so a grid
     * position equals an index into menuEntities.
     */
    private fun initMenu() {
        val gridView = findViewByIdCached<EduVerticalGridView>(R.id.recordLeftMenuRv)
        menuEntities.add(RecordMenuEntity(MENU_RECORD, "学习记录",
                "1", false, true))
        menuEntities.add(RecordMenuEntity(MENU_FAVORITE_HEAD, "我的收藏",
                "1", true, false))
        menuEntities.add(RecordMenuEntity(MENU_FAVORITE, "课程收藏",
                "2", false, true))
        menuEntities.add(RecordMenuEntity(MENU_ALBUM, "专题收藏",
                "2", false, true))
        menuEntities.add(RecordMenuEntity(MENU_ORDER_HEAD, "我的订单",
                "1", true, false))
        menuEntities.add(RecordMenuEntity(MENU_VIP, "会员订单",
                "2", false, false))
        menuEntities.add(RecordMenuEntity(MENU_SALE, "单点课程",
                "2", false, false))

        menuAdapter = BaseListAdapter()
        menuAdapter!!.setItemTypeGetter(RecordMenuIdMapper)
        menuAdapter!!.register(-214340, RecordMenuAdapterFactory(delegateContext, this))
        menuAdapter!!.attachRecyclerView(gridView)
        gridView.adapter = AdapterWrapper.wrap(menuAdapter)
        menuAdapter!!.setList(menuEntities)
        menuAdapter!!.notifyDataSetChanged()
        // The listener cancels any pending load, so quick focus moves load only the last menu:
        // moving from entry 2 to entry 3 within 250 ms loads only entry 3. It moves the isSelect
        // flag, updates selectedIndex, selectedMenu and currentMenuId, then resets and hides both
        // result views until the delayed load answers.
        gridView.setItemSelectedListener { view, viewHolder, position, subPosition ->
            handler?.removeCallbacksAndMessages(null)

            (menuAdapter?.getItemSafe(selectedIndex) as RecordMenuEntity?)?.isSelect = false

            menuAdapter?.apply {
                (getItemSafe(position) as RecordMenuEntity?)?.isSelect = true
            }

            selectedIndex = position
            selectedMenu = menuAdapter?.getItemSafe(selectedIndex) as RecordMenuEntity?
            currentMenuId = selectedMenu?.id ?: ""

            // The delete hint is visible only on menus whose entity allows deletion; the same flag
            // gates the MENU key and the hint's click.
            if (menuEntities[position].isAllowDel) {
                findViewByIdCached<GonTextView>(R.id.recordDeleteTip).show()   //删除提示
            } else {
                findViewByIdCached<GonTextView>(R.id.recordDeleteTip).hide()
            }
            findViewByIdCached<DalsariaRecyclerView>(R.id.recordResultRv).scrollToPosition(0)
            findViewByIdCached<DalsariaRecyclerView>(R.id.recordResultRv).hide()   //隐藏视图
            findViewByIdCached<NewNoDataView>(R.id.recordNoDataView).hide()   //隐藏视图

            // For any menu other than play records, a logged-out user is sent to LoginActivity and
            // no load is queued.
            if (isLoginPassed()) {
                handler?.sendEmptyMessageDelayed(getMessageWhat(), 250)   //延迟加载当前菜单的记录
            }
        }
        // Selects and focuses the first entry whose id equals currentMenuId and that has no
        // children. If none matches, the grid keeps its default position and is not given focus.
        for (menuEntity in menuEntities) {
            if (currentMenuId == menuEntity.id && !menuEntity.hasChild) {
                findViewByIdCached<EduVerticalGridView>(R.id.recordLeftMenuRv).setSelectedPosition(menuEntities.indexOf(menuEntity))
                findViewByIdCached<EduVerticalGridView>(R.id.recordLeftMenuRv).requestFocus()  // 忽略返回值
                break
            }
        }
    }

    /**
     * Each entity's recordType picks the holder factory registered for that RecordItemType code,
     * so one adapter can show every category.
     */
    private fun initResultView() {
        val recyclerView = findViewByIdCached<DalsariaRecyclerView>(R.id.recordResultRv)
        resultAdapter = BaseListAdapter()
        resultAdapter?.apply {
            setItemTypeGetter(BaseRecordEntity::recordType)
            register(RecordItemType.RECORD_PLAY.code, RecordTypeAdapterFactory(delegateContext, this@RecordActivity))
            register(RecordItemType.RECORD_COLLECT_VIDEO.code, RecordListAdapterFactory(delegateContext, this@RecordActivity))
            register(RecordItemType.RECORD_COLLECT_ALBUM.code, RecordCardAdapterFactory(delegateContext, this@RecordActivity))
            register(RecordItemType.RECORD_PAY_VIP.code, RecordEmptyAdapterFactory(delegateContext, this@RecordActivity))
            register(RecordItemType.RECORD_PAY_SINGLE.code, RecordFooterAdapterFactory(delegateContext, this@RecordActivity))
            attachRecyclerView(recyclerView)
            recyclerView.adapter = AdapterWrapper.wrap(this)
        }
    }

    /**
     * Created lazily on first lookup; it maps a view id to the view found for it.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * The result is cast unchecked to T, so callers must ask for the view's real type. A null
     * lookup is stored as null and looked up again on the next call.
     */
    fun <T : View> findViewByIdCached(id: Int): T {
        if (null == viewCache) {
            viewCache = HashMap()
        }
        var v = viewCache!![id]
        if (null == v) {
            v = findViewById<View>(id)
            viewCache!![id] = v
        }
        return v as T
    }

    /**
     * Sets up the delete hint, then the menu, then the result grid adapter.
     */
    private fun initViews() {
        initDelTip()
        initMenu()
        initResultView() //初始化视图结果
    }

    /**
     * On each PlayRecordListChangeEvent, which is delivered on the main scheduler, the play
     * records reload only if that menu is selected and delete mode is off, so a refresh does not
     * wipe the delete flags mid-edit.
     */
    private fun subscribeEvents() {
        playRecordSubscription = RxBus.getDefault().toObservable(PlayRecordListChangeEvent::class.java)  //播放记录
        playRecordSubscription!!.subscribeOn(RxSchedulers.workScheduler())
                .observeOn(RxSchedulers.mainScheduler())
                .doOnNext(io.reactivex.functions.Consumer<PlayRecordListChangeEvent> {
                    if (menuEntities[selectedIndex].id == MENU_RECORD && !deleting) {
                        loadRecords(MENU_RECORD)   //加载页面
                    }
                })
                .subscribe()
    }

    /**
     * Creates the dialog once and reuses it afterwards; a second call while it is showing does
     * nothing. showForType runs after show, with the current pageType.
     */
    private fun showDeleteTipDialog() {
        if (deleteTipDialog?.isShowing == true) {
            return
        }
        if (deleteTipDialog == null) {
            deleteTipDialog = DeleteAllDialog(this)
            deleteTipDialog?.setListener(this)
        }
        deleteTipDialog?.show()
        deleteTipDialog?.showForType(pageType)
    }

    /**
     * Uses the same lazy, reuse-once pattern as showDeleteTipDialog, for the dialog opened from
     * the delete hint and the MENU key.
     */
    private fun showDeleteConfirmDialog() {
        if (deleteConfirmDialog?.isShowing == true) {
            return
        }
        if (deleteConfirmDialog == null) {
            deleteConfirmDialog = DeleteStyleDialog(this)
            deleteConfirmDialog?.setListener(this)
        }
        deleteConfirmDialog?.show()
        deleteConfirmDialog?.showForType(pageType)
    }

    /**
     * In delete mode, back clears every item's isDeleting flag and rebinds the list instead of
     * leaving the screen. An empty list in that mode returns early, so the press is consumed.
     */
    override fun onBackPressed() {
        if (deleting) {   //退出删除状态
            val entities = resultAdapter?.getList()
            if (entities == null || entities.isEmpty()) {
                return
            }
            deleting = false
            entities.forEach {
                it.isDeleting = false
            }
            resultAdapter?.setList(entities)
            resultAdapter?.notifyDataSetChanged()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Sizes are given in design pixels: the column width and horizontal margin are scaled by
     * width, the vertical margin by height, while the top margin is passed unscaled. The height is
     * 1080 minus the top margin; for example, topMar 125 gives 955.
     */
    private fun setupResultGrid(columns: Int, columnWidth: Int, horizontalMar: Int, verticalMar: Int, topMar: Int) {
        columnCount = columns
        findViewByIdCached<DalsariaRecyclerView>(R.id.recordResultRv).initGridLayout(this, columns)     //设置显示列数
        // The spacing decoration is used only in touch mode; the previous one is removed first.
        if (DisplayUtil.isInTouchMode()) {
            if (itemDecoration != null) {
                findViewByIdCached<DalsariaRecyclerView>(R.id.recordResultRv).removeItemDecoration(itemDecoration!!)
            }
            itemDecoration = RecordItemSpacing(verticalMar)        //子项的间隔
            findViewByIdCached<DalsariaRecyclerView>(R.id.recordResultRv).addItemDecoration(itemDecoration!!)
        }
        findViewByIdCached<DalsariaRecyclerView>(R.id.recordResultRv).setNumColumns(columns)
        findViewByIdCached<DalsariaRecyclerView>(R.id.recordResultRv).setColumnWidth(ScreenAdapter.scaleWidth(columnWidth))
        findViewByIdCached<DalsariaRecyclerView>(R.id.recordResultRv).setHorizontalMargin(ScreenAdapter.scaleWidth(horizontalMar))
        findViewByIdCached<DalsariaRecyclerView>(R.id.recordResultRv).setVerticalMargin(ScreenAdapter.scaleHeight(verticalMar))
        findViewByIdCached<DalsariaRecyclerView>(R.id.recordResultRv).setGonMarginTop(topMar)
        findViewByIdCached<DalsariaRecyclerView>(R.id.recordResultRv).setGonHeight(1080 - topMar)
    }

    /**
     * Only key-down events are handled. Unmatched cases fall through to the default dispatch.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            val keyCode = event.keyCode
            when (keyCode) {
                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    // 下方一行不足时，直接选中最后一项
                    if (findViewByIdCached<DalsariaRecyclerView>(R.id.recordResultRv).hasFocus()) {
                        // This is the selected position, not the first visible one. When it is not
                        // in the last row and nothing lies directly below it, the last item is
                        // selected. With 5 columns and 8 items (last index 7), position 4 is in
                        // row 0 and 7 is in row 1, and 4+5=9>7, so 7 gets selected. From position
                        // 2, 2+5=7 is not greater than 7, so normal movement applies.
                        val firstVisiblePosition = findViewByIdCached<DalsariaRecyclerView>(R.id.recordResultRv).selectedPosition
                        val lastVisiblePosition = findViewByIdCached<DalsariaRecyclerView>(R.id.recordResultRv).adapter!!.itemCount - 1
                        if (lastVisiblePosition >= 0) {
                            if ((firstVisiblePosition / columnCount) != (lastVisiblePosition / columnCount)) {
                                if (firstVisiblePosition + columnCount > lastVisiblePosition) {
                                    findViewByIdCached<DalsariaRecyclerView>(R.id.recordResultRv).setSelectedPosition(lastVisiblePosition)
                                    return true
                                }
                            }
                        }
                    }
                }
                // Uses the same rules as clicking the delete hint. The key is consumed only when
                // the confirm dialog is actually shown.
                KeyEvent.KEYCODE_MENU -> {
                    if (menuEntities[selectedIndex].isAllowDel == false) {
                        return super.dispatchKeyEvent(event)
                    }
                    if (findViewByIdCached<DalsariaRecyclerView>(R.id.recordResultRv).visibility != View.VISIBLE) {
                        return super.dispatchKeyEvent(event)
                    }
                    if ((resultAdapter?.getItemCount() ?: 0) > 0) {
                        showDeleteConfirmDialog()
                        return true
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * Hands the stored Flowable back to the bus and stops every exposure listener created by the
     * show* callbacks.
     */
    override fun onDestroy() {
        playRecordSubscription?.let {
            RxBus.getDefault().removeObservable(PlayRecordListChangeEvent::class.java, it)
        }
        exposureListeners.forEach { it.cancelExposure() }
        exposureListeners.clear()
        super.onDestroy()
    }

    /**
     * Also runs after onCreate, so the first load happens here. Unlike isLoginPassed, this
     * requires login for every menu, play records included.
     */
    override fun onResume() {
        super.onResume()
        val userEntity = TV_application.getInstance().userInfo
        if (userEntity.isLogin) {
            loadRecords(menuEntities[selectedIndex].id)
        }
    }

    /**
     * Any load error replaces the grid with the no-data view.
     */
    override fun showLoadError() {
        cancelLoadingDialog()
        findViewByIdCached<DalsariaRecyclerView>(R.id.recordResultRv).hide()   //隐藏和显示
        findViewByIdCached<NewNoDataView>(R.id.recordNoDataView).show()
    }

    /**
     * The result is ignored if focus has already left the play-record menu. An empty list clears
     * the adapter and shows the no-data view; otherwise the grid uses 5 columns of 240.
     */
    override fun showPlayRecords(list: List<RecordPlayEntity>) {   //播放记录
        cancelLoadingDialog()
        if (menuEntities[selectedIndex].id == MENU_RECORD) {
            if (list.isEmpty()) {
                findViewByIdCached<DalsariaRecyclerView>(R.id.recordResultRv).hide()   //隐藏和显示
                findViewByIdCached<NewNoDataView>(R.id.recordNoDataView).show()
                resultAdapter?.setList(mutableListOf())
                resultAdapter?.notifyDataSetChanged()
            } else {
                findViewByIdCached<NewNoDataView>(R.id.recordNoDataView).hide()   //隐藏
                setupResultGrid(5, 240, 50, 45, 125)   //播放记录的视图
                resultAdapter?.setList(list)
                resultAdapter?.notifyDataSetChanged()
                findViewByIdCached<DalsariaRecyclerView>(R.id.recordResultRv).show()   //显示数据
            }
        }
        // Runs even when the result was ignored, so exposure is always scheduled once per
        // callback.
        createStatistics().scheduleExposure() //埋点
    }

    /**
     * The type must match the selected menu: favorites with "1" get 5 columns of 240, albums with
     * "2" get 3 columns of 385. Any other pair is dropped.
     */
    override fun showCollectList(type: String, list: List<RecordCollectEntity>) { //收藏列表
        cancelLoadingDialog()
        if (menuEntities[selectedIndex].id == MENU_FAVORITE && type == "1") {
            if (list.isEmpty()) {
                findViewByIdCached<DalsariaRecyclerView>(R.id.recordResultRv).hide()   //数据显示隐藏
                findViewByIdCached<NewNoDataView>(R.id.recordNoDataView).show()
                resultAdapter?.setList(mutableListOf())
                resultAdapter?.notifyDataSetChanged()
            } else {
                findViewByIdCached<NewNoDataView>(R.id.recordNoDataView).hide()
                setupResultGrid(5, 240, 50, 45, 125)
                resultAdapter?.setList(list)
                resultAdapter?.notifyDataSetChanged()
                findViewByIdCached<DalsariaRecyclerView>(R.id.recordResultRv).show()
            }
        } else if (menuEntities[selectedIndex].id == MENU_ALBUM && type == "2") {
            if (list.isEmpty()) {
                findViewByIdCached<DalsariaRecyclerView>(R.id.recordResultRv).hide()
                findViewByIdCached<NewNoDataView>(R.id.recordNoDataView).show()
                resultAdapter?.setList(mutableListOf())
                resultAdapter?.notifyDataSetChanged()
            } else {
                findViewByIdCached<NewNoDataView>(R.id.recordNoDataView).hide()
                setupResultGrid(3, 385, 50, 45, 125)
                resultAdapter?.setList(list)
                resultAdapter?.notifyDataSetChanged()
                findViewByIdCached<DalsariaRecyclerView>(R.id.recordResultRv).show()
            }
        }
        createStatistics().scheduleExposure()
    }

    /**
     * VIP orders use a single 1400-wide column with no top margin, so the grid height is 1080.
     */
    override fun showRecordList(list: List<BaseRecordEntity>) {
        cancelLoadingDialog()
        if (menuEntities[selectedIndex].id == MENU_VIP) {        //会员记录
            if (list.isEmpty()) {
                findViewByIdCached<DalsariaRecyclerView>(R.id.recordResultRv).hide()
                findViewByIdCached<NewNoDataView>(R.id.recordNoDataView).show()
                resultAdapter?.setList(mutableListOf())
                resultAdapter?.notifyDataSetChanged()
            } else {
                findViewByIdCached<NewNoDataView>(R.id.recordNoDataView).hide()
                setupResultGrid(1, 1400, 0, 50, 0)
                resultAdapter?.setList(list)
                resultAdapter?.notifyDataSetChanged()
                findViewByIdCached<DalsariaRecyclerView>(R.id.recordResultRv).show()
            }
        }
        createStatistics().scheduleExposure()
    }

    /**
     * Single-course orders use the same single-column layout as the VIP list.
     */
    override fun showOrderRecords(list: List<RecordOrderInfoEntity>) {
        cancelLoadingDialog()
        if (menuEntities[selectedIndex].id == MENU_SALE) {      //历史单点课程
            if (list.isEmpty()) {
                findViewByIdCached<DalsariaRecyclerView>(R.id.recordResultRv).hide()
                findViewByIdCached<NewNoDataView>(R.id.recordNoDataView).show()
                resultAdapter?.setList(mutableListOf())
                resultAdapter?.notifyDataSetChanged()
            } else {
                findViewByIdCached<NewNoDataView>(R.id.recordNoDataView).hide()
                setupResultGrid(1, 1400, 0, 50, 0)
                resultAdapter?.setList(list)
                resultAdapter?.notifyDataSetChanged()
                findViewByIdCached<DalsariaRecyclerView>(R.id.recordResultRv).show()
            }
        }
        createStatistics().scheduleExposure()
    }

    /**
     * Enters delete mode by flagging every item and rebinding, so each holder is rebound with
     * isDeleting set.
     */
    override fun onSingleDelete() {
        val entities = resultAdapter?.getList()//单选的删除
        if (entities == null || entities.isEmpty()) {
            return
        }
        deleting = true
        entities.forEach {
            it.isDeleting = true
        }
        resultAdapter?.setList(entities)
        resultAdapter?.notifyDataSetChanged()
    }

    /**
     * The dialog's choice index is passed as the action string, with an empty extra and position
     * 0: choice 0 calls addCollect, choices 1 and 2 call cancelCollect.
     */
    override fun onConfirm(position: Int) {
        when (position) {
            0 -> recordPresenter.addCollect(position.toString(), "", 0)
            1 -> recordPresenter.cancelCollect(position.toString(), "", 0)
            2 -> recordPresenter.cancelCollect(position.toString(), "", 0)
        }
    }

    override fun onAllDelete() {
        showDeleteTipDialog()   //全部删除
    }

    /**
     * Item-level actions from the holders: "0" calls addCollect, "1" and "2" call cancelCollect.
     * Any other action is ignored.
     */
    override fun onAction(action: String, position: Int, extra: String) {
        when (action) {
            "0" -> recordPresenter.addCollect(action, extra, position)
            "1" -> recordPresenter.cancelCollect(action, extra, position)
            "2" -> recordPresenter.cancelCollect(action, extra, position)
        }

    }

    override fun onCancel() {

    }

    /**
     * Applies only on the play-record menu. An empty vid clears the whole list; otherwise the item
     * at position is removed from the adapter's own list, which must therefore be mutable, and the
     * range change rebinds the items that follow it.
     */
    override fun onCollectSuccess(type: String, vid: String, position: Int) {
        if (menuEntities[selectedIndex].id == MENU_RECORD) {
            if (TextUtils.isEmpty(vid)) {
                resultAdapter?.setList(mutableListOf())
                resultAdapter?.notifyDataSetChanged()
            } else {
                resultAdapter?.getList()?.removeAt(position)
                resultAdapter?.notifyItemRemoved(position)
                resultAdapter?.notifyItemRangeChanged(position, resultAdapter!!.getItemCount())
                refreshListener?.onRefresh(true)
            }
            // An emptied list leaves delete mode and shows the no-data view.
            if (resultAdapter?.getItemCount() == 0) {
                deleting = false
                findViewByIdCached<DalsariaRecyclerView>(R.id.recordResultRv).hide()
                findViewByIdCached<NewNoDataView>(R.id.recordNoDataView).show()
            }
            RxBus.getDefault().post(VideoPlayRecordChangeEvent(4))
        }
    }

    override fun showCollectError() {   //删除错误，页面刷新
        refreshListener?.onRefresh(true)
    }

    /**
     * Uses the same menu and type matching as showCollectList, so a result that arrives after the
     * user has switched menus leaves the list alone.
     */
    override fun onCancelCollectSuccess(type: String, vid: String, position: Int) {
        if ((menuEntities[selectedIndex].id == MENU_FAVORITE && type == "1") ||
                (menuEntities[selectedIndex].id == MENU_ALBUM && type == "2")) {
            if (TextUtils.isEmpty(vid)) {
                resultAdapter?.setList(mutableListOf())
                resultAdapter?.notifyDataSetChanged()
            } else {
                resultAdapter?.getList()?.removeAt(position)
                resultAdapter?.notifyItemRemoved(position)
                resultAdapter?.notifyItemRangeChanged(position, resultAdapter!!.getItemCount())
            }
            if (resultAdapter?.getItemCount() == 0) {
                deleting = false
                findViewByIdCached<DalsariaRecyclerView>(R.id.recordResultRv).hide()
                findViewByIdCached<NewNoDataView>(R.id.recordNoDataView).show()
            }
        }
    }

    /**
     * The play-record menu always passes. Other menus require login; otherwise LoginActivity is
     * opened and false is returned.
     */
    private fun isLoginPassed(): Boolean {
        if (menuEntities[selectedIndex].id == MENU_RECORD) {
            return true
        }
        val userEntity = TV_application.getInstance().userInfo
        if (userEntity.isLogin == false) {
            LoginActivity.start(this)    //启动登录界面
            return false
        }
        return true
    }

    interface RefreshListener {
        fun onRefresh(hasChange: Boolean)
    }

    /**
     * Reads the activity through the weak reference and reacts only to messageWhat. It loads
     * whichever menu is selected when the message fires, not the one selected when it was posted.
     */
    class RecordHandler(activity: RecordActivity) : Handler() {

        private val activityRef = WeakReference(activity)
        private val activity = activity

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val activity = activityRef.get()
            if (msg?.what == getMessageWhat() && activity != null) {
                activity.loadRecords(activity.menuEntities[activity.selectedIndex].id)
            }
        }
    }

    /**
     * Holds the menu ids, the launcher and the message code shared by the menu listener and
     * RecordHandler.
     */
    companion object RecordLauncher {

        private const val MENU_RECORD = "1001"
        private const val MENU_FAVORITE_HEAD = "1002"
        private const val MENU_FAVORITE = "1003"
        private const val MENU_ALBUM = "1004"
        private const val MENU_ORDER_HEAD = "1005"
        private const val MENU_VIP = "1006"
        private const val MENU_SALE = "1007"

        /**
         * The what code used for the delayed load message; the menu listener removes all pending
         * callbacks and messages before it posts a new one.
         */
        private var messageWhat = 101

        /**
         * The id becomes the "id" extra that onCreate reads as the initial menu; an id that
         * matches no childless entry leaves the menu on its default position.
         */
        fun startRecord(context: Context, id: String) {
            val intent = Intent(context, RecordActivity::class.java)
            intent.putExtra("id", id)
            context.startActivity(intent)
        }

        fun getMessageWhat(): Int {
            return messageWhat
        }
    }

}
