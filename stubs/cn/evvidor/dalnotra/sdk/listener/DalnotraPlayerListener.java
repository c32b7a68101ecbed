// Stand-in for a listener the Dalnotra VOD SDK lacks here (methods read off its callers).
package cn.evvidor.dalnotra.sdk.listener;

public interface DalnotraPlayerListener {
    int start();

    int pause();

    int getBufferPercentage();

    boolean isInPlaybackState();

    boolean canPause();

    long getDuration();

    boolean seekTo(long msec);

    long getCurrentPosition();

    boolean setSpeed(float speed);

    int getPlayState();
}
