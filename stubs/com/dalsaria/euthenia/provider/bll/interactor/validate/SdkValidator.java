// Stand-in for the ad SDK's missing provider layer: the key check stays in force; no key is valid here.
package com.dalsaria.euthenia.provider.bll.interactor.validate;

import com.dalsaria.euthenia.provider.data.task.listener.AdResultListener;

public class SdkValidator {
    /**
     * The ad server that vouches for a channel's key is not part of this build, so no key passes.
     */
    public void validate(String channel, String appKey, AdResultListener<Boolean> listener) {
        listener.deliver(false);
    }
}
