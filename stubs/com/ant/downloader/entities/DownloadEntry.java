// Stand-in for the ad SDK's downloader (not in the project): an entry of a download.
package com.ant.downloader.entities;

public class DownloadEntry {
    public String url;
}
