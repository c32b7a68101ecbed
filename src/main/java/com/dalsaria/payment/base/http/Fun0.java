/*
 * Single-method callback that receives one entity of type T.
 */
package com.dalsaria.payment.base.http;

public interface Fun0<T> {

    void call(T entity);
}
