/*
 * Because stored settings use ordinals, reordering these constants changes what saved values mean.
 */
package com.dalsaria.hqplayer.constant;

/**
 * The player engines; the settings store a type by its ordinal.
 */
public enum HqPlayerType {
    SYSTEM_PLAYER,
    EXO_PLAYER,
    IJK_PLAYER_SOFT,
    IJK_PLAYER_HARD,
    UNKNOWN_PLAYER
}
