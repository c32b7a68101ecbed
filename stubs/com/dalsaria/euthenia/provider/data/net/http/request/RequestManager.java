// Stand-in for the ad SDK's missing provider layer: keeps the interceptors of ad requests.
package com.dalsaria.euthenia.provider.data.net.http.request;

import java.util.ArrayList;
import java.util.List;

public class RequestManager {
    public interface Interceptor {
    }

    private static final RequestManager INSTANCE = new RequestManager();

    private final List<Interceptor> interceptors = new ArrayList<>();

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    public RequestManager addInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
        return this;
    }
}
