// Stand-in for the ad SDK's missing util: closes a stream, ignoring faults.
package com.dalsaria.euthenia.util;

import java.io.Closeable;

public class BitmapUtils {
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }
}
