// Stand-in for a listener the Dalnotra VOD SDK lacks here (methods read off its callers).
package cn.evvidor.dalnotra.sdk.listener;

import cn.evvidor.dalnotra.sdk.bean.DalnotraPlayUrlData;

public interface DalnotraPlayUrlListener {
    void playUrlResult(DalnotraPlayUrlData data);
}
