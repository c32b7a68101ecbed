/*
 * Runs fire-and-forget HTTP requests, each on a newly started thread. getAsync sends a GET with
 * the map appended as a query string, passes the body to an UpdateInfoParser and reports through
 * Callback2. On a non-200 status or any exception it also runs itself once more against a fallback
 * host via retryWithFallbackHost. postAsync sends the map as a form-style body and only logs the
 * reply, and no callback ever runs on the caller's thread.
 */
package com.dalsaria.update.net;

import com.dalsaria.update.parse.UpdateInfoParser;
import com.dalsaria.update.util.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.Map;

public class HttpUtil2 {

    public static void getAsync(final String link,
                                final Map<String, String> keyValuePairs,
                                final Callback2 callback,
                                final UpdateInfoParser parser) {
        new Thread(() -> {
            String result = "";
            BufferedReader in = null;
            try {
                String url = link;
                String params = "?";
                String flag = "";
                for (Map.Entry<String, String> entry : keyValuePairs.entrySet()) {
                    params += (flag + entry.getKey() + "=" + entry.getValue());
                    flag = "&";
                }
                url += params;
                LogUtil.debug(url);
                URL urlo = new URL(url);
                HttpURLConnection connection = (HttpURLConnection) urlo.openConnection();
                connection.setRequestProperty("accept", "*/*");
                connection.setRequestProperty("connection", "Keep-Alive");
                connection.setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");
                // 一定不要忘记设置超时
                connection.setConnectTimeout(20000);
                connection.setReadTimeout(20000);
                connection.connect();
                // On a non-200 status the retry is started first on its own thread, then
                // onHttpError runs, and then onResponse runs below with an empty result. A caller
                // can therefore see an error here and later a success from the fallback request.
                if (connection.getResponseCode() != 200) {
                    //数据请求失败，请求下一个备用线路
                    retryWithFallbackHost(link, keyValuePairs, callback, parser);
                    if (callback != null) {
                        callback.onHttpError("ResponseCode:" + connection.getResponseCode());
                    }
                } else {
                    //拿到流的结果
                    in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    // Lines are joined with their line breaks dropped, so the parser receives one
                    // continuous string.
                    String line;
                    while ((line = in.readLine()) != null) {
                        result += line;
                    }
                    if (callback != null) {
                        // If parse throws, onResponse is skipped, and the catch block retries and
                        // calls onFailure instead.
                        callback.onSuccess(parser.parse(result));
                    }
                }
                if (callback != null) {
                    callback.onResponse(result);
                }
            } catch (Exception e) {
                // Any exception, such as a malformed URL, an I/O error or a parse failure,
                // triggers the same retry as a non-200 status before onFailure runs.
                retryWithFallbackHost(link, keyValuePairs, callback, parser);
                e.printStackTrace();
                if (callback != null) {
                    callback.onFailure(e.toString());
                }
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();

    }

    /**
     * Retries only when the original host equals the primary host. The new URL keeps the scheme
     * and path but drops any port, query or fragment, and getAsync appends the same parameters
     * again. Because the fallback host never passes the primary-host check, a failing fallback
     * request does not retry again. Exceptions from URI.create are swallowed.
     */
    private static void retryWithFallbackHost(String rawUrl, Map<String, String> keyValuePairs, Callback2 callback, UpdateInfoParser parser) {
        try {
            URI uri = URI.create(rawUrl);
            // fallback host
            String instead = "fallback-host.example";
            if ("primary-host.example".equals(uri.getHost())) {
                String url = uri.getScheme() + "://" + instead + uri.getPath();
                getAsync(url, keyValuePairs, callback, parser);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each value goes through String.valueOf, so a null value is sent as "null". The body is
     * written with params.getBytes() in the platform default charset, while the reply is read as
     * UTF-8.
     */
    public static void postAsync(final String link, final Map<String, Object> keyValuePairs) {
        new Thread(() -> {
            InputStream inStream = null;
            OutputStream outStream = null;
            try {
                URL url = null;
                HttpURLConnection conn = null;
                String params = "";
                String flag = "";
                for (Map.Entry<String, Object> entry : keyValuePairs.entrySet()) {
                    params += (flag + entry.getKey() + "=" + String.valueOf(entry.getValue()));
                    flag = "&";
                }
                LogUtil.debug("上传链接:" + link + "?" + params);
                url = new URL(link);
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setDoInput(true);
                conn.setConnectTimeout(20000);
                outStream = conn.getOutputStream();
                outStream.write(params.getBytes());
                outStream.flush();
                // The reply is read in 1024-char chunks, with a 10 ms sleep after each chunk, and
                // is only logged; failures are only logged too, so the caller never learns the
                // outcome.
                inStream = conn.getInputStream();
                InputStreamReader reader = new InputStreamReader(inStream, "UTF-8");
                StringWriter writer = new StringWriter();
                char[] chars = new char[1024];
                int length;
                while ((length = reader.read(chars)) > 0) {
                    writer.write(chars, 0, length);
                    Thread.sleep(10);
                }
                LogUtil.info("result:" + writer.getBuffer().toString());
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.info(e.getMessage());
            } finally {
                try {
                    if (outStream != null) {
                        outStream.close();
                    }
                    if (inStream != null) {
                        inStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }).start();

    }


    public interface Callback2 {
        /**
         * 请求成功
         *
         * @param result 请求结果
         */
        <T> void onSuccess(T result);

        /**
         * Receives "ResponseCode:" followed by the status, e.g. "ResponseCode:404"; the fallback
         * retry has already been started when this runs.
         */
        void onHttpError(String msg);

        /**
         * 请求失败
         *
         * @param ex 异常信息
         */
        void onFailure(String ex);

        /**
         * 收到响应后执行（包括 HTTP 错误），发生异常时不执行
         *
         * @param result 响应内容
         */
        void onResponse(String result);
    }
}
