package com.renvenia.provider.rx.pool;

import com.renvenia.provider.support.rx.scheduler.pool.core.SchedulerProvider;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class SchedulerRegistry {

    /**
     * Each bounded queue holds at most 20 waiting tasks. ThreadPoolExecutor adds threads beyond
     * the 4 core threads only once its queue is full.
     */
    private static final BlockingQueue<Runnable> netQueue = new LinkedBlockingQueue<>(20);
    private static final BlockingQueue<Runnable> dbQueue = new LinkedBlockingQueue<>(20);
    private static final BlockingQueue<Runnable> downloadQueue = new LinkedBlockingQueue<>(20);
    private static final ThreadFactory netThreadFactory = new ThreadFactory() {

        // Numbering starts at 1, so thread names run "RxThread NET #1", "#2", and so on. The
        // counter is atomic because threads can be created concurrently.
        private final AtomicInteger counter = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "RxThread NET #" + counter.getAndIncrement());
        }

    };

    private static final ThreadFactory dbThreadFactory = new ThreadFactory() {
        private final AtomicInteger counter = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "RxThread DB #" + counter.getAndIncrement());
        }
    };

    private static final ThreadFactory downloadThreadFactory = new ThreadFactory() {
        private final AtomicInteger counter = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "RxThread DOWNLOAD #" + counter.getAndIncrement());
        }
    };

    /**
     * Starts with 4 core threads and can grow to 128 threads. Idle threads above the core count
     * stop after 1 second. When the 128 threads are busy and the queue already holds 20 tasks, the
     * submitting thread runs the new task itself.
     */
    private static final Executor netExecutor = new ThreadPoolExecutor(4, 128, 1,
            TimeUnit.SECONDS, netQueue,
            netThreadFactory, new ThreadPoolExecutor.CallerRunsPolicy());

    /**
     * Same sizing as the network pool. Under overload a database task runs on the submitting
     * thread.
     */
    private static final Executor dbExecutor = new ThreadPoolExecutor(4, 128, 1,
            TimeUnit.SECONDS, dbQueue,
            dbThreadFactory, new ThreadPoolExecutor.CallerRunsPolicy());

    /**
     * Same sizing and caller-runs policy as the other pools, but with its own queue and threads.
     */
    private static final Executor downloadExecutor = new ThreadPoolExecutor(4, 128, 1,
            TimeUnit.SECONDS, downloadQueue,
            downloadThreadFactory, new ThreadPoolExecutor.CallerRunsPolicy());

    // Scheduler ids: 14211 main thread, 34617 network pool, 4997 database pool, 34694 download pool
    public static void registerSchedulers() {
        // This must run before any RxSchedulers lookup, or those ids have nothing registered.
        SchedulerProvider provider = SchedulerProvider.getInstance();
        provider.register(14211, new SchedulerProvider.Creator<Scheduler>() {
            @Override
            public Scheduler create() {
                // Id 14211 is mapped to the scheduler that AndroidSchedulers.mainThread() returns.
                return AndroidSchedulers.mainThread();
            }
        });
        provider.register(34617, new SchedulerProvider.Creator<Scheduler>() {
            @Override
            public Scheduler create() {
                // Each Creator wraps the same shared static executor, so schedulers created under
                // one id share one thread pool.
                return Schedulers.from(netExecutor);
            }
        });
        provider.register(4997, new SchedulerProvider.Creator<Scheduler>() {
            @Override
            public Scheduler create() {
                return Schedulers.from(dbExecutor);
            }
        });
        // Id 34694 is registered here, but RxSchedulers exposes no accessor for it.
        provider.register(34694, new SchedulerProvider.Creator<Scheduler>() {
            @Override
            public Scheduler create() {
                return Schedulers.from(downloadExecutor);
            }
        });
    }
}
