/*
 * Converts between strings and numbers, booleans, hex and streams, returning a caller-given
 * default or an empty string on bad input rather than throwing; readInputStream instead rethrows
 * its failures undeclared.
 */
package com.lanvezo.ott.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class StringUtils {
	/**
	 * String值转为int值
	 * @param src	String值
	 * @return	int值
	 */
	public static int getIntFromString(String src,int defInt) {
		int result = defInt;
		try {
			// A null src throws inside the try, so it also yields defInt; " 42 " gives 42 after
			// trimming.
			result = Integer.parseInt(src.trim(), 10);
		} catch (Exception e) {
			LogUtils.error(e);
		}
		return result;
	}
	
	public static boolean isNotNull(String src) {
		// Whitespace-only strings count as null here and as true in isNull.
		if (src != null && !"".equals(src.trim())) {
			return true;
		}
		return false;
	}

	public static boolean isNull(String src) {
		if (src == null || "".equals(src.trim())) {
			return true;
		}
		return false;
	}

	public static long getLongFromHex(String src, long defLong) {
		long result = defLong;
		try {
			// Parses bare hex digits, e.g. "ff" gives 255; a "0x" prefix or a value above
			// Long.MAX_VALUE falls back to defLong.
			result = Long.parseLong(src.trim(), 16);
		} catch (Exception e) {
			LogUtils.error(e);
		}

		return result;
	}
	/**
	 * 流转为byte[]
	 * @param is	流
	 * @return byte[]
	 */
	public static byte[] readInputStream(InputStream is) {
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] buff = new byte[1024];
			int n;
			while ((n = is.read(buff)) != -1) {
				baos.write(buff, 0, n);
			}
			byte[] ret = baos.toByteArray();
			baos.close();
			// Closes the caller's stream once end of stream is reached, so it cannot be read again
			// afterwards.
			is.close();
			return ret;
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}
	/**
	 * 数组转为16进制字符串
	 * @param arr 
	 * @param offset 数组偏移量
	 * @param len	转换的字节数
	 * @return String字符串
	 */
	public static String byteArrayToHexString(byte[] arr, int offset, int len) {
		String result = "";
		if (arr == null || arr.length <= 0) {
            return "";
		}

		final int N = arr.length;
        // Stops at the array end or after len bytes, whichever comes first; %02x prints a negative
        // byte as its unsigned value, e.g. -1 as "ff".
        for (int i = offset; i < N && i < offset + len; ++i) {
            result += String.format("%02x", arr[i]);
        }

		return result;
	}

	public static String intToString(Integer value) {
		if (value == null) {
			return "";
		}
		return value.toString();
	}
	
	public static String safeString(String src) {
		if (src == null) {
			return "";
		} else {
			return src;
		}
	}
	
	public static int stringToInt(String src) {
		return stringToInt(src, 0);
	}
	


	public static int stringToInt(String src, int defInt) {
		int result = defInt;
		
		try {
			if (isNotNull(src)) {
				result = Integer.parseInt(src.trim());
			} else {
				LogUtils.debug("stringToInt: src is empty");
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
		
		return result;
	}
	
	public static boolean stringToBoolean(String src) {
		return stringToBoolean(src, false);
	}
	
	public static boolean stringToBoolean(String src, boolean defVal) {
		boolean result = defVal;
		try {
			// Only a whole number above zero makes the result true; otherwise defVal stands, so
			// "true" or "0" with defVal true both return true.
			if (stringToInt(src) > 0) {
				result = true;
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
		
		return result;
	}
	
	public static long stringToLong(String src) {
		return stringToLong(src, 0);
	}
	
	public static long stringToLong(String src, long defVal) {
		long result = defVal;
		try {
			if (isNotNull(src)) {
				result = Long.parseLong(src.trim());
			} else {
				LogUtils.debug("stringToLong: src is empty");
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
		
		return result;
	}

	// 不声明地向上抛出受检异常
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
