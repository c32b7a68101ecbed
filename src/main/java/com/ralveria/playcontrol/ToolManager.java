/*
 * Builds signed requests to a channel backend using values from NativeTools, and resolves play
 * addresses. initPlayControl must run first: it stores the static appContext, and both signed
 * methods return "" while it is null. Each signed call makes a timestamp and a 16-character random
 * string, and signs them with the csid and app key through SignUtil. It then puts these into a URL
 * path and fetches it with HttpUtil2 under the channel key. Any response without "http" in it is
 * reduced to "".
 */
package com.ralveria.playcontrol;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.ralveria.playcontrol.util.HttpUtil2;
import com.ralveria.playcontrol.util.SignUtil;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class ToolManager {
	
	/**
	 * Used only in log lines; the native lookups pass the literal "dalsaria" instead.
	 */
	private final String channel = "dalsaria";
	
	private static ToolManager instance = null;
	/**
	 * Instance state overwritten by each signed call, so concurrent calls on the singleton can see
	 * each other's value.
	 */
	private String appId = "";
	/**
	 * Static and shared by all instances, set only by initPlayControl.
	 */
	private static Context appContext = null;
	
	public ToolManager() {
	}
	
	/**
	 * 生成指定长度随机串.
	 * @param len 指定长度
	 * @return 随机串
	 */
	public static String generateString(int len) {
		// Draws len characters uniformly from the 62 letters and digits; len of zero or less skips
		// the loop and returns "".
		String ret = "";
        String base = "0123456789"
                    + "abcdefghijklmnopqrstuvwxyz"
                    + "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        Random rand = new SecureRandom();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < len; i++) {
            int number = rand.nextInt(base.length());
            sb.append(base.charAt(number));
        }
        ret = sb.toString();
        return ret;
    }
	
	public static ToolManager getInstance() {
		// The whole check runs under the class lock, so two threads cannot create two instances;
		// the public constructor still allows other instances, which share appContext.
		synchronized (ToolManager.class) {
			if (instance == null) {
				instance = new ToolManager();
			}
		}
		return instance;
	}
	
	public String getMediaInfoBySign(String csid) {
		if (appContext == null) {
			return "";
		}
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMddHHmmss");
		String curDate = sdf1.format(new Date());
		String curRand = generateString(16);
		String appkey = NativeTools.getAppKey(appContext, "dalsaria");
		// Native lookups mark failure with "error" in the returned text; without an app key no
		// signature can be made.
		if (appkey.contains("error")) {
			return "";
		}
		appId = NativeTools.getAppId(appContext, "dalsaria");
		if (appId.contains("error")) {
			appId = "";
		} else {
			// The trailing slash lets appId sit directly before csid in the path, or drop out
			// entirely when empty.
			appId = appId + "/";
		}
		// The app key is appended with no separator, for example "csid=abc&randstr=<16
		// chars>&time=20240101120000" followed directly by the key.
		String signContent = "csid=" + csid + "&randstr=" + curRand + "&time=" + curDate + appkey;
		String sign = SignUtil.sign(signContent);
		String baseUrl = NativeTools.getBaseUrl(appContext, "dalsaria");
		// With csid "abc" and app id "7" this gives baseUrl + "media/7/abc/<rand>/<time>/<sign>";
		// with no app id, baseUrl + "media/abc/...".
		String getMediaInfoUrl = baseUrl + "media/" + appId + csid + "/" + curRand + "/" + curDate + "/" + sign;
		String retContent = null;
		String key = NativeTools.getChannelKey("dalsaria");
		try {
			 retContent = HttpUtil2.get(getMediaInfoUrl, key, 0, 6000);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.i("devtest", "dev add " + ("curdate=" + curDate + " ret=" + retContent + " mCurChannel=" + channel));
		if(retContent == null || !retContent.contains("http")) {
			retContent = "";
		}
    	return retContent;
	}
	
	/**
	 * Returns the original url unless the response has "href"; then it returns the text between
	 * the first and last double quote, with &amp; unescaped.
	 */
	public String getPlayAdress(String url) {
		
		// Unlike the signed methods, the key here has "/" and Build.DEVICE appended, and any
		// exception from the request is not caught.
		String strdata = HttpUtil2.get(url, NativeTools.getChannelKey("dalsaria") + "/" + Build.DEVICE, 0, 6000);

		if(strdata != null && strdata.length() > 0) {
			if(strdata.contains("href")){
				strdata = strdata.replace("&amp;", "&");
				int start_index = strdata.indexOf("\"");
				int end_index = strdata.lastIndexOf("\"");
				url = strdata.substring(start_index+1, end_index);
				
			}
		} 
		Log.i("devtest", "dev add " + ("getPlayAdress =" + url));
		return url;
	}
	
	public String getPlayAdressBySign(String csid) {
		if (appContext == null) {
			return "";
		}
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMddHHmmss");
		String curDate = sdf1.format(new Date());
		String curRand = generateString(16);
		String appkey = NativeTools.getAppKey(appContext, "dalsaria");
		if (appkey.contains("error")) {
			return "";
		}
		appId = NativeTools.getAppId(appContext, "dalsaria");
		if (appId.contains("error")) {
			appId = "";
		} else {
			appId = appId + "/";
		}
		String signContent = "csid=" + csid + "&randstr=" + curRand + "&time=" + curDate + appkey;
		String sign = SignUtil.sign(signContent);
		String baseUrl = NativeTools.getBaseUrl(appContext, "dalsaria");
		// Same scheme as getMediaInfoBySign, but under the "play/" path segment.
		String getMediaInfoUrl = baseUrl + "play/" + appId + csid + "/" + curRand + "/" + curDate + "/" + sign;
		String retContent = null;
		String key = NativeTools.getChannelKey("dalsaria");
		try {
			 retContent = HttpUtil2.get(getMediaInfoUrl, key, 0, 6000);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.i("devtest", "dev add " + ("curdate=" + curDate + " ret=" + retContent + " mCurChannel=" + channel));
		if(retContent == null || !retContent.contains("http")) {
			retContent = "";
		}
    	return retContent;
	}
	
	public Boolean initPlayControl(Context context) {
		String ret = NativeTools.verificationPackage(context, "dalsaria");
		// The context is stored even when verification fails, so later signed calls still proceed.
		appContext = context;
		Log.i("devtest", "dev add " + ("initPlayControl ret=" + ret));
		if (ret.contains("error")) {
			return false;
		}
		return true;
	}
	
}
