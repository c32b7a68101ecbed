/*
 * Holds a single constant, so every scale choice is UNKNOWN_TYPE.
 */
package com.dalsaria.hqplayer.constant;

/**
 * How a player scales the picture; unknown leaves it to the player.
 */
public enum HqScaleType {
    UNKNOWN_TYPE
}
