/*
 * Presenter for the play screen: it fetches pause ads and play URLs through PlayApi, picks the
 * next episode from a stage list, checks whether a stage is in a list and debounces hiding the
 * progress bar, reporting results to XESPlayView callbacks. Every subscription's Disposable is
 * handed to BasePresenter.addDisposable. repository is set by XESPlayPresenterImplMembersInjector
 * after construction, so the network methods need that injection first.
 */
package com.dalsaria.education.ui.thirdplay.xueersi;

import com.dalsaria.education.ui.base.lifecycle.BasePresenter;
import com.dalsaria.education.ui.thirdplay.dialog.event.EpisodeSelectEvent;
import com.dalsaria.education.util.UserVipUtil;
import com.dalsaria.mvparchitecture.presenter.BaseView;
import com.renvenia.provider.api.PlayApi;
import com.renvenia.provider.support.bus.EventBus;
import com.renvenia.provider.rx2.CompatSubscriber;
import com.renvenia.provider.rx2.RxSchedulers;
import com.renvenia.provider.dal.net.http.entity.play.PlayPauseAd;
import com.renvenia.provider.dal.net.http.entity.play.PlayVideoUrlEntity;
import com.renvenia.provider.dal.net.http.entity.play.XESPlayerConfig;
import com.renvenia.provider.dal.util.collection.CollectionUtils;
import com.renvenia.provider.dal.util.TextUtils2;
import com.renvenia.provider.support.bridge.compat.subscriber.RxCompatException;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class XESPlayPresenterImpl extends BasePresenter implements XESPlayPresenter {

    /**
     * Package-visible so the members injector can assign it; null until injection.
     */
    PlayApi repository;

    /**
     * A WeakReference does not keep the view alive after the screen goes away.
     */
    private WeakReference<XESPlayView> viewRef;


    public XESPlayPresenterImpl(BaseView view) {
        // The cast fails with ClassCastException unless the view also implements XESPlayView.
        this.viewRef = new WeakReference<>((XESPlayView) view);
    }

    public void requestPlayPauseAd() {
        // The ad list is cached in PlayInfoHolder; only a non-empty cached list skips the request,
        // while null or empty falls through to the network call.
        List<PlayPauseAd> adList = PlayInfoHolder.getInstance().getAdList();
        if (!CollectionUtils.isEmpty(adList)) {
            return;
        }
        repository.requestVideoPlayPauseAd(UserVipUtil.getGradeId(), UserVipUtil.getCourseId())
                .compose(RxSchedulers.subscribeNetThread())
                .compose(RxSchedulers.observeMainThread())
                .subscribe(new CompatSubscriber<List<PlayPauseAd>>() {
                    @Override
                    public void onNextCompat(List<PlayPauseAd> playPauseAds) {
                        viewRef.get().onRequestVideoPlayPauseAd(playPauseAds);
                    }

                    @Override
                    public void onErrorCompat(RxCompatException ex) {
                        super.onErrorCompat(ex);
                    }

                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        addDisposable(d);
                    }
                });
    }

    public void requestHasNextEpisode(List<XESPlayerConfig> stageList, XESPlayerConfig cr) {
        // Runs synchronously on the calling thread because no scheduler is composed. Reports true
        // when some non-null entry has the same stage as cr, for example stages [s1, s2] with cr
        // at s2 gives true; an empty list or an empty stage on cr gives false.
        Observable.just(stageList)
                .map(playerConfigs -> {
                    if (CollectionUtils.isEmpty(playerConfigs)) {
                        return false;
                    }
                    for (XESPlayerConfig i : playerConfigs) {
                        if (i != null && TextUtils2.isNotEmpty(cr.getStage())) {
                            if (TextUtils2.equal(i.getStage(), cr.getStage())) {
                                return true;
                            }
                        }
                    }
                    return false;
                })
                .subscribe(new CompatSubscriber<Boolean>() {
                    @Override
                    public void onNextCompat(Boolean aBoolean) {
                        viewRef.get().onRequestHasNextEpisode(aBoolean);
                    }

                    @Override
                    public void onErrorCompat(RxCompatException ex) {
                        viewRef.get().onRequestHasNextEpisode(false);
                    }

                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        addDisposable(d);
                    }
                });
    }


    private Disposable hideProgressDisposable;

    public void requestHideProgressBar() {
        // Cancelling the previous timer debounces the call: calls at 0 ms and 2000 ms hide the bar
        // once, at 5000 ms, not at 3000 ms.
        disposeIfActive(hideProgressDisposable);
        Observable.just("")
                .delay(3000L, TimeUnit.MILLISECONDS)
                .compose(RxSchedulers.observeMainThread())
                .subscribe(new CompatSubscriber<String>() {
                    @Override
                    public void onNextCompat(String s) {
                        viewRef.get().onRequestHideProgressBar();
                    }

                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        // Kept in a field as well as registered so the next call can cancel this
                        // timer.
                        hideProgressDisposable = d;
                        addDisposable(hideProgressDisposable);
                    }
                });
    }

    /**
     * Null and already disposed values are ignored, so it can run before the first timer exists.
     */
    private void disposeIfActive(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public void requestNextEpisode(List<XESPlayerConfig> sourceList, XESPlayerConfig curEpisode, boolean isAuto) {
        String log = "requestNextEpisode jumpConfig = " + curEpisode;
        if (curEpisode == null) {
            return;
        }
        // With no list to search, the view gets the current episode back with the caller's isAuto
        // flag.
        if (CollectionUtils.isEmpty(sourceList)) {
            viewRef.get().onRequestNextEpisode(curEpisode, isAuto);
            return;
        }
        Observable.just(sourceList)
                .compose(RxSchedulers.subscribeDbThread())
                .map(playerConfigs -> {
                    // Walks the list to the entry whose stage equals curEpisode's: for stages [A,
                    // B, C] with current B it returns C, and with current C it wraps to A. A null
                    // entry before the match, an empty current stage or no match give null, which
                    // RxJava 2 does not accept from map, so those cases end the stream with an
                    // error instead of an item.
                    for (int i = 0; i < playerConfigs.size(); i++) {
                        XESPlayerConfig playerConfig = playerConfigs.get(i);
                        if (playerConfig == null) {
                            return null;
                        }
                        if (TextUtils2.isNotEmpty(curEpisode.getStage())) {
                            if (TextUtils2.equal(playerConfig.getStage(), curEpisode.getStage())) {
                                // Both branches post an EpisodeSelectEvent from inside map, on the
                                // thread chosen by subscribeDbThread, before the view callback
                                // runs.
                                if (i == playerConfigs.size() - 1) {
                                    // 当前为最后一项，播放列表的第一个
                                    postEpisodeSelect(playerConfigs.get(0));
                                    return playerConfigs.get(0);
                                } else {
                                    // 获取下一项
                                    postEpisodeSelect(playerConfigs.get(i + 1));
                                    return playerConfigs.get(i + 1);
                                }
                            }
                        }
                    }
                    return null;
                })
                .compose(RxSchedulers.observeMainThread())
                .subscribe(new CompatSubscriber<XESPlayerConfig>() {
                    @Override
                    public void onNextCompat(XESPlayerConfig nextEpisode) {
                        // Success always reports autoPlay false, whatever isAuto was; only the
                        // fallback paths pass isAuto through.
                        viewRef.get().onRequestNextEpisode(nextEpisode, false);
                    }

                    @Override
                    public void onErrorCompat(RxCompatException ex) {
                        // On failure the view falls back to the current episode with the caller's
                        // isAuto flag.
                        super.onErrorCompat(ex);
                        viewRef.get().onRequestNextEpisode(curEpisode, isAuto);
                    }

                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        addDisposable(d);
                    }
                });
    }

    private void postEpisodeSelect(XESPlayerConfig episode) {
        if (episode == null) {
            return;
        }
        EventBus.getInstance().post(new EpisodeSelectEvent(episode));
    }


    public void requestPostPlayUrl(String courseId, String gradeId, String episodeId) {
        // episodeId is passed back with the result, letting the view match a response to its
        // request.
        repository.getPlayVideoUrl(courseId, gradeId, episodeId)
                .compose(RxSchedulers.subscribeNetThread())
                .compose(RxSchedulers.observeMainThread())
                .subscribe(new CompatSubscriber<PlayVideoUrlEntity>() {
                    @Override
                    public void onNextCompat(PlayVideoUrlEntity urlEntity) {
                        viewRef.get().onRequestPostPlayUrl(urlEntity, episodeId);
                    }

                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        addDisposable(d);
                    }
                });
    }
}
