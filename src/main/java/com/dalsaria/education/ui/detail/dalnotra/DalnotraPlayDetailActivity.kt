/*
 * Hosts the detail screen for one video. It reads the "aid" extra and the optional "epNum" extra,
 * asks the presenter for detail data, and shows the result as a focus-driven feed of title,
 * header, episode and recommendation rows. The presenter answers through the PlayDetailView
 * callbacks: showBaseInfo and showSingleBuy record VIP and purchase flags, and onHeaderBound reads
 * them when it builds the embedded DalnotraPlayVideoView once per load and starts playback.
 * Scrolling and item selection pause the player behind its cover, and returning to the top resumes
 * it. Login, pay and lock-time events from the bus either reload the screen or gate playback, and
 * each reload runs setBaseInfo, then releaseResources, then initIntentData, in that order.
 */
package com.dalsaria.education.ui.detail.dalnotra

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
import com.dalsaria.education.common.view.leanback.googlebase.VerticalGridView
import com.dalsaria.education.common.view.leanback.googlebase.ItemSelectedListener
import com.dalsaria.education.datasource.RequestRepository
import com.dalsaria.education.o.dialog.play.PlaySettingDialog
import com.dalsaria.education.ui.base.BaseActivity
import com.dalsaria.education.ui.base.adapter.AdapterWrapper
import com.dalsaria.education.ui.base.event.GradeSelectedEvent
import com.dalsaria.education.ui.detail.PlayDetailPresenter
import com.dalsaria.education.ui.detail.PlayDetailView
import com.dalsaria.education.ui.detail.dialog.view.CommonDialog
import com.dalsaria.education.ui.detail.event.CollectionEvent
import com.dalsaria.education.ui.detail.event.DetailLockTimeEvent
import com.dalsaria.education.ui.detail.feed2.PlayDetailFeedAdapter
import com.dalsaria.education.ui.detail.feed.episode.EpisodeViewHolderFactory
import com.dalsaria.education.ui.detail.feed.header.PlayDetailHeaderAdapterFactory
import com.dalsaria.education.ui.detail.feed.recommend.FeedListFactory
import com.dalsaria.education.ui.detail.feed.FeedTitleAdapter
import com.dalsaria.education.ui.detail.dialog.DetailLockQuestionDialog
import com.dalsaria.education.ui.detail.dialog.DetailLockTimeDialog
import com.dalsaria.education.ui.detail.dialog.DetailLockTimeEndDialog
import com.dalsaria.education.ui.detail.dialog.StoryIntroductionDialog
import com.dalsaria.education.ui.detail.dialog.VipGuideDialog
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
import com.dalsaria.education.ui.thirdplay.dialog.event.TestOverEvent
import com.dalsaria.education.ui.thirdplay.dalnotra.DalnotraPlayVideoView
import com.dalsaria.education.ui.thirdplay.xueersi.XESTVManager
import com.dalsaria.education.ui.thirdplay.xueersi.entity.XESPlayFinishEvent
import com.dalsaria.education.util.DisplayUtil as ResUtil
import com.dalsaria.education.util.ToastUtil
import com.dalsaria.education.util.UserVipUtil
import com.dalsaria.education.image.ImageLoader
import com.dalsaria.education.util.screen.ScreenAdapter
import com.dalsaria.statistics.config.StatisticsConfig
import com.renvenia.provider.dal.util.TextUtils2
import com.renvenia.provider.dal.util.collection.CollectionUtils
import com.renvenia.provider.support.bus.EventBus as RxBus
import com.renvenia.provider.rx2.RxSchedulers
import com.renvenia.provider.dal.net.http.entity.login.UserInfoEntity
import com.renvenia.provider.dal.net.http.entity.play.PlayDetailBaseInfo
import com.renvenia.provider.dal.net.http.entity.play.PlayDetailItemHead
import com.renvenia.provider.dal.net.http.entity.play.PlayDetailItemType
import com.renvenia.provider.dal.net.http.entity.play.XESPlayerConfig
import com.renvenia.provider.dal.net.http.entity.video.detail.SingleBuyRoot
import com.renvenia.provider.dal.net.http.response.detail.PlayVipGuideResponse
import com.umeng.analytics.MobclickAgent

import io.reactivex.Flowable

import java.lang.ref.WeakReference
import java.util.UUID

/**
 * Besides PlayDetailView for the presenter, it implements the listener interfaces of the
 * grade-change dialog and the three lock dialogs, so all of those dialogs call back into this
 * activity.
 */
class DalnotraPlayDetailActivity : BaseActivity(), PlayDetailView, CommonDialog.CommonDialogListener,
    DetailLockQuestionDialog.OnLockListener,
    DetailLockTimeDialog.OnTimeListener, DetailLockTimeEndDialog.Listener {
    /**
     * Handles one message kind. When what is 1, which is posted three seconds after playback
     * starts, it sends a request for the current videoId through RequestRepository. The activity
     * is read through the weak reference, and if that reference is cleared, null is passed as the
     * id.
     */
    class MessageHandler(hostActivity: DalnotraPlayDetailActivity) : Handler() {
        private val hostActivity: DalnotraPlayDetailActivity   = hostActivity
        private val activityWeakRef: WeakReference<DalnotraPlayDetailActivity> = WeakReference(this.hostActivity)

        override fun handleMessage(message: Message) {
            super.handleMessage(message)
            val activity = activityWeakRef.get()

            // Only what == 1 triggers the request; any other code falls through with no effect.
            val what = message?.what
            if (what != null && what == 1) {
                RequestRepository.requestValue(activity?.videoId)
            }
        }
    }

    /**
     * Injected in onCreate by createViewerComponent().inject before bindTo runs; as a lateinit,
     * any use before that throws.
     */
    lateinit var presenter: PlayDetailPresenter

    /**
     * Set from PayEvent. onResume treats 1 as a completed payment, reloads the screen and resets
     * the value to -1, so each event causes one reload.
     */
    var payResult:Int?  = -1
    /**
     * Only showBaseInfo writes it, and only to true; nothing in this class clears it, so it stays
     * true across reloads.
     */
    var isVip = false
        private set
    /**
     * Set to true by showSingleBuy when the root reports isPay 1, and never set back to false in
     * this class.
     */
    private var isPay = false
    /**
     * False while selection or scrolling has paused the player behind its cover; onResume asks the
     * presenter to resume only while it is true.
     */
    private var isResumeAllowed = true
    private var isCyclePlay = false
    /**
     * Lock-time gate. onCreate seeds it from the stored lock time, DetailLockTimeEvent updates it
     * and onTimeChosen sets it to true; onFailed and onCancel resume playback only while it is
     * true.
     */
    private var isPlayAllowed = true

    private var videoId: String ? = null
    private var baseInfo: PlayDetailBaseInfo?  = null


    var episodeDialog: PlaySettingDialog?  = null
        private set

    /**
     * Rebuilt on every initContentView call, so each new intent gets a fresh adapter.
     */
    private lateinit var playDetailAdapter: PlayDetailFeedAdapter
    private var videoContainer: EduConstraintLayout? = null
    private var dalnotraVideoView: DalnotraPlayVideoView? = null
    private var lastFocusedView: View? = null
    /**
     * Guards onHeaderBound so the player is configured once per load; releaseResources sets it
     * back to false so the next load configures a new player.
     */
    private var headBound = false
    /**
     * Episode feed delivered by showFeed. It feeds the player's batch play list and the episode
     * dialog, and releaseResources clears it.
     */
    private var selectedFeedVM: PlayDetailFeedVM ? = null
    private var singleBuyRoot: SingleBuyRoot ? = null
    /**
     * The Flowables returned by bus registration are kept so onDestroy can unregister each one by
     * its event class.
     */
    private var episodeSelectSubscription: Flowable<EpisodeSelectEvent>? = null
    private var testOverSubscription: Flowable<TestOverEvent>? = null
    private var loginSubscription: Flowable<LoginEvent>? = null
    private var payEventSubscription: Flowable<PayEvent>? = null
    private var lockTimeSubscription: Flowable<DetailLockTimeEvent>? = null
    private var handler: MessageHandler? = null
    /**
     * Stage taken from the epNum extra, or empty when the extra is absent; showFeedList marks a
     * playing episode only when this is non-empty.
     */
    private var epNum  = ""


    /**
     * Restarts the player only if onHeaderBound has already created one for the current load.
     */
    override fun onRequestResumeVideoView() {
        if (dalnotraVideoView != null) {

            dalnotraVideoView!!.restartPlayer()
        }
    }

    /**
     * Saves the watch record before finishing, then dismisses the lock-time-end dialog if it was
     * ever created.
     */
    override fun onBackToHome() {
        setBaseInfo()
        finish()
        if (vipGuideDialog != null) {
            vipGuideDialog!!.dismiss()
        }
    }

    /**
     * Runs its body on the first header bind after each load; later binds return at once. It
     * chooses the purchase button label, computes isFirstEnter, creates and attaches the player if
     * needed, starts the header's config, restarts the three-second request timer, hands over the
     * episode list and tags statistics.
     */
    override fun onHeaderBound(
        playDetailItemHead: PlayDetailItemHead,
        headerView: PlayDetailHeaderView,
        coverView: EduImageView,
        vipButtonText: TextView
    ) {
        if (headBound) {
            return
        }
        headBound = true
        // True only when the single-buy root, its singleBuy and that item's aid are all present; a
        // status of 1 on that item then marks a single-purchase title.
        val hasNext =
            singleBuyRoot != null && singleBuyRoot!!.singleBuy != null && singleBuyRoot!!.singleBuy.aid != null
        val isSingBuy = hasNext && singleBuyRoot!!.singleBuy!!.status == 1
        val state = playDetailItemHead.playerConfig.state
        // A single-purchase title gets the buy-single-title label, and every other case gets the
        // buy-membership label.
        if (isSingBuy) {
            vipButtonText.text = "购买单片"
        } else {
            vipButtonText.text = "购买会员"
        }
        videoContainer = headerView.getVideoContainer()
        // True only when nothing is paid, state is neither 1 nor 2 with VIP, and for state 0 the
        // title is an unpaid single-buy or the user is not VIP. Example: state 0, not paid, not
        // single-buy and isVip false gives true; the same with isVip true gives false; state 1
        // always gives false.
        isFirstEnter =
            (!isPay && state != 1 && (state != 2 || !isVip)) && (state != 0 || if (isSingBuy) !isPay else !isVip)
        // The player is built once per load, and after releaseResources sets it to null the next
        // header bind builds a new one. It fills the container (-1 is MATCH_PARENT) and takes
        // baseInfo and singleBuyRoot as they stand at this moment, so values set later do not
        // reach it through this path.
        if (dalnotraVideoView == null) {
            dalnotraVideoView = DalnotraPlayVideoView(this)
            videoContainer!!.addView(dalnotraVideoView, ViewGroup.LayoutParams(-1, -1))
            dalnotraVideoView!!.setVideoBaseInfo(baseInfo)
            dalnotraVideoView!!.setSingleBuy(singleBuyRoot)
            dalnotraVideoView!!.initVideoView()

        }
        dalnotraVideoView!!.setCoverUrl()
        dalnotraVideoView!!.setVideoName(playDetailItemHead.title)

        //播放视频
        dalnotraVideoView?.startPlayer(playDetailItemHead.playerConfig)

        // Restarting the timer means the request in MessageHandler fires only if the same video
        // keeps playing for three seconds; startPlay restarts it the same way on an episode
        // change.
        handler?.removeCallbacksAndMessages(null)
        handler?.sendEmptyMessageDelayed(1, 3000)

        // With an episode feed, the presenter turns it into the list of configs the player can
        // step through; without one, the player gets null.
        if (selectedFeedVM != null) {
            dalnotraVideoView!!.setBatchPlayInfoList(
                presenter.collectEpisodeConfigs(
                    selectedFeedVM
                )
            )
        } else {
            dalnotraVideoView!!.setBatchPlayInfoList(null)
        }
        // Tags the common statistics parameters with the title and aid; onDestroy clears them
        // through resetCommonData.
        StatisticsConfig.addCommonParam("aid_name", playDetailItemHead.title)
        StatisticsConfig.addCommonParam("aid", playDetailItemHead.aid.toString() + "")
    }

    override fun showEpisodeIndex(i: Int?) {
    }

    override fun onShare(title: String?, desc: String?) {
        StoryIntroductionDialog(this@DalnotraPlayDetailActivity, title, desc).show()
    }

    /**
     * Stores the base info for the player that onHeaderBound creates later, and registers course,
     * category, grades and a play id as common statistics parameters. A missing courseId or
     * category becomes an empty string.
     */
    override fun showBaseInfo(t: PlayDetailBaseInfo) {
        baseInfo = t
        StatisticsConfig.addCommonParam("cid", if (t?.courseId !=null) t.courseId.toString() else "")
        StatisticsConfig.addCommonParam(
            "source",
            if ((t?.category != null)) t?.category else ""
        )
        StatisticsConfig.addCommonParam(
            "grades_id",
            t!!.gradeIds
        )
        StatisticsConfig.addCommonParam("grades_name", t!!.gradeNames)
        // A new random UUID on each call, so each load of base info starts a new play_id.
        StatisticsConfig.addCommonParam("play_id", UUID.randomUUID().toString())
        if (t.isVip) {
            isVip = true
        }
    }

    override fun showFeed(feedVM: PlayDetailFeedVM) {
        selectedFeedVM = feedVM
    }

    /**
     * When an episode was requested through epNum, the list is walked in order. The last HEADER
     * row seen is kept, and in each EPISODE row every stage is marked playing only if it equals
     * epNum. On a match, the header's player config copies that stage, paper id, question ids and
     * test flag. Example: epNum "3" with stages 1, 2 and 3 marks only stage 3 as playing and sets
     * the header stage to "3".
     */
    override fun showFeedList(list: List<PlayDetailFeedVM>?) {
        if (!TextUtils2.isEmpty(epNum)) {
            var headVm: PlayDetailFeedVM? = null
            if (list != null) {
                for (feedVM in list) {
                    if (feedVM.viewType == PlayDetailItemType.HEADER.code) {
                        headVm = feedVM
                        continue
                    }
                    if (feedVM.viewType == PlayDetailItemType.EPISODE.code) {
                        for (detailEntityVM in feedVM.stageVMS) {
                            if (detailEntityVM.model.playerConfig?.stage == epNum) {
                                if (headVm != null) {
                                    val itemList = headVm.getItemList(PlayDetailItemHead::class.java)
                                    // An empty header item list returns from the whole method, so
                                    // in that case the adapter does not receive this list.
                                    if (CollectionUtils.isEmpty(itemList)) {
                                        return
                                    }
                                    val itemHead = CollectionUtils.getOrNull(itemList, 0)
                                    if (itemHead != null && itemHead.playerConfig != null) {
                                        // the header takes over the matching episode's stage, defaulting to "1"
                                        if (TextUtils2.isEmpty(detailEntityVM.model.playerConfig.stage)) {
                                            itemHead.playerConfig.stage = "1"
                                        } else {
                                            itemHead.playerConfig.stage = detailEntityVM.model.playerConfig.stage
                                        }
                                        itemHead.playerConfig.setPaperId(detailEntityVM.model.paperId)
                                        itemHead.playerConfig.setQuestionIds(detailEntityVM.model.questionIds)
                                        itemHead.playerConfig.setHasTest(detailEntityVM.model.isHasTest)
                                    }
                                }
                                detailEntityVM.setPlaying(true)
                                continue
                            }
                            detailEntityVM.setPlaying(false)
                        }
                    }
                }
            }
        }
        // The full list is set and every row is redrawn.
        playDetailAdapter.setList(list)
        playDetailAdapter.notifyDataSetChanged()
    }

    override fun showSingleBuy(root: SingleBuyRoot?) {
        singleBuyRoot = root
        if (root != null && root.isPay == 1) {
            isPay = true
        }
    }

    /**
     * Shows the request-error toast and changes no view state.
     */
    override fun showContent() {
        ToastUtil.showToastIfNotEmpty("数据请求出错，请重试")
    }

    /**
     * Keeps the loop flag so a later episode dialog opens with it, and passes it to the current
     * player. The toast names the mode now active: single-episode loop or sequential play.
     */
    override fun onCirculationChanged(cyclePlay: Boolean) {
        isCyclePlay = cyclePlay
        if (dalnotraVideoView != null) {
            dalnotraVideoView!!.setIsCyclePlay(cyclePlay)
        }
        if (cyclePlay) {
            ToastUtil.showToastIfNotEmpty("已开启单集循环")
        } else {
            ToastUtil.showToastIfNotEmpty("已开启顺序播放")
        }
    }

    /**
     * Sends a click statistic, then picks the purchase route. An active single-buy item (status 1)
     * opens single purchase. Otherwise a logged-in user sees the cached VIP list, or the presenter
     * is asked to load it; a user who is not logged in goes to login. selectedIndex is not read.
     */
    override fun onVipTypeToggle(selectedIndex: Int) {
        RequestRepository.requestSingle("click_button_by2")
        if (singleBuyRoot != null && singleBuyRoot!!.singleBuy != null && singleBuyRoot!!.singleBuy.aid != null && singleBuyRoot!!.singleBuy.status == 1) {
            JumpSingleActivity.start(this, singleBuyRoot?.singleBuy!!)
            return
        }
        // Refreshed on each toggle. showVipGuideList and onConfirm read it later and dereference
        // it with !!.
        userInfo = TV_application.getInstance().getUserInfo()
        if (userInfo != null && userInfo!!.isLogin()) {
            if (vipItemList != null) {
                showVipGuideList(vipItemList)
            } else {
                presenter.loadVipItems(videoId)
            }
        } else {
            LoginActivity.start(this)
        }
    }

    override fun onFullScreenClick() {
        setFullScreen()
    }

    /**
     * Stores the focused view with the player and moves focus onto the header's video container,
     * from touch when in touch mode. It then switches the player to mode 2; onBackPressed checks
     * for play state total 2 and switches back to mode 1.
     */
    fun setFullScreen() {
        if (dalnotraVideoView != null) {
            dalnotraVideoView!!.setLastFocusedView(contentContainer?.findFocus())
            val playSettingView = contentContainer?.findViewById<View>(R.id.view_play_detail_header_video_container)
            if (ResUtil.isInTouchMode()) {
                playSettingView?.requestFocusFromTouch()
            } else {
                playSettingView?.requestFocus()
            }
            dalnotraVideoView!!.switchToVideoMode(2)
        }
    }

    /**
     * Broadcasts the follow state on the bus instead of updating a view here.
     */
    override fun showFollowState(followed: Boolean) {
        RxBus.getInstance().post(CollectionEvent(followed))
    }

    /**
     * An index outside the adapter is ignored; a valid one redraws only that row.
     */
    override fun showPlayProgress(i: Int) {
        if (playDetailAdapter.itemCount > i) {
            playDetailAdapter.notifyItemChanged(i)
        }
    }

    /**
     * Runs on each selection change in the content list. Row 2 is the first episode candidate.
     * When the list has more than three rows and row 2 is an episode row, the pause threshold
     * becomes 3 and the list scrolls to keep the selection aligned, offset by a scaled -232 when
     * row 2 itself is selected. Selecting a row at or past the threshold pauses the player, shows
     * its cover, stores the threshold and blocks resume. Example: with an episode row at 2,
     * selecting row 2 keeps playing and row 3 pauses.
     */
    private val childSelectedListener: ItemSelectedListener = object : ItemSelectedListener {
        override fun onItemSelected(
            parent: RecyclerView,
            view: RecyclerView.ViewHolder,
            position: Int,
            count: Int
        ) {
            var firstEpisodeIndex = 2
            if (playDetailAdapter.itemCount > 3) {
                val feedVM =
                    playDetailAdapter.getItem(2) as PlayDetailFeedVM
                if (feedVM.viewType != PlayDetailItemType.EPISODE.code) {
                    firstEpisodeIndex = 2
                } else if (position == 2) {
                    firstEpisodeIndex = 3
                    (contentRv.getLayoutManager() as GridLayoutManager).scrollToSelection(
                        position,
                        0,
                        true,
                        -ScreenAdapter.scaleHeight(232)
                    )
                } else {
                    firstEpisodeIndex = 3
                    (contentRv.getLayoutManager() as GridLayoutManager).scrollToSelection(position, 0, true, 0)
                }
            }
            if (position >= firstEpisodeIndex) {
                if (dalnotraVideoView != null) {
                    pendingPosition = firstEpisodeIndex
                    dalnotraVideoView!!.pauseVideo()
                }
                if (dalnotraVideoView != null) {
                    dalnotraVideoView!!.setCoverVisible(true)
                }
                isResumeAllowed = false
            }
        }
    }
    /**
     * Threshold stored when selection paused the player. onScrollStateChanged resumes once the
     * settled selection is above it, then resets it to NO_POSITION.
     */
    private var pendingPosition = RecyclerView.NO_POSITION

    /**
     * Works with the selection listener for scroll-driven pausing. Scrolling down while the list
     * can still scroll up pauses and covers the player. Scrolling up until the list can scroll up
     * no further uncovers the player and resumes it. Both apply only when the layout manager is a
     * LinearLayoutManager.
     */
    private val scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            if (dy > 0) {
                if (recyclerView.layoutManager is LinearLayoutManager) {
                    if (!recyclerView.canScrollVertically(-1)) {
                        return
                    }
                    if (dalnotraVideoView != null) {
                        dalnotraVideoView!!.pauseVideo()
                    }
                    if (dalnotraVideoView != null) {
                        dalnotraVideoView!!.setCoverVisible(true)
                    }
                    isResumeAllowed = false
                    return
                }
                return
            }
            if (dy < 0) {
                if (recyclerView.layoutManager !is LinearLayoutManager || recyclerView.canScrollVertically(
                        -1
                    )
                ) {
                    return
                }
                if (dalnotraVideoView != null) {
                    dalnotraVideoView!!.setCoverVisible(false)
                }
                if (dalnotraVideoView != null) {
                    dalnotraVideoView!!.resumeVideoWithStatus()
                }
                isResumeAllowed = true
            }
        }

        // Acts only once scrolling is idle. A selection above pendingPosition undoes the selection
        // pause. NO_POSITION is -1, so with no pending pause no selected index is lower and
        // nothing happens. The cast assumes the list is a VerticalGridView.
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                return
            }
            if (dalnotraVideoView != null && (recyclerView as VerticalGridView).selectedPosition < pendingPosition) {
                pendingPosition = RecyclerView.NO_POSITION
                if (dalnotraVideoView != null) {
                    dalnotraVideoView!!.setCoverVisible(false)
                }
                dalnotraVideoView!!.resumeVideoWithStatus()
                isResumeAllowed = true
            }
        }
    }
    /**
     * Assigned in initContentView, whose first-call check uses isInitialized on this field to
     * decide whether listeners and subscriptions are registered.
     */
    private lateinit var contentRv: DalsariaRecyclerView
    /**
     * True between onPause and onResume; it can be read from outside but is written only here.
     */
    var isPaused = false
        private set
    /**
     * Reads the aid and epNum extras. A missing aid shows a toast and finishes before anything
     * loads. Otherwise the presenter loads the detail data and a type "1" request is sent for the
     * id. Every reload path calls this after releaseResources, so the new data binds to a fresh
     * player.
     */
    private fun initIntentData() {
        videoId = if (intent != null) intent.getStringExtra("aid") else null
        epNum = if (intent != null && intent.getStringExtra("epNum") != null) intent.getStringExtra("epNum")!! else ""
        if (TextUtils2.isEmpty(videoId)) {
            ToastUtil.showToast("影片id为空，请选择其他影片！！")
            finish()
            return
        }
        presenter.loadPlayDetail(videoId!!)
        RequestRepository.requestByType(videoId, "1")

    }

    /**
     * The screen saver is always suppressed on this screen.
     */
    override fun canShowScreenSaver(): Boolean {
        return false
    }


    override fun showEmptyView() {
        ToastUtil.showToast("请求影片数据失败!")
    }

    /**
     * Each call builds a new question dialog and replaces the reference, whereas the lock-time-end
     * dialog is built once and reused.
     */
    private fun showLockDialog() {
        lockDialog = DetailLockQuestionDialog(this)
        lockDialog!!.listener = this
        lockDialog!!.show()
    }

    private fun showUnlockSuccessDialog() {
        unlockSuccessDialog = DetailLockTimeDialog(this)
        unlockSuccessDialog!!.listener = this
        unlockSuccessDialog!!.show()
    }

    private fun showVipGuideDialog() {
        if (vipGuideDialog == null) {
            vipGuideDialog = DetailLockTimeEndDialog(this)
            vipGuideDialog!!.setListener(this)
        }
        vipGuideDialog!!.show()
    }

    override fun onUnlock() {
        showLockDialog()
    }

    /**
     * After a successful unlock, the time dialog opens with this activity as its listener.
     */
    override fun onSuccess() {
        ToastUtil.showToast("解锁成功")
        showUnlockSuccessDialog()
    }

    /**
     * Built on the first call and reused after that: later calls refresh its feed and loop flag
     * before showing it. releaseResources dismisses it and drops the reference, so the first call
     * after a reload builds a new one.
     */
    fun showEpisodeDialog() {
        if (episodeDialog == null) {
            episodeDialog = PlaySettingDialog.show2(this, selectedFeedVM, isCyclePlay)
        } else {
            episodeDialog?.updateFeed(selectedFeedVM)
            episodeDialog?.setMoreSelected(isCyclePlay)
            episodeDialog?.show()
        }
    }

    /**
     * Back is handled in stages. First, scrollToTopAndResume may return the list to the top and
     * consume the press. If not, and the play state total is not 2, the record is saved and the
     * activity closes. In state 2, a playState of 4 resets the player and closes the activity
     * unless it then reports 3; any other playState switches back to mode 1 and focuses the video
     * container if nothing holds focus.
     */
    override fun onBackPressed() {
        if (scrollToTopAndResume()) {
            return
        }
        if (!(dalnotraVideoView != null && dalnotraVideoView!!.getPlayStateDesc() != null && dalnotraVideoView!!.getPlayStateDesc().total == 2)) {
            setBaseInfo()
            super.onBackPressed()
            return
        }
        val xesVideoView = dalnotraVideoView!!.xesVideoView
        if (xesVideoView != null && xesVideoView.playState == 4) {
            dalnotraVideoView!!.resetVideoStatus()
            if (xesVideoView.playState != 3) {
                setBaseInfo()
                super.onBackPressed()
            }
            return
        }
        dalnotraVideoView!!.switchToVideoMode(1)
        if (contentContainer.findFocus() == null) {
            contentContainer?.findViewById<View>(R.id.view_play_detail_header_video_container)?.requestFocus()
        }
    }

    /**
     * Order matters here. The presenter is injected and bound before initIntentData uses it, and
     * the handler exists before onHeaderBound can schedule on it. Playing is allowed when there is
     * no stored lock time, when its type is "-1", or when its remaining millis are positive.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createViewerComponent().inject(this)
        presenter.bindTo(this)
        setContentView(R.layout.activity_play_detail)
        handler = MessageHandler(this)
        val lockTimeEntity =  TV_application.getInstance().getLockTime()
        isPlayAllowed = if (lockTimeEntity == null) {
            true
        } else {
            "-1" == lockTimeEntity.type || lockTimeEntity.timeMillis > 0
        }

        initContentView()
        initIntentData()
        MobclickAgent.onEvent(this, StatEvents.PLAY)
    }

    /**
     * Runs on create and on each new intent. Listeners and bus subscriptions are added only on the
     * first call, detected by contentRv not yet being initialised, so repeat calls do not stack
     * them. Spacing, a new adapter with one factory per row type, and the wrapped adapter are set
     * up on every call.
     */
    private fun initContentView() {
        val isFirstInit = !::contentRv.isInitialized
        contentRv = findViewById(R.id.activity_play_detail_content_rv)!!
        if (isFirstInit) {
            contentRv.addOnItemSelectedListener(childSelectedListener)
            contentRv.addOnScrollListener(scrollListener)
        }
        contentRv.setItemMargin(ScreenAdapter.scaleHeight(30))
        contentRv.setClipChildren(false)
        contentRv.setClipToPadding(false)
        contentRv.setTopSpace(ScreenAdapter.scaleHeight(60))
        contentRv.setBottomSpace(ScreenAdapter.scaleHeight(60))
        contentRv.setInterval(150)
        playDetailAdapter = PlayDetailFeedAdapter()
        // The adapter picks its factory by PlayDetailFeedVM.viewType, so each view type used in
        // the feed needs a registration below.
        playDetailAdapter.setItemTypeGetter(PlayDetailFeedVM::getViewType)
        playDetailAdapter.register(
            PlayDetailItemType.TITLE.code, FeedTitleAdapter(
                this, playDetailAdapter
            )
        )
        playDetailAdapter.register(
            PlayDetailItemType.HEADER.code, PlayDetailHeaderAdapterFactory(
                this, playDetailAdapter, this
            )
        )
        playDetailAdapter.register(
            PlayDetailItemType.EPISODE.code, EpisodeViewHolderFactory(
                this, playDetailAdapter
            )
        )

        playDetailAdapter.register(
            PlayDetailItemType.RECOMMEND_SIX.code, FeedListFactory(
                this, playDetailAdapter
            )
        )
        contentRv.setAdapter(AdapterWrapper.wrap(playDetailAdapter))

        playDetailAdapter.attachRecyclerView(contentRv)
        if (isFirstInit) {
            subscribeEvents()
        }
    }

    /**
     * Registers five bus streams, each subscribed on the db scheduler and delivered on the main
     * scheduler so the handlers can touch views. The disposables from subscribe are not stored;
     * cleanup goes through unregister in onDestroy.
     */
    @SuppressLint("CheckResult")
    private fun subscribeEvents() {
        episodeSelectSubscription =
            RxBus.getInstance().register(EpisodeSelectEvent::class.java)

        // Lets the presenter mark the selected episode in the adapter's current list.
        episodeSelectSubscription!!.subscribeOn(RxSchedulers.dbScheduler())
            .observeOn(RxSchedulers.mainScheduler())
            .subscribe({ event: EpisodeSelectEvent -> presenter.highlightEpisode(
                playDetailAdapter.list,
                event.playerConfig,
                event.isPaused
            ) })

        loginSubscription =  RxBus.getInstance().register(
            LoginEvent::class.java
        )
        // A login reloads the whole screen: the instant watch record is saved first, then the
        // player is released and the data reloaded. If loginType is 2 and the action is the
        // collect action, the collect toggle then runs for the reloaded video.
        loginSubscription!!.subscribeOn(RxSchedulers.dbScheduler())
            .observeOn(RxSchedulers.mainScheduler())
            .subscribe { event: LoginEvent ->
                setBaseInfo(true)
                releaseResources()
                initIntentData()
                if (event.loginType == 2 && event.loginAction == LoginActionType.LOGIN_TO_COLLECT_VIDEO.code) {
                    if (videoId != null) {
                        presenter.toggleCollect(videoId!!, "1")
                    }
                }
            }

        payEventSubscription =  RxBus.getInstance().register(PayEvent::class.java)
        payEventSubscription!!.subscribeOn(RxSchedulers.dbScheduler())
            .observeOn(RxSchedulers.mainScheduler())
            .subscribe {
                // Only records the result, so the reload happens in onResume when the screen
                // returns to the foreground.
                event: PayEvent -> payResult = event.payResult
            }

        lockTimeSubscription =  RxBus.getInstance().register(
                DetailLockTimeEvent::class.java)

        // When playing is no longer allowed, a player in state total 2 goes back to mode 1,
        // playback pauses and the lock-time-end dialog appears.
        lockTimeSubscription!!.subscribeOn(RxSchedulers.dbScheduler())
            .observeOn(RxSchedulers.mainScheduler())
            .subscribe { event: DetailLockTimeEvent ->
                isPlayAllowed = event.isAllowPlay
                if (!isPlayAllowed) {
                    if (dalnotraVideoView != null && dalnotraVideoView!!.getPlayStateDesc() != null && dalnotraVideoView!!.getPlayStateDesc().total == 2) {
                        dalnotraVideoView!!.switchToVideoMode(1)
                    }
                    if (dalnotraVideoView != null) {
                        dalnotraVideoView!!.pauseVideo()
                    }
                    showVipGuideDialog()
                }
            }
        testOverSubscription = RxBus.getInstance().register(
                TestOverEvent::class.java)

        // Advances the player to the next video once a test finishes.
        testOverSubscription!!.subscribeOn(RxSchedulers.dbScheduler())
            .observeOn(RxSchedulers.mainScheduler())
            .subscribe { event: TestOverEvent ->
                if (dalnotraVideoView != null) {
                    dalnotraVideoView!!.playNextVideo()
                }
            }
    }

    /**
     * Releases the player and resets the shared isFirstEnter flag to true. It then unregisters
     * each bus stream that was registered and clears the common statistics parameters.
     */
    override fun onDestroy() {
        super.onDestroy()
        releaseResources()
        isFirstEnter = true
        if (episodeSelectSubscription != null) {
            RxBus.getInstance().unregister(
                EpisodeSelectEvent::class.java,
                episodeSelectSubscription!!
            )
        }
        if (testOverSubscription != null) {
            RxBus.getInstance().unregister(TestOverEvent::class.java, testOverSubscription!!)
        }
        if (loginSubscription != null) {
            RxBus.getInstance().unregister(LoginEvent::class.java, loginSubscription!!)
        }
        if (payEventSubscription != null) {
            RxBus.getInstance().unregister(PayEvent::class.java, payEventSubscription!!)
        }
        if (lockTimeSubscription != null) {
            RxBus.getInstance()
                .unregister(DetailLockTimeEvent::class.java, lockTimeSubscription!!)
        }
        StatisticsConfig.resetCommonData()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The progress for the old video is saved before the intent is swapped. initContentView
        // runs again here, but the bus subscriptions and list listeners are only registered the
        // first time.
        setBaseInfo()
        // initIntentData reads the extras from getIntent(), so the new intent must be set before
        // it runs.
        setIntent(intent)
        releaseResources()
        initContentView()
        initIntentData()
    }

    /**
     * Remembers the focused view for onResume, cancels pending presenter work, and stops and
     * releases the player. The player view object is kept, so onResume can restart it.
     */
    override fun onPause() {
        super.onPause()
        isPaused = true
        lastFocusedView = contentContainer?.findFocus()
        if (dalnotraVideoView != null) {
            presenter.disposePending()
            dalnotraVideoView?.stopAndReleasePlayer()
        }
    }

    /**
     * Restores focus, and asks the presenter to resume only when a player exists and neither
     * selection nor scrolling has paused it. After a successful payment (payResult 1), it saves
     * the instant record, releases, reloads and resets payResult to -1.
     */
    override fun onResume() {
        super.onResume()
        isPaused = false
        if (lastFocusedView != null) {
            lastFocusedView!!.requestFocus()
            lastFocusedView = null
        }
        if (dalnotraVideoView != null && isResumeAllowed) {
            presenter.requestResumeVideoView()
        }
        if (payResult != null && payResult == 1) {
            setBaseInfo(true)
            releaseResources()
            initIntentData()
            payResult = -1
        }
    }

    /**
     * Tears down everything tied to the current load: pending handler messages, the current
     * external player, the embedded player (back to mode 1, reset, removed from its container and
     * destroyed) and the episode dialog. Clearing selectedFeedVM, singleBuyRoot and headBound
     * makes the next onHeaderBound build from the new data. Callers save the watch record before
     * calling this.
     */
    private fun releaseResources() {
        handler?.removeCallbacksAndMessages(null)
        stopXesPlayer()
        if (dalnotraVideoView != null) {
            dalnotraVideoView!!.switchToVideoMode(1)
            dalnotraVideoView!!.resetVideoStatus()
        }
        if (videoContainer != null) {
            videoContainer!!.removeAllViews()
        }
        if (dalnotraVideoView != null) {
            dalnotraVideoView!!.onDestroy()
            dalnotraVideoView = null
        }
        if (episodeDialog != null) {
            episodeDialog!!.dismiss()
            episodeDialog = null
        }

        videoContainer = null
        selectedFeedVM = null
        singleBuyRoot = null
        headBound = false
        ImageLoader.clearMemory(this)
    }

    private fun stopXesPlayer() {
        val xesPlayer = XESTVManager.getInstance().getCurrentPlayer()
        xesPlayer?.stop()
    }

    /**
     * Returns true only when it handled back itself. That requires a selection past row 0, a
     * player in play state total 1, and an external view whose playState is 4. It then scrolls to
     * the first row, hides the cover and resumes; in every other case back falls through to the
     * normal handling.
     */
    private fun scrollToTopAndResume(): Boolean {
        if (contentRv.selectedPosition != RecyclerView.NO_POSITION && dalnotraVideoView != null && dalnotraVideoView!!.getPlayStateDesc() != null && dalnotraVideoView!!.getPlayStateDesc().total == 1 && dalnotraVideoView!!.xesVideoView.playState == 4) {
            if (contentRv.selectedPosition > 0) {
                (contentRv.layoutManager as GridLayoutManager).scrollToPosition(0)
                dalnotraVideoView!!.setCoverVisible(false)
                dalnotraVideoView!!.resumeVideoWithStatus()
                return true
            }
        }
        return false
    }

    /**
     * Saves watch progress through the presenter. true takes the player's instant record, which
     * the login and payment reloads use; null or false takes the regular record. Nothing is saved
     * without a player or without a record that has a config. A missing videoId is sent as an
     * empty string, and the duration is truncated to Int.
     */
    fun setBaseInfo(isInstant: Boolean? = null) {
        var watchRecord: XESPlayFinishEvent?  = null
        if (isInstant != null && isInstant) {
            if (dalnotraVideoView != null) {
                watchRecord = dalnotraVideoView!!.instantWatchRecord
            }
        } else {
            if (dalnotraVideoView != null) {
                watchRecord = dalnotraVideoView!!.watchRecord
            }
        }

        if (dalnotraVideoView != null && watchRecord != null && watchRecord.playerConfig != null) {
            presenter.savePlayRecord(videoId ?: "", watchRecord.playerConfig, dalnotraVideoView!!.playTimeAndReset
                ,dalnotraVideoView!!.duration.toInt() )
        }
    }

    /**
     * Switches episodes. A null config is ignored; otherwise the current episode's progress is
     * saved first, the new config starts and the three-second request timer restarts.
     */
    fun startPlay(config: XESPlayerConfig?) {
        if (config != null) {
            setBaseInfo()
            dalnotraVideoView?.startPlayer(config)
            handler?.removeCallbacksAndMessages(null)
            handler?.sendEmptyMessageDelayed(1, 3000)
        }
    }

    /**
     * Pauses before opening the question dialog; onFailed and onCancel resume afterwards if
     * playing is still allowed.
     */
    override fun onLockClick() {
        if (dalnotraVideoView != null) {
            dalnotraVideoView!!.pauseVideo()
        }
        showLockDialog()
    }

    /**
     * Closing the grade-change dialog without confirming leaves the user's grade as it was.
     */
    override fun onCancel2() {
        if (gradeChangeDialog != null) {
            gradeChangeDialog!!.dismiss()
        }
    }

    /**
     * Follows the single-item path of showVipGuideList when the item is for another grade. It
     * writes that grade into the user info with the course cleared, switches the application user,
     * broadcasts a GradeSelectedEvent flagged to change grade, and opens VIP purchase with the
     * item's category. It relies on userInfo, selectedGrade and gradeChangeDialog having been set
     * on that path.
     */
    override fun onConfirm() {
        userInfo!!.grade_id = selectedGrade!!.grade_id.toString() + ""
        userInfo!!.course_id = ""
        userInfo!!.grade_name = gradeName
        TV_application.getInstance().switchUser(userInfo!!.userid, userInfo)
        val event =
            GradeSelectedEvent(selectedGrade!!.grade_id.toString() + "", "")
        event.setNeedChangeGrade(true)
        RxBus.getInstance().post(event)
        jumpVip(
            selectedGrade!!.category.toString() + "",
            ""
        )
        gradeChangeDialog!!.dismiss()
    }

    /**
     * Nothing resumes while the lock-time-end dialog is showing, so the lock stays in front.
     * Otherwise playback resumes only when the lock gate allows it.
     */
    override fun onFailed() {
        if (vipGuideDialog != null && vipGuideDialog!!.isShowing()) {
            return
        }
        if (isPlayAllowed) {
            if (dalnotraVideoView != null) {
                dalnotraVideoView!!.resumeVideoWithStatus()
            }
        }
    }

    /**
     * Follows the same rule as onFailed.
     */
    override fun onCancel() {
        if (vipGuideDialog != null && vipGuideDialog!!.isShowing()) {
            return
        }
        if (isPlayAllowed) {
            if (dalnotraVideoView != null) {
                dalnotraVideoView!!.resumeVideoWithStatus()
            }
        }
    }

    /**
     * Choosing a time lifts the lock: the end dialog closes, the gate opens and playback resumes.
     */
    override fun onTimeChosen() {
        if (vipGuideDialog != null) {
            vipGuideDialog!!.dismiss()
        }
        isPlayAllowed = true
        if (dalnotraVideoView != null) {
            dalnotraVideoView!!.resumeVideoWithStatus()
        }
    }

    /**
     * A user who is not logged in goes to login with the collect action, and the login
     * subscription then runs the toggle after the reload.
     */
    override fun onCollectionClick(
        videoId: String,
        videoType: String
    ) {
        if (UserVipUtil.isLogin()) {
            presenter.toggleCollect(videoId, videoType)
        } else {
            LoginActivity.startForAction(this, LoginActionType.LOGIN_TO_COLLECT_VIDEO.code)
        }
    }

    /**
     * A null or empty list opens plain VIP purchase. With several items, one matching the user's
     * grade id opens purchase for its category, and with no match a VipGuideDialog lists them all.
     * With one item, a different grade opens the grade-change dialog, which continues in
     * onConfirm, and the same grade goes straight to purchase. Example: user grade "3" with items
     * for grades 3 and 4 opens purchase with grade 3's category.
     */
    override fun showVipGuideList(vipItems: List<PlayVipGuideResponse.VipItemData>?) {
        if (CollectionUtils.isEmpty(vipItems)) {
            jumpVip("", "")
            return
        }
        // Cached so the next onVipTypeToggle shows it directly instead of asking the presenter to
        // load it.
        vipItemList = vipItems
        if (vipItems!!.size > 1) {
            for (vipItem in vipItems) {
                if (vipItem.grade_id.toString() == userInfo!!.grade_id) {
                    selectedGrade = vipItem
                    jumpVip(
                        "" + vipItem.category, ""
                    )
                    return
                }
            }
            val dialog = VipGuideDialog(this)
            dialog.show()
            dialog.setVipItems(vipItems)
        } else {
            selectedGrade = vipItems[0]
            val oldGradeName = userInfo!!.grade_name
            gradeName = selectedGrade!!.grade_name
            if (userInfo!!.grade_id != selectedGrade!!.grade_id.toString()) {
                val message = "您当前已选年级为$oldGradeName\n是否更改年级为${gradeName}并\n购买会员?"
                if (gradeChangeDialog == null) {
                    gradeChangeDialog = CommonDialog(this)
                }
                gradeChangeDialog!!.setMessage(message)
                gradeChangeDialog!!.setListener(this)
                gradeChangeDialog!!.show()
            } else {
                jumpVip(
                    "" + selectedGrade!!.category,
                    ""
                )
            }
        }
    }

    /**
     * Every purchase from this screen uses the detail-button source code and "1" as the last
     * argument. Callers pass an item category, or empty, as aid, and always an empty cid.
     */
    private fun jumpVip(aid: String, cid: String) {
        JumpVipActivity.start(
            this,
            VipPayFromType.FROM_DETAIL_BUTTON.getCode(),
            aid,
            cid,
            "1"
        )
    }

    /**
     * State for the VIP purchase flow: filled by onVipTypeToggle and showVipGuideList, and read by
     * onConfirm.
     */
    private var userInfo: UserInfoEntity? = null
    private var gradeChangeDialog: CommonDialog? = null
    private var gradeName: String?  = null
    private var selectedGrade: PlayVipGuideResponse.VipItemData?  = null
    private var vipItemList: List<PlayVipGuideResponse.VipItemData>? = null

    /**
     * vipGuideDialog is built once and reused, while the other two are replaced on each show.
     */
    private var vipGuideDialog: DetailLockTimeEndDialog? = null
    private var unlockSuccessDialog: DetailLockTimeDialog? = null
    private var lockDialog: DetailLockQuestionDialog? = null

    companion object {
        /**
         * Shared across instances. onHeaderBound computes it from the play state and purchase
         * flags, onDestroy resets it to true, and only this class can write it.
         */
        var isFirstEnter = true
            private set

        /**
         * Puts aid and epNum as extras. A null aid makes the new screen show a toast and finish,
         * and a null epNum means no episode is preselected.
         */
        fun launch(context: Context, aid: String? , epNum:String?) {
            val intent = Intent(context, DalnotraPlayDetailActivity::class.java)
            intent.putExtra("aid", aid)
            intent.putExtra("epNum", epNum)
            context.startActivity(intent)
        }
    }
}
