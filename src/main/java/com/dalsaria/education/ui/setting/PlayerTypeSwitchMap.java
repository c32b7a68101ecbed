/*
 * Maps each HqPlayerType ordinal to a case number, EXO_PLAYER 1 through IJK_PLAYER_SOFT 4, so a
 * switch can branch on int constants. Constants not listed keep 0.
 */
package com.dalsaria.education.ui.setting;

import com.dalsaria.hqplayer.constant.HqPlayerType;

public final class PlayerTypeSwitchMap {
    /**
     * Sized to values().length, so every ordinal is a valid index.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[HqPlayerType.values().length];

    static {
        $EnumSwitchMapping$0[HqPlayerType.EXO_PLAYER.ordinal()] = 1;
        $EnumSwitchMapping$0[HqPlayerType.SYSTEM_PLAYER.ordinal()] = 2;
        $EnumSwitchMapping$0[HqPlayerType.IJK_PLAYER_HARD.ordinal()] = 3;
        $EnumSwitchMapping$0[HqPlayerType.IJK_PLAYER_SOFT.ordinal()] = 4;
    }
}
