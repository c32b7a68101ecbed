/*
 * Singleton front end of the downloader, holding the application context and a DownloadConfig.
 * download and stopAll send an intent to DownloadService carrying the entry and an action code, so
 * the work itself runs in the service. Observer registration goes straight to DownloadDatabase.
 */
package downloader.lib.core;

import android.content.Context;
import android.content.Intent;

import com.bridelor.downloader.entities.DownloadEntry;
import com.dalsaria.downloader.core.DownloadService;

import downloader.core.api.listener.DownloadObserver;
import downloader.lib.core.db.DownloadDatabase;

/**
 * The downloader's entrance: hands entries to DownloadService and tells observers of their changes.
 */
public class DownloadManager2 {
    private static DownloadManager2 instance;
    private final Context context;
    private DownloadConfig config = new DownloadConfig();

    private DownloadManager2(Context context) {
        // Keeping the application context means the singleton never holds on to an Activity.
        this.context = context.getApplicationContext();
        config.context = this.context;
    }

    /**
     * The context from the first call is the one kept; contexts passed in later calls are ignored.
     */
    public static synchronized DownloadManager2 getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager2(context);
        }
        return instance;
    }

    public void init(DownloadConfig config) {
        // init overwrites the given config's context with the manager's, so a config built
        // elsewhere has a usable context before any path is computed.
        config.context = context;
        this.config = config;
    }

    public DownloadConfig getConfig() {
        return config;
    }

    public void download(DownloadEntry entry) {
        send(1, entry);
    }

    public void stopAll() {
        send(5, null);
    }

    public void addObserver(DownloadObserver observer) {
        DownloadDatabase.getInstance(context).addObserver(observer);
    }

    public void removeObserver(DownloadObserver observer) {
        DownloadDatabase.getInstance(context).removeObserver(observer);
    }

    // 1 = add, 5 = pause all (DownloadService's action codes)
    private void send(int action, DownloadEntry entry) {
        Intent intent = new Intent(context, DownloadService.class);
        // For stopAll this extra is null.
        intent.putExtra("key_download_entry", entry);
        intent.putExtra("key_download_action", action);
        context.startService(intent);
    }
}
