/*
 * Holds the download settings: a task limit that defaults to 3 and a download directory under the
 * app's cache. The package-visible context field is set by DownloadManager2. That must happen
 * before any path method is called, because they all use the context's cache directory.
 */
package downloader.lib.core;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.IOException;

/**
 * Where downloads are kept and how many run at once.
 */
public class DownloadConfig {
    private int maxDownloadTasks = 3;
    Context context;

    public Context getContext() {
        return context;
    }

    public int getMaxDownloadTasks() {
        return maxDownloadTasks;
    }

    public String getDownloadDir() {
        return new File(context.getCacheDir(), "download").getPath();
    }

    /**
     * The local file of a download address: named by the address's last path segment.
     */
    public File getDownloadFile(String url, Context context) {
        String name = Uri.parse(url).getLastPathSegment();
        // An address whose path ends in /b.mp4 maps to download/b.mp4, so two addresses with the
        // same last segment share one file. An address with no path segment uses its hash code as
        // the name.
        return new File(getDownloadDir(), name == null ? String.valueOf(url.hashCode()) : name);
    }

    /**
     * The local file of a download address, made (empty) if it is not there yet.
     */
    public File getDestFile(String url) {
        File file = getDownloadFile(url, context);
        try {
            // mkdirs and createNewFile both leave an existing directory or file alone, so a partly
            // downloaded file is kept as it is.
            file.getParentFile().mkdirs();
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }
}
