/*
 * Generic reply wrapper; code is public, while data is read only through getData.
 */
package com.dalsaria.payment.base.http;

/**
 * The pay centre's reply: {code: 200, data: {...}}.
 */
public class HttpResponse<T> {
    public int code;
    private T data;

    public T getData() {
        return data;
    }
}
