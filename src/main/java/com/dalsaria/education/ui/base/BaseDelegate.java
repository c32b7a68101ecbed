/*
 * SimplePresenter that BaseActivity and BaseView forward their view calls to. Loading requests go
 * to one lazily created LoadingDialog, while errors and toasts go to ToastUtil. The dialog is
 * built from the context reference only while that reference still holds a context.
 */
package com.dalsaria.education.ui.base;

import android.content.Context;

import com.dalsaria.education.R;
import com.dalsaria.education.loading.LoadingDialog;
import com.dalsaria.education.util.DisplayUtil;
import com.dalsaria.education.util.ToastUtil;
import com.dalsaria.mvparchitecture.presenter.SimplePresenter;

/**
 *  delegate base
 */
public class BaseDelegate extends SimplePresenter {
    private LoadingDialog loadingDialog;

    public BaseDelegate(Context context) {
        super(context);
    }

    @Override
    public void showState(int resId) {
        showLoading(DisplayUtil.getStringById(resId));
    }

    @Override
    public void showError(int resId) {
        ToastUtil.showToastById(resId);
    }

    @Override
    public void cancelLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissDialog();
        }
    }

    public void showLoading(String hint) {
        // Nothing is created or shown once the context reference is missing or cleared, and the
        // same dialog is reused on every later call.
        if (contextRef != null && contextRef.get() != null) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(contextRef.get(),R.style.dialog_common_style);
            }
            loadingDialog.showDialog();
        }
    }

    @Override
    public void showLoadingDialog(String message) {
        showLoading(message);
    }

    @Override
    public void showToast(String message) {
        ToastUtil.showToastIfNotEmpty(message);
    }
}
