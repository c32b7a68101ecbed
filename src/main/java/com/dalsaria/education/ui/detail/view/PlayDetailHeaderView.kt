/*
 * Builds the header of a TV play-detail screen from inflated children: a video container, cover
 * image, description, ad image, and VIP, lock, full-screen, collection and loop-mode buttons.
 * onViewAdded captures each child by id as inflation adds it, styles it and routes its clicks,
 * focus changes and keys back to this view. setData then fills the header from a
 * PlayDetailItemHead, so it must run after inflation has bound those lateinit fields. Collection
 * and loop state also arrive from EventBus subscriptions, and lock countdowns from a local
 * broadcast. All of these are registered on attach and released on window detach.
 */
package com.dalsaria.education.ui.detail.view

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.support.v4.content.LocalBroadcastManager
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import com.dalsaria.education.R
import com.dalsaria.education.common.view.baseView.EduConstraintLayout
import com.dalsaria.education.common.view.baseView.EduImageView
import com.dalsaria.education.common.view.baseView.EduTextView
import com.dalsaria.education.common.view.baseView.EduTextViewRemovePadding
import com.dalsaria.education.common.view.leanback.common.FocusUtil
import com.dalsaria.education.datasource.RequestRepository
import com.dalsaria.education.rxutil.hide
import com.dalsaria.education.rxutil.show
import com.dalsaria.education.ui.detail.PlayDetailActivity
import com.dalsaria.education.ui.detail.event.CollectionEvent
import com.dalsaria.education.ui.detail.dalnotra.DalnotraPlayDetailActivity
import com.dalsaria.education.ui.detail.model.PlayDetailLockTimeEntity
import com.dalsaria.education.ui.thirdplay.dialog.event.PlayerSwitchCycleEvent
import com.dalsaria.education.util.AppBootstrap
import com.dalsaria.education.util.BadgeUtil
import com.dalsaria.education.util.DisplayUtil
import com.dalsaria.education.util.ShapeDrawables
import com.dalsaria.education.util.ThemeDrawables
import com.dalsaria.education.image.ImageBinder
import com.dalsaria.education.image.ImageLoader
import com.dalsaria.gonzalez.view.GonView
import com.renvenia.provider.support.bus.EventBus
import com.renvenia.provider.rx2.RxSchedulers
import com.renvenia.provider.dal.net.http.entity.play.PlayDetailItemHead
import com.renvenia.provider.support.router.Router
import com.tendcloud.dot.DotOnclickListener
import io.reactivex.Flowable
import io.reactivex.functions.Consumer

/**
 * Acts as the click, focus and key listener for its own children, so a single handler in each
 * method tells the buttons apart by view id or view reference.
 */
class PlayDetailHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : EduConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener,
    View.OnFocusChangeListener, View.OnKeyListener {

    /**
     * Callbacks through which the header reports user actions to its host; each one is only
     * invoked while a listener is set.
     */
    interface PlayDetailHeaderListener {
        fun onHeaderBound(
            head: PlayDetailItemHead,
            headerView: PlayDetailHeaderView,
            imageView: EduImageView,
            textView: TextView
        )

        /**
         * collectType is "2" when the item is already collected and "1" otherwise, as chosen in
         * onClick.
         */
        fun onCollectionClick(aid: String, collectType: String)
        /**
         * Receives 1 when the VIP button text contains "单片" and 0 otherwise.
         */
        fun onVipTypeToggle(isSingle: Int)
        fun onShare(title: String?, desc: String?)
        fun onCirculationChanged(isCirculation: Boolean)
        fun onLockClick()
        fun onFullScreenClick()
    }

    private lateinit var coverIv: EduImageView
    private lateinit var videoContainerView: EduConstraintLayout
    private lateinit var videoContainerBg: GonView
    private lateinit var videoDes: TextView
    private lateinit var videoCollection: EduTextView
    private lateinit var videoVip: EduTextView
    private lateinit var videoFullScreen: EduTextView
    private lateinit var videoLock: HeaderLockItemView

    /**
     * When null, onClick returns before any branch runs, so clicks are ignored until
     * setOnPlayDetailHeaderViewListener is called.
     */
    private var listener: PlayDetailHeaderListener? = null
    private lateinit var advImageView: EduImageView
    /**
     * Last item passed to setData; ad clicks and collection clicks do nothing while it is null.
     */
    private var headData: PlayDetailItemHead? = null
    /**
     * Drives the collection label and icon; setData sets it from iscollect == 1, and
     * CollectionEvent updates it later.
     */
    private var collected = false
    private lateinit var videoCirculation: EduTextView
    /**
     * Loop-mode flag: true shows "单集循环" and false shows "顺序播放". Both a click here and a
     * PlayerSwitchCycleEvent can flip it.
     */
    private var circulation = false

    /**
     * Holds the Flowable the bus returned, because that is the handle unregister needs. A null
     * value marks "not subscribed" for the attach hooks.
     */
    private var collectionSubscription: Flowable<CollectionEvent>? = null
    private var cycleSubscription: Flowable<PlayerSwitchCycleEvent>? = null


    fun getCoverIv(): EduImageView {
        return coverIv
    }

    /**
     * Subscribes at construction so bus events are heard even before the first window attach.
     */
    init {
        clipChildren = false
        clipToPadding = false
        subscribeEvents()
    }


    // 监听锁的倒计时
    private val playCountDownReceiver = object : BroadcastReceiver() {
        // Reads the serialized countdown stored under "playCountDown". A missing extra gives null,
        // and that null is still passed to the lock item.
        override fun onReceive(context: Context?, intent: Intent?) {
            val entity = intent?.getSerializableExtra("playCountDown") as PlayDetailLockTimeEntity?
            videoLock.setData(entity)
        }
    }

    /**
     * Asks the hosting activity whether the video is VIP-only, checking the context against the
     * two detail activity types. Any other context gives false, and setData then shows "购买会员".
     */
    private fun isVipLimited(): Boolean {
        if (context is PlayDetailActivity) {
            val playDetailActivity = context as PlayDetailActivity
            return playDetailActivity.isVipVideo
        } else if (context is DalnotraPlayDetailActivity) {
            val dalnotraPlayDetailActivity = context as DalnotraPlayDetailActivity
            return dalnotraPlayDetailActivity.isVip
        }
        return false
    }


    /**
     * Both subscriptions run upstream on the db scheduler and deliver on the main scheduler,
     * because their handlers change view text and drawables. The field keeps the bus Flowable from
     * apply, not the chained result, and that is the handle later given to unregister.
     */
    @SuppressLint("CheckResult")
    private fun subscribeEvents() {
        collectionSubscription =
            EventBus.getInstance().observe(CollectionEvent::class.java).apply {
                subscribeOn(RxSchedulers.dbScheduler()).observeOn(RxSchedulers.mainScheduler())
                    .subscribe(object : Consumer<CollectionEvent> {
                        override fun accept(collectionEvent: CollectionEvent) {
                            // Takes the event's state as it is rather than toggling, so repeated
                            // events leave the same label.
                            collected = collectionEvent.isCollection
                            updateCollectionState()
                        }
                    })
            }
        cycleSubscription =
            EventBus.getInstance().observe(PlayerSwitchCycleEvent::class.java).apply {
                subscribeOn(RxSchedulers.dbScheduler()).observeOn(RxSchedulers.mainScheduler())
                    .subscribe(object : Consumer<PlayerSwitchCycleEvent> {
                        override fun accept(collectionEvent: PlayerSwitchCycleEvent) {
                            // Besides redrawing the label, the new mode is passed on to the
                            // listener, the same as a local click does.
                            circulation = collectionEvent.isCycle
                            updateCirculationState()
                            listener?.onCirculationChanged(circulation)
                        }
                    })
            }


    }


    /**
     * Switches the label and its 64x64 compound drawable between the collected and not-collected
     * resources. videoCollection must already be bound by onViewAdded.
     */
    private fun updateCollectionState() {
        if (collected) {
            videoCollection.text = "已收藏"
            videoCollection.setGonDrawable(ContextCompat.getDrawable(context, 2131165306), 64, 64, 5)
        } else {
            videoCollection.text = "收藏"
            videoCollection.setGonDrawable(ContextCompat.getDrawable(context, 2131165305), 64, 64, 5)
        }
    }

    private fun updateCirculationState() {
        if (circulation) {
            videoCirculation.text = "单集循环"
            videoCirculation.setGonDrawable(ContextCompat.getDrawable(context, 2131165310), 64, 64, 5)
        } else {
            videoCirculation.text = "顺序播放"
            videoCirculation.setGonDrawable(ContextCompat.getDrawable(context, 2131165309), 64, 64, 5)
        }
    }

    private fun setVideoDes(des: String) {
        videoDes.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            private var needsEllipsis = true

            override fun onGlobalLayout() {
                // Once the text has been rewritten, later layout passes return here, so the
                // spanned text is never trimmed a second time.
                if (!needsEllipsis) return

                val layout = videoDes.layout
                val lineCount = layout.lineCount

                // 最后一行被省略且至少两行时，改为截断并追加提示
                if (layout.getEllipsisCount(lineCount - 1) != 0 && lineCount >= 2) {
                    val lastLineEnd = layout.getLineVisibleEnd(lineCount - 1)
                    val text = videoDes.text

                    // 截断部分文字，并加上“显示全部”的标示
                    val displayText = text.subSequence(0, lastLineEnd - 5).toString() + "..." + " [显示全部]"
                    val spannableString = SpannableString(displayText)

                    // 标示位置设置成高亮颜色
                    val endIndex = spannableString.length - 6
                    spannableString.setSpan(ForegroundColorSpan(DisplayUtil.getColorById(2131034378)),
                            endIndex, displayText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    spannableString.setSpan(AbsoluteSizeSpan(24),
                            endIndex, displayText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                    videoDes.text = spannableString

                    needsEllipsis = false
                }
            }
        })
        videoDes.text = des
    }

    fun getVideoContainer(): EduConstraintLayout {
        return videoContainerView
    }

    fun getVideoVipTv(): TextView {
        return videoVip
    }

    /**
     * Resubscribes only when collectionSubscription is null. That field also stands as the guard
     * for the cycle subscription.
     */
    override fun attachViewToParent(child: View, index: Int, params: ViewGroup.LayoutParams?) {
        super.attachViewToParent(child, index, params)
        if (collectionSubscription == null) {
            subscribeEvents()
        }
    }

    /**
     * Unregisters both bus streams but leaves the fields set, so a later attachViewToParent skips
     * resubscribing. Only onDetachedFromWindow clears them, which lets the next attach subscribe
     * again.
     */
    override fun detachViewFromParent(index: Int) {
        super.detachViewFromParent(index)
        collectionSubscription?.let {
            EventBus.getInstance().unregister(CollectionEvent::class.java, it)
        }
        cycleSubscription?.let {
            EventBus.getInstance().unregister(PlayerSwitchCycleEvent::class.java, it)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // 注册接收 PlayCountDown 广播的 BroadcastReceiver, local to this app, so no other app can
        // send it
        val filter = IntentFilter()
        filter.addAction("com.dalsaria.education.PLAY_COUNT_DOWN")
        LocalBroadcastManager.getInstance(context).registerReceiver(playCountDownReceiver, filter)
        if (collectionSubscription == null) {
            subscribeEvents()
        }
    }


    /**
     * Clicks are routed by view id, and every branch needs a listener. The ad branch opens the
     * ad's jump config and reports it. The VIP, share, full-screen, lock and collection branches
     * forward to the listener.
     */
    override fun onClick(v: View?) {
        if (v == null || listener == null) {
            return
        }
        when (v.id) {
            R.id.play_detail_header_img_text -> {
                if (headData != null) {
                    Router.route(context, headData!!.ad.jumpConfig)
                    RequestRepository.requestTriple(headData!!.ad.id, headData!!.ad.position_id, "")
                }
            }
            R.id.play_detail_header_vip -> {
                val vipTypeText = videoVip.text
                listener!!.onVipTypeToggle(if (vipTypeText.contains("单片")) 1 else 0)
            }
            R.id.play_detail_header_share -> {
                listener!!.onShare(headData?.title, headData?.desc)
            }
            // Clicking the video container and clicking the full-screen button have the same
            // effect.
            R.id.view_play_detail_header_video_container -> {
                listener!!.onFullScreenClick()
            }
            R.id.play_detail_header_fullscreen -> {
                listener!!.onFullScreenClick()
            }
            R.id.play_detail_header_lock -> {
                listener!!.onLockClick()
            }
            R.id.play_detail_header_collection -> {
                if (headData != null)
                    listener!!.onCollectionClick(
                        headData!!.aid.toString(),
                        if (collected) "2" else "1"
                    )
            }
            // Toggles locally, then informs the listener and redraws the label. A
            // PlayerSwitchCycleEvent would instead set the value it carries.
            R.id.play_detail_header_circulation -> {
                circulation = !circulation
                listener!!.onCirculationChanged(circulation)
                updateCirculationState()
            }
        }
    }

    /**
     * Clears both fields after unregistering, so the next onAttachedToWindow or attachViewToParent
     * subscribes again.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // 取消注册 PlayCountDown 广播的 BroadcastReceiver
        LocalBroadcastManager.getInstance(context).unregisterReceiver(playCountDownReceiver)
        if (collectionSubscription != null) {
            EventBus.getInstance().unregister(CollectionEvent::class.java, collectionSubscription!!)
            collectionSubscription = null
        }
        if (cycleSubscription != null) {
            EventBus.getInstance().unregister(PlayerSwitchCycleEvent::class.java, cycleSubscription!!)
            cycleSubscription = null
        }
    }

    /**
     * Focused buttons grow by 1.09 and get a gradient background, and unfocused ones return to the
     * rounded control_normal_bg. The description uses a smaller 1.03 scale and also switches its
     * text colour.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (v == null) {
            return
        }
        when (v.id) {
            R.id.play_detail_header_img_text -> {
                if (hasFocus) {
                    FocusUtil.focusIn(v, 1.09f)

                } else {
                    FocusUtil.focusOut(v, 1.09f)
                }
            }
            R.id.play_detail_header_vip -> {
                if (hasFocus) {
                    FocusUtil.focusIn(v, 1.09f)
                    videoVip.background =
                        ThemeDrawables.createGradientBackground(14)
                } else {
                    FocusUtil.focusOut(v, 1.09f)
                    videoVip.background =
                        ThemeDrawables.createRoundBackground(DisplayUtil.getColorById(R.color.control_normal_bg), 14)
                }
            }
            R.id.play_detail_header_lock -> {
                if (hasFocus) {
                    FocusUtil.focusIn(v, 1.09f)
                    videoLock.background =
                        ThemeDrawables.createGradientBackground(14)
                } else {
                    FocusUtil.focusOut(v, 1.09f)
                    videoLock.background =
                        ThemeDrawables.createRoundBackground(DisplayUtil.getColorById(R.color.control_normal_bg), 14)
                }
            }
            R.id.play_detail_header_fullscreen -> {
                if (hasFocus) {
                    FocusUtil.focusIn(v, 1.09f)
                    videoFullScreen.background =
                        ThemeDrawables.createGradientBackground(14)
                } else {
                    FocusUtil.focusOut(v, 1.09f)
                    videoFullScreen.background =
                        ThemeDrawables.createRoundBackground(DisplayUtil.getColorById(R.color.control_normal_bg), 14)
                }
            }
            R.id.play_detail_header_collection -> {
                if (hasFocus) {
                    FocusUtil.focusIn(v, 1.09f)
                    videoCollection.background =
                        ThemeDrawables.createGradientBackground(14)
                } else {
                    FocusUtil.focusOut(v, 1.09f)
                    videoCollection.background =
                        ThemeDrawables.createRoundBackground(DisplayUtil.getColorById(R.color.control_normal_bg), 14)
                }
            }
            R.id.play_detail_header_share -> {
                if (hasFocus) {
                    FocusUtil.focusIn(v, 1.03f)
                    videoDes.setTextColor(Color.WHITE)
                    videoDes.background =
                        ThemeDrawables.createGradientBackground(14)
                } else {
                    FocusUtil.focusOut(v, 1.03f)
                    videoDes.setTextColor(ContextCompat.getColor(context, 2131034381))
                    videoDes.background = ShapeDrawables.createRoundedBackground(DisplayUtil.getColorById(R.color.pay_discount_bg))
                }
            }
            R.id.play_detail_header_circulation -> {
                if (hasFocus) {
                    FocusUtil.focusIn(v, 1.09f)
                    videoCirculation.background =
                        ThemeDrawables.createGradientBackground(14)
                } else {
                    FocusUtil.focusOut(v, 1.09f)

                    videoCirculation.background =
                        ThemeDrawables.createRoundBackground(DisplayUtil.getColorById(R.color.control_normal_bg), 14)
                }
            }

            // The video container does not scale; instead its sibling background view shows a
            // white double border while focus is inside.
            R.id.view_play_detail_header_video_container -> {
                if (hasFocus) {
                    val drawable = ShapeDrawables.createWhiteDoubleBorder(context)
                    ImageBinder.setBackground(videoContainerBg, drawable)
                } else {
                    videoContainerBg.setBackgroundResource(R.color.pay_discount_bg)
                }
            }
            else -> {
            }
        }
    }

    /**
     * Only ACTION_DOWN events are handled. A right press on the lock item, description or ad image
     * is given to FocusUtil.onHorizontalEdge and consumed, and every other key falls through to
     * default handling.
     */
    override fun onKey(view: View?, keyCode: Int, event: KeyEvent?): Boolean {
        if (view == null || event == null || event.action != KeyEvent.ACTION_DOWN) {
            return false
        }
        when (view) {
            videoLock -> {
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    FocusUtil.onHorizontalEdge(videoLock)
                    return true
                }
            }
            videoDes, advImageView -> {
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    FocusUtil.onHorizontalEdge(view)
                    return true
                }
            }
            else -> {
            }
        }
        return false
    }

    /**
     * Called as inflation adds each child. It binds the lateinit fields, sets default backgrounds
     * and wires listeners, and most buttons send focus down to play_detail_header_serialize. A
     * child whose id is missing from the layout leaves its field unset, and any later access to
     * that field throws.
     */
    override fun onViewAdded(view: View?) {
        super.onViewAdded(view)
        if (view == null) {
            return
        }
        when (view.id) {
            R.id.play_detail_header_cover -> {
                coverIv = view as EduImageView
            }

            R.id.play_detail_header_vip -> {
                videoVip = view as EduTextView
                videoVip.background = ThemeDrawables.createRoundBackground(DisplayUtil.getColorById(R.color.control_normal_bg), 14)
                // Clicks are wrapped by DotOnclickListener, which then calls this view's onClick.
                videoVip.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
                videoVip.onFocusChangeListener = this
                videoVip.setOnKeyListener(this)
                videoVip.nextFocusDownId = R.id.play_detail_header_serialize
            }

            R.id.play_detail_header_lock -> {
                videoLock = view as HeaderLockItemView
                videoLock.background = ThemeDrawables.createRoundBackground(DisplayUtil.getColorById(R.color.control_normal_bg), 14)
                videoLock.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
                videoLock.onFocusChangeListener = this
                videoLock.setOnKeyListener(this)
                videoLock.nextFocusDownId = R.id.play_detail_header_serialize
            }
            R.id.play_detail_header_fullscreen -> {
                videoFullScreen = view as EduTextView
                videoFullScreen.background = ThemeDrawables.createRoundBackground(DisplayUtil.getColorById(R.color.control_normal_bg), 14)
                videoFullScreen.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
                videoFullScreen.onFocusChangeListener = this
                videoFullScreen.nextFocusDownId = R.id.play_detail_header_serialize
                // The full-screen button asks for focus as soon as it is added, which makes it the
                // header's starting focus target.
                videoFullScreen.requestFocus(200)
            }
            R.id.play_detail_header_collection -> {
                videoCollection = view as EduTextView
                videoCollection.background = ThemeDrawables.createRoundBackground(DisplayUtil.getColorById(R.color.control_normal_bg), 14)
                videoCollection.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
                videoCollection.onFocusChangeListener = this
                videoCollection.nextFocusDownId = R.id.play_detail_header_serialize
            }
            R.id.play_detail_header_share -> {
                videoDes = view as TextView
                videoDes.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
                videoDes.onFocusChangeListener = this
                videoDes.setOnKeyListener(this)
            }

            // The banner has no field; it only gets its background from
            // AppBootstrap.getBannerResId.
            R.id.play_detail_header_banner -> (view as ImageView).setBackgroundResource(AppBootstrap.getBannerResId())
            R.id.play_detail_header_img_text -> {
                advImageView = view as EduImageView
                advImageView.onFocusChangeListener = this
                advImageView.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
                advImageView.setOnKeyListener(this)
            }
            R.id.view_play_detail_header_video_bg -> videoContainerBg = view as GonView

            R.id.view_play_detail_header_video_container -> {
                videoContainerView = view as EduConstraintLayout
                videoContainerView.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
                videoContainerView.onFocusChangeListener = this
                videoContainerView.nextFocusDownId = R.id.play_detail_header_serialize
                // Right from the video container goes straight to the full-screen button.
                videoContainerView.nextFocusRightId = R.id.play_detail_header_fullscreen
                videoContainerView.setOnKeyListener(this)
            }
            R.id.play_detail_header_circulation -> {
                videoCirculation = view as EduTextView
                videoCirculation.background = ThemeDrawables.createRoundBackground(DisplayUtil.getColorById(R.color.control_normal_bg), 14)
                videoCirculation.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
                videoCirculation.onFocusChangeListener = this
                videoCirculation.setOnKeyListener(this)
                videoCirculation.nextFocusDownId = R.id.play_detail_header_serialize
            }
            else -> {
            }
        }
    }

    /**
     * Fills the header from one item. It hides the description when it is empty and shows or hides
     * the ad image, and each call with an ad image reports the ad through requestWithExtra. It
     * also refreshes the collection state and VIP label, so every child it touches must already be
     * bound.
     */
    @SuppressLint("SetTextI18n")
    fun setData(head: PlayDetailItemHead) {
        headData = head
        collected = head.iscollect == 1
        if (TextUtils.isEmpty(head.desc)) {
            videoDes.hide()
        } else {
            videoDes.show()
            // With an ad image present the description gets one line to leave room, and otherwise
            // it gets three.
            if (head.ad != null && !head.ad.advertImg.isNullOrEmpty()) {
                videoDes.maxLines = 1
            } else {
                videoDes.maxLines = 3
            }
            setVideoDes("简介：" + head.desc)
        }

        findViewById<EduTextViewRemovePadding>(R.id.videoNameTv)!!.apply {
            text = head.title
        }
        if (head.tag.isNullOrEmpty().not()) {
            ImageBinder.bind(findViewById<EduImageView>(R.id.videoTypeIcon),
                    BadgeUtil.getBadgeResId(head.tag, findViewById<EduImageView>(R.id.videoTypeIcon)))
        } else {
            ImageBinder.bind(findViewById<EduImageView>(R.id.videoTypeIcon), 0)
        }
        findViewById<EduTextViewRemovePadding>(R.id.videoType)!!.apply {
            // Spaces out the tag separators, e.g. "动画|英语" becomes "动画 | 英语".
            text = head.tags.replace("|", " | ")
        }
        findViewById<EduTextViewRemovePadding>(R.id.num)!!.apply {
            text = head.num
        }
        // Runs after collected is reset from iscollect, so the label matches this item rather than
        // the previous one.
        updateCollectionState()

        // 广告
        if (null != head.ad && !head.ad.advertImg.isNullOrEmpty()) {
            advImageView.show()
            val advertImg = head.ad.advertImg
            ImageLoader.loadRounded(advertImg, advImageView)
            RequestRepository.requestWithExtra(head.ad.id, head.ad.position_id, "")
        } else {
            advImageView.hide()
        }

        // VIP状态判断
        if (isVipLimited()) {
            videoVip.text = "会员续期"
        } else {
            videoVip.text = "购买会员"
        }
    }

    /**
     * Passing null turns off every click callback, because onClick returns early without a
     * listener.
     */
    fun setOnPlayDetailHeaderViewListener(listener: PlayDetailHeaderListener?) {
        this.listener = listener
    }

}
