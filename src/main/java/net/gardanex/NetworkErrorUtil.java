/*
 * Classifies a throwable as a network failure by its exception type.
 */
package net.gardanex;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

public final class NetworkErrorUtil {

    public static boolean isNetworkError(final Throwable exception) {
        // Subclasses also match, and a null argument yields false; SocketTimeoutException extends
        // InterruptedIOException rather than SocketException, so it needs its own check.
        return exception instanceof UnknownHostException ||
                exception instanceof TimeoutException ||
                exception instanceof SocketException ||
                exception instanceof SocketTimeoutException;
    }
}
