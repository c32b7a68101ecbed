/*
 * Single shared instance whose register call records the event and posts this device's parameters
 * as a form.
 */
package com.dalsaria.msg.push.core;

import android.content.Context;

import com.dalsaria.msg.push.manager.PushParams;
import com.dalsaria.msg.push.record.EventRecorder;
import com.dalsaria.msg.push.util.HttpUtil;

/**
 * 说明：推送通道注册成功后，向服务器注册本设备
 */
public class RegisterManager {
    private static final RegisterManager instance = new RegisterManager();

    public static RegisterManager getInstance() {
        return instance;
    }

    public void register(Context context, PushParams params) {
        EventRecorder.getInstance().record("注册设备");
        // The post runs on HttpUtil's background thread, so register returns at once and its
        // outcome shows only in the log.
        HttpUtil.post("/push/register", params.toMap());
    }
}
