/*
 * Lazily created singleton that owns a HandlerThread and a BackupHandler bound to its looper, so
 * backups run off the caller's thread. sendBackupMessageDelay keeps at most one pending backup by
 * removing an earlier one first. quit stops the looper and thread and clears the singleton, so the
 * next getInstance builds a fresh thread. After quit, mHandler is null.
 */
package com.huawei.byod.sdk.sandbox;

import android.content.Context;
import android.os.HandlerThread;

import com.huawei.anyoffice.sdk.log.Log;

public class SandboxBackupAsyncTaskQueue {

	public static final String TAG = "SandboxManager";

	private static final int BACKUP_MASSAGE = 1;

	private static SandboxBackupAsyncTaskQueue instance = null;

	private HandlerThread mThread;

	private BackupHandler mHandler;

	private SandboxBackupAsyncTaskQueue() {
		mThread = new HandlerThread("SandboxBackupAsyncTaskQueue");
		mThread.start();
		// getLooper waits until the started thread has prepared its looper, so the handler is
		// bound to the background thread.
		mHandler = new BackupHandler(mThread.getLooper());
		Log.d(TAG, "Start backup taskQueue!");
	}

	/**
	 * Synchronized so concurrent first calls create only one thread.
	 */
	public static synchronized SandboxBackupAsyncTaskQueue getInstance() {
		if (instance == null) {
			instance = new SandboxBackupAsyncTaskQueue();
		}
		return instance;
	}

	public void clearBackupData() {
		this.mHandler.clearBackupData();
	}

	public synchronized void quit() {
		if (mHandler != null) {
			mHandler.removeMessages(BACKUP_MASSAGE);
			// Quitting the looper drops any messages still pending.
			mHandler.getLooper().quit();
			mHandler = null;
		}
		if (mThread != null) {
			mThread.quit();
			mThread = null;
		}
		if (instance != null) {
			// Clearing the instance lets a later getInstance start a new queue.
			instance = null;
		}
		Log.d(TAG, "Quit backup taskQueue!");
	}

	public void restoreSandbox(Context mContext, String workPath) {
		// Runs restore synchronously on the calling thread, not on the queue thread.
		mHandler.restore(mContext, workPath);
	}

	public void sendBackupMessageDelay(long delay) {
		// Example: calls with 5000 and then 10000 leave only the second message, which runs 10 s
		// after that call.
		if (mHandler.hasMessages(BACKUP_MASSAGE)) {
			mHandler.removeMessages(BACKUP_MASSAGE);
			Log.d(TAG, "Has backup task in taskQueue,delete the task!");
		}
		// The delay is in milliseconds; integer division logs 1500 as "1 s".
		Log.d(TAG, "Send backup task delay " + delay / 1000 + " s");
		mHandler.sendMessageDelayed(mHandler.obtainMessage(BACKUP_MASSAGE), delay);
	}

}
