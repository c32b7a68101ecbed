/*
 * Runs downloads as a started service. Each intent carries an action code and either one entry or
 * a list of entries, and each entry is routed to schedule, pause, resume or cancel. Running tasks
 * sit in taskMap by entry id, and entries waiting for a free slot sit in waitingQueue. Each
 * DownloadTask2 reports back through handler, which saves the entry and, when a task ends, calls
 * onTaskFinished to start the next waiting entry.
 */
package com.dalsaria.downloader.core;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.bridelor.downloader.entities.DownloadEntry;
import com.bridelor.downloader.entities.DownloadStatus;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;

import downloader.lib.core.DownloadManager2;
import downloader.lib.core.db.DownloadDatabase;

@SuppressLint("NewApi")
public class DownloadService extends Service {
    public Context context;
    private ExecutorService executor;

    /**
     * These are static, so the running tasks and the queue are shared by every instance of the
     * service in the process. The id key lets startTask refuse a second task for the same entry.
     */
    private static HashMap<String, DownloadTask2> taskMap = new HashMap<>();
    private static LinkedBlockingDeque<DownloadEntry> waitingQueue = new LinkedBlockingDeque<>();
    private DownloadDatabase database;
    /**
     * The handler is built with no looper argument, so messages run on the thread that creates the
     * service, not on the worker threads that post them.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DownloadEntry entry = (DownloadEntry) msg.obj;
            // DownloadTask2 sends 1 = cancelled, 2 = progress, 3 = paused, 4 = completed
            switch (msg.what) {
                // On pause, pauseEntry only sets the pause flag again. Then onTaskFinished drops
                // the task and frees its slot before the entry is saved below.
                case 3:
                    pauseEntry(entry);
                    onTaskFinished(entry);

                    break;
                // On cancel, cancelEntry deletes the row, so this case returns early to avoid
                // saving it back.
                case 1:
                    cancelEntry(entry);
                    onTaskFinished(entry);

                    return;

                case 4:

                    onTaskFinished(entry);

                    break;

                case 6:
                    onTaskFinished(entry);
                    break;

                default:
                    break;
            }
            // Progress is written only while the entry is still marked downloading, so a late tick
            // cannot overwrite a paused or cancelled state.
            if (msg.what == 2) {
                if (entry.status != DownloadStatus.downloading) {
                    return;
                }
            }
            database.saveOrUpdate(entry);
        }

    };

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is refused, so the service is driven only by start intents.
        return null;
    }

    /**
     * A running task only gets its pause flag here, and its later paused message brings it back
     * through case 3 to be saved. An entry with no task is taken off the queue and stored as
     * paused, unless it is already completed.
     */
    private void pauseEntry(DownloadEntry entry) {
        DownloadTask2 task = taskMap.get(entry.id);
        if (task != null) {
            task.pause();
        } else {
            waitingQueue.remove(entry);
            if (entry.status != DownloadStatus.completed) {
                entry.status = DownloadStatus.paused;
            }
            database.saveOrUpdate(entry);
        }
    }

    private void resumeEntry(DownloadEntry entry) {
        schedule(entry);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();

        executor = Executors.newCachedThreadPool();

        database = DownloadDatabase.getInstance(getApplicationContext());

    }

    /**
     * If an entry's id is already running, it is ignored, so a repeated add or resume never starts
     * a second download.
     */
    private synchronized void startTask(DownloadEntry task) {
        if (taskMap == null || task == null || taskMap.containsKey(task.id)) {
            return;
        }
        DownloadTask2 downloadTask = new DownloadTask2(task, handler,
                executor, DownloadManager2.getInstance(context).getConfig());
        downloadTask.start();
        taskMap.put(task.id, downloadTask);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        DownloadEntry entry = null;
        int action;
        List<DownloadEntry> entries = null;
        if (intent != null) {
            entry = (DownloadEntry) intent.getSerializableExtra("key_download_entry");

            // When the id is known, the stored copy is used, so status and progress come from the
            // database rather than from the sender.
            if (entry != null && database.contains(entry.id)) {
                entry = database.queryById(entry.id);
            }

            action = intent.getIntExtra("key_download_action", -1);
            // This is dispatched even when entry is null, since pause all and resume all need no
            // entry.
            dispatchAction(action, entry);
        }
        if (intent != null) {
            // The same action key is read again for the list. Only codes 7 and 8 act on it, and an
            // empty list is ignored.
            entries = (List<DownloadEntry>) intent.getSerializableExtra("key_download_all_entry");
            action = intent.getIntExtra("key_download_action", -1);
            if (entries != null && entries.size() > 0) {
                dispatchBatch(action, entries);
            }
        }


        // START_STICKY asks the system to restart the service after it is killed, possibly with a
        // null intent, which the null checks above allow for.
        return START_STICKY;
    }

    /**
     * Frees a slot: the task is removed and flagged cancelled, then the head of waitingQueue is
     * scheduled. Example: with a limit of 3 and a queue of [D, E], A finishing leaves 2 running,
     * so D starts and E keeps waiting.
     */
    private void onTaskFinished(DownloadEntry entry) {

        DownloadTask2 task = taskMap.remove(entry.id);
        if (task != null) {
            task.cancel();
        }
        entry = waitingQueue.poll();
        if (entry != null) {
            schedule(entry);
        }
    }

    private void scheduleList(List<DownloadEntry> entries) {
        if (entries != null) {
            Iterator<DownloadEntry> it = entries.iterator();
            while (it.hasNext()) {
                // Going through schedule keeps batch resumes within the running limit.
                schedule(it.next());
            }
        }
    }

    // 7 = resume the given entries, 8 = cancel them
    private void dispatchBatch(int action, List<DownloadEntry> entries) {
        switch (action) {
            case 7:
                scheduleList(entries);
                break;

            case 8:
                cancelList(entries);
                break;
            default:
                break;
        }

    }

    /**
     * Schedules every stored entry that is not completed; ones already running are skipped by
     * startTask.
     */
    private void resumeAll() {
        List<DownloadEntry> entries = database.queryAll();
        if (entries != null) {
            Iterator<DownloadEntry> iterator = entries.iterator();
            while (iterator.hasNext()) {
                DownloadEntry next = iterator.next();
                if (next.status != DownloadStatus.completed) {
                    schedule(next);
                }
            }
        }
    }

    // 1 = add, 2 = pause, 3 = resume, 4 = cancel, 5 = pause all, 6 = resume all
    private void dispatchAction(int action, DownloadEntry entry) {
        switch (action) {
            case 1:
                schedule(entry);

                break;

            case 3:
                resumeEntry(entry);

                break;

            case 4:
                cancelEntry(entry);
                break;

            case 2:
                pauseEntry(entry);

                break;
            case 5:
                pauseAll();
                break;

            case 6:
                resumeAll();
                break;
            default:
                break;

        }
    }

    private void cancelEntry(DownloadEntry entry) {
        if (entry == null) {
            return;
        }

        deleteDownloadFile(entry.url);

        DownloadTask2 task = taskMap.remove(entry.id);
        if (task != null) {
            task.cancel();
            // The task's own entry is marked too, since it may be a different object from the
            // argument, such as the database copy.
            if (task.getEntry() != null) {
                task.getEntry().status = DownloadStatus.cancelled;
            }

        } else {
            waitingQueue.remove(entry);

        }
        entry.status = DownloadStatus.cancelled;
        database.delete(entry);
    }

    private void cancelList(List<DownloadEntry> entries) {
        if (entries != null) {
            Iterator<DownloadEntry> it = entries.iterator();
            while (it.hasNext()) {
                cancelEntry(it.next());
            }
        }
    }

    private void pauseAll() {
        // The queue is drained first, so when the paused tasks report back and onTaskFinished
        // polls it, nothing new starts. Running tasks are only flagged, and their paused status is
        // saved when each message 3 arrives.
        while (waitingQueue.iterator().hasNext()) {
            DownloadEntry entry = waitingQueue.poll();
            entry.status = DownloadStatus.paused;
            database.saveOrUpdate(entry);
        }
        Iterator<Map.Entry<String, DownloadTask2>> it1 = taskMap.entrySet().iterator();
        while (it1.hasNext()) {
            Map.Entry<String, DownloadTask2> entry = it1.next();
            DownloadTask2 task = entry.getValue();
            task.pause();
        }
        taskMap.clear();
    }

    private void schedule(DownloadEntry entry) {
        // At or above the configured maximum, the entry is queued once and marked waiting, unless
        // it is running. If it is already queued, only its status is corrected. Below the limit it
        // starts at once.
        if (taskMap.size() >= DownloadManager2.getInstance(context).getConfig().getMaxDownloadTasks()) {
            if (taskMap.containsKey(entry.id)) {
                return;
            }
            if (!waitingQueue.contains(entry)) {
                waitingQueue.offer(entry);
                entry.status = DownloadStatus.waiting;
                database.saveOrUpdate(entry);
            } else {
                if (entry.status != DownloadStatus.waiting) {
                    entry.status = DownloadStatus.waiting;
                    database.saveOrUpdate(entry);
                }
            }

        } else {
            startTask(entry);
        }
    }

    private void deleteDownloadFile(String url) {
        File file = DownloadManager2.getInstance(context).getConfig().getDownloadFile(url, context);
        if (file.exists()) {
            file.delete();
        }
    }

}
