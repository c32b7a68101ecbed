package net.landevex;

import net.rentarex.ApiRequest;

/**
 * Interface for request preprocessing
 */
public interface RequestPreprocessor {

    /**
     * Prepares the given request.
     *
     * @param request request to prepare
     * @throws Throwable if preprocessing fails
     */
    void prepare(ApiRequest request) throws Throwable;

}
