/*
 * Tracks live activities in a singleton stack of weak references, so that code can later finish
 * every open instance of a given activity class. registerCallbacks hooks the Application
 * lifecycle: each created activity is pushed. Each destroyed one is removed, together with entries
 * whose activity was already garbage collected. finishActivity walks the same stack, prunes
 * collected entries and finishes matches. The stack is created on the first push, so both paths
 * treat a null stack as empty.
 */
package com.dalsaria.update;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Stack;

public class ActivityStack {

    /**
     * volatile so that the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile ActivityStack instance = null;
    /**
     * Weak references let destroyed activities be garbage collected even if an entry is left
     * behind.
     */
    private Stack<WeakReference<Activity>> activities;


    private ActivityStack() {

    }

    public static ActivityStack getInstance() {
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new ActivityStack();
                }
            }
        }
        return instance;
    }

    public void push(Activity activity) {
        try {
            // Because the stack is only created here, finishActivity and the destroy callback must
            // handle a null stack before the first push.
            if (activities == null) activities = new Stack<>();
            activities.add(new WeakReference<Activity>(activity));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps every activity of the app on the stack from its creation to its destruction.
     */
    public void registerCallbacks(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                push(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (activities == null) return;
                Iterator<WeakReference<Activity>> iterator = activities.iterator();
                while (iterator.hasNext()) {
                    Activity item = iterator.next().get();
                    // Removing through the iterator avoids ConcurrentModificationException, and it
                    // also drops entries whose activity was already collected.
                    if (item == null || item == activity) iterator.remove();
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    public void finishActivity(Class<?> cls) {
        try {
            if (activities != null && activities.size() > 0) {
                Iterator<WeakReference<Activity>> iterator = activities.iterator();
                while (iterator.hasNext()) {
                    Activity activity = iterator.next().get();
                    if (activity == null) {
                        iterator.remove();
                        continue;
                    }
                    // Exact class match via equals, so subclasses of cls are not finished. The
                    // entry is removed before finish(), which leaves nothing for the later destroy
                    // callback to remove.
                    if (activity.getClass().equals(cls)) {
                        iterator.remove();
                        activity.finish();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
