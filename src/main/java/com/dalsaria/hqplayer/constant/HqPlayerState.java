/*
 * Enumerates four player states: two playing variants, paused and completed.
 */
package com.dalsaria.hqplayer.constant;

/**
 * Player states; PLAYING_SHOW is playing with the controls shown, PLAYING_CLEAR without them.
 */
public enum HqPlayerState {
    PLAYER_STATE_PLAYING_SHOW,
    PLAYER_STATE_PLAYING_CLEAR,
    PLAYER_STATE_PAUSED,
    PLAYER_STATE_COMPLETED
}
