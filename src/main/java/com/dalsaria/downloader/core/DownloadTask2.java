/*
 * Wraps one download entry. start submits a DownloadTask to the service's executor with this
 * object as its callback, and each callback becomes a handler message for the service. pause and
 * cancel only set flags on the entry, which is shared with that worker.
 */
package com.dalsaria.downloader.core;

import android.os.Handler;
import android.os.Message;

import com.bridelor.downloader.entities.DownloadEntry;

import java.util.concurrent.ExecutorService;

import downloader.lib.core.DownloadConfig;
import downloader.lib.core.util.ProgressThrottle;

public class DownloadTask2 implements DownloadTask.DownloadCallback {
    private DownloadEntry entry;
    private Handler handler;
    private ExecutorService executor;
    private DownloadConfig engine;
    public DownloadTask2(DownloadEntry entry, Handler handler, ExecutorService executor,
                        DownloadConfig engine) {
        this.entry = entry;
        this.handler = handler;
        this.executor = executor;
        this.engine = engine;
    }

    private void prepare() {
        // Clears any earlier pause so that a resumed entry can run. If the submit throws, the
        // error is printed and swallowed, so start still returns normally.
        entry.isPaused = false;
        entry.isSupportRange = true;

        try {
            execute();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // what: 1 = cancelled, 2 = progress, 3 = paused, 4 = completed
    private void sendMessage(DownloadEntry entry, int what) {
        Message message = handler.obtainMessage();
        message.what = what;
        message.obj = entry;
        handler.sendMessage(message);
    }

    public void start() {

        prepare();

    }

    public void execute() {

        DownloadTask task = new DownloadTask(entry, this, engine);
        executor.execute(task);

    }



    @Override
    public void onCancelled() {

        sendMessage(entry, 1);

    }



    @Override
    public synchronized void onCompleted() {

        sendMessage(entry, 4);

    }

    public void cancel() {

        entry.isCannceled = true;
    }

    public DownloadEntry getEntry() {
        return entry;
    }



    public void pause() {

        entry.isPaused = true;
    }


    @Override
    public synchronized void onProgress(int currentLength) {

        // Skipped when the shared throttle says not yet, or when the total is 0, which also avoids
        // dividing by zero. Example: 750 of 1000 gives 75.0, and a current length of 1200 is first
        // clamped to 1000, giving 100.
        if (!ProgressThrottle.getInstance().shouldNotify()) {
            return;
        }
        if (entry.totalLength == 0) {
            return;
        }
        if (entry.currentLength > entry.totalLength) {
            entry.currentLength = entry.totalLength;
        }

        entry.progress = (float) entry.currentLength / (float) entry.totalLength * 100;

        sendMessage(entry, 2);

    }

    @Override
    public synchronized void onPaused() {


        sendMessage(entry, 3);
    }
}
