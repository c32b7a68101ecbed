package com.dalsaria.education.ui.base.lifecycle;

import com.dalsaria.education.rxutil.ObservableUtilsKtKt;

import io.reactivex.Observable;
import io.reactivex.Observer;

/**
 * Adds to DisposablePresenter the subscription its subclasses use.
 */
public abstract class BasePresenter extends DisposablePresenter {

    /**
     * Work runs on the io scheduler and results arrive on the main thread.
     */
    protected <T> void subscribeWithSchedulers(Observable<T> observable, Observer<? super T> observer) {
        ObservableUtilsKtKt.subscribeWithSchedulers(observable, observer);
    }
}
