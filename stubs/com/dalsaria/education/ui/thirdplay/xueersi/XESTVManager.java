// Stand-in for the third-party TV player manager (not served): the shared play state and the player in use.
package com.dalsaria.education.ui.thirdplay.xueersi;

import i.a.a.c.VideoPlayer;

public class XESTVManager {

    private static final XESTVManager INSTANCE = new XESTVManager();

    private VideoPlayer currentPlayer;

    public static XESTVManager getInstance() {
        return INSTANCE;
    }

    public PlayStateDesc getPlayState() {
        return PlayInfoHolder.getInstance().getPlayState();
    }

    public VideoPlayer getCurrentPlayer() {
        return currentPlayer;
    }

    public void setCurrentPlayer(VideoPlayer player) {
        currentPlayer = player;
    }
}
