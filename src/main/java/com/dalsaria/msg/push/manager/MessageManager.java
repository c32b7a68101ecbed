/*
 * Handles what follows a chosen push message: opening the target app or URI, or downloading and
 * installing the app. prepareJump either jumps at once or hands the bean to a callback. jump picks
 * the first installed package from the message's comma-separated list and builds the intent from
 * the URL. download records an UploadInfo in PushCenter, makes sure a package receiver is
 * registered, and opens the installer once the matching download completes. The single instance
 * remembers which application context already has that receiver.
 */
package com.dalsaria.msg.push.manager;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.bridelor.downloader.entities.DownloadEntry;
import com.bridelor.downloader.entities.DownloadStatus;
import com.dalsaria.msg.push.callback.PushCallbacks;
import com.dalsaria.msg.push.core.PushCenter;
import com.dalsaria.msg.push.provider.dal.db.model.MessageBean;
import com.dalsaria.msg.push.provider.dal.db.model.UploadInfo;
import com.dalsaria.msg.push.receiver.DBAppReceiver;
import com.dalsaria.msg.push.record.EventRecorder;
import com.dalsaria.msg.push.util.AppUtil;
import com.dalsaria.msg.push.util.TagLogger;
import com.dalsaria.update.util.ApkInstaller;

import downloader.core.api.listener.DownloadObserver;
import downloader.lib.core.DownloadManager2;

/**
 * 说明：消息的跳转与应用下载
 */
public class MessageManager {
    private static final String TAG = "MessageManager";
    private static final MessageManager instance = new MessageManager();

    /**
     * 监听应用安装的应用（Context），见 {@link #listenForInstalls}
     */
    private Context listening;

    public static MessageManager getInstance() {
        return instance;
    }

    /**
     * 准备跳转：没有回调时直接跳转，否则把消息交给回调（由它决定跳转或先下载应用）
     */
    public void prepareJump(Context context, MessageBean bean, PushCallbacks.ResultCallback callback) {
        // Recorded before either branch, so every prepared jump is logged even when a callback
        // takes over.
        EventRecorder.getInstance().record("准备跳转 " + bean.getId());
        if (callback == null) {
            jump(context, bean);
        } else {
            callback.onResult(bean);
        }
    }

    /**
     * 跳转至第三方应用：有跳转地址时打开该地址（intent: 或其他 uri，交给已安装的消息应用），否则打开应用的启动页
     */
    public void jump(Context context, MessageBean bean) {
        // packageName is the first installed name after trimming, or null when none of the listed
        // packages is installed.
        String packageName = AppUtil.installedPackage(context, bean.getPackageName().split(","));
        try {
            if (TextUtils.isEmpty(bean.getJumpUrl())) {
                // The boolean from launch is not checked, so a package with no launcher activity
                // just ends here silently.
                AppUtil.launch(context, packageName);
                return;
            }
            Intent intent = Intent.parseUri(bean.getJumpUrl(), Intent.URI_INTENT_SCHEME);
            // Clearing the selector makes the intent resolve only by its own component, package
            // and data, not by a selector carried in the URI.
            intent.setSelector(null);
            // The installed package is applied only when the URI named neither a component nor a
            // package; it may still be null, leaving the intent unrestricted.
            if (intent.getComponent() == null && intent.getPackage() == null) {
                intent.setPackage(packageName);
            }
            String target = intent.getComponent() != null ? intent.getComponent().getPackageName() : intent.getPackage();
            // Intents aimed at this app's own components are refused; a null target compares
            // unequal, so such intents go ahead.
            if (context.getPackageName().equals(target)) {
                TagLogger.log(TAG, "跳转失败 " + bean.getId() + ": 不允许打开本应用组件");
                return;
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            // Any failure, such as a malformed URI or no matching activity, is logged and
            // swallowed.
            TagLogger.log(TAG, "跳转失败 " + bean.getId() + ": " + e);
        }
    }

    /**
     * 下载消息的应用，下载完成后打开安装；安装后由 DBAppReceiver 上报
     *
     * @param silent 为 false 时提示用户已开始下载
     */
    public void download(final Context context, long id, final DownloadEntry entry, boolean silent) {
        // Added before the download starts, so a later install or uninstall can be matched back to
        // this message id.
        PushCenter.getInstance().getUploadInfos().add(new UploadInfo(id, entry.packName));
        listenForInstalls(context.getApplicationContext());
        final DownloadManager2 manager = DownloadManager2.getInstance(context);
        // The observer sees every download change and acts only on this entry reaching completed
        // or error.
        manager.addObserver(new DownloadObserver() {
            @Override
            public void onDownloadChanged(DownloadEntry changed) {
                if (!entry.equals(changed) || (changed.status != DownloadStatus.completed && changed.status != DownloadStatus.error)) {
                    return;
                }
                // Removing itself inside the callback stops observers from piling up across
                // downloads.
                manager.removeObserver(this);
                if (changed.status == DownloadStatus.completed) {
                    // Only a completed download opens the installer; an error just ends the
                    // observation.
                    ApkInstaller.install(context, manager.getConfig().getDownloadFile(changed.url, context));
                }
            }
        });
        manager.download(entry);
        if (!silent) {
            // The toast uses the caller's context, while the receiver above is registered on the
            // application context.
            Toast.makeText(context, "正在下载，下载完成后安装", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Android 8 起，清单中声明的 DBAppReceiver 收不到安装、卸载广播（隐式广播），应用运行时由它监听
     */
    private synchronized void listenForInstalls(Context app) {
        // Before API 26 the manifest receiver still gets these broadcasts. The identity check plus
        // synchronized stops one application context from registering twice.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || app == listening) {
            return;
        }
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry package: data URIs, so without this scheme the filter would
        // match none of them.
        filter.addDataScheme("package");
        app.registerReceiver(new DBAppReceiver(), filter);
        // The receiver object is not kept anywhere, so this registration lasts as long as the
        // application context.
        listening = app;
    }
}
