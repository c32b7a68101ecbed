/*
 * Tells whether a failure is a connection-level network error by its exception class.
 */
package com.renvenia.provider.net.errors;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

/**
 * @file NetworkErrorChecker.java
 * @function 网络连接错误检查
 */
public final class NetworkErrorChecker {

    /**
     * Only the throwable itself is tested, not its cause. SocketTimeoutException needs its own
     * check because it is not a SocketException subclass.
     */
    public static boolean isNetworkError(Throwable throwable) {

        return (throwable instanceof UnknownHostException) ||
                (throwable instanceof TimeoutException) ||
                (throwable instanceof SocketException) ||
                (throwable instanceof SocketTimeoutException);
    }
}
