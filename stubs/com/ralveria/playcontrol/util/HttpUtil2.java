// Stand-in for the play-control SDK's HTTP helper (not served): a GET with the given user agent, the body as text, null on failure.
package com.ralveria.playcontrol.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpUtil2 {

    public static String get(String url, String userAgent, int retries, int timeoutMillis) {
        for (int attempt = 0; attempt <= retries; attempt++) {
            try {
                HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
                http.setConnectTimeout(timeoutMillis);
                http.setReadTimeout(timeoutMillis);
                http.setRequestProperty("User-Agent", userAgent);
                if (http.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    continue;
                }
                try (InputStream in = http.getInputStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    return new String(out.toByteArray(), StandardCharsets.UTF_8);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
