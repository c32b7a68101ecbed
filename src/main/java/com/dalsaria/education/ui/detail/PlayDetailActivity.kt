/*
 * Runs the detail and playback screen for one video. It reads the video id and an optional episode
 * stage from the intent and asks the presenter to load them, and the presenter answers through the
 * PlayDetailView callbacks, which fill the feed adapter, the purchase state and the shared
 * statistics parameters. When the header row is first bound, onHeaderBound creates the embedded
 * XesVideoPlayerView, decides isPlayAllowed and starts playback after a short delay. List
 * selection and scroll listeners pause the player behind its cover when the list moves away from
 * the header, and resume it when the list comes back. Event-bus handlers, lock dialogs and the VIP
 * flow drive the rest; login, a successful payment and a new intent each save the watch record,
 * call releasePlayerState and then readIntentAndLoad, in that order.
 */
package com.dalsaria.education.ui.detail

import io.reactivex.Flowable
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dalsaria.education.R
import com.dalsaria.education.StatEvents
import com.dalsaria.education.TV_application
import com.dalsaria.education.common.view.baseView.EduConstraintLayout
import com.dalsaria.education.common.view.baseView.EduImageView
import com.dalsaria.education.common.view.leanback.common.DalsariaRecyclerView
import com.dalsaria.education.common.view.leanback.googlebase.GridLayoutManager
import com.dalsaria.education.common.view.leanback.googlebase.ItemSelectedListener
import com.dalsaria.education.common.view.leanback.googlebase.VerticalGridView
import com.dalsaria.education.datasource.RequestRepository
import com.dalsaria.education.image.ImageLoader
import com.dalsaria.education.o.dialog.play.PlaySettingDialog
import com.dalsaria.education.ui.base.BaseActivity
import com.dalsaria.education.ui.base.event.GradeSelectedEvent
import com.dalsaria.education.ui.base.adapter.AdapterWrapper
import com.dalsaria.education.ui.detail.dialog.view.CommonDialog
import com.dalsaria.education.ui.detail.dialog.DetailLockQuestionDialog
import com.dalsaria.education.ui.detail.dialog.DetailLockTimeDialog
import com.dalsaria.education.ui.detail.dialog.DetailLockTimeEndDialog
import com.dalsaria.education.ui.detail.dialog.StoryIntroductionDialog
import com.dalsaria.education.ui.detail.dialog.VipGuideDialog
import com.dalsaria.education.ui.detail.event.CollectionEvent
import com.dalsaria.education.ui.detail.event.DetailLockTimeEvent
import com.dalsaria.education.ui.detail.feed.FeedTitleAdapter
import com.dalsaria.education.ui.detail.feed.episode.EpisodeViewHolderFactory
import com.dalsaria.education.ui.detail.feed.header.PlayDetailHeaderAdapterFactory
import com.dalsaria.education.ui.detail.feed2.PlayDetailFeedAdapter
import com.dalsaria.education.ui.detail.feed.recommend.FeedListFactory
import com.dalsaria.education.ui.detail.view.PlayDetailHeaderView
import com.dalsaria.education.ui.detail.vm.PlayDetailFeedVM
import com.dalsaria.education.ui.login.LoginActionType
import com.dalsaria.education.ui.login.LoginActivity
import com.dalsaria.education.ui.login.event.LoginEvent
import com.dalsaria.education.ui.pay.JumpSingleActivity
import com.dalsaria.education.ui.pay.JumpVipActivity
import com.dalsaria.education.ui.pay.model.VipPayFromType
import com.dalsaria.education.ui.thirdplay.dialog.event.EpisodeSelectEvent
import com.dalsaria.education.ui.thirdplay.dialog.event.PayEvent
import com.dalsaria.education.ui.thirdplay.dialog.event.PlayerSwitchDalnotra
import com.dalsaria.education.ui.thirdplay.dialog.event.TestOverEvent
import com.dalsaria.education.ui.thirdplay.xueersi.XESTVManager
import com.dalsaria.education.ui.thirdplay.xueersi.XesVideoPlayerView
import com.dalsaria.education.ui.thirdplay.xueersi.entity.XESPlayFinishEvent
import com.dalsaria.education.util.AppForegroundMonitor
import com.dalsaria.education.util.DisplayUtil as ResUtil
import com.dalsaria.education.util.ToastUtil
import com.dalsaria.education.util.UserVipUtil
import com.dalsaria.education.util.screen.ScreenAdapter
import com.dalsaria.hqplayer.constant.HqPlayerState
import com.renvenia.provider.support.bus.EventBus
import com.renvenia.provider.rx2.RxSchedulers
import com.renvenia.provider.dal.net.http.entity.login.UserInfoEntity
import com.renvenia.provider.dal.net.http.entity.play.PlayDetailBaseInfo
import com.renvenia.provider.dal.net.http.entity.play.PlayDetailItemHead
import com.renvenia.provider.dal.net.http.entity.play.PlayDetailItemType
import com.renvenia.provider.dal.net.http.entity.play.XESPlayerConfig
import com.renvenia.provider.dal.net.http.entity.video.detail.SingleBuyRoot
import com.renvenia.provider.dal.net.http.response.detail.PlayVipGuideResponse
import com.renvenia.provider.dal.util.collection.CollectionUtils
import com.renvenia.provider.dal.util.TextUtils2
import com.dalsaria.statistics.config.StatisticsConfig
import com.umeng.analytics.MobclickAgent
import io.reactivex.functions.Consumer
import java.lang.ref.WeakReference
import java.util.UUID
import javax.inject.Inject

class PlayDetailActivity : BaseActivity(), PlayDetailView, CommonDialog.CommonDialogListener, DetailLockQuestionDialog.OnLockListener, DetailLockTimeDialog.OnTimeListener, DetailLockTimeEndDialog.Listener, AppForegroundMonitor.AppForegroundListener {

    /**
     * isPlayAllowed is shared across the process. Other classes can read it, but only
     * onHeaderBound writes it, and onDestroy puts it back to true.
     */
    companion object {
        var isPlayAllowed = true
            private set

        /**
         * Puts the video id under "aid" and the episode stage under "epNum". readIntentAndLoad
         * reads these same keys, so the strings must stay in step.
         */
        fun start(context: Context, id: String, epNum: String) {
            val startIntent = Intent(context, PlayDetailActivity::class.java)
            startIntent.putExtra("aid", id)
            startIntent.putExtra("epNum", epNum)
            context.startActivity(startIntent)
        }
    }

    @Inject
    lateinit var presenter: PlayDetailPresenter
    /**
     * Created in initRecyclerView from onCreate, before any listener or presenter callback can
     * reach it.
     */
    private lateinit var playDetailAdapter: PlayDetailFeedAdapter
    /**
     * Taken from the header view on the first header bind, and set back to null by
     * releasePlayerState.
     */
    private var videoContainer: EduConstraintLayout? = null
    /**
     * The single embedded player. It is null until onHeaderBound creates it and again after
     * releasePlayerState, which is why most uses go through a safe call.
     */
    private var xesPlayVideoView: XesVideoPlayerView? = null
    /**
     * Focus remembered in onPause; onResume requests focus on it once and then clears it.
     */
    private var lastFocusedView: View? = null
    /**
     * Makes onHeaderBound do its work only once per load. releasePlayerState clears it so that a
     * reload sets up a new player.
     */
    private var buyTriggered: Boolean = false
    private var feedVm: PlayDetailFeedVM? = null
    private var singleBuyRoot: SingleBuyRoot? = null
    private var episodeSelectSub: Flowable<EpisodeSelectEvent>? = null
    private var testOverSub: Flowable<TestOverEvent>? = null
    private var loginSub: Flowable<LoginEvent>? = null
    private var payEventSub: Flowable<PayEvent>? = null
    private var lockTimeSub: Flowable<DetailLockTimeEvent>? = null
    private var switchSub: Flowable<PlayerSwitchDalnotra>? = null
    private var timeoutHandler: TimeoutHandler? = null
    /**
     * Set from PayEvent. onResume reloads the screen when it equals 1 and then puts it back to -1
     * so the reload happens once.
     */
    private var payResult: Int? = -1
    /**
     * Only showBaseInfo writes this field, and only to true; it feeds the isPlayAllowed decision
     * in onHeaderBound.
     */
    var isVipVideo: Boolean = false
        private set
    /**
     * Set to true only by showSingleBuy when isPay is 1; nothing in this class sets it back to
     * false.
     */
    private var isPaid: Boolean = false
    /**
     * False while the list is scrolled or focused away from the player. onResume asks the
     * presenter to resume playback only when it is true.
     */
    private var canResumeVideo = true

    /**
     * Assigning the field pushes the mode to the player and shows a toast naming the new mode.
     * showGradeDialog passes the current value to the settings dialog.
     */
    private var cycleMode: Boolean = false
        set(mode) {
            field = mode
            xesPlayVideoView?.setIsCyclePlay(mode)

            if (mode) {
                ToastUtil.showToastIfNotEmpty("已开启单集循环")
            } else {
                ToastUtil.showToastIfNotEmpty("已开启顺序播放")
            }
        }
    /**
     * The question dialog is rebuilt on every showLockDialog call; the time dialog is rebuilt on
     * every unlock success; timeUpDialog is built once and reused.
     */
    private var lockDialog: DetailLockQuestionDialog? = null
    private var unlockDialog: DetailLockTimeDialog? = null
    private var timeUpDialog: DetailLockTimeEndDialog? = null
    /**
     * Public read-only pause flags. isPaused and isResumed are always opposite after each onPause
     * or onResume.
     */
    var isPaused: Boolean = false // onPause set true, onResume false
        private set
    // Robolectric's android-all makes Activity's hidden final isResumed() visible: the getter takes another JVM name
    @get:JvmName("isScreenResumed")
    var isResumed: Boolean = false
        private set
    /**
     * False while the time lock forbids playback. onCreate sets it from the application's
     * lockTime, a DetailLockTimeEvent updates it, and onTimeChosen sets it to true. onFailed and
     * onCancel resume the player only when it is true.
     */
    private var allowResume = true


    /**
     * An empty value means no episode was requested; showFeedList and onHeaderBound only override
     * the stage when it is non-empty.
     */
    private var epNum: String = ""
    /**
     * A value of -1 means no automatic resume is pending. The selection listener sets it when it
     * pauses playback, and the scroll listener clears it after resuming.
     */
    private var scrollTargetIndex = -1


    /**
     * Ties playback to focus. When focus reaches a row at or past pos, the player pauses and shows
     * its cover, and canResumeVideo is cleared until the scroll listener brings the list back.
     */
    private val childSelectedListener = object : ItemSelectedListener {
        override fun onItemSelected(view: RecyclerView, holder: RecyclerView.ViewHolder, position: Int, subPosition: Int) {
            // pos is the first list index whose selection should pause playback. With more than 3
            // items it is 3 when item 2 is the episode row, otherwise 2. With 3 or fewer items it
            // is 2.
            val pos = when {
                playDetailAdapter.itemCount > 3 -> {
                    // The cast holds because showFeedList fills the adapter only with
                    // PlayDetailFeedVM items.
                    val feedVM = playDetailAdapter.getItem(2) as PlayDetailFeedVM
                    if (feedVM.viewType == PlayDetailItemType.EPISODE.code) {
                        // With the episode row at index 2, this branch also scrolls by hand.
                        // Selecting that row aligns it with an offset of minus the scaled 232; any
                        // other row is aligned with an offset of 0.
                        val layoutManager = contentRv.layoutManager as GridLayoutManager
                        if (position == 2) {
                            layoutManager.scrollToSelection(position, 0, true, -ScreenAdapter.scaleHeight(232))
                        } else {
                            layoutManager.scrollToSelection(position, 0, true, 0)
                        }

                        3
                    } else {
                        2
                    }
                }
                else -> {
                    2
                }
            }

            // For example, with 5 items and the episode row at index 2, pos is 3. Selecting row 3
            // pauses playback, while selecting row 2 only scrolls.
            if (position >= pos) {
                xesPlayVideoView?.let {
                    // The resume target is recorded only when a player exists, so the scroll
                    // listener has nothing to undo otherwise.
                    scrollTargetIndex = pos
                    it.pauseVideo()
                }
                xesPlayVideoView?.setCoverVisible(true)

                canResumeVideo = false
            }
        }
    }

    /**
     * Offers two resume paths. On idle, a VerticalGridView resumes once its selection drops below
     * scrollTargetIndex. For a LinearLayoutManager, the direction of dy pauses or resumes
     * playback.
     */
    private val contentScrollListener = object : RecyclerView.OnScrollListener() {

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (recyclerView!!.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                xesPlayVideoView?.let {
                    val v = (recyclerView as VerticalGridView)
                    // For example, with scrollTargetIndex at 3 and the user moving back to row 1,
                    // the idle check sees 1 < 3. It hides the cover, resumes playback, and resets
                    // the target to -1 so this happens once.
                    if (v.selectedPosition < scrollTargetIndex) {
                        scrollTargetIndex = -1

                        it.setCoverVisible(false)
                        it.resumeVideoWithStatus()

                        canResumeVideo = true
                    }
                }
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            // Only applies to a LinearLayoutManager. Scrolling down while the list can still
            // scroll up means it has left the top, so playback pauses. Scrolling up until it
            // cannot scroll further up means it is back at the top, so playback resumes.
            if (dy > 0) {
                if (recyclerView!!.layoutManager is LinearLayoutManager && recyclerView.canScrollVertically(-1)) {
                    xesPlayVideoView?.pauseVideo()
                    xesPlayVideoView?.setCoverVisible(true)

                    canResumeVideo = false
                }
            } else if (dy < 0) {
                if (recyclerView!!.layoutManager is LinearLayoutManager && !recyclerView.canScrollVertically(-1)) {
                    xesPlayVideoView?.setCoverVisible(false)
                    xesPlayVideoView?.resumeVideoWithStatus()

                    canResumeVideo = true
                }
            }

        }
    }
    /**
     * Reused across calls. Its buttons come back through onConfirm and onCancel2.
     */
    private var gradeDialog: CommonDialog? = null
    /**
     * gradeName and selectedVipItem are set by showVipGuideList and read by onConfirm, so that
     * confirm dialog must come from showVipGuideList.
     */
    private var gradeName: String? = null
    private var selectedVipItem: PlayVipGuideResponse.VipItemData? = null
    /**
     * Cached after the presenter delivers the list, so later clicks in onVipTypeToggle reuse it
     * instead of calling loadVipItems again.
     */
    private var vipItemList: List<PlayVipGuideResponse.VipItemData>? = null
    /**
     * Refreshed from the application in onVipTypeToggle. showVipGuideList and onConfirm
     * dereference it with !!, so they rely on that refresh having run first.
     */
    private var userInfo: UserInfoEntity? = null
    var episodeDialog: PlaySettingDialog? = null
        private set
    /**
     * Read from the intent by readIntentAndLoad. It is used for loading, timeout requests,
     * collecting and watch records.
     */
    private var videoAid: String? = null
    private lateinit var contentRv: DalsariaRecyclerView
    private var baseInfo: PlayDetailBaseInfo? = null

    /**
     * Keeps the info for the player and for grade checks. It pushes the course, category and grade
     * ids and names as common statistics parameters, with a missing course id or category becoming
     * an empty string. It also sets a fresh random play_id on every call, so each load reports its
     * own id.
     */
    override fun showBaseInfo(info: PlayDetailBaseInfo) {
        baseInfo = info
        val courseId = baseInfo?.courseId ?: ""
        StatisticsConfig.addCommonParam("cid", courseId.toString())
        val category = baseInfo?.category ?: ""
        StatisticsConfig.addCommonParam("source", category)
        StatisticsConfig.addCommonParam("grades_id", info.gradeIds)
        StatisticsConfig.addCommonParam("grades_name", info.gradeNames)
        StatisticsConfig.addCommonParam("play_id", UUID.randomUUID().toString())
        if (info.isVip()) {
            isVipVideo = true
        }
    }


    /**
     * Tears down everything tied to the current video so readIntentAndLoad can start over. It
     * cancels the pending timeout message, clears the TV manager's video info, resets and destroys
     * the player, drops the episode dialog, and clears the per-load state, including buyTriggered,
     * so the next header bind builds a new player.
     */
    private fun releasePlayerState() {

        timeoutHandler?.removeCallbacksAndMessages(null)

        stopTvPlayer()
        xesPlayVideoView?.let {
            // Puts the player back into mode 1, the same mode onBackPressed returns to, before its
            // status is reset.
            it.switchToVideoMode(1)
            it.resetVideoStatus()
        }
        // The player view is removed from its container before onDestroy, and the references are
        // then set to null.
        videoContainer?.removeAllViews()
        xesPlayVideoView?.onDestroy()
        xesPlayVideoView = null
        episodeDialog?.dismiss()
        episodeDialog = null
        videoContainer = null

        feedVm = null
        singleBuyRoot = null
        buyTriggered = false
        ImageLoader.clearMemory(this@PlayDetailActivity)

    }

    /**
     * The feed is used for the episode dialog and for the batch play list in onHeaderBound. If it
     * has not arrived before the header binds, that list is set to null.
     */
    override fun showFeed(feed: PlayDetailFeedVM) {
        this@PlayDetailActivity.feedVm = feed
    }

    /**
     * Called on every header bind but acts only on the first one per load, because of
     * buyTriggered.
     */
    override fun onHeaderBound(playDetailItemHead: PlayDetailItemHead, detailHeaderView: PlayDetailHeaderView, imageView: EduImageView, text1: TextView) {
        if (buyTriggered) {
            return
        }
        buyTriggered = true

        // Counts as a single purchase when singleBuy has an aid and status 1. This choice picks
        // the button label here and the purchase path in onVipTypeToggle.
        val isSingleBuy = singleBuyRoot?.singleBuy?.aid != null && singleBuyRoot?.singleBuy?.status == 1
        val pConfig = playDetailItemHead.playerConfig
        val state = pConfig.state

        if (isSingleBuy) {
            text1.text = "购买单片"
        } else {
            text1.text = "购买会员"
        }

        videoContainer = detailHeaderView.getVideoContainer()

        // Trace: when isPaid is true, state is 1, or state is 2 with a VIP video, the result is
        // false. In state 0, isPaid is already false, so a single purchase gives true and
        // otherwise the result is !isVipVideo. For example, state 0 on a VIP video without a
        // single purchase gives false. Any other state, including state 2 on a non-VIP video,
        // gives true.
        if (isPaid || state == 1 || (state == 2 && isVipVideo)) {
            isPlayAllowed = false
        } else if (state == 0) {
            isPlayAllowed = if (isSingleBuy) !isPaid else !isVipVideo
        } else {
            isPlayAllowed = true
        }

        // A player is created only when none exists; the empty run body reuses an existing one
        // unchanged. videoContainer!! relies on the header view having returned its container.
        xesPlayVideoView?.run {

        } ?: run {
            xesPlayVideoView = XesVideoPlayerView(this).also {
                videoContainer!!.addView(it, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                it.setVideoBaseInfo(baseInfo)
                it.setSingleBuy(singleBuyRoot)
                it.initVideoView()
            }

        }
        xesPlayVideoView!!.setCoverUrl()
        xesPlayVideoView!!.setVideoName(playDetailItemHead.title)

        // A requested episode overrides the header config's stage before playback starts.
        if (!TextUtils2.isEmpty(epNum)) {
            playDetailItemHead.playerConfig.stage = epNum
        }
        // Playback starts 500 ms later on a new Handler. The safe call means nothing starts if the
        // player was released in the meantime.
        Handler().postDelayed({ xesPlayVideoView?.startPlayer(playDetailItemHead.playerConfig) }, 500)
        // Any earlier pending message is cancelled before the new one is queued. After 3000 ms,
        // TimeoutHandler calls RequestRepository.requestValue with the current aid.
        timeoutHandler?.removeCallbacksAndMessages(null)
        timeoutHandler?.sendEmptyMessageDelayed(1, 3000)

        // The batch play list is built by the presenter from the feed, or set to null when
        // showFeed has not been called.
        feedVm?.run {
            xesPlayVideoView!!.setBatchPlayInfoList(presenter.collectEpisodeConfigs(this))
        } ?: xesPlayVideoView!!.setBatchPlayInfoList(null)
        StatisticsConfig.addCommonParam("aid_name", playDetailItemHead.title)
        StatisticsConfig.addCommonParam("aid", playDetailItemHead.aid.toString())
    }

    /**
     * Stores the purchase data for onHeaderBound and onVipTypeToggle. isPaid only ever moves to
     * true here.
     */
    override fun showSingleBuy(singleBuyRoot: SingleBuyRoot?) {
        this.singleBuyRoot = singleBuyRoot
        singleBuyRoot?.run {
            if (isPay == 1) {
                isPaid = true
            }
        }
    }

    /**
     * Passes the follow state on to listeners as a CollectionEvent.
     */
    override fun showFollowState(follow: Boolean) {
        EventBus.getInstance().post(CollectionEvent(follow))
    }


    /**
     * Message 1 sends requestValue with the activity's videoAid. The activity is read through a
     * WeakReference, so null is passed once it is gone.
     */
    class TimeoutHandler(private val activity: PlayDetailActivity) : Handler() {
        private val weakActivity: WeakReference<PlayDetailActivity>

        init {
            weakActivity = WeakReference(activity)
        }

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val act = weakActivity.get()
            when (msg?.what) {
                1 -> RequestRepository.requestValue(act?.videoAid)
            }
        }
    }

    /**
     * An empty aid shows a toast and finishes the screen. Otherwise the presenter loads the
     * details and RequestRepository.requestByType is sent with "1". It is called from onCreate,
     * after login, after a new intent, and from onResume after a payment.
     */
    private fun readIntentAndLoad() {
        val intent = intent
        videoAid = intent?.getStringExtra("aid")
        epNum = intent?.getStringExtra("epNum") ?: ""

        when {
            TextUtils2.isEmpty(videoAid) -> {
                ToastUtil.showToast("影片id为空，请选择其他影片！！")
                finish()
            }
            else -> {
                presenter.loadPlayDetail(videoAid!!)
                RequestRepository.requestByType(videoAid, "1")
            }
        }
    }

    /**
     * Sets up the list, registers four item-type factories, and subscribes to the bus. onNewIntent
     * calls unsubscribeEvents and removes the scroll listener before calling this again, so
     * neither is added twice.
     */
    private fun initRecyclerView() {
        contentRv = findViewById<DalsariaRecyclerView>(R.id.activity_play_detail_content_rv)!!.apply {
            setItemSelectedListener(childSelectedListener)
            addOnScrollListener(contentScrollListener)
            setItemMargin(ScreenAdapter.scaleHeight(30))
            setClipChildren(false)
            setClipToPadding(false)
            setTopSpace(ScreenAdapter.scaleHeight(34))
            setBottomSpace(ScreenAdapter.scaleHeight(60))
            setInterval(150)
        }

        playDetailAdapter = PlayDetailFeedAdapter()
        // Each item's viewType selects which registered factory binds it.
        playDetailAdapter.setItemTypeGetter(PlayDetailFeedVM::getViewType)

        playDetailAdapter.register(PlayDetailItemType.TITLE.code, FeedTitleAdapter(this, playDetailAdapter))
        playDetailAdapter.register(PlayDetailItemType.HEADER.code, PlayDetailHeaderAdapterFactory(this, playDetailAdapter, this))
        playDetailAdapter.register(PlayDetailItemType.EPISODE.code, EpisodeViewHolderFactory(this, playDetailAdapter))
        playDetailAdapter.register(PlayDetailItemType.RECOMMEND_SIX.code, FeedListFactory(this, playDetailAdapter))

        // The adapter is wrapped before being set, and attachRecyclerView runs after the adapter
        // is in place.
        contentRv.setAdapter(AdapterWrapper.wrap(playDetailAdapter))

        playDetailAdapter.attachRecyclerView(contentRv)

        subscribeEvents()
    }


    /**
     * Registers six bus streams. Each one subscribes on the db scheduler and observes on the main
     * scheduler, so every handler runs on the main thread. The Flowables are kept in fields so
     * unsubscribeEvents and onDestroy can pass them to unregister.
     */
    @SuppressLint("CheckResult")
    private fun subscribeEvents() {
        episodeSelectSub = EventBus.getInstance().register(EpisodeSelectEvent::class.java).apply {
            subscribeOn(RxSchedulers.dbScheduler()).observeOn(RxSchedulers.mainScheduler()).subscribe(object : Consumer<EpisodeSelectEvent> {
                override fun accept(event: EpisodeSelectEvent) {
                    val list = playDetailAdapter.getList()
                    // The presenter marks the selected episode in the current list, given the
                    // event's player config and pause flag.
                    presenter.highlightEpisode(list, event.playerConfig, event.isPaused)

                }
            })
        }

        loginSub = EventBus.getInstance().register(LoginEvent::class.java).apply {
            subscribeOn(RxSchedulers.dbScheduler()).observeOn(RxSchedulers.mainScheduler()).subscribe(object : Consumer<LoginEvent> {
                override fun accept(event: LoginEvent) {
                    // Saves the old session's record first, then tears down and reloads. For
                    // loginType 2 with the collect action, it toggles collecting with status "1",
                    // which finishes what onCollectionClick started for a logged-out user.
                    saveWatchRecord()
                    releasePlayerState()

                    readIntentAndLoad()

                    if (event.loginType == 2) {
                        val action = event.loginAction
                        when (action) {
                            LoginActionType.LOGIN_TO_COLLECT_VIDEO.code -> videoAid?.run { presenter.toggleCollect(this, "1") }
                        }
                    }
                }
            })
        }


        payEventSub = EventBus.getInstance().register(PayEvent::class.java).apply {
            subscribeOn(RxSchedulers.dbScheduler()).observeOn(RxSchedulers.mainScheduler()).subscribe(object : Consumer<PayEvent> {
                override fun accept(event: PayEvent) {
                    // Only stored here; onResume decides whether to reload.
                    payResult = event.payResult
                }
            })
        }

        lockTimeSub = EventBus.getInstance().register(DetailLockTimeEvent::class.java).apply {
            subscribeOn(RxSchedulers.dbScheduler()).observeOn(RxSchedulers.mainScheduler()).subscribe(object : Consumer<DetailLockTimeEvent> {

                override fun accept(event: DetailLockTimeEvent) {
                    val detailVideoView = xesPlayVideoView
                    // When the event forbids play, the player returns to mode 1 if
                    // playStateDesc.total is 2, pauses, and shows the time-up dialog. When play is
                    // allowed, nothing further happens here.
                    allowResume = event.isAllowPlay
                    if (!allowResume) { //need lock
                        if (detailVideoView != null && detailVideoView.playStateDesc != null) {
                            val isVideoType = detailVideoView.playStateDesc!!.total == 2
                            if (isVideoType) {
                                detailVideoView.switchToVideoMode(1)
                            }
                        }
                        detailVideoView?.pauseVideo()

                        showTimeUpDialog()
                    }


                }

            })
        }

        testOverSub = EventBus.getInstance().register(TestOverEvent::class.java).apply {
            subscribeOn(RxSchedulers.dbScheduler()).observeOn(RxSchedulers.mainScheduler()).subscribe(object : Consumer<TestOverEvent> {
                override fun accept(integer: TestOverEvent) {
                    // Moves to the next video only when playStateDesc.position is 4.
                    // xesPlayVideoView!! expects a player to exist when this event arrives.
                    if (xesPlayVideoView!!.playStateDesc != null && xesPlayVideoView!!.playStateDesc!!.position == 4) {
                        xesPlayVideoView?.playNextVideo()
                    }
                }
            })
        }

        switchSub = EventBus.getInstance().register(PlayerSwitchDalnotra::class.java).apply {
            subscribeOn(RxSchedulers.dbScheduler()).observeOn(RxSchedulers.mainScheduler()).subscribe(object : Consumer<PlayerSwitchDalnotra> {
                override fun accept(dalnotra: PlayerSwitchDalnotra) {
                    // Loads progress for the switched video id; the presenter answers through
                    // showPlayProgress.
                    presenter.loadPlayProgress(dalnotra.videoId)
                }
            })
        }
    }


    /**
     * Unregisters each stored stream from the bus with its event class; any that were never
     * registered are skipped.
     */
    private fun unsubscribeEvents() {
        episodeSelectSub?.run { EventBus.getInstance().unregister(EpisodeSelectEvent::class.java, this) }
        testOverSub?.run { EventBus.getInstance().unregister(TestOverEvent::class.java, this) }
        loginSub?.run { EventBus.getInstance().unregister(LoginEvent::class.java, this) }
        payEventSub?.run { EventBus.getInstance().unregister(PayEvent::class.java, this) }
        lockTimeSub?.run { EventBus.getInstance().unregister(DetailLockTimeEvent::class.java, this) }
        switchSub?.run { EventBus.getInstance().unregister(PlayerSwitchDalnotra::class.java, this) }
    }

    /**
     * Clears the video info held by the shared XESTVManager play state, if there is one.
     */
    private fun stopTvPlayer() {
        val tvHolder = XESTVManager.getInstance()

        val playState = tvHolder.playState
        playState?.clearVideoInfo()
    }

    /**
     * A back-key helper. It returns true only when playStateDesc.total is 1, the player is paused,
     * and the selection is past row 0. In that case it scrolls to row 0, hides the cover and
     * resumes. With no selection (-1), no player or no state, it returns false so onBackPressed
     * goes on.
     */
    private fun scrollToTopIfPaused(): Boolean {
        if (contentRv.selectedPosition == -1) {
            return false
        }

        xesPlayVideoView?.run {
            if (playStateDesc == null) {
                return false
            }
        } ?: return false

        val isVideoType = xesPlayVideoView!!.playStateDesc!!.total == 1
        if (isVideoType) {
            val detailVideoView = xesPlayVideoView!!.xesVideoView
            val isPaused = detailVideoView.playerState == HqPlayerState.PLAYER_STATE_PAUSED
            if (isPaused == true) {

                // scroll to top
                if (contentRv.selectedPosition > 0) {
                    (contentRv.layoutManager as GridLayoutManager).scrollToPosition(0)

                    xesPlayVideoView?.setCoverVisible(false)
                    xesPlayVideoView?.resumeVideoWithStatus()
                    return true
                }
            }
        }

        return false
    }

    /**
     * Opens a new question dialog each time, replacing the stored reference.
     */
    private fun showLockDialog() {

        lockDialog = DetailLockQuestionDialog(this).also {
            it.listener = this
            it.show()
        }
    }

    /**
     * A correct answer in the question dialog leads on to the time dialog.
     */
    override fun onSuccess() {

        ToastUtil.showToast("解锁成功")
        showUnlockSuccessDialog()
    }

    /**
     * While the time-up dialog is showing, the player stays paused. Otherwise it resumes only if
     * the lock allows it; onCancel follows the same rule.
     */
    override fun onFailed() {
        if (timeUpDialog?.isShowing == true) {
            return
        }

        if (allowResume) {
            xesPlayVideoView?.resumeVideoWithStatus()
        }
    }

    override fun onCancel() {
        if (timeUpDialog?.isShowing == true) {
            return
        }

        if (allowResume) {
            xesPlayVideoView?.resumeVideoWithStatus()
        }
    }

    /**
     * Called from the time-up dialog; it opens the question dialog.
     */
    override fun onUnlock() {
        showLockDialog()
    }

    private fun showUnlockSuccessDialog() {

        unlockDialog = DetailLockTimeDialog(this).also {
            it.listener = this
            it.show()
        }
    }

    /**
     * The watch record is saved before the screen finishes.
     */
    override fun onBackToHome() {
        saveWatchRecord()
        finish()
        timeUpDialog?.dismiss()

    }

    /**
     * Choosing a time lifts the lock here and resumes the player.
     */
    override fun onTimeChosen() {
        timeUpDialog?.dismiss()
        allowResume = true
        xesPlayVideoView?.resumeVideoWithStatus()
    }

    /**
     * The dialog is created once with this activity as its listener, and then shown again on later
     * calls.
     */
    private fun showTimeUpDialog() {
        if (timeUpDialog == null) {
            timeUpDialog = DetailLockTimeEndDialog(this).also {
                it.setListener(this)
            }
        }
        timeUpDialog?.show()
    }

    /**
     * Pauses the player before showing the question dialog.
     */
    override fun onLockClick() {
        xesPlayVideoView?.pauseVideo()
        showLockDialog()
    }

    /**
     * Called by AppForegroundMonitor; it saves progress and stops the player. onForeground does
     * nothing, so playback comes back through onResume.
     */
    override fun onBackground() {
        xesPlayVideoView?.saveProgressAndStop()
    }

    /**
     * Cancel on the grade dialog only dismisses it.
     */
    override fun onCancel2() {
        gradeDialog?.dismiss()
    }

    override fun onFullScreenClick() {
        focusVideoPlayer()
    }

    /**
     * Assigning cycleMode runs its setter, which updates the player and shows a toast.
     */
    override fun onCirculationChanged(isCirculation: Boolean) {
        cycleMode = isCirculation
    }

    /**
     * Reuses the existing dialog with the current feed and mode, or creates one the first time.
     */
    fun showGradeDialog() {
        episodeDialog?.run {
            updateFeed(feedVm)
            setMoreSelected(cycleMode)
            show()
        } ?: run {
            episodeDialog = PlaySettingDialog.show2(this, feedVm, cycleMode)
        }
    }

    /**
     * Positions at or beyond itemCount are ignored.
     */
    override fun showPlayProgress(position: Int) {
        if (playDetailAdapter.itemCount > position) {
            playDetailAdapter.notifyItemChanged(position)
        }
    }

    /**
     * Stores the currently focused view in the player so focus can return there. It then focuses
     * the header video container, using requestFocusFromTouch in touch mode, and switches the
     * player to mode 2.
     */
    fun focusVideoPlayer() {
        xesPlayVideoView?.let {
            it.setLastFocusedView(contentContainer?.findFocus())
            val rv: View? = contentContainer?.findViewById(R.id.view_play_detail_header_video_container)
            val isUseTouchMode = ResUtil.isInTouchMode()
            if (isUseTouchMode) {
                rv?.requestFocusFromTouch()
            } else {
                rv?.requestFocus()
            }

            it.switchToVideoMode(2)
        }

    }

    /**
     * Runs on confirming the grade change. It writes the selected grade into the user info, clears
     * the course id, switches the application user, and posts a GradeSelectedEvent with
     * isNeedChangeGrade set. It then opens VIP payment with the item's category and brand_vip.
     */
    override fun onConfirm() {
        userInfo!!.grade_id = "${selectedVipItem!!.grade_id}" + ""
        userInfo!!.course_id = ""
        userInfo!!.grade_name = gradeName
        TV_application.getInstance().switchUser(userInfo!!.userid, userInfo)

        val gradeSelectedEvent = GradeSelectedEvent("${selectedVipItem!!.grade_id}" + "", "")
        gradeSelectedEvent.isNeedChangeGrade = true
        EventBus.getInstance().post(gradeSelectedEvent)

        jumpToVipPay("${selectedVipItem!!.category}", "", selectedVipItem!!.brand_vip)
        gradeDialog!!.dismiss()

    }

    /**
     * With the defaults it opens payment with an empty category and course and brand 0; the source
     * is always FROM_DETAIL_BUTTON.
     */
    private fun jumpToVipPay(category: String = "", courseId: String = "", brandVip: Int = 0) {
        JumpVipActivity.start(this, VipPayFromType.FROM_DETAIL_BUTTON.getCode(), category, courseId, brandVip.toString())
    }

    /**
     * Has three outcomes. An empty list may align the user's grade with the video's first grade
     * and then opens plain VIP payment. Several items open payment directly if one matches the
     * user's grade, or show VipGuideDialog otherwise. A single item opens payment directly when
     * the grades match, or asks for confirmation through gradeDialog otherwise.
     */
    override fun showVipGuideList(list: List<PlayVipGuideResponse.VipItemData>?) {
        if (CollectionUtils.isEmpty(list)) {
            if (TV_application.getInstance().userInfo != null) {
                // 如果学段不同
                if (baseInfo != null && baseInfo?.gradeIds != userInfo!!.grade_id && !TV_application.getInstance().initDone) {
                    // Runs only when the application has user info, baseInfo's gradeIds differ
                    // from the user's grade_id, and initDone is false. For example, gradeIds "3,4"
                    // sets the user's grade_id to "3", unless that first part is blank.
                    val grades = baseInfo?.gradeIds?.split(",")
                    if (!grades?.get(0).isNullOrBlank()) {// 兼容年级id为空的情况
                        TV_application.getInstance().userInfo.grade_id = grades?.get(0)
                    }
                }
            }
            jumpToVipPay()
            return
        }

        vipItemList = list
        if (list!!.size > 1) {
            // For example, with the user on grade "3" and items for grades 2 and 3, the grade 3
            // item is selected and payment opens without a dialog.
            for (item in list) {
                if (item.grade_id.toString() == userInfo!!.grade_id) {
                    selectedVipItem = item
                    jumpToVipPay("${item.category}", "", item.brand_vip)
                    return
                }
            }

            val vipGuideDialog = VipGuideDialog(this)
            vipGuideDialog.show()
            vipGuideDialog.setVipItems(list)

        } else {
            selectedVipItem = list[0]
            val prevGradeName = userInfo!!.grade_name
            gradeName = selectedVipItem!!.grade_name

            if (userInfo!!.grade_id != selectedVipItem!!.grade_id.toString()) {


                // The message names both the previous and the new grade; onConfirm applies the
                // change.
                val message = "您当前已选年级为" + prevGradeName + "\n是否更改年级为" + gradeName + "并\n购买会员?"
                if (gradeDialog == null) {
                    gradeDialog = CommonDialog(this)
                }
                gradeDialog!!.setMessage(message)
                gradeDialog!!.setListener(this)
                gradeDialog!!.show()
            } else {
                jumpToVipPay("${selectedVipItem!!.category}", "", selectedVipItem!!.brand_vip)
            }

        }
    }

    /**
     * Finishes the screen only when the index is 5.
     */
    override fun showEpisodeIndex(index: Int?) {
        if (TextUtils2.equal(index?.toString(), "5")) {
            finish()
        }
    }

    /**
     * Logs the click. A single-purchase item then takes priority. Logged-in users get the VIP
     * list, cached or freshly loaded, and everyone else is sent to login.
     */
    override fun onVipTypeToggle(day: Int) {
        RequestRepository.requestSingle("click_button_by2")

        singleBuyRoot?.singleBuy?.run {
            if (aid != null && status == 1) {
                JumpSingleActivity.start(this@PlayDetailActivity, this)
                return
            }
        }

        userInfo = TV_application.getInstance().userInfo
        if (userInfo?.isLogin == true) {
            vipItemList?.run {
                showVipGuideList(this)
            } ?: presenter.loadVipItems(videoAid)
        } else {
            LoginActivity.start(this)
        }
    }

    /**
     * When an episode was requested, the matching episode is marked as playing, and its stage,
     * paper and question data are copied into the header's player config so the header bind starts
     * that episode. The list is then set and the adapter refreshed.
     */
    override fun showFeedList(list: List<PlayDetailFeedVM>?) {
        if (!TextUtils2.isEmpty(epNum)) {
            var headVm: PlayDetailFeedVM? = null
            list?.forEach {
                // headVm is picked up as the loop meets it, so only episode rows after the header
                // can update the header config.
                if ((it.viewType) == PlayDetailItemType.HEADER.code) {
                    headVm = it
                } else if ((it.viewType) == PlayDetailItemType.EPISODE.code) {
                    it.stageVMS.forEach { detailEntityVM ->
                        val config = detailEntityVM.model.playerConfig
                        if (config.stage == epNum) {

                            if (headVm != null) {
                                val itemList = headVm!!.getItemList(PlayDetailItemHead::class.java)
                                // This return leaves showFeedList itself, not just the lambda, so
                                // setList below is skipped when the header holds no items.
                                if (CollectionUtils.isEmpty(itemList)) return
                                val itemHead = CollectionUtils.getOrNull(itemList, 0)
                                val configH = itemHead?.playerConfig

                                if (itemHead != null && configH != null) {
                                    if (TextUtils2.isEmpty(detailEntityVM.model.playerConfig.stage)) {
                                        configH.stage = "1"
                                    } else {
                                        configH.stage = detailEntityVM.model.playerConfig.stage
                                    }
                                    configH.paperId = detailEntityVM.model.paperId
                                    configH.questionIds = detailEntityVM.model.questionIds
                                    configH.isHasTest = detailEntityVM.model.isHasTest
                                }
                            }

                            // Every stage item is written, so only stages equal to epNum end up
                            // flagged as playing.
                            detailEntityVM.isPlaying = true
                        } else {
                            detailEntityVM.isPlaying = false
                        }

                    }
                }
            }
        }
        playDetailAdapter.setList(list)
        playDetailAdapter.notifyDataSetChanged()

    }

    override fun showEmptyView() {
        ToastUtil.showToast("请求影片数据失败!")
    }

    override fun showContent() {
        ToastUtil.showToastIfNotEmpty("数据请求出错，请重试")
    }

    /**
     * First tries scrollToTopIfPaused. When playStateDesc.total is 2 and the player is paused, it
     * resets the status and leaves unless the player is then PLAYING_CLEAR. When total is 2 and
     * the player is not paused, it drops to mode 1 and refocuses the header container if nothing
     * has focus. Otherwise it saves the record and leaves.
     */
    override fun onBackPressed() {
        if (scrollToTopIfPaused()) {
            return
        }

        val detailVideoView = xesPlayVideoView
        val videoPlayerState = detailVideoView?.playStateDesc
        val isDetailCase = videoPlayerState?.run {
            total == 2
        } ?: false

        if (isDetailCase) {
            val xesVideoView = detailVideoView?.xesVideoView
            val toStop = xesVideoView?.run {
                playerState == HqPlayerState.PLAYER_STATE_PAUSED
            } ?: false

            if (toStop) {
                detailVideoView?.resetVideoStatus()
                if (xesVideoView?.playerState != HqPlayerState.PLAYER_STATE_PLAYING_CLEAR) {
                    saveWatchRecord()
                    super.onBackPressed()
                }
            } else {
                detailVideoView?.switchToVideoMode(1)
                val focus: View? = contentContainer.findFocus()
                if (focus == null) {
                    contentContainer?.findViewById<View>(R.id.view_play_detail_header_video_container)?.requestFocus()
                }
            }
        } else {
            saveWatchRecord()
            super.onBackPressed()
        }
    }

    /**
     * Injection must happen before bindTo, and setContentView before initRecyclerView looks up the
     * list. allowResume starts true when there is no lockTime, its type is "-1", or time remains;
     * a lock of another type with 0 ms left starts it false.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        createViewerComponent().inject(this)
        presenter.bindTo(this)

        setContentView(R.layout.activity_play_detail)

        timeoutHandler = TimeoutHandler(this)

        val tvAppCtx = TV_application.getInstance()
        val lockTime = tvAppCtx.lockTime
        allowResume = lockTime == null || "-1" == lockTime.type || lockTime.timeMillis > 0

        initRecyclerView()
        readIntentAndLoad()
        MobclickAgent.onEvent(this, StatEvents.PLAY)
        AppForegroundMonitor.getInstance().setListener(this)
    }

    /**
     * Releases the player, clears the foreground listener, resets isPlayAllowed, and unregisters
     * the bus streams. It then clears the common statistics set by showBaseInfo and onHeaderBound
     * so they do not carry over.
     */
    override fun onDestroy() {
        super.onDestroy()

        releasePlayerState()

        AppForegroundMonitor.getInstance().setListener(null)
        isPlayAllowed = true

        episodeSelectSub?.run {
            EventBus.getInstance().unregister(EpisodeSelectEvent::class.java, this)
        }
        testOverSub?.run {
            EventBus.getInstance().unregister(TestOverEvent::class.java, this)
        }
        loginSub?.run {
            EventBus.getInstance().unregister(LoginEvent::class.java, this)
        }
        payEventSub?.run {
            EventBus.getInstance().unregister(PayEvent::class.java, this)
        }
        lockTimeSub?.run {
            EventBus.getInstance().unregister(DetailLockTimeEvent::class.java, this)
        }
        switchSub?.run {
            EventBus.getInstance().unregister(PlayerSwitchDalnotra::class.java, this)
        }

        // 清除统计公用参数
        StatisticsConfig.resetCommonData()
    }

    /**
     * The same activity is reused for a new video. The old record is saved first, and the intent
     * is replaced before readIntentAndLoad reads it. The scroll listener and bus streams are
     * removed before initRecyclerView adds them again.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        saveWatchRecord()

        setIntent(intent)
        releasePlayerState()
        contentRv.removeOnScrollListener(contentScrollListener)
        unsubscribeEvents()
        initRecyclerView()
        readIntentAndLoad()
    }

    /**
     * Records focus. When a player exists, it disposes the presenter's pending work and pauses the
     * video.
     */
    override fun onPause() {
        super.onPause()
        isPaused = true
        isResumed = false

        lastFocusedView = contentContainer?.findFocus()
        xesPlayVideoView?.let {
            presenter.disposePending()

            it.pauseVideo()
        }


    }

    /**
     * The presenter calls back here after requestResumeVideoView.
     */
    override fun onRequestResumeVideoView() {
        xesPlayVideoView?.resumeVideoWithStatus()
    }

    /**
     * Restores focus and resumes only when canResumeVideo is true. When payResult is 1, it saves
     * using the instant record, reloads, and puts payResult back to -1.
     */
    override fun onResume() {
        super.onResume()
        isPaused = false
        isResumed = true

        if (lastFocusedView != null) {
            lastFocusedView?.requestFocus()
            lastFocusedView = null
        }
        xesPlayVideoView?.run {
            if (canResumeVideo) {
                presenter.requestResumeVideoView()
            }
        }

        if (payResult == 1) {
            saveWatchRecord(true)
            releasePlayerState()
            readIntentAndLoad()
            payResult = -1
        }
    }

    /**
     * 保存影片阅读记录
     */
    fun saveWatchRecord(useLast: Boolean? = null) {
        // A true useLast reads instantWatchRecord, and otherwise watchRecord is read. Nothing is
        // saved without a record and its player config. playTimeAndReset consumes the accumulated
        // time, so each save reports only time since the previous one. A null duration is sent as
        // 0.
        xesPlayVideoView?.run {
            val data: XESPlayFinishEvent? = if (useLast != null && useLast) xesPlayVideoView?.instantWatchRecord else xesPlayVideoView?.watchRecord
            if (xesPlayVideoView != null && data != null && data?.playerConfig != null) {
                val videoId = videoAid ?: ""
                val playerConfig = data?.playerConfig
                val playTime = xesPlayVideoView!!.playTimeAndReset
                presenter.savePlayRecord(videoId, playerConfig!!, playTime, (xesPlayVideoView?.duration)?.toInt() ?: 0)
            }
        }
    }

    /**
     * A logged-out user goes to login with the collect action, and the LoginEvent handler toggles
     * collecting afterward.
     */
    override fun onCollectionClick(videoId: String, status: String) {
        if (UserVipUtil.isLogin()) {
            presenter.toggleCollect(videoId, status)
        } else {
            LoginActivity.startWithAction(getDelegateContext(), LoginActionType.LOGIN_TO_COLLECT_VIDEO.code)
        }
    }

    /**
     * Shows the title and description in an introduction dialog.
     */
    override fun onShare(title: String?, desc: String?) {
        StoryIntroductionDialog(this, title, desc).show()
    }

    override fun canShowScreenSaver(): Boolean {
        return false
    }

    /**
     * A null config is ignored. The current record is saved before switching, and the timeout is
     * restarted just as in onHeaderBound.
     */
    fun startPlaying(playerConfig: XESPlayerConfig?) {
        if (playerConfig != null) {
            saveWatchRecord()
            xesPlayVideoView?.startPlayer(playerConfig)
            timeoutHandler?.removeCallbacksAndMessages(null)
            timeoutHandler?.sendEmptyMessageDelayed(1, 3000)
        }
    }

    /**
     * Left empty; resuming after the app returns is handled in onResume.
     */
    override fun onForeground() {

    }
}
