/*
 * Checks that PlayerConfig turns stored integers back into player and render types. The numbers
 * are the enum ordinals, and a number outside them, such as -1 or 99, maps to the UNKNOWN
 * constant.
 */
package com.dalsaria.education.util;

import static org.junit.Assert.assertEquals;

import com.dalsaria.hqplayer.constant.HqPlayerType;
import com.dalsaria.hqplayer.constant.HqRenderType;

import org.junit.Test;

public class PlayerConfigTest {

    @Test
    public void storedNumbersMapBackToTheirTypesAndUnknownNumbersToUnknown() {
        assertEquals(HqPlayerType.EXO_PLAYER, PlayerConfig.toPlayerType(PlayerConfig.getDefaultPlayerType()));
        assertEquals(HqPlayerType.IJK_PLAYER_SOFT, PlayerConfig.toPlayerType(HqPlayerType.IJK_PLAYER_SOFT.ordinal()));
        assertEquals(HqPlayerType.UNKNOWN_PLAYER, PlayerConfig.toPlayerType(-1));
        assertEquals(HqRenderType.SURFACE_VIEW, PlayerConfig.toRenderType(HqRenderType.SURFACE_VIEW.ordinal()));
        assertEquals(HqRenderType.UNKNOWN_VIEW, PlayerConfig.toRenderType(99));
    }
}
