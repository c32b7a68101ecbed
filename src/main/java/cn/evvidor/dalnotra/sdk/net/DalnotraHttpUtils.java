/*
 * Runs HTTP GET requests on a shared pool of five threads and hands each outcome to a Handler, so
 * callers get onSuccess or onFailure on the thread that created that Handler. getInstance creates
 * the pool and the Handler on demand, get queues the work, and readStream turns the body into a
 * string. release tears the pool and Handler down, and the next getInstance builds fresh ones.
 * Once the Handler is gone, results are dropped instead of delivered.
 */
package cn.evvidor.dalnotra.sdk.net;

import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public class DalnotraHttpUtils {

    private static String tag = "DalnotraHttpUtils";

    /**
     * Holds the single instance; the pool and the Handler live in the static fields below, so all
     * callers share them and release resets them.
     */
    private static volatile DalnotraHttpUtils instance = null;
    private static ExecutorService executor;
    private static Handler mainHandler;

    private DalnotraHttpUtils() {

    }

    /**
     * Reads mainHandler into a local once, so a release that nulls the field in the meantime
     * cannot cause a NullPointerException; with no Handler the result is silently dropped, and
     * postError does the same.
     */
    private static void postSuccess(final HttpStringCallback callback, final String result) {
        Handler handler = mainHandler;
        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
    }

    private static void postError(final HttpErrorCallback callback, final int code, final Exception e) {
        Handler handler = mainHandler;
        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(code, e);
            }
        });
    }

    /**
     * The no-argument Handler binds to the calling thread's Looper, so the first call after start
     * or after release must come from a thread that has one, and that thread receives every
     * callback. Only the instance creation is under the lock; the pool and Handler are created
     * together in the step after it.
     */
    public static DalnotraHttpUtils getInstance() {
        if (instance == null) {
            synchronized (DalnotraHttpUtils.class) {
                if (instance == null) {
                    instance = new DalnotraHttpUtils();
                }
            }
        }
        if (executor == null) {
            executor = Executors.newFixedThreadPool(5);
            mainHandler = new Handler();
        }
        return instance;
    }

    /**
     * Copies the stream in 1024-byte chunks and decodes the bytes with the platform default
     * charset; returns null on a read error and closes both streams on every path.
     */
    private static String readStream(InputStream inputStream) {
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        byte[] b = new byte[1024];
        int len;
        try {
            while ((len = inputStream.read(b)) != -1) {
                bout.write(b, 0, len);
            }
            String result = new String(bout.toByteArray());
            return result;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                bout.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Always returns null, so the body reaches the caller only through callback. Status 200 with a
     * readable body calls onSuccess, any other status calls onFailure with that status, and a
     * thrown exception calls onFailure with code 0.
     */
    public String get(final String url, final Map<String, String> params, final HttpStringCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                StringBuilder strParams = new StringBuilder();
                HttpURLConnection conn = null;
                try {
                    SSLContext sc = SSLContext.getInstance("SSL");
                    // 使用系统默认的证书校验
                    sc.init(null, null, new SecureRandom());
                    SSLSocketFactory ssf = sc.getSocketFactory();
                    if (params != null) {
                        // Keys and values are appended as given, in the map's iteration order. For
                        // {a=1, b=2} the loop builds "a=1&b=2&", the trailing "&" is removed, and
                        // the request goes to url?a=1&b=2. A null or empty map adds no "?".
                        for (Map.Entry<String, String> entry : params.entrySet()) {
                            strParams.append(entry.getKey());
                            strParams.append("=");
                            strParams.append(entry.getValue());
                            strParams.append("&");
                        }
                        if (strParams.length() > 0) {
                            strParams.deleteCharAt(strParams.lastIndexOf("&"));
                        }
                    }
                    URL getUrl = new URL(url + (strParams.length() > 0 ? "?" + strParams.toString() : ""));
                    DebugLog.log(tag, getUrl.toString());
                    conn = (HttpURLConnection) getUrl.openConnection();
                    /**
                     * 设置是否从httpUrlConnection读入，默认情况下是true;
                     */
                    conn.setDoInput(true);
                    /**
                     * 设置是否向httpUrlConnection输出
                     */
                    conn.setDoOutput(true);
                    conn.setRequestMethod("GET");
                    if (conn instanceof HttpsURLConnection) {
                        ((HttpsURLConnection) conn).setSSLSocketFactory(ssf);
                    }
                    conn.setConnectTimeout(60 * 1000);   //限定60秒之内网络超时错误
                    conn.setReadTimeout(60 * 1000);      //限定60秒之内无响应超时错误

                    conn.setUseCaches(false);

                    conn.connect();

                    int code = conn.getResponseCode();
                    if (code == 200) {
                        String result = readStream(conn.getInputStream());
                        DebugLog.log(tag, "onSuccess: " + result);
                        // If readStream returned null, neither callback is called.
                        if (result != null && callback != null) {
                            postSuccess(callback, result);
                        }
                    } else {
                        if (callback != null) {
                            DebugLog.log(tag, "onFaileure: ");
                            postError(callback, code, new Exception("请求数据失败：" + code));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Errors whose text contains "thread interrupted", such as a request stopped
                    // by release, produce no callback.
                    if (callback != null && !e.toString().contains("thread interrupted")) {
                        DebugLog.log(tag, "onFaileures: " + e.toString());
                        postError(callback, 0, e);
                    }
                } finally {
                    // Runs on every path, including failures, so each connection is disconnected.
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });
        return null;
    }

    /**
     * 释放资源，销毁线程池和主线程handler
     */
    public static void release() {
        // Clears and nulls the Handler first, so any result posted after this point is dropped.
        // The pool then gets 100 ms to finish before shutdownNow interrupts the requests still
        // running.
        if (executor != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
            try {
                executor.shutdown();
                if (!executor.awaitTermination(100, TimeUnit.MILLISECONDS)) {
                    executor.shutdownNow();
                }
            } catch (InterruptedException e) {
                System.out.println("awaitTermination interrupted: " + e);
                executor.shutdownNow();
            }
            // With the field null, the next getInstance builds a new pool and a new Handler.
            executor = null;
        }
    }

    /**
     * Extends the error callback so that one object receives both outcomes.
     */
    public interface HttpStringCallback extends HttpErrorCallback {
        void onSuccess(String result);
    }

    public interface HttpErrorCallback {
        void onFailure(int code, Exception e);
    }
}
