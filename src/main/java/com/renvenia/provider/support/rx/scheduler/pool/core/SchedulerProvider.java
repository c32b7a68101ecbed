/*
 * Registry that maps integer ids to scheduler factories and caches the scheduler each factory
 * makes. register stores or replaces a factory and drops any cached scheduler, so the next
 * getScheduler for that id builds a new one. getScheduler throws IllegalStateException when no
 * factory is registered for the id.
 */
package com.renvenia.provider.support.rx.scheduler.pool.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Scheduler;

/**
 * Schedulers registered under numeric ids; each is created once, on its first lookup.
 */
public final class SchedulerProvider {

    private static final SchedulerProvider INSTANCE = new SchedulerProvider();

    private final Map<Integer, Creator<? extends Scheduler>> creators = new ConcurrentHashMap<>();
    private final Map<Integer, Scheduler> schedulers = new ConcurrentHashMap<>();

    public static SchedulerProvider getInstance() {
        return INSTANCE;
    }

    public void register(int id, Creator<? extends Scheduler> creator) {
        creators.put(id, creator);
        // Dropping the cached scheduler stops a replaced id from handing out the old one; the old
        // scheduler is not shut down here.
        schedulers.remove(id);
    }

    public Scheduler getScheduler(int id) {
        Scheduler scheduler = schedulers.get(id);
        if (scheduler == null) {
            Creator<? extends Scheduler> creator = creators.get(id);
            if (creator == null) {
                throw new IllegalStateException("No scheduler registered under " + id);
            }
            // create() runs only when nothing is cached, so a factory is called once per id until
            // that id is registered again.
            scheduler = creator.create();
            schedulers.put(id, scheduler);
        }
        return scheduler;
    }

    public interface Creator<T> {
        T create();
    }
}
