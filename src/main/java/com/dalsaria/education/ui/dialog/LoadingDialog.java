/*
 * A dialog that serves as a BaseView by forwarding each view call to a BaseDelegate presenter
 * built from the dialog's context in onCreate. onStart and onStop drive the presenter's resume and
 * pause. show is skipped when the owning activity is finishing, and dismiss does nothing unless
 * the dialog is showing.
 */
package com.dalsaria.education.ui.dialog;

import com.dalsaria.education.R;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.dalsaria.education.TV_application;
import com.dalsaria.education.di.ActivityInjector;
import com.dalsaria.education.di.DaggerAppComponent;
import com.dalsaria.education.di.WeakViewHolder;
import com.dalsaria.education.ui.base.BaseDelegate;
import com.dalsaria.mvparchitecture.lifecycle.Releasable;
import com.dalsaria.mvparchitecture.presenter.BasePresenter;
import com.dalsaria.mvparchitecture.presenter.BaseView;

public class LoadingDialog extends Dialog implements BaseView {

    /**
     * Set only by the two-argument constructor, and only when its context is an Activity;
     * otherwise it stays null and show() skips the finishing check.
     */
    private Activity activity;
    /**
     * Null until onCreate runs, so the forwarding methods below need the dialog to have been
     * created first.
     */
    private BasePresenter presenter;

    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.LoadingDialog);
    }

    public LoadingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    public Context getDialogContext() {
        return presenter.getContext();
    }

    @Override
    public BaseView bind(Releasable releasable) {
        // The presenter, not this dialog, is returned as the bound view.
        presenter.bind(releasable);
        return presenter;
    }

    @Override
    public void showLoadingDialog(String message) {
        presenter.showLoadingDialog(message);
    }

    @Override
    public void cancelLoadingDialog() {
        presenter.cancelLoadingDialog();
    }

    @Override
    public void showToast(String message) {
        presenter.showToast(message);
    }

    @NonNull
    protected ActivityInjector initView() {
        // Chains a new component under the application's component, with a module that holds this
        // dialog through a WeakViewHolder.
        DaggerAppComponent.Builder appComponent = DaggerAppComponent.newBuilder();
        appComponent.setParentComponent(TV_application.getInstance().component);
        appComponent.setAppModule(new WeakViewHolder(this));
        return appComponent.build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new BaseDelegate(getContext());
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.resume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.pause();
    }

    @Override
    public void show() {
        // A dialog is not shown for an activity that is already finishing.
        if (activity != null && activity.isFinishing()) return;
        super.show();
    }

    @Override
    public void dismiss() {
        // This guard turns repeated dismiss calls into no-ops.
        if (!isShowing()) return;
        super.dismiss();
    }
}
