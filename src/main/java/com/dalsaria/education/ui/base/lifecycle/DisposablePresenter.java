/*
 * Collects RxJava Disposables and disposes all of them at once when release or disposeAll is
 * called. The set holds its entries weakly, so a disposable no longer referenced elsewhere can
 * drop out of it without being disposed. Every access to the set is synchronized on the set
 * itself.
 */
package com.dalsaria.education.ui.base.lifecycle;

import android.util.Log;

import com.dalsaria.mvparchitecture.presenter.BaseView;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

import io.reactivex.disposables.Disposable;

public class DisposablePresenter implements DisposableLifecycle {
    private static final String logTag = "b";

    private final Set<Disposable> disposables =
            Collections.newSetFromMap(new WeakHashMap<Disposable, Boolean>());

    public void disposeAll() {
        Iterator<Disposable> iterator;
        synchronized (disposables) {
            iterator = disposables.iterator();
            // Each entry is removed whether it was null, disposed, or threw, so the set ends
            // empty; throwables are caught so one failing dispose does not stop the rest.
            while (iterator.hasNext()) {
                Disposable disposable = iterator.next();
                Log.i(logTag, "closeAllTask[disposableSet]: " + disposable);
                if (disposable != null) {
                    try {
                        disposable.dispose();
                    } catch (Throwable throwable) {
                    }
                }
                iterator.remove();
            }
        }
    }

    @Override
    public void release() {
        disposeAll();
    }

    public void addDisposable(final Disposable disposable) {
        if (disposable != null) {
            // The set keeps one entry when the same disposable is added twice.
            synchronized (disposables) {
                disposables.add(disposable);
            }
        }
    }

    public void bindTo(BaseView view) {
        view.bind(this);
    }
}
