/*
 * Frame layout that does for custom views what BaseActivity does for activities: it implements the
 * presenter BaseView interface by forwarding each call to a BaseDelegate built from its context in
 * initialize. Window attach and detach drive the delegate's resume and pause. onDestroy is an
 * ordinary method, not a view callback, so the owner has to call it to release the delegate. Both
 * bind overloads return the delegate, so chained calls reach it directly.
 */
package com.dalsaria.education.ui.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;

import com.dalsaria.education.TV_application;
import com.dalsaria.education.common.view.baseView.EduFrameLayout;
import com.dalsaria.education.di.ActivityInjector;
import com.dalsaria.education.di.DaggerAppComponent;
import com.dalsaria.education.di.WeakViewHolder;
import com.dalsaria.mvparchitecture.lifecycle.Lifecycle;
import com.dalsaria.mvparchitecture.lifecycle.Releasable;
import com.dalsaria.mvparchitecture.presenter.BasePresenter;

/**
 * view and delegate
 */
public class BaseView extends EduFrameLayout implements com.dalsaria.mvparchitecture.presenter.BaseView {
    /**
     * Set to a BaseDelegate on this view's context by initialize, which each constructor calls.
     */
    private BasePresenter mViewerDelegate;

    public BaseView(Context context) {
        super(context);
        initialize();
    }

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public BaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    public com.dalsaria.mvparchitecture.presenter.BaseView bind(Lifecycle lifecycle) {
        // Adds the lifecycle to the delegate rather than binding a Releasable.
        mViewerDelegate.addLifecycle(lifecycle);
        return mViewerDelegate;
    }

    @Override
    public void cancelLoadingDialog() {
        mViewerDelegate.cancelLoadingDialog();
    }

    public Context context() {
        return mViewerDelegate.getContext();
    }

    @NonNull
    protected ActivityInjector getViewerComponent() {
        // Same setup as BaseActivity.createViewerComponent, but the WeakViewHolder wraps this
        // view; a new component is built on every call.
        DaggerAppComponent.Builder builder = DaggerAppComponent.newBuilder();
        builder.setParentComponent(TV_application.getInstance().component);
        WeakViewHolder viewerModule = new WeakViewHolder(this);
        builder.setAppModule(viewerModule);
        return builder.build();
    }

    /**
     * Runs from the superclass constructor chain of any subclass, before that subclass's own field
     * initializers, so an override must not rely on them.
     */
    public void initialize() {
        mViewerDelegate = new BaseDelegate(getContext());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attach and detach call resume and pause respectively, mirroring BaseActivity's onResume
        // and onPause.
        mViewerDelegate.resume();
    }

    public void onDestroy() {
        mViewerDelegate.release();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mViewerDelegate.pause();
    }

    @Override
    public void showLoadingDialog(String s) {
        mViewerDelegate.showLoadingDialog(s);
    }

    @Override
    public void showToast(String s) {
        mViewerDelegate.showToast(s);
    }

    @Override
    public com.dalsaria.mvparchitecture.presenter.BaseView bind(Releasable relsable) {
        mViewerDelegate.bind(relsable);
        return mViewerDelegate;
    }

    /**
     * The int overloads send a string resource to showState, which shows it as a loading state,
     * and to showError, which shows it as a toast.
     */
    public void showLoadingDialog(int resId) {
        mViewerDelegate.showState(resId);
    }

    public void showToast(int resId) {
        mViewerDelegate.showError(resId);
    }
}
