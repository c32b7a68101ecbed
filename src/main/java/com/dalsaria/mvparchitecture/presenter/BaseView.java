/*
 * View operations a presenter needs: toast, loading dialog, and binding Releasables for later
 * release.
 */
package com.dalsaria.mvparchitecture.presenter;

import com.dalsaria.mvparchitecture.lifecycle.Releasable;

/**
 * toast和弹框的抽象接口
 */
public interface BaseView {

    void showToast(String message);

    void cancelLoadingDialog();

    void showLoadingDialog(String wait);

    BaseView bind(Releasable releasable);
}
