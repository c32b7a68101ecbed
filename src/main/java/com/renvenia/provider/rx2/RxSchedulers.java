package com.renvenia.provider.rx2;

import com.dalsaria.xfunc.functions.Action;
import com.renvenia.provider.support.rx.scheduler.pool.core.SchedulerProvider;

import io.reactivex.p;
import io.reactivex.r;
import io.reactivex.x.g;

/**
 * Rx的一些工具
 * Scheduler ids: 14211 main thread, 34617 network pool, 4997 database pool.
 */

public final class RxSchedulers {

    /**
     * Looks up the scheduler registered under id 34617. That id must be registered first, as
     * registerSchedulers does.
     */
    public static r netScheduler() {
        return SchedulerProvider.getInstance().getScheduler(34617);
    }

    public static r dbScheduler() {
        return SchedulerProvider.getInstance().getScheduler(4997);
    }

    public static r mainScheduler() {
        return SchedulerProvider.getInstance().getScheduler(14211);
    }

    /**
     * Downstream operators run on the network pool scheduler. This changes only where results are
     * observed.
     */
    public static <T> p<T, T> observeNetThread() {
        return observeOn(34617);
    }

    /**
     * The subscription, and so the upstream work, starts on the network pool.
     */
    public static <T> p<T, T> subscribeNetThread() {
        return subscribeOn(34617);
    }

    /**
     * Runs the action on every emitted item and again on error, so it can fire several times for
     * one stream.
     */
    public static <T> p<T, T> runOnNextAndError(final Action action) {
        return upstream -> upstream.b((g<T>) value -> action.call())
                .a((g<Throwable>) value -> action.call());
    }

    /**
     * Runs the action once when the stream is subscribed and again on error, so a failing stream
     * runs it twice.
     */
    public static <T> p<T, T> runBeforeAndOnError(final Action action) {
        return upstream -> upstream.a(() -> action.call())
                .a((g<Throwable>) value -> action.call());
    }

    public static <T> p<T, T> observeMainThread() {
        return observeOn(14211);
    }

    public static <T> p<T, T> subscribeDbThread() {
        return subscribeOn(4997);
    }

    /**
     * The scheduler is looked up each time the transformer is applied, not when it is created.
     */
    private static <T> p<T, T> observeOn(final int schedulerType) {
        return upstream -> upstream.a(SchedulerProvider.getInstance().getScheduler(schedulerType));
    }

    /**
     * The scheduler id must already be registered with SchedulerProvider before this transformer
     * is applied.
     */
    private static <T> p<T, T> subscribeOn(final int schedulerType) {
        return upstream -> upstream.b(SchedulerProvider.getInstance().getScheduler(schedulerType));
    }
}
