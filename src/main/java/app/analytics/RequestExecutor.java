/*
 * Turns one ApiRequest into an Observable of a typed result. Each subscription runs call, which
 * stamps the start time, lets the configured preprocessors edit the request, fetches the body
 * bytes, optionally rewrites them, converts them and passes the result to the success callbacks.
 * Any exception there fails the attempt, and the Config retry decider chooses whether to run call
 * again from the start.
 */
package app.analytics;

import net.garrobex.HttpClientProvider;
import net.landevex.RequestPreprocessor;
import net.landevex.SuccessCallback;
import net.rentarex.ApiRequest;
import net.synovel.ResponseConverter;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import io.reactivex.Observable;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Runs an ApiRequest through the Config pipeline: header, parameter and sign preprocessors, the
 * HTTP call (GET parameters in the query, POST parameters as a JSON object), the response codec,
 * the converter and the response checkers; failed attempts go to the retry decider.
 */
public class RequestExecutor {

    public <T> Observable<T> execute(final ApiRequest request, final Class<T> type) {
        final Config config = Config.getInstance();
        // fromCallable defers call until subscription. Without a retry decider the first failure
        // ends the stream; otherwise the decider gets the request, the retry count RxJava passes
        // and the error, and true resubscribes.
        return Observable.fromCallable(() -> call(config, request, type))
                .retry((attempt, error) -> config.getRetryDecider() != null
                        && config.getRetryDecider().shouldRetry(request, attempt, error))
                .doOnError(error -> {
                    // Only the error that ends retrying reaches here, so a request that fails
                    // three times is tracked once.
                    if (config.getTracker() != null) {
                        config.getTracker().onError(request, error);
                    }
                });
    }

    private <T> T call(Config config, ApiRequest request, Class<T> type) throws Exception {
        try {
            request.setStartRequestTime(System.currentTimeMillis());
            // Preprocessors run only while the request has no submit parameters; once it has them
            // it is sent unchanged, and fetch sends them instead of getParameters.
            if (request.getSubmitParameters() == null) {
                for (RequestPreprocessor header : config.getHeaders()) {
                    header.prepare(request);
                }
                for (RequestPreprocessor preprocessor : config.getNetworkInterceptors()) {
                    preprocessor.prepare(request);
                }
                if (config.getInterceptor() != null) {
                    config.getInterceptor().prepare(request);
                }
            }
            byte[] body = fetch(config, request);
            if (config.getResponseConverter() != null) {
                body = config.getResponseConverter().transform(request, body);
            }
            ResponseConverter converter = request.getResponseConverter() != null ? request.getResponseConverter() : config.getConverter();
            T result = converter.convert(request, body, type);
            // A checker that throws fails the attempt, so even a 200 response can be rejected and
            // retried.
            for (SuccessCallback checker : config.getResponseTypeCheckers()) {
                checker.onSuccess(request, result);
            }
            return result;
        } catch (Exception e) {
            throw e;
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }

    private byte[] fetch(Config config, ApiRequest request) throws IOException {
        // TreeMap orders its keys, so {b=2, a=1} goes out as a=1&b=2 in a GET and as
        // {"a":"1","b":"2"} in a POST.
        TreeMap<String, String> params = request.getSubmitParameters() != null ? request.getSubmitParameters() : request.getParameters();
        Request.Builder builder = new Request.Builder();
        // Only the exact value "Post" sends a POST; any other method, null included, is sent as a
        // GET, and null parameters post {}.
        if ("Post".equals(request.getMethod())) {
            String json = new Gson().toJson(params == null ? new TreeMap<String, String>() : params);
            builder.url(request.getUrl()).post(RequestBody.create(HttpClientProvider.getJsonMediaType(), json));
        } else {
            HttpUrl.Builder url = HttpUrl.get(request.getUrl()).newBuilder();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    url.addQueryParameter(entry.getKey(), entry.getValue());
                }
            }
            builder.url(url.build()).get();
        }
        if (request.getHeaders() != null) {
            for (Map.Entry<String, String> entry : request.getHeaders().entrySet()) {
                builder.header(entry.getKey(), entry.getValue());
            }
        }
        OkHttpClient client = request.isEnableCache() ? HttpClientProvider.getCachedClient() : HttpClientProvider.getPlainClient();
        // A timeout equal to the config default keeps the shared client; any other value gets a
        // derived client with that read and write timeout in seconds.
        if (request.getTimeoutSeconds() != config.getTimeout()) {
            client = client.newBuilder().readTimeout(request.getTimeoutSeconds(), TimeUnit.SECONDS)
                    .writeTimeout(request.getTimeoutSeconds(), TimeUnit.SECONDS).build();
        }
        try (Response response = client.newCall(builder.build()).execute()) {
            // A non-2xx status or a missing body throws, failing the attempt like any other
            // exception.
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code() + " for " + request.getUrl());
            }
            InputStream in = response.body().byteStream();
            // The gzip Accept-Encoding is set by the app itself, so OkHttp leaves the body packed.
            if ("gzip".equalsIgnoreCase(response.header("Content-Encoding"))) {
                in = new GZIPInputStream(in);
            }
            return okio.Okio.buffer(okio.Okio.source(in)).readByteArray();
        }
    }
}
