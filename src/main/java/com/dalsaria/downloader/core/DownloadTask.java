/*
 * Downloads one file over HTTP into a local file, making up to three attempts and choosing the
 * primary URL or one of two fallback URLs by attempt number. run() repeatedly calls doDownload()
 * until a pass sets finished or the entry's try counter reaches the maximum. Each pass opens a
 * connection and resumes from the entry's currentLength with a Range header. It writes the body
 * through a memory-mapped region of the destination file, then checks the file length and an
 * optional MD5. The DownloadEntry is shared mutable state: its pause and cancel flags are polled
 * during the copy, and its counters, status and filePath are updated here and reported through
 * DownloadCallback.
 */
package com.dalsaria.downloader.core;

import android.text.TextUtils;
import android.util.Log;

import com.bridelor.downloader.entities.DownloadEntry;
import com.bridelor.downloader.entities.DownloadStatus;
import com.dalsaria.update.util.ActionReporter;
import com.dalsaria.update.util.LogUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

import downloader.lib.core.DownloadConfig;
import module.downloader.api.listener.DownloadListener;
import module.downloader.api.listener.ListenerManager;
import module.downloader.api.util.StorageUtil;
import module.downloader.api.util.UrlDecoder;

public class DownloadTask implements Runnable {

    //是否结束下载循环
    private boolean finished = false;

    //续传偏移
    private int resumeOffset;

    //本地保存文件
    private File destFile;

    /**
     * Kept as a field so the finally block in doDownload can close the raw connection stream even
     * when the buffered wrapper was never created.
     */
    InputStream inputStream;

    //下载回调
    private final DownloadCallback callback;

    //下载实体
    private DownloadEntry entry;

    //最大尝试次数
    private int maxTryTimes = 3;
    /**
     * Reassigned on each pass that reaches the copy step and closed in that pass's finally block.
     */
    private FileChannel fileChannel;
    /**
     * Supplies the destination file for a URL, the download directory and the Android context used
     * for reporting.
     */
    private DownloadConfig context;
    /**
     * Fetched once at the start of run and may be null, so every use checks it first.
     */
    private DownloadListener listener;

    public DownloadTask(DownloadEntry entry, DownloadCallback callback, DownloadConfig context) {
        this.context = context;
        this.entry = entry;
        this.callback = callback;
        long time = System.currentTimeMillis();
        String fileName = time + "";
        // The destination is derived from the entry's primary URL; doDownload looks it up again if
        // the file has disappeared.
        this.destFile = context.getDestFile(entry.url);
    }

    /**
     * 下载失败时候的操作，暂停
     */
    private void pauseOnFailure() {
        entry.isPaused = true;
        entry.status = DownloadStatus.paused;
        callback.onPaused();
        // Setting finished makes run stop looping even though trytimes has not reached
        // maxTryTimes.
        finished = true;
        Log.e("xcccc", "全部失败暂停");
    }

    /**
     * 开始下载
     */
    @Override
    public void run() {
        listener = ListenerManager.getInstance().getListener();
        // Each pass either sets finished or advances trytimes, which moves to the next URL; with
        // maxTryTimes at 3, attempts 0, 1 and 2 are possible.
        while (!finished && entry.trytimes < maxTryTimes) {
            logMessage("download start: \n"
                    + "trytimes: " + entry.trytimes + " packnames: " + entry.packName);
            doDownload();
        }
    }

    /**
     * 按尝试次数选择下载链接，执行一次下载
     */
    private void doDownload() {
        // Both flags are cleared at the start of every pass, so only a pause or cancel raised
        // during this pass's copy loop stops it.
        setDownLoadTaskStatus();
        RandomAccessFile localFile = null;
        BufferedInputStream vInput = null;
        try {
            if (!destFile.exists()) {
                // The file is gone, so progress is zeroed and the Range header below is not sent.
                resetForRetry(entry);
                //重新获取目标文件
                destFile = context.getDestFile(entry.url);
                logMessage("destFile is not exist");
            }

            HttpURLConnection localHttpUrlConnection = null;
            LogUtil.log("trytimes" + entry.trytimes);
            String tempUrl = null;
            // Attempt 0, or any other value, uses url; attempt 1 uses reurl and attempt 2 uses
            // reurl2. Both fallbacks zero currentLength, so they always download from byte 0.
            switch (entry.trytimes) {

                case 0:
                default:
                    tempUrl = UrlDecoder.decode(entry.url.trim());
                    localHttpUrlConnection = (HttpURLConnection) new URL(tempUrl.trim()).openConnection();
                    break;
                case 1:
                    if (!TextUtils.isEmpty(entry.reurl)) {
                        tempUrl = UrlDecoder.decode(entry.reurl.trim());
                        localHttpUrlConnection = (HttpURLConnection) new URL(tempUrl.trim()).openConnection();
                        entry.currentLength = 0;
                    }
                    break;
                case 2:
                    if (!TextUtils.isEmpty(entry.reurl2)) {
                        tempUrl = UrlDecoder.decode(entry.reurl2.trim());
                        localHttpUrlConnection = (HttpURLConnection) new URL(tempUrl.trim()).openConnection();
                        entry.currentLength = 0;
                    }
                    break;
            }
            Log.e("xcccc", "tempUrl:" + tempUrl);
            logMessage("downloadurl: " + tempUrl);


            // When the chosen fallback URL is empty, no connection was opened, so the primary url
            // is used and the existing currentLength is kept for resuming.
            if (localHttpUrlConnection == null) {
                tempUrl = UrlDecoder.decode(entry.url.trim());
                localHttpUrlConnection = (HttpURLConnection) new URL(tempUrl.trim()).openConnection();
            }
            this.entry.tempurl = tempUrl;

            // The offset of the last byte already written. For example, currentLength 1000 with
            // totalLength 5000 gives 999, and currentLength 6000 gives 0. It also drops to 0 when
            // the total is unknown.
            this.resumeOffset = entry.currentLength - 1;
            if (this.entry.totalLength > 0 && (resumeOffset >= 0)) {
                //如果当前下载位置比文件总长度大，置0
                if (resumeOffset > entry.totalLength - 1) {
                    resumeOffset = 0;
                }
            } else {
                resumeOffset = 0;
            }

            localHttpUrlConnection.setDefaultUseCaches(false);
            localHttpUrlConnection.setUseCaches(false);
            localHttpUrlConnection.setDoOutput(false);
            localHttpUrlConnection.setDoInput(true);
            // Redirects are not followed, so a 302 comes back as the response code and is handled
            // by the status check below.
            localHttpUrlConnection.setInstanceFollowRedirects(false);
            localHttpUrlConnection.setRequestMethod("GET");
            localHttpUrlConnection.setConnectTimeout(5 * 1000);
            localHttpUrlConnection.setReadTimeout(5 * 1000);
            localHttpUrlConnection.setRequestProperty("Connection", "close");
            // With identity encoding, the content length matches the number of bytes that will be
            // written into the mapped region.
            localHttpUrlConnection.setRequestProperty("Accept-Encoding", "identity");
            // Range is sent only when some bytes already exist; a server that honours it answers
            // 206 with only the remaining bytes.
            if (entry.currentLength != 0) {
                localHttpUrlConnection.setRequestProperty("Range", "bytes=" + entry.currentLength + "-");
            }

            LogUtil.log("currentLength:" + entry.currentLength);

            localHttpUrlConnection.connect();
            int responseCode = localHttpUrlConnection.getResponseCode();
            String errorInfo = localHttpUrlConnection.getResponseMessage();

            LogUtil.log("responseCode:" + responseCode);

            // The chmod runs as a separate process that is not waited for, and its IOException is
            // ignored.
            chmodPath(destFile.getPath());
            //得到该目录的剩余容量
            long restaceSize = StorageUtil.getAvailableSize(context.getDownloadDir());
            //所需空间：文件大小的两倍加64MB
            long downSize = localHttpUrlConnection.getContentLength() * 2 + 64 * 1024 * 1024;
            //下载目录位于内部cache且剩余空间不足时，按空间不足处理
            if (context.getDownloadDir().contains(context.getContext().getCacheDir().toString())
                    && restaceSize < downSize) {
                // The text "space" is matched in the IOException handler to route this case to the
                // storage-error path.
                throw new IOException("space");
            }

            //返回206、200，或最后一次尝试返回302时继续下载
            if (responseCode == HttpURLConnection.HTTP_PARTIAL
                    || responseCode == HttpURLConnection.HTTP_OK
                    || (responseCode == HttpURLConnection.HTTP_MOVED_TEMP && entry.trytimes == maxTryTimes - 1)) {

                if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP && entry.trytimes == maxTryTimes - 1 && listener != null) {
                    logMessage(entry.packName + " responseCode: 302 ,still download because of last downloading");
                }
                // A 200 while resuming means the server ignored Range and sent the whole file, so
                // both counters restart from zero.
                if (responseCode == HttpURLConnection.HTTP_OK && entry.currentLength != 0) {
                    entry.currentLength = 0;
                    entry.totalLength = 0;
                }
                if (entry.totalLength == 0) {
                    this.entry.totalLength = localHttpUrlConnection.getContentLength();
                }
                localFile = new RandomAccessFile(this.destFile, "rw");
                int bytesCopied = localHttpUrlConnection.getContentLength();
                fileChannel = localFile.getChannel();
                // Maps exactly content-length bytes starting at currentLength. For example,
                // resuming a 5000-byte file at 1000 with a 206 maps bytes 1000 to 4999, and the
                // file grows to cover the region.
                MappedByteBuffer map = fileChannel.map(FileChannel.MapMode.READ_WRITE, entry.currentLength, bytesCopied);
                byte[] buffer = new byte[3072];
                inputStream = localHttpUrlConnection.getInputStream();
                vInput = new BufferedInputStream(inputStream);
                int len = -1;
                // The flags are checked before each 3072-byte read, so a pause or cancel stops the
                // copy within one chunk, and progress is reported after every chunk.
                while (!entry.isCannceled && !entry.isPaused && (len = vInput.read(buffer, 0, buffer.length)) != -1) {
                    map.put(buffer, 0, len);
                    entry.currentLength += (int) len;
                    callback.onProgress(entry.currentLength);
                }
                vInput.close();

                //判断结束条件
                if (this.entry.currentLength == entry.totalLength || (!(this.entry.isPaused) && !(this.entry.isCannceled))) {
                    //文件下载完成和entry中总长度比较
                    if (destFile.length() != this.entry.totalLength) {
                        if (entry.trytimes < maxTryTimes - 1) {
                            logMessage(entry.packName + " downloading failed: downloading file length is not the same");
                            // Deletes the file and advances trytimes, so the next pass uses the
                            // next URL and starts from zero.
                            resetAndSwitchUrl(entry, destFile);
                        }
                        ActionReporter.reportDownloadFailure(context.getContext(), tempUrl, responseCode, errorInfo);
                    } else if (!TextUtils.isEmpty(entry.md5v)) {
                        // computeMd5 returns an empty string on failure, which never equals a
                        // non-empty md5v, so a read error counts as a mismatch.
                        String md5 = computeMd5(destFile);
                        if (!md5.equals(entry.md5v)) {
                            ActionReporter.reportDownloadFailure(context.getContext(), entry.url, responseCode, errorInfo);
                        }
                        //进行md5比较，如果相同下载成功，否则进行重试或暂停
                        if (!md5.equals(entry.md5v) && entry.trytimes < maxTryTimes - 1) {
                            logMessage(entry.packName + " downloading failed: md5 is not the same");
                            resetAndSwitchUrl(entry, destFile);
                        } else {
                            // On the final attempt a mismatching file is still marked completed,
                            // after the listener is told about the mismatch.
                            if (!md5.equals(entry.md5v) && entry.trytimes == maxTryTimes - 1 && listener != null) {
                                listener.onMd5Mismatch(entry.tempurl, destFile);
                            }
                            this.entry.progress = 100;
                            this.entry.status = DownloadStatus.completed;
                        }

                    } else {//不进行md5比较
                        logMessage(entry.packName + " download success: trytimes: " + entry.trytimes + " ");
                        this.entry.progress = 100;
                        this.entry.status = DownloadStatus.completed;
                    }
                }
            } else {
                // For any other response code, the failure is reported and the next pass uses the
                // next URL, keeping the file; on the final attempt the download pauses instead.
                ActionReporter.reportDownloadFailure(context.getContext(), tempUrl, responseCode, errorInfo);
                logMessage(this.entry.packName + " download connection return responseCode: " + responseCode + " tryTimes: " + entry.trytimes);
                if (this.entry.trytimes < maxTryTimes - 1) {
                    this.finished = false;
                    this.entry.trytimes++;
                } else {
                    pauseOnFailure();
                }
            }

            //根据最终状态通知回调
            if (entry.isPaused && entry.currentLength != entry.totalLength) {
                entry.status = DownloadStatus.paused;
                callback.onPaused();
                finished = true;
            } else if (entry.isCannceled) {
                callback.onCancelled();
                entry.status = DownloadStatus.cancelled;
                finished = true;
            } else if (entry.status == DownloadStatus.completed) {
                logMessage(entry.packName + "downloading finish  tryTimes: " + entry.trytimes);
                callback.onCompleted();
                finished = true;
            }

        } catch (IOException e) {
            e.printStackTrace();
            logMessage(this.entry.packName + " downloading IO Exception: " + e.toString());
            //空间不足或文件丢失时通知监听并重置下载
            if (e.toString().contains("space") || e.toString().contains("No such file")) {
                if (listener != null) {
                    listener.onStorageError(entry);
                }
                // resetAndSwitchUrl increments trytimes; once it reaches 3, the pause stops the
                // loop, and before that the next pass retries with the next URL.
                resetAndSwitchUrl(entry, destFile);
                if (this.entry.trytimes >= maxTryTimes) {
                    pauseOnFailure();
                }
            } else if (this.entry.trytimes < maxTryTimes - 1) {
                this.finished = false;
                this.entry.trytimes++;
            } else {
                pauseOnFailure();
            }
        } catch (NullPointerException e) {
            // A null pointer ends run without pausing: the entry goes back to waiting with zero
            // progress and trytimes reset.
            logMessage(this.entry.packName + " download Exception: " + e.toString());
            entry.progress = 0;
            entry.currentLength = 0;
            entry.totalLength = 0;
            entry.status = DownloadStatus.waiting;
            entry.trytimes = 0;
            finished = true;
        } catch (Exception localProtocolException) {
            localProtocolException.printStackTrace();
            logMessage(this.entry.packName + " download Exception: " + localProtocolException.toString());
            // Other exceptions delete the partial file and move to the next URL, or pause on the
            // final attempt.
            if (this.entry.trytimes < maxTryTimes - 1) {
                this.finished = false;
                resetAndSwitchUrl(entry, destFile);
            } else {
                this.pauseOnFailure();
            }
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (vInput != null) {
                    vInput.close();
                }
                if (localFile != null) {
                    localFile.close();
                }
                if (fileChannel != null) {
                    fileChannel.close();
                }
            } catch (Exception ex) {

            }

            // Terminal states reset trytimes, so a later run starts again from the primary URL.
            if (entry != null && ((entry.status == DownloadStatus.paused) || (entry.status == DownloadStatus.cancelled)
                    || (entry.status == DownloadStatus.completed) || entry.status == DownloadStatus.error)) {
                entry.trytimes = 0;
            }
            // Runs after every pass: the file is deleted on cancel or error, and otherwise its
            // path is recorded.
            cleanUpFile(destFile);
        }
    }

    private void logMessage(String message) {
    }

    /**
     * 下载开始前重置任务的下载状态
     */
    private void setDownLoadTaskStatus() {
        this.entry.isCannceled = false;
        this.entry.isPaused = false;
        entry.status = DownloadStatus.downloading;
    }

    /**
     * 获取MD5验证码
     *
     * @param file 下载完成的文件
     */
    private static String computeMd5(File file) {
        // Stays empty if the digest cannot be created or the file cannot be read.
        String value = "";
        FileInputStream in = null;
        try {
            MessageDigest md5 = MessageDigest.getInstance("md5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[10240];
            int len;

            while ((len = in.read(buffer)) != -1) {

                md5.update(buffer, 0, len);

            }

            byte[] digest = md5.digest();
            StringBuffer sb = new StringBuffer();
            for (byte b : digest) {
                // Masking turns a negative byte into 0..255, and single hex digits are padded, so
                // 0x0a becomes "0a" and the result is 32 lowercase hex characters.
                String a = Integer.toHexString(b & 0Xff);
                if (a.length() == 1)
                    sb.append("0");
                sb.append(a);
            }
            value = sb.toString();
            try {
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return value;
    }

    /**
     * 清洗文件
     * 取消或出错时删除本地文件，否则记录文件路径
     */
    private void cleanUpFile(File tmpDownLoadFile) {
        if (entry.status == DownloadStatus.cancelled) {
            //如果是cancel

            LogUtil.logTag("refreshData", "file" + tmpDownLoadFile.getAbsolutePath());
            // A cancel discards all progress, so a later start downloads from byte 0.
            entry.progress = 0;
            entry.currentLength = 0;
            entry.totalLength = 0;
            if (tmpDownLoadFile.exists()) {
                entry.filePath = "";
                tmpDownLoadFile.delete();
            }
        } else if (entry.status == DownloadStatus.error) {
            if (tmpDownLoadFile.exists()) {
                tmpDownLoadFile.delete();
            }
        } else {
            // 记录文件路径
            if (tmpDownLoadFile.exists()) {
                // The path is recorded for paused and in-progress passes as well as completed
                // ones, so a partial file stays linked to the entry for resuming.
                entry.filePath = tmpDownLoadFile.getAbsolutePath();
            }
        }

    }

    /**
     * 重置下载进度
     *
     * @param entry 下载实体
     */
    private void resetForRetry(DownloadEntry entry) {
        // Unlike resetAndSwitchUrl, this leaves trytimes and the file on disk unchanged.
        entry.progress = 0;
        entry.currentLength = 0;
        entry.totalLength = 0;
        entry.status = DownloadStatus.downloading;
    }

    /**
     * 重置下载进度并删除本地文件，下次尝试切换下载链接
     *
     * @param downLoadTask 下载实体
     * @param destFile 本地文件
     */
    private void resetAndSwitchUrl(DownloadEntry downLoadTask, File destFile) {
        downLoadTask.progress = 0;
        downLoadTask.currentLength = 0;
        downLoadTask.totalLength = 0;
        downLoadTask.status = DownloadStatus.downloading;
        // Advancing trytimes makes the switch in doDownload pick the next URL on the following
        // pass.
        downLoadTask.trytimes++;
        //删除已下载的文件
        if (destFile.exists()) {
            downLoadTask.filePath = "";
            destFile.delete();
        }
        LogUtil.log("切换下载链接：" + (downLoadTask.url));
    }

    private void chmodPath(String path) {
        try {
            String command = "chmod 644 " + path;
            Runtime runtime = Runtime.getRuntime();
            runtime.exec(command);
        } catch (IOException e) {
        }
    }

    /**
     * 下载过程中的回调
     */
    interface DownloadCallback {

        /**
         * Receives the running byte count, including bytes from earlier passes when resuming, once
         * per chunk copied.
         */
        void onProgress(int currentLength);

        void onCancelled();

        void onPaused();

        void onCompleted();

    }
}
