// Stand-in for the ad SDK's missing provider layer: an ad request; with no ad server in this build it fails.
package com.dalsaria.euthenia.provider.data.net.http.request;

import java.util.LinkedHashMap;
import java.util.Map;

public class AdRequest {
    private String url;
    private Object response;
    private boolean encrypt;
    private boolean sign;
    private boolean useCache;
    private int readTimeout;
    private int connectTimeout;
    private final Map<String, Object> params = new LinkedHashMap<>();
    private AdCallback callback;

    public AdRequest setUrl(String url, Object response) {
        this.url = url;
        this.response = response;
        return this;
    }

    public AdRequest setEncrypt(boolean encrypt) {
        this.encrypt = encrypt;
        return this;
    }

    public AdRequest setSign(boolean sign) {
        this.sign = sign;
        return this;
    }

    public AdRequest setUseCache(boolean useCache) {
        this.useCache = useCache;
        return this;
    }

    public AdRequest addParam(String name, Object value) {
        params.put(name, value);
        return this;
    }

    public AdRequest setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
        return this;
    }

    public AdRequest setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
        return this;
    }

    public AdRequest build() {
        return this;
    }

    public AdRequest setCallback(AdCallback callback) {
        this.callback = callback;
        return this;
    }

    public void execute() {
        try {
            callback.onFailure(-1, "no ad server for " + url, null);
        } catch (Throwable ignored) {
        }
    }
}
