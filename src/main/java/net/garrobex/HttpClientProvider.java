/*
 * Builds and hands out two shared OkHttp clients, one plain and one backed by a disk cache, each
 * created once during class initialization. createBuilder adds timeouts and, optionally, the cache
 * with its two interceptors on top of createBaseBuilder, which applies the SSL factory, trust
 * manager, hostname verifier, protocols and the Config-controlled direct connection. Because both
 * clients are built at class load, later changes to the Config timeout or cache size do not reach
 * them.
 */
package net.garrobex;

import android.util.Log;

import app.analytics.Config;
import net.landevex.CacheControlInterceptor;
import net.landevex.NetworkCacheInterceptor;
import net.selladex.DefaultSslConfig;
import net.selladex.SslConfig;

import java.io.File;
import java.net.Proxy;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;

/**
 * Provides configured {@link OkHttpClient} instances for different caching scenarios.
 */
public final class HttpClientProvider {

    private static final String logTag = "a";
    /**
     * Must stay declared before the two clients: their static initializers reach
     * createBaseBuilder, which reads this field.
     */
    private static SslConfig sslConfig = new DefaultSslConfig();
    private static OkHttpClient plainClient = buildPlainClient();
    private static OkHttpClient cachedClient = buildCachedClient();
    public static MediaType jsonMediaType;

    /**
     * Create base builder with SSL and proxy settings.
     *
     * @return base client builder
     */
    public static OkHttpClient.Builder createBaseBuilder() {
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        try {
            builder.sslSocketFactory(sslConfig.getSocketFactory(), sslConfig.getTrustManager());
            // Offers both versions; OkHttp uses HTTP/2 where the server negotiates it and falls
            // back to HTTP/1.1.
            builder.protocols(Arrays.asList(Protocol.HTTP_1_1, Protocol.HTTP_2));
            builder.hostnameVerifier(sslConfig.getHostnameVerifier());
            // Connect directly, bypassing any configured proxy
            if (Config.getInstance().isEnabled()) {
                builder.proxy(Proxy.NO_PROXY);
            }

        } catch (Exception e) {
            // A failing step skips every later step, and the partly configured builder is still
            // returned.
            Log.e(logTag, "", e);
        }
        return builder;
    }

    /**
     * Get client without caching support.
     *
     * @return non-cached client
     */
    public static OkHttpClient getPlainClient() {
        return plainClient;
    }

    /**
     * Get client with caching support.
     *
     * @return cached client
     */
    public static OkHttpClient getCachedClient() {
        return cachedClient;
    }

    private static OkHttpClient buildCachedClient() {
        return createBuilder(Config.getInstance().getTimeout(), true).build();
    }

    private static OkHttpClient buildPlainClient() {
        return createBuilder(Config.getInstance().getTimeout(), false).build();
    }

    public static MediaType getJsonMediaType() {
        // Parsed on the first call and kept; a value already assigned to the public field is
        // returned as is.
        if (jsonMediaType == null) {
            jsonMediaType = MediaType.parse("application/json; charset=utf-8");
        }
        return jsonMediaType;
    }

    public static OkHttpClient.Builder createBuilder(long timeout, boolean enableCache) {
        OkHttpClient.Builder builder = createBaseBuilder();
        try {
            // Connect timeout is fixed at 5 seconds; only read and write use the argument, e.g. 30
            // gives 30-second read and write limits.
            builder.connectTimeout(5, TimeUnit.SECONDS);
            builder.readTimeout(timeout, TimeUnit.SECONDS);
            builder.writeTimeout(timeout, TimeUnit.SECONDS);

            if (enableCache) {
                // The cache lives in the OkHttpCache folder under the app cache directory, capped
                // at Config's cache size in bytes.
                builder.cache(new Cache(new File(Config.getInstance().getApplication().getCacheDir(), "OkHttpCache"),
                        Config.getInstance().getCacheSize()));
                // The network interceptor runs only on calls that reach the server, while the
                // application interceptor below rewrites the request before the cache is
                // consulted.
                builder.addNetworkInterceptor(new NetworkCacheInterceptor());
                builder.addInterceptor(new CacheControlInterceptor());

                // Connect directly, bypassing any configured proxy
                if (Config.getInstance().isEnabled()) {
                    builder.proxy(Proxy.NO_PROXY);
                }
            }
        } catch (Exception e) {
            Log.e(logTag, "", e);
        }
        return builder;
    }
}
