// Stand-in for the ad SDK's missing provider layer: the answer to an ad request.
package com.dalsaria.euthenia.provider.data.net.http.request;

public interface AdCallback<T> {
    void onSuccess(T result) throws Throwable;

    void onFailure(int adSdkCode, String msg, Throwable throwable) throws Throwable;
}
