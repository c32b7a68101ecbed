/*
 * Routes JPush broadcasts by action. A registration triggers RegisterManager.register with
 * PushParams built from the application context, and a custom message is passed as raw text to
 * PushCenter.handleMessage tagged with the source "jpush". Notification received and opened
 * actions are only logged.
 */
package com.dalsaria.msg.push.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dalsaria.msg.push.core.PushCenter;
import com.dalsaria.msg.push.core.RegisterManager;
import com.dalsaria.msg.push.manager.PushParams;
import com.dalsaria.msg.push.util.TagLogger;

public class JpushTalkReceiver extends BroadcastReceiver {
    private final String tag = getClass().getSimpleName();
    private NotificationManager notificationManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The NotificationManager is fetched once per receiver instance and kept in the field.
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        Bundle extras = intent.getExtras();
        TagLogger.log(tag, "onReceive - " + intent.getAction() + ", extras: " + extras);
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            TagLogger.log(tag, "JPush用户注册成功");
            // Registration runs again on every REGISTRATION broadcast, and both arguments use the
            // application context.
            RegisterManager.getInstance().register(context.getApplicationContext(), PushParams.build(context.getApplicationContext()));
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            TagLogger.log(tag, "接受到推送下来的自定义消息");
            handleCustomMessage(context, extras);
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            TagLogger.log(tag, "接受到推送下来的通知");
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            TagLogger.log(tag, "用户点击打开了通知");
        } else {
            TagLogger.log(tag, "Unhandled intent - " + intent.getAction());
        }
    }


    /**
     * 处理推送消息
     */
    private void handleCustomMessage(Context context, Bundle bundle) {
        // The message body is read from the cn.jpush.android.MESSAGE extra; if that extra is
        // missing, null is forwarded unchanged.
        String msg = bundle.getString("cn.jpush.android.MESSAGE");
        TagLogger.log(this.getClass().getSimpleName(), "JPush receive message " + msg);
        PushCenter.getInstance().handleMessage(context, msg, "jpush");
    }

}
