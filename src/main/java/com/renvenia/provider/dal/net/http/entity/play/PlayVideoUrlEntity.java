/*
 * Holds an episode's play address together with an integer error code; until set, the code is 0
 * and the address is null.
 */
package com.renvenia.provider.dal.net.http.entity.play;

/**
 * Play address of an episode; errcode tells why there is none.
 */
public class PlayVideoUrlEntity {

    private String playUrl;

    private int errcode;


    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }
}
