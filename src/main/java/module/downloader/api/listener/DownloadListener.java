/*
 * Callbacks for two download failures: a file whose MD5 does not match, and a storage problem for
 * an entry.
 */
package module.downloader.api.listener;

import com.bridelor.downloader.entities.DownloadEntry;

import java.io.File;

public interface DownloadListener {
    void onMd5Mismatch(String url, File file);

    void onStorageError(DownloadEntry entry);
}
