/*
 * Runs a one-shot delay with RxJava and delivers it to a callback on the Android main thread. Only
 * one Disposable is kept: starting a new timer replaces the stored reference, so cancelTimer stops
 * the most recent timer while any earlier one still fires.
 */
package com.dalsaria.education.util;

import com.dalsaria.update.util.LogUtil;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class TimerUtil {

    private static Disposable timerDisposable;

    public static void startTimer(long time, TimerCallback callback) {
        Observable.timer(time, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored before the delay elapses, which is what lets cancelTimer stop a
                        // pending timer.
                        timerDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        if (callback != null) {
                            // Observable.timer emits a single 0L, so aLong is always 0 here.
                            callback.onTimeout(aLong);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public static void cancelTimer() {
        // Logs only when it actually disposes a timer that is still live.
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
            LogUtil.debug("====定时器取消======");
        }
    }

    public interface TimerCallback {
        void onTimeout(long aLong);
    }
}
