/*
 * Keeps files on disk, the external media store, a caller's in-memory list and LitePal FileModel
 * records in step when files are deleted, starred or renamed. Records are split by dataType:
 * FragmentUtil.opendata marks recently opened entries and FragmentUtil.stardata marks starred
 * ones, and every per-file query filters on displaypath together with one of these. A full delete
 * goes disk first, then the media store row, the starred record, the recent record, and last the
 * matching entries in the list passed in. Clearing only recent entries skips the disk and media
 * store.
 */
package com.synolin.home;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.provider.MediaStore;
import android.util.Log;

import com.synolin.home.model.FileModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class FileOperation {

    /**
     * Supplies the content resolver in deleteSelectedFile and is handed to deleteDBdata by
     * deleteRecentedSelectedInfo; methods with their own Context parameter use that one instead.
     */
    private Context context;

    public FileOperation(Context context) {
        this.context = context;
    }

    /**
     * Removes every recently-opened record whatever its path; starred records carry a different
     * dataType and stay.
     */
    public void clearDBdata(){
        LitePal.deleteAll(FileModel.class, "dataType = ? ", ""+ FragmentUtil.opendata);
    }

    public void deleteDBdata(Context context, File[] files){//清除最近浏览中的数据库数据
        Activity activity = null;
        if (context instanceof Activity){
            activity = (Activity) context;
        }
        // One delete per file, matching displaypath against File.getPath(), so the stored path
        // must be written exactly as the path in the array.
        for (int i = 0; i < files.length; i++){
            LitePal.deleteAll(FileModel.class, "displaypath = ? and dataType = ? ", files[i].getPath(), ""+ FragmentUtil.opendata);
        }
    }

    public void deleteDbStarData(Context context, String displayPath, String name){//删除表象中的数据库数据
        // Only the starred record for this exact path goes; name is used only for the log line.
        LitePal.deleteAll(FileModel.class, "displaypath = ? and dataType = ?", displayPath, ""+ FragmentUtil.stardata);
        Activity activity = null;
        if (context instanceof Activity){
            activity = (Activity) context;
        }
        Log.v("yanggan", "标新删除成功："+ name);
    }

    public boolean deleteRecentedSelectedInfo(FileModel fileModel, List<FileModel> fileModels, File[] files){//删除最近浏览中选中的信息
        // For a single selection the target is rebuilt. files[0] is read only when fileModel is
        // null, so an empty array needs a non-null fileModel.
        if (files.length <= 1){
            File file;
            if (fileModel == null){
                file = new File(files[0].getAbsolutePath());
            }else{
                file = new File(fileModel.getDisplayPath());
            }
            files = new File[1];
            files[0] = file;
        }
        // Nothing is removed from disk here; only the caller's list and the recent records change,
        // and true is returned however many records matched.
        deleteUpdateFiel(files, fileModels);
        deleteDBdata(context, files);
        return true;
    }

    public void deleteSelectedFile(FileModel fileModel, List<FileModel> fileModels, File[] files){//删除选中的文件
        // With several files, fileModel is not used; each file is removed from disk, from the
        // external media store by absolute path, and from the starred records.
        if (files.length > 1){
            for (int i = 0; i < files.length; i++){
                File file = files[i];
                deleteSingleFiel(file);
                context.getContentResolver().delete(MediaStore.Files.getContentUri("external"), MediaStore.Files.FileColumns.DATA + "= ?", new String[]{file.getAbsolutePath()});
                deleteDbStarData(context, file.getAbsolutePath(), file.getName());
            }
        }else{
            File file;
            // As above, files[0] is read only when fileModel is null.
            if (fileModel == null){
                file = files[0];
            }else{
                file = new File(fileModel.getDisplayPath());
            }
            // The absolute form replaces the array so the recent-record and list cleanup below
            // compare against the absolute path.
            File file1 = new File(file.getAbsolutePath());
            deleteSingleFiel(file1);
            context.getContentResolver().delete(MediaStore.Files.getContentUri("external"), MediaStore.Files.FileColumns.DATA + "= ?", new String[]{file.getAbsolutePath()});
            deleteDbStarData(context, file.getAbsolutePath(), file.getName());
            files = new File[1];
            files[0] = file1;
        }
        Activity activity = null;
        if (context instanceof Activity){
            activity = (Activity) context;
        }
        // Recent records and list entries are matched by getPath() of the array entries, after the
        // disk and media store deletes have run.
        deleteDBdata(context, files);
        deleteUpdateFiel(files, fileModels);
    }

    public void deleteSingleFiel(File file){//删除单个文件的方法
        // Recursive delete: children go first because File.delete() fails on a non-empty
        // directory. Return values of delete() are not checked, and a path that is neither file
        // nor directory, such as one already gone, does nothing.
        if (file.isFile()){
            file.delete();
            return;
        }else if (file.isDirectory()){
            // listFiles() returns null on an I/O error or an unreadable directory; that case is
            // handled like an empty directory.
            File[] childFiles = file.listFiles();
            if (childFiles == null || childFiles.length == 0){
                file.delete();
                return;
            }else{
                for (File childFile : childFiles){
                    deleteSingleFiel(childFile);
                }
                file.delete();
            }
        }
    }

    public void deleteUpdateFiel(File[] files, List<FileModel> fileModels){
        // Matches are collected first and removed afterwards, because removing inside the index
        // loop would shift later entries and skip one. Example: list [a, b, c] with files {a, b}
        // collects a and b, then removes them, leaving [c].
        ArrayList<FileModel> removeArrList = new ArrayList<>();
        for (int i = 0; i < fileModels.size(); i++){
            for (int j = 0; j < files.length; j++){
                if (fileModels.get(i).getDisplayPath().equals(files[j].getPath())){
                    removeArrList.add(fileModels.get(i));
                }
            }
        }
        for (FileModel fileModel:removeArrList){
            fileModels.remove(fileModel);
        }
    }

    public void savaDbStarData(Context context, FileModel fileModel, String fileid){//保存表象收藏中的数据库数据
        // Lower-casing makes the suffix checks case-blind. Example: "Report.PDF" becomes
        // "report.pdf", passes the outer check via ".pdf", matches none of the inner groups, and
        // gets "3"; "notes.xlsx" gets "0", "a.docx" "1", "b.pps" "2", and a name outside the outer
        // list gets "-1".
        String name = fileModel.getName().toLowerCase();
        String apptype;
        if (name.endsWith("xls") || name.endsWith("xlsx") || name.endsWith("doc") || name.endsWith("docx") || name.endsWith("ppt") || name.endsWith("pptx") || name.endsWith("pps") || name.endsWith("ppsx") || name.endsWith(".pdf")){
            if (name.endsWith("xls") || name.endsWith("xlsx") || name.endsWith("txt")){
                apptype = "0";
            }else if (name.endsWith("doc") || name.endsWith("docx") || name.endsWith("rtf")){
                apptype = "1";
            }else if (name.endsWith("ppt") || name.endsWith("pptx") || name.endsWith("pps") || name.endsWith("ppsx")){
                apptype = "2";
            }else{
                apptype = "3";
            }
        }else{
            apptype = "-1";
        }
        // The old starred record for this path is deleted first, so starring the same file twice
        // leaves one record.
        int i = LitePal.deleteAll(FileModel.class, "displaypath = ? and dataType = ?", fileModel.getDisplayPath(), ""+ FragmentUtil.stardata);
        Log.d("yanggan", "表象删除：" + i);

        FileModel  fileInfo = new FileModel();
        // Time is the file's last-modified milliseconds as text; File.lastModified() gives 0 when
        // the file does not exist.
        fileInfo.setTime(new File(fileModel.getDisplayPath()).lastModified()+"");
        fileInfo.setDisplayPath(fileModel.getDisplayPath());
        fileInfo.setName(fileModel.getName());
        fileInfo.setCloud(false);
        fileInfo.setDataType(FragmentUtil.stardata);
        Log.d("yanggan", "表象保存：" + fileModel.getSize());
        fileInfo.setIsstar(true);
        fileInfo.setSize(fileModel.getSize());
        fileInfo.setFileId(fileid);
        fileInfo.setAppType(apptype);
        fileInfo.save();
        Activity activity = null;
        if (context instanceof Activity){
            activity = (Activity) context;
        }
        Log.v("yanggan", "标新保存成功："+ fileInfo.getName());
    }

    public void updateDbRecentedData(Context context, FileModel fileModel, String displayPath, String name){//更新最近打开中的数据库数据
        // Rewrites path and name on records found by the model's current display path, so
        // fileModel must still hold the old path when this is called.
        ContentValues values = new ContentValues();
        values.put("displayPath", displayPath);
        values.put("name", name);
        // i counts changed rows; 0 means the file had no recently-opened record.
        int i = LitePal.updateAll(FileModel.class, values, "displaypath = ? and dataType = ?", fileModel.getDisplayPath(), ""+ FragmentUtil.opendata);
        Log.v("yanggan", "打开记录更新成功："+ i);
    }

    public void updateDbStarData(Context context, FileModel fileModel, String displayPath, String name){//更新表象收藏中的数据库数据
        ContentValues values = new ContentValues();
        values.put("displayPath", displayPath);
        values.put("name", name);
        // Same lookup as the recent update, but limited to starred records.
        int i = LitePal.updateAll(FileModel.class, values, "displaypath = ? and dataType = ?", fileModel.getDisplayPath(), ""+ FragmentUtil.stardata);
        Activity activity = null;
        if (context instanceof Activity){
            activity = (Activity) context;
        }
        Log.v("yanggan", "标新更新成功："+ i);
    }
}
