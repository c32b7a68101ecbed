/*
 * Helpers that load a properties file, read typed values from it with fallbacks, write it back,
 * and check the running app's package name against two fixed names. Load and parse failures are
 * logged rather than thrown.
 */
package com.lanvezo.ott.utils;

import android.content.Context;

import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.util.Properties;

public class ConfigUtils {
	public static final String TAG = "ConfigUtils";

	/**
	 * Parses the value as a base-10 integer, so "0" gives false, "1" or "7" gives true, and a
	 * missing or non-numeric value such as "yes" gives the default.
	 */
	public static boolean getBoolean(Properties prop, String key, boolean defaultVal) {
		int val = getIntFromString(prop, key, defaultVal?1:0, 10);
		return val == 0 ? false : true;
	}

	/**
	 * Returns null when the file cannot be opened, unlike the stream overload, which returns a
	 * possibly empty Properties when loading fails.
	 */
	public static Properties getConfigProp(String configPath) {
		FileInputStream fis = null;
		Properties prop = null;
		try {
			fis = new FileInputStream(configPath);
			prop = getConfigProp(fis);
		} catch (Throwable e) {
			LogUtils.error(TAG, "fail to load config, because of " + e.toString());
		} finally {
			FileUtils.close(fis);
		}
		return prop;
	}

	/**
	 * Trims before parsing, so " ff " with radix 16 yields 255, while a null prop, a missing key
	 * or a bad number yields defaultVal.
	 */
	public static int getIntFromString(Properties prop, String key, int defaultVal, int radix) {
		if (prop != null) {
			Object valObj = prop.get(key);
			if (valObj == null) {
				return defaultVal;
			}
			try {
				String valStr = valObj.toString().trim();
				return Integer.parseInt(valStr, radix);
			} catch (Exception ignore) {
				LogUtils.error(TAG, "param is error :" + valObj.toString());
			}
		}

		return defaultVal;
	}

	public synchronized static String getPackageName(Context ctx) {
		try {
			return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).packageName;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static Properties getConfigProp(FileInputStream configStream) {
		Properties prop = new Properties();
		try {
			prop.load(configStream);
		} catch (Throwable e) {
			LogUtils.error(TAG, "fail to load config, because of " + e.toString());
		}
		return prop;
	}
	
	/**
	 * Unlike getIntFromString, this returns the value untrimmed.
	 */
	public static String getString(Properties prop, String key, String defaultVal) {
		if (prop != null) {
			Object valObj = prop.get(key);
			if (valObj != null) {
				return valObj.toString();
			}
		}

		return defaultVal;
	}
	
	public static void store(Properties prop, String configFile) {
		BufferedOutputStream out = null;
		try {
			out = FileUtils.getOutputStream(configFile);
			prop.store(out, null);
		} catch (Throwable e) {
			e.printStackTrace();
			LogUtils.error("store:errr", e.getLocalizedMessage());
		} finally {
			FileUtils.close(out);
		}
	}
	
	public static String HDKJ_TV2 = "tv.homeschool.yiqixue";
	public static String HDKJ_TV = "tv.homeschool.toc";
	public static String MXT_TV = "com.moretv.kids";
	public static String BDDM_TV = "com.baidu.muses.bootwizard";
	public static String YSM_TV = "com.utv.android";
	public static String HXCM_TV = "com.huanxi.tv";
	public static String XERS_TV = "com.androidclound.PlayControlSdk";
	
	/**
	 * True only when a context is given and its package is one of the two names below; otherwise
	 * the name is printed and false is returned.
	 */
	public static boolean isRightApp(Context context){
		if(context!=null){
			String packageName = getPackageName(context);
			String right_Name = "com.dalsaria.education";
			String right_Name_os = "com.dalsaria.education.os";
			if(packageName != null && (packageName.equals(right_Name) || packageName.equals(right_Name_os))){
				return true;
			}else{
				System.out.println("getPackageName | " + packageName);
			}
		}
		return false;
	}
	
	
}
