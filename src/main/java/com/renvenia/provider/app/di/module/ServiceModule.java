/*
 * Creates a fresh ApiRequestFactory on each createApiClient call, which ServiceModuleFactory hands
 * out.
 */
package com.renvenia.provider.app.di.module;

import com.renvenia.provider.net.api.ApiRequestFactory;

/**
 * <p>Description: 依赖注入网络请求实现类</p>
 */
public class ServiceModule {
    public ApiRequestFactory createApiClient() {
        return new ApiRequestFactory();
    }
}
