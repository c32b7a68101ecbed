// Stand-in for the ad SDK's missing provider layer: the ad server's address (no ad server in this build).
package com.dalsaria.euthenia.provider.data.net.http;

public class AdSdk {
    private static String checkAdUrl;

    public static void init() {
        checkAdUrl = "/api/ad/hasad";
    }

    public static String getCheckAdUrl() {
        return checkAdUrl;
    }
}
