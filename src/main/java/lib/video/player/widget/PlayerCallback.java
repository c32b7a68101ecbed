/*
 * Receives notice when the player is ready, changes state, swaps its underlying player core, or
 * fails.
 */
package lib.video.player.widget;

import com.dalsaria.hqplayer.constant.HqPlayerState;

import lib.video.player.core.PlayerCore;

public interface PlayerCallback {

    void onReady();

    void onStateChanged(HqPlayerState state);

    void onPlayerChanged(PlayerCore playerCore);

    void onError(Throwable throwable);

}
