/*
 * Stored as ordinals, so inserting or reordering constants shifts saved settings.
 */
package com.dalsaria.hqplayer.constant;

/**
 * The view a player draws into; the settings store a type by its ordinal.
 */
public enum HqRenderType {
    SURFACE_VIEW,
    TEXTURE_VIEW,
    UNKNOWN_VIEW
}
