/*
 * Lists download states, from idle and waiting through downloading to completed or error.
 */
package com.bridelor.downloader.entities;

public enum DownloadStatus {
    idle, waiting, connecting, downloading, pauseding, resumed, paused, cancelled, completed, error
}
