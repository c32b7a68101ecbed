/*
 * Result callback for payments: success, or failure with a code and message.
 */
package com.dalsaria.payment.base;

public interface PayCallback {

    void onSuccess();

    void onFailure(int code, String message);
}
