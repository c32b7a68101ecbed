/*
 * Drives the play-detail screen: it loads detail, other info, VIP guide and play progress through
 * PlayApi, toggles favorites through FavoriteApi and hands results to a PlayDetailView held by
 * weak reference. In loadPlayDetail the root response sets baseInfo, mediaDetailId and showType,
 * its feeds become view models, and that list is zipped with the other-info response and patched
 * before display. Every subscription except the one in savePlayRecord goes to addDisposable, and
 * playPosition carries unsaved playback time from one savePlayRecord call to the next.
 */
package com.dalsaria.education.ui.detail

import com.dalsaria.education.ui.base.event.VideoPlayRecordChangeEvent
import com.dalsaria.education.ui.base.lifecycle.BasePresenter
import com.dalsaria.education.ui.detail.vm.PlayDetailFeedVM
import com.dalsaria.education.util.ToastUtil
import com.dalsaria.education.util.UserVipUtil
import com.dalsaria.mvparchitecture.presenter.BaseView
import com.dalsaria.xfunc.functions.Action
import com.renvenia.provider.support.bus.EventBus as RxBus
import com.renvenia.provider.rx2.CompatSubscriber
import com.renvenia.provider.rx2.RxSchedulers
import com.renvenia.provider.dal.net.http.entity.play.PlayDetailBaseInfo
import com.renvenia.provider.dal.net.http.entity.play.PlayDetailFeed
import com.renvenia.provider.dal.net.http.entity.play.PlayDetailItemHead
import com.renvenia.provider.dal.net.http.entity.play.PlayDetailItemType
import com.renvenia.provider.dal.net.http.entity.play.PlayDetailOtherInfo
import com.renvenia.provider.dal.net.http.entity.play.PlayDetailRoot
import com.renvenia.provider.dal.net.http.entity.play.XESPlayerConfig
import com.renvenia.provider.dal.net.http.response.detail.PlayVipGuideResponse
import com.renvenia.provider.dal.util.collection.CollectionUtils
import com.renvenia.provider.api.FavoriteApi
import com.renvenia.provider.api.PlayApi
import com.renvenia.provider.support.bridge.compat.subscriber.RxCompatException
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class PlayDetailPresenter constructor(view: BaseView) : BasePresenter(), PlayDetailBase {
    @Inject lateinit var interactor: PlayApi
    @Inject lateinit var collectInteractor: FavoriteApi
    /**
     * The cast throws ClassCastException at construction unless the view is a PlayDetailView;
     * callbacks that use ?. do nothing once the view has been collected.
     */
    private val viewRef: WeakReference<PlayDetailView> = WeakReference(view as PlayDetailView)
    /**
     * Holds only the resume-delay subscription, so disposePending cancels that one request and
     * none of the others.
     */
    private var disposable: Disposable? = null
    /**
     * Playback time from earlier savePlayRecord calls that did not save; it is added to the next
     * report and reset to 0 after a true response.
     */
    private var playPosition: Int = 0
    private var baseInfo: PlayDetailBaseInfo? = null
    /**
     * Filled from baseInfo.id during loadPlayDetail and stamped onto every feed; stays empty until
     * a root with baseInfo arrives.
     */
    private var mediaDetailId: String = ""
    private var showType: String = ""
    override fun requestResumeVideoView() {
        // Cancelling the previous delay first collapses quick repeated calls into one: the view
        // hears onRequestResumeVideoView about 500 ms after the last call.
        disposePending()
        Observable.just("")
            .compose(RxSchedulers.subscribeDbThread())
            .delay(500, TimeUnit.MILLISECONDS)
            .compose(RxSchedulers.observeMainThread())
            .subscribe(object : CompatSubscriber<String>() {
                override fun onSubscribeCompat(d: Disposable) {
                    disposable = d
                    addDisposable(d)
                }

                override fun onNextCompat(t: String) = viewRef.get()?.onRequestResumeVideoView() ?: Unit
            })
    }

    override fun loadVipItems(mediaId: String?) {
        // mediaId must be non-null; the !! throws before any request is built.
        interactor
            .getPlayVipGuide(mediaId!!)
            .compose(RxSchedulers.subscribeNetThread())
            .compose(RxSchedulers.observeMainThread())
            .subscribe(object : CompatSubscriber<List<PlayVipGuideResponse.VipItemData>>() {
                override fun onSubscribeCompat(d: Disposable) = addDisposable(d)

                override fun onNextCompat(data: List<PlayVipGuideResponse.VipItemData>) = viewRef.get()!!.showVipGuideList(data)
                override fun onErrorCompat(e: RxCompatException) {
                    // On failure the view is still told to show its content, and then the base
                    // error handling runs.
                    viewRef.get()!!.showContent()
                    super.onErrorCompat(e)
                }

            })

    }

    fun disposePending() {
        disposable?.let {
            if (!it.isDisposed)
                disposable?.dispose()
        }
    }

    override fun loadPlayProgress(mediaDetailId: String?) {
        interactor
            .getPlayProgress(mediaDetailId!!)
            .compose(RxSchedulers.subscribeNetThread())
            .compose(RxSchedulers.observeMainThread())
            .subscribe(object : CompatSubscriber<Int?>() {
                override fun onSubscribeCompat(d: Disposable) = addDisposable(d)
                // data may be null and is passed on unchanged; errors are swallowed, so a failed
                // lookup leaves the view as it is.
                override fun onNextCompat(data: Int?) = viewRef.get()!!.showEpisodeIndex(data)
                override fun onErrorCompat(e: RxCompatException) {}
            })

    }

    override fun loadPlayDetail(mediaDetailId: String) {

        // The detail root and the other info are fetched on the network scheduler and zipped once;
        // the view gets a result only when both succeed, and an error in either shows the empty
        // view.
        val rootObservable = interactor.getPlayDetail(mediaDetailId, UserVipUtil.getGradeId(), UserVipUtil.getCourseId())
            .doOnNext(Consumer<PlayDetailRoot> {
                // Runs as the root arrives and before its feeds are mapped, so mediaDetailId and
                // showType are set by the time the feed step and the zip step read them; a root
                // without baseInfo leaves the previous values.
                val baseInfo = it.baseInfo
                baseInfo?.let {
                    this.baseInfo = baseInfo
                    this.baseInfo?.let {
                        this.mediaDetailId = it.id
                        showType = it.getShowType()
                        // isVip is recomputed from the user's permission for this category and
                        // grade ids, overwriting whatever the response held.
                        it.isVip = UserVipUtil.hasVipPermission(it.category, it.gradeIds)
                        viewRef.get()?.showBaseInfo(it)
                    }
                }
            })

        // Each feed gets mediaDetailId and becomes a view model, and episode rows are shown one by
        // one as they pass; toList then gathers everything, so this emits a single list when the
        // feed stream completes.
        val feedObservable = rootObservable
            .map(PlayDetailFeedListFunction)
            .flatMap(FeedListFlattener)
            .doOnNext(Consumer<PlayDetailFeed> { it.mediaDetailId = this.mediaDetailId })
            .map(FeedToViewModelMapper)
            .doOnNext(Consumer<PlayDetailFeedVM> { it.takeIf { it.model.getType(PlayDetailItemType.UNKNOWN.code) == PlayDetailItemType.EPISODE.code }?.let { viewRef.get()?.showFeed(it) } })
            .toList()
            .toObservable()
            .compose(RxSchedulers.subscribeNetThread())

        val otherObservable = interactor
            .getPlayOtherInfo(mediaDetailId)
            .doOnNext(PlayRecordParser)
            .compose(RxSchedulers.subscribeNetThread())

        // Merge the feed list with the collect state, play record and brand info
        Observable
            .zip(feedObservable, otherObservable, ZipCombiner)
            .doOnNext(Consumer<ZipData> { zipData ->
                val isCollect = zipData.playDetailOtherInfo?.isCollect
                val playRecord = zipData.playDetailOtherInfo?.playRecord
                if (baseInfo != null && baseInfo != null)
                    baseInfo?.providerLogoUrl = zipData.playDetailOtherInfo?.brand?.player_brand_icon
                // Stage handed to episode rows. Headers and episodes are handled in one pass, so
                // an episode row gets a header's stage only if that header comes earlier in the
                // list; otherwise it gets "0".
                var videoPlaying = "0"
                zipData.list.iterator()
                    .forEach {
                        if (it.viewType == PlayDetailItemType.HEADER.code) {
                            // Each header row must hold at least one PlayDetailItemHead, and the
                            // other info must carry isCollect; otherwise this step throws and the
                            // subscriber shows the empty view.
                            val playDetailItemHead = it.getItemList(PlayDetailItemHead::class.java)[0] as PlayDetailItemHead
                            playDetailItemHead.iscollect = isCollect!!
                            if (playRecord != null)
                                playDetailItemHead.playerConfig = playRecord
                            if (playDetailItemHead.playerConfig != null) {
                                videoPlaying = playDetailItemHead.playerConfig!!.stage
                                playDetailItemHead.playerConfig!!.showType = showType
                                playDetailItemHead.playerConfig!!.paperId = playDetailItemHead.paperId
                                playDetailItemHead.playerConfig!!.questionIds = playDetailItemHead.questionIds
                                playDetailItemHead.playerConfig!!.isHasTest = playDetailItemHead.isHasTest
                            }
                        }
                        if (it.viewType == PlayDetailItemType.EPISODE.code) {
                            it.stageVMS
                                .forEach { episodeDetailVM ->

                                    val episodeDetailEntity = episodeDetailVM.model
                                    // Stages without a config are skipped; the rest get their
                                    // title, test flag, paper id and question ids copied from
                                    // their entity onto the config.
                                    if (episodeDetailEntity.playerConfig == null) return@forEach
                                    episodeDetailEntity.playerConfig.title = episodeDetailEntity.description
                                    episodeDetailEntity.playerConfig.isHasTest = episodeDetailEntity.isHasTest
                                    episodeDetailEntity.playerConfig.paperId = episodeDetailEntity.paperId
                                    episodeDetailEntity.playerConfig.questionIds = episodeDetailEntity.questionIds
                                    episodeDetailEntity.playerConfig.isHasTest = episodeDetailEntity.isHasTest
                                }
                            it.setVideoPlaying(videoPlaying)
                            if (playRecord != null)
                                it.refreshEpisodeInfo(playRecord)
                        }
                    }
            })
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doOnSubscribe {
                viewRef.get()?.showLoadingDialog("")
            }
            .compose(RxSchedulers.runOnNextAndError(Action { viewRef.get()?.cancelLoadingDialog() }))
            .subscribe(object : CompatSubscriber<ZipData>() {
                override fun onSubscribeCompat(d: Disposable) = addDisposable(d)
                override fun onNextCompat(data: ZipData?) {
                    viewRef.get()?.showSingleBuy(data?.playDetailOtherInfo?.singleBuyRoot)
                    viewRef.get()?.showFeedList(data?.list)
                }

                override fun onErrorCompat(e: RxCompatException) = viewRef.get()?.showEmptyView() ?: Unit
            })
    }

    override fun toggleCollect(mediaId: String, action: String) {
        // The "1" argument and action are passed through unchanged; the response is cast to
        // Boolean, so any other type throws inside onNext.
        collectInteractor.queryFavorite("1", mediaId, action)
            .compose(RxSchedulers.subscribeNetThread())
            .compose(RxSchedulers.observeMainThread())
            .subscribe(object : CompatSubscriber<Any>() {
                override fun onSubscribeCompat(d: Disposable) = addDisposable(d)
                override fun onNextCompat(booleanResponse: Any) = applyFollowState(booleanResponse as Boolean)

                // An action of "1" selects the cancel-failed message, and every other value
                // selects the collect-failed one.
                override fun onErrorCompat(e: RxCompatException) = ToastUtil.showToastIfNotEmpty(if (action == "1") "取消失败" else "收藏失败")

                private fun applyFollowState(isFollowed: Boolean) = viewRef.get()?.showFollowState(isFollowed) ?: Unit
            })
    }

    override fun highlightEpisode(list: List<PlayDetailFeedVM>?, playerConfig: XESPlayerConfig?, needJump: Boolean) {
        // A null list is ignored; otherwise the episode search runs on the db scheduler and its
        // index comes back on the main thread.
        list ?: return
        Observable.just(list)
            .compose(RxSchedulers.subscribeDbThread())
            .map(EpisodeIndexFinder(playerConfig))
            .compose(RxSchedulers.observeMainThread())
            .subscribe(object : CompatSubscriber<Int>() {
                override fun onSubscribeCompat(d: Disposable) = addDisposable(d)
                override fun onNextCompat(index: Int?) {
                    // An index of 0 and the -1 not-found result both skip showPlayProgress.
                    if (index != null && index > 0)
                        viewRef.get()?.showPlayProgress(index)
                }
            })
    }

    override fun savePlayRecord(mediaDetailId: String, playerConfig: XESPlayerConfig, currentTime: Int, duration: Int) {
        // Adds the carried-over time. With playPosition 30 and currentTime 20 this sends 50; if
        // that save fails, playPosition becomes 50, so a next currentTime of 10 sends 60.
        val playTime = playPosition + currentTime
        interactor.submitPlayConfig(mediaDetailId, playerConfig, playTime, duration)
            .compose(RxSchedulers.subscribeNetThread())
            .compose(RxSchedulers.observeMainThread())
            .subscribe(object : CompatSubscriber<Boolean>() {
                override fun onSubscribeCompat(d: Disposable) {
                }

                override fun onNextCompat(data: Boolean) {
                    // A true result posts a record-change event on the bus and clears the carried
                    // time; a false result and an error both keep accumulating it.
                    if (data == true) {
                        RxBus.getInstance().post(VideoPlayRecordChangeEvent(1))
                        playPosition = 0
                    } else {
                        playPosition += currentTime
                    }
                }

                override fun onErrorCompat(e: RxCompatException) {
                    super.onErrorCompat(e)
                    playPosition += currentTime
                }
            })
    }

    /**
     * Lists the player configs of an episode view model's stages in order. A null vm, a
     * non-episode type or no stages give an empty list, and a null type throws at the !!.
     */
    fun collectEpisodeConfigs(vm: PlayDetailFeedVM?): List<XESPlayerConfig> {
        val list: MutableList<XESPlayerConfig> = ArrayList()
        vm ?: return list
        val type = vm.model.getType()
        val pAttrType = PlayDetailItemType.convert(type!!)
        if (pAttrType != null)
            when (pAttrType) {
                PlayDetailItemType.EPISODE -> {
                    val stageVMS = vm.stageVMS
                    if (CollectionUtils.isEmpty(stageVMS)) return list
                    stageVMS.forEach {
                        val episodeDetailEntity = it.model
                        val playerConfig = episodeDetailEntity.playerConfig
                        list.add(playerConfig)
                    }
                }
                else -> {

                }
            }
        return list
    }

    /**
     * Carries the patched view-model list and the possibly null other-info response from the zip
     * to the subscriber.
     */
    data class ZipData(val list: List<PlayDetailFeedVM>, val playDetailOtherInfo: PlayDetailOtherInfo?)
}
