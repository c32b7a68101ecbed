// Stand-in for the ad SDK's missing UI layer: a container that fetches the ad of its position; ads are
// not rebuilt and no ad server is in this build, so every fetch answers "no ad" through onFailed.
package com.dalsaria.euthenia.ui.style.container;

import android.content.Context;
import android.view.ViewGroup;

import com.dalsaria.euthenia.manager.OnAdDisplayListener;
import com.dalsaria.euthenia.provider.bll.entry.AdPosition;
import com.dalsaria.euthenia.provider.bll.exception.AdException;
import com.dalsaria.euthenia.provider.bll.interactor.timer.AdTimerReset;
import com.dalsaria.euthenia.ui.AdContainerAlign;
import com.dalsaria.euthenia.ui.IAdContainer;

public class AdContainer implements IAdContainer {
    protected final Context context;
    protected final AdPosition position;
    protected final AdTimerReset timerReset;
    private OnAdDisplayListener listener;
    private ViewGroup parent;
    private AdContainerAlign align = AdContainerAlign.DEFAULT;
    private int timeOut;

    public AdContainer(Context context, AdPosition position, AdTimerReset timerReset) {
        this.context = context;
        this.position = position;
        this.timerReset = timerReset;
    }

    @Override
    public void open() {
        OnAdDisplayListener listener = this.listener;
        if (listener == null) return;
        listener.onFetch();
        listener.onFailed(new AdException("no ad for " + position));
    }

    @Override
    public void open(boolean enableStartParams) {
        open();
    }

    @Override
    public void openedNoRemove() {
        open();
    }

    @Override
    public void close() {
        OnAdDisplayListener listener = this.listener;
        if (listener != null) listener.onClosed();
    }

    @Override
    public boolean isBeforeDisplaying() {
        return false;
    }

    @Override
    public boolean isDisplaying() {
        return false;
    }

    @Override
    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    @Override
    public void setAdContainerAlign(AdContainerAlign align) {
        this.align = align;
    }

    @Override
    public void setOnAdDisplayListener(OnAdDisplayListener listener) {
        this.listener = listener;
    }

    @Override
    public void setParentView(ViewGroup viewGroup) {
        this.parent = viewGroup;
    }
}
