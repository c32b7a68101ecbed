/*
 * Groups R$attr identifiers into per-view arrays; each index constant is a position, e.g.
 * GifTextureView_isOpaque = 1 selects R$attr.isOpaque.
 */
package com.zenderex.cymelia.letv;

public final class R$styleable {
    public static final int GifTextureView_gifSource = 0;
    public static final int GifTextureView_isOpaque = 1;
    public static final int GifView_freezesAnimation = 0;
    public static final int[] GifTextureView = {R$attr.gifSource, R$attr.isOpaque};
    public static final int[] GifView = {R$attr.freezesAnimation};

    private R$styleable() {
    }
}
