/*
 * Shows an about screen as a dialog with a version area, an update-check button, a user-agreement
 * link and a feedback-group line that the presenter fills in. onCreate sets the layout, injects
 * and binds the presenter, wires the views, and then asks the presenter for the feedback-group id,
 * which comes back through showFeedbackGroup. Clicks and focus changes from the buttons all return
 * to this dialog as listener. The update check goes through UpdateChecker with a reused
 * UpdateListener, and that listener closes the dialog when the answer comes. Five presses within
 * one second on the version area or the menu key show a channel tag toast.
 */
package com.dalsaria.education.ui.mine.view;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;

import com.dalsaria.education.R;
import com.dalsaria.education.StatEvents;
import com.dalsaria.education.TV_application;
import com.dalsaria.education.ui.dialog.LoadingDialog;
import com.dalsaria.education.common.view.baseView.EduTextViewRemovePadding;
import com.dalsaria.education.common.view.leanback.common.FocusUtil;
import com.dalsaria.education.ui.web.CommonWebViewActivity;
import com.dalsaria.education.util.ChannelUtil;
import com.dalsaria.education.util.ShapeDrawables;
import com.dalsaria.education.util.ThreadUtil;
import com.dalsaria.education.util.ToastUtil;
import com.dalsaria.education.image.ImageLoader;
import com.dalsaria.education.util.screen.ScreenAdapter;
import com.dalsaria.education.util2.UpdateChecker;
import com.dalsaria.gonzalez.layout.GonRelativeLayout;
import com.dalsaria.gonzalez.view.GonImageView;
import com.dalsaria.gonzalez.view.GonTextView;
import com.dalsaria.update.Update;
import com.renvenia.provider.core.app.AppConfig;
import com.renvenia.provider.dal.prefs.SpUtil;
import com.tendcloud.dot.DotOnclickListener;

public class AboutUsDialog extends LoadingDialog implements View.OnClickListener, View.OnFocusChangeListener, AboutUsView {

    GonTextView tvUpdate;
    GonTextView tvAgreement;
    GonImageView ivAboutLogo;
    GonRelativeLayout rlVersionArea;
    GonTextView tvVersion;
    EduTextViewRemovePadding tvFeedbackGroup;
    GonImageView ivBack;
    private String agreementUrl;
    /**
     * Set by AboutUsDialog_MembersInjector during the inject call in onCreate; it is null before
     * that.
     */
    AboutUsPresenter presenter;

    /**
     * Created on the first update check and reused for every later check.
     */
    private UpdateListener updateListener;

    public AboutUsDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Timestamps of the last five presses, oldest first. They start as zeros, so fewer than five
     * real presses can pass the check only if the uptime itself is under one second.
     */
    private long[] clickTimes = new long[5];
    /**
     * Holds the text last shown by checkRapidClicks; it stays empty until that first succeeds.
     */
    private String debugTag = "";

    private void checkUpdate() {
        if (updateListener == null) {
            updateListener = new UpdateListener();
        }
        // Passes the owning activity and true to UpdateChecker; the answer comes back through
        // UpdateListener.whetherUpdate.
        UpdateChecker.checkUpdate(getOwnerActivity(), true, updateListener);
    }

    private void initView2() {
        // Must run after setContentView in onCreate, because every lookup here reads the dialog's
        // inflated layout.
        tvUpdate = findViewById(R.id.tv_update);
        tvAgreement = findViewById(R.id.tv_agreement);
        ivAboutLogo = findViewById(R.id.iv_about_logo);
        rlVersionArea = findViewById(R.id.rl_version_area);
        tvFeedbackGroup = findViewById(R.id.tv_feedback_group);
        ivBack = findViewById(R.id.iv_back);
        tvVersion = findViewById(R.id.tv_version);
        tvVersion.setText(R.string.about_version);

        // The version area takes the app background color with a corner radius scaled from 20 by
        // ScreenAdapter, and its clicks reach checkRapidClicks through onClick.
        rlVersionArea.setBackground(ShapeDrawables.createRoundedSolid(TV_application.getInstance().getColorBg(), ScreenAdapter.scaleWidth(20)));
        rlVersionArea.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        ImageLoader.loadResource(R.drawable.ic_back, ivBack, 20);
        ivAboutLogo.setImageResource(R.drawable.ic_about_logo);
        ivAboutLogo.setBackground(ShapeDrawables.createRoundedSolid(0xFFFFFFFF, 8));
        // Both buttons start with the same unfocused fill that onFocusChange puts back when they
        // lose focus.
        tvUpdate.setBackground(ShapeDrawables.createRoundedSolid(0x1AFFFFFF, 14));
        tvAgreement.setBackground(ShapeDrawables.createRoundedSolid(0x1AFFFFFF, 14));
        tvUpdate.setOnFocusChangeListener(this);
        tvAgreement.setOnFocusChangeListener(this);

        // Clicks are wrapped by DotOnclickListener but still end in onClick below.
        tvUpdate.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        tvAgreement.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        // Focus starts on the update button; the branch below moves it to the agreement button
        // when the update button is removed from the layout.
        tvUpdate.requestFocus();
        //letv 渠道不显示检查更新按钮
        if (ChannelUtil.getChannel().equals("letv")) {
            tvUpdate.setVisibility(View.GONE);
            tvAgreement.requestFocus();
        }
    }

    /**
     * Keeps a sliding window over five presses: it shifts the timestamps left by one, stores now
     * at the end, and returns true when now minus the oldest is at most 1000 ms. Example: presses
     * at 0, 200, 400, 600 and 800 ms give 800 − 0 = 800, so the fifth press shows the toast; a
     * sixth press at 1300 compares against 200, giving 1100, and returns false.
     */
    private boolean checkRapidClicks() {
        System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
        clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();
        if ((SystemClock.uptimeMillis() - clickTimes[0] <= 1000L)) {
            // The tag joins a fixed prefix with the current channel name.
            debugTag = "release_1.3.8_18_" + ChannelUtil.getChannel();
            ToastUtil.showToastIfNotEmpty(debugTag);
            return true;
        }
        return false;
    }

    @Override
    public void showFeedbackGroup(String id) {
        // Called by AboutUsPresenter on the main thread with the id returned by the record-play
        // API.
        tvFeedbackGroup.setText("用户交流反馈群：" + id);
    }

    @Override
    public void onClick(View v) {
        // The ids are those of the views given this listener in initView2; any other id is
        // ignored.
        switch (v.getId()) {
            case R.id.rl_version_area:
                checkRapidClicks();
                break;
            case R.id.tv_update:
                // In test mode no update check runs: the dialog shows the up-to-date toast and
                // closes at once.
                if (AppConfig.getInstance().isTestMode()) {
                    ToastUtil.showToastIfNotEmpty("当前为最新版本");
                    this.cancel();
                } else {
                    checkUpdate();
                }
                break;
            case R.id.tv_agreement:
                // Opens the agreement URL read in onCreate with an index=0 query appended.
                CommonWebViewActivity.Companion.start(getContext(), agreementUrl + "?index=0");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView2 looks up its views.
        setContentView(R.layout.activity_about_us);
        // Injection must run before attachView, because presenter is null until then.
        initView().inject(this);
        presenter.bindTo(this);
        initView2();
        // Runs after initView2 so that tvFeedbackGroup exists when showFeedbackGroup is called
        // back.
        presenter.loadFeedbackGroup();
        // StatEvents.AGREEMENT_URL is passed as the default for the saved agreement URL.
        agreementUrl = SpUtil.getString(SpUtil.SpKey.SP_KEY_AGREEMENT_URL, StatEvents.AGREEMENT_URL);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focused views take the app focus color, and unfocused ones go back to the fill set in
        // initView2, both with radius 14.
        if (hasFocus) {
            FocusUtil.focusIn(v);
            v.setBackground(ShapeDrawables.createRoundedSolid(TV_application.getInstance().getColorFocus(), 14));
        } else {
            FocusUtil.focusOut(v);
            v.setBackground(ShapeDrawables.createRoundedSolid(0x1AFFFFFF, 14));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                // The menu key is consumed only when it completes five presses within a second;
                // otherwise it goes on to the default handling.
                if (checkRapidClicks()) {
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_BACK:
                // Back closes the dialog and returns true, so the event goes no further.
                this.dismiss();
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Callback for UpdateChecker; whetherUpdate posts its work to the UI thread before it touches
     * the toast or the dialog.
     */
    private class UpdateListener implements Update.UpdateCallback {
        @Override
        public void whetherUpdate(boolean hasNew) {
            ThreadUtil.runOnUiThread(() -> {
                // The dialog closes in both cases; only a result with no update shows the toast.
                if (!hasNew) {
                    ToastUtil.showToastIfNotEmpty("当前为最新版本");
                }
                AboutUsDialog.this.cancel();
            });
        }

        @Override
        public void onUpdateDialogShow() {

        }

        @Override
        public void onUpdateDialogDismiss() {

        }
    }
}
