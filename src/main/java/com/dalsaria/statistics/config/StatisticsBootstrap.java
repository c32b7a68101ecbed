package com.dalsaria.statistics.config;

import com.dalsaria.euthenia.util.log.Logger;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.NetworkInterface;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsBootstrap {

    private static final String TAG = "b";

    private static String netIp;
    private static String appList;
    private static String deviceId;
    private static String deviceId2;

    private static final Object deviceIdLock = new Object();
    private static final Object deviceId2Lock = new Object();

    /**
     * 刷新状态
     */
    public static volatile boolean ipFetching = false;

    public static String getAppList(Context context){

        synchronized (deviceIdLock) {

            if (appList == null || appList.trim().length() == 0) {

                String filePath = Environment.getExternalStorageDirectory().getPath() + "/.db/app";
                SharedPreferences prefs = context.getSharedPreferences("com.dalsaria.common.device.app", 0);
                appList = readFileLine(filePath);

                if (appList == null || appList.trim().length() == 0) {
                    appList = prefs.getString("com.dalsaria.device.applist", "");
                }

                String pkgName = context.getPackageName();

                if (appList.trim().length() == 0) {//app列表为空
                    appList = pkgName;
                } else if (!appList.contains(pkgName)) {
                    appList += ";" + pkgName;
                }

                prefs.edit().putString("com.dalsaria.device.applist", appList).apply();
                saveToFile(appList, filePath);
            }

            Logger.debug(TAG, "app list = " + appList);

            return appList;
        }
    }

    /**
     * 蓝牙 mac
     */
    public static String getBluetoothMac() {
        String bluetoothMac = "";
        try {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (bluetoothAdapter == null) {
                bluetoothMac = "设备不支持蓝牙";
            }
            Field field = bluetoothAdapter.getClass().getDeclaredField("mService");
            // 参数值为true，禁用访问控制检查
            field.setAccessible(true);
            // 得到蓝牙管理器mService的值
            Object bluetoothManagerService = field.get(bluetoothAdapter);
            if (bluetoothManagerService == null) {
                bluetoothMac = "未知";
            }
            Method method = bluetoothManagerService.getClass().getMethod("getAddress");
            Object addressObject = method.invoke(bluetoothManagerService);
            if (addressObject instanceof String) {
                bluetoothMac = (String) addressObject;
            } else {
                bluetoothMac = "未开启蓝牙 ";
            }
        } catch (Exception ex) {

        }

        Logger.debug("devtrace","bluetooth mac = " + bluetoothMac);

        return bluetoothMac;
    }

    public static String getDeviceId(Context context){

        synchronized (deviceIdLock){

            if(deviceId == null || deviceId.trim().length() == 0){

                String filePath = Environment.getExternalStorageDirectory().getPath() + "/.db/secret";

                Logger.debug("devtrace","filePath = " + filePath);

                SharedPreferences prefs = context
                        .getSharedPreferences("com.dalsaria.common.device.identify", 0);

                deviceId = prefs.getString("com.dalsaria.device.id","");

                if(deviceId == null || deviceId.trim().length() == 0){
                    deviceId = readFileLine(filePath);
                }

                if(deviceId.trim().length() == 0){
                    String wifiMac = getEthernetMac(context);

                    if(wifiMac == null || wifiMac.length() == 0){
                        wifiMac = getWifiMac(context);
                    }

                    if(wifiMac == null || wifiMac.length() == 0 || "02:00:00:00:00:00".equals(wifiMac) || "00:00:00:00:00:00".equals(wifiMac)){
                        wifiMac = UUID.randomUUID().toString();
                    }

                    String str = wifiMac + Build.BRAND + Build.MODEL;

                    Logger.debug("devtrace","source = " + str);

                    deviceId = md5(str);
                }

                prefs.edit().putString("com.dalsaria.device.id", deviceId).apply();
                saveToFile(deviceId,filePath);
            }

            Logger.debug(TAG,"device id = " + deviceId);
        }

        return deviceId;
    }

    public static String getDeviceId2(Context context){

        synchronized (deviceId2Lock){

            if(deviceId2 == null || deviceId2.trim().length() == 0){

                String filePath = Environment.getExternalStorageDirectory().getPath() + "/.db/secret2";

                SharedPreferences prefs = context
                        .getSharedPreferences("com.dalsaria.common.device.identify", 0);

                deviceId2 = prefs.getString("com.dalsaria.device.id2","");

                if(deviceId2 == null || deviceId2.trim().length() == 0){
                    deviceId2 = readFileLine(filePath);
                }

                if(deviceId2.trim().length() == 0){
                    deviceId2 = UUID.randomUUID().toString();
                }

                prefs.edit().putString("com.dalsaria.device.id2", deviceId2).apply();
                saveToFile(deviceId2,filePath);
            }

            Logger.debug(TAG,"device Id2 = " + deviceId2);
        }

        return deviceId2;
    }

    public static String getEthernetMac(Context context){

        String mac = "";

        try {

            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());

            for (NetworkInterface ni : interfaces) {

                if(ni.getName().equalsIgnoreCase("eth0")){

                    byte[] macBytes = ni.getHardwareAddress();
                    if (macBytes == null) {
                        return "";
                    }
                    StringBuilder res1 = new StringBuilder();
                    for (byte b : macBytes) {
                        res1.append(String.format("%02X:", b));
                    }

                    if (res1.length() > 0) {
                        res1.deleteCharAt(res1.length() - 1);
                    }

                    mac = res1.toString();

                    Logger.debug("devtrace","getMac = "+mac);
                }

            }

        }catch (Throwable e){
            e.printStackTrace();
        }

        return mac;
    }

    public static String getUuid(Context context){

        SharedPreferences prefs = context
                .getSharedPreferences("com.dalsaria.common.device.identify", 0);

        String uuid = prefs.getString("com.dalsaria.device.uuid","");

        if(uuid == null || uuid.trim().length() == 0){
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString("com.dalsaria.device.uuid", uuid).apply();
        }

        Logger.debug(TAG,"uuid = " + uuid);

        return uuid;
    }

    public static String getVersionCode(Context context){

        PackageManager manager = context.getPackageManager();

        try{
            PackageInfo pi = manager.getPackageInfo(context.getPackageName(), 0);
            String version = String.format("%s",pi.versionCode);
            Logger.debug(TAG,"version code = " + version);

            return version;
        }catch (PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }

        return "";
    }

    public static String getVersionName(Context context){

        PackageManager manager = context.getPackageManager();

        try{
            PackageInfo pi = manager.getPackageInfo(context.getPackageName(), 0);
            String version = pi.versionName;
            Logger.debug(TAG,"version name = " + version);

            return version;
        }catch (PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }

        return "";
    }


    public static String getWifiMac(Context context){

        String mac = "";

        try {

            if (Build.VERSION.SDK_INT < 23) {
                WifiManager wifiMgr = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
                mac = wifiInfo.getMacAddress();
            }else if (Build.VERSION.SDK_INT < 24) {//android 6.0
                mac = new BufferedReader(new FileReader(new File("/sys/class/net/wlan0/address"))).readLine();
            }else{

                if (NetworkInterface.getNetworkInterfaces() == null) {
                    return "";
                }

                List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());

                for (NetworkInterface ni : interfaces) {

                    if(ni.getName().equalsIgnoreCase("wlan0")){

                        byte[] macBytes = ni.getHardwareAddress();
                        if (macBytes == null) {
                            return "";
                        }
                        StringBuilder res1 = new StringBuilder();
                        for (byte b : macBytes) {
                            res1.append(String.format("%02X:", b));
                        }

                        if (res1.length() > 0) {
                            res1.deleteCharAt(res1.length() - 1);
                        }

                        mac = res1.toString();
                    }
                }

            }
        }catch (Throwable e){
            e.printStackTrace();
        }

        Logger.debug(TAG,"wifi mac = "+mac);

        return mac;
    }

    public static String getRomVersionCode() {
        Logger.debug(TAG,"rom version code = " + Build.getRadioVersion());
        return Build.ID;
    }

    /**
     * rom 版本名称
     */
    public static String getRomVersionName() {
        Logger.debug(TAG,"rom version name = " + Build.ID );
        return Build.ID;
    }

    public static String getSerialNumber(){
        Logger.debug(TAG,"SN = " + Build.HARDWARE);
        return Build.HARDWARE;
    }

    public static boolean isStorageMounted(){
        return "mounted".equalsIgnoreCase(Environment.getExternalStorageState());
    }

    public static void fetchNetIp(){

        try{
            URL url = new URL(System.getProperty("netip.url", "http://pv.sohu.com/cityjson?ie=utf-8"));
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            if (conn.getResponseCode() == 200) {
                InputStream is = conn.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(is,"utf-8"));
                String line;
                StringBuilder content = new StringBuilder();
                while ((line = reader.readLine()) != null) {
                    content.append(line + "\n");
                }

                is.close();
               int startIndex = content.indexOf("{");
               int endIndex = content.indexOf("}");

               String obj = (startIndex >= 0 && endIndex > startIndex) ? content.substring(startIndex, endIndex + 1) : null;

               String ip = "";

               if(obj != null){
                   try {
                       JSONObject jsonObject = new JSONObject(obj);
                       ip = jsonObject.optString("cip");

                   } catch (JSONException e) {
                       e.printStackTrace();
                   }
               }

                if(!TextUtils.isEmpty(ip)){
                    netIp = ip;
                    Logger.debug(TAG,"netIp = " + netIp);
                }

                ipFetching = false;
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            ipFetching = false;
        }
    }

    /**
     * Starts fetching the public address once, so later reports can carry it.
     */
    public static void init() {
        getNetIp();
    }

    public static String getNetIp(){

        if(!TextUtils.isEmpty(netIp)){
            Logger.debug(TAG,"netIp = " + netIp);
            return netIp;
        }

        if(ipFetching){
            return "";
        }

        Thread thread = new Thread(() -> {
            ipFetching = true;
            fetchNetIp();
        });

        thread.start();

        return "";
    }

    /**
     * sdk 版本号
     */
    public static int getOsCode(){

        Logger.debug(TAG,"OSCode = " + Build.VERSION.SDK_INT);

        return Build.VERSION.SDK_INT;
    }

    /**
     * 获取硬件类型
     */
    public static String getModel(){
        Logger.debug(TAG,"model = "+Build.MODEL);
        return Build.MODEL;
    }

    private static String md5(String s){

        if(TextUtils.isEmpty(s))
            return "";

        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
            byte[] result = digest.digest(s.getBytes());
            StringBuilder sb = new StringBuilder();
            for(byte b:result){
                int number = b & 0xff;
                String str = Integer.toHexString(number);
                if(str.length() == 1){
                    sb.append("0");
                }
                sb.append(str);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";

    }

    public static String getCpuAbi(){
        Logger.debug(TAG,"CPUSerial = " + Build.CPU_ABI);
        return Build.CPU_ABI;
    }

    public static String getBrand(){
        Logger.debug(TAG,"brand = " + Build.BRAND);
        return Build.BRAND;
    }

    private static String readFileLine(String filePath){
        String line = "";

        if(isStorageMounted()){
            try{
                BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(new File(filePath))));
                String read = br.readLine();
                line = read == null ? "" : read;
            }catch (Throwable e){
                e.printStackTrace();
            }
        }

        return line;
    }

    public static String getOsVersion(){
        Logger.debug(TAG,"OS version = " + Build.VERSION.RELEASE);
        return Build.VERSION.RELEASE ;
    }

    public static String getAppName(Context context){
        PackageManager manager = context.getPackageManager();
        try{
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            int labelRes = info.applicationInfo.labelRes;
            String appName = context.getResources().getString(labelRes);
            Logger.debug(TAG,"app name = " + appName);
            return appName;
        }catch (PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }
        return "";
    }

    private static void  saveToFile(String content,String filePath){

        if(isStorageMounted()){

            try{
                File file = new File(filePath);
                File dir = new File(file.getParent());

                if(dir.exists() && dir.isFile()){
                    if(!file.exists() || !file.isFile()){
                        file.createNewFile();
                    }
                }else{
                    dir.mkdirs();
                    file.createNewFile();
                }

                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(filePath,false));

                bos.write(content.getBytes());
                bos.close();
            }catch (Throwable e){
                e.printStackTrace();
            }

        }
    }

    public static String getManufacturer(){
        Logger.debug(TAG,"bos factory = " + Build.MANUFACTURER);
        return Build.MANUFACTURER;
    }

    public static String getBluetoothMacPlaceholder() {
        return "";
    }

}
