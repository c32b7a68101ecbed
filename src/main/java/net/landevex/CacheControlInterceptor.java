/*
 * Forces cache-only lookups while Config reports no network, and otherwise passes requests through
 * unchanged.
 */
package net.landevex;

import java.io.IOException;

import app.analytics.Config;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Default interceptor to set Cache expire time while in no network condition.
 */
public class CacheControlInterceptor implements Interceptor {

    /**
     * 30 * 24 * 60 * 60 = 2,592,000 seconds of accepted staleness.
     */
    private static final int THIRTY_DAYS_IN_SEC = 30 * 24 * 60 * 60;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!Config.getInstance().isNetworkAvailable()) {
            // header replaces any existing Cache-Control; with only-if-cached, OkHttp answers 504
            // when nothing usable is cached.
            request = request.newBuilder()
                    .header("Cache-Control", "public, only-if-cached, max-stale=" + THIRTY_DAYS_IN_SEC)
                    .build();
        }
        return chain.proceed(request);
    }
}
