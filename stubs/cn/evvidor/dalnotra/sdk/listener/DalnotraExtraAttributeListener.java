// Stand-in for a listener the Dalnotra VOD SDK lacks here (methods read off its callers).
package cn.evvidor.dalnotra.sdk.listener;

public interface DalnotraExtraAttributeListener {
    void getExtraAttributeResult(int value);
}
