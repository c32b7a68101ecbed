/*
 * Toast-style dialog kept as one shared instance, shown at the bottom centre of the screen without
 * taking focus. display sets the message and shows the dialog if it is hidden. It then schedules a
 * dismissal after duration milliseconds on a new Timer, cancelling any earlier countdown so only
 * the latest message's countdown runs. The Timer's background task passes the dismissal back to
 * the UI thread through the message view.
 */
package com.dalsaria.education.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Space;
import android.widget.TextView;

import com.dalsaria.education.R;
import com.dalsaria.education.util.screen.ScreenAdapter;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Toast
 */
public class ToastDialog extends Dialog {

    /**
     * Null until onCreate inflates the layout, which is why showText and the dismiss task check it
     * before use.
     */
    private TextView messageView;
    private AlphaAnimation fadeIn;
    private ScaleAnimation scaleIn;

    /**
     * Replaced on every display. A Timer runs its task on a background thread, which is why
     * dismissTask posts to the view instead of dismissing directly.
     */
    private Timer timer;
    private TimerTask dismissTask;
    //默认显示时间 3秒
    private int duration = 3000;

    /**
     * The context from the first getInstance call stays in use until release clears this field.
     */
    private static ToastDialog instance;

    private ToastDialog(Context context, int themeResId) {
        super(context, themeResId);
        initAnimations();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_custom_toast);
        messageView = (TextView) this.findViewById(R.id.toast_text);
        ScreenAdapter.setScaledTextSize(messageView, 26.0f);
        Space space = (Space) findViewById(R.id.spacexxxx);
        ScreenAdapter.setScaledSize(space, -2, 60);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (messageView != null) {
            // The fade-in replays each time the dialog starts, meaning on each show after a
            // dismissal. It does not replay when only the text changes while the toast is visible.
            messageView.startAnimation(fadeIn);
        }
    }

    @Override
    public void show() {
        super.show();
    }

    public static ToastDialog getInstance(@NonNull Context context) {
        // Later calls ignore their context argument and return the existing dialog.
        if (instance == null) {
            instance = new ToastDialog(context, R.style.ToastDialog);
            Window window = instance.getWindow();
            // With FLAG_NOT_FOCUSABLE the window takes no key input, so key events go to the
            // window underneath.
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            instance.setCanceledOnTouchOutside(true);
            window.setType(WindowManager.LayoutParams.TYPE_TOAST);
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        }
        return instance;
    }

    /** Drops the singleton, cancelling its pending dismissal, so no later application sees its window. */
    public static void release() {
        if (instance != null && instance.timer != null) {
            instance.timer.cancel();
        }
        if (instance != null && instance.isShowing()) {
            instance.dismiss();
        }
        instance = null;
    }

    private void initAnimations() {
        scaleIn = new ScaleAnimation(0.6f, 1.0f, 0.6f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        fadeIn = new AlphaAnimation(0, 1);

        scaleIn.setDuration(200);
    }

    private void showText(String msg) {
        // Cancelling both the old timer and the old task stops an earlier message's pending
        // dismissal from closing the dialog while it shows this one.
        if (timer != null) {
            timer.cancel();
        }
        if (dismissTask != null) {
            dismissTask.cancel();
        }
        timer = null;
        dismissTask = null;
        // On the first display, show() triggers onCreate, which is what makes messageView non-null
        // before setText below.
        if (!isShowing()) {
            show();
        }
        if (messageView != null) {
            messageView.setText(msg);
        }
        // The task is only built here. display schedules it, so this countdown starts only when
        // display calls schedule.
        timer = new Timer();
        dismissTask = new TimerTask() {
            @Override
            public void run() {
                if (messageView != null) {
                    messageView.post(new Runnable() {
                        @Override
                        public void run() {
                            hideToast();
                        }
                    });
                }
            }
        };
    }

    public void display(String text) {
        showText(text);
        // Each call restarts the countdown from the 3000 ms default. For example, two display
        // calls 1 s apart keep the toast up until about 4 s after the first one.
        timer.schedule(dismissTask, duration);
    }

    private void hideToast() {
        dismiss();
    }


}
