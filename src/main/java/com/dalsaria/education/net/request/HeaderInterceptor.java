/*
 * Request preprocessor that adds gzip and JSON content-type headers to every outgoing request,
 * along with the current session token held by the application singleton.
 */
package com.dalsaria.education.net.request;

import com.dalsaria.education.TV_application;

import net.landevex.RequestPreprocessor;
import net.rentarex.ApiRequest;

public class HeaderInterceptor implements RequestPreprocessor {
    @Override
    public void prepare(ApiRequest request) throws Throwable {
        request.addHeader("Accept-Encoding", "gzip");
        request.addHeader("Content-Type", "application/json;charset=utf-8");
        // The token is read again on every request, so a token changed on the application object
        // applies to the next call.
        String token = TV_application.getInstance().getToken();
        request.addHeader("token", token);
        String message = "token = " + TV_application.getInstance().getToken()
            + "   url = " + request.getUrl();
    }
}
