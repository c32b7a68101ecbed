/*
 * Presenter for the screen saver; the constructor casts the given view to ScreenSaverView, so any
 * other BaseView type throws ClassCastException.
 */
package com.dalsaria.education.ui.pingbao;

import com.dalsaria.education.ui.base.lifecycle.BasePresenter;
import com.dalsaria.mvparchitecture.presenter.BaseView;

import java.lang.ref.WeakReference;

public class ScreenSaverPresenter extends BasePresenter implements ScreenSaverPresenterContract {

    ScreenSaverPresenter(BaseView view) {
        super();
        WeakReference<ScreenSaverView> weakReference = new WeakReference<>((ScreenSaverView) view);
    }
}
