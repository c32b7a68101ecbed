/*
 * Type-keyed publish/subscribe built on RxJava processors. Each register call makes its own
 * serialized PublishProcessor and adds it to the list for that exact class. post hands the event
 * to every processor in the list for event.getClass(). Subscribers see only events posted after
 * they subscribe. An instance of a subclass reaches only registrations of its own class, not those
 * of its supertypes.
 */
package com.renvenia.provider.support.bus;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.Flowable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

/**
 * The app's event bus: register(type) gives a Flowable of the events of that class posted after it,
 * until unregister(type, flowable). The other method names are those its callers use for the same.
 */
public final class EventBus {

    private static final EventBus INSTANCE = new EventBus();

    private final ConcurrentHashMap<Class<?>, List<FlowableProcessor<?>>> processors = new ConcurrentHashMap<>();

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public static EventBus get() {
        return INSTANCE;
    }

    public static EventBus getDefault() {
        return INSTANCE;
    }

    public <T> Flowable<T> register(Class<T> type) {
        // toSerialized lets post run on several threads at once while keeping each processor's
        // onNext calls serial.
        FlowableProcessor<T> processor = PublishProcessor.<T>create().toSerialized();
        List<FlowableProcessor<?>> list = processors.get(type);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            // putIfAbsent settles a race between two threads registering one type: the thread that
            // loses takes the winner's list, so no processor is dropped.
            List<FlowableProcessor<?>> old = processors.putIfAbsent(type, list);
            if (old != null) {
                list = old;
            }
        }
        list.add(processor);
        return processor;
    }

    public void unregister(Class<?> type, Flowable<?> flowable) {
        List<FlowableProcessor<?>> list = processors.get(type);
        if (list != null) {
            // The list compares against the object register returned, so a Flowable derived from
            // it by chaining operators removes nothing. The removed processor is not completed:
            // its subscribers stay subscribed but receive no more events.
            list.remove(flowable);
        }
    }

    @SuppressWarnings("unchecked")
    public void post(Object event) {
        // Lookup uses the exact runtime class. The list is copy-on-write, so register or
        // unregister during delivery neither throws nor changes the loop in progress.
        List<FlowableProcessor<?>> list = processors.get(event.getClass());
        if (list != null) {
            for (FlowableProcessor<?> processor : list) {
                ((FlowableProcessor<Object>) processor).onNext(event);
            }
        }
    }

    public <T> Flowable<T> toObservable(Class<T> type) {
        return register(type);
    }

    public <T> Flowable<T> toFlowable(Class<T> type) {
        return register(type);
    }

    public <T> Flowable<T> observe(Class<T> type) {
        return register(type);
    }

    public <T> Flowable<T> subscribe(Class<T> type) {
        return register(type);
    }

    public void unsubscribe(Class<?> type, Flowable<?> flowable) {
        unregister(type, flowable);
    }

    public void unSubscribe(Class<?> type, Flowable<?> flowable) {
        unregister(type, flowable);
    }

    public void removeObservable(Class<?> type, Flowable<?> flowable) {
        unregister(type, flowable);
    }
}
