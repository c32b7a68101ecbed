// Stand-in for the ad SDK's missing UI layer: told what becomes of an ad (members read off ScreenAd).
package com.dalsaria.euthenia.manager;

public interface OnAdDisplayListener {
    void onFetch();

    void onFailed(Throwable e);

    void onDisplaying();

    void onTriggered();

    void onFinished();

    void onSkipped();

    void onTerminated();

    void onClosed();
}
