/*
 * Singleton holder of one DownloadListener; getListener returns null until a listener is stored,
 * so callers check it first.
 */
package module.downloader.api.listener;

public class ListenerManager {
    private static final ListenerManager instance = new ListenerManager();
    private DownloadListener listener;

    public static ListenerManager getInstance() {
        return instance;
    }

    public DownloadListener getListener() {
        return listener;
    }
}
