/*
 * Wraps a ScreenSaverEntity and keeps a show counter for that instance. The counter starts at 0
 * and addShowCount raises it by one; nothing here resets it.
 */
package com.dalsaria.education.ui.pingbao.vm;

import android.support.annotation.NonNull;

import com.renvenia.provider.bll.vm.VM;
import com.renvenia.provider.dal.net.http.entity.pingbao.ScreenSaverEntity;

public class ScreenSaverEntityVM extends VM<ScreenSaverEntity> {

    private int showCount = 0;

    public void addShowCount(){
        showCount++;
    }

    public ScreenSaverEntityVM(@NonNull ScreenSaverEntity screenSaverEntity) {
        super(screenSaverEntity);
    }

    public int getShowCount() {
        return showCount;
    }
}
