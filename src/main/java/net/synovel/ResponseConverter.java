/*
 * Turns a request's raw response bytes into an object of the given type.
 */
package net.synovel;

import java.lang.reflect.Type;

import net.rentarex.ApiRequest;

public interface ResponseConverter {
    <T> T convert(ApiRequest xRequest, byte[] response, Type type) throws RuntimeException;
}
