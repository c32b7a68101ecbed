// Stand-in for the ad SDK's missing receiver: tells its listener when Home or Recent apps is pressed
// (the system's ACTION_CLOSE_SYSTEM_DIALOGS with reason "homekey" or "recentapps").
package com.dalsaria.euthenia.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class DownloadReceiver extends BroadcastReceiver {

    public interface HomeKeyListener {
        void onHomePressed();

        void onRecentAppsPressed();
    }

    private final Context context;
    private HomeKeyListener listener;

    public DownloadReceiver(Context context) {
        this.context = context;
    }

    public void setListener(HomeKeyListener listener) {
        this.listener = listener;
    }

    public void register() {
        context.registerReceiver(this, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    public void unregister() {
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String reason = intent.getStringExtra("reason");
        if (listener == null || reason == null) return;
        if (reason.equals("homekey")) {
            listener.onHomePressed();
        } else if (reason.equals("recentapps")) {
            listener.onRecentAppsPressed();
        }
    }
}
