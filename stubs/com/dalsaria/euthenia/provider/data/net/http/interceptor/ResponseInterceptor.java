// Stand-in for the ad SDK's missing provider layer: the response interceptor (ad requests are not sent).
package com.dalsaria.euthenia.provider.data.net.http.interceptor;

import com.dalsaria.euthenia.provider.data.net.http.request.RequestManager;

public class ResponseInterceptor implements RequestManager.Interceptor {
}
