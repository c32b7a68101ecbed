/*
 * Collects crash files from the crash directory and uploads them over FTP on a background thread.
 * startReportCrashInfo starts a thread that runs CrashReportTask.executeTask, which acts only when
 * a context is set and the network is available. The task may first swap the placeholder host in
 * the upload URL for one read from temp_config.ini. It then renames .dmp dumps to crash_bestv_
 * .log names, zips each such log, uploads each crash zip and removes leftover dumps. Each stage
 * rescans the directory, so a file produced by one step is what the next step finds, and sources
 * are deleted only after a successful zip or upload.
 */
package com.lanvezo.ott.crash;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

public class CrashReport {
    /**
     * When the running package matches this name, ignoring case, the constructor sends uploads to
     * a separate remote directory.
     */
    public static final String BASE_SERVICE_PACKAGE_NAME = "com.lanvezo.ott.baseservices";
    public static final String TAG = "CrashReport";
    public Context mContext;

    /**
     * Path of temp_config.ini inside the proxy root directory; it is read only for its host_crash
     * line.
     */
    public String mConfigPath;
    /**
     * Holds placeholder text that executeTask replaces with the configured host; the resulting
     * string is passed as the host to the FTP connect.
     */
    public String mCrashUpLoadUrl = "crash-upload.example";
    public String mFTPName = "FTP_USER";
    public String mFTPPWD = "FTP_PASSWORD";
    /**
     * Remote directory the upload changes into before storing each zip; the constructor may
     * replace it for the base service package.
     */
    public String mDestPath ="/app/crash/crash_bestv";

    /**
     * The context must be non-null, because its package name is read at once; building the config
     * path also creates the proxy root directory on disk.
     */
    public CrashReport(Context context) {

        mContext = context;
        if (mContext.getPackageName().equalsIgnoreCase(BASE_SERVICE_PACKAGE_NAME)) {
            Log.d(TAG, "BASE_SERVICE_PACKAGE_NAME");
            mDestPath = "/app/crash/crash_bestv_baseservice";
        }
        mConfigPath = FileUtil.createProxyRootDirectory(mContext) + File.separator
                + "temp_config.ini";
    }
    /**
     * Non-static inner class, so it reads and writes the enclosing report's fields, including
     * mCrashUpLoadUrl.
     */
    class CrashReportTask {
        public CrashReportTask() {}

        public void executeTask() {

            if (mContext != null && FunDevice.Network.isAvailable(mContext)) {
                // The host is substituted at most once per CrashReport: after replacement the URL
                // no longer contains the placeholder, so later runs skip the file read. If the
                // config has no host line, the placeholder stays and the next run tries again.
                if (mCrashUpLoadUrl.contains("crash-upload.example")) {
                    String host = FileUtil.readHostFromFile(mConfigPath);
                    if (!TextUtils.isEmpty(host)) {
                        mCrashUpLoadUrl = mCrashUpLoadUrl.replace(
                                "crash-upload.example", host);
                    }
                }
                // Rename comes first so native dumps become .log files that zipCrashLog picks up,
                // and zipping comes before upload so upLoadCrashLog sees the new .zip files. Dump
                // deletion runs last to clear any .dmp still present after the rename step.
                renameNativeCrashLog();
                zipCrashLog();
                upLoadCrashLog();
                deleteOldDmpFile();
            }
        }
    }

    /**
     * Deletes every regular file ending in .dmp in the crash directory. A null or empty list does
     * nothing, and any exception is printed and swallowed so the task ends normally.
     */
    private void deleteOldDmpFile() {
        final String fileDir = FileUtil.getCrashFileDirectory(mContext);
        String[] fileNames = FileUtil.searchForDumpFiles(fileDir);
        try {
            if (fileNames != null && fileNames.length > 0) {
                int len = fileNames.length;
                for (int i = 0; i < len; i++) {
                    String dmpFile = fileNames[i];
                    File oldfile = new File(fileDir + File.separator + dmpFile);
                    if (oldfile.exists() && oldfile.isFile()) {
                        LogUtil.e(TAG, "delete old dmp file=" + dmpFile);
                        oldfile.delete();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Crash logs are named by FileUtil.logFileName with the "crash_bestv_" prefix
    private boolean isCrashLog(String fileName, String suffix) {
        // The suffix keeps the steps apart: crash_bestv_a.log.zip matches .zip but not .log, so
        // zipping never picks up an existing archive.
        return fileName.startsWith("crash_bestv_") && fileName.endsWith(suffix);
    }

    /**
     * zipfile
     * */
    private void zipCrashLog() {
        String zipfileName ;
        boolean hasCrashLog = false;
        boolean zipSuccess;
        // Zips each crash log into a sibling file named by appending .zip, so crash_bestv_a.log
        // becomes crash_bestv_a.log.zip. The log is deleted only when zipFile returns true, so a
        // failed zip leaves it for the next run.
        final String fileDir = FileUtil.getCrashFileDirectory(mContext);
        File file = new File(fileDir);
        if (file.exists()) {
            final File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                LogUtil.e(TAG, "zipCrashLog()--LogPath==" + fileDir);
                for (int i = 0; i < files.length; i++) {
                    // Reassigned for each entry, so it reflects only the current file.
                    hasCrashLog = isCrashLog(files[i].getName(), ".log");
                    String  srcfileName = fileDir + File.separator + files[i].getName();
                    LogUtil.e(TAG, "isCrashLog=" + hasCrashLog + "\n srcfileName=" + srcfileName);
                    if (hasCrashLog) {
                        try {
                            zipfileName = srcfileName + ".zip";
                            zipSuccess = FileUtil.zipFile(srcfileName, zipfileName);
                            LogUtil.e(TAG, "zipSuccess=" + zipSuccess + "\n srcfileName="
                                    + srcfileName + "\n zipfileName=" + zipfileName);
                            if (zipSuccess) {
                                File logFile = new File(srcfileName);
                                if (logFile.exists()) {
                                    logFile.delete();
                                    LogUtil.e(TAG, "delete srcfileName="
                                            + srcfileName);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Uploads each crash zip in turn using the current URL, remote directory and credentials. A
     * zip is deleted only when the upload returns true, so failed uploads are retried on a later
     * run. An exception on one file is printed, and the loop moves on to the next file.
     */
    private void upLoadCrashLog() {
        boolean hasZipCrashLog = false;
        final String fileDir = FileUtil.getCrashFileDirectory(mContext);
        File file = new File(fileDir);
        if (file.exists()) {
            final File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                LogUtil.e(TAG, "upLoadCrashLog()--LogPath==" + fileDir);
                for (int i = 0; i < files.length; i++) {
                    hasZipCrashLog = isCrashLog(files[i].getName(), ".zip");
                    String fileAbsolutePath = fileDir + File.separator + files[i].getName();
                    LogUtil.e(TAG, " hasZipCrashLog=" + hasZipCrashLog + "\n fileAbsolutePath="
                            + fileAbsolutePath+"\n url="+mCrashUpLoadUrl);
                    if (hasZipCrashLog) {
                        try {
                            // The remote file keeps the local zip's name.
                            boolean uploadres =FileUtil.uploadFileByFTPClient(fileAbsolutePath,mDestPath,files[i].getName(),
                                    mCrashUpLoadUrl,mFTPName, mFTPPWD);
                            if(uploadres){
                                File logFile = new File(fileAbsolutePath);
                                if (logFile.exists()) {
                                    logFile.delete();
                                    LogUtil.e(TAG, "delete fileAbsolutePath="
                                            + fileAbsolutePath);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Gives each dump a crash log name from FileUtil.logFileName, with an index counting up from 0
     * within this call, so the second dump gets index 1. If a file with that name already exists,
     * the dump is deleted instead of renamed. A dump that stays in place is removed later by
     * deleteOldDmpFile.
     */
    public void renameNativeCrashLog() {
        final String fileDir = FileUtil.getCrashFileDirectory(mContext);
        String[] fileNames = FileUtil.searchForDumpFiles(fileDir);
        if (fileNames != null && fileNames.length > 0) {
            LogUtil.e(TAG, "----renameNativeCrashLog() -----");
            File oldfile, newfile;
            int len = fileNames.length;
            int logIndex = 0;
            for (int i = 0; i < len; i++) {
                String dmpFile = fileNames[i];
                LogUtil.e(TAG, "path=" + dmpFile);
                String logFile = FileUtil.logFileName(mContext, "crash_bestv_", logIndex);
                newfile = new File(fileDir + File.separator + logFile);
                logIndex++;
                if (!newfile.exists()) {
                    oldfile = new File(fileDir + File.separator + dmpFile);
                    LogUtil.e(TAG, "newfile=" + newfile.getPath() + "\n oldfile=" + oldfile.getPath());
                    oldfile.renameTo(newfile);
                } else {
                    oldfile = new File(fileDir + File.separator + dmpFile);
                    LogUtil.e(TAG, "delete old dmp file :" + dmpFile);
                    if (oldfile.isFile()) {
                        oldfile.delete();
                    }
                }
            }
        }
    }

    /**
     * Returns at once and does the work on a new thread. The try block covers only creating and
     * starting that thread, not executeTask itself.
     */
    public void startReportCrashInfo(String server) {
        LogUtil.e(TAG, "startReportCrashInfo reportServerUrl=" + server);
        try {
            // 上传crash文件
            new Thread(new Runnable() {
                @Override
                public void run() {
                    new CrashReportTask().executeTask();
                }
            }).start();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
