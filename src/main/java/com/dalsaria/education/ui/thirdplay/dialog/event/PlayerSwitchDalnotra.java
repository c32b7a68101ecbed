package com.dalsaria.education.ui.thirdplay.dialog.event;

import java.io.Serializable;

/**
 * Tells the play screen to switch to the video with this id.
 */
public class PlayerSwitchDalnotra implements Serializable {

    private final String videoId;

    public PlayerSwitchDalnotra(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoId() {
        return videoId;
    }
}
