/*
 * Receives the failed request together with the throwable that ended it.
 */
package net.melsatia;

import net.rentarex.ApiRequest;

public interface ErrorCallback {
    void onError(ApiRequest request, Throwable exception);
}
