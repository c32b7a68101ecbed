/*
 * Serializable event carrying the player config for a chosen episode; the config is fixed at
 * construction, while the paused flag starts false and may be set later.
 */
package com.dalsaria.education.ui.thirdplay.dialog.event;

import com.renvenia.provider.dal.net.http.entity.play.XESPlayerConfig;

import java.io.Serializable;

public class EpisodeSelectEvent implements Serializable{


    /**
     * 播放器配置信息
     */
    private final XESPlayerConfig playerConfig;

    private boolean paused;

    public EpisodeSelectEvent(XESPlayerConfig playerConfig) {
        this.playerConfig = playerConfig;
    }

    public XESPlayerConfig getPlayerConfig() {
        return playerConfig;
    }

    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }
}
