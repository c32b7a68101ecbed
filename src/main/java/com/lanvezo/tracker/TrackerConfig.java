/*
 * Holds process-wide settings as mutable public static fields that other classes read directly. A
 * change is therefore seen by every later reader; for example, desKey serves both encryption and
 * decryption in PayloadCodec.
 */
package com.lanvezo.tracker;

public class TrackerConfig {
    // Timeouts and network
    public static long requestTimeout = 30 * 1000;
    /**
     * Thirty days in milliseconds is 2,592,000,000, beyond int range. The 1000L makes the last
     * multiplication run in long arithmetic.
     */
    public static long cacheExpiry = 30 * 24 * 60 * 60 * 1000L;
    /**
     * Three hours in milliseconds, 10,800,000.
     */
    public static long reportInterval = 3 * 60 * 60 * 1000L;

    // API endpoints
    public static String hmtUrl = "https://m.irs01.com/hmt?_t=i&_z=m";
    public static String imtUrl = "https://m.irs01.com/imt?_t=i&_z=m";
    public static String hmtProjectUrl = "https://m.irs01.com/hmt_pro/project/";
    public static String channelUrl = "https://sdk-host.example/sdk/channel/";

    // Version
    public static String sdkVersion = "1.7.2";
    public static String moduleVersion = "1.1.1";
    public static String[] fallbackHosts;

    // Crypto
    public static String desKey = "";
    public static String extraInfo = "";
    public static String hmtInfoKey = "hmtInfo";
    public static String reqInfoKey = "reqInfo";

    // Preferences
    public static String prefsPrefix = "hmt_agent_commonutill_";
    public static String deviceIdKey = prefsPrefix + "device_id";

    // Batch processing
    public static int batchSize = 50;
    public static boolean uploadEnabled = true;
    public static boolean reportEnabled = true;

    // Callback
    public static ReportCallback callback;

    // Auto-report
    public static boolean autoReport = true;
    public static int maxQueueSize = 1000;
    public static String pendingData = "";

    // Synchronization locks
    public static final Object cacheLock = new Object();
    /**
     * Being final, these monitors are never replaced, so all code that synchronizes on them shares
     * the same lock.
     */
    public static final Object dbLock = new Object();

    // Initialization state
    public static boolean initialized = false;
}
