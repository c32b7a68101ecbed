/*
 * Java bindings to the native library MychTools, which checks the package and signature and
 * supplies per-channel app key, app id, base URL and channel key; ToolManager calls these by
 * channel name.
 */
package com.ralveria.playcontrol;

public class NativeTools {
	static {
		// Runs once when the class is first initialized, so every native method below is bound
		// before its first call; if the library cannot be loaded, that first use fails.
		System.loadLibrary("MychTools");
	}
	
	/**
	 * 播放控制验证是否为合法包
	 */
	public static native String verificationPackage(Object context, String channel);
	
	/**
	 * 获取渠道信息, key=渠道名字,如dangbei
	 */
	public static native String getAppKey(Object context, String channelName);	
	
	/**
	 * 获取渠道信息, key=渠道名字，如dangbei
	 */
	public static native String getAppId(Object context, String channelName);
	
	/**
	 * 获取渠道信息, key=渠道名字，如dangbei
	 */
	public static native String getBaseUrl(Object context, String channelName);
	
	/**
	 * 获取渠道信息, key=渠道名字，如dangbei
	 */
	public static native String getChannelKey(String channelName);
	
	/**
	 * 验证签名合法性
	 */
	public static native String verificationSign(Object context);

}
