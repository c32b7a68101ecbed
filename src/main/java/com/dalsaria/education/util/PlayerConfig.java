package com.dalsaria.education.util;

import com.dalsaria.hqplayer.constant.HqPlayerType;
import com.dalsaria.hqplayer.constant.HqRenderType;

/**
 * The player settings of the process: engine, render view, fast-forward and player logging.
 * Types are stored in the preferences by ordinal; an unknown number maps to the UNKNOWN value.
 */
public class PlayerConfig {
    private static HqPlayerType playerType = HqPlayerType.EXO_PLAYER;
    private static HqRenderType renderType = HqRenderType.UNKNOWN_VIEW;
    private static boolean fastForwardEnabled;
    private static boolean logEnabled;

    private PlayerConfig() {
    }

    /**
     * The ordinal read when nothing is stored.
     */
    public static int getDefaultPlayerType() {
        return HqPlayerType.EXO_PLAYER.ordinal();
    }

    public static HqPlayerType toPlayerType(int ordinal) {
        HqPlayerType[] types = HqPlayerType.values();
        return ordinal >= 0 && ordinal < types.length ? types[ordinal] : HqPlayerType.UNKNOWN_PLAYER;
    }

    public static HqRenderType toRenderType(int ordinal) {
        HqRenderType[] types = HqRenderType.values();
        return ordinal >= 0 && ordinal < types.length ? types[ordinal] : HqRenderType.UNKNOWN_VIEW;
    }

    public static HqPlayerType getPlayerType() {
        return playerType;
    }

    public static void setPlayerType(HqPlayerType type) {
        playerType = type;
    }

    public static void setRenderType(HqRenderType type) {
        renderType = type;
    }

    public static void setFastForwardEnabled(boolean enabled) {
        fastForwardEnabled = enabled;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }
}
