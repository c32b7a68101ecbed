package net.landevex;

import net.rentarex.ApiRequest;

/**
 * Transforms request body bytes.
 */
public interface RequestBodyCodec {

    /**
     * Returns the bytes to send in place of the given body.
     */
    byte[] transform(ApiRequest request, byte[] body) throws Throwable;

}
