/*
 * Callback that DownloadDatabase calls after each save or delete, on the calling thread, with the
 * entry involved.
 */
package downloader.core.api.listener;

import com.bridelor.downloader.entities.DownloadEntry;

/**
 * Told of every saved change of a download entry.
 */
public interface DownloadObserver {
    void onDownloadChanged(DownloadEntry entry);
}
