/*
 * Single eagerly created entry point for push payloads from every channel. handleMessage parses
 * the JSON into a MessageBean and records receipt. It then routes the bean on the jump URL: with
 * no URL an activity shows it, and otherwise an ordered broadcast carries it. The same instance
 * owns the list of started app downloads, which MessageManager.download adds to and later install
 * or uninstall handling reads.
 */
package com.dalsaria.msg.push.core;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dalsaria.msg.push.provider.dal.db.model.MessageBean;
import com.dalsaria.msg.push.provider.dal.db.model.UploadInfo;
import com.dalsaria.msg.push.record.EventRecorder;
import com.dalsaria.msg.push.ui.DBMessageActivity;
import com.dalsaria.msg.push.util.TagLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：推送消息的入口。各推送通道（jpush、umeng）收到的消息都交给 {@link #handleMessage}：
 * 带跳转地址的消息发给 {@link com.dalsaria.msg.push.receiver.AgreementJumpReceiver}，其他消息由
 * {@link DBMessageActivity} 显示。
 */
public class PushCenter {
    /**
     * AgreementJumpReceiver 接收的跳转广播，消息在 "bean" 中
     */
    public static final String ACTION_AGREEMENT_JUMP = "com.dalsaria.msg.push.AGREEMENT_JUMP";

    private static final String TAG = "PushCenter";
    /**
     * Created at class load, so getInstance never returns null and needs no locking.
     */
    private static final PushCenter instance = new PushCenter();

    /**
     * getUploadInfos returns this very list, so additions made by MessageManager.download appear
     * here directly.
     */
    private final List<UploadInfo> uploadInfos = new ArrayList<>();

    public static PushCenter getInstance() {
        return instance;
    }

    /**
     * 已开始下载的消息应用，安装或卸载后由 DBAppReceiver 上报并移除
     */
    public List<UploadInfo> getUploadInfos() {
        return uploadInfos;
    }

    /**
     * @param msg  消息的 json（见 {@link MessageBean}）
     * @param from 推送通道
     */
    public void handleMessage(Context context, String msg, String from) {
        MessageBean bean = MessageBean.toMessageBean(msg);
        // A null bean means the text could not be parsed; the raw text is logged and the message
        // dropped.
        if (bean == null) {
            TagLogger.log(TAG, from + " 消息无法解析: " + msg);
            return;
        }
        EventRecorder.getInstance().record(from + " 收到消息 " + bean.getId());
        // Both branches start from the application context, which is why the activity start below
        // must add FLAG_ACTIVITY_NEW_TASK.
        Context app = context.getApplicationContext();
        if (TextUtils.isEmpty(bean.getJumpUrl())) {
            app.startActivity(new Intent(app, DBMessageActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("bean", bean));
        } else {
            // setPackage limits delivery to receivers inside this app; the null permission puts no
            // further restriction on them.
            app.sendOrderedBroadcast(new Intent(ACTION_AGREEMENT_JUMP).setPackage(app.getPackageName()).putExtra("bean", bean), null);
        }
    }
}
