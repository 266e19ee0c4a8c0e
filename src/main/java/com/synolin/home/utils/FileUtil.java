/*
 * Static file helpers that read suffixes and MIME types, build a FileModel from a local file,
 * copy, delete and rename files, write bitmaps and incoming streams to storage, sum sizes, screen
 * feedback attachments, and pack files into a multipart form body. The methods share no state;
 * each works only on its arguments and on fixed locations such as external storage and the
 * template download directory. Several report failure through return values rather than
 * exceptions: copyDirectory returns -1, reNameFileTo returns 0, 1 or 2, copyFile returns false,
 * and the writers return null.
 */
package com.synolin.home.utils;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.synolin.constant.Constants;
import com.synolin.home.model.FileModel;
import com.synolin.tools.Loger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FileUtil {

    /**
     * 获取文件名的后缀
     *
     * @param file
     * @return
     */
    public static String getFileSuffix(File file) {
        String filename = file.getName();
        // Takes everything after the last dot. With no dot, lastIndexOf gives -1 and the whole
        // name comes back. Example: "a.tar.gz" gives "gz" and "README" gives "README".
        String suffix = filename.substring(filename.lastIndexOf('.') + 1);
        return suffix;
    }

    /**
     * Size and last-modified time are stored as decimal strings of bytes and epoch milliseconds.
     * isFolder is set to false whatever the file is.
     */
    public static FileModel fileModelChangeFromFile(File file) {
        FileModel fileModel = new FileModel();
        fileModel.setSize(file.length() + "");
        fileModel.setName(file.getName());
        fileModel.setDisplayPath(file.getPath());
        fileModel.setTime(file.lastModified() + "");
        fileModel.setFolder(false);
        fileModel.setCloud(false);
        fileModel.setFileFrom("local");
        return fileModel;
    }

    /**
     * @param paths     需要拷贝的文件/目录列表
     * @param topath    拷贝到目录
     * @return 拷贝的数量，目标文件已存在时返回-1
     */
    public static int copyDirectory(String[] paths, String topath) {
        // The count adds one per top-level source file and one per direct child of each source
        // directory. Files inside nested subfolders are copied by the recursive call but not
        // counted here. Example: a directory holding two files and one subfolder adds 3.
        int copy_count = 0;
        for (int i = 0; i < paths.length; i++) {
            File from_file = new File(paths[i]);
            Log.d("filetrace", "fromfile name:" + paths[i]);
            if (!from_file.exists()) {
                continue;
            }
            if (from_file.isDirectory()) {

                // A source directory is copied into a same-named subfolder of topath, created when
                // absent. Files inside it overwrite existing targets without the -1 check.
                File dir = new File(topath + "/" + from_file.getName());
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // 子目录递归拷贝
                File[] files = from_file.listFiles();
                for (int j = 0; j < files.length; j++) {
                    if (files[j].isDirectory()) {
                        copyDirectory(new String[]{files[j].getPath() + "/"}, dir.getPath());
                    } else {
                        copyFile(files[j].getPath(), dir + "/" + files[j].getName());
                    }
                    copy_count = copy_count + 1;
                }
            } else {
                File dir = new File(topath + "/" + from_file.getName());
                // Only top-level files are checked for an existing target. The first clash returns
                // -1 at once, after earlier entries have already been copied.
                if (dir.exists()) {
                    return -1;
                }
                copyFile(paths[i], topath + "/" + from_file.getName());
                copy_count = copy_count + 1;
            }

        }
        return copy_count;
    }

    /**
     * 计算文件的总大小(MB)
     *
     * @param filelist
     * @return
     */
    public static float calculateFileSize(File[] filelist) {
        float fsize = 0;
        // 计算总尺寸
        for (File tempFile : filelist) {
            // Each file's size is converted to fractional MB before adding. Example: 1.5 MB plus
            // 0.9 MB gives 2.4.
            fsize += tempFile.length() / (1024f * 1024);
        }
        return fsize;
    }

    /**
     * 复制一个文件到指定得文件地址
     *
     * @param fromPath
     * @param toPath
     */
    public static boolean copyFile(String fromPath, String toPath) {
        // Copies in 1024-byte chunks until read returns -1. Any exception, such as a missing
        // source or an unwritable target, yields false.
        boolean success;
        try (InputStream inStream = new FileInputStream(fromPath); // 读入原文件
             FileOutputStream fs = new FileOutputStream(toPath)) {
            byte[] buffer = new byte[1024];
            int byteread = 0; // 读取的字节数
            while ((byteread = inStream.read(buffer)) > 0) {
                fs.write(buffer, 0, byteread);
            }
            inStream.close();
            fs.close();
            success = true;
        } catch (Exception e) {
            success = false;
        }
        return success;
    }

    /**
     * 删除文件
     *
     * @param files
     * @return
     */
    public static boolean deleteFile(File[] files) {
        // Entries that do not exist are skipped. Directories are walked recursively so that the
        // files inside them are deleted.
        boolean success = true;
        for (File file : files) {
            if (file.exists()) { // 判断文件是否存在
                if (file.isFile()) { // 判断是否是文件
                    file.delete(); // 删除文件
                } else if (file.isDirectory()) { // 否则如果它是一个目录
                    File[] files1 = file.listFiles(); // 声明目录下的所有文件files[];
                    deleteFile(files1);
                }
            }
        }
        return success;
    }

    /**
     * 把bitmap转换成文件
     *
     * @param bitmap
     * @return
     */
    public static File bitmapToFile(Bitmap bitmap) {
        // JPEG data at quality 100 is written to the root of external storage under a name built
        // from the local time. Calls within the same second produce the same name, and the later
        // call replaces the earlier file. The method returns null if the write fails.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String time = format.format(new Date(System.currentTimeMillis()));
        String name = time + ".png";
        File file = new File(Environment.getExternalStorageDirectory() + "/" + name);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(bos.toByteArray());
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return file;
    }

    /**
     * 压缩bitmap为一个文件
     *
     * @param bitmap
     * @return
     */
    public static File compressBitmapToFile(Bitmap bitmap) {
        // Unseeded, so nextInt(20) picks one of 20 names at random on each call. Two calls can
        // still pick the same name and overwrite the previous file.
        Random random = new Random();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bos);// 质量压缩方法，把压缩后的数据存放到baos中 (100表示不压缩，0表示压缩到最小)
        String name = random.nextInt(20) + ".png";
        File file = new File(Environment.getExternalStorageDirectory() + "/" + name);
        InputStream is;
        try {
            // createNewFile leaves an existing file in place, and the output stream below then
            // truncates and rewrites it.
            file.createNewFile();
            try (FileOutputStream fos = new FileOutputStream(file)) {
                is = new ByteArrayInputStream(bos.toByteArray());
                // Copies the in-memory JPEG bytes in chunks of 100 × 1024 bytes.
                byte[] buffer = new byte[100 * 1024];
                int len = 0;
                while ((len = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }
                fos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return file;
    }

    /**
     * Every file becomes a part under the same field name "files", so the server receives them as
     * one repeated field. Names are URL-encoded as UTF-8, which turns spaces into plus signs: "my
     * report.doc" is sent as "my+report.doc".
     */
    public static RequestBody filesToMultipartBodyParts(List<File> files) {
        List<MultipartBody.Part> parts = new ArrayList<>(files.size());
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        for (File file : files) {
            String fileName = "";
            try {
                fileName = URLEncoder.encode(file.getName(), "utf-8");
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            builder.addFormDataPart("files", fileName, requestBody);
        }

        return builder.build();
    }


    /**
     * 过滤不可以上传的文件
     */
    public static boolean filterFeedbackUploadFiles(File[] filelist) {
        // Returns true when at least one name does not end in .doc, .docx, .xls, .xlsx, .ppt,
        // .pptx, .jpeg or .png, so true means the list holds a file that may not be uploaded. The
        // match is case-sensitive, so "A.DOCX" counts as not allowed, and an empty array gives
        // false.
        boolean isSucceed = false;
        for (File file : filelist) {
            String name = file.getName();
            Loger.d(name);

            if (!name.endsWith(".doc") && !name.endsWith(".docx")
                    && !name.endsWith(".xls") && !name.endsWith(".xlsx")
                    && !name.endsWith(".ppt") && !name.endsWith(".pptx")
                    && !name.endsWith(".jpeg") && !name.endsWith(".png")
                    ) {

                isSucceed = true;

            }

        }
        return isSucceed;
    }

    public static boolean filterFeedbackUploadSingleFile(File file) {

        // True when this one file falls outside the allowed suffixes.
        return filterFeedbackUploadFiles(new File[]{file});
    }

    /**
     * 重命名文件
     *
     * @param mOldFile            重命名之前的文件
     * @param mNewFile            重名名之后的文件
     * @param isNeedJudgeSameName 是否需要判断重命名之后的文件存不存在，存在就不修改
     * @return
     */
    public static int reNameFileTo(File mOldFile, File mNewFile, boolean isNeedJudgeSameName) {
        //文件是要重名名的文件
        if (mNewFile != null) {
            //本地文件
            //判断重命名之后的文件是否存在，存在就提示不能重命名
            if (isNeedJudgeSameName) {
                // The clash check joins the old file's parent with the new file's name, so it
                // looks in the old folder even if mNewFile points elsewhere. Example: old
                // "/d/a.txt" and new "/e/b.txt" checks "/d/b.txt".
                if (new File(mOldFile.getParent() + "/" + mNewFile.getName()).exists()) {
                    return 2;
                }
            }
            mOldFile.renameTo(mNewFile);
        } else {
            // 1 means no target file was given.
            return 1;
        }
        return 0;
    }

    /**
     * 将文件写入模板下载目录
     *
     * @param inputStream
     * @param fileName
     * @return
     */
    public static String writeFileToYozoCloud(InputStream inputStream, String fileName) {
        // Creates the template download directory, including its parents, on first use.
        File file = new File(Constants.MOULD_DOWNLOAD_PATH);
        if (!file.exists() && !file.isDirectory()) {
            file.mkdirs();
        }
        String path = Constants.MOULD_DOWNLOAD_PATH + File.separator + fileName;
        File img = new File(path);
        // An existing file with the same name is removed first, so the incoming stream replaces
        // it.
        if (img.exists())
            img.delete();

        try (InputStream in = inputStream;
             FileOutputStream fos = new FileOutputStream(img)) {
            int len = 0;
            byte[] buf = new byte[1024];
            // Reads through the parameter, which is the same stream as in, so try-with-resources
            // closes it.
            while ((len = inputStream.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            inputStream.close();
            fos.close();
            Loger.d("path: " + path);
            return path;
        } catch (FileNotFoundException e) {
            Loger.e("FileNotFoundException: " + e.getLocalizedMessage());
        } catch (IOException e) {
            Loger.e("IOException:" + e.getLocalizedMessage());
        }

        // Null signals a failed write. The input stream is closed in every case.
        return null;
    }

    /**
     * 根据文件路径，获得文件类型
     *
     * @param path
     * @return
     */
    public static String getMimeType(String path) {
        String type = "";
        // type stays "" only when no extension is found. getMimeTypeFromExtension returns null for
        // an unknown extension, so callers can receive null. Example: "/docs/a.pdf" gives
        // extension "pdf" and type "application/pdf".
        String extension = MimeTypeMap.getFileExtensionFromUrl(path);
        Loger.d("extension: " + extension);
        if (extension != null) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            type = mime.getMimeTypeFromExtension(extension);
        }
        Loger.d("type: " + type);

        return type;
    }
}
