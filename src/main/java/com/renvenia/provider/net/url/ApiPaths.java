package com.renvenia.provider.net.url;

/**
 * Addresses built on the configured host.
 */
public final class ApiPaths {

    /**
     * The server root, whose host the splash screen checks before it starts.
     */
    public static String startAppPath = "http://" + ApiHosts.getApiHost() + "/";
}
