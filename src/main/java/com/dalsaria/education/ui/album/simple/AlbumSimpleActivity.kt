/*
 * Shows one album as a horizontal row of items over a background image, with a single button to
 * collect or uncollect it. onCreate injects the presenter, reads the album id from the intent,
 * builds the list and button, then asks the presenter for the collect state and the album detail.
 * Results come back through the AlbumSimpleView callbacks. The collected and collectPending fields
 * are shared by the click handler, the login-event handler and those callbacks, so a toggle is
 * sent only while no other toggle is waiting.
 */
package com.dalsaria.education.ui.album.simple

import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.dalsaria.education.R
import com.dalsaria.education.TV_application
import com.dalsaria.education.common.view.leanback.common.DalsariaHorizontalRecyclerView
import com.dalsaria.education.common.view.leanback.common.FocusUtil
import com.dalsaria.education.datasource.RequestRepository
import com.dalsaria.education.ui.album.simple.viewholder.AlbumSimpleItemHolder
import com.dalsaria.education.ui.base.BaseActivity
import com.dalsaria.education.ui.base.adapter.AdapterWrapper
import com.dalsaria.education.ui.base.adapter.BaseListAdapter
import com.dalsaria.education.ui.login.LoginActionType
import com.dalsaria.education.ui.login.LoginActivity
import com.dalsaria.education.ui.login.event.LoginEvent
import com.dalsaria.education.util.DisplayUtil
import com.dalsaria.education.util.ShapeDrawables
import com.dalsaria.education.util.ToastUtil
import com.dalsaria.education.util.UserVipUtil as UserUtils
import com.dalsaria.education.image.ImageLoader
import com.dalsaria.education.util.screen.ScreenAdapter
import com.dalsaria.gonzalez.view.GonButton
import com.dalsaria.gonzalez.view.GonView
import com.renvenia.provider.support.bus.EventBus
import com.renvenia.provider.rx2.RxSchedulers
import com.renvenia.provider.dal.net.http.entity.album.AlbumSimpleItemEntity
import com.renvenia.provider.dal.net.http.response.album.AlbumDetailData
import com.tendcloud.dot.DotOnclickListener
import com.wangjie.seizerecyclerview.BaseViewHolder
import com.wangjie.seizerecyclerview.multitype.SeizeItemFactory
import io.reactivex.functions.Consumer

// 单排专辑详情页
class AlbumSimpleActivity : BaseActivity(), AlbumSimpleView, View.OnFocusChangeListener, View.OnClickListener {
    /**
     * Injected by createViewerComponent().inject(this) in onCreate; touching it before that line throws.
     */
    lateinit var presenter: AlbumSimplePresenter
    /**
     * Set in initRecyclerView and read by ViewHolderFactory when holders are created; it stays
     * null if onCreate returned early.
     */
    private var adapter: BaseListAdapter<AlbumSimpleItemEntity>? = null
    /**
     * A null or empty id makes onCreate stop before any request, so the later !! uses only run
     * with a non-empty id.
     */
    private var albumId: String? = null

    /**
     * Last state reported by the presenter; it picks the action sent on click and the toast shown
     * on failure.
     */
    private var collected: Boolean = false

    // 正在切换收藏状态，阻止重复点击
    private var collectPending = false

    private var loginSubscription: io.reactivex.Flowable<LoginEvent>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_album_simple)

        // Must run before bindTo and any presenter call, because presenter is lateinit.
        createViewerComponent().inject(this)
        presenter.bindTo(this)

        initIntentData()
        // finish() in initIntentData does not end onCreate, so this return keeps the list setup
        // and requests from running without an id.
        if (isFinishing) return
        initRecyclerView()
        refreshTime()
    }

    companion object {
        /**
         * Puts the id under the "id" extra that initIntentData reads.
         */
        fun start(context: Context, id: String) {
            val starter = Intent(context, AlbumSimpleActivity::class.java)
            starter.putExtra("id", id)
            context.startActivity(starter)
        }
    }

    private fun refreshTime() {
        // The collect state is only queried for a logged-in user; the album detail is fetched
        // either way.
        if (UserUtils.isLogin()) {
            presenter.queryCollected(albumId!!)
        }
        presenter.fetchAlbumDetail(albumId!!)
    }

    private fun initIntentData() {
        albumId = intent.getStringExtra("id")

        if (albumId == null || albumId!!.isEmpty()) {
            finish()
        }
        RequestRepository.requestByType(albumId, "2")
    }

    private fun initRecyclerView() {
        val albumSimpleRv = findViewById<DalsariaHorizontalRecyclerView>(R.id.albumSimpleRv)!!
        adapter = BaseListAdapter<AlbumSimpleItemEntity>().also { adapter ->
            adapter.setItemTypeGetter { -214340 }
            adapter.register(-214340, ViewHolderFactory(delegateContext, this))
            // The recycler view gets the wrapper, while the inner adapter holds the list that
            // showAlbum sets.
            val adapterWrapper = AdapterWrapper.wrap(adapter)
            adapter.attachRecyclerView(albumSimpleRv)
            albumSimpleRv.setAdapter(adapterWrapper)
        }
        albumSimpleRv.setItemMargin(ScreenAdapter.scaleWidth(51))

        findViewById<GonButton>(R.id.albumSimpleCollectBt)!!.apply {
            background = ShapeDrawables.createRoundedSolid(DisplayUtil.getColorById(R.color.black_alpha_75), ScreenAdapter.scaleWidth(34).toFloat())
        }
        findViewById<GonButton>(R.id.albumSimpleCollectBt)!!.setOnFocusChangeListener(this)
        findViewById<GonButton>(R.id.albumSimpleCollectBt)!!.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))

        subscribeLoginEvent()
    }

    // 为收藏专辑而登录成功后，自动收藏
    private fun subscribeLoginEvent() {
        loginSubscription = EventBus.getInstance()
                .subscribe(LoginEvent::class.java)
        loginSubscription!!
                .subscribeOn(RxSchedulers.dbScheduler())
                .observeOn(RxSchedulers.mainScheduler())
                .subscribe(Consumer<LoginEvent> { loginEvent ->
                    if (loginEvent.loginType == 2 && loginEvent.loginAction == LoginActionType.LOGIN_TO_COLLECT_ALBUM.code) {
                        if (!collectPending) {
                            // The check above means this always sets the flag to true, and it
                            // stays true until onCollectResult or onCollectError clears it.
                            collectPending = !collectPending
                            // Always sends "1", the value onClick sends when the album is not
                            // collected.
                            presenter.toggleCollect(albumId!!, "1")
                        }
                    }
                })
    }

    override fun showAlbum(albumDetailData: AlbumDetailData) {
        // The background loads even when the list is empty, and info may be null.
        ImageLoader.load(albumDetailData.info?.imagePath1, findViewById<GonView>(R.id.albumSimpleBg))
        // A null or empty list leaves the adapter's previous contents in place.
        if (albumDetailData.simpleList == null || albumDetailData.simpleList.isEmpty()) return
        adapter?.setList(albumDetailData.simpleList)
        adapter?.notifyDataSetChanged()
    }

    override fun showCollectState(collected: Boolean) {
        // Unlike onCollectResult, this leaves collectPending alone, because it answers the query
        // and not a toggle.
        this.collected = collected
        updateCollectButton(collected)
    }

    override fun onCollectResult(collected: Boolean) {
        // Clearing the flag lets the next click or login event send a new toggle.
        collectPending = false
        this.collected = collected
        updateCollectButton(collected)
    }

    override fun onCollectError() {
        collectPending = false
        // collected still holds the state from before the failed toggle, so it picks which of the
        // two failure messages fits.
        if (collected) {
            ToastUtil.showToast("取消收藏失败，请重试！")
        } else {
            ToastUtil.showToast("收藏失败，请重试！")
        }
    }

    private fun updateCollectButton(collected: Boolean) {
        if (collected) {
            findViewById<GonButton>(R.id.albumSimpleCollectBt)!!.setGonDrawable(DisplayUtil.getDrawableById(R.drawable.local_datail_icon_yishoucang), 12, 36, 36)
            findViewById<GonButton>(R.id.albumSimpleCollectBt)!!.setText(DisplayUtil.getStringById(R.string.id_album_detail_uncollect))
        } else {
            findViewById<GonButton>(R.id.albumSimpleCollectBt)!!.setGonDrawable(DisplayUtil.getDrawableById(R.drawable.local_datail_icon_shoucang), 12, 36, 36)
            findViewById<GonButton>(R.id.albumSimpleCollectBt)!!.setText(DisplayUtil.getStringById(R.string.id_album_detail_collect))
        }
    }

    override fun onDestroy() {
        // The subscription is null if the activity finished before initRecyclerView ran.
        loginSubscription?.let { sub -> EventBus.getInstance().unregister(LoginEvent::class.java, sub) }
        super.onDestroy()
    }


    private class ViewHolderFactory(delegateContext: Context, private val activity: AlbumSimpleActivity) : SeizeItemFactory(delegateContext) {
        override fun createViewHolder(viewGroup: ViewGroup): BaseViewHolder {
            // Reads the activity's adapter field at creation time; that field is assigned only
            // after the also block in initRecyclerView returns, and !! throws if it is still null.
            return AlbumSimpleItemHolder(viewGroup, activity.adapter!!)
        }
    }

    /**
     * Focus-in shows a gradient in the application's start and end colours; focus-out puts back
     * the rounded solid drawable set up in initRecyclerView.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            FocusUtil.focusIn(findViewById<GonButton>(R.id.albumSimpleCollectBt)!!)
            findViewById<GonButton>(R.id.albumSimpleCollectBt)!!.background = ShapeDrawables.createGradient(ScreenAdapter.scaleWidth(34).toFloat(), GradientDrawable.Orientation.LEFT_RIGHT,
                    TV_application.getInstance().colorStart, TV_application.getInstance().colorEnd)
        } else {
            FocusUtil.focusOut(findViewById<GonButton>(R.id.albumSimpleCollectBt)!!)
            findViewById<GonButton>(R.id.albumSimpleCollectBt)!!.background = ShapeDrawables.createRoundedSolid(DisplayUtil.getColorById(R.color.black_alpha_75), ScreenAdapter.scaleWidth(34).toFloat())
        }
    }

    override fun onClick(v: View?) {
        // A logged-out user is sent to login with the collect-album code, and subscribeLoginEvent
        // answers that login with an automatic collect.
        if (UserUtils.isLogin()) {
            if (!collectPending) {
                collectPending = !collectPending
                // Sends "2" when the album is collected and "1" otherwise; a click while a request
                // is pending is ignored.
                presenter.toggleCollect(albumId!!, if (collected) "2" else "1")
            }
        } else {
            LoginActivity.start(delegateContext, LoginActionType.LOGIN_TO_COLLECT_ALBUM.code)
        }
    }

}
