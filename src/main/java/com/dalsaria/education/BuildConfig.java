package com.dalsaria.education;

/**
 * Build settings. The WeChat app id/secret are not set in this build, so WXEntryActivity takes them
 * from the server (/passport/wxconfig).
 */
public final class BuildConfig {
    public static final String WX_ID = "";
    public static final String WX_SECRET = "";
}
