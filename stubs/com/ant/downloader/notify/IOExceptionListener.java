// Stand-in for the ad SDK's downloader (not in the project): told of download faults.
package com.ant.downloader.notify;

import com.ant.downloader.entities.DownloadEntry;

import java.io.File;

public interface IOExceptionListener {
    void onResponseCode(int code, String msg);

    void onNoMemory(DownloadEntry entry);

    void reportMD5Error(DownloadEntry entry, String msg);

    void reportProgressLog(String url, DownloadEntry entry, String cause, int downloadProgress, String packageName);

    void uplodaFile(String url, File file);
}
