/*
 * Gives the app's Rx code its threads by looking up schedulers by integer id in the shared
 * SchedulerProvider, which SchedulerRegistry.registerSchedulers fills. Plain getters fetch a
 * Scheduler at call time, while the transformers resolve the scheduler only when they are applied
 * to an upstream, so registration must happen before either is used. Several alias methods point
 * at the same main or network scheduler, and the remaining transformers attach side-effect
 * callbacks.
 */
package com.renvenia.provider.rx2;

import com.dalsaria.xfunc.functions.Action;
import com.renvenia.provider.support.rx.scheduler.pool.core.SchedulerProvider;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Rx的一些工具
 * Scheduler ids: 14211 main thread, 34617 network pool, 4997 database pool.
 */

public final class RxSchedulers {

    public static Scheduler netScheduler() {
        return SchedulerProvider.getInstance().getScheduler(34617);
    }

    public static Scheduler dbScheduler() {
        return SchedulerProvider.getInstance().getScheduler(4997);
    }

    public static Scheduler mainScheduler() {
        return SchedulerProvider.getInstance().getScheduler(14211);
    }

    public static <T> ObservableTransformer<T, T> observeNetThread() {
        return observeOn(34617);
    }

    public static <T> ObservableTransformer<T, T> subscribeNetThread() {
        return subscribeOn(34617);
    }

    /**
     * The action runs for every emitted item and again on error, but not on plain completion;
     * three items then completion give three calls.
     */
    public static <T> ObservableTransformer<T, T> runOnNextAndError(final Action action) {
        return upstream -> upstream.doOnNext((Consumer<T>) value -> action.call())
                .doOnError((Consumer<Throwable>) value -> action.call());
    }

    /**
     * The action runs once on subscription and again on error, so a failing stream triggers it
     * twice and a completing one once.
     */
    public static <T> ObservableTransformer<T, T> runBeforeAndOnError(final Action action) {
        return upstream -> upstream.doOnSubscribe(d -> action.call())
                .doOnError((Consumer<Throwable>) value -> action.call());
    }

    public static <T> ObservableTransformer<T, T> observeMainThread() {
        return observeOn(14211);
    }

    public static <T> ObservableTransformer<T, T> subscribeDbThread() {
        return subscribeOn(4997);
    }

    // The names the screens call: the main thread, the network pool and the computation pool.

    public static Scheduler main() {
        return mainScheduler();
    }

    public static Scheduler mainThread() {
        return mainScheduler();
    }

    public static Scheduler uiScheduler() {
        return mainScheduler();
    }

    public static Scheduler observeScheduler() {
        return mainScheduler();
    }

    /**
     * Despite the name, this returns the network pool, not RxJava's Schedulers.io().
     */
    public static Scheduler io() {
        return netScheduler();
    }

    public static Scheduler subscribeScheduler() {
        return netScheduler();
    }

    public static Scheduler workScheduler() {
        return netScheduler();
    }

    public static Scheduler workerScheduler() {
        return netScheduler();
    }

    public static Scheduler backgroundScheduler() {
        return netScheduler();
    }

    /**
     * The only alias that bypasses SchedulerProvider and returns RxJava's built-in computation
     * scheduler.
     */
    public static Scheduler computation() {
        return Schedulers.computation();
    }

    public static <T> ObservableTransformer<T, T> observableOnMain() {
        return observeMainThread();
    }

    /**
     * Runs the action when the stream ends, by completion or error.
     */
    public static <T> ObservableTransformer<T, T> doOnFinish(final Action action) {
        // doOnTerminate fires just before onComplete or onError goes downstream, and not when the
        // subscriber disposes.
        return upstream -> upstream.doOnTerminate(action::call);
    }

    private static <T> ObservableTransformer<T, T> observeOn(final int schedulerType) {
        return upstream -> upstream.observeOn(SchedulerProvider.getInstance().getScheduler(schedulerType));
    }

    private static <T> ObservableTransformer<T, T> subscribeOn(final int schedulerType) {
        return upstream -> upstream.subscribeOn(SchedulerProvider.getInstance().getScheduler(schedulerType));
    }
}
