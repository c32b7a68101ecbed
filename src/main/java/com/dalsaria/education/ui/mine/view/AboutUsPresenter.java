/*
 * Presenter for the about dialog: it fetches the feedback-group id from the record-play API and
 * hands it to the view. The view is held weakly, so the presenter does not keep the dialog alive,
 * and dataSource is filled by AboutUsPresenter_MembersInjector after construction, which
 * loadFeedbackGroup relies on.
 */
package com.dalsaria.education.ui.mine.view;

import com.dalsaria.education.ui.base.lifecycle.BasePresenter;
import com.renvenia.provider.api.RecordPlayApi;
import com.renvenia.provider.rx2.CompatSubscriber;
import com.renvenia.provider.rx2.RxSchedulers;

import com.dalsaria.mvparchitecture.presenter.BaseView;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

public class AboutUsPresenter extends BasePresenter implements AboutUsPresenterContract {

    /**
     * Injected after the constructor runs, so it is null inside the constructor.
     */
    RecordPlayApi dataSource;

    private WeakReference<AboutUsView> viewRef;

    AboutUsPresenter(BaseView view) {
        // The given view must implement AboutUsView, or this cast throws ClassCastException.
        viewRef = new WeakReference<>((AboutUsView) view);
    }

    public void loadFeedbackGroup() {
        // The request is subscribed on the network thread and its result is observed on the main
        // thread, so showFeedbackGroup runs on the UI thread.
        dataSource.getRecordPlayId()
                .compose(RxSchedulers.observeMainThread())
                .compose(RxSchedulers.subscribeNetThread())
                .subscribe(new CompatSubscriber<String>() {

                    @Override
                    public void onNextCompat(String s) {
                        viewRef.get().showFeedbackGroup(s);
                    }

                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        // Registers the subscription with the base presenter's addDisposable.
                        addDisposable(d);
                    }
                });
    }
}
