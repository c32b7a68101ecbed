/*
 * Runs downloads requested through start intents, keeping a static map of running DownloadTask
 * objects keyed by entry id and a static queue of entries waiting for a free slot. onStartCommand
 * reads a single entry (swapped for its stored copy when the database has one) and a list of
 * entries, then dispatches each by an integer action code. scheduleDownload starts a task while
 * fewer than the configured maximum are running and otherwise queues the entry as waiting. Tasks
 * report back through the handler, and each result that frees a slot pulls the next queued entry.
 * Entry state is saved through DownloadDao and DownloadStateStore.
 */
package com.bridelor.downloader.core;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.bridelor.downloader.DownloadConfig;
import com.bridelor.downloader.DownloadSettings;
import com.bridelor.downloader.db.DownloadDao;
import com.bridelor.downloader.store.DownloadStateStore;
import com.bridelor.downloader.entities.DownloadEntry;
import com.bridelor.downloader.entities.DownloadStatus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * 处理下载
 */
@SuppressLint("NewApi")
public class DownloadService extends Service {
	// 下载任务
	private static HashMap<String, DownloadTask> activeTasks = new HashMap<String, DownloadTask>();
	// 缓存下载任务，启动并发数过多时
	private static LinkedBlockingDeque<DownloadEntry> waitingQueue = new LinkedBlockingDeque<DownloadEntry>();
	/**
	 * Created in onCreate and given to every DownloadTask, so all downloads share one cached pool.
	 */
	private ExecutorService executor;//线程池

	/**
	 * Given to every DownloadTask in startTask; each message carries its DownloadEntry in obj.
	 * These result codes differ from the intent action codes in dispatchAction; for example,
	 * cancel is 1 here but 4 there.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			DownloadEntry entry = (DownloadEntry) msg.obj;
			switch (msg.what) {
			// Using return rather than break here is what skips the save at the end.
			case 1:
				cancelDownload(entry);
				releaseAndStartNext(entry);
				return;
			// pauseDownload still finds the task in activeTasks, so task.pause() runs before
			// releaseAndStartNext cancels and unmaps it.
			case 3:
				pauseDownload(entry);
				releaseAndStartNext(entry);
				break;
			case 4:
				releaseAndStartNext(entry);
				break;
			case 6:
				releaseAndStartNext(entry);
				break;
			}
			// Code 2 messages are saved only while the entry is downloading. Code 1 deletes the
			// row and is not persisted; every other code always persists the entry.
			if (msg.what != 2 || entry.status == DownloadStatus.downloading) {
				database.save(entry);
			}
		}
	};
	
	/**
	 * Frees the slot held by entry.id and starts at most one waiting entry. Example: with a cap of
	 * 2, A and B running and C and D waiting, A finishing removes A and schedules C, while D stays
	 * queued. On an empty queue poll returns null and nothing starts.
	 */
	private void releaseAndStartNext(DownloadEntry entry) {
		DownloadTask activeTask = activeTasks.remove(entry.id);
		if (activeTask != null) {
			activeTask.cancel();
		}
		DownloadEntry poll = waitingQueue.poll();
		if (poll != null) {
			scheduleDownload(poll);
		}
	}

	private DownloadDao database;
	private DownloadStateStore statusStore;
	/**
	 * Set on each onStartCommand; scheduleDownload, startTask and deleteDownloadedFile read it, so
	 * they depend on a start command having arrived first.
	 */
	public Context context;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Multi thread cached executor.
		this.executor = Executors.newCachedThreadPool();
		// onCreate runs before any onStartCommand, so the DAO is ready when the first intent is
		// looked up.
		database = DownloadDao.getInstance(getApplicationContext());
		statusStore = DownloadStateStore.getInstance(getApplicationContext());
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// 获取服务的上下文对象.
		context = getApplicationContext();
		// A restarted sticky service receives a null intent, so both blocks check for it.
		if (intent != null) {
			// Download entry.
			DownloadEntry entry = (DownloadEntry) intent
					.getSerializableExtra("key_download_entry");
			if (entry != null) {
				// 下载实体存在.
				if (database.exists(entry.id)) {
					// A stored row wins over the intent copy, so saved progress and status are
					// kept. Without an entry extra, entry stays null; codes 5 and 6 don't read it.
					entry = database.find(entry.id);
				}
			}
			// 分发下载请求
			dispatchAction(
					intent.getIntExtra("key_download_action", -1),
					entry);
		}

		if (intent != null) {
			// The same action extra is read again for the list: codes 7 and 8 act here and fall
			// through dispatchAction above. A null or empty list does nothing.
			List<DownloadEntry> downloadEntries = (List<DownloadEntry>) intent
					.getSerializableExtra("key_download_all_entry");
			int actionType = intent.getIntExtra(
					"key_download_action", -1);
			if (downloadEntries != null && downloadEntries.size() > 0) {
				dispatchListAction(actionType, downloadEntries);
			}
		}

		// START_STICKY asks the system to recreate the service after it is killed and then call
		// this method with a null intent.
		return START_STICKY;
	}

	/**
	 * 分发开启或取消动作
	 * 
	 * @param type
	 */
	private void dispatchListAction(int type, List<DownloadEntry> entries) {
		switch (type) {
		case 7:
			startAll(entries);
			break;
		case 8:
			cancelAll(entries);
			break;
		}
	}

	/**
	 * 分发下载请求
	 * 
	 * @param type
	 */
	private void dispatchAction(int type, DownloadEntry entry) {
		// Codes: 1 schedule, 2 pause, 3 retry, 4 cancel, 5 pause all, 6 resume from the database.
		// Any other code, including the -1 default, is ignored. Codes 1 to 4 dereference entry.
		switch (type) {
		case 1:
			scheduleDownload(entry);
			break;
		case 2:
			pauseDownload(entry);
			break;
		case 3:
			retryDownload(entry);
			break;
		case 4:
			cancelDownload(entry);
			break;
		case 5:
			pauseAll();
			break;
		case 6:
			resumeAllFromDatabase();
			break;
		}
	}

	/**
	 * 开启所有下载
	 * 
	 * @param entries
	 */
	private void startAll(List<DownloadEntry> entries) {
		if (entries != null) {
			for (DownloadEntry item : entries) {
				scheduleDownload(item);
			}
		}
	}

	/**
	 * 取消所有下载
	 * 
	 * @param entries
	 */
	private void cancelAll(List<DownloadEntry> entries) {
		if (entries != null) {
			for (DownloadEntry item : entries) {
				cancelDownload(item);
			}
		}
	}

	/**
	 * 从离线数据中继续恢复。
	 */
	private void resumeAllFromDatabase() {
		ArrayList<DownloadEntry> entries = database.loadAll();
		if (entries != null) {
			for (DownloadEntry item : entries) {
				// Completed rows are skipped. Every other row goes through scheduleDownload, so
				// rows beyond the task cap end up queued as waiting.
				if (item.status != DownloadStatus.completed) {
					scheduleDownload(item);
				}
			}
		}
	}

	/**
	 * 暂停所有下载。
	 */
	private void pauseAll() {
		// Empties the queue first, marking each entry paused and saving it, so a slot released
		// later polls nothing and starts no download.
		while (waitingQueue.iterator().hasNext()) {
			DownloadEntry poll = waitingQueue.poll();
			poll.status = DownloadStatus.paused;
			database.save(poll);
		}
		for (Map.Entry<String, DownloadTask> item : activeTasks.entrySet()) {
			item.getValue().pause();
		}
		// Running tasks are only told to pause, and then all of them are dropped from the map,
		// which frees every slot at once.
		activeTasks.clear();
	}

	/**
	 * 调度下载任务。
	 * 
	 * @param entry
	 */
	private void scheduleDownload(DownloadEntry entry) {
		// At the cap, an id that is already running is ignored. A new entry is queued and marked
		// waiting in both stores, and an already queued one is rewritten only if its status
		// changed. Example: with a cap of 3 and 3 running, X is queued; with 2 running, X starts
		// at once.
		if (activeTasks.size() >= DownloadConfig.getInstance().getMaxTasks()) {
			// Waiting queue.
			if (activeTasks.containsKey(entry.id)) {
				return;
			}
			// contains uses DownloadEntry.equals, which compares id hash codes, so a different
			// object with the same id counts as queued.
			if (!waitingQueue.contains(entry)) {
				// 设置等待状态。
				waitingQueue.offer(entry);
				entry.status = DownloadStatus.waiting;
				DownloadStateStore.getInstance(context).save(entry);
				database.save(entry);
			} else {
				if (entry.status != DownloadStatus.waiting) {
					entry.status = DownloadStatus.waiting;
					DownloadStateStore.getInstance(context).save(entry);
					database.save(entry);
				}
			}
		} else {
			startTask(entry);
		}
	}

	/**
	 * 重试下载
	 * 
	 * @param entry
	 */
	private void retryDownload(DownloadEntry entry) {
		// A retry goes through the same cap check as a fresh start.
		scheduleDownload(entry);
	}

	/**
	 * 取消下载
	 * 
	 * @param entry
	 */
	private void cancelDownload(DownloadEntry entry) {
		// Removes the local file first, then either cancels the running task or drops the entry
		// from the queue, and finally deletes the database row.
		deleteDownloadedFile(entry.id);
		DownloadTask task = activeTasks.remove(entry.id);
		if (task != null) {
			task.cancel();
			// The task's entry may be a different object from the argument, such as one loaded
			// from the database, so both are marked cancelled.
			if (task.getEntry() != null) {
				task.getEntry().status = DownloadStatus.cancelled;
			}
		} else {
			waitingQueue.remove(entry);
		}
		entry.status = DownloadStatus.cancelled;
		database.delete(entry);
	}

	/**
	 * 暂停下载
	 * 
	 * @param entry
	 */
	private void pauseDownload(DownloadEntry entry) {
		// A running task is only asked to pause and stays in activeTasks until releaseAndStartNext
		// unmaps it. An entry that is not running is taken off the queue. A completed one keeps
		// its status, and any other is saved as paused in both stores.
		DownloadTask task = activeTasks.get(entry.id);
		if (task != null) {
			task.pause();
		} else {
			waitingQueue.remove(entry);
			if (entry.status == DownloadStatus.completed) {
				entry.status = DownloadStatus.completed;
				database.save(entry);
			} else {
				entry.status = DownloadStatus.paused;
				DownloadStateStore.getInstance(context).save(entry);
				database.save(entry);
			}

		}
	}

	/**
	 * Start download task
	 * 
	 * @param entry
	 */
	private synchronized void startTask(DownloadEntry entry) {
		if (this.activeTasks == null) {
			return;
		}
		if (entry == null) {
			return;
		}
		// Stops a second task from starting for an id that is already running.
		if (activeTasks.containsKey(entry.id)) {
			return;
		}
		DownloadTask task = new DownloadTask(entry, handler, executor, context,
				DownloadSettings.getInstance(context).getValue());
		if (task != null) {
			task.start();
			// The id is mapped after start(), and the map's size is what scheduleDownload counts
			// against the cap.
			activeTasks.put(entry.id, task);
		}
	}

	/**
	 * 删除文件
	 */
	private void deleteDownloadedFile(String id) {
		// DownloadConfig derives the path from the id; a missing file is skipped.
		File file = DownloadConfig.getInstance().getFile(id, context);
		if (file != null && file.exists()) {
			file.delete();
		}
	}
}
