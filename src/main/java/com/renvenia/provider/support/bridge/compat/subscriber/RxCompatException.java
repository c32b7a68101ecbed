/*
 * Unchecked exception that carries an optional integer code alongside its message.
 */
package com.renvenia.provider.support.bridge.compat.subscriber;

/**
 * Error that reaches onErrorCompat: a failed business code from the server, or any other failure.
 */
public class RxCompatException extends RuntimeException {

    private Integer code;

    public RxCompatException(Integer code, String message) {
        super(message);
        this.code = code;
    }

    /**
     * This constructor leaves code null, so getCode() is null for wrapped failures.
     */
    public RxCompatException(Throwable cause) {
        super(cause.getMessage(), cause);
    }

    public Integer getCode() {
        return code;
    }
}
