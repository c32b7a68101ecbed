/*
 * Receives Umeng push messages: it parses the body extra as JSON into a UMessage, records a click
 * with UTrack, logs the raw text and hands the custom payload to PushCenter tagged as umeng. A
 * missing or malformed body throws inside the try, and any exception is only logged.
 */
package com.dalsaria.msg.push.service;

import android.content.Context;
import android.content.Intent;

import com.dalsaria.msg.push.core.PushCenter;
import com.dalsaria.msg.push.util.TagLogger;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageService;
import com.umeng.message.common.UmLog;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

public class UmengPushIntentService extends UmengMessageService {

    private final static String logTag = UmengPushIntentService.class.getName();

    @Override
    public void onMessage(Context context, Intent intent) {
        try {
            String message = intent.getStringExtra("body");
            UMessage msg = new UMessage(new JSONObject(message));
            UTrack.getInstance(getApplicationContext()).trackMsgClick(msg);
            TagLogger.log(getClass().getSimpleName(), "umeng receive message " + message);
            PushCenter.getInstance().handleMessage(context, msg.custom, "umeng");
        } catch (Exception e) {
            UmLog.e(logTag, e.getMessage());
        }
    }
}
