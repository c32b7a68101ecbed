/*
 * Keeps a view through a WeakReference so that holding it does not prevent garbage collection.
 * getView returns null once the view is collected, and ViewFactory.get turns that into an
 * exception.
 */
package com.dalsaria.education.di;

import com.dalsaria.mvparchitecture.presenter.BaseView;

import java.lang.ref.WeakReference;

public class WeakViewHolder {
    private WeakReference<BaseView> view;

    public WeakViewHolder(BaseView view) {
        this.view = new WeakReference<>(view);
    }

    public BaseView getView() {
        return view == null ? null : view.get();
    }
}
