/*
 * Backs up the sdcard sandbox tree into a "backup" folder under the SDK work path on a background
 * looper, and can copy that backup back. Any message runs backup(), which first compares the
 * ".ver" files of both trees and skips copying when they match. Otherwise it clears the old backup
 * and the finish flag, copies, stamps both trees with one shared timestamp, and sets the flag to
 * true. restore() copies back only when that flag is true and the ".ver" contents differ. Every
 * backup() call ends by quitting the shared SandboxBackupAsyncTaskQueue, which stops its thread.
 */
package com.huawei.byod.sdk.sandbox;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.anyoffice.sdk.SDKContext;
import com.huawei.anyoffice.sdk.log.Log;
import com.huawei.byod.util.PreferenceUtil;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BackupHandler extends Handler {

	public static final String TAG = "SandboxManager";

	private static final String BACKUP_FILE = "backup_file";

	/**
	 * Preference flag in the BACKUP_FILE store: set to true only after a full copy and both ".ver"
	 * writes succeed, and reset to false by clearBackupData.
	 */
	private static final String BACKUP_FINISH_KEY = "backup_finish";

	// 需要备份的沙箱目录列表
	private List<String> mSandboxDirs = new ArrayList<String>(Arrays.asList(
			"common", "sdk", "user"));

	// sdcard的路径
	String mSdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath();

	// 需要备份的沙箱文件过滤器
	private FileFilter mSandboxFileFilter = new FileFilter() {

		@Override
		public boolean accept(File file) {
			// Plain files always pass. A directory directly under the sandbox or backup root passes
			// only if its name is common, sdk or user; nested directories always pass.
			boolean needCopy = true;
			String parentPath = file.getParent();
			// The filter is used in both directions, so it must recognise both the sandbox root
			// and the backup root as top level.
			boolean topLevel = (mSdcardPath + File.separator + "sandbox/AnyOfficeSDK").equals(parentPath)
					|| (SDKContext.getInstance().workPath + File.separator + "backup").equals(parentPath);
			String filePath = file.getAbsolutePath();
			// Last path segment, e.g. ".../sandbox/AnyOfficeSDK/user" gives "user", which is kept.
			String fileName = filePath.substring(filePath.lastIndexOf(File.separator) + 1,
					filePath.length());
			if (file.isDirectory() && topLevel && !mSandboxDirs.contains(fileName)) {
				needCopy = false;
			}
			return needCopy;
		}
	};

	public BackupHandler() {
		super();
	}

	public BackupHandler(Looper looper) {
		super(looper);
	}

	/**
	 * 执行备份
	 */
	private void backup() {
		
		//判断是否需要拷贝沙箱文件
		if (checkVersion(SDKContext.getInstance().workPath)) {
			// Equal ".ver" contents mean the backup already matches the sandbox.
			Log.d(TAG, "No need to backup sandbox");
			//直接退出队列
			SandboxBackupAsyncTaskQueue.getInstance().quit();
			return;
		}
		// Fallback root when the external storage path comes back empty.
		if (TextUtils.isEmpty(mSdcardPath))
			mSdcardPath = "/mnt/sdcard";
		String srcPath = mSdcardPath + File.separator + "sandbox/AnyOfficeSDK";
		String dstPath = SDKContext.getInstance().workPath + File.separator + "backup";
		try {
			// Clearing first sets the flag to false, so if the copy fails partway, restore() will
			// not use the partial backup.
			clearBackupData();
			// 拷贝沙箱目录到工作目录，作为备份
			FileUtil.copyDir(srcPath, dstPath, mSandboxFileFilter);
			// 拷贝完成后以时间戳作为版本号标记
			long timeStamp = System.currentTimeMillis();
			// The same timestamp goes into both trees, so checkVersion returns true until one
			// side's ".ver" changes or disappears.
			FileUtil.saveFile(srcPath + File.separator + ".ver",
					timeStamp + "");
			FileUtil.saveFile(dstPath + File.separator + ".ver",
					timeStamp + "");
			//标记备份任务完成
			PreferenceUtil.getInstance(SDKContext.getInstance().getAppContext(),
					BACKUP_FILE).commitBoolean(BACKUP_FINISH_KEY, true);
			Log.d(TAG, "sandbox backup success!");
		} catch (IOException e) {
			// On failure the flag stays false because clearBackupData already reset it.
			e.printStackTrace();
			Log.d(TAG, "sandbox backup fail,exception:" + e.getMessage());
		} finally{
			//退出队列
			SandboxBackupAsyncTaskQueue.getInstance().quit();
		}
	}

	/**
	 * 校验工作目录和沙箱文件的版本是否一致
	 * @param workPath 工作目录路径
	 * @return 版本一致时返回true
	 */
	private boolean checkVersion(String workPath) {
		if (TextUtils.isEmpty(mSdcardPath))
			mSdcardPath = "/mnt/sdcard";
		String sandboxVersionPath = mSdcardPath + File.separator + "sandbox/AnyOfficeSDK/.ver";
		String backupVersionPath = workPath + File.separator + "backup/.ver";
		try {
			// If either ".ver" file is missing, an IOException makes this return false, so a first
			// run or a wiped sdcard counts as "different".
			String backupVersion = FileUtil.getFileContent(backupVersionPath);
			String sandboxVersion = FileUtil.getFileContent(sandboxVersionPath);
			// Compares the raw file contents, which are the millisecond timestamps written by
			// backup().
			if (backupVersion.equals(sandboxVersion)) {
				Log.d(TAG, "sandbox and backup version are the same!");
				return true;
			}
		} catch (IOException e) {
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
		}
		Log.d(TAG, "sandbox and backup version are not the same!");
		return false;
	}

	public void clearBackupData() {
		PreferenceUtil.getInstance(SDKContext.getInstance().getAppContext(), BACKUP_FILE)
				.commitBoolean(BACKUP_FINISH_KEY, false);
		Log.d(TAG, "Begin delete backup datas!");
		String backupDir = SDKContext.getInstance().workPath + File.separator + "backup";
		// Runs after the flag reset, so a half-deleted backup is never marked complete.
		FileUtil.deleteDir(backupDir);
	}

	@Override
	public void handleMessage(Message msg) {
		// The message's what value is not checked; every delivered message starts a backup.
		backup();
	}

	/**
	 * 沙箱文件无效时，视工作目录的沙箱备份为有效备份,根据备份恢复沙箱文件
	 * @param context
	 * @param workPath 工作目录路径
	 */
	public void restore(Context context, String workPath) {
		boolean needRestore = PreferenceUtil.getInstance(context, BACKUP_FILE).getBoolean(
				BACKUP_FINISH_KEY, false);
		if (needRestore) {
			//校验版本
			if (!checkVersion(workPath)) {
				if (TextUtils.isEmpty(mSdcardPath))
					mSdcardPath = "/mnt/sdcard";
				String dstPath = mSdcardPath + File.separator + "sandbox/AnyOfficeSDK";
				String srcPath = workPath + File.separator + "backup";
				try {
					//拷贝工作目录的备份到sdcard中的沙箱目录
					FileUtil.copyDir(srcPath, dstPath, mSandboxFileFilter);
					// On success it returns without updating any ".ver" file, so the copied backup
					// ".ver" lands in the sandbox too.
					return;
				} catch (IOException e) {
					e.printStackTrace();
					Log.e(TAG, "Restore fail,exception:" + e.getMessage());
					// A failed restore deletes files from the sandbox target rather than leaving a
					// partial copy.
					FileUtil.deleteDir(dstPath);
				}
			} else {
				Log.d(TAG, "No need to restore sandbox");
			}
		} else {
			Log.d(TAG, "Backup data is not ok,no need to restore");
		}
	}

}
