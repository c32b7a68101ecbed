/*
 * Screen-saver ad that, on any open call, builds a new AdContainer for the SCREEN_SAVER position
 * with an AdTimerReset, registers itself as that container's display listener, and opens it. Every
 * display callback from the container is passed on to an optional outer listener. onFinished also
 * opens a fresh container, so the screen saver starts again after each finished display. The
 * context is held weakly, and opening does nothing once it is gone or fails ContextChecker. The
 * close, state-query, alignment and parent-view methods throw AdException, and setTimeOut is
 * ignored.
 */
package com.dalsaria.euthenia.ui;

import android.content.Context;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.dalsaria.euthenia.manager.OnAdDisplayListener;
import com.dalsaria.euthenia.provider.bll.entry.AdPosition;
import com.dalsaria.euthenia.provider.bll.exception.AdException;
import com.dalsaria.euthenia.provider.bll.interactor.timer.AdTimerReset;
import com.dalsaria.euthenia.ui.style.container.AdContainer;
import com.dalsaria.euthenia.util.ContextChecker;

import java.lang.ref.WeakReference;

/** 屏保广告 */
public class ScreenAd implements OnAdDisplayListener, IAdContainer {
    @SuppressWarnings("WeakerAccess")
    private static final String TAG = "d";

    /**
     * Weak, so this object does not keep the context reachable; getContext returns null after it
     * is collected.
     */
    @NonNull private WeakReference<Context> contextRef;
    /**
     * Replaced on every openAd, so it only refers to the most recently opened container.
     */
    @SuppressWarnings("WeakerAccess") @Nullable private AdContainer container;
    /**
     * Outer listener that receives each callback forwarded from the container; it may be null, and
     * every forwarding method checks for that.
     */
    @SuppressWarnings("WeakerAccess") @Nullable private OnAdDisplayListener listener;

    /**
     * Canonical name of the context's class, captured at construction; getCanonicalName returns
     * null for anonymous or local classes.
     */
    @SuppressWarnings("WeakerAccess") private String className;

    public ScreenAd(@NonNull Context context) {
        this.contextRef = new WeakReference<>(context);
        className = context.getClass().getCanonicalName();
    }

    /**
     * The listener is set before open() so that callbacks fired while opening already reach this
     * object. setContainer must run first because the next two lines read the container field.
     */
    private void openAd() {
        Context context = getContext();
        if (!ContextChecker.isValid(context)) {
            return;
        }
        setContainer(new AdContainer(context, AdPosition.SCREEN_SAVER, new AdTimerReset()));
        container.setOnAdDisplayListener(this);
        container.open();
    }

    @Nullable
    private Context getContext() {
        // Reads the field once into a local, so the null check and the get() act on the same
        // reference.
        WeakReference<Context> contextRef = this.contextRef;
        return contextRef == null ? null : contextRef.get();
    }

    @Override
    public void close() {
        // This type cannot be closed through the IAdContainer interface; the call always throws.
        throw new AdException("ScreenAd 不支持此方法");
    }

    @Override
    public boolean isBeforeDisplaying() {
        throw new AdException("ScreenAd 不支持此方法");
    }

    @Override
    public boolean isDisplaying() {
        throw new AdException("ScreenAd 不支持此方法");
    }


    @MainThread
    @Override
    public void onClosed() {
        // Copying the field to a local means a setOnAdDisplayListener call made between the check
        // and the call cannot turn the call into a null dereference; each forwarding method below
        // follows the same pattern.
        OnAdDisplayListener listener = this.listener;
        if (listener != null) {
            listener.onClosed();
        }
    }

    @MainThread
    @Override
    public void onDisplaying() {
        OnAdDisplayListener listener = this.listener;
        if (listener != null) {
            listener.onDisplaying();
        }
    }

    @MainThread
    @Override
    public void onFailed(Throwable e) {
        OnAdDisplayListener listener = this.listener;
        if (listener != null) {
            listener.onFailed(e);
        }
    }

    @Override
    public void onFetch() {
        OnAdDisplayListener listener = this.listener;
        if (listener != null) {
            listener.onFetch();
        }
    }

    @MainThread
    @Override
    public void onFinished() {
        OnAdDisplayListener listener = this.listener;
        if (listener != null) {
            listener.onFinished();
        }
        // Runs after the outer listener has been told, and starts a brand-new container, which
        // makes the screen saver repeat.
        openAd();
    }

    @MainThread
    @Override
    public void onSkipped() {
        OnAdDisplayListener listener = this.listener;
        if (listener != null) {
            listener.onSkipped();
        }
    }

    @MainThread
    @Override
    public void onTerminated() {
        OnAdDisplayListener listener = this.listener;
        if (listener != null) {
            listener.onTerminated();
        }
    }

    @MainThread
    @Override
    public void onTriggered() {
        OnAdDisplayListener listener = this.listener;
        if (listener != null) {
            listener.onTriggered();
        }
    }

    @Override
    public void open() {
        // open(), openedNoRemove() and open(boolean) all run openAd, and open(boolean) ignores its
        // flag.
        openAd();
    }

    @Override
    public void openedNoRemove() {
        openAd();
    }

    /**
     * No-op: the display time is left to the container and its timer-reset interactor.
     */
    @Override
    public void setTimeOut(int timeOut) {
    }

    @Override
    public void setAdContainerAlign(AdContainerAlign align) {
        throw new AdException("ScreenAd 不支持此方法");
    }

    @Override
    public void setOnAdDisplayListener(@Nullable OnAdDisplayListener listener) {
        this.listener = listener;
    }

    @Override
    public void setParentView(ViewGroup viewGroup) {
        throw new AdException("ScreenAd 不支持此方法");
    }

    @Override
    public void open(boolean enableStartParams) {
        openAd();
    }

    /**
     * Also used by openAd to install each newly built container.
     */
    public void setContainer(@Nullable AdContainer container) {
        this.container = container;
    }
}
