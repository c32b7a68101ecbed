/*
 * Keeps one shared pause-ad list and one PlayStateDesc for the whole process; every getInstance
 * call returns the same holder, so values set anywhere are seen everywhere.
 */
package com.dalsaria.education.ui.thirdplay.xueersi;

import com.renvenia.provider.dal.net.http.entity.play.PlayPauseAd;

import java.util.List;

public class PlayInfoHolder {
    private List<PlayPauseAd> adList;
    private PlayStateDesc playState;

    private PlayInfoHolder() {
        playState = new PlayStateDesc();
    }

    private static class SingletonHolder {
        /**
         * Created once, lazily, when getInstance first loads this nested class.
         */
        static PlayInfoHolder INSTANCE = new PlayInfoHolder();
    }

    public static PlayInfoHolder getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void setAdList(List<PlayPauseAd> adList) {
        this.adList = adList;
    }

    public List<PlayPauseAd> getAdList() {
        return adList;
    }

    public PlayStateDesc getPlayState() {
        return playState;
    }
}
