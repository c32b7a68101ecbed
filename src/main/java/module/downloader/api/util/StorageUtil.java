/*
 * Wraps File.getUsableSpace; a path that names no existing file system location gives 0 rather
 * than an error.
 */
package module.downloader.api.util;

import java.io.File;

public class StorageUtil {
    /**
     * Bytes free for this app in the file system holding the path.
     */
    public static long getAvailableSize(String path) {
        return new File(path).getUsableSpace();
    }
}
