/*
 * A RelativeLayout that acts as a BaseView by forwarding each view call to a BaseDelegate built
 * from its context in the constructor. Attaching to a window resumes the delegate and detaching
 * pauses it. getViewerComponent builds a dependency component for this view whose parent is the
 * application's component.
 */
package com.dalsaria.education.ui.base.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.RelativeLayout;

import com.dalsaria.education.TV_application;
import com.dalsaria.education.di.ActivityInjector;
import com.dalsaria.education.di.DaggerAppComponent;
import com.dalsaria.education.di.WeakViewHolder;
import com.dalsaria.education.ui.base.BaseDelegate;
import com.dalsaria.mvparchitecture.lifecycle.Releasable;
import com.dalsaria.mvparchitecture.presenter.BasePresenter;
import com.dalsaria.mvparchitecture.presenter.BaseView;

public class PresenterLayout extends RelativeLayout implements BaseView {

    private BasePresenter presenter;

    public PresenterLayout(Context context) {
        super(context);
        initPresenter();
    }

    /**
     * Public, so calling it again replaces the delegate; releasables bound earlier stay with the
     * old delegate.
     */
    public void initPresenter() {
        this.presenter = new BaseDelegate(getContext());
    }

    @Override
    public BaseView bind(Releasable releasable) {
        // Returns the delegate itself, not this layout, as the bound BaseView.
        BasePresenter presenter = this.presenter;
        presenter.bind(releasable);
        return presenter;
    }

    @Override
    public void cancelLoadingDialog() {
        presenter.cancelLoadingDialog();
    }

    @NonNull
    protected ActivityInjector getViewerComponent() {
        // Builds a new component on every call; the module wraps this layout in a WeakViewHolder.
        DaggerAppComponent.Builder builder = DaggerAppComponent.newBuilder();
        builder.setParentComponent(TV_application.getInstance().component);
        builder.setAppModule(new WeakViewHolder(this));
        return builder.build();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        presenter.resume();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        presenter.pause();
    }

    @Override
    public void showLoadingDialog(String msg) {
        presenter.showLoadingDialog(msg);
    }

    @Override
    public void showToast(String msg) {
        presenter.showToast(msg);
    }

}
