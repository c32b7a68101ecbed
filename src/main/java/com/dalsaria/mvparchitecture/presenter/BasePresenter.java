/*
 * Base presenter that fans host lifecycle events out to registered child Lifecycle objects and
 * tears down everything it has collected. A host calls resume and pause, which are forwarded in
 * registration order. It finally calls release, which releases children, then bound Releasables,
 * then drops the Context. The Context is held only weakly, so getContext may return null even
 * before release if it was collected.
 */
package com.dalsaria.mvparchitecture.presenter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.dalsaria.mvparchitecture.lifecycle.Lifecycle;
import com.dalsaria.mvparchitecture.lifecycle.Releasable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 基类presenter
 *
 */
public abstract class BasePresenter implements BaseView, Lifecycle {

    /**
     * Weak so the presenter does not keep the Context alive; release sets it to null.
     */
    protected WeakReference<Context> contextRef;
    private List<Lifecycle> lifecycles;
    private List<Releasable> releasables;

    public BasePresenter(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    public abstract void showState(int code);

    public abstract void showError(int code);

    /**
     * The list is created lazily on first add, and contains uses equals, so adding the same object
     * twice registers it once; returns this for chaining.
     */
    public BaseView addLifecycle(Lifecycle lifecycle) {
        if (lifecycles == null) {
            lifecycles = new ArrayList<>();
            lifecycles.add(lifecycle);
        } else if (!lifecycles.contains(lifecycle)) {
            lifecycles.add(lifecycle);
        }
        return this;
    }

    @Override
    public void pause() {
        if (lifecycles != null) {
            for (Lifecycle lifecycle : lifecycles) {
                lifecycle.pause();
            }
        }
    }

    @Override
    public BaseView bind(Releasable releasable) {
        if (releasables == null) {
            releasables = new ArrayList<>();
            releasables.add(releasable);
        } else if (!releasables.contains(releasable)) {
            releasables.add(releasable);
        }
        return this;
    }

    @Override
    public void release() {
        // Child lifecycles are released before bound Releasables. Afterwards both lists are
        // nulled, so a repeated release does nothing and later adds start new lists.
        if (lifecycles != null) {
            for (Lifecycle lifecycle : lifecycles) {
                lifecycle.release();
            }
        }
        if (releasables != null) {
            for (Releasable releasable : releasables) {
                releasable.release();
            }
        }
        if (contextRef != null) {
            if (contextRef.get() != null) {
                contextRef.clear();
            }
            contextRef = null;
        }
        lifecycles = null;
        releasables = null;
    }

    @Override
    public void resume() {
        if (lifecycles != null) {
            for (Lifecycle lifecycle : lifecycles) {
                lifecycle.resume();
            }
        }
    }

    @Nullable
    public Context getContext() {
        return contextRef == null ? null : contextRef.get();
    }

}
