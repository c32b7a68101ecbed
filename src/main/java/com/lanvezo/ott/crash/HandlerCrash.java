/*
 * Turns uncaught exceptions into crash report files and then ends the process. `init` replaces the
 * thread default handler and remembers the previous one. On a crash, `uncaughtException` hands the
 * throwable to a background `WriteCrashInfoTask`. That task joins the stack trace with device and
 * build details and writes them to a file, along with log lines capped by `mLogLinecount`. `init`
 * must run before any crash, because the writer reads `mContext`.
 */
package com.lanvezo.ott.crash;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class HandlerCrash implements Thread.UncaughtExceptionHandler {
	public static final String TAG = "HandlerCrash";
	
    /**
     * Handler that was the default before `init` replaced it; it is used only when
     * `handleException` declines a throwable.
     */
    public Thread.UncaughtExceptionHandler mDefaultHandler;
    public Context mContext;
	public static HandlerCrash mInstance;
	/**
	 * Set by the three-argument `init` or by `setCrashPath`; it is read back only through
	 * `getSaveCarshPath`.
	 */
	public String mSaveCrashPath="";
	/**
	 * Passed to `FileUtil.saveLogcatSystemLog` with the crash file path when the report is
	 * written.
	 */
	public int mLogLinecount = 300;

	
	/**
	 * Creates the shared instance on the first call and returns the same one afterwards.
	 */
	public static HandlerCrash getInstance(){
		if(null == mInstance) {
			mInstance = new HandlerCrash();
		}
		return mInstance;
	}
	
	/**
	 * Starts `CrashReport` with an empty URL, then stores the context, then captures the current
	 * default handler before installing this one.
	 */
	public void init(Context context ) {
		LogUtil.e(TAG, "init caught exception crash");
		new CrashReport(context).startReportCrashInfo("");
		mContext    = context;   
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();  
        Thread.setDefaultUncaughtExceptionHandler(this); 
	}

	/**
	 * Same steps as the one-argument `init`, but also stores the save path and passes the upload
	 * URL to `CrashReport`.
	 */
	public void init(Context context ,String crashUpLoadUrl ,String saveCrashPath ) {
		LogUtil.e(TAG, "init caught exception crash crashUpLoadUrl="+crashUpLoadUrl+ " saveCrashPath="+saveCrashPath);
		mSaveCrashPath = saveCrashPath;
		new CrashReport(context).startReportCrashInfo(crashUpLoadUrl);
		mContext    = context;   
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();  
        Thread.setDefaultUncaughtExceptionHandler(this); 
	}

	public void setCrashPath(String path){
		mSaveCrashPath = path;
	}

	public void setLogLineCount(int logLinecount){
		mLogLinecount = logLinecount;
	}
	
	public static void int_crash_reporter(Activity act){
		// Uses the application context, so the handler does not hold on to the activity.
		HandlerCrash.getInstance().init(act.getApplicationContext());
	}
	
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
        // 如果没有自己处理错误机制，那么，那么执行系统的错误处理  
        if (!handleException(ex) && mDefaultHandler != null) {
        	// Reached only for a null throwable with a previous handler present, since
        	// `handleException` returns true for every non-null one.
        	mDefaultHandler.uncaughtException(thread, ex);  
        } else {
        	 try {  
                 // Waits on the crashing thread while the writer thread builds the report. The
                 // writer kills the process itself about 5 s after writing, so this 6 s kill acts
                 // as a fallback.
                 Thread.sleep(6000);  
             } catch (InterruptedException e) {  
                 e.printStackTrace();
             }
            
        	android.os.Process.killProcess(android.os.Process.myPid());
        	System.exit(1);  
        }
	}

    /** 
     * 自己处理错误机制方法 
     * @param ex 
     *            异常 
     * @return 
     */  
    private boolean handleException(final Throwable ex) {  
        if (ex == null) {  
            return false;  
        }
        LogUtil.e(TAG,"HandlerError ="+ex.toString());
        try{
        	// Writes on a new thread so that report collection runs apart from the crashing
        	// thread.
        	new Thread(new Runnable(){ 
        		 public void run() {  
                     new WriteCrashInfoTask(ex).executeTask();
                 }
        		 
        	 }).start();
        } catch (Exception ece){
        	ece.printStackTrace();
        }

        return true;  
    } 

	class WriteCrashInfoTask {
		public Throwable throwable;
		
		public WriteCrashInfoTask(Throwable throwable) {
			this.throwable = throwable;
		}
		
		/**
		 * Builds the trace, wraps it with device info, writes it, then waits 5 s before killing
		 * the process.
		 */
		public void executeTask(){
			String crashInfo = getCrashInfo(throwable);
			crashInfo = collectDeviceInfo(crashInfo); 
			writeCrashInfo2File(crashInfo);
			  try {  
		            Thread.sleep(5000);  
		        } catch (InterruptedException e) {  
		            e.printStackTrace();  
		        } 
			  
			 android.os.Process.killProcess(android.os.Process.myPid());
			 System.exit(1);
		}
	}
	
	private String getCrashInfo(Throwable ex) {
		StringWriter sw = new StringWriter();
		try {
			PrintWriter pw = new PrintWriter(sw);
			ex.printStackTrace(pw);
			// Appends the direct cause's trace once after the main trace; deeper causes are not
			// printed separately here.
			Throwable cause = ex.getCause();
			if(cause != null) {
				cause.printStackTrace(pw);
		        cause = cause.getCause();
		    }
		    pw.close();
			return sw.toString();
		} catch (Exception e2) {
			e2.printStackTrace();
		} finally{
		    try {  
                sw.close();  
            } catch (Exception e) {  
                e.printStackTrace();  
            }  
		}
		// Returned when printing the trace throws, so the report then carries no stack trace.
		return "";
	}
	
	private void writeCrashInfo2File(String crashInfo){
		// The file name comes from `FileUtil.logFileName` with a fixed prefix and index 0.
		String currentTime = FileUtil.logFileName(mContext, "crash_bestv_", 0);  
		 LogUtil.e(TAG,"crash crashfileName="+currentTime);
		// When the crash folder does not exist, nothing is written and the log lines are not saved
		// either.
		if(FileUtil.isExistCrashFolder(mContext)){

			String crashFileDirectory = FileUtil.getCrashFileDirectory(mContext);
			File crashFile = new File(crashFileDirectory,currentTime);

			LogUtil.e(TAG,"crash crashFileDirectory ="+crashFileDirectory);
			
			String crairpath =crashFile.getAbsolutePath();
			
			FileUtil.WriteStringToFile(crashInfo, crairpath);
			
			FileUtil.saveLogcatSystemLog(crairpath,mLogLinecount);

		}
	}

	/**
	 * Any exception while gathering info returns "", which drops the crash trace passed in as
	 * well.
	 */
	private String collectDeviceInfo(String crashInfo) {
		try {
			StringBuffer sb=new StringBuffer();
			sb.append("------------------start----------------");
			sb.append("\n");
			sb.append(crashInfo);
			sb.append("\n");
			Map<String, String> infos = new HashMap<String, String>();  
	        infos.clear();
			String xxx = FunDevice.Network.getMacAddress(mContext);
			infos.put("MAC", xxx);
			String apkName = FunDevice.Dev.getBestvClientName(mContext);
			infos.put("CLIENT", apkName);
			String vercode =FunDevice.Dev.getAppVersionName(mContext);
			infos.put("VERSIONCODE", vercode);
			String ipAddress = FunDevice.Network.getIPAddress();
			infos.put("IPADDRESS", ipAddress);
			
			 // Reads every static field of `Build` through reflection and skips null values. A
			 // field whose name matches an earlier key overwrites that key.
			 Field[] fields = Build.class.getDeclaredFields();  
		        for (Field field : fields) {  
		            field.setAccessible(true);  
		            if (field.get(null) != null) {  
					 infos.put(field.getName(), field.get(null).toString());  
					
		            }  
		        }  
			   // `HashMap` iteration order is unspecified, so the key order in the report can
			   // differ between runs.
			   for (Map.Entry<String, String> entry : infos.entrySet()) {  
		            String key = entry.getKey();  
		            String value = entry.getValue();  
		            sb.append("\t");  
		            sb.append(key + "=" + value + "\n");  
		        } 				
				sb.append("------------------end----------------");
				sb.append("\n");
				sb.append("\n");  
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.e(TAG, "an error occured when collect crash info",e);
		}
		return "";
	}
	public String getSaveCarshPath() {
		return mSaveCrashPath;
	}
}
