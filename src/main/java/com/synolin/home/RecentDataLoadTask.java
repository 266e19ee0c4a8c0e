/*
 * Builds the recent-files list by merging files recorded in the local LitePal database with files
 * returned by a remote recent-files request, newest first. The caller supplies four lists at
 * construction, and the task fills them in place. The caller must also set the listener before
 * execute, since doInBackground does nothing without one. On the background thread, initdata
 * rebuilds the local list. When the network flag is off or no account is stored, it merges at
 * once; otherwise it posts a request whose success, failure or retry callbacks do the merge and
 * report. The listener hears onStartLoad before the work and onFinishLoad when the task ends or is
 * cancelled. onShowLoadData is sent from whichever path completes the merge.
 */
package com.synolin.home;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.synolin.MainActivity;
import com.synolin.home.model.FileModel;
import com.synolin.home.model.OfficeFile;
import com.synolin.home.views.WaitShowDialog;
import com.synolin.tools.SharedPreferencesUtil;
import com.synolin.url.ImpLoadGet;
import com.synolin.url.OKHttpUtil;
import com.synolin.weLink.WeLinkUtil;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.litepal.LitePal;

public class RecentDataLoadTask extends AsyncTask<Void, Void, Void> {

    /**
     * Values for disposeType; only RECENT_INITDATA leads to work in doInBackground, and the other
     * two fall to the default branch.
     */
    public static final int RECENT_INITDATA = 1;
    public static final int GETFILE_SS = 2;
    public static final int GETFILE_PG = 3;

    /**
     * Not reassigned in this class, so selectFile takes its "-1" branch: the 30 newest opened
     * records of every app type.
     */
    private String appType = "-1";
    private OnDataDisposeLoadListener onDataDisposeLoadListener;
    Context context;
    List<FileModel> fileModelLocalList;
    List<FileModel> fileModelCloudList;
    List<FileModel> fileModelStarList;
    /**
     * Merged output handed to the listener; the caller's list object is cleared and refilled, not
     * replaced.
     */
    List<FileModel> fileModelList;
    int disposeType;

    /**
     *将fileModelLocalList和fileModelCloudList中的数据合并到
     *fileModelList中并按照时间顺序排序
     */
    private void FixFileModelList(List<FileModel> fileModelLocalList, List<FileModel> fileModelCloudList, List<FileModel> fileModelList) {
        // Clearing first lets repeated merges avoid stacking old entries. A file present in both
        // inputs still appears twice, because no deduplication is done.
        fileModelList.clear();

        fileModelList.addAll(fileModelLocalList);
        fileModelList.addAll(fileModelCloudList);
        // Times are wrapped as Long and compared numerically, newest first: times 200, 500 and 300
        // become 500, 300, 200. Equal times keep their input order because Collections.sort is
        // stable, so local entries precede cloud ones on ties.
        Collections.sort(fileModelList, new Comparator<FileModel>() {
            @Override
            public int compare(FileModel f1, FileModel f2) {
                if (new Long(f1.getTime()) > new Long(f2.getTime())) {
                    return -1;
                } else if (new Long(f1.getTime()) < new Long(f2.getTime())) {
                    return 1;
                }
                return 0;
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initdata() {
        Log.i("docsdev", "recentDataLoadTask initdata");
        // selectFile appends into this same list object and returns it, so the list is cleared
        // first and the reassignment below keeps the shared reference.
        fileModelLocalList.clear();
        SharedPreferencesUtil instance = SharedPreferencesUtil.getInstance(context);
        String loginAccount = instance.getSP("account");
        fileModelLocalList = selectFile(appType);

        // With the network flag off or an empty stored account, cloud entries are dropped and only
        // local records are merged and reported, directly from the background thread.
        if (!MainActivity.NET_STATE || loginAccount.equals("")) {
            //离线处理
            fileModelCloudList.clear();
            FixFileModelList(fileModelLocalList, fileModelCloudList, fileModelList);
            onDataDisposeLoadListener.onShowLoadData(fileModelList);
            return;
        }

        // Online, the merge and the listener call happen in the HTTP callbacks rather than here;
        // no progress dialog is passed.
        getRecentlyUsedFile(context, loginAccount, appType, fileModelLocalList, fileModelCloudList, fileModelList, null);
    }

    /**
     * 判断收藏记录中是否存在此文件
     */
    private boolean isStarFile(List<FileModel> fileModelStarList, FileModel fileModel) {
        // Linear scan on display-path string equality; a file counts as starred if any starred
        // entry has the same path.
        for (int i = 0; i < fileModelStarList.size(); i++) {
            if ((fileModelStarList.get(i).getDisplayPath()).equals(fileModel.getDisplayPath())) {
                return true;
            }
        }
        return false;

    }


    /**
     * 查询打开或创建文件的数据，并根据更新时间降排序
     */
    private List<FileModel> selectFile(String appType) {
        Cursor recode = null;
        // "-1" means all app types and caps the result at 30 rows; a specific type returns every
        // matching row. Both queries filter on FragmentUtil.opendata and sort newest first.
        if ("-1".equals(appType)) {
            recode = LitePal.findBySQL("select * from FileModel where dataType = ? order by time desc limit 30", "" + FragmentUtil.opendata);
        } else if (!"-1".equals(appType)) {
            recode = LitePal.findBySQL("select * from FileModel where appType = ? and dataType = ? order by time desc", appType, "" + FragmentUtil.opendata);

        }
        if (recode != null && recode.moveToFirst()) {
            do {
                FileModel fileModel = new FileModel();

                String name = recode.getString(recode.getColumnIndex("name"));
                String time = recode.getString(recode.getColumnIndex("time"));
                String fileAppType = recode.getString(recode.getColumnIndex("apptype"));
                String iscloud = recode.getString(recode.getColumnIndex("iscloud"));
                String size = recode.getString(recode.getColumnIndex("size"));
                String displaypath = recode.getString(recode.getColumnIndex("displaypath"));
                //根据查询到的数据append到list中
                fileModel.setName(name);
                fileModel.setTime(time);
                fileModel.setSize(size);
                fileModel.setAppType(fileAppType);
                fileModel.setDisplayPath(displaypath);
                // Rows whose file no longer exists on disk, or that are cache files, are skipped.
                // The list can therefore hold fewer than 30 entries, and only kept rows get the
                // cloud flag and star lookup.
                if (new File(displaypath).exists() && !WeLinkUtil.isCacheFile(displaypath)) {
                    //判断上次打开的是否是云上的文件
                    if ("true".equals(iscloud)) {
                        fileModel.setCloud(true);
                    } else {
                        fileModel.setCloud(false);
                    }

                    fileModel.setIsstar(isStarFile(fileModelStarList, fileModel));

                    fileModelLocalList.add(fileModel);

                }
            }
            while (recode.moveToNext());
        }
        // Closed whether or not the query matched any rows.
        if (recode != null) {
            recode.close();
        }
        Log.i("docsdev", "recentDataLoadTask selectFile = " + fileModelLocalList.size());

        return fileModelLocalList;
    }

    /**
     * Stores the caller's list references; the task mutates those lists in place, so the caller
     * sees results through the same objects.
     */
    public RecentDataLoadTask(Context context, int disposeType, List<FileModel> fileModelCloudList, List<FileModel> fileModelLocalList, List<FileModel> fileModelStarList, List<FileModel> fileModelList) {
        this.context = context;
        this.disposeType = disposeType;
        this.fileModelCloudList = fileModelCloudList;
        this.fileModelLocalList = fileModelLocalList;
        this.fileModelStarList = fileModelStarList;
        this.fileModelList = fileModelList;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        Log.i("docsdev", "recentDataLoadTask doInBackground");
        // Results leave the task only through the listener, so without one nothing is loaded.
        if (null != onDataDisposeLoadListener) {
            switch (disposeType) {
                case RECENT_INITDATA:
                    initdata();
                    break;
                default:
                    break;
            }
        }

        return null;
    }

    public OnDataDisposeLoadListener getOnDataDisposeLoadListener() {
        return onDataDisposeLoadListener;
    }

    /**
     * Posts a JSON body to the file service with the method name, a params object holding the
     * account and app type, and the stored token. It works on the lists passed as arguments, which
     * from initdata are the task's own fields.
     */
    public void getRecentlyUsedFile(Context context, String loginAccount, String appType, List<FileModel> fileModelLocalList, List<FileModel> fileModelCloudList, List<FileModel> fileModelList, WaitShowDialog progressDialogUtil) {
        //获取最近打开或创建的文件
        Log.i("docsdev", "recentDataLoadTask getRecentlyUsedFile ");
        JSONObject object = new JSONObject();
        object.put("account", loginAccount);
        object.put("appType", appType);

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("method", "getRecentlyUsedFile");
        jsonObject.put("params", object);
        jsonObject.put("token", SharedPreferencesUtil.getInstance(context).getSP("token"));


        OKHttpUtil.postString(context, "staticA/fileservice.do", jsonObject, progressDialogUtil, new ImpLoadGet() {
            @Override
            public void getLoadSuccess(String result) {
                // The cloud list is cleared only on success; on failure the previous cloud entries
                // stay and are merged again.
                fileModelCloudList.clear();
                JSONObject jsonObject = JSONObject.parseObject(result);
                JSONArray array1 = jsonObject.getJSONArray("result");
                for (int i = 0; i < array1.size(); i++) {
                    FileModel fileModel = new FileModel();
                    JSONObject jsonObject1 = array1.getJSONObject(i);
                    String displayPath = jsonObject1.getString("displayPath");
                    // Cache-path entries are skipped before any other field is read.
                    if (WeLinkUtil.isCacheFile(displayPath)) {
                        continue;
                    }
                    fileModel.setSize(jsonObject1.getString("size"));
                    fileModel.setName(jsonObject1.getString("name"));
                    fileModel.setDisplayPath(jsonObject1.getString("displayPath"));
                    fileModel.setTime(jsonObject1.getString("time"));
                    fileModel.setFileId(jsonObject1.getString("fileId"));
                    fileModel.setFolderId(jsonObject1.getString("folderId"));
                    fileModel.setCloud(true);
                    fileModel.setFileFrom("recent");
                    // The extension is the lowercased text after the last dot: "Report.DOCX" gives
                    // "docx". A name with no dot yields the whole name, because lastIndexOf
                    // returns -1 and substring then starts at 0.
                    boolean fileCanOpen = OfficeFile.fileSuffixFilter(fileModel.getName().toLowerCase().substring(fileModel.getName().toLowerCase().lastIndexOf(".") + 1));//过滤掉不支持打开的文档格式
                    if (fileCanOpen) {
                        fileModelCloudList.add(fileModel);
                    }
                }
                FixFileModelList(fileModelLocalList, fileModelCloudList, fileModelList);
                if (onDataDisposeLoadListener != null) {
                    onDataDisposeLoadListener.onShowLoadData(fileModelList);
                }

            }

            @Override
            public void getCode() {
                // Re-sends the same request with the same arguments and lists.
                getRecentlyUsedFile(context, loginAccount, appType, fileModelLocalList, fileModelCloudList, fileModelList, progressDialogUtil);
            }

            // On failure, the local list is still shown, merged with whatever the cloud list
            // already held.
            @Override
            public void getLoadFail(String msg) {
                //加载失败
                FixFileModelList(fileModelLocalList, fileModelCloudList, fileModelList);
                if (onDataDisposeLoadListener != null) {
                    onDataDisposeLoadListener.onShowLoadData(fileModelList);
                }
            }
        });
    }

    /**
     * onCancelled and onPostExecute both end with onFinishLoad, so the listener gets it whichever
     * way the task ends.
     */
    @Override
    protected void onCancelled() {
        super.onCancelled();
        if (onDataDisposeLoadListener != null) {
            onDataDisposeLoadListener.onFinishLoad();
        }
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        if (onDataDisposeLoadListener != null) {
            onDataDisposeLoadListener.onFinishLoad();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (onDataDisposeLoadListener != null) {
            onDataDisposeLoadListener.onStartLoad();
        }
    }

    public void setOnDataDisposeLoadListener(OnDataDisposeLoadListener onDataDisposeLoadListener) {
        this.onDataDisposeLoadListener = onDataDisposeLoadListener;
    }

    /**
     * onStartLoad and onFinishLoad arrive on the main thread through AsyncTask. onShowLoadData
     * comes from the background thread on the offline path, or from the HTTP helper's callback
     * thread otherwise.
     */
    public interface OnDataDisposeLoadListener {

        void onStartLoad();

        void onShowLoadData(List<FileModel> fileModelList);

        void onFinishLoad();

    }

}
