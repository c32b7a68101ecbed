/*
 * Success callback that tests whether the delivered result is a BaseHttpResponse, leaving both the
 * request and the result as they are.
 */
package com.dalsaria.education.net.response;

import com.renvenia.provider.dal.net.http.response.BaseHttpResponse;

import net.landevex.SuccessCallback;
import net.rentarex.ApiRequest;

/**
 * 返回类型的判断
 */

public class ResponseTypeChecker implements SuccessCallback {

    @Override
    public void onSuccess(ApiRequest request, Object result) throws Throwable {
        boolean isBase = result instanceof BaseHttpResponse;
    }
}
