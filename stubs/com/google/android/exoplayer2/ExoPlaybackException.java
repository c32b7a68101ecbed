// Stand-in for ExoPlayer's playback error type (ExoPlayer is not served by Maven Central); the stand-in player raises none.
package com.google.android.exoplayer2;

/**
 * Unlike ExoPlayer's class, this stub carries no type saying whether the failure came from the
 * source, a renderer or elsewhere.
 */
public final class ExoPlaybackException extends Exception {
}
