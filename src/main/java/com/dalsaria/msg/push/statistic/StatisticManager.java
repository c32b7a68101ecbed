/*
 * Reports install, uninstall and action events for pushed messages. Each public method feeds
 * report, which starts from fresh device parameters, adds type and id, then adds the extra name
 * and value pairs before posting to /push/report.
 */
package com.dalsaria.msg.push.statistic;

import android.content.Context;

import com.dalsaria.msg.push.manager.PushParams;
import com.dalsaria.msg.push.util.HttpUtil;

import java.util.Map;

/**
 * 说明：向服务器上报推送消息的应用安装、卸载与动作
 */
public class StatisticManager {
    private static final StatisticManager instance = new StatisticManager();

    public static StatisticManager getInstance() {
        return instance;
    }

    public void reportInstall(Context context, String packageName, long id, String hostPackageName) {
        report(context, "install", id, "packname", packageName, "app", hostPackageName);
    }

    public void reportUninstall(Context context, String packageName, long id, String hostPackageName) {
        report(context, "uninstall", id, "packname", packageName, "app", hostPackageName);
    }

    /**
     * @param action 动作编号，如 "1-8"（安装成功）
     */
    public void reportAction(Context context, long id, String action) {
        report(context, "action", id, "action", action);
    }

    /**
     * 设备参数加上报类型、消息 id 和成对给出的参数名与值
     */
    private void report(Context context, String type, long id, String... pairs) {
        Map<String, String> params = PushParams.build(context).toMap();
        // type and id are put after the device fields, so a device key of the same name would be
        // overwritten.
        params.put("type", type);
        params.put("id", String.valueOf(id));
        // Pairs are read two at a time, and an odd trailing name is dropped; reportInstall's four
        // strings give packname=packageName and app=hostPackageName.
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            params.put(pairs[i], pairs[i + 1]);
        }
        HttpUtil.post("/push/report", params);
    }
}
