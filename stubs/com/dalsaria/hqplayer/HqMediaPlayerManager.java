// Stand-in for the in-house player's manager (not served): the player types it plays with, in order, and the one in use.
package com.dalsaria.hqplayer;

import com.dalsaria.education.util.PlayerConfig;
import com.dalsaria.hqplayer.constant.HqPlayerType;

public class HqMediaPlayerManager {
    private static final HqMediaPlayerManager INSTANCE = new HqMediaPlayerManager();

    public static HqMediaPlayerManager getInstance() {
        return INSTANCE;
    }

    /** The configured player type is the only one this stand-in plays with. */
    public HqPlayerType[] getPlayerTypes() {
        return new HqPlayerType[]{PlayerConfig.getPlayerType()};
    }

    public int getPlayerTypeIndex() {
        return 0;
    }
}
