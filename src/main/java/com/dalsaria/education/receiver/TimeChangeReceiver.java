/*
 * Receives the time-tick, time-zone and time-set broadcasts that BaseActivity registers it for. A
 * null intent or a null action returns before the switch is reached.
 */
package com.dalsaria.education.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class TimeChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }

        switch (intent.getAction()) {
            case Intent.ACTION_TIME_TICK:
            case Intent.ACTION_TIMEZONE_CHANGED:
            case Intent.ACTION_TIME_CHANGED:
                // 时间变化时不做处理
                break;
        }
    }
}
