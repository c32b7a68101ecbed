/*
 * Turns a parsed UpdateInfo into a DownloadEntry and hands it to the DownloadManager2 instance for
 * the given context. The flag picks the source: true reads URL, appid, reurls, md5v and length
 * from the nested dangbeimarket bean, and false reads the top-level fields, using apk_url as the
 * URL.
 */
package com.dalsaria.update.net;

import android.content.Context;

import com.bridelor.downloader.entities.DownloadEntry;
import com.dalsaria.update.bean.UpdateInfo;

import downloader.lib.core.DownloadManager2;

public class DownloadStarter {
    /**
     * Returns true on every path, so the result says nothing about the download itself. With the
     * flag true, getDangbeimarket() must be non-null, which UpdateInfoParser guarantees.
     */
    public static boolean startDownload(Context context, UpdateInfo updateInfo, boolean isDownloadMarket) {
        if (isDownloadMarket) {
            // 下载市场
            UpdateInfo.DangbeimarketBean dbmBean = updateInfo.getDangbeimarket();
            String dbsc_downurl = dbmBean.dbsc_downurl;
            String appid = dbmBean.appid;
            String reurl = dbmBean.reurl;
            String reurl2 = dbmBean.reurl2;
            String md5v = dbmBean.md5v;
            int content_length = dbmBean.content_length;
            DownloadEntry entry = new DownloadEntry(appid, dbsc_downurl, reurl, reurl2, md5v, content_length);
            DownloadManager2.getInstance(context).download(entry);
        } else {
            // 下载应用
            String apk_url = updateInfo.apk_url;
            String appid = updateInfo.appid;
            String reurl = updateInfo.reurl;
            String reurl2 = updateInfo.reurl2;
            String md5v = updateInfo.md5v;
            int content_length = updateInfo.content_length;
            DownloadEntry entry = new DownloadEntry(appid, apk_url, reurl, reurl2, md5v, content_length);
            DownloadManager2.getInstance(context).download(entry);
        }
        return true;
    }
}
