/*
 * Drives the settings panel from the shared playback state. loadDefinitions turns the current
 * video info into up to two definition entries and hands them to the view's setPlaySettings;
 * resolveUrls marks the chosen stream as the enabled entry off the main thread and returns the
 * list through setDefinitions; scheduleClose closes the view after three seconds of quiet. The
 * view is held through a WeakReference so the presenter does not keep the dialog reachable, and
 * each subscription is registered with addDisposable from BasePresenter.
 */
package com.dalsaria.education.o.dialog.play;

import com.dalsaria.education.ui.base.lifecycle.BasePresenter;
import com.dalsaria.education.ui.detail.vm.PlayDetailFeedVM;
import com.dalsaria.education.ui.thirdplay.xueersi.entity.XESVideoPlayInfo;
import com.dalsaria.education.ui.thirdplay.xueersi.PlayInfoHolder;
import com.dalsaria.mvparchitecture.presenter.BaseView;
import com.renvenia.provider.dal.net.http.entity.play.PlayItemBase;
import com.renvenia.provider.dal.net.http.entity.play.PlayItemInfo;
import com.renvenia.provider.dal.net.http.entity.play.XESPlayerConfig;
import com.renvenia.provider.dal.util.TextUtils2;
import com.renvenia.provider.rx2.CompatSubscriber;
import com.renvenia.provider.rx2.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PlaySettingPresenter extends BasePresenter {

    private WeakReference<PlaySettingView> viewRef;
    /**
     * Only the close timer is stored here, so cancelPending can stop it without touching
     * resolveUrls subscriptions.
     */
    private Disposable disposable;

    /**
     * The cast requires the supplied BaseView to also implement PlaySettingView.
     */
    public PlaySettingPresenter(BaseView view) {
        viewRef = new WeakReference<>((PlaySettingView) view);
    }

    public void cancelPending() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Cancelling first keeps a single timer alive: keys at 0 s and 2 s dispose the first timer and
     * close the view at 5 s.
     */
    public void scheduleClose() {
        cancelPending();
        // closes the panel 3 s after the last interaction
        Observable.just("")
                .delay(3000L, TimeUnit.MILLISECONDS)
                .compose(RxSchedulers.observeMainThread())
                .subscribe(new CompatSubscriber<String>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        // Stored so the next scheduleClose or cancelPending can dispose it.
                        disposable = d;
                        PlaySettingPresenter.this.addDisposable(d);
                    }

                    @Override
                    public void onNextCompat(String s) {
                        viewRef.get().close();
                    }
                });
    }

    public void loadDefinitions() {
        List<PlayItemBase> definitions = new ArrayList<>();

        // Without a play state or its video info the list stays empty, and the view then hides the
        // definition row.
        if (!(PlayInfoHolder.getInstance().getPlayState() == null || PlayInfoHolder.getInstance().getPlayState().getVideoInfo() == null)) {
            XESVideoPlayInfo info = PlayInfoHolder.getInstance().getPlayState().getVideoInfo();
            String definition = PlayInfoHolder.getInstance().getPlayState().getDesc();
            if (info != null) {
                String definition1080 = info.getDefinition1080();
                String definition720 = info.getDefinition720();
                if (!TextUtils2.isEmpty(definition1080)) {
                    // The 1080 entry is added first; its boolean argument is true when the play
                    // state's desc equals this stream string, and the stream string becomes the
                    // payload the dialog later reads.
                    PlayItemInfo itemInfo = new PlayItemInfo("高清", TextUtils2.equal(definition, definition1080), 0, 0);
                    itemInfo.setPayload(definition1080);
                    definitions.add(itemInfo);
                }
                // Missing or empty stream strings are skipped, so the list holds zero, one or two
                // entries.
                if (!TextUtils2.isEmpty(definition720)) {
                    PlayItemInfo itemInfo = new PlayItemInfo("标清", TextUtils2.equal(definition, definition720), 0, 0);
                    itemInfo.setPayload(definition720);
                    definitions.add(itemInfo);
                }
            }
        }

        // Called even with an empty list, since setPlaySettings also sets up the episode row and
        // the close timer.
        viewRef.get().setPlaySettings(definitions);
    }

    /**
     * Items are updated in place on the db thread: each PlayItemInfo with a String payload is
     * enabled only if the payload equals definition, so choosing the 720 stream leaves 720 enabled
     * and 1080 disabled, while other items keep their state. The same items are collected into a
     * new list and delivered on the main thread.
     */
    public void resolveUrls(String definition, List<PlayItemBase> definitions) {
        Observable.just(definitions)
                .compose(RxSchedulers.subscribeDbThread())
                .flatMap(Observable::fromIterable)
                .doOnNext(playInfoBase -> {
                    if (playInfoBase instanceof PlayItemInfo) {
                        PlayItemInfo info = (PlayItemInfo) playInfoBase;
                        if (info.getPayload() != null) {
                            if (info.getPayload() instanceof String) {
                                info.setEnabled(TextUtils2.equal((String) (info.getPayload()), definition));
                            }
                        }
                    }
                })
                .toList()
                .toObservable()
                .compose(RxSchedulers.observeMainThread())
                .subscribe(new CompatSubscriber<List<PlayItemBase>>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        PlaySettingPresenter.this.addDisposable(d);
                    }

                    @Override
                    public void onNextCompat(List<PlayItemBase> playItemInfos) {
                        viewRef.get().setDefinitions(playItemInfos);
                    }
                });
    }

    public void onLoginEvent() {
    }

    public void onEpisodeChanged(PlayDetailFeedVM feedVM, XESPlayerConfig playerConfig, Boolean paused) {
    }
}
