/*
 * Describes one HTTP call, including its URL, method, headers, parameters and per-request retry,
 * timeout and cache settings, built by chaining setters after create(url). Retry count and timeout
 * fall back to Config values while left negative. execute passes the request to a new
 * RequestExecutor, which returns an Observable of the requested type.
 */
package net.rentarex;

import android.support.annotation.Nullable;

import app.analytics.Config;
import app.analytics.RequestExecutor;
import io.reactivex.Observable;

import java.util.HashMap;
import java.util.TreeMap;

import net.cytalix.FilePart;
import net.synovel.ResponseConverter;

public class ApiRequest {
    private String url;
    /**
     * Stored as "Get" or "Post"; asGet and asPost switch it.
     */
    private String method = "Get";
    private TreeMap<String, String> headers;
    /**
     * A negative value means unset, so getRetryCount and getTimeoutSeconds fall back to Config.
     */
    private int retryCount = -1;
    private long timeoutSeconds = -1;

    private boolean enableCache;
    private boolean retry;

    private TreeMap<String, String> parameters;
    private TreeMap<String, FilePart> fileParameters;
    private TreeMap<String, String> submitParameters;
    private ResponseConverter responseConverter;
    private HashMap<String, Object> requestConfigurations;
    private boolean skipEncrypt;
    private boolean skipPublicParams;

    private int minRequestTime;
    private long startRequestTime;

    private String tag;

    private ApiRequest(String url) {
        this.url = url;
    }

    public void setStartRequestTime(long startRequestTime) {
        this.startRequestTime = startRequestTime;
    }

    /**
     * Null values are dropped without creating the map; others are stored via String.valueOf, e.g.
     * 5 becomes "5", and a repeated key replaces the earlier value.
     */
    public ApiRequest addParameter(String key, @Nullable Object value) {
        if (value != null) {
            if (parameters == null) {
                parameters = new TreeMap<>();
            }
            parameters.put(key, String.valueOf(value));
        }
        return this;
    }

    /**
     * Get all headers
     *
     * @return All headers
     */
    @Nullable
    public TreeMap<String, String> getHeaders() {
        return headers;
    }

    public String getTag() {
        return tag;
    }

    public String getMethod() {
        return method;
    }

    public int getMinRequestTime() {
        return minRequestTime;
    }

    @Nullable
    public TreeMap<String, String> getParameters() {
        return parameters;
    }

    public ResponseConverter getResponseConverter() {
        return responseConverter;
    }

    public int getRetryCount() {
        // Only negative values defer to Config; an explicit 0 is returned as 0.
        return retryCount < 0 ? Config.getInstance().getRetryCount() : retryCount;
    }

    public long getStartRequestTime() {
        return startRequestTime;
    }

    public TreeMap<String, String> getSubmitParameters() {
        return submitParameters;
    }

    public long getTimeoutSeconds() {
        return timeoutSeconds < 0 ? Config.getInstance().getTimeout() : timeoutSeconds;
    }

    /**
     * Get url
     *
     * @return request url
     */
    public String getUrl() {
        return url;
    }

    /**
     * Enable request to cache data or not
     *
     * @return true if request's data should enable cache
     */
    public boolean isEnableCache() {
        return enableCache;
    }

    public boolean isRetry() {
        return retry;
    }

    public ApiRequest asPost() {
        method = "Post";
        return this;
    }

    /**
     * Unlike addParameter, null is not skipped and is stored as the text "null".
     */
    public ApiRequest addHeader(String key, Object value) {
        if (headers == null) {
            headers = new TreeMap<>();
        }
        headers.put(key, String.valueOf(value));
        return this;
    }

    @Override
    public String toString() {
        return "XRequest{" +
                "url='" + url + '\'' +
                ", method='" + method + '\'' +
                ", headers=" + headers +
                ", retryCount=" + retryCount +
                ", timeoutSeconds=" + timeoutSeconds +
                ", parameters=" + parameters +
                ", fileParameters=" + fileParameters +
                ", submitParameters=" + submitParameters +
                ", responseConverter=" + responseConverter +
                ", requestConfigurations=" + requestConfigurations +
                ", skipEncrypt=" + skipEncrypt +
                ", skipPublicParams=" + skipPublicParams +
                ", minRequestTime=" + minRequestTime +
                ", startRequestTime=" + startRequestTime +
                ", isEnableCache=" + enableCache +
                ", isRetry=" + retry +
                '}';
    }

    public ApiRequest asGet() {
        method = "Get";
        return this;
    }

    public ApiRequest setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public ApiRequest setTimeoutSeconds(long timeoutSeconds) {
        this.timeoutSeconds = timeoutSeconds;
        return this;
    }

    /**
     * Returns void, so it cannot be chained like the fluent setters.
     */
    public void setRetry(boolean retry) {
        this.retry = retry;
    }

    @Nullable
    public TreeMap<String, FilePart> getFileParameters() {
        return fileParameters;
    }

    public void setSubmitParameters(TreeMap<String, String> submitParameters) {
        this.submitParameters = submitParameters;
    }

    /**
     * A new RequestExecutor is made on each call and given this request and the target class.
     */
    public <T> Observable<T> execute(final Class<T> typeReference) {
        return new RequestExecutor().execute(this, typeReference);
    }

    /**
     * The only way to build an instance, since the constructor is private.
     */
    public static ApiRequest create(String url) {
        return new ApiRequest(url);
    }

    public ApiRequest setEnableCache(boolean enableCache) {
        this.enableCache = enableCache;
        return this;
    }
}
