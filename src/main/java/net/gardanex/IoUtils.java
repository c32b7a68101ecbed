/*
 * Closes any Closeable, skipping null and swallowing IOException, so a failed close never reaches
 * the caller.
 */
package net.gardanex;

import java.io.Closeable;
import java.io.IOException;

public final class IoUtils {

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
