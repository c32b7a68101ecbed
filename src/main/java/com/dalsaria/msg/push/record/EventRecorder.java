/*
 * Single shared recorder that writes each event as a debug log line under a fixed tag.
 */
package com.dalsaria.msg.push.record;

import com.dalsaria.msg.push.util.TagLogger;

/**
 * 说明：记录推送模块经历的事件（写入日志）
 */
public class EventRecorder {
    private static final EventRecorder instance = new EventRecorder();

    public static EventRecorder getInstance() {
        return instance;
    }

    public void record(String event) {
        TagLogger.log("EventRecorder", event);
    }
}
