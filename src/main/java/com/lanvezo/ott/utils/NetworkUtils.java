/*
 * Reports connectivity, connection type, IP and MAC addresses, Wi-Fi signal level and SSID for the
 * device. Connection state comes from ConnectivityManager: getConnectType first requires an active
 * connected network, then probes fixed network types in order through getNetworkInfo and
 * isAvailableAndConnected. Addresses come from java.net.NetworkInterface; getMacAddress caches
 * each interface's hex MAC in the shared macMap, and getEthMacAddress and, from Android M on, the
 * Wi-Fi MAC methods go through it. Below M the Wi-Fi MAC is read from WifiManager instead, and the
 * SSID and signal helpers use the context held by GlobalContext.
 */
package com.lanvezo.ott.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import com.lanvezo.ott.auth.global.GlobalContext;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

/**
 * 网络参数获取的工具类
 *
 */
public class NetworkUtils {
    public static final String TAG = "NetworkUtils";

    public static final int TYPE_DISCONNECT = 0;// 网络断开
    /**
     * Network type number passed to ConnectivityManager.getNetworkInfo and returned by
     * getConnectType when that network is up.
     */
    public static final int TYPE_PPPOE = 14;

    /**
     * Cache from interface name, such as eth0 or wlan0, to its MAC as lowercase hex; static, so
     * shared across all callers.
     */
    public static Map<String, String> macMap = new HashMap<String, String>();

    /**
     * 判断网络是否已连接
     *
     * @param context 上下文
     * @return 网络是否连接
     */
    public static boolean isNetworkConnected(Context context) {
        // A null context counts as disconnected instead of failing.
        if (context == null) {
            return false;
        }

        boolean result = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // No active network means offline; exceptions in the lookup are logged and also
            // reported as offline.
            if (networkInfo == null) {
                return false;
            }

            LogUtils.debug(TAG, "isNetworkConnected isAvailable = " + networkInfo.isAvailable()
                    + ", isConnected = " + networkInfo.isConnected() + ", getType = " + networkInfo.getType()
                    + ", getTypeName = " + networkInfo.getTypeName(), new Object[0]);
            // Both flags are required: an available network that is still connecting is not
            // counted.
            if (networkInfo.isAvailable() && networkInfo.isConnected()) {
                result = true;
            }
        } catch (Exception e) {
            LogUtils.error(TAG, e);
        }

        return result;
    }

    /**
     * 判断网络连接方式
     *
     * @param context 上下文
     * @return 网络连接类型
     */
    public static int getConnectType(Context context) {
        NetworkInfo info;

        if (!isNetworkConnected(context)) {
            LogUtils.debug(TAG, "net is disconnect", new Object[0]);
            return TYPE_DISCONNECT;
        }

        // 如果连接了以太网
        info = getNetworkInfo(context, ConnectivityManager.TYPE_ETHERNET);
        // Probes run in the order Ethernet, TYPE_PPPOE, Wi-Fi, WiMAX and the first one up wins, so
        // a device on both Ethernet and Wi-Fi reports Ethernet.
        if (isAvailableAndConnected(info)) {
            return ConnectivityManager.TYPE_ETHERNET;
        }

        // 如果连接了PPPOE
        info = getNetworkInfo(context, TYPE_PPPOE);
        if (isAvailableAndConnected(info)) {
            return TYPE_PPPOE;
        }

        // 如果连接了WIFI
        info = getNetworkInfo(context, ConnectivityManager.TYPE_WIFI);
        if (isAvailableAndConnected(info)) {
            return ConnectivityManager.TYPE_WIFI;
        }

        // 如果连接了Wimax
        info = getNetworkInfo(context, ConnectivityManager.TYPE_WIMAX);
        if (isAvailableAndConnected(info)) {
            return ConnectivityManager.TYPE_WIMAX;
        }

        // Reached when the active network is none of the four probed types; it is still reported
        // as Ethernet.
        return ConnectivityManager.TYPE_ETHERNET;
    }

    /**
     * 获取以太网的MAC 地址
     *
     * @return 以太网的MAC 地址
     */
    public static String getEthMacAddress() {
        // Goes through getMacAddress, so the eth0 result is cached in macMap.
        return getMacAddress("eth0");

    }

    /**
     * 获取IP 地址
     *
     * @param name 网络接口名
     * @return Ip 地址
     */
    public static String getIPAddress(String name) {
        String ip = "";
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            if (en == null) {
                return "";
            }
            while (en.hasMoreElements()) {
                NetworkInterface networkInterface = en.nextElement();
                // Interfaces are tried in enumeration order and the first non-empty address wins;
                // an empty name matches every interface.
                ip = getIPFromNetworkInterface(networkInterface, name);
                if (!TextUtils.isEmpty(ip)) {
                    break;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return ip;
    }

    /*
     * 获取网络接口的IP 地址
     *
     * @param 网络接口
     */
    public static String getIPFromNetworkInterface(NetworkInterface ni, String name) {
        String ip = "";
        if (ni == null) {
            return "";
        }

        // An empty name accepts any interface; otherwise names compare ignoring case.
        if ((!TextUtils.isEmpty(name)) && (!ni.getName().equalsIgnoreCase(name))) {
            return "";
        }

        Enumeration<InetAddress> ee = ni.getInetAddresses();
        if (ee == null) {
            return "";
        }
        while (ee.hasMoreElements()) {
            InetAddress ia = ee.nextElement();
            // Loopback and link-local addresses are skipped; the first other address, IPv4 or IPv6
            // by enumeration order, is returned.
            if (ia.isLoopbackAddress())// 127.0.0.1
            {
                continue;
            }
            if (ia.isLinkLocalAddress())// 169开头的ip
            {
                continue;
            }
            ip = ia.getHostAddress();
            break;
        }

        return ip;
    }

    /**
     * 获取MAC 地址
     *
     * @return MAC 地址
     */
    public static String getMacAddress(String netName) {
        String macAddress = macMap.get(netName);
        // Only a non-empty cached value short-circuits, so an interface that earlier gave null or
        // "" is looked up again.
        if (!TextUtils.isEmpty(macAddress)) {
            return macAddress;
        }
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            if (interfaces == null) {
                // Returns before caching when the system lists no interfaces.
                return macAddress;
            }

            byte[] macAddr = getMacFromNetworkInterface(interfaces, netName);

            if (macAddr != null) {
                // Six hardware bytes 00 1A 2B 3C 4D 5E become "001a2b3c4d5e", lowercase with no
                // separators.
                macAddress = StringUtils.byteArrayToHexString(macAddr, 0, macAddr.length);
            }
        } catch (Throwable e) {
            LogUtils.error(TAG, e);
        }
        LogUtils.debug(TAG, "getMacAddress : " + macAddress, new Object[0]);
        // Whatever was found is cached, even null or ""; such values are stored but not served,
        // per the check above, so a failed lookup is retried on the next call.
        macMap.put(netName, macAddress);
        return macAddress;
    }

    public static byte[] getMacAddressFormatByte() {
        // 1.有线连接
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            if (interfaces == null) {
                return null;
            }

            // Raw eth0 bytes, not cached in macMap, or null when eth0 is absent or has no hardware
            // address.
            return getMacFromNetworkInterface(interfaces, "eth0");
        } catch (Throwable e) {
            LogUtils.error(TAG, e);
        }

        return null;
    }

    /**
     * 获取网络接口的MAC 地址
     *
     * @param inter 网络接口
     * @return MAC 地址
     */
    public static byte[] getMacFromNetworkInterface(Enumeration<NetworkInterface> inter, String netName) {
        try {
            // A null, empty or whitespace-only netName disables filtering, so the first non-null
            // interface is used even if it has no hardware address.
            boolean bFindName = !(TextUtils.isEmpty(netName) || (netName.trim().length() <= 0));
            byte[] macAddr = null;
            // The enumeration is consumed as it is read, so callers pass a fresh one each time.
            while (inter.hasMoreElements()) {
                NetworkInterface ni = inter.nextElement();
                if (ni == null) {
                    continue;
                }

                if (bFindName) {
                    String name = ni.getName();
                    if (!name.equalsIgnoreCase(netName)) {
                        continue;
                    }
                }

                macAddr = ni.getHardwareAddress();

                // The loop stops at the first matching interface even if its hardware address is
                // null.
                break;
            }

            return macAddr;
        } catch (Throwable e) {
            // SocketException from getHardwareAddress and other failures propagate unchanged and
            // undeclared.
            throw sneakyThrow(e);
        }
    }

    /**
     * 获取wifi的MAC 地址
     *
     * @param context 上下文
     * @return wifi的MAC 地址
     */
    public static String getWifiMacAddress(Context context) {
        String macAddress = "";
        // Android M 及以上从网络接口读取
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From Android M the result is lowercase hex without colons, taken from the wlan0
            // interface through the macMap cache.
            macAddress = getMacAddress("wlan0");
        } else {
            try {
                // 2.无线连接
                WifiManager wifi = (WifiManager) context.getApplicationContext()
                        .getSystemService(Context.WIFI_SERVICE);
                WifiInfo info = wifi.getConnectionInfo();
                macAddress = info.getMacAddress();

                // An empty or all-zero address triggers a retry only when Wi-Fi is off: Wi-Fi is
                // turned on, polled up to ten times one second apart, then turned off again,
                // blocking the calling thread for up to about ten seconds.
                if (TextUtils.isEmpty(macAddress) || macAddress.equals("00:00:00:00:00:00")) {// 有些型号的默认会取不到，需人工设置打开wifi模找到，再关闭wifi
                    if (!wifi.isWifiEnabled()) {
                        wifi.setWifiEnabled(true);
                        // 打开wifi后最多等待10秒
                        for (int i = 0; i < 10; i++) {
                            LogUtils.debug(TAG, "try to get wifi mac " + i, new Object[0]);
                            try {
                                Thread.sleep(1 * 1000);
                            } catch (InterruptedException e) {
                                // An interrupt only cuts that one wait short; polling continues.
                                e.printStackTrace();
                            }
                            info = wifi.getConnectionInfo();
                            macAddress = info.getMacAddress();
                            if (macAddress != null && !macAddress.equals("00:00:00:00:00:00")) {
                                break;
                            }
                        }
                        // 关闭wifi
                        wifi.setWifiEnabled(false);
                    }
                }
                // Colons are removed and letter case is left as WifiInfo reports it.
                macAddress = macAddress.replaceAll(":", "");
            } catch (Throwable e) {
                // Failures are printed and whatever address was read so far is returned.
                e.printStackTrace();
            }
        }
        LogUtils.debug(TAG, "getWifiMacAddress : " + macAddress, new Object[0]);
        return macAddress;
    }

    /**
     * Uses the same sources as getWifiMacAddress but never toggles Wi-Fi, so it does not block; a
     * missing WifiInfo yields "".
     */
    public static String getWifiMacAddressNoTry(Context context) {
        String macAddress = "";
        // Android M 及以上从网络接口读取
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            macAddress = getMacAddress("wlan0");
        } else {
            try {
                // 2.无线连接
                WifiManager wifi = (WifiManager) context.getApplicationContext()
                        .getSystemService(Context.WIFI_SERVICE);
                WifiInfo info = wifi.getConnectionInfo();
                if (info != null) {
                    macAddress = info.getMacAddress();
                    // safeString turns a null address into "" before colons are stripped.
                    macAddress = StringUtils.safeString(macAddress).replaceAll(":", "");
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        LogUtils.debug(TAG, "getWifiMacAddressNoTry : " + macAddress, new Object[0]);
        return macAddress;
    }

    public static boolean isAvailableAndConnected(NetworkInfo info) {
        if (info == null) {
            return false;
        }
        // A null info, which getNetworkInfo returns for an unsupported type, counts as not
        // connected.
        return info.isConnected() && info.isAvailable();
    }

    public static NetworkInfo getNetworkInfo(Context context, int type) {
        // Uses the application context; a null context throws here, unlike in isNetworkConnected.
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = null;
        if (mConnectivityManager != null) {
            netInfo = mConnectivityManager.getNetworkInfo(type);
        }
        return netInfo;
    }

    /**
     * 获取无线信号强度
     *
     * @return 无线信号强度
     */
    public static int getWifiSignalStrenth() {
        // 100 is returned when no access point is associated (null BSSID), outside the 0 to 4
        // range of the five-level scale used otherwise.
        int iSignal = 100;
        // Requires GlobalContext to hold a context before this is called.
        WifiManager mWifiManager = (WifiManager) GlobalContext.getInstance().getContext().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);

        WifiInfo mWifiInfo = mWifiManager.getConnectionInfo();
        if (mWifiInfo.getBSSID() != null) {
            int rssi = mWifiInfo.getRssi();
            int max = 5;
            iSignal = WifiManager.calculateSignalLevel(rssi, max);
        }

        return iSignal;
    }

    /**
     * 获取无线的登录名
     *
     * @return 无线的登录名
     */
    public static String getWifiSsid() {
        Context mContext = GlobalContext.getInstance().getContext();
        // Wi-Fi counts only when getConnectType picks it, so no SSID is reported while Ethernet or
        // TYPE_PPPOE is also up.
        if (getConnectType(mContext) != ConnectivityManager.TYPE_WIFI) {
            return "";
        }

        String szWifiSsid = "";
        ConnectivityManager mManager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNet = mManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiNet != null && wifiNet.isConnected()) {
            WifiManager wifi = (WifiManager) mContext.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            if (info != null) {
                // WifiInfo.getSSID may return the name wrapped in double quotes; it is passed on
                // as is.
                szWifiSsid = info.getSSID();
            }
        }

        return szWifiSsid;
    }

    // 不声明地向上抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Casting to the inferred type T, RuntimeException at each call site, lets checked
        // exceptions leave without a throws clause.
        throw (T) thrown;
    }
}
