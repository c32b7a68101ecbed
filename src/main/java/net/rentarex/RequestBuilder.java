/*
 * OkHttp Request.Builder subclass whose static create() returns a fresh builder.
 */
package net.rentarex;

import okhttp3.Request;

public class RequestBuilder extends Request.Builder {
    public static RequestBuilder create() {
        return new RequestBuilder();
    }
}
