/*
 * Appends timestamped lines to one log file in the storage root. All file work runs on a single
 * background thread, so writeLog returns without waiting for I/O. getLogFile resolves the file
 * lazily and caches it, recreating it when it is missing. createLogFile deletes an oversized file
 * first, but that size check runs only when the file is re-resolved. Any failure is logged and
 * that line is dropped.
 */
package com.dalsaria.euthenia.filelog;

import android.support.annotation.Nullable;

import com.dalsaria.euthenia.util.BitmapUtils;
import com.dalsaria.euthenia.util.log.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 日志写入
 */
public final class FileLogger {

    private static final String TAG = "a";

    /**
     * 3 * 3 * 1024 * 1024 = 9,437,184 bytes, which is 9 MiB.
     */
    private static final int MAX_FILE_SIZE = 3 * 3 * 1024 * 1024;
    /**
     * Used as the whole file name, so the log is a file with exactly this name in the root
     * directory.
     */
    private static final String LOG_FILE_SUFFIX = ".euthenia.txt";

    private ExecutorService executor;
    private SimpleDateFormat dateFormat;

    @Nullable
    private File logFile;

    public static FileLogger getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private FileLogger() {
        // One worker thread keeps writes in call order. It also means SimpleDateFormat, which is
        // not thread-safe, and the cached logFile are only ever touched by that single thread.
        executor = Executors.newSingleThreadExecutor();
        dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.ENGLISH);
    }

    public void writeLog(final String log) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Line layout: the timestamp, two spaces, a colon, the message, a space, then
                // CRLF.
                String msg = dateFormat.format(new Date()) + "  :" + log + " \r\n";
                FileOutputStream fos = null;
                try {
                    // Opens the file in append mode. If getLogFile returns null, this constructor
                    // throws NullPointerException, which the catch below logs.
                    fos = new FileOutputStream(getLogFile(), true);
                    fos.write(msg.getBytes("UTF-8"));
                } catch (Throwable e) {
                    Logger.error(TAG, e);
                } finally {
                    BitmapUtils.closeQuietly(fos);
                }
            }
        });
    }

    @Nullable
    private File createLogFile(String dirPath, String fileName) throws Throwable {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                return null;
            }
        }
        File dbFile = new File(dir, fileName);

        // length() is 0 for a missing file, so only an existing file larger than 9 MiB is deleted.
        // If the delete fails, this is logged and the old file goes on being used.
        if (dbFile.length() > MAX_FILE_SIZE) {
            if (!dbFile.delete()) {
                Logger.error(TAG, "dbFile.delete 失败！");
            }
        }

        // opens ends up true if the file already existed or createNewFile made it; in any other
        // case the method returns null.
        boolean opens = dbFile.exists();
        try {
            if (!opens) {
                opens = dbFile.createNewFile();
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        if (opens) {
            return dbFile;
        } else {
            return null;
        }
    }

    private static class InstanceHolder {
        /**
         * Built once, when getInstance first loads this holder class.
         */
        private static FileLogger INSTANCE = new FileLogger();
    }


    private File getLogFile() throws Throwable {
        // Re-resolves when nothing is cached or the file was removed from outside, which also
        // reruns the size check.
        if (null == logFile || !logFile.exists()) {
            logFile = createLogFile(com.dalsaria.euthenia.storage.StoragePaths.getRootDir().getAbsolutePath(), LOG_FILE_SUFFIX);
        }
        return logFile;
    }

}
