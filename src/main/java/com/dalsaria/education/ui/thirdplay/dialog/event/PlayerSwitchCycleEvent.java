/*
 * Serializable event carrying one cycle flag, set by the constructor and changeable through
 * setCycle; the false initializer is always overwritten.
 */
package com.dalsaria.education.ui.thirdplay.dialog.event;

import java.io.Serializable;

public class PlayerSwitchCycleEvent implements Serializable {

    private boolean isCycle = false;

    public PlayerSwitchCycleEvent(boolean isCycle) {
        this.isCycle = isCycle;
    }

    public boolean getIsCycle(){
        return isCycle;
    }

    public void setCycle(boolean cycle) {
        isCycle = cycle;
    }
}
