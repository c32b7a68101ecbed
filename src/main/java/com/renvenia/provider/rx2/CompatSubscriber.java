/*
 * Adapts RxJava's Observer to the *Compat callbacks. The four Observer methods are final and only
 * forward, and onError wraps any throwable that is not already an RxCompatException. Subclasses
 * override just the hooks they need; the others do nothing.
 */
package com.renvenia.provider.rx2;

import com.renvenia.provider.support.bridge.compat.subscriber.RxCompatException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer whose error callback always gets an RxCompatException; subclasses override what they need.
 */
public class CompatSubscriber<T> implements Observer<T> {

    @Override
    public final void onSubscribe(Disposable d) {
        onSubscribeCompat(d);
    }

    @Override
    public final void onNext(T t) {
        onNextCompat(t);
    }

    @Override
    public final void onError(Throwable e) {
        // Wrapping keeps the original throwable as the cause and copies its message, but its code
        // stays null; an exception from toCompatException passes through with its code unchanged.
        onErrorCompat(e instanceof RxCompatException ? (RxCompatException) e : new RxCompatException(e));
    }

    @Override
    public final void onComplete() {
        onCompleteCompat();
    }

    public void onSubscribeCompat(Disposable d) {
    }

    public void onNextCompat(T value) {
    }

    public void onErrorCompat(RxCompatException e) {
    }

    public void onCompleteCompat() {
    }
}
