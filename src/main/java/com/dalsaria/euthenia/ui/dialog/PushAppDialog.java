/*
 * Dialog that shows a PushAppView promotion card on a full-screen, transparent, undimmed window
 * anchored bottom-right. show() starts a one-shot Timer that, after the item's display seconds,
 * calls the AdCloseHandler and dismisses the dialog, and it reports an event for the item.
 * Pressing back also goes through the AdCloseHandler. Clicking the card's download button instead
 * calls CloseListener.onClose. dismiss() stops the timer in every case.
 */
package com.dalsaria.euthenia.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.dalsaria.euthenia.provider.bll.interactor.event.AdEventReporter;
import com.dalsaria.euthenia.provider.data.entity.ad.AdItem;
import com.dalsaria.euthenia.ui.AdCloseHandler;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 推广应用弹窗
 */

public class PushAppDialog extends Dialog implements PushAppView.ClickListener {

    private static final String TAG = "PushAppDialog";

    private AdItem data;
    private PushAppView view;
    private Timer timer;
    private AdCloseHandler closer;
    private CloseListener listener;
    /**
     * Runs on the Timer's own thread, and acts only if the dialog is still showing, so a dialog
     * already dismissed by another path is not closed twice.
     */
    private TimerTask timerTask = new TimerTask() {

        @Override public void run() {
            if (isShowing()) {
                closer.close();
                dismiss();
            }
        }
    };
    public PushAppDialog(@NonNull Context context, AdItem data, AdCloseHandler closer,
        CloseListener listener) {
        super(context);
        this.closer = closer;
        this.listener = listener;

        // With no item, the window and view are not set up, so the dialog has no content.
        if (data == null) {
            return;
        }
        // Setup errors are printed instead of thrown, so construction still completes.
        try {
            // initWindow runs before initView because requestWindowFeature must be called before
            // setContentView adds content.
            initWindow();
            initView();
            setData2(data);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        view = new PushAppView(getContext());
        setContentView(view);
        view.setListener(this);
    }

    private void initWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setDimAmount(0f);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    /**
     * Tells the close handler before dismissing; super.onBackPressed then applies the Dialog's
     * default back handling.
     */
    @Override public void onBackPressed() {
        closer.close();
        dismiss();
        super.onBackPressed();
    }

    @Override public void show() {
        super.show();
        timer = new Timer();
        // Delay is in milliseconds: displaySeconds 15 gives 15000 ms before the task closes the
        // dialog.
        timer.schedule(timerTask, data.getDisplaySeconds() * 1000);

        // 收集用户数据
        new AdEventReporter().report(data.getAdId(), 4, data);
    }

    /**
     * Keeps the item for show(), which reads its display seconds and id, and passes it to the view
     * for display.
     */
    private void setData2(AdItem data) {
        this.data = data;
        if (data != null) {
            view.setData(data);
        }
    }

    /**
     * Download-button path: notifies CloseListener rather than the AdCloseHandler, then dismisses.
     */
    @Override public void onClick2() {
        listener.onClose();
        dismiss();
    }

    public interface CloseListener {

        void onClose();
    }
}
