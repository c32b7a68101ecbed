package com.dalsaria.euthenia.ui.style.h5;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.provider.bll.exception.AdException;
import com.dalsaria.euthenia.util.BitmapUtils;
import com.dalsaria.euthenia.util.StorageUtils;
import com.dalsaria.euthenia.util.log.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

class ApkDownloader {

    private static final String TAG = "b";

    private boolean downloaded = false;

    private DownloadListener2 listener;

    private Context context;
    private boolean downloading = false;
    private String storagePath;
    private DownloadTask downloadTask;
    private File downloadedFile;

    private ApkDownloader() {
        context = DalsariaAdManager.getInstance().getApplicationContext();
    }

    /** 取消 */
    private void cancelTask() {
        if (downloadTask != null && downloadTask.getStatus() == AsyncTask.Status.RUNNING) {
            downloadTask.cancel(true);
        }
    }

    /** 重置*/
    void reset() {
        cancelTask();
        // 当前未下载（未完全成功）完成
        if (!downloaded && downloadedFile != null && downloadedFile.exists()) {
            // 则需要重新删除该文件
            downloadedFile.delete();
        }
    }

    private static class InstanceHolder {
        @SuppressLint("StaticFieldLeak")
        private static ApkDownloader INSTANCE = new ApkDownloader();
    }

    public static ApkDownloader getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @SuppressLint("StaticFieldLeak")
    private class DownloadTask extends AsyncTask<String, Long, File> {

        private void showStartToast() {
            downloaded = false;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, "文件已开始下载", Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        protected File doInBackground(String... params) {
            File result = download(params);
            return result;
        }

        protected File download(String[] params) {
            InputStream is = null;
            try {
                String url = params[0];
                String fileName = url.substring(url.lastIndexOf('/') + 1);
                if (TextUtils.isEmpty(fileName)) throw new AdException("Invalid fileName !!!");
                if (TextUtils.isEmpty(storagePath)) throw new AdException("Storage path empty !!!");

                downloadedFile = new File(storagePath, fileName);
                if (downloadedFile.exists()) downloadedFile.delete();

                showStartToast();

                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(15 * 1000);
                conn.setReadTimeout(15 * 1000);
                conn.setRequestMethod("GET");

                int code = conn.getResponseCode();
                if (code != 200 && code != 206) {
                    AdException throwable = new AdException("responseCode not 200 or 206");
                    reset();
                    if (listener != null) listener.onError(throwable);
                    throw throwable;
                }
                is = conn.getInputStream();

                downloadedFile = saveStream(fileName, is);
                if (downloadTask.isCancelled()) return downloadedFile;
                installApk(downloadedFile);
                downloaded = true;
                if (listener != null) listener.onSuccess();
                return downloadedFile;
            } catch (Throwable e) {
                reset();
                if (listener != null) listener.onError(e);
                Logger.error(TAG, e);
            } finally {
                downloading = false;
                if (is != null) {
                    BitmapUtils.closeQuietly(is);
                }
            }
            return null;
        }
    }

    /** 设置监听 */
    void setListener(DownloadListener2 listener) {
        this.listener = listener;
    }

    interface DownloadListener2 {
        void onSuccess();

        void onProgress(long currentSize);

        void onError(Throwable throwable);
    }

    /** 下载 */
    public void download(String apkUrl) {
        if (downloading) return;
        downloading = true;

        storagePath = StorageUtils.getCacheDirPath(context);
        downloadTask = new DownloadTask();
        downloadTask.execute(apkUrl);
    }

    private void installApk(File file) {
        if (file == null || file.length() == 0) return;
        try {
            StorageUtils.grantPermission(file.getAbsolutePath());
            Uri uri = Uri.fromFile(file);
            String extension = file.getName();
            extension = extension.substring(extension.lastIndexOf('.') + 1, extension.length()).toLowerCase(Locale.ENGLISH);
            if (TextUtils.isEmpty(extension)) throw new AdException("Invalid extension !!!");
            if ("apk".equals(extension)) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                context.startActivity(intent);
            }
        } catch (Throwable e) {
            Logger.error(TAG, e);
        }
    }

    private File saveStream(String fileName, InputStream is) throws IOException {
        if (TextUtils.isEmpty(storagePath)) throw new AdException("Storage path empty !!!");

        File file = new File(storagePath, fileName);
        if (file.exists() && file.length() != 0) return file;
        file.delete();

        file.createNewFile();
        FileOutputStream fos = new FileOutputStream(file);
        byte[] buffer = new byte[1024];
        int len;
        int currentSize = 0;
        while ((len = is.read(buffer)) != -1 && !downloadTask.isCancelled()) {
            fos.write(buffer, 0, len);
            // 统计当前下载进度
            currentSize += len;
            // 触发进度更新
            if (listener != null) listener.onProgress(currentSize);
        }
        fos.flush();
        fos.close();

        return file;
    }
}
