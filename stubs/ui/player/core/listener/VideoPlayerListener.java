// Stand-in for the hq player's view listener (not served): the playback events a BaseVideoView reports.
package ui.player.core.listener;

public interface VideoPlayerListener {

    void onVideoPrepared();

    void onVideoPlaying();

    void onVideoPaused();

    void onVideoStopped();

    void onVideoCompleted();

    void onPlayerError(Throwable throwable);

    void onVideoPositionChanged();

    void onPlayCompleted();
}
