/*
 * Shows the update prompt as a full-screen activity. It lets the user download the new APK
 * directly, open or download the market app, skip this version, or cancel. onCreate must call
 * readIntent first: it fills updateInfo and the force, market and retry flags that initViews and
 * initButtons lay out from, and it registers the package receiver and download observer that
 * onDestroy removes. Download callbacks update the progress bar and post numbered messages to the
 * handler, which swaps between the button set and the progress view. A finished file goes to the
 * installer, and onResume can retry that install when a flag in the "isSkip" preferences is set;
 * skipped version codes go into those same preferences when the activity finishes.
 */
package com.dalsaria.update.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bridelor.downloader.entities.DownloadEntry;
import com.dalsaria.statistics.aop.InterceptClickAOP;
import com.dalsaria.update.ActivityStack;
import com.dalsaria.education.R;
import com.dalsaria.update.Update;
import com.dalsaria.update.bean.UpdateInfo;
import com.dalsaria.update.net.DownloadStarter;
import com.dalsaria.update.util.ActionReporter;
import com.dalsaria.update.util.ApkInstaller;
import com.dalsaria.update.util.AppContextUtil;
import com.dalsaria.update.util.LogUtil;
import com.dalsaria.update.util.UiUtils;
import com.tendcloud.dot.DotActivityLifeCycleManager;
import com.tendcloud.dot.DotOnclickListener;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import downloader.lib.core.DownloadManager2;
import downloader.core.api.listener.DownloadObserver;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 弹窗activity
 */
public class UpdateDialog extends Activity implements View.OnClickListener, View.OnFocusChangeListener {
    int _talking_data_codeless_plugin_modified;
    //按钮
    private Button skipButton;
    private Button primaryButton;
    private Button cancelButton;
    private Button marketButton;

    // 图标
    private ImageView skipIcon;

    /**
     * Flipped by each skip-button click and read only in finish, which records the version as
     * skipped when it is true.
     */
    private boolean skipChecked;
    private TextView contentView;
    private TextView progressText;
    private RoundDrawableProgressBar progressBar;
    private TextView tipText;
    // 当前界面
    private UpdateDialog dialogContext;
    /**
     * Comes from the IS_SYSTEM_APP extra; on a forced update it makes the back key do nothing.
     */
    private boolean systemApp;
    /**
     * Set from updateMdl in readIntent; boxed, and read by initButtons and onKeyDown.
     */
    private Boolean forceUpdate;
    private Boolean marketDisabled;
    /**
     * True while the market app, rather than the update APK, is downloading; picks the branch
     * taken by handler case 3 and by onDownloadComplete.
     */
    private Boolean marketDownloading = false;
    /**
     * When false the primary button is hidden, and a failed download moves focus to the market
     * button instead of offering a retry.
     */
    private Boolean retryAllowed = true;
    private PackageAddedReceiver packageReceiver;
    private UpdateInfo updateInfo = new UpdateInfo();

    /**
     * Visibility each button view returns to after a download ends. initButtons fills it and
     * setViewsVisible(true) replays it, so a view hidden for this layout stays hidden.
     */
    private Map<View, Integer> visibilityMap = new HashMap<>();
    /**
     * Last downloaded APK, kept so resumeInstall can start the install again when the user comes
     * back to this activity.
     */
    private File apkFile;
    /**
     * Copied from updateInfo in readIntent for the detail intent the receiver sends.
     */
    public String detailUrl;

    /**
     * Listens for installs; once the market package appears it reports action 0 and opens the
     * market detail page for detailUrl.
     */
    class PackageAddedReceiver extends BroadcastReceiver {

        public PackageAddedReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Uri uri = intent.getData();
            // For package broadcasts the data URI has the form "package:<name>", so the
            // scheme-specific part is the installed package name.
            String pkgName = uri.getSchemeSpecificPart();
            // Falls back to the default market package name when the update info gives none.
            String dbmktPkgName = updateInfo.getDangbeimarket().getDbpackageOrDefault("com.dangbeimarket");

            // The filter accepts every added package, so only the market's own install triggers
            // the jump.
            if (Intent.ACTION_PACKAGE_ADDED.equals(action)
                    && dbmktPkgName.equals(pkgName)) {
                ActionReporter.report(context, updateInfo, 0, true);
                Intent enterMkt = new Intent();
                enterMkt.setAction("com.dangbeimarket.action.act.detail");
                enterMkt.putExtra("url", detailUrl);
                enterMkt.putExtra("transfer", "DBUpdate");
                enterMkt.setPackage(dbmktPkgName);
                // If no matching activity can be started, the error is printed and the dialog
                // stays open.
                try {
                    context.startActivity(enterMkt);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Hides the buttons and shows a progress bar reset to 0.
                    setViewsVisible(false);
                    break;
                case 2:
                    // Relabels and focuses the primary button after the update APK finishes; the
                    // progress view stays up.
                    primaryButton.setText(R.string.dbup_right_away);
                    primaryButton.requestFocus();
                    break;
                case 3:
                    // Restores the buttons. A market failure relabels and focuses the market
                    // button; otherwise primary becomes a retry button when retry is allowed, else
                    // market gets focus.
                    setViewsVisible(true);
                    if (marketDownloading) {
                        Toast.makeText(dialogContext, R.string.dbup_download_mk_err, Toast.LENGTH_SHORT).show();
                        marketButton.setText(R.string.dbup_to_market);
                        marketButton.requestFocus();
                    } else {
                        Toast.makeText(dialogContext, R.string.dbup_download_err, Toast.LENGTH_SHORT).show();
                        if (retryAllowed) {
                            primaryButton.setText(R.string.dbup_retry);
                            primaryButton.requestFocus();
                        } else {
                            marketButton.requestFocus();
                        }
                    }
                    break;
                case 4:
                    // Market APK finished: buttons return and focus moves to the market button for
                    // the next step.
                    setViewsVisible(true);
                    marketButton.setText(R.string.dbup_to_market);
                    marketButton.requestFocus();
                    break;
            }
        }
    };

    /**
     * Registered in readIntent and removed in onDestroy; maps each entry's status to a progress
     * update, completion or failure.
     */
    private DownloadObserver downloadListener = new DownloadObserver() {
        @Override
        public void onDownloadChanged(DownloadEntry entry) {
            if (entry == null) {
                return;
            }

            // All non-terminal states only update the bar. entry.progress is cast to int, so 42.7
            // shows as 42.
            switch (entry.status) {
                case downloading:
                case idle:
                case waiting:
                case connecting:
                case pauseding:
                case resumed:
                    showProgress((int) entry.progress);
                    LogUtil.log("progress" + (int) entry.progress);
                    break;
                case completed:
                    showProgress(100);
                    LogUtil.log("completed");
                    // Asks the download config where the file for this URL was stored, then hands
                    // it to onDownloadComplete for install.
                    File apkFile = DownloadManager2.getInstance(dialogContext).getConfig().getDownloadFile(entry.url, dialogContext);
                    LogUtil.log("file:" + apkFile.getPath());
                    onDownloadComplete(apkFile);
                    break;
                // Any other status counts as failure: every running download is stopped and
                // message 3 brings the buttons back.
                default:
                    // 下载出错了
                    DownloadManager2.getInstance(dialogContext).stopAll();
                    LogUtil.log("下载失败：" + entry.url);
                    Message m = new Message();
                    m.what = 3;
                    handler.sendMessage(m);
                    break;
            }
        }
    };

    /**
     * Cancel, back and the forced-exit path all end here, so the skip bookkeeping happens on every
     * exit.
     */
    @Override
    public void finish() {
        super.finish();
        if (skipChecked) {
            // 记录跳过的版本
            ActionReporter.report(dialogContext, updateInfo, 3, false);
            // Skipped codes are one string with each code after a comma. With "" stored, code 12
            // gives ",12", and skipping 13 later gives ",12,13"; the contains check avoids writing
            // a code twice.
            SharedPreferences sp = getSharedPreferences("isSkip", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();
            String skipCodes = sp.getString("skip", "");
            if (!skipCodes.contains(updateInfo.getCode())) {
                skipCodes += "," + updateInfo.getCode();
                edit.putString("skip", skipCodes);
                LogUtil.log("onClick", "skip" + skipCodes);
                edit.apply();
            }
        }
    }

    @Override
    public void onClick(View arg0) {
        // The join point is built before any branch so the hook in the finally block always gets
        // it, even when a branch throws.
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, arg0);
        try {
            if (arg0 == primaryButton) {
                // Without a network no download is tried; only a toast is shown and the buttons
                // stay.
                if (!UiUtils.isNetworkAvailable(this)) {
                    showDownloadError();
                } else {
                    ActionReporter.report(dialogContext, updateInfo, 2, false);
                    // Cleared so completion and error handling treat this as the update APK
                    // download.
                    marketDownloading = false;
                    startDownload(false);
                }
            } else if (arg0 == cancelButton) {
                ActionReporter.report(dialogContext, updateInfo, 4, false);
                finish();
            } else if (arg0 == skipButton) {
                // Each click flips the choice; the icon is redrawn in its focused form because the
                // clicked button holds focus.
                skipChecked = !skipChecked;
                updateSkipIcon(true);
            } else if (arg0 == marketButton) {
                ActionReporter.report(dialogContext, updateInfo, 1, false);
                String dbmktPkgName = updateInfo.getDangbeimarket().getDbpackageOrDefault("com.dangbeimarket");
                // If the market is missing it is downloaded first, and PackageAddedReceiver opens
                // the detail page once it is installed.
                boolean installed = isAppInstalled(dialogContext, dbmktPkgName);
                if (!installed) {
                    if (!UiUtils.isNetworkAvailable(this)) {
                        showDownloadError();
                    } else {
                        marketDownloading = true;
                        startDownload(true);
                        Toast.makeText(dialogContext,
                                R.string.dbup_downloading_mk, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Intent enterMkt = new Intent();
                    enterMkt.setAction("com.dangbeimarket.action.act.detail");
                    enterMkt.putExtra("url", updateInfo.getDetailUrl());
                    enterMkt.putExtra("transfer", "DBUpdate");
                    enterMkt.setPackage(dbmktPkgName);
                    startActivity(enterMkt);
                }
            }
        } finally {
            // Runs on every click, whichever branch was taken.
            InterceptClickAOP.aspectOf().clickFilterHook(joinPoint);
        }
    }

    /**
     * Order matters: readIntent fills updateInfo and the flags before initViews reads them, and
     * the show callback fires only after the views exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DotActivityLifeCycleManager.getInstance().dispatchActivityCreated(this, savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.db_update_dialog_update);
        readIntent();
        initViews();
        try {
            // Callback failures are printed and ignored so they cannot stop the dialog from
            // opening.
            if (Update.updateCallback != null) {
                Update.updateCallback.onUpdateDialogShow();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ActivityStack.getInstance().push(this);
        // Resets the install-permission flag, so onResume of a new dialog installs nothing until
        // the flag is set again.
        clearPermissionFlag();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DotActivityLifeCycleManager.getInstance().dispatchActivityDestroyed(this);
        // Undoes the registrations made in readIntent; both depend on readIntent having run in
        // onCreate.
        dialogContext.unregisterReceiver(packageReceiver);
        DownloadManager2.getInstance(dialogContext).removeObserver(downloadListener);
        try {
            // Stops any download still running when the dialog goes away, including a market
            // download.
            DownloadManager2.getInstance(dialogContext).stopAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (Update.updateCallback != null) {
                Update.updateCallback.onUpdateDialogDismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * setScrollBarSize needs API 16, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onFocusChange(View arg0, boolean arg1) {
        // Every focus change first restores the base scrollbar width (scaled 2) and keeps the bar
        // from fading out.
        contentView.setScrollBarSize(AppContextUtil.scaleX(2));
        contentView.setScrollbarFadingEnabled(false);
        if (arg0 == skipButton) {
            updateSkipIcon(arg1);
        } else if (arg0 == contentView) {
            // The content text is focusable for D-pad scrolling. Its scrollbar widens to scaled 10
            // while focused and narrows to scaled 1 once focus leaves.
            if (arg1) {
                contentView.setScrollBarSize(AppContextUtil.scaleX(10));
            } else {
                contentView.setScrollBarSize(AppContextUtil.scaleX(1));
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled; repeats from a held key fall through. Back reports
        // the same action 4 as the cancel button.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            ActionReporter.report(dialogContext, updateInfo, 4, false);
            // On a forced update a system app keeps the dialog open. Any other app finishes it
            // and, 200 ms later, asks Update to exit.
            if (forceUpdate) {
                // 如果是强制更新
                if (systemApp) {
                } else {
                    finish();
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            Update.getInstance().exit();
                        }
                    }, 200);
                }
            } else {
                // 非强制更新时
                finish();
            }
            // Consumes the back key so the default back handling never runs.
            return true;
        }
        // D-pad down from skip moves focus to the primary button; the key is still passed to super
        // afterwards.
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && skipButton.hasFocus()) {
            primaryButton.requestFocus();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        DotActivityLifeCycleManager.getInstance().dispatchActivityResumed(this);
        resumeInstall();
    }

    /**
     * Always resets bar and text to 0 before showing or hiding them, so a new download starts from
     * an empty bar.
     */
    private void setProgressVisible(boolean visible) {
        showProgress(0);
        if (visible) {
            progressBar.setVisibility(View.VISIBLE);
            progressText.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
            progressText.setVisibility(View.GONE);
        }
    }

    /**
     * Shows either the buttons or the progress view, never both. false shows the progress view and
     * sets every mapped view to GONE; true restores each view's recorded visibility and hides the
     * progress view.
     */
    private void setViewsVisible(boolean visible) {
        // 进度条状态
        setProgressVisible(!visible);

        // 其他视图
        for (View view : visibilityMap.keySet()) {
            if (visible) {
                view.setVisibility(visibilityMap.get(view));
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The selected icon appears only when the button is both focused and checked; unchecked always
     * shows the unskip icon.
     */
    private void updateSkipIcon(boolean focused) {
        if (focused) {
            if (skipChecked) {
                skipIcon.setImageResource(R.drawable.icon_skip_selected);
            } else {
                skipIcon.setImageResource(R.drawable.icon_unskip);
            }
        } else {
            if (skipChecked) {
                skipIcon.setImageResource(R.drawable.icon_skip);
            } else {
                skipIcon.setImageResource(R.drawable.icon_unskip);
            }
        }
    }

    /**
     * Called on every resume so that coming back from the system install-permission screen can
     * continue the install.
     */
    private void resumeInstall() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On O and later, an app targeting O needs permission to request installs; without
                // it no install is tried.
                if (getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.O
                        && !getPackageManager().canRequestPackageInstalls()) {
                    return;
                }
                SharedPreferences sp = getSharedPreferences("isSkip", Context.MODE_PRIVATE);
                // The default of 0 means no install; onCreate resets this key to 0.
                int doInstall = sp.getInt("after_apply_permission", 0);
                if (doInstall != 0) {
                    // apkFile is set only in onDownloadComplete, so nothing is installed unless a
                    // download finished in this instance.
                    if (apkFile != null) {
                        ApkInstaller.install(this, apkFile);
                    }
                }
            }
        } catch (Throwable tr) {
            // Any failure from the package manager or installer is printed and ignored, so
            // resuming never crashes.
            tr.printStackTrace();
        }
    }

    private void showDownloadError() {
        Toast.makeText(this, R.string.dbup_download_err, Toast.LENGTH_SHORT).show();
    }

    /**
     * Text is the number followed by a literal percent sign: 42 gives "下载42%".
     */
    private void showProgress(int progress) {
        progressBar.setCurrent(progress);
        progressText.setText(String.format("下载%d%%", progress));
    }


    /**
     * Needs tipText from initViews and the flags from readIntent. Each layout case records every
     * button's visibility in visibilityMap so the layout comes back after a download ends or
     * fails.
     */
    private void initButtons() {
        // checkbox
        skipIcon = (ImageView) findViewById(R.id.iv_update_skip);
        skipIcon.setLayoutParams(UiUtils.layoutParams(360, 490, 40, 40));

        // buttons
        skipButton = (Button) findViewById(R.id.btn_gone);
        skipButton.setOnFocusChangeListener(this);
        skipButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        skipButton.setLayoutParams(UiUtils.layoutParams(330, 470, 340, 80));
        skipButton.setPadding(AppContextUtil.scaleX(86), 0, 0, 0);
        skipButton.setTextSize(AppContextUtil.scaleText(28));
        skipButton.setBackgroundDrawable(UiUtils.pressedDrawable(
                UiUtils.gradientDrawable(Color.parseColor("#2FA0E3"), Color.parseColor("#1CC2C1"), AppContextUtil.scaleX(4)),
                UiUtils.roundedDrawable(Color.TRANSPARENT, AppContextUtil.scaleX(4))));

        primaryButton = (Button) findViewById(R.id.btn_now);
        marketButton = (Button) findViewById(R.id.btn_market);
        marketButton.setBackgroundDrawable(UiUtils.pressedDrawable(
                UiUtils.gradientDrawable(Color.parseColor("#2FA0E3"), Color.parseColor("#1CC2C1"), AppContextUtil.scaleX(4)),
                UiUtils.roundedDrawable(Color.parseColor("#ffffff"), AppContextUtil.scaleX(4))));
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        cancelButton.setBackgroundDrawable(UiUtils.pressedDrawable(
                UiUtils.gradientDrawable(Color.parseColor("#2FA0E3"), Color.parseColor("#1CC2C1"), AppContextUtil.scaleX(4)),
                UiUtils.roundedDrawable(Color.parseColor("#ffffff"), AppContextUtil.scaleX(4))));
        cancelButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        primaryButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        primaryButton.setBackgroundDrawable(UiUtils.pressedDrawable(
                UiUtils.gradientDrawable(Color.parseColor("#2FA0E3"), Color.parseColor("#1CC2C1"), AppContextUtil.scaleX(4)),
                UiUtils.roundedDrawable(Color.parseColor("#ffffff"), AppContextUtil.scaleX(4))));
        marketButton.setBackgroundDrawable(UiUtils.pressedDrawable(
                UiUtils.gradientDrawable(Color.parseColor("#2FA0E3"), Color.parseColor("#1CC2C1"), AppContextUtil.scaleX(4)),
                UiUtils.roundedDrawable(Color.parseColor("#ffffff"), AppContextUtil.scaleX(4))));
        marketButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

        // Forced updates hide skip and cancel and show the tip, leaving only primary, market, or
        // both.
        if (forceUpdate) {
            // 强制更新
            // 主按钮
            primaryButton.setTextSize(AppContextUtil.scaleText(42));
            marketButton.setTextSize(AppContextUtil.scaleText(42));
            // 展示tip
            skipButton.setVisibility(View.GONE);
            visibilityMap.put(skipButton, View.GONE);
            skipIcon.setVisibility(View.GONE);
            visibilityMap.put(skipIcon, View.GONE);
            tipText.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.GONE);
            visibilityMap.put(cancelButton, View.GONE);
            // Market on with retry shows both buttons side by side with primary focused; without
            // retry, market stands alone and takes focus.
            if (!marketDisabled) {
                marketButton.setVisibility(View.VISIBLE);
                visibilityMap.put(marketButton, View.VISIBLE);
                if (retryAllowed) {
                    primaryButton.setVisibility(View.VISIBLE);
                    visibilityMap.put(primaryButton, View.VISIBLE);
                    primaryButton.requestFocus();
                    primaryButton.setLayoutParams(UiUtils.layoutParams(145, 570, 280, 100));
                    marketButton.setLayoutParams(UiUtils.layoutParams(455, 570, 400, 100));
                } else {
                    marketButton.setLayoutParams(UiUtils.layoutParams(326, 570, 400, 100));
                    primaryButton.setVisibility(View.GONE);
                    visibilityMap.put(primaryButton, View.GONE);
                    marketButton.requestFocus();
                }
            } else {
                // Market disabled: primary alone, centred and focused.
                marketButton.setVisibility(View.GONE);
                primaryButton.setVisibility(View.VISIBLE);
                visibilityMap.put(marketButton, View.GONE);
                visibilityMap.put(primaryButton, View.VISIBLE);
                primaryButton.setLayoutParams(UiUtils.layoutParams(360, 570, 280, 100));
                primaryButton.requestFocus();
            }
        } else {
            // 普通更新

            // 展示skip
            skipButton.setVisibility(View.VISIBLE);
            visibilityMap.put(skipButton, View.VISIBLE);
            skipIcon.setVisibility(View.VISIBLE);
            visibilityMap.put(skipIcon, View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);
            visibilityMap.put(cancelButton, View.VISIBLE);
            tipText.setVisibility(View.GONE);

            // Normal updates always show skip and cancel; the market and retry flags then choose
            // all three buttons, market plus cancel, or primary plus cancel.
            if (!marketDisabled) {
                marketButton.setVisibility(View.VISIBLE);
                visibilityMap.put(marketButton, View.VISIBLE);
                if (retryAllowed) {
                    marketButton.setTextSize(AppContextUtil.scaleText(36));
                    primaryButton.setTextSize(AppContextUtil.scaleText(36));
                    cancelButton.setTextSize(AppContextUtil.scaleText(36));
                    marketButton.setLayoutParams(UiUtils.layoutParams(326, 570, 348, 100));
                    cancelButton.setLayoutParams(UiUtils.layoutParams(704, 570, 204, 100));
                    primaryButton.setLayoutParams(UiUtils.layoutParams(92, 570, 204, 100));
                    primaryButton.setVisibility(View.VISIBLE);
                    visibilityMap.put(primaryButton, View.VISIBLE);
                    primaryButton.requestFocus();
                } else {
                    primaryButton.setVisibility(View.GONE);
                    visibilityMap.put(primaryButton, View.GONE);
                    marketButton.setTextSize(AppContextUtil.scaleText(42));
                    cancelButton.setTextSize(AppContextUtil.scaleText(42));
                    marketButton.setLayoutParams(UiUtils.layoutParams(145, 570, 400, 100));
                    cancelButton.setLayoutParams(UiUtils.layoutParams(575, 570, 280, 100));
                    marketButton.requestFocus();
                }
            } else {
                primaryButton.setVisibility(View.VISIBLE);
                visibilityMap.put(primaryButton, View.VISIBLE);
                cancelButton.setTextSize(AppContextUtil.scaleText(42));
                primaryButton.setTextSize(AppContextUtil.scaleText(42));
                marketButton.setVisibility(View.GONE);
                visibilityMap.put(marketButton, View.GONE);
                cancelButton.setLayoutParams(UiUtils.layoutParams(515, 570, 280, 100));
                primaryButton.setLayoutParams(UiUtils.layoutParams(205, 570, 280, 100));
                primaryButton.requestFocus();
            }
        }
    }

    /**
     * Must run after readIntent because it reads updateInfo; it ends by calling initButtons, which
     * needs tipText set here.
     */
    @SuppressLint("SetTextI18n")
    private void initViews() {
        ImageView title = (ImageView) findViewById(R.id.iv_update_top);
        title.setLayoutParams(UiUtils.layoutParams(460, 200, 1000, 195));

        // content & versions
        RelativeLayout content = (RelativeLayout) findViewById(R.id.rl_top);
        View divider = findViewById(R.id.tv_divider);
        contentView = (TextView) findViewById(R.id.tv_content);
        TextView versionView = (TextView) findViewById(R.id.tv_version);
        tipText = (TextView) findViewById(R.id.tv_ts);

        content.setBackgroundDrawable(UiUtils.roundedDrawable(Color.parseColor("#D1DDE8"), AppContextUtil.scaleX(4)));
        content.setLayoutParams(UiUtils.layoutParams(460, 245, 998, 725));

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(1, AppContextUtil.scaleY(260));
        lp.setMargins(AppContextUtil.scaleY(260), AppContextUtil.scaleY(200), 0, 0);
        divider.setLayoutParams(lp);

        lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        lp.addRule(RelativeLayout.BELOW, divider.getId());
        lp.setMargins(AppContextUtil.scaleX(54), AppContextUtil.scaleY(22),
                AppContextUtil.scaleX(54), 0);
        contentView.setTextSize(AppContextUtil.scaleText(30));
        contentView.setLayoutParams(UiUtils.layoutParams(291, 200, 640, 247));
        // Shows the size line, a fixed notes header, then the update log; long text scrolls
        // through ScrollingMovementMethod.
        String content2Display = getString(R.string.dbup_size) + "：" + updateInfo.getSize() + "\n"
                + "更新说明：" + "\n"
                + updateInfo.getUpdateLog();
        contentView.setText(content2Display);
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        contentView.setFocusable(true);
        contentView.setOnFocusChangeListener(this);

        // The scrollbar size setter exists only from Jelly Bean, so older devices keep the default
        // width.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            contentView.setScrollBarSize(AppContextUtil.scaleX(2));
        }
        contentView.setScrollbarFadingEnabled(false);

        versionView.setTextSize(AppContextUtil.scaleText(30));
        versionView.setLayoutParams(UiUtils.layoutParams(80, 370, 150, -1));
        // The version gets a "V" prefix, e.g. newVersion "2.1" shows as "V2.1".
        versionView.setText("V" + updateInfo.getNewVersion());

        tipText.setTextSize(AppContextUtil.scaleText(28));
        tipText.setLayoutParams(UiUtils.layoutParams(291, 495, 504, -1));
        // Raised above its siblings so the tip is drawn over any overlapping view.
        tipText.bringToFront();

        // progress info
        progressText = (TextView) findViewById(R.id.tv_download_progress);
        progressText.setLayoutParams(UiUtils.layoutParams(0, 630, -2, -1));
        progressText.setTextSize(AppContextUtil.scaleText(30));

        final ImageView appIcon = (ImageView) findViewById(R.id.iv_app_icon);
        appIcon.setLayoutParams(UiUtils.layoutParams(80, 200, 150, 150));
        // The icon loads asynchronously; a null drawable leaves the layout's default image in
        // place.
        UiUtils.loadImage(updateInfo.getAppico(), this, new UiUtils.ImageCallback() {

            @Override
            public void onLoaded(String url, Drawable d) {
                if (d != null) {
                    appIcon.setImageDrawable(d);
                }
            }
        });
        progressBar = (RoundDrawableProgressBar) findViewById(R.id.pb_download_progress);
        progressBar.setLayoutParams(UiUtils.layoutParams(90, 590, 820, 20));
        // Max 100 matches the 0–100 percentage passed to showProgress.
        progressBar.setMax(100);

        // init buttons
        initButtons();
    }


    /**
     * Reads the "apkMessage" UpdateInfo and sets the flags. updateMdl "0" means not forced and "1"
     * means forced. isMktUpt "0" turns market off with retry, "1" turns market on with retry, and
     * any other value turns market on without retry.
     */
    private void readIntent() {
        dialogContext = this;
        Intent intent = getIntent();
        updateInfo = (UpdateInfo) intent.getSerializableExtra("apkMessage");
        systemApp = intent.getBooleanExtra("IS_SYSTEM_APP", false);
        detailUrl = updateInfo.getDetailUrl();

        switch (updateInfo.getUpdateMdl()) {
            case "0":
                // 不强制更新
                forceUpdate = false;
                break;
            case "1":
                // 强制更新
                forceUpdate = true;
                break;
        }
        switch (updateInfo.getIsMktUpt()) {
            case "0":
                marketDisabled = true;
                // 可重试
                retryAllowed = true;
                break;
            case "1":
                marketDisabled = false;
                // 可重试
                retryAllowed = true;
                break;
            default:
                marketDisabled = false;
                // 不可重试
                retryAllowed = false;
                break;
        }

        // Must be live before a market download can finish installing; onDestroy unregisters it.
        packageReceiver = new PackageAddedReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addDataScheme("package");
        dialogContext.registerReceiver(packageReceiver, intentFilter);

        // Added before any download can start so no progress callback is missed.
        DownloadManager2.getInstance(dialogContext).addObserver(downloadListener);
    }

    /**
     * 清除跳转到安装权限页面的标记
     */
    private void clearPermissionFlag() {
        // The flag is read only on O and later, so older versions skip the write.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            SharedPreferences sp = getSharedPreferences("isSkip", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();
            edit.putInt("after_apply_permission", 0);
            edit.apply();
        }
    }

    /**
     * Scans all installed packages and compares names ignoring case; returns false when none
     * matches, including for an empty list.
     */
    private boolean isAppInstalled(Context context, String packagename) {
        PackageInfo packageInfo;
        boolean installed = false;
        List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < pinfo.size(); i++) {
            packageInfo = (PackageInfo) pinfo.get(i);
            if (packageInfo.packageName.equalsIgnoreCase(packagename)) {
                installed = true;
                break;
            }
        }
        return installed;
    }


    // 开启下载任务
    protected void startDownload(boolean marketDownload) {
        try {
            // A false return means nothing was started, so the buttons stay visible.
            if (!DownloadStarter.startDownload(dialogContext, updateInfo, marketDownload)) return;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Message 1 swaps the buttons for the progress bar.
        Message m = new Message();
        m.what = 1;
        handler.sendMessage(m);
    }


    // 当下载完成时的处理
    private void onDownloadComplete(File file) {
        // Update APK: message 2 relabels primary. Market APK: message 4 restores the views and
        // focuses market. Either way the file is installed; for the market, the receiver then
        // opens the detail page.
        if (!marketDownloading) {
            Message m1 = new Message();
            m1.what = 2;
            handler.sendMessage(m1);
        } else {
            Message m4 = new Message();
            m4.what = 4;
            handler.sendMessage(m4);
        }
        // Kept so resumeInstall can try again after the install-permission screen.
        apkFile = file;
        Toast.makeText(dialogContext, "下载完成，准备安装", Toast.LENGTH_SHORT).show();
        ApkInstaller.install(dialogContext, file);
    }

    /**
     * Static description of onClick, used to build the join point for each click.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;

    /**
     * 点击事件的AOP
     */
    static {
        // This block comes after the null initializer in the text, so it runs after it and the
        // field ends up set before any click.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        // Describes execution of onClick(View arg0) returning void in this class, matching the
        // arguments passed to makeJP.
        Factory factory = new Factory("UpdateDialog.java", UpdateDialog.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dalsaria.update.view.UpdateDialog", "android.view.View", "arg0", "", "void"), 0);
    }

    /**
     * 使得每个Activity具备统计页面功能
     */
    @Override
    protected void onPause() {
        // Each lifecycle callback calls super first, then forwards the event to the lifecycle
        // manager, as onCreate, onResume and onDestroy do.
        super.onPause();
        DotActivityLifeCycleManager.getInstance().dispatchActivityPaused(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        DotActivityLifeCycleManager.getInstance().dispatchActivityStarted(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        DotActivityLifeCycleManager.getInstance().dispatchActivityStopped(this);
    }

}
