/*
 * Presents the exit ad: createView builds a RecommendAdView, then setupViewData wires its exit and
 * cancel buttons for focus, keys and clicks, binds the recommendation list, registers a home-key
 * receiver and shows the view in a new ExitDialog. Cancel paths call callback.onCancel and exit or
 * home paths call callback.onAction with a label, each also dismissing the dialog. Nothing is
 * reported when callback is null. bindView does no binding: through releaseView it clears the
 * shown list and unregisters the home receiver.
 */
package com.dalsaria.euthenia.ui.style.exitad;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.provider.bll.model.AdModel;
import com.dalsaria.euthenia.provider.bll.entry.presenter.BaseAdPresenter;
import com.dalsaria.euthenia.receiver.DownloadReceiver;
import com.dalsaria.euthenia.ui.style.exitad.widget.ExitDialog;
import com.dalsaria.euthenia.util.log.Logger;
import com.dalsaria.statistics.aop.InterceptClickAOP;
import com.tendcloud.dot.DotOnclickListener;

import org.aspectj.lang.JoinPoint;

import aspect.runtime.reflect.factory.JoinPointFactory;

public class ExitAdController extends BaseAdPresenter implements View.OnClickListener {

    private ExitDialog exitDialog;
    private TextView cancelButton;
    private TextView exitButton;
    /**
     * Created in setupViews on the application context; its home-press handler reports "click
     * home" and dismisses the dialog, and releaseView unregisters it.
     */
    private DownloadReceiver homeReceiver;

    @Override
    @Nullable
    public View createView(@NonNull Context context) {

        return createContentView(context);
    }


    @Override
    public void onClick(View v) {
        // The join point is built before the handler runs and passed to the click filter hook in
        // finally, so the hook runs even when a callback throws.
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(onClickJoinPoint, this, this, v);
        try {
            if (callback != null) {
                // Cancel reports before dismissing, while exit dismisses before reporting; a click
                // on exit does not call reQuestinfo or setIsRequest as the Enter key does.
                if (v == cancelButton) {
                    callback.onCancel();
                    exitDialog.dismiss();
                } else if (v == exitButton) {
                    exitDialog.dismiss();
                    callback.onAction("click exit");
                }
            }
        } finally {
            InterceptClickAOP.aspectOf().clickFilterHook(joinPoint);
        }
    }


    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        Logger.debug("ExitAdTarget", "onKey: " + event);
        //按键松开
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            // Key-up and other non-down actions go to the base handler, so each key press is acted
            // on once, on its down event.
            return super.onKey(v, keyCode, event);
        }
        // Without a callback the key is left unconsumed, so the default key handling still
        // applies.
        if (callback == null) {
            return false;
        }
        if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (v == cancelButton) {
                    callback.onCancel();
                    ExitDialog.dismissDialog(exitDialog);
                    return true;
                } else if (v == exitButton) {
                    DalsariaAdManager.getInstance().reQuestinfo();
                    DalsariaAdManager.setIsRequest(true);
                    callback.onAction("click exit");
                    ExitDialog.dismissDialog(exitDialog);
                    return true;
                }
            }
        } else if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            // Back or Escape cancels from any view carrying this listener, including the container
            // itself, not only the two buttons.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                callback.onCancel();
                ExitDialog.dismissDialog(exitDialog);
                return true;
            }
        }

        // Other keys, such as D-pad moves, return false so focus can still move between the
        // buttons; Enter on the container matches neither button and also ends here.
        return false;
    }


    @Override
    public void bindView(View container) throws Throwable {
        RecommendAdView recommendAdView = (RecommendAdView) container;
        releaseView(recommendAdView);
    }

    protected boolean setupViews(RecommendAdView recommendAdView, RecommendData recommendData) throws Throwable {
        exitButton = recommendAdView.getBtExit();
        cancelButton = recommendAdView.getBtCancel();
        // Both buttons are made focusable so they can receive Enter and Back through the key
        // listener; the exit button then takes the first focus.
        exitButton.setFocusable(true);
        cancelButton.setFocusable(true);

        recommendAdView.setOnKeyListener(this);
        cancelButton.setOnKeyListener(this);
        exitButton.setOnKeyListener(this);

        cancelButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        exitButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

        exitButton.requestFocus();

        // The list reference is handed over, so later reordering or clearing in the view changes
        // the model's list as well.
        recommendAdView.setRecommendAppData(recommendData.getRecommendList());

        homeReceiver = new DownloadReceiver(DalsariaAdManager.getInstance().getApplicationContext());
        homeReceiver.setHomeKeyListener(new DownloadReceiver.HomeKeyListener() {
            @Override
            public void onHomePressed() {
                if (callback != null) {
                    callback.onAction("click home");
                }
                exitDialog.dismiss();
            }

            @Override
            public void onHomeLongPressed() {

            }
        });
        // 注册广播
        homeReceiver.register();

        exitDialog = new ExitDialog(recommendAdView.getContext());
        exitDialog.show();
        exitDialog.attachView(recommendAdView);
        return true;
    }

    @Override
    protected boolean setupViewData(View container, AdModel adModel) throws Throwable {

        // Both casts hold only for a container made by createView and a model built by
        // RecommendLoader.
        return setupViews((RecommendAdView) container, (RecommendData) adModel);
    }


    @Nullable
    public RecommendAdView createContentView(@NonNull Context context) {
        return new RecommendAdView(context);
    }

    /**
     * A null view skips only the list clearing; the home receiver is unregistered whenever one was
     * created.
     */
    public void releaseView(RecommendAdView recommendAdView) throws Throwable {
        if (recommendAdView != null) {
            recommendAdView.releaseRecommendList();
        }
        if (homeReceiver != null) {
            homeReceiver.unregister();
        }
    }

    private static JoinPoint.StaticPart onClickJoinPoint;

    static {
        // Runs at class load, so onClick never sees a null static part.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        JoinPointFactory factory = new JoinPointFactory("ExitAppAdTarget.java", ExitAdController.class);
        onClickJoinPoint = factory.makeStaticPart("method-execution", factory.makeMethodSignature("1", "onClick", "com.dalsaria.euthenia.ui.style.c.f", "android.view.View", "arg0", "", "void"), 119);
    }

}
