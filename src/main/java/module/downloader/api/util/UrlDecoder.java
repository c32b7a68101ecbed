/*
 * Decodes percent escapes with Android's Uri.decode, which reads the bytes as UTF-8 and leaves a
 * plus sign unchanged.
 */
package module.downloader.api.util;

import android.net.Uri;

public class UrlDecoder {
    /**
     * Turns a percent-encoded download address into a plain one.
     */
    public static String decode(String url) {
        return Uri.decode(url);
    }
}
