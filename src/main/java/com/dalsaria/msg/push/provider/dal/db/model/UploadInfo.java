/*
 * Immutable pair of message id and package name, linking a started download to its later install
 * or uninstall report.
 */
package com.dalsaria.msg.push.provider.dal.db.model;

/**
 * 说明：已开始下载、安装或卸载后要上报的应用：消息 id 与应用包名
 */
public class UploadInfo {
    private final long id;
    private final String packageName;

    public UploadInfo(long id, String packageName) {
        this.id = id;
        this.packageName = packageName;
    }

    public long getId() {
        return id;
    }

    public String getPackageName() {
        return packageName;
    }
}
