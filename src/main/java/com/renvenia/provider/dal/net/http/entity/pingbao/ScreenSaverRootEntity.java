/*
 * Gson-mapped wrapper holding a list of ScreenSaverEntity read from the JSON key "list"; null when
 * that key is absent.
 */
package com.renvenia.provider.dal.net.http.entity.pingbao;

import java.io.Serializable;
import java.util.List;

public class ScreenSaverRootEntity implements Serializable {
    private List<ScreenSaverEntity> list;

    public List<ScreenSaverEntity> getList() {
        return list;
    }

    public void setList(List<ScreenSaverEntity> list) {
        this.list = list;
    }
}
