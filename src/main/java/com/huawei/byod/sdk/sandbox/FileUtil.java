/*
 * Static file helpers for the sandbox backup: recursive directory copy with an optional filter,
 * single-file copy, recursive deletion of files, and reading or writing a whole file as a string.
 * copyDir calls copyFile for plain files and calls itself for subdirectories, passing the same
 * filter at every depth. I/O errors surface as IOException, except in deleteDir, which ignores the
 * results of delete().
 */
package com.huawei.byod.sdk.sandbox;

import android.text.TextUtils;

import com.huawei.anyoffice.sdk.log.Log;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {

	public static final String TAG = "SandboxManager";

	/**
	 * 拷贝目录
	 * @param srcPath 源目录路径
	 * @param dstPath 目标目录路径
	 * @param filter 拷贝文件过滤器
	 * @throws IOException
	 */
	public static void copyDir(String srcPath, String dstPath, FileFilter filter) throws IOException {
		// The filter is checked at every depth; BackupHandler's filter drops only top-level
		// directories outside its list.
		Log.d(TAG, "Copy dir: " + srcPath + " --> " + dstPath);
		if (srcPath == null || dstPath == null) {
			throw new IOException("Dir path is null");
		}

		File dstFile = new File(dstPath);
		// The destination is created even when the source yields nothing to copy.
		if (!dstFile.exists()) {
			dstFile.mkdirs();
		}

		File srcFile = new File(srcPath);
		File[] files;
		//过滤不需要拷贝的文件
		if (filter != null) {
			files = srcFile.listFiles(filter);
		} else {
			files = srcFile.listFiles();
		}
		// listFiles gives null when the source is missing or not a directory; the method then
		// returns quietly, leaving only the empty destination.
		if (files == null) {
			Log.e(TAG, "there is no files need to be copied.");
			return;
		}
		for (File f : files) {
			String filePath = f.getAbsolutePath();
			String fileName = filePath.substring(filePath.lastIndexOf(File.separator) + 1,
					filePath.length());
			// Entries keep their own name under the destination, mirroring the source layout.
			String subFilePath = dstPath + File.separator + fileName;
			//如果子文件也是文件夹，递归拷贝
			if (f.isDirectory()) {
				copyDir(filePath, subFilePath, filter);
			} else {
				//如果是文件，直接拷贝
				copyFile(filePath, subFilePath);
			}
		}
	}
	
	/**
	 * 拷贝沙箱文件
	 * @param srcPath 源文件路径
	 * @param dstPath 目标文件路径
	 * @throws IOException
	 */
	public static void copyFile(String srcPath, String dstPath) throws IOException {
		if (srcPath == null || dstPath == null) {
			throw new IOException("File path is null");
		}
		File src = new File(srcPath);
		File dst = new File(dstPath);
		// Deleting and recreating the target means a copy always overwrites rather than appends.
		if (dst.exists()) {
			dst.delete();
		}
		dst.createNewFile();
		FileInputStream in = new FileInputStream(src);
		try {
			FileOutputStream out = new FileOutputStream(dst);
			try {
				byte[] b = new byte[1024];
				int len;
				// Reads in 1024-byte chunks until read returns -1 at end of file, writing only the
				// len bytes actually read.
				while ((len = in.read(b)) != -1) {
					out.write(b, 0, len);
				}
				out.flush();
			} finally {
				// The nested finally blocks close both streams even if reading or writing throws.
				out.close();
			}
		} finally {
			in.close();
		}
	}

	/**
	 * 删除目录
	 * @param dirPath 目录路径
	 */
	public static void deleteDir(String dirPath) {
		// Null or empty paths and missing directories are ignored rather than reported.
		if (TextUtils.isEmpty(dirPath))
			return;
		File dir = new File(dirPath);
		if (!dir.exists())
			return;

		File[] subFiles = dir.listFiles();
		for (int i = 0; i < subFiles.length; i++) {
			// 如果是文件夹递归删除
			if (subFiles[i].isDirectory()) {
				// Subdirectories are handled recursively before the loop moves on to the next
				// entry.
				deleteDir(subFiles[i].getAbsolutePath());
			} else {
				// 如果是文件直接删除
				Log.d(TAG, "Delete file:" + subFiles[i].getAbsolutePath());
				subFiles[i].delete();
			}
		}
		Log.d(TAG, "Delete dir:" + dirPath + " finish.");
	}

	/**
	 * 获取文件内容
	 * @param path 文件路径
	 * @return 文件内容
	 * @throws IOException
	 */
	public static String getFileContent(String path) throws IOException {
		if (path == null) {
			throw new IOException("File path is null");
		}
		File src = new File(path);
		FileInputStream in = new FileInputStream(src);
		StringBuilder content = new StringBuilder();
		try {
			byte[] b = new byte[1024];
			int len;
			while ((len = in.read(b)) != -1) {
				// Each chunk is decoded with the platform default charset, which matches
				// saveFile's getBytes().
				content.append(new String(b, 0, len));
			}
		} finally {
			in.close();
		}
		return content.toString();
	}

	/**
	 * 保存文件
	 * @param filePath 文件路径
	 * @param content 文件内容
	 * @throws IOException
	 */
	public static void saveFile(String filePath, String content) throws IOException {
		if (filePath == null || content == null) {
			throw new IOException("File path or content is null");
		}
		File dst = new File(filePath);
		File dstDir = dst.getParentFile();
		// Creates missing parent directories, so a ".ver" can be written before its folder exists.
		if (!dstDir.exists()) {
			dstDir.mkdirs();
		}
		if (dst.exists()) {
			dst.delete();
		}
		dst.createNewFile();
		FileOutputStream out = new FileOutputStream(dst);
		try {
			// Writes the whole string at once with the default charset, replacing any previous
			// content.
			out.write(content.getBytes());
			out.flush();
		} finally {
			out.close();
		}
	}
}
