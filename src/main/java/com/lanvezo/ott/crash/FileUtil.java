/*
 * Static file, zip, logcat and FTP helpers for crash reporting. createProxyRootDirectory picks a
 * base folder: the HandlerCrash save path if it is set, otherwise external storage, the cache dir
 * or the files dir through getAvailablePath. It then appends the client name, and
 * getCrashFileDirectory adds a crash subfolder, both creating missing folders on every call. Dumps
 * are found by searchForDumpFiles, named with logFileName, compressed by zipFile through ZipFiles
 * and sent by uploadFileByFTPClient. The zip helpers rethrow IO errors unchecked through
 * sneakyThrow, while zipFile turns any exception into false.
 */
package com.lanvezo.ott.crash;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import unnamed.FtpCallback;
import unnamed.FtpClient;
import unnamed.Uploader;

public class FileUtil {

    public static final String TAG = "FileUitl";
    public static final int LINE_COUNT_MAX = 1000;
    public static final int LINE_COUNT_DEFAULT =300;
    public static final String EXTERNAL_STORAGE_PERMISSION = "android.permission.WRITE_EXTERNAL_STORAGE";
    public static final String CRASH_INFO = "crash_bestv_";

    /**
     * With a HandlerCrash path, mkdirs creates any missing parents. In the fallback branch only
     * mkdir runs, so the folder appears only if its parent already exists. The path is returned
     * whether or not creation succeeded.
     */
    public static String createProxyRootDirectory(Context context) {
        String path = HandlerCrash.getInstance().getSaveCarshPath();
        File dir = null;
        if (!TextUtils.isEmpty(path)) {
            dir = new File(path + File.separator + FunDevice.Dev.getBestvClientName(context));
            if (!dir.exists()) {
                dir.mkdirs();
            }
        } else {
            dir = new File(getAvailablePath(context) + File.separator
                    + FunDevice.Dev.getBestvClientName(context));
            if (!dir.exists()) {
                dir.mkdir();
            }
        }
        return dir.getPath();
    }

    /**
     * Takes the first non-empty source in order: external storage when mounted, writable and
     * permitted, then the app cache dir, then the app files dir. A null context gives an empty
     * string.
     */
    public static String getAvailablePath(Context context) {
        String path = "";
        if (context != null) {
            if (isSDcardExist() && hasExternalStoragePermission(context)) {
                path = FunDevice.FileSystem.getExternalStorageDir();
            }
            if (TextUtils.isEmpty(path)) {
                path = FunDevice.FileSystem.getAppCacheDir(context);
            }
            if (TextUtils.isEmpty(path)) {
                path = FunDevice.FileSystem.getAppFilesDir(context);
            }
        }
        return path;
    }

    /**
     * checkCallingOrSelfPermission counts the permission as granted if either the calling process
     * or this one holds it.
     */
    public static boolean hasExternalStoragePermission(Context context) {
        int perm = context.checkCallingOrSelfPermission(EXTERNAL_STORAGE_PERMISSION);
        return perm == PackageManager.PERMISSION_GRANTED;
    }
    /**
     * True only when the state is MEDIA_MOUNTED and the storage root is writable; any exception
     * gives false.
     */
    public static boolean isSDcardExist() {
        boolean isSdCardUsable = false;
        try {
            String status = Environment.getExternalStorageState();
            if (status.equals(Environment.MEDIA_MOUNTED)) {
                isSdCardUsable = Environment.getExternalStorageDirectory().canWrite();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSdCardUsable;
    }

    /**
     * Strips the crash directory plus "/" from the path, so crashDir/a.log becomes a.log, while a
     * path outside that directory is returned unchanged. The call also creates the directories.
     */
    public static String getFileName(String file, Context context) {
        String fileName = file.replace(getCrashFileDirectory(context) + "/", "");
        return fileName;
    }

    /**
     * Every call passes through createProxyRootDirectory, so it touches the file system each time;
     * mkdir here succeeds only if the root exists.
     */
    public static String getCrashFileDirectory(Context context) {
        String crashDir = createProxyRootDirectory(context) + File.separator + "crash";
        File dir = new File(crashDir);
        if (!dir.exists()) {
            dir.mkdir();
        }
        return crashDir;

    }

    /**
     * getCrashFileDirectory tries to create the folder first, so this is false only when that
     * creation failed.
     */
    public static boolean isExistCrashFolder(Context context) {
        return new File(getCrashFileDirectory(context)).exists();
    }

    /**
     * True means a regular file was found and delete was attempted; directories and missing paths
     * give false.
     */
    public static boolean deleteFile(String fileName) {
        boolean status;
        File f = new File(fileName);
        if (f.isFile() && f.exists()) {
            f.delete();
            status = true;
        } else
            status = false;
        return status;
    }

    /**
     * Returns bare names, not paths, of entries ending in .dmp. File.list returns null when the
     * path is not a readable directory, so callers check for null.
     */
    public static String[] searchForDumpFiles(String path) {
        File dir = new File(path);
        String[] dmpFiles = dir.list(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                if (filename.endsWith(".dmp"))
                    return true;
                else
                    return false;
            }
        });
        return dmpFiles;
    }

    /**
     * Adds one regular file as a single entry named by its base name, with no directories, copying
     * in 4096-byte chunks. Directories, missing paths and a null stream are skipped silently, and
     * an IOException is rethrown unchecked.
     */
    public static void ZipFiles(String file, ZipOutputStream zipOutputSteam) {
        if (zipOutputSteam == null)
            return;
        File f = new File(file);
        if (f.isFile()) {
            ZipEntry zipEntry = new ZipEntry(f.getName());
            FileInputStream inputStream;
            try {
                inputStream = new FileInputStream(f);
                zipOutputSteam.putNextEntry(zipEntry);
                int len;
                byte[] buffer = new byte[4096];
                while ((len = inputStream.read(buffer)) != -1) {
                    zipOutputSteam.write(buffer, 0, len);
                }
                inputStream.close();
                zipOutputSteam.closeEntry();
            } catch (IOException e) {
                throw sneakyThrow(e);
            }
        }
    }

    /**
     * Writes all given files into one archive; an IOException on any of them aborts the whole call
     * and is rethrown unchecked.
     */
    public static void zipFiles(String[] srcFiles, String zipFile) {
        ZipOutputStream outputSteam = null;
        try {
            outputSteam = new ZipOutputStream(new FileOutputStream(zipFile));
            for (String file : srcFiles)
                ZipFiles(file, outputSteam);
            outputSteam.finish();
            outputSteam.close();
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * It catches Exception, so the IOException that ZipFiles rethrows unchecked ends here as
     * false; zipCrashLog relies on that false to keep the source log.
     */
    public static boolean zipFile(String src, String zip) {
        ZipOutputStream outputSteam = null;
        try {
            outputSteam = new ZipOutputStream(new FileOutputStream(zip));
            ZipFiles(src, outputSteam);
            outputSteam.finish();
            outputSteam.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Reads byte by byte to the end of the stream and decodes the result as UTF-8. Any failure
     * returns an empty string, and the input stream is left for the caller to close.
     */
    public static String read(InputStream is) {
        ByteArrayOutputStream buffer = null;
        try {
            buffer = new ByteArrayOutputStream();

            int nRead;
            while ((nRead = is.read()) != -1) {
                buffer.write(nRead);
            }
            String result = buffer.toString("UTF-8");
            return result;
        } catch (Exception e) {

            if (buffer != null) {
                try {
                    buffer.close();
                } catch (Exception e1) {

                    Log.e("system", "message: " + e1.getMessage() + ", cause: " + e1.getCause());
                }
            }
            return "";
        }
    }

    /**
     * Returns the asset's text, or an empty string if the asset cannot be opened or read; the
     * stream is always closed in finally.
     */
    public static String readAssetFile(Context context, String fileName) {
        InputStream is = null;
        String result = "";
        try {
            is = context.getResources().getAssets().open(fileName);
            result = read(is);
            LogUtil.i(TAG, "readAssetFile() result =" + result);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Returns the first line containing host_crash= with that text removed, so host_crash=abc
     * gives abc. It returns null if the file is missing or unreadable or has no such line, which
     * callers test with TextUtils.isEmpty.
     */
    public static String readHostFromFile(String fileName){
        File file = new File(fileName);
        BufferedReader bread = null;
        String host = null;
        try {
            bread = new BufferedReader(new FileReader(file));
            String temp;
            while ((temp = bread.readLine()) != null) {
                if(temp.contains("host_crash=")){
                    host = temp.replace("host_crash=","");
                    break;
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bread != null) {
                try {
                    bread.close();
                } catch (IOException e) {
                    // nothing to do
                }
            }
        }

        return host;

    }

    /**
     * Appends rather than overwrites, creating the file first if needed, and encodes the text as
     * UTF-8. It returns true only after both write and flush succeed.
     */
    public static boolean WriteStringToFile(String writestr, String targetPath) {
        LogUtil.e("FileUitl", "WriteStringToFile-content=" + writestr + "\n fileName="+targetPath);
        OutputStream out = null;
        boolean isSuccess =false;
        String charset = "utf-8";
        byte[] data = new byte[writestr.length()];
        File file = new File(targetPath);
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            out = new FileOutputStream(file,true);
            out.write(writestr.getBytes(charset));
            out.flush();
           isSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return  isSuccess;
    }

    /**
     * Builds prefix, version code, "_", MAC without colons, "_", current time, "_", index and
     * ".log". For example, prefix crash_bestv_ with index 2 gives
     * crash_bestv_<version>_<mac>_<time>_2.log, and a null MAC appears as the text null.
     */
    public static String logFileName(Context ctx, String prefix, int logIndex) {
        String mac = FunDevice.Network.getMacAddress(ctx);
        if (mac != null && mac.contains(":")) {
            mac = mac.replace(":", "");
        }
        String date = Utils.currentTime();
        String filename = prefix + FunDevice.Dev.getBestvVersionCode(ctx) + "_" + mac
                + "_" + date + "_" + logIndex + ".log";
        return filename;
    }

    /**
     * Runs logcat once with -d, -v time and -t to dump the latest lines with timestamps, reads all
     * output into memory, then appends it to filePath after creating parent folders. It returns
     * true on success and false on any exception.
     */
    public static boolean saveLogcatSystemLog(final String filePath, int logLineCount) {

        Process process = null;
        BufferedReader reader = null;
        FileOutputStream o = null;
        String outPath = filePath;
        LogUtil.i(TAG, "save logcat system log filepath = " + filePath);
        File file = new File(filePath);
        final File parentFile = new File(file.getParent());
        try {
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }
            // Clamps the count to a usable range: 0 or below becomes 300, 5000 becomes 1000, and
            // 500 stays 500.
            if (logLineCount <= 0) {
                logLineCount = LINE_COUNT_DEFAULT;
            } else if (logLineCount > LINE_COUNT_MAX) {
                logLineCount = LINE_COUNT_MAX;
            }

            List<String> cmdLineList = new ArrayList<String>();
            cmdLineList.add("logcat");
            cmdLineList.add("-d");
            cmdLineList.add("-v");
            cmdLineList.add("time");
            cmdLineList.add("-t " + logLineCount);
            final String  []cmdLineStr = new String[cmdLineList.size()];
            cmdLineList.toArray(cmdLineStr);
            LogUtil.i(TAG, "save logcat system log cmdLineStr = " + Arrays.toString(cmdLineStr));
            process = Runtime.getRuntime().exec(cmdLineStr);
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line = "";
            final StringBuffer output = new StringBuffer();
            line = reader.readLine();
            while (line != null) {
                output.append(line);
                output.append("\n");
                line = reader.readLine();
            }
            // Opened in append mode, so repeated calls add to the same file.
            o = new FileOutputStream(outPath, true);
            o.write(output.toString().getBytes());
            o.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (o != null) {
                try {
                    o.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * 上传文件
     */
    public static boolean uploadFileByFTPClient(String filePath, String remoteDir, String remoteName, String hostUrl, String name,String pwd) {
        // Returns false when the local file is missing, when the first reply code is not a
        // positive completion, when login fails, or on an IOException. Otherwise it returns true,
        // meaning every later step ran without an IOException.
        LogUtil.e("FileUitl", "Upload URL="+hostUrl+remoteDir+"/"+remoteName);
        FtpClient ftpc = new FtpClient();
        try {
            if (!new File(filePath).exists()) {
                return false;
            }
            // 回调函数
            ftpc.setCallback(new FtpCallback());
            // The reply code is read right after connect and checked before login, so a refused
            // connection never reaches login.
            ftpc.connect(hostUrl);
            ftpc.setControlEncoding("UTF-8");
            if (!Uploader.isPositiveCompletion(ftpc.getReplyCode())) {
                ftpc.disconnect();
                LogUtil.e(TAG, "FTP server refused connection.");
                return false;
            }
            if (!ftpc.login(name, pwd)) {
                ftpc.logout();
                LogUtil.e(TAG, "login error");
                return false;
            }
            // File type 2, passive mode and keep-alive are set after login and before the
            // transfer. The directory change comes before storeFile because remoteName is stored
            // relative to it.
            ftpc.setFileType(2);
            ftpc.enterLocalPassiveMode();
            ftpc.setKeepAlive(true);
            ftpc.changeWorkingDirectory(remoteDir);
            File file=new File(filePath);
            FileInputStream in=new FileInputStream(file);
            ftpc.storeFile(remoteName,in);
            in.close();
            ftpc.logout();

        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        LogUtil.e(TAG, "Upload URL success");
        return true;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original checked exception is thrown as it
        // is without a throws clause. The RuntimeException return type only lets callers write
        // throw sneakyThrow(e); the method never returns normally.
        throw (T) thrown;
    }
}
