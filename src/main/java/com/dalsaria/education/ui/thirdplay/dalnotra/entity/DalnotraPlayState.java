/*
 * Int constants for player states: ERROR is -1, and INIT through COMPLETED are numbered 0 to 5.
 */
package com.dalsaria.education.ui.thirdplay.dalnotra.entity;

public class DalnotraPlayState {

    /**
     * The only negative constant, so a state below zero can only be ERROR.
     */
    public static final int ERROR = -1;

    /**
     * 初始
     */
    public static final int INIT = 0;

    /**
     * 加载中
     */
    public static final int LoADING = 1;

    /**
     * 加载完成
     */
    public static final int LOADED = 2;

    /**
     * 播放中
     */
    public static final int PLAYING = 3;


    /**
     * 暂停
     */
    public static final int PAUSE = 4;

    /**
     * 播放结束
     */
    public static final int COMPLETED = 5;

}
