package net.landevex;

import net.rentarex.ApiRequest;

/**
 * Callback for a successful response
 */
public interface SuccessCallback {

    /**
     * Invoked with the converted response of a successful request.
     */
    void onSuccess(ApiRequest request, Object response) throws Throwable;

}
