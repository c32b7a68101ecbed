/*
 * Relative payment center paths, prefixed with the host by formatHttpWebApi.
 */
package com.dalsaria.payment.base.http;

public interface WebApi {

    String PAY_CENTER_GET_PAY_PARAMS = "/api/order/getParams";
    String PAY_CENTER_GET_PAY_CREATE = "/api/order/newcreate";

}
