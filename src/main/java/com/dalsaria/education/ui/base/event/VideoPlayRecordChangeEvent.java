/*
 * Event carrying one status code for a change to video play records; the constants list the codes.
 */
package com.dalsaria.education.ui.base.event;

import java.io.Serializable;

public class VideoPlayRecordChangeEvent implements Serializable {

    public static final int STATUS_ADD = 1; // 添加
    public static final int STATUS_DELETE_ALL = 2; // 全部删除
    public static final int STATUS_DELETE_SIGLE = 4; // 删除单个
    public static final int STATUS_SWITCH_USER = 3; //供用户切换使用

    private final int status;

    /**
     * Any int is accepted; nothing ties the value to the STATUS_ constants.
     */
    public VideoPlayRecordChangeEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
