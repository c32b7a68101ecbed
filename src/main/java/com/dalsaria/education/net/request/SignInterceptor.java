/*
 * Builds the parameter set that is actually submitted. When isencrypt is "1", each value goes
 * through Decryptor.decrypt, then every space is removed, and the result becomes the request's
 * submit parameters. Without an isencrypt of "1", such as the default ParamsInterceptor adds,
 * values change only by losing their spaces. A query-string URL is also assembled from the
 * original, unprocessed parameters.
 */
package com.dalsaria.education.net.request;

import com.dalsaria.education.datasource.Decryptor;

import net.landevex.RequestPreprocessor;
import net.rentarex.ApiRequest;

import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

public class SignInterceptor implements RequestPreprocessor {

    @Override
    public void prepare(ApiRequest request) throws Throwable {
        TreeMap<String, String> parameters = request.getParameters();

        // A separate map leaves the request's own parameters untouched for URL building. Its
        // TreeMap type keeps keys in alphabetical order.
        TreeMap<String, String> submitParams = new TreeMap<>();

        if (parameters != null) {
            // The flag is read once and applies to every entry, including the isencrypt value
            // itself.
            boolean isencrypt = "1".equals(parameters.get("isencrypt"));
            for (Map.Entry<String, String> entry : parameters.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (isencrypt) {
                    value = Decryptor.decrypt(value);
                }
                // 去除所有空格
                value = value.replaceAll(" ", "");
                // Only the plain space character has been stripped here, so "a b c" becomes "abc",
                // while tabs and other whitespace remain.
                submitParams.put(key, value);
                // 设置真正提交的参数，加密以后的参数
                request.setSubmitParameters(submitParams);
            }
        }
        String url = buildSignedUrl(request.getUrl(), parameters);
        String method = request.getMethod();
        String message = "method" + method + ":url = " + url;
    }

    private String buildSignedUrl(String url, Map<String, String> paramsMap) {
        url = url + (url.contains("?") ? "&" : "?");
        StringBuilder urlParams = new StringBuilder();
        urlParams.append(url);
        if (null != paramsMap && !paramsMap.isEmpty()) {
            for (String key : paramsMap.keySet()) {
                if (key.equals("md5")) {
                    urlParams.append(paramsMap.get(key));
                    urlParams.append("&");
                } else {
                    urlParams.append(key);
                    urlParams.append("=");
                    urlParams.append(URLEncoder.encode(paramsMap.get(key)));
                    urlParams.append("&");
                }
            }
        }
        return urlParams.deleteCharAt(urlParams.length() - 1).toString();
    }
}
