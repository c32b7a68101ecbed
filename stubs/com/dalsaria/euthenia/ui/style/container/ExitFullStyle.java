// Stand-in for the ad SDK's missing UI layer: the full-screen exit container (no ad to show, see AdContainer).
package com.dalsaria.euthenia.ui.style.container;

import android.content.Context;

import com.dalsaria.euthenia.provider.bll.entry.AdPosition;
import com.dalsaria.euthenia.provider.bll.interactor.timer.AdTimerReset;

public class ExitFullStyle extends AdContainer {
    private final int mode;

    public ExitFullStyle(Context context, AdPosition position, AdTimerReset timerReset, int mode) {
        super(context, position, timerReset);
        this.mode = mode;
    }
}
