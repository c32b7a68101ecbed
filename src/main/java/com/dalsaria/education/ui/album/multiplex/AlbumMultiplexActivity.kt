/*
 * Shows one album as a leanback grid of rows under a background image, with a favourite button
 * above it. onCreate injects and binds the presenter, then reads the album id, builds the views
 * and starts two presenter requests. The presenter answers through the AlbumMultiplexView
 * callbacks below. The collected and requesting fields hold the favourite state shared by the
 * click handler, the login-event subscriber and those callbacks. A user who is not logged in is
 * sent to login, and a matching LoginEvent then collects the album.
 */
package com.dalsaria.education.ui.album.multiplex

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import com.dalsaria.education.R
import com.dalsaria.education.common.view.leanback.common.FocusUtil
import com.dalsaria.education.datasource.RequestRepository
import com.dalsaria.education.ui.base.BaseActivity
import com.dalsaria.education.ui.base.adapter.AdapterWrapper
import com.dalsaria.education.ui.login.LoginActionType
import com.dalsaria.education.ui.login.LoginActivity
import com.dalsaria.education.ui.login.event.LoginEvent
import com.dalsaria.education.ui.main.home.HomeLineSource
import com.dalsaria.education.ui.main.home.autosize.AutoSizePicRowHolder
import com.dalsaria.education.util.DisplayUtil
import com.dalsaria.education.util.ThemeDrawables
import com.dalsaria.education.util.ToastUtil
import com.dalsaria.education.util.UserVipUtil as UserUtils
import com.dalsaria.education.image.ImageLoader
import com.dalsaria.education.util.screen.ScreenAdapter
import com.renvenia.provider.support.bus.EventBus
import com.wangjie.seizerecyclerview.multitype.SeizeItemFactory
import com.renvenia.provider.rx2.RxSchedulers
import com.renvenia.provider.dal.net.http.entity.main.home.HomeLineEntity
import com.renvenia.provider.dal.net.http.entity.main.home.HomeLineType
import com.renvenia.provider.dal.net.http.response.album.AlbumDetailData
import com.renvenia.provider.dal.util.collection.CollectionUtils
import com.tendcloud.dot.DotOnclickListener
import io.reactivex.Flowable
import io.reactivex.functions.Consumer
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_album_multiplex.*

class AlbumMultiplexActivity : BaseActivity(), AlbumMultiplexView {

    // Last favourite state reported by the presenter; it decides the toggle direction in onClick
    // and which error toast appears.
    private var collected: Boolean = false
    private var mainCommonAdapter: HomeLineSource? = null
    // True while a favourite change is in flight; it is set in onClick or the login subscriber and
    // cleared by onCollectFinished or showCollectError, so repeated presses send no duplicate
    // request.
    private var requesting: Boolean = false
    private var albumId: String? = null
    // Kept so onDestroy can unregister this exact flowable; it stays null if onCreate returned
    // before initViews.
    private var loginSubscription: Flowable<LoginEvent>? = null
    @Inject
    lateinit var presenter: AlbumMultiplexPresenterImpl

    // True shows the collected icon with the uncollect label, and false shows the collect icon and
    // label.
    private fun updateCollectButton(collectState: Boolean) {
        if (collectState) {
            albumMultiplexCollectBt.setGonDrawable(DisplayUtil.getDrawableById(R.drawable.local_datail_icon_yishoucang), 12, 36, 36)
            albumMultiplexCollectBt.setText(DisplayUtil.getStringById(R.string.id_album_detail_uncollect))
        } else {
            albumMultiplexCollectBt.setGonDrawable(DisplayUtil.getDrawableById(R.drawable.local_datail_icon_shoucang), 12, 36, 36)
            albumMultiplexCollectBt.setText(DisplayUtil.getStringById(R.string.id_album_detail_collect))
        }
    }

    override fun onClick(v: View) {
        if (!UserUtils.isLogin()) {
            // 未登录则去登录
            LoginActivity.start(delegateContext, LoginActionType.LOGIN_TO_COLLECT_ALBUM.code)
        } else if (!requesting) {
            // The guard above ensures this was false, so it becomes true.
            requesting = requesting.not()
            // Sends "2" when already collected and "1" otherwise; the outcome comes back via
            // onCollectFinished or showCollectError.
            presenter.changeCollectState(albumId!!, if (collected) "2" else "1")
        }
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            FocusUtil.focusIn(albumMultiplexCollectBt)
            albumMultiplexCollectBt.background = ThemeDrawables.createGradientBackground(34)

        } else {
            FocusUtil.focusOut(albumMultiplexCollectBt)
            // Same round background that initViews sets, so losing focus restores the initial
            // look.
            albumMultiplexCollectBt.background = ThemeDrawables.createRoundBackground(DisplayUtil.getColorById(R.color.color_40ffffff), 34)
        }
    }

    override fun onInterceptKeyEvent(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            if (KeyEvent.KEYCODE_BACK == event.keyCode) {
                // Back with a row past the first selected jumps to row 0 and consumes the key; on
                // row 0 it falls through to return false.
                if (albumMultiplexRv.selectedPosition > 0) {
                    albumMultiplexRv.selectedPosition = 0
                    return true
                }
            } else if (event.keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                // Up from the first row moves focus to the favourite button, which sits outside
                // the grid.
                if (albumMultiplexRv.selectedPosition == 0) {
                    albumMultiplexCollectBt.requestFocus()
                    return true
                }
            }
        }
        return false
    }

    private fun refreshTime() {
        albumId = intent.getStringExtra("id")
        if (albumId.isNullOrEmpty()) {
            finish()
        }
        RequestRepository.requestByType(albumId, "2")
    }

    private fun initViews() {
        albumMultiplexCollectBt.background = ThemeDrawables.createRoundBackground(DisplayUtil.getColorById(R.color.color_40ffffff), 34)
        albumMultiplexCollectBt.onFocusChangeListener = this
        albumMultiplexCollectBt.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        // 小视图处理事件首先添加这句话
        albumMultiplexRv.setOnKeyInterceptListener(this)
        // 设置上下间距和条目间距
        albumMultiplexRv.apply {
            setTopSpace(ScreenAdapter.scaleHeight(80))
            setBottomSpace(ScreenAdapter.scaleHeight(150))
            setItemMargin(ScreenAdapter.scaleHeight(50))
        }

        val adapter = HomeLineSource()
        this.mainCommonAdapter = adapter
        // Each row's type picks its view type, and only AUTO_SIZE gets a factory here.
        adapter.setItemTypeGetter { it.type }
        adapter.register(HomeLineType.AUTO_SIZE.code, object : SeizeItemFactory(delegateContext) {
            override fun createViewHolder(parent: ViewGroup): com.wangjie.seizerecyclerview.BaseViewHolder {
                // mainCommonAdapter was assigned just above, before any holder can be created.
                return AutoSizePicRowHolder(parent, mainCommonAdapter!!)
            }
        })

        albumMultiplexRv.adapter = AdapterWrapper.wrap(mainCommonAdapter)
        adapter.attachRecyclerView(albumMultiplexRv)

        subscribeLoginEvent()
    }

    private fun subscribeLoginEvent() {
        this.loginSubscription = EventBus.getInstance().subscribe(LoginEvent::class.java)
        // Events are delivered on the main scheduler, so the presenter call and flag change below
        // run on the UI thread.
        loginSubscription!!.subscribeOn(RxSchedulers.dbScheduler())
                .observeOn(RxSchedulers.mainScheduler())
                .subscribe(Consumer {
                    // Reacts only to type-2 logins started by the favourite button, and always
                    // requests "1" (collect) rather than toggling.
                    if (it.loginType == 2 && it.loginAction == LoginActionType.LOGIN_TO_COLLECT_ALBUM.code && !requesting) {
                        requesting = !requesting
                        presenter.changeCollectState(albumId!!, "1")
                    }
                })
    }

    override fun onDestroy() {
        // Skipped when the early return in onCreate left the subscription null.
        loginSubscription?.run {
            EventBus.getInstance().unregister(LoginEvent::class.java, this)
        }
        super.onDestroy()
    }

    // Edits the given list in place through its iterator, so removal during iteration is allowed,
    // and returns the same list; for example, rows A(3 items) and B(0 items) leave only A.
    private fun removeEmptyItems(it: MutableList<HomeLineEntity>): MutableList<HomeLineEntity> {
        val iterator = it.iterator()
        while (iterator.hasNext()) {
            val homeLineEntity = iterator.next()
            if (CollectionUtils.isEmpty(homeLineEntity.items)) {
                iterator.remove()
            }
        }
        return it
    }

    // collected still holds the pre-request state, so true means an uncollect failed and false
    // means a collect failed.
    override fun showCollectError() {
        requesting = false
        if (collected) {
            ToastUtil.showToast("取消收藏失败，请重试！")
        } else {
            ToastUtil.showToast("收藏失败，请重试！")
        }
    }

    // Uses the state returned by the server rather than assuming the toggle took effect.
    override fun onCollectFinished(collectState: Boolean) {
        requesting = false
        collected = collectState
        updateCollectButton(collected)
    }

    // Initial state from the query; it does not touch requesting.
    override fun showCollectState(collectState: Boolean) {
        collected = collectState
        updateCollectButton(collected)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come first because presenter is lateinit and is used right after.
        createViewerComponent().inject(this)
        presenter.bindTo(this)

        // Sets albumId from the intent and calls finish() when it is null or empty.
        refreshTime()
        // 没有 id 时已调用 finish()
        if (albumId == null) {
            return
        }

        // The layout must exist before initViews, which accesses its views through synthetic
        // properties.
        setContentView(R.layout.activity_album_multiplex)
        initViews()

        // Both requests start only after the button and adapter exist, because their callbacks
        // update them.
        presenter.queryCollectState(albumId!!)
        presenter.loadAlbumDetail(albumId!!)
    }

    override fun showAlbumDetail(data: AlbumDetailData) {
        ImageLoader.load(data.info?.imagePath1, albumMultiplexBg)
        mainCommonAdapter?.run {
            // A null multiplexList becomes an empty list, and the copy keeps the filtering off the
            // response's own list.
            val list = data.multiplexList.orEmpty().toMutableList()
            removeEmptyItems(list)
            setList(list)
        }
        // Outside run, so this does nothing when the adapter is null.
        mainCommonAdapter?.notifyDataSetChanged()
    }

    companion object
}
