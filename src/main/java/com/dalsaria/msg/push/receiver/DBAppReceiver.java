/*
 * Reacts to package added and removed broadcasts by matching the package against the UploadInfo
 * list from PushCenter and reporting the install or uninstall through StatisticManager. On an add
 * it first replays any jump that AgreementJumpReceiver saved under agreement_jump_bean, so a
 * message that started a download opens once the app is installed. The three action checks are
 * independent ifs, and each reads the package name from the data URI's scheme-specific part.
 */
package com.dalsaria.msg.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.dalsaria.msg.push.core.PushCenter;
import com.dalsaria.msg.push.manager.MessageManager;
import com.dalsaria.msg.push.provider.dal.db.model.MessageBean;
import com.dalsaria.msg.push.provider.dal.db.model.UploadInfo;
import com.dalsaria.msg.push.record.EventRecorder;
import com.dalsaria.msg.push.statistic.StatisticManager;
import com.dalsaria.msg.push.util.PreferencesUtil;
import com.dalsaria.msg.push.util.TagLogger;

import java.util.List;

/**
 * 说明：监听系统安装成功 命令
 */
public class DBAppReceiver extends BroadcastReceiver {

    public DBAppReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        context.getPackageManager();
        EventRecorder.getInstance().record("收到系统安装,更新或卸载广播");
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
            String packageName = intent.getData().getSchemeSpecificPart();
            //判断是否有跳转动作
            handlePendingJump(context, packageName);
            // Only the first UploadInfo whose package matches is reported; that entry is removed
            // from the returned list and the loop breaks at once, so the for-each iterator is
            // never advanced over the changed list.
            List<UploadInfo> uploadInfos = PushCenter.getInstance().getUploadInfos();
            for (UploadInfo uploadInfo : uploadInfos) {
                TagLogger.log("test", getClass().getName() + "----------------install_success: " + uploadInfo.getPackageName());
                if (uploadInfo.getPackageName().equals(packageName)) {
                    //上报
                    StatisticManager.getInstance().reportInstall(context, packageName, uploadInfo.getId(), context.getPackageName());
                    // An install also sends reportAction with code "1-8" for the same id, while
                    // the removal path sends only the uninstall report.
                    StatisticManager.getInstance().reportAction(context, uploadInfo.getId(), "1-8");
                    TagLogger.log("test", getClass().getName() + "----------------install_success: " + uploadInfo.getPackageName() + "确实含有 " + context.getPackageName());
                    uploadInfos.remove(uploadInfo);
                    try {
                        // Pauses the broadcast thread for 300 ms before leaving the loop; an
                        // interruption is swallowed.
                        Thread.sleep(300);
                    } catch (Exception e) {
                    }
                    break;
                }
            }
        }
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
            String packageName = intent.getData().getSchemeSpecificPart();
            TagLogger.log("test", getClass().getName() + "-----aaaaa-----------uninstall_success: " + packageName);
            List<UploadInfo> uploadInfos = PushCenter.getInstance().getUploadInfos();
            for (UploadInfo uploadInfo : uploadInfos) {
                if (uploadInfo.getPackageName().equals(packageName)) {
                    //上报
                    StatisticManager.getInstance().reportUninstall(context, packageName, uploadInfo.getId(), context.getPackageName());
                    Log.d("test", getClass().getName() + "----------------uninstall_success: " + uploadInfo.getPackageName() + "确实含有 " + context.getPackageName());
                    uploadInfos.remove(uploadInfo);
                    try {
                        Thread.sleep(300);
                    } catch (Exception e) {
                    }
                    break;
                }
            }
        }
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)) {
            intent.getData().getSchemeSpecificPart();
        }
    }

    /**
     * Calls jump only when the newly installed package appears among the stored bean's
     * comma-separated names, then clears the preference; for any other install the saved bean
     * stays for a later broadcast.
     */
    private void handlePendingJump(Context context, String installPackageName) {
        if (installPackageName != null) {
            String json = PreferencesUtil.getPreferences(context).getString("agreement_jump_bean", "");
            MessageBean bean = null;
            if (!TextUtils.isEmpty(json)) {
                // toMessageBean yields null for unparseable JSON, which the next check treats the
                // same as nothing saved.
                bean = MessageBean.toMessageBean(json);
            }
            if (bean != null && !TextUtils.isEmpty(bean.getPackageName())) {
                String[] packNames = bean.getPackageName().split(",");
                for (String packageName : packNames) {
                    if (installPackageName.equals(packageName)) {
                        MessageManager.getInstance().jump(context, bean);
                        PreferencesUtil.getEditor(context).remove("agreement_jump_bean").commit();
                    }
                }
            }
        }
    }

}
