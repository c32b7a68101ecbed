// Stand-in for the ad SDK's missing provider layer: the listener of an ad's display timer.
package com.dalsaria.euthenia.provider.bll.interactor.timer;

public class AdTimerReset {
    public interface Listener {
        void onReset();
    }

    private static Listener listener;

    public static void setListener(Listener listener) {
        AdTimerReset.listener = listener;
    }

}
