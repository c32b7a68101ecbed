/*
 * Base envelope of server replies: it holds the integer code and the message, decides business
 * success from the code, and turns a failed reply into an RxCompatException for the error path.
 */
package com.renvenia.provider.dal.net.http.response;

import com.renvenia.provider.support.bridge.compat.subscriber.RxCompatException;

/**
 * Envelope of every server reply: {"code": 200, "msg": "...", "data": ...}; subclasses add data.
 */
public class BaseHttpResponse {

    /**
     * code is a boxed Integer, so a reply without a code leaves it null, and isBizSucceed counts
     * that as failure.
     */
    private Integer code;

    private String msg;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMessage() {
        return msg;
    }

    /**
     * Code 200 is a business success. The callers here all pass false for showError: nothing is shown.
     */
    public boolean isBizSucceed(boolean showError) {
        return code != null && code == 200;
    }

    /**
     * Passes on both code and message, so onErrorCompat handlers can read getCode(); a null code
     * stays null.
     */
    public RxCompatException toCompatException() {
        return new RxCompatException(code, msg);
    }
}
