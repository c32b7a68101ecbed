// Stand-in for the ad SDK's missing provider layer: the answer to "is there an ad here".
package com.dalsaria.euthenia.provider.data.net.http.response;

public class HasAdResponse {
    private boolean hasAd;

    public boolean hasAd() {
        return hasAd;
    }
}
