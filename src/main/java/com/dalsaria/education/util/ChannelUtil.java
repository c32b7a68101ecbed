package com.dalsaria.education.util;

import com.dalsaria.education.util2.MetaDataUtil;

/**
 * The build's distribution channel (manifest meta-data UMENG_CHANNEL) and the channel groups that
 * change what the app does. The code names two channels, letv (its own billing bridge) and mgtv
 * (its own pay app), both set-top channels; the other groups have no channel in this build.
 */
public class ChannelUtil {

    /**
     * A partner channel's pay-centre id and secret; none is issued for this build.
     */
    public static String appCode = "";
    public static String checksum = "";

    public static String getChannel() {
        return MetaDataUtil.getMetaData("UMENG_CHANNEL");
    }

    public static boolean isSetTopChannel() {
        String channel = getChannel();
        return "letv".equals(channel) || "mgtv".equals(channel);
    }

    public static boolean isPartnerChannel() {
        return false;
    }

    public static boolean isOperatorChannel() {
        return false;
    }

    public static boolean isSystemPlayerChannel() {
        return false;
    }

    public static boolean isSurfaceViewChannel() {
        return false;
    }

    public static boolean isCatvChannel() {
        return false;
    }

    public static boolean isHenanIptvChannel() {
        return false;
    }

    public static boolean requiresSoftDecoding() {
        return false;
    }

    public static boolean isSoftDecodeDisabled() {
        return false;
    }

    public static boolean shouldSwitchToDalnotra() {
        return false;
    }

    /**
     * The network-change receiver of the main screen is registered on every channel.
     */
    public static boolean isReceiverEnabled() {
        return true;
    }
}
