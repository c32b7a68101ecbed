package net.landevex;

import net.rentarex.ApiRequest;

/**
 * Defines whether request should be retried
 */
public interface RetryPredicate {

    /**
     * Determines if request should be retried
     *
     * @param request executing request
     * @param attempt retry attempt number
     * @param error   error that caused retry
     */
    boolean shouldRetry(ApiRequest request, Integer attempt, Throwable error) throws Exception;

}
