/*
 * Request preprocessor that adds shared parameters to each request. It first reads the caller's
 * requestSourceType and isencrypt parameters, and isencrypt defaults to "1" unless the caller gave
 * a non-blank value. Requests tagged as agreement get only isencrypt. All other requests also
 * carry channel, version, model, package and brand data, and POST requests get device, user and
 * MAC identifiers as well.
 */
package com.dalsaria.education.net.request;

import com.dalsaria.education.TV_application;
import com.renvenia.provider.core.app.AppConfig;
import com.renvenia.provider.dal.util.TextUtils2;

import net.landevex.RequestPreprocessor;
import net.rentarex.ApiRequest;

import java.util.TreeMap;

public class ParamsInterceptor implements RequestPreprocessor {
    @Override
    public void prepare(ApiRequest request) throws Throwable {
        // Worked cases: a caller value of "0" is kept as "0", while a missing or whitespace-only
        // value leaves "1". SignInterceptor treats exactly "1" as the signal to transform values.
        String isencrypt = "1";
        String requestSourceType = "";
        TreeMap<String, String> params = request.getParameters();
        if (params != null) {
            requestSourceType = params.get("requestSourceType");
            String isencryptParam = params.get("isencrypt");
            if (!TextUtils2.isBlank(isencryptParam)){
                isencrypt = isencryptParam;
            }
        }

        if (TextUtils2.equal(requestSourceType, "agreement")) {
            request.addParameter("isencrypt", isencrypt);
        } else {
            request.addParameter("isencrypt", isencrypt);
            request.addParameter("channel", AppConfig.getInstance().getChannel());
            request.addParameter("vname", "1.3.8");
            request.addParameter("version", 18);
            request.addParameter("model", AppConfig.getInstance().getModel());
            request.addParameter("packagename", "com.dalsaria.education");
            request.addParameter("brand", AppConfig.getInstance().getBrand());
            // 对于相关接口另外加参
            if (request.getMethod().equals("Post")) {
                // These are added only when getMethod() returns exactly "Post". String.equals is
                // case-sensitive, so "POST" or "post" would not get these identifiers.
                String deviceId = AppConfig.getInstance().getDeviceId();
                String userId = TV_application.getInstance().getCurrentUserId();
                request.addParameter("deviceEid", deviceId);
                request.addParameter("user_id", userId);
                request.addParameter("mac", AppConfig.getInstance().getMacAddress());
            }
        }
    }
}
