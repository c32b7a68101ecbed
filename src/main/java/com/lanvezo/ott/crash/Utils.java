/*
 * Static helpers for storage paths, simple file writing and deletion, free-space checks, active
 * network type, IPv4 string-to-int conversion, colon-separated formatting, and MD5 or SHA-1 hex
 * strings. The path constants are built from the external storage directory when the class loads.
 * `writeFile` appends to the fixed `file` under `LOG_PATH`. `initCacheFile` picks the external or
 * internal image folder depending on whether external storage is mounted.
 */
package com.lanvezo.ott.crash;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class Utils {
	
	public static final String TAG = "FileUtil";
	
	public static final int SDCARD_NOT_EXIST = 0x1;// sd卡不存在
	public static final int SDCARD_NO_SPACE = 0x2;// sd卡空间不足
	public static final int SDCARD_CHANGE = 0x3;
	
	public static final int SDCARD_CHOICE = 0x4;// 选择普通还是 sd卡
	
	
	public static final int TYPE_ERROR = -1;
	public static final int TYPE_WIFI = 1;
	public static final int TYPE_MOBILE = 2;
	public static final int TYPE_ETHERNET = 3;
	// sd卡存储立法路径
	public static final String SDCARD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
	public static final String SAVE_FILE_PATH_DIRECTORY = SDCARD_PATH + "/funP2P";//保存图片导你sdcard的路径
	public static final String FINAL_SAVE_MEDIA_PATH = SAVE_FILE_PATH_DIRECTORY;
	
	public static final String SAVE_STATE_TO_FILE_PATH = SDCARD_PATH + "/SYSTEM_FUNSHION.ini";
	//日志路径
	public static final String LOG_PATH = SAVE_FILE_PATH_DIRECTORY + "/fslog.txt";
	/**
	 * Built once at class load. It only names the log path, and `writeFile` creates the file on
	 * first use.
	 */
	public static File file = new File(LOG_PATH);

    public static final int MB = 1024 * 1024;

    public static final int POOL_SIZE = 5;

    public static final int CACHE_SIZE = 3;

    public static final int SD_CACHE_SIZE = 10;

    // 此处可换用SDcard
    public static final String CACHE_IMAGES_PATH = "/funP2P/imgfiles/";
    
    public static final String CACHE_IMG_DIR_PATH = "/imgfiles/";
    
	/**
	 * Creates the file if missing, then appends or overwrites depending on `isAppend` and writes
	 * the UTF-8 bytes. Returns false if opening or writing fails; a failure in `close` alone still
	 * returns true.
	 */
	public static boolean WriteStringToFile(String str, String FilePath, boolean isAppend) {
		
		boolean bret = false;
		int len = str.length();
		FileOutputStream f = null;
		byte buf[] = new byte[len];
		try {

			File fp = new File(FilePath);

			if (!fp.exists()) fp.createNewFile();

			f = new FileOutputStream(fp, isAppend);
		} catch (Exception e) {
			LogUtil.e("Exception : write string to file");
			return bret;
		}
		try {
			f.write(str.getBytes("UTF-8"));
			f.flush();
			bret = true;

		} catch (IOException e) {
			LogUtil.e("Excetion : ioexception  at write string to file! ");
		} finally {
			try{
				f.close();
			} catch(Exception ex) {
				LogUtil.e("Exception : write string to file");
			}
		}

		
		return bret;
	}
	/**
	 * 检查是否存在文件路径  
	 * @return
	 */
	
	public static boolean checkFileDirectory(){
		try {
			// Returns true if the media directory already exists or `mkdirs` creates it, and false
			// on an exception or a failed create.
			File dir = new File(FINAL_SAVE_MEDIA_PATH);
			if(!dir.exists()){
				return dir.mkdirs();
			}
			else{
				return true;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}


	/**
	 * 检查app存储路径
	 * @param context
	 * @return
	 */
	public static boolean  checkAppFileDirectory(Context context){
		try {
			// Same check as `checkFileDirectory`, applied to the app's internal files directory.
			String PathDir = getAppFilesDirByData(context);
			File dir = new File(PathDir);
			if(!dir.exists()){
				return dir.mkdirs();
			}
			else{
				return true;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	
	
	public static String getAppFilesDirByData(Context context){
		// Internal storage path from `getFilesDir`; it needs no mount check.
		String sdcardPath = context.getFilesDir().getAbsolutePath();
		return  sdcardPath ;

	}
	public static String getAppFilesDirBySDCard(Context context){
		// Ignores the context and always returns the external directory constant.
		return  SAVE_FILE_PATH_DIRECTORY;
	}
	
	/**
	 * 是否存在sdcard
	 * @return
	 */
	public static boolean isSDcardExist(){
		boolean sdcardExit = false;
		try {
			// True only when the external storage state equals `MEDIA_MOUNTED`; any exception
			// yields false.
			sdcardExit = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sdcardExit;
	}
	
	public static synchronized void writeFile(String content) {
		// Synchronized so that concurrent appends do not interleave. Returns quietly on empty
		// content or unmounted storage.
		if (TextUtils.isEmpty(content))
			return;
		if (!isSDcardExist())
			return;
		try {
			if (!file.exists()) {
				file.createNewFile();
			}
			RandomAccessFile rfile = new RandomAccessFile(file, "rw");
			long length = rfile.length();
			// Seeks to the current length so the content is appended. `writeBytes` keeps only the
			// low eight bits of each char.
			rfile.seek(length);
			rfile.writeBytes(content);
			rfile.close();
		} catch (Exception ex) {
		}
	}
	
	 //获得系统当前时间  
    public static String currentTime() {  
        // Fourteen digits in the pattern `yyyyMMddHHmmss`, using the default locale and time zone.
        String currentTime;  
        Calendar calendar = Calendar.getInstance(Locale.getDefault());  
        // 获取系统当前时间  
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss",Locale.getDefault());
        currentTime=sdf.format(calendar.getTime());  
        return currentTime;  
    } 

	public static NetworkInfo getNetworkInfo(Context paramContext) {
		// Returns null when the connectivity service is absent, no network is active, or an
		// exception occurs.
		ConnectivityManager manager = null;
		NetworkInfo networkInfo = null;
		try {
			manager = (ConnectivityManager) (paramContext.getSystemService(Context.CONNECTIVITY_SERVICE));
			if (manager != null) {
				networkInfo = manager.getActiveNetworkInfo();
			}

		} catch (Exception localException) {

		}
		return networkInfo;
	}

	/**
	 * 汇报网络类型 1 wifi或以太网 2 mobile;
	 * 
	 * @param context
	 * @return
	 */
	public static int reportNetType(Context context) {
		// Ethernet is reported as `TYPE_WIFI` (1), mobile as `TYPE_MOBILE` (2). Any other type, an
		// unavailable network or a null info stays `TYPE_ERROR` (-1).
		int value = TYPE_ERROR;
		try {
			NetworkInfo activeNetInfo = getNetworkInfo(context);
			if (activeNetInfo != null && activeNetInfo.isAvailable()) {
				int networkType = activeNetInfo.getType();
				if ((networkType == ConnectivityManager.TYPE_WIFI)
						|| (networkType == ConnectivityManager.TYPE_ETHERNET)) {
					value = TYPE_WIFI;
				} else if (networkType == ConnectivityManager.TYPE_MOBILE) {
					value = TYPE_MOBILE;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return value;
	}
	
	public static byte[] ipToBytesByReg(String ipAddr) {
	    byte[] ret = new byte[4];
	    if(null != ipAddr){
	    	String[] ipArr = ipAddr.split("\\.");
	    	
	        ret[3] = (byte) (Integer.parseInt(ipArr[0]) & 0xFF);
	        ret[2] = (byte) (Integer.parseInt(ipArr[1]) & 0xFF);
	        ret[1] = (byte) (Integer.parseInt(ipArr[2]) & 0xFF);
	        ret[0] = (byte) (Integer.parseInt(ipArr[3]) & 0xFF);
	    }

	    return ret;
	  }
	
	public static int ipToInt(String addr) {
		// Default result, returned only when conversion throws.
		int i = 16777343;
		try{
			byte[] byAddress = ipToBytesByReg(addr);
			 i = bytesToInt(byAddress);  
			 } catch(Exception ex){
			 ex.printStackTrace();
	}
			
	   return i;  
	
	} 
	/** 
	 * byte数组中取int数值，本方法适用于(高位在前，低位在后)的顺序 
	 *  
	 * @param src 
	 *            byte数组 
	 * @return int数值 
	 */  
	public static int bytesToInt(byte[] src) {  
		// Reads `src[0]` to `src[3]` as a big-endian int, masking each byte to avoid sign
		// extension. Arrays shorter than four bytes throw.
		int offset = 0;
	    int value;    
	    value = (int) (((src[offset] & 0xFF)<<24)   
	            | ((src[offset+1] & 0xFF)<<16)   
	            | ((src[offset+2] & 0xFF)<<8)   
	            | (src[offset+3] & 0xFF));  
	    return value;  
	}  
    
    /**

     * 获取SD卡或内存的可用容量大小
     
     */
     public static double getSdcardStorage(String sd){ 
    	 // Returns 0 when external storage is not mounted, even for an internal path, or when
    	 // `StatFs` rejects the path.
    	 double sdFreeMB = 0; 
 		    	if(isSDcardExist()){
 			try{
             // 取得sdcard文件路径
              StatFs stat = new StatFs(sd); 
              // 获取block的SIZE
              long blockSize = stat.getBlockSize();

              // 获得SD卡可用BLOCK
              long availableBlocks = stat.getAvailableBlocks();
              // 计算可用空间MB
              sdFreeMB = (availableBlocks * blockSize / 1024) / 1024;
		   } catch(IllegalArgumentException ex){
		   }
			}
             return sdFreeMB;

       }
    /**
	 * 是否有可用空间 
	 * @param filePath
	 * @return
	 */
	public static boolean isSpaceAvailable(String filePath, int sizeMB) {
		// Cuts `filePath` before the first match of the searched segment, or uses the whole path
		// when there is none. The free MB must be strictly greater than `sizeMB`.
		boolean isSpaceAvailable = false;
		
		int p = filePath.indexOf("/funshion");
		String path = -1==p ? filePath : filePath.substring(0, p);

	     if (getSdcardStorage(path) > sizeMB) {// 大于sizeMB M
			isSpaceAvailable = true;
	        }
		return isSpaceAvailable;
	}
	
    public static void initCacheFile(Context context) {
        
    	// Uses external storage when it is mounted, otherwise internal storage.
    	if (isSDcardExist()) {
    		initCacheFileBySDCard(context);
		} else {
			initCacheFileByData(context);
		}

    }
    
    /**
     * 建立app文件夹
     * @param context
     */
    public static void initCacheFileByData(Context context) {
        // Creates the image cache folder under the internal files directory; the `mkdirs` result
        // is ignored.
        String sdDir = getAppFilesDirByData(context);
  
        String imgDir = sdDir+CACHE_IMG_DIR_PATH;
        File file = new File(imgDir);
        if (!file.exists()) {
        	file.mkdirs();
        }
   }
    
    
    public static void initCacheFileBySDCard(Context context) {
		// Same as `initCacheFileByData`, but under the external save directory.
		String sdDir = getAppFilesDirBySDCard(context);

        String imgDir = sdDir+CACHE_IMG_DIR_PATH;

        File file = new File(imgDir);

        if (!file.exists()) {
        	file.mkdirs();
        }

	}
    
    public static String toHexString(String str) {
		// Only strips colons, so "AA:BB:CC" becomes "AABBCC"; null gives "".
		String ret = "";
		if (str != null)
			ret = str.replaceAll("\\:", "");
		return ret;
	}
    
    public static String substringAndAddPrefix(String str, int strLengthLimit,
			String keyVal) {
		// Builds `keyVal` plus ":", then adds characters until their running UTF-8 byte count
		// reaches the limit, inserting ":" after each even count except at the limit. For
		// "aabbcc", limit 6 and key "mac", the result is "MAC:AA:BB:CC". The limit is checked
		// before each character, so a multi-byte character can overshoot it.
		String after = "";
		if (str == null)
			return after;
		try {
			char[] chStr = str.toCharArray();
			StringBuilder builder = new StringBuilder();
			builder.append(keyVal);
			builder.append(":");
			int lenBytes = 0;
			for (int i = 0; i < chStr.length; i++) {
				if (strLengthLimit <= lenBytes)
					break;
				lenBytes += String.valueOf(chStr[i]).getBytes("UTF-8").length;
				builder.append(chStr[i]);
				if (lenBytes % 2 == 0 && lenBytes != strLengthLimit) {
					builder.append(":");
				}
			}
			after = builder.toString();
			if (!TextUtils.isEmpty(after)) {
				after = after.trim().toUpperCase(Locale.US);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return after;
	}
    
	/**
	 * Throws on a null string, and returns null if MD5 or UTF-8 is unavailable.
	 */
	public static String getMD5Str(String str) {
		MessageDigest messageDigest = null;
		try {
			messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.reset();
			messageDigest.update(str.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			LogUtil.e(TAG, e.toString());
			return null;
		} catch (UnsupportedEncodingException e) {
			LogUtil.e(TAG, e.toString());
			return null;
		}
		byte[] byteArray = messageDigest.digest();
		StringBuffer md5StrBuff = new StringBuffer();
		for (int i = 0; i < byteArray.length; i++) {
			// Pads each byte to two hex digits so that the full hex string is always 32
			// characters.
			if (Integer.toHexString(0xFF & byteArray[i]).length() == 1)
				md5StrBuff.append("0").append(
						Integer.toHexString(0xFF & byteArray[i]));
			else
				md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
		}
		// Keeps hex characters 8 to 23, which yields 16 uppercase characters.
		String md5result = md5StrBuff.substring(8, 24).toString().toUpperCase();
		return md5result;
	}

	public static String getSHA1Str(String str) {
		MessageDigest sha1 = null;
		try {
			sha1 = MessageDigest.getInstance("SHA-1");
			// Uses the platform default charset, unlike the UTF-8 used in `getMD5Str`. The result
			// is 40 hex characters uppercased with the default locale, or "" if SHA-1 is
			// unavailable.
			sha1.update(str.getBytes());
			byte[] digest = sha1.digest();

			StringBuffer buff = new StringBuffer();
			String temp;
			for (int i = 0; i < digest.length; i++) {
				temp = Integer.toHexString(digest[i] & 0xFF);
				if (temp.length() < 2) {
					buff.append(0);
				}
				buff.append(temp);
			}
			String sha1pwd = buff.toString().toUpperCase(Locale.getDefault());
			return sha1pwd;
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return "";
	}
	
	public static boolean deleteFile(String filePath) {
		// Returns true for any existing regular file, whatever `delete` itself returns;
		// directories and missing paths give false.
		File file = new File(filePath);
		boolean result = false;
		if (file.isFile() && file.exists()) {
			file.delete();
			result = true;
		}
		return result;
	}
	
	// 删除folder及其内所有文件
	public static boolean deleteDirectory(String filePath) {
		// Deletes files and subdirectories recursively, then the directory itself. It stops at the
		// first failure and leaves the remaining entries in place.
		boolean flag = false;
		if (!filePath.endsWith(File.separator)) {
			filePath = filePath + File.separator;
		}

		File dirFile = new File(filePath);
		if (!dirFile.exists() || !dirFile.isDirectory()) {
			return false;
		}
		flag = true;
		File[] files = dirFile.listFiles();

		int i = 0;
		for (i = 0; i < files.length; i++) {
			if (files[i].isFile()) {
				flag = deleteFile(files[i].getAbsolutePath());
				if (!flag) {
					break;
				}
			} else {
				flag = deleteDirectory(files[i].getAbsolutePath());
				if (!flag) {
					break;
				}
			}
		}

		if (!flag) {
			return false;
		}

		if (dirFile.delete()) {
			return true;
		} else {
			return false;
		}
	}
}
