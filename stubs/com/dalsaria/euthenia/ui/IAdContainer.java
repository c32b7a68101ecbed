// Stand-in for the ad SDK's missing UI layer: an ad container (members read off ScreenAd).
package com.dalsaria.euthenia.ui;

import android.view.ViewGroup;

import com.dalsaria.euthenia.manager.OnAdDisplayListener;

public interface IAdContainer {
    void open();

    void open(boolean enableStartParams);

    void openedNoRemove();

    void close();

    boolean isBeforeDisplaying();

    boolean isDisplaying();

    void setTimeOut(int timeOut);

    void setAdContainerAlign(AdContainerAlign align);

    void setOnAdDisplayListener(OnAdDisplayListener listener);

    void setParentView(ViewGroup viewGroup);
}
