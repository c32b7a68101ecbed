/*
 * Presenter for the records screen. It calls the injected RecordPlayApi on the network scheduler
 * and delivers results on the main thread to a weakly held MineRecordView. Each subscription's
 * Disposable goes to BasePresenter's addDisposable as soon as the subscription starts.
 * recordUseCase is set by field injection after construction, so neither request method may run
 * before injection finishes.
 */
package com.dalsaria.education.ui.mine;

import com.dalsaria.education.ui.base.lifecycle.BasePresenter;
import com.dalsaria.mvparchitecture.presenter.BaseView;
import com.renvenia.provider.api.RecordPlayApi;
import com.renvenia.provider.dal.net.http.entity.record.RecordPlayEntity;
import com.renvenia.provider.rx2.CompatSubscriber;
import com.renvenia.provider.rx2.RxSchedulers;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.List;

import javax.inject.Inject;

public class MinePresenter extends BasePresenter implements MineBaseView {
    @Inject
    RecordPlayApi recordUseCase;
    /**
     * Held weakly so a pending request does not keep a destroyed screen alive; every callback
     * checks it for null again.
     */
    private WeakReference<MineRecordView> viewRef;

    MinePresenter(BaseView baseView) {
        // The cast throws ClassCastException if the supplied BaseView does not implement
        // MineRecordView.
        viewRef = new WeakReference<>((MineRecordView) baseView);
    }

    /**
     * A result that arrives after the view has been collected is dropped without any update.
     */
    public void loadRecords() {
        recordUseCase.getRecordPlayList()
                .compose(RxSchedulers.subscribeNetThread())
                .compose(RxSchedulers.observeMainThread())
                .subscribe(new CompatSubscriber<List<RecordPlayEntity>>() {

                    @Override
                    public void onSubscribeCompat(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNextCompat(List<RecordPlayEntity> recordPlayEntityList) {
                        MineRecordView view = viewRef.get();
                        if (view != null) {
                            view.showRecords(recordPlayEntityList);
                        }
                    }
                });
    }

    /**
     * Sends userId, token and deviceId through addRecordPlay. onDeleteSuccess runs only for a true
     * result while the view still exists.
     */
    public void deleteRecord(String userId, String token, String deviceId) {
        recordUseCase.addRecordPlay(userId, token, deviceId)
                .compose(RxSchedulers.subscribeNetThread())
                .compose(RxSchedulers.observeMainThread())
                .subscribe(new CompatSubscriber<Boolean>() {

                    @Override
                    public void onSubscribeCompat(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNextCompat(Boolean isSucceed) {
                        MineRecordView view = viewRef.get();
                        if (isSucceed && view != null) {
                            view.onDeleteSuccess();
                        }
                    }
                });
    }
}
