package com.renvenia.provider.net.api;

import com.renvenia.provider.net.url.ApiHosts;

import net.rentarex.ApiRequest;

/**
 * Creates the requests of the interactors; a path such as "/vip/viplist" goes to the configured host.
 */
public class ApiRequestFactory {

    public ApiRequest request(String path) {
        return ApiRequest.create("http://" + ApiHosts.getApiHost() + path);
    }
}
