/*
 * Shared rate limiter for progress updates, based on uptime milliseconds; it is synchronized so
 * all threads share one time window.
 */
package downloader.lib.core.util;

import android.os.SystemClock;

/**
 * Lets a progress message through at most every 100 ms.
 */
public class ProgressThrottle {
    private static final ProgressThrottle instance = new ProgressThrottle();
    private long last;

    public static ProgressThrottle getInstance() {
        return instance;
    }

    public synchronized boolean shouldNotify() {
        long now = SystemClock.uptimeMillis();
        // With last at 1000, a call at 1050 returns false, and a call at 1100 returns true and
        // moves last to 1100.
        if (now - last < 100) {
            return false;
        }
        last = now;
        return true;
    }
}
