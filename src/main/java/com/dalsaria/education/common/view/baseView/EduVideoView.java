/*
 * Makes a video view that keeps the player passed to bindPlayer, then hands it on to
 * BaseVideoView. It reads the current position and duration from that player, narrowing them to
 * int, and reports 0 before any player is bound.
 */
package com.dalsaria.education.common.view.baseView;

import android.content.Context;
import android.util.AttributeSet;

import i.a.a.c.VideoPlayer;
import ui.player.core.view.BaseVideoView;

/**
 * Video view that keeps a reference to the bound player. Every lifecycle callback here is empty;
 * the position and duration are the bound player's.
 */
public class EduVideoView extends BaseVideoView {
    public EduVideoView(Context context) {
        super(context);
    }

    public EduVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EduVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Set only by bindPlayer; null until then, or after null is bound.
     */
    private VideoPlayer player;


    @Override
    public int getCurrentPosition() {
        // The cast narrows the player's value to int. With no player bound, the result is 0.
        return player == null ? 0 : (int) player.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        return player == null ? 0 : (int) player.getDuration();
    }

    /**
     * Each state callback from here on has no effect in this class; a subclass must override one
     * to react.
     */
    @Override
    protected void onPlayerIdle() {

    }

    @Override
    protected void onPlayerPreparing() {

    }

    @Override
    protected void onPlayerPrepared() {

    }

    @Override
    protected void onPlayerStarted() {

    }

    @Override
    protected void onPlayerPaused() {

    }

    @Override
    protected void onPlayerResumed() {

    }

    @Override
    protected void onBufferingStart() {

    }

    @Override
    protected void onPlayerCompleted() {

    }

    @Override
    protected void onPlayerError() {

    }

    @Override
    protected void onPlayerStopped() {

    }

    @Override
    protected void onPlayerReleased() {

    }

    @Override
    protected void onShowController() {

    }

    @Override
    protected void onHideController() {

    }

    @Override
    protected void onBufferingEnd() {

    }

    @Override
    protected void onProgressChanged(int progress) {

    }


    /**
     * 设置播放器
     *
     * @param ksPlayer
     */
    @Override
    public void bindPlayer(VideoPlayer ksPlayer) {
        // The player is stored before super runs, so any position or duration query made while
        // binding already sees it. Binding null makes both getters return 0.
        this.player = ksPlayer;
        super.bindPlayer(ksPlayer);
    }

    /**
     * 获取已设置的播放器
     *
     * @return 播放器，未设置时为 null
     */
    public VideoPlayer getPlayer() {
        // Returns the stored field; null when nothing, or null, has been bound.
        if (this.player == null) {
            return null;
        }
        return this.player;
    }
}
