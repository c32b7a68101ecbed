/*
 * Single shared instance that opens the app named by a download entry, or else starts its download
 * through MessageManager.
 */
package com.dalsaria.msg.push.helper;

import android.content.Context;

import com.bridelor.downloader.entities.DownloadEntry;
import com.dalsaria.msg.push.manager.MessageManager;
import com.dalsaria.msg.push.util.AppUtil;

/**
 * 说明：消息弹窗的跳转：应用已安装时打开它，否则下载安装
 */
public class JumpManager {
    private static final JumpManager instance = new JumpManager();

    public static JumpManager getInstance() {
        return instance;
    }

    public void jump(Context context, long id, DownloadEntry entry, boolean silent) {
        String packageName = AppUtil.installedPackage(context, new String[]{entry.packName});
        // Downloading follows both when the package is not installed and when it has no launch
        // activity; a null name skips launch through short-circuiting.
        if (packageName == null || !AppUtil.launch(context, packageName)) {
            MessageManager.getInstance().download(context.getApplicationContext(), id, entry, silent);
        }
    }
}
