package com.dalsaria.education.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts the started activities of the app and tells its listener when the app comes to the
 * foreground (first one started) and goes to the background (last one stopped).
 */
public class AppForegroundMonitor implements Application.ActivityLifecycleCallbacks {

    public interface AppForegroundListener {
        void onForeground();

        void onBackground();
    }

    private static final AppForegroundMonitor INSTANCE = new AppForegroundMonitor();

    private int startedCount;
    private AppForegroundListener listener;

    public static AppForegroundMonitor getInstance() {
        return INSTANCE;
    }

    public void setListener(AppForegroundListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (startedCount++ == 0 && listener != null) {
            listener.onForeground();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedCount > 0 && --startedCount == 0 && listener != null) {
            listener.onBackground();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
