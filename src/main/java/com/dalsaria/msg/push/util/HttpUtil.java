/*
 * Posts form-encoded requests to the API host on a single background thread, so calls queue and
 * run one after another without blocking the caller. Each request's parameters are encoded with
 * Uri.Builder and written as the request body. Only the response code or the exception is logged;
 * nothing is returned to the caller.
 */
package com.dalsaria.msg.push.util;

import android.net.Uri;

import com.renvenia.provider.net.url.ApiHosts;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 说明：向服务器（应用的服务器地址，见 ApiHosts）发送表单请求，在后台线程依次发送
 */
public class HttpUtil {
    private static final String TAG = "HttpUtil";
    /**
     * One worker thread, so requests are sent in the order post was called.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void post(final String path, final Map<String, String> params) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Uri.Builder serves only for percent-encoding; getEncodedQuery then yields text
                // such as a=1&b=x%20y.
                Uri.Builder form = new Uri.Builder();
                for (Map.Entry<String, String> param : params.entrySet()) {
                    form.appendQueryParameter(param.getKey(), param.getValue());
                }
                try {
                    // The host is read when the request runs, not when post was called.
                    HttpURLConnection connection = (HttpURLConnection) new URL("http://" + ApiHosts.getApiHost() + path).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    // try-with-resources closes the body stream before the response code is read.
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(form.build().getEncodedQuery().getBytes(StandardCharsets.UTF_8));
                    }
                    // getResponseCode is what actually waits for the server's answer.
                    TagLogger.log(TAG, path + " " + connection.getResponseCode());
                    connection.disconnect();
                } catch (Exception e) {
                    // Failures are logged only; the request is not retried.
                    TagLogger.log(TAG, path + " failed: " + e);
                }
            }
        });
    }
}
