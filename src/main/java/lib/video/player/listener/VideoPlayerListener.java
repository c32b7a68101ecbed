/*
 * Receives notice of playback lifecycle events and of errors raised while playing.
 */
package lib.video.player.listener;

public interface VideoPlayerListener {

    void onPrepared();

    void onError(Throwable throwable);

    void onCompletion();

    void onStart();

    void onPause();

    void onResume();

    void onStop();

    void onRelease();

}
