// Stand-in for TalkingData's activity tracking (not served): the activities report, nothing is sent.
package com.tendcloud.dot;

import android.app.Activity;
import android.os.Bundle;

public class DotActivityLifeCycleManager {
    private static final DotActivityLifeCycleManager INSTANCE = new DotActivityLifeCycleManager();

    public static DotActivityLifeCycleManager getInstance() {
        return INSTANCE;
    }

    /**
     * All dispatch methods are empty here, while TalkingData's records the activity lifecycle.
     */
    public void dispatchActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    public void dispatchActivityStarted(Activity activity) {
    }

    public void dispatchActivityResumed(Activity activity) {
    }

    public void dispatchActivityPaused(Activity activity) {
    }

    public void dispatchActivityStopped(Activity activity) {
    }

    public void dispatchActivityDestroyed(Activity activity) {
    }
}
