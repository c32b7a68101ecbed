// Stand-in for TalkingData's click tracking (not served): hands back the app's own listener.
package com.tendcloud.dot;

import android.view.View;

public class DotOnclickListener {
    /**
     * This stub returns the listener unwrapped, while TalkingData wraps it to record clicks.
     */
    public static View.OnClickListener getDotOnclickListener(View.OnClickListener listener) {
        return listener;
    }
}
