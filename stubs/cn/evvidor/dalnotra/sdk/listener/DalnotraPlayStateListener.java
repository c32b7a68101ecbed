// Stand-in for a listener the Dalnotra VOD SDK lacks here (methods read off its callers).
package cn.evvidor.dalnotra.sdk.listener;

public interface DalnotraPlayStateListener {
    void notifyStart(boolean notify);

    void notifyPause(boolean notify);

    void notifyStop(boolean notify);

    void notifyRelease(boolean notify);

    void notifySeekTo(boolean notify);
}
