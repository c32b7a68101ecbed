/*
 * Supplies, on each get(), the view currently held by a WeakViewHolder, re-reading the weak
 * reference every time with no caching. A cleared or null view raises a NullPointerException with
 * the given message instead of returning null.
 */
package com.dalsaria.education.di;

import com.dalsaria.mvparchitecture.presenter.BaseView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ViewFactory implements Factory<BaseView> {
    private final WeakViewHolder holder;

    public ViewFactory(WeakViewHolder holder) {
        this.holder = holder;
    }

    public static Factory<BaseView> create(WeakViewHolder holder) {
        return new ViewFactory(holder);
    }

    @Override
    public BaseView get() {
        return Preconditions.checkNotNull(holder.getView(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
