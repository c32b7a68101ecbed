/*
 * Broadcast receiver paired with its own filter for the connectivity action; the owner registers
 * it with getIntentFilter, and each change is checked against NetworkUtil.
 */
package com.dalsaria.education.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.dalsaria.education.util.NetworkUtil;
import com.dalsaria.education.util.ToastUtil;

/**
 * Receives the network changes that the main screen registers for; a lost network is told to the
 * user.
 */
public class NetworkReceiver extends BroadcastReceiver {

    public IntentFilter getIntentFilter() {
        return new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A change to a working network shows nothing; the toast appears only when the action
        // matches and no network is available.
        if (intent != null && ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())
                && !NetworkUtil.isNetworkAvailable()) {
            ToastUtil.showToast("网络连接已断开，请检查网络");
        }
    }
}
