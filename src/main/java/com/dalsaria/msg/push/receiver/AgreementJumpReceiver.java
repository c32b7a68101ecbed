/*
 * Receives a serialized MessageBean in the "bean" extra and hands it to
 * MessageManager.prepareJump, passing a callback only when the message carries a download string.
 */
package com.dalsaria.msg.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dalsaria.msg.push.callback.PushCallbacks;
import com.dalsaria.msg.push.manager.MessageManager;
import com.dalsaria.msg.push.provider.dal.db.model.MessageBean;
import com.dalsaria.msg.push.util.AppUtil;
import com.dalsaria.msg.push.util.PreferencesUtil;

/**
 * 说明：接收跳转消息，并且准备跳转至第三方应用
 */
public class AgreementJumpReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        try {
            final MessageBean bean = (MessageBean) intent.getSerializableExtra("bean");
            if (TextUtils.isEmpty(bean.getDownloadUrl())) {
                MessageManager.getInstance().prepareJump(context, bean, null);
            } else {
                MessageManager.getInstance().prepareJump(context, bean, new PushCallbacks.ResultCallback() {
                    @Override
                    public void onResult(Object t) {
                        MessageBean bean1 = (MessageBean) t;
                        // packname may list several comma-separated packages, and
                        // AppUtil.isInstalled receives all of them.
                        String[] packNames = bean1.getPackageName().split(",");
                        //检查是否已经安装了该应用
                        if (AppUtil.isInstalled(context, packNames)) {
                            MessageManager.getInstance().jump(context, bean1);
                        } else {
                            //如果未安装，则保存消息并下载
                            PreferencesUtil.getEditor(context).putString("agreement_jump_bean", bean1.toJson()).commit();
                            MessageManager.getInstance().download(context.getApplicationContext(), bean1.getId(), bean1.getDownLoadEntry(), true);
                        }
                    }
                });
            }
            // Stops the ordered broadcast from reaching lower-priority receivers; a missing bean
            // extra throws before this line and ends in the catch.
            abortBroadcast();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
