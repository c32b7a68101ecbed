/*
 * Holds one process-wide set of network settings behind a lazily created instance, with fluent
 * setters that return this so calls can be chained. Defaults are fixed in field initializers, and
 * several of them have no setter here. The list getters hand back the live lists, not copies. The
 * fields are neither volatile nor synchronized, so values should be set before other threads read
 * them. isNetworkAvailable needs setApplication to have been called first.
 */
package app.analytics;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import net.melsatia.ErrorCallback;
import net.synovel.ResponseConverter;
import net.landevex.RequestBodyCodec;
import net.landevex.RequestPreprocessor;
import net.landevex.RetryPredicate;
import net.landevex.SuccessCallback;

import java.util.ArrayList;
import java.util.List;

public class Config {
    private boolean debug = false;
    /**
     * 10 * 1024 * 1024 = 10,485,760; the cast happens after the int product, which fits easily in
     * an int.
     */
    private long cacheSize = (long) (10 * 1024 * 1024);
    private int retryCount = 1;
    /**
     * The unit is up to whatever reads getTimeout.
     */
    private long timeout = 5;
    private boolean enabled = false;
    private Application application;
    private ErrorCallback tracker;
    /**
     * Each of the lists starts empty rather than null, so callers can iterate them before any
     * setter runs.
     */
    private List<RequestPreprocessor> headers = new ArrayList<>();
    private List<RequestPreprocessor> networkInterceptors = new ArrayList<>();
    private RequestPreprocessor interceptor;
    private List<SuccessCallback> responseTypeCheckers = new ArrayList<>();
    private RequestBodyCodec responseConverter;
    private ResponseConverter converter;
    private RetryPredicate retryDecider;

    public static Config getInstance(){
        return SingletonHolder.instance;
    }

    public Config setApplication(Application application) {
        this.application = application;
        return this;
    }


    public Config setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    /**
     * This sets the ResponseConverter-typed converter field, while setResponseConverter sets the
     * separate RequestBodyCodec-typed responseConverter field.
     */
    public Config setConverter(ResponseConverter converter) {
        this.converter = converter;
        return this;
    }

    public Config setResponseConverter(RequestBodyCodec responseConverter) {
        this.responseConverter = responseConverter;
        return this;
    }

    /**
     * Replaces the whole header list with the one given preprocessor, the first to prepare each
     * request. Calling it twice keeps only the last one.
     */
    public Config setHeader(RequestPreprocessor header) {
        this.headers.clear();
        this.headers.add(header);
        return this;
    }

    /**
     * Replaces the whole list with the one given callback, which sees every converted response.
     */
    public Config setResponseTypeChecker(SuccessCallback checker) {
        this.responseTypeCheckers.clear();
        this.responseTypeCheckers.add(checker);
        return this;
    }

    /**
     * This is a single field, unlike the network interceptor list, so each call simply replaces
     * the previous value.
     */
    public Config setInterceptor(RequestPreprocessor interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    /**
     * Like setHeader, this clears the list first, so only the preprocessor from the latest call
     * remains despite the plural name.
     */
    public Config setNetworkInterceptors(RequestPreprocessor interceptor) {
        this.networkInterceptors.clear();
        this.networkInterceptors.add(interceptor);
        return this;
    }

    public Config setRetryDecider(RetryPredicate retryDecider) {
        this.retryDecider = retryDecider;
        return this;
    }

    public Application getApplication() {
        return application;
    }

    public RequestBodyCodec getResponseConverter() {
        return responseConverter;
    }

    public long getCacheSize() {
        return cacheSize;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * This returns the field itself, so adding to or clearing the result changes the configuration
     * every later reader sees.
     */
    public List<RequestPreprocessor> getHeaders() {
        return headers;
    }

    public List<RequestPreprocessor> getNetworkInterceptors() {
        return networkInterceptors;
    }

    public RequestPreprocessor getInterceptor() {
        return interceptor;
    }

    public ResponseConverter getConverter() {
        return converter;
    }

    public List<SuccessCallback> getResponseTypeCheckers() {
        return responseTypeCheckers;
    }


    public RetryPredicate getRetryDecider() {
        return retryDecider;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public long getTimeout() {
        return timeout;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isNetworkAvailable() {//切记不要忘了权限
        // If setApplication was never called, application is null and this line throws a
        // NullPointerException.
        ConnectivityManager manager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network both end in false.
        NetworkInfo activeNetworkInfo = manager != null ? manager.getActiveNetworkInfo() : null;
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public ErrorCallback getTracker() {
        return tracker;
    }

    /**
     * The JVM runs this holder's static initializer once, on the first getInstance call, so the
     * instance is built lazily without explicit locking.
     */
    private static class SingletonHolder{
        private static Config instance = new Config();
    }

}
