/*
 * Single store of download entries in a private preferences file, with each entry saved as JSON
 * under its id. Writes use apply, so they are queued for disk while later reads in the same
 * process already see them. Every save or delete then calls all observers synchronously on the
 * calling thread.
 */
package downloader.lib.core.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.bridelor.downloader.entities.DownloadEntry;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import downloader.core.api.listener.DownloadObserver;

/**
 * Keeps the download entries (in preferences, as JSON by id) and tells the observers of each change.
 */
public class DownloadDatabase {
    private static DownloadDatabase instance;
    private final SharedPreferences prefs;
    private final Gson gson = new Gson();
    /**
     * Copy-on-write, so adding or removing an observer while notification runs does not disturb
     * the loop.
     */
    private final List<DownloadObserver> observers = new CopyOnWriteArrayList<>();

    private DownloadDatabase(Context context) {
        prefs = context.getSharedPreferences("download_entries", Context.MODE_PRIVATE);
    }

    public static synchronized DownloadDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadDatabase(context.getApplicationContext());
        }
        return instance;
    }

    public void addObserver(DownloadObserver observer) {
        observers.add(observer);
    }

    public void removeObserver(DownloadObserver observer) {
        observers.remove(observer);
    }

    public void saveOrUpdate(DownloadEntry entry) {
        // Saving an id that already exists overwrites the old entry, because the id is both the
        // key and the entry's identity.
        prefs.edit().putString(entry.id, gson.toJson(entry)).apply();
        notifyChanged(entry);
    }

    public void delete(DownloadEntry entry) {
        // Observers receive the entry that was passed in, so they still see its last state after
        // removal.
        prefs.edit().remove(entry.id).apply();
        notifyChanged(entry);
    }

    public boolean contains(String id) {
        return prefs.contains(id);
    }

    public DownloadEntry queryById(String id) {
        // An unknown id makes getString return null, and Gson returns null for null input, so a
        // missing entry comes back as null.
        return gson.fromJson(prefs.getString(id, null), DownloadEntry.class);
    }

    public List<DownloadEntry> queryAll() {
        List<DownloadEntry> entries = new ArrayList<>();
        // The result follows the map's order, not insertion or id order, and every value in this
        // file is cast to a JSON string.
        for (Object json : prefs.getAll().values()) {
            entries.add(gson.fromJson((String) json, DownloadEntry.class));
        }
        return entries;
    }

    private void notifyChanged(DownloadEntry entry) {
        for (DownloadObserver observer : observers) {
            observer.onDownloadChanged(entry);
        }
    }
}
