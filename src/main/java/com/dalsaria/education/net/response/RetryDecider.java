/*
 * Retry predicate that retries only network errors, and only while the attempt number does not
 * exceed the request's retry count.
 */
package com.dalsaria.education.net.response;

import com.dalsaria.education.util.NetworkUtil;
import com.renvenia.provider.net.url.ApiHosts;

import net.gardanex.NetworkErrorUtil;
import net.landevex.RetryPredicate;
import net.rentarex.ApiRequest;

/**
 * 是否重试的具体判断业务
 */
public class RetryDecider implements RetryPredicate {
    @Override
    public boolean shouldRetry(ApiRequest request, Integer attempt, Throwable e)
        throws Exception {
        boolean isNetworkError = NetworkErrorUtil.isNetworkError(e);
        // When the device is online but the call still failed at the network level, ApiHosts
        // switches to its alternate host before the decision is made.
        if (NetworkUtil.isNetworkAvailable() && isNetworkError) {
            ApiHosts.toggleAlternateHost();
        }
        // For example, with a retry count of 2, attempts 1 and 2 retry and attempt 3 stops. The
        // host toggle above still happens on the attempt that stops.
        return attempt <= request.getRetryCount() && isNetworkError;
    }
}
