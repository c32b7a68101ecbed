/*
 * Signs outgoing GET and POST requests by adding appId and sign headers. For GET the sign is built
 * from the sorted query parameters, and for POST from the sorted form fields. In both cases the
 * joined string has the app secret appended and is hashed with MD5Util. Other methods pass through
 * unchanged. The app id and secret are read from the HttpUtil singleton on every request, so they
 * must be set before the first call.
 */
package com.dalsaria.payment.base.http;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {

    // 处理get请求签名
    private String signGetParams(Request request) {
        StringBuilder stringBuilder = new StringBuilder();
        // 通过接口获取对应的参数
        HttpUrl httpUrlBuilder = request.url();
        // 组合参数,排序
        Set<String> params = httpUrlBuilder.queryParameterNames();
        String[] key = new String[params.size()];
        int i = 0;
        for (String param : params) {
            key[i++] = param;
        }
        // Keys are sorted so the signature does not depend on parameter order, and for a repeated
        // key only its first value is signed; for example, ?b=2&a=1&a=3 gives a=1&b=2.
        Arrays.sort(key);
        for (i = 0; i < key.length; i++) {
            List<String> list = httpUrlBuilder.queryParameterValues(key[i]);
            if (list != null && list.size() > 0) {
                stringBuilder.append(key[i]).append("=").append(list.get(0)).append("&");
            }
        }
        String sign = stringBuilder.toString();
        int lastYh = sign.lastIndexOf("&");
        // Every appended pair ends with &, so the last one is cut. With no query parameters the
        // string stays empty and only the secret is hashed.
        if (sign.length() > 0 && lastYh == sign.length() - 1) {
            sign = sign.substring(0, sign.lastIndexOf("&"));
        }
        sign = MD5Util.md5(sign + HttpUtil.getInstance().getAppSecret());
        return sign;
    }

    private String addPostParams(Request request) throws UnsupportedEncodingException {
        // Only form bodies are signed; any other POST body gets an empty sign header.
        if (request.body() instanceof FormBody) {
            FormBody oldFormBody = (FormBody) request.body();
            //原来Post请求的参数
            Map<String, String> params = new HashMap<>();
            List<String> keyList = new ArrayList<>();
            for (int i = 0; i < oldFormBody.size(); i++) {
                // Names stay in their encoded form while values are URL-decoded below, so a value
                // a%20b is signed as a b. If a name repeats, the map keeps its last value and that
                // value is signed once per occurrence.
                keyList.add(oldFormBody.encodedName(i));
                params.put(oldFormBody.encodedName(i), oldFormBody.encodedValue(i));
            }
            Collections.sort(keyList);//key 字符串升序排序 a-z
            //生成签名字符串
            StringBuilder sig = new StringBuilder();
            for (int i = 0; i < keyList.size(); i++) {
                if (i == 0) {
                    sig.append(keyList.get(i)).append("=").append(URLDecoder.decode(params.get(keyList.get(i)), "UTF-8"));
                } else {
                    sig.append("&").append(keyList.get(i)).append("=").append(URLDecoder.decode(params.get(keyList.get(i)), "UTF-8"));
                }
            }
            String sign = sig.toString() + HttpUtil.getInstance().getAppSecret();
            return MD5Util.md5(sign);
        }
        return "";
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request oldRequest = chain.request();
        Request request;
        // 如果是get的话需要对参数放到头里面
        if ("GET".equals(oldRequest.method())) {
            // 添加新的参数
            Headers.Builder headerBuilder = oldRequest.headers().newBuilder();
            headerBuilder.add("appId", HttpUtil.getInstance().getAppId()).add("sign", signGetParams(oldRequest));
            request = oldRequest
                    .newBuilder()
                    .headers(headerBuilder.build())
                    .build();
        } else if ("POST".equals(oldRequest.method())) {// 如果是post的话需要对参数放到头里面
            // 添加新的参数
            Headers.Builder headerBuilder = oldRequest.headers().newBuilder();
            headerBuilder.add("appId", HttpUtil.getInstance().getAppId()).add("sign", addPostParams(oldRequest));
            request = oldRequest
                    .newBuilder()
                    .headers(headerBuilder.build())
                    .build();
        } else {
            request = oldRequest;
        }
        return chain.proceed(request);
    }
}
