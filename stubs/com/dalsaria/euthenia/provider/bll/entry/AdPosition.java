// Stand-in for the ad SDK's missing provider layer: the places an ad can show.
package com.dalsaria.euthenia.provider.bll.entry;

public enum AdPosition {
    SPLASH(1), AD_EXIT(2), VIDEO_PRE(3), VIDEO_PAUSE(4), VIDEO_FLOAT(5), SCREEN_SAVER(6);

    private final int id;

    AdPosition(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
