// Stand-in for the ad SDK's missing UI layer: the FloatStyle container (no ad to show, see AdContainer).
package com.dalsaria.euthenia.ui.style.container;

import android.content.Context;

import com.dalsaria.euthenia.provider.bll.entry.AdPosition;
import com.dalsaria.euthenia.provider.bll.interactor.timer.AdTimerReset;

public class FloatStyle extends AdContainer {
    public FloatStyle(Context context, AdPosition position, AdTimerReset timerReset) {
        super(context, position, timerReset);
    }
}
