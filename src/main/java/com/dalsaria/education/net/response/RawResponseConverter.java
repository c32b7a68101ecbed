/*
 * Pass-through body codec that returns the very array it receives, with no copy or change to the
 * bytes.
 */
package com.dalsaria.education.net.response;

import net.landevex.RequestBodyCodec;
import net.rentarex.ApiRequest;

public class RawResponseConverter implements RequestBodyCodec {

    @Override
    public byte[] transform(ApiRequest request, byte[] response) throws Throwable {
        return response;
    }
}
