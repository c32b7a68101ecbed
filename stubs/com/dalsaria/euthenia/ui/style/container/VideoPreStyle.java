// Stand-in for the ad SDK's missing UI layer: the VideoPreStyle container (no ad to show, see AdContainer).
package com.dalsaria.euthenia.ui.style.container;

import android.content.Context;

import com.dalsaria.euthenia.provider.bll.entry.AdPosition;
import com.dalsaria.euthenia.provider.bll.interactor.timer.AdTimerReset;

public class VideoPreStyle extends AdContainer {
    public VideoPreStyle(Context context, AdPosition position, AdTimerReset timerReset) {
        super(context, position, timerReset);
    }
}
