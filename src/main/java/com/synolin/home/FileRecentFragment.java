/*
 * Shows the recent-files list, which merges local and cloud entries sorted newest first, and
 * handles opening, starring, renaming, uploading, downloading and removing those entries.
 * RecentDataLoadTask fills the local, cloud, star and combined lists and hands the result to
 * onShowLoadData. onShowLoadData sets the adapter data and posts a redraw through the handler.
 * User input reaches the fragment through debounced item taps, the per-item popup
 * (OnCilckPopItemListener) and the multi-select bottom bar (FileCheckFunClick). Cloud work goes
 * through static helpers that post JSON requests to "staticA/fileservice.do" and react in
 * callbacks. The static ischeckState, lastFragment and FragmentUtil.fileCheckFun fields are shared
 * across the app.
 */
package com.synolin.home;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.AppFrameActivity;
import com.synolin.BaseApplication;
import com.synolin.MainActivity;
import com.synolin.PDFActivity;
import com.synolin.constant.Constants;
import com.synolin.home.Interface.FileCheckFun;
import com.synolin.home.Interface.FileShareClickListener;
import com.synolin.home.Interface.FilesUploadListener;
import com.synolin.home.Interface.OnCilckPopItemListener;
import com.synolin.home.Interface.OnItemClickLitener;
import com.synolin.home.cloud.FileUpLoadActivity;
import com.synolin.home.cloud.ProgressActivity;
import com.synolin.home.cloud.adapter.FileAdpater;
import com.synolin.home.cloud.login.LoginUtil;
import com.synolin.home.model.FileModel;
import com.synolin.home.model.FilePathModel;
import com.synolin.home.share.FileShare;
import com.synolin.home.utils.FileRenameUtil;
import com.synolin.home.views.FIleInfoBottomDialog;
import com.synolin.home.views.FileInfoBottomNewDialog;
import com.synolin.home.views.WaitShowDialog;
import com.synolin.home.views.pop.FileWorkPopWindow;
import com.synolin.net.NetWorkCheckUtil;
import com.synolin.tools.FileUtils;
import com.synolin.tools.RxPermissions.RxPermissions;
import com.synolin.tools.SharedPreferencesUtil;
import com.synolin.tools.ToastUtil;
import com.synolin.txtreader.TxtMainActivity;
import com.synolin.ui.dialog.SaveToCloudDialog;
import com.synolin.ui.dialog.UploadEnsureDialog;
import com.synolin.url.ImpLoadGet;
import com.synolin.url.OKHttpUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.litepal.LitePal;

public class FileRecentFragment extends Fragment implements View.OnClickListener, FileCheckFun, FileShareClickListener, FilesUploadListener, OnCilckPopItemListener, OnItemClickLitener, RecentDataLoadTask.OnDataDisposeLoadListener {
    /**
     * Tap timestamps for the 500 ms double-tap guard in onItemClick and onItemMoreClick; both
     * fields are static, so all instances and both handlers share one timing window.
     */
    private static long oneTime;
    private static long twoTime;
    FileCheckFun fileCheckFun;
    FIleInfoBottomDialog fIleInfoBottomDialog;
    View mSearchLayout;
    FileAdpater mFileAdpater;
    RecyclerView mRecyclerView;
    private FileWorkPopWindow fileWorkPopWindow;
    private InputMethodManager mInputMethodManager;
    private FileSearchTextChangeLiatener mTextWatcher;
    /**
     * 当前Fragment 的APP类型
     */
    private String appType = "-1";
    private OnItemClickLitener mOnItemClickLitener;
    /**
     * Recent entries stored on the device; FixFileModelList merges this list with
     * fileModelCloudList into fileModelList.
     */
    List<FileModel> fileModelLocalList = new ArrayList<FileModel>();
    /**
     * Combined, time-sorted list the adapter normally shows; FixFileModelList clears and refills
     * it in place, so the adapter keeps the same list reference.
     */
    List<FileModel> fileModelList = new ArrayList<FileModel>();
    /**
     * Cloud recent entries; removeRecent deletes from this list after the server confirms a
     * removal.
     */
    List<FileModel> fileModelCloudList = new ArrayList<FileModel>();
    private Dialog bottomDialog;
    private FilesUploadListener filesUploadListener;
    /**
     * True while multi-select mode is active; onResume skips reloading while it is set, so the
     * current selection is not wiped out by a refresh.
     */
    public static boolean ischeckState = false;
    /**
     * True until the first tap after a (re)load, so that first tap is never debounced;
     * setRefreshList and onResume reset it to true.
     */
    private boolean TagFirst = true;
    /**
     * When true, setRefreshList and onResume skip reloading, which keeps the list from being
     * replaced; onCreateView resets it to false.
     */
    private boolean TagSearch = false;
    RecentDataLoadTask recentDataLoadTask;
    WaitShowDialog waitShowDialog;
    private boolean isShowWaitDiaolg = true;

    /**
     * Backing field for instance(); once set, it keeps returning the same fragment object.
     */
    public static FileRecentFragment lastFragment = null;
    /**
     * Starred entries read from the LitePal database; it must be reassigned before initData,
     * because the load task receives the list reference current at that moment.
     */
    List<FileModel> fileModelStarList = new ArrayList<FileModel>();

    /**
     * Created with the no-argument constructor, so it runs messages on the looper of the thread
     * that built the fragment; this lets the background load and network callbacks update the
     * adapter through it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Code 999 comes from onShowLoadData, where the adapter already holds the new data and
            // only a redraw is needed.
            if (msg.what == 999) {
                mFileAdpater.notifyDataSetChanged();
            } else {

                // Any other code (removeRecent sends 0) means cloud entries were removed, so the
                // merged list is rebuilt and multi-select mode is exited before the result is
                // shown.
                FixFileModelList(fileModelLocalList, fileModelCloudList, fileModelList);
                MainActivity.HideCheckMenu();
                MainActivity.ShowCheckedNum(true);
                mFileAdpater.setData(fileModelList);
                mFileAdpater.setCheckState(false);
                mFileAdpater.setIsAllChecked(2);
                mFileAdpater.notifyDataSetChanged();
                ischeckState = false;
                ToastUtil.showShort(R.string.yozo_ui_this_operation_just_remove_file_from_recent_list);
                MainActivity.HideCheckMenu();
            }

        }
    };

    /**
     * Creates the fragment only on the first call and returns that same instance on every later
     * call.
     */
    public static FileRecentFragment instance() {
        if (lastFragment == null) {
            lastFragment = new FileRecentFragment();
        }
        return lastFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Clears the search flag so that the next onResume or setRefreshList performs a reload.
        TagSearch = false;
        View view = inflater.inflate(R.layout.base_theme_appcompat_light_dialog_alert, container, false);
        mInputMethodManager = ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
        initView(view);
        // Registers this fragment as the upload listener, so the upload dialogs' results come back
        // to uploadFilesOnSuccess, uploadFilesOnFail and uploadFilesOnAllFail.
        setFilesUploadListener(this);
        bottomDialog = null;
        Log.e("recentlogn", "Recent onCreateView");
        return view;
    }


    private void initView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.list_lastfile);
        // Publishes this fragment as the receiver for the bottom-bar checkbox actions, through
        // both the instance field and the static FragmentUtil.fileCheckFun.
        setFileCheckFun(this);
        // The adapter starts on fileModelList; later setData calls may swap in another list, such
        // as the search results or the loader's dataList.
        mFileAdpater = new FileAdpater(fileModelList, getActivity(), false);
        //点击事件
        mFileAdpater.setOnItemClickLitener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mFileAdpater);
        // Popup actions later route through this field; for example, the share case calls its
        // onLongClick.
        mOnItemClickLitener = this;

    }


    /**
     * The appType argument is not read; each call starts a fresh task over the four shared lists,
     * and the task reports back through onShowLoadData.
     */
    private void initData(String appType) {
        //重新 new 一个task
        recentDataLoadTask = new RecentDataLoadTask(getActivity(), 1, fileModelCloudList, fileModelLocalList, fileModelStarList, fileModelList);
        recentDataLoadTask.setOnDataDisposeLoadListener(this);
        recentDataLoadTask.execute();
    }



    /**
     * Rebuilds recentList as the local entries followed by the cloud entries, then sorts the
     * result by time, newest first. For example, times 300, 100, 200 give 300, 200, 100.
     * Collections.sort is stable, so entries with equal times keep local-before-cloud order.
     */
    public static void FixFileModelList(final List<FileModel> fileModelLocalList, final List<FileModel> fileModelCloudList, final List<FileModel> recentList) {
        recentList.clear();
        //对集合添加数据处理方法
        recentList.addAll(fileModelLocalList);
        recentList.addAll(fileModelCloudList);
        Collections.sort(recentList, new Comparator<FileModel>() {
            @Override
            public int compare(FileModel fileModel, FileModel t1) {
                // Both times are boxed as Long and compared by value; a larger time sorts earlier,
                // which gives descending order.
                if (new Long(fileModel.getTime()) > new Long(t1.getTime())) {
                    return -1;
                }

                if (new Long(fileModel.getTime()) < new Long(t1.getTime())) {
                    return 1;
                }
                return 0;
            }
        });
    }


    /**
     * 替换列表中同路径的对象，并设置其Star标记
     */
    public static List<FileModel> ReplaceFileModel(FileModel fileModel, List<FileModel> list, boolean star) {
        // Only the first entry whose display path matches is replaced, and it stays at the same
        // index, so the sorted order is kept. The replacement is a new FileModel built only from
        // the fields set below, with the given star flag. The same list object is returned.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getDisplayPath().equals(fileModel.getDisplayPath())) {
                list.remove(i);
                FileModel fileModelStar = new FileModel();
                fileModelStar.setName(fileModel.getName());
                fileModelStar.setTime(fileModel.getTime());
                fileModelStar.setAppType(fileModel.getAppType());
                fileModelStar.setIsstar(star);

                fileModelStar.setFolder(fileModel.isFolder());
                Log.d("recentlog", "修改的名称：" + fileModel.getName() + ",是否文件夹：" + fileModel.isFolder());
                if (fileModel.isCloud()) {
                    fileModelStar.setCloud(true);
                } else {
                    fileModelStar.setCloud(false);
                }
                fileModelStar.setSize(fileModel.getSize());
                fileModelStar.setDisplayPath(fileModel.getDisplayPath());
                list.add(i, fileModelStar);
                break;
            }
        }
        return list;
    }

    /**
     * Finds the first entry with the same display path and swaps in a new FileModel that uses the
     * new name. The display path is built by replacing every occurrence of the old name with the
     * new one; for example, "/docs/report.txt" renamed from "report.txt" to "plan.txt" becomes
     * "/docs/plan.txt". The list is changed in place and returned.
     */
    public static List<FileModel> ReplaceFileModelName(FileModel fileModel, List<FileModel> list, String name) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getDisplayPath().equals(fileModel.getDisplayPath())) {
                list.remove(i);
                FileModel fileModelStar = new FileModel();
                fileModelStar.setName(name);
                fileModelStar.setTime(fileModel.getTime());
                fileModelStar.setAppType(fileModel.getAppType());
                fileModelStar.setIsstar(fileModel.isIsstar());
                fileModelStar.setCloud(fileModel.isCloud());
                fileModelStar.setSize(fileModel.getSize());
                fileModelStar.setDisplayPath(fileModel.getDisplayPath().replace(fileModel.getName(), name));
                list.add(i, fileModelStar);
                break;
            }
        }
        return list;
    }

    /**
     * Uploads a local file to the cloud roaming area with an empty fileId. It stops with a login
     * prompt when no stored cookie list exists.
     */
    public static void UploadCloud(final Context context, FileModel fileModel) {
        String token_value = SharedPreferencesUtil.getInstance(context).getSP("token");


        if (SharedPreferencesUtil.getInstance(context).getCookieListSP("cookie") == null) {
            ToastUtil.showShort(R.string.yozo_ui_pls_login_first);
            return;
        }
        JSONObject params = new JSONObject();
        params.put("fileName", fileModel.getName());
        params.put("fileId", "");
        JSONObject jsonmValus = new JSONObject();
        jsonmValus.put("method", "uploadRoamingFile");
        jsonmValus.put("params", params);
        jsonmValus.put("token", token_value);
        // The request sends both the file at the display path and the JSON envelope (method,
        // params, token).
        OKHttpUtil.getFilesRequest("staticA/fileservice.do", new File(fileModel.getDisplayPath()), jsonmValus, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("1232", "123232");
                ToastUtil.showShort(R.string.yozo_ui_file_upload_fail);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String str = response.body().string();
                com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(str);
                // The server reports success as errorCode 0; any other code shows the
                // upload-failure toast.
                int errocode = jsonObject.getInteger("errorCode");
                if (errocode == 0) {
                    ToastUtil.showShort(R.string.yozo_ui_has_upload_to_auto_upload_package);
                } else {
                    ToastUtil.showShort(R.string.yozo_ui_file_upload_fail);
                }

            }
        });


    }


    /**
     * Asks the server where a cloud file can be downloaded, then hands the returned path and name
     * to ProgressActivity, which fetches and opens the file.
     */
    public static void downOpenFile(final Context context, final FileModel fileModel, final WaitShowDialog waitShowDialog) {
        JSONObject params = new JSONObject();
        params.put("account", SharedPreferencesUtil.getInstance(context).getSP("account"));
        params.put("fileId", fileModel.getFileId());
        JSONObject jsonmValue = new JSONObject();
        jsonmValue.put("method", "downloadFile");
        jsonmValue.put("params", params);
        jsonmValue.put("token", SharedPreferencesUtil.getInstance(context).getSP("token"));

        com.synolin.url.OKHttpUtil.postString(context, "staticA/fileservice.do", jsonmValue, waitShowDialog, new ImpLoadGet() {


            @Override
            public void getCode() {
                // When the helper reports getCode, the whole request is rebuilt and sent again;
                // this re-reads the account and token from preferences on each attempt.
                downOpenFile(context, fileModel, waitShowDialog);
            }

            @Override
            public void getLoadFail(String s) {
                ToastUtil.showShort(R.string.yozo_ui_file_open_fail);
            }

            @Override
            public void getLoadSuccess(String s) {
                com.alibaba.fastjson.JSONObject jsonmap = com.alibaba.fastjson.JSONObject.parseObject(s);
                com.alibaba.fastjson.JSONObject json_result = jsonmap.getJSONObject("result");
                // Success means the response has a "result" object that carries the download
                // "path" and "name".
                String path = json_result.getString("path");
                String name = json_result.getString("name");
                ProgressActivity.instance(context, path,
                        name, true,
                        "fileFragment", null, fileModel);

            }
        });

    }


    /**
     * Compares the cached copy of a cloud file against the server's md5. If they differ, the file
     * is downloaded again through downOpenFile; if they match, the cached copy is opened directly.
     */
    public static void getFileInfoOpen(final Context context, final FileModel fileModel, final String md5, final WaitShowDialog waitShowDialog) {
        JSONObject params2 = new JSONObject();
        params2.put("fileId", fileModel.getFileId());
        params2.put("version", "");
        params2.put("type", "download");
        JSONObject jsonmValue = new JSONObject();
        jsonmValue.put("method", "getFileInfo");
        jsonmValue.put("params", params2);
        jsonmValue.put("token", SharedPreferencesUtil.getInstance(context).getSP("token"));

        com.synolin.url.OKHttpUtil.postString(context, "staticA/fileservice.do", jsonmValue, waitShowDialog, new ImpLoadGet() {
            @Override
            public void getLoadFail(String s) {
                ToastUtil.showShort("服务器异常，无法打开");
            }

            @Override
            public void getLoadSuccess(String s) {
                com.alibaba.fastjson.JSONObject jsonmap = com.alibaba.fastjson.JSONObject.parseObject(s);
                com.alibaba.fastjson.JSONObject json_result = jsonmap.getJSONObject("result");
                String md5_cloud = json_result.getString("md5");
                // Strips leading '0' characters from the server md5 before comparing it with the
                // local value; for example, "00a1" becomes "a1". A string of only zeros ends up
                // empty.
                while (md5_cloud.length() > 0 && md5_cloud.startsWith("0")) {
                    md5_cloud = md5_cloud.substring(1);
                }

                if (!md5.equals(md5_cloud)) {      //本地md5与云端md5不一致，开始去下载
                    downOpenFile(context, fileModel, waitShowDialog);
                } else {        //一致，直接打开
                    // The viewer is chosen by extension, ignoring case: ".pdf" opens the PDF
                    // viewer, ".txt" opens the text reader, and anything else opens
                    // AppFrameActivity.
                    if (fileModel.getName().toLowerCase().endsWith(".pdf")) {
                        Log.d("recentlog", "最近打开PDF：" + Constants.getCloudCachePath(context) + File.separator + fileModel.getName());
                        PDFActivity.instance(context, Constants.getCloudCachePath(context) + File.separator + fileModel.getName(), fileModel);
                    } else if (fileModel.getName().toLowerCase().endsWith(".txt")) {
                        TxtMainActivity.instance(context, Constants.getCloudCachePath(context) + File.separator + fileModel.getName(), fileModel);
                    } else {
                        // The intent carries both the cache path and the cloud identifiers
                        // (folderId, CloudPath, FileID), so the editor can tie the cached file
                        // back to its cloud entry.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setClass(context, AppFrameActivity.class);
                        String path = Constants.getCloudCachePath(context) + File.separator + fileModel.getName();
                        File file = new File(path);
                        Uri uri = Uri.fromFile(file);
                        intent.setData(uri);
                        intent.putExtra("File_Name", path);
                        intent.putExtra("File_Path", path);
                        intent.putExtra("folderId", fileModel.getFolderId());
                        intent.putExtra("CloudPath", fileModel.getDisplayPath());
                        intent.putExtra("FileID", fileModel.getFileId());
                        intent.putExtra("fromCloud", true);
                        intent.putExtra("fileModel", fileModel);
                        context.startActivity(intent);
                    }

                }

            }

            @Override
            public void getCode() {
                getFileInfoOpen(context, fileModel, md5, waitShowDialog);
            }
        });
    }


    /**
     * Downloads a cloud file into OKHttpUtil.CLOUD_DOWN_PATH in two steps: first it asks the
     * server for the download path, then it fetches the bytes. Both getCode callbacks restart the
     * whole sequence from the first request.
     */
    public static void downloadFile(final Context context, final FileModel fileModel, final WaitShowDialog waitShowDialog) {
        JSONObject params = new JSONObject();
        params.put("account", SharedPreferencesUtil.getInstance(context).getSP("account"));

        params.put("fileId", fileModel.getFileId());
        JSONObject jsonmValue = new JSONObject();
        jsonmValue.put("method", "downloadFile");
        jsonmValue.put("params", params);
        jsonmValue.put("token", SharedPreferencesUtil.getInstance(context).getSP("token"));
        com.synolin.url.OKHttpUtil.postString(context, "staticA/fileservice.do", jsonmValue, waitShowDialog, new ImpLoadGet() {

            @Override
            public void getCode() {
                downloadFile(context, fileModel, waitShowDialog);
            }

            @Override
            public void getLoadFail(String s) {
                ToastUtil.showShort(R.string.yozo_ui_file_dowanload_fail);
            }

            @Override
            public void getLoadSuccess(String s) {
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                }

                com.alibaba.fastjson.JSONObject jsonmap = com.alibaba.fastjson.JSONObject.parseObject(s);
                com.alibaba.fastjson.JSONObject json_result = jsonmap.getJSONObject("result");
                final String path = json_result.getString("path");
                final String name = json_result.getString("name");
                // The context is cast to Activity in the callbacks below, so callers must pass an
                // Activity here; any other Context would throw a ClassCastException.
                OKHttpUtil.downloadFile(context, OKHttpUtil.CLOUD_DOWN_PATH, path, name, null, null, new ImpLoadGet() {
                    @Override
                    public void getCode() {
                        downloadFile(context, fileModel, waitShowDialog);
                    }

                    @Override
                    public void getLoadFail(String s) {
                        // Toasts are posted to the UI thread, because OKHttpUtil.downloadFile calls
                        // back on its network thread.
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showShort(R.string.yozo_ui_file_dowanload_fail);
                            }
                        });
                    }

                    @Override
                    public void getLoadSuccess(String s) {

                        // The media scanner is refreshed for the saved file, so other apps can see
                        // it right away.
                        FileDataLoadTask.refeshMediaScanner(context, OKHttpUtil.CLOUD_DOWN_PATH + File.separator + fileModel.getName());
                        Log.d("recentlog", "下载刷新地址：" + OKHttpUtil.CLOUD_DOWN_PATH + File.separator + fileModel.getName());
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showShort(R.string.yozo_ui_file_dowanload_succeed);
                            }
                        });
                        try {
                            Thread.sleep(300);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                    }


                });


            }


        });
    }


    /**
     * Opens a recent local file only if it still exists on disk. The viewer is chosen by the
     * name's extension, ignoring case, so "Report.PDF" goes to the PDF viewer. After opening, the
     * file is recorded again through LocalPadFragment.savaDbData.
     */
    public static void openLocalFile(FileModel fileModel, Context context) {
        //设置加入的文件名称
        File file = new File(fileModel.getDisplayPath());
        //查询文件是否存在
        if (file.exists()) {
            if (fileModel.getName().toLowerCase().endsWith(".pdf")) {
                PDFActivity.instance(context, fileModel.getDisplayPath(), fileModel);
            } else if (fileModel.getName().toLowerCase().endsWith(".txt")) {
                TxtMainActivity.instance(context, fileModel.getDisplayPath(), fileModel);
            } else {
                // Files that are neither PDF nor TXT go through ProgressActivity; passing false
                // marks them as local, not cloud.
                ProgressActivity.instance(context, fileModel.getDisplayPath(),
                        fileModel.getName(), false,
                        "fileRecentFragment", null, fileModel);
            }
            LocalPadFragment.savaDbData(context, fileModel, fileModel.getAppType());
        } else {
            ToastUtil.showShort(R.string.yozo_ui_file_not_exist);
        }
    }

    /**
     * @param context        上下文
     * @param fileModel_del  删除的单个或多个Recent对象
     * @param waitShowDialog 等待弹窗
     * @param handler        回调
     * @param recentList     正在操作的Recent集合
     */
    public static void removeRecent(final Context context, final List<FileModel> fileModel_del, final WaitShowDialog waitShowDialog, final Handler handler, final List<FileModel> recentList) {
        // fileModel_del must hold at least one model, because the single-item branch reads index
        // 0. waitShowDialog may be null, and the popup delete passes null.
        Log.d("recentlog", "removeMultFileAccess");
        String uuids = "";
        JSONObject params = new JSONObject();
        if (fileModel_del.size() > 1) {
            for (int i = 0; i < fileModel_del.size(); i++) {
                // Joins the file ids with commas and no trailing comma; ids A, B, C give "A,B,C".
                // A single model skips the loop and sends just its id.
                uuids += i == fileModel_del.size() - 1 ? fileModel_del.get(i).getFileId() : fileModel_del.get(i).getFileId() + ",";
            }
        } else {
            uuids = fileModel_del.get(0).getFileId();

        }
        params.put("fileIds", uuids);

        final JSONObject jsonmValue = new JSONObject();
        jsonmValue.put("method", "removeMultFileAccess");
        jsonmValue.put("params", params);
        jsonmValue.put("token", SharedPreferencesUtil.getInstance(context).getSP("token"));

        OKHttpUtil.postString(context, "staticA/fileservice.do", jsonmValue, waitShowDialog, new ImpLoadGet() {

            @Override
            public void getCode() {
                // On getCode, the same removal is sent again with fresh preferences and the same
                // arguments.
                removeRecent(context, fileModel_del, waitShowDialog, handler, recentList);
            }

            @Override
            public void getLoadFail(String s) {
                Log.d("recentlog", "removeMultFileAccess  getLoadFail");
                ToastUtil.showShort(R.string.yozo_ui_file_record_delete_fail);
            }

            @Override
            public void getLoadSuccess(String s) {
                //删除成功后，遍历删除Recent数组
                for (int i = 0; i < recentList.size(); i++) {
                    // For each recent entry, looks for a matching fileId among the removed models.
                    // After a match, i-- re-checks the same index, which now holds the next entry;
                    // for example, removing B from [A, B, C] moves C to index 1, and C is checked
                    // next.
                    for (int k = 0; k < fileModel_del.size(); k++) {
                        if (recentList.get(i).getFileId().equals(fileModel_del.get(k).getFileId())) {
                            recentList.remove(i);
                            i--;
                            break;
                        }
                    }
                }

                Log.d("recentlog", "removeMultFileAccess  getLoadSuccess");
                // Code 0 sends the handler down its rebuild branch, which merges the lists again,
                // leaves multi-select mode and shows the removal toast.
                handler.sendEmptyMessage(0);
            }
        });

    }

    /**
     * Uploads a file as a roaming version of an existing cloud entry, using the fileId of the
     * first FilePathModel, so filePathModels must not be empty. On errorCode 0 it opens the given
     * model as a local file.
     */
    public static void uploadRoamingFile( final Context context, List<FilePathModel> filePathModels, String fileName, File file,final FileModel fileModel) {
        String token_value = SharedPreferencesUtil.getInstance(context).getSP("token");
        JSONObject params = new JSONObject();
        String fileID = filePathModels.get(0).getFileId();
        params.put("fileName", fileName);
        params.put("fileId", fileID);
        JSONObject jsonmValue = new JSONObject();
        jsonmValue.put("method", "uploadRoamingFile");
        jsonmValue.put("params", params);
        jsonmValue.put("token", token_value);
        OKHttpUtil.getFilesRequest("staticA/fileservice.do", new File(file.getAbsolutePath()), jsonmValue, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtil.showShort(R.string.yozo_ui_file_upload_fail);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String jsonStr = response.body().string();
                com.alibaba.fastjson.JSONObject json_str_0 = com.alibaba.fastjson.JSONObject.parseObject(jsonStr);
                int errocode = json_str_0.getInteger("errorCode");
                if(errocode==0){

                    openLocalFile(fileModel,context);
                }

            }
        });


    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 点击checkbox按钮
     *
     * @param v
     */
    @Override
    public void FileCheckFunClick(View v) {
        // The view id selects the bottom-bar action. The adapter's all-checked state uses 1 for
        // all selected and 2 for none, as the inline comments mark.
        switch (v.getId()) {
            case R.id.tv_file_checked_tab_all:
                if (mFileAdpater.getIsAllChecked() != 1) {
                    mFileAdpater.setCheckState(true);
                    mFileAdpater.setIsAllChecked(1); //全选
                    mFileAdpater.notifyDataSetChanged();
                    MainActivity.ShowCheckedNum(false);
                } else {
                    mFileAdpater.setCheckState(true);
                    mFileAdpater.setIsAllChecked(2); //取消全选
                    mFileAdpater.notifyDataSetChanged();
                    MainActivity.ShowCheckedNum(true);

                }
                break;
            case R.id.tv_file_checked_tab_chanel:       //点击取消
                MainActivity.HideCheckMenu();
                MainActivity.ShowCheckedNum(true);
                mFileAdpater.setData(fileModelList);
                mFileAdpater.setCheckState(false);
                mFileAdpater.setIsAllChecked(2);
                mFileAdpater.notifyDataSetChanged();
                ischeckState = false;
                break;
            case R.id.ll_check_bottom_star:
                ToastUtil.showShort(R.string.yozo_ui_recent_file_representation);
                break;
            case R.id.ll_check_bottom_share:
                ToastUtil.showShort(R.string.yozo_ui_recent_share);
                break;
            case R.id.ll_check_bottom_upload://云
                // Upload rules are checked in this order: more than 20 selected is rejected, any
                // folder is rejected, and any cloud entry is rejected. Only then are the login,
                // network and dialog steps reached.
                final ArrayList<FileModel> upLoadFileList = mFileAdpater.getSelectedFileModel();
                if (upLoadFileList.size() > 20) {
                    ToastUtil.showShort(R.string.yozo_ui_select_max_20);
                    return;
                }
                for (FileModel fileModel : upLoadFileList) {
                    if (fileModel.isFolder()) {
                        ToastUtil.showShort(R.string.yozo_ui_not_support_folder);
                        return;
                    }
                }
                boolean hasCloudFile = false;
                // Cloud entries are removed from the copy returned by getSelectedFileModel, but
                // the method returns as soon as one is found, so such a selection never uploads.
                for (int i = 0; i < upLoadFileList.size();i++) {
                    if (upLoadFileList.get(i).isCloud()){
                        hasCloudFile = true;
                        upLoadFileList.remove(i);
                    }
                }


                if (hasCloudFile) {
                    ToastUtil.showShort(R.string.yozo_ui_exist_cloud_file);
                    return;
                }
                if (upLoadFileList.size() > 0) {
                    // Uploading from multi-select works only when BaseApplication.ISCHINA_VERSION
                    // is set; otherwise, and when there is no network, nothing happens.
                    if (BaseApplication.ISCHINA_VERSION) {
                        if (LoginUtil.isLoginState(getActivity())) {
                            if (NetWorkCheckUtil.isTransportEnabled()) {      //有网络
                                if (upLoadFileList.size() == 1) {   //上传单个云
                                    SaveToCloudDialog saveToCloudDialog = new SaveToCloudDialog(getActivity(),new File(upLoadFileList.get(0).getDisplayPath()));
                                    // Closing the single-file dialog reports uploadFilesOnAllFail,
                                    // which makes this fragment leave multi-select mode whatever
                                    // the dialog's result was.
                                    saveToCloudDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialogInterface) {
                                            filesUploadListener.uploadFilesOnAllFail();
                                        }
                                    });
                                    saveToCloudDialog.show();
                                } else {                            //上传多个
                                    // For two or more files the confirm dialog reports its
                                    // per-file results to filesUploadListener, which is this
                                    // fragment.
                                    UploadEnsureDialog uploadEnsureDialog = new UploadEnsureDialog(getActivity(), upLoadFileList, 0);
                                    uploadEnsureDialog.setFilesUploadListener(filesUploadListener);
                                    uploadEnsureDialog.show();
                                }
                            }
                        } else {
                            ToastUtil.showShort(R.string.yozo_ui_pls_login_first);
                        }


                    }
                } else {
                    ToastUtil.showShort(R.string.yozo_ui_pls_choose_file_first);
                }
                break;
            case R.id.ll_check_bottom_download:
                ToastUtil.showShort(R.string.yozo_ui_recent_download);
                break;
            case R.id.ll_check_bottom_del:          //从最近列表移除选中的文件
                if (mFileAdpater.getSelectedFileModel().size() > 0) {
                    List<FileModel> localList = new ArrayList<>();
                    List<FileModel> cloudList = new ArrayList<>();
                    /**
                     * 将云隐藏删除和本地删除分开
                     */
                    List<FileModel> fileModellist = mFileAdpater.getSelectedFileModel();
                    // Splits the selection: local entries are removed right away through
                    // FileOperation, and cloud entries need a server call.
                    for(int i =0 ;i<fileModellist.size();i++){
                        if(fileModellist.get(i).isCloud()){
                            cloudList.add(fileModellist.get(i));
                        }else{
                            localList.add(fileModellist.get(i));
                        }
                    }


                    if (localList.size() > 0) {
                        File[] files = new File[localList.size()];
                        for (int j = 0; j < localList.size(); j++) {
                            files[j] = new File(localList.get(j).getDisplayPath());
                        }
                        // Removes the chosen local paths from fileModelLocalList, so the rebuild
                        // below no longer includes them.
                        new FileOperation(getActivity()).deleteRecentedSelectedInfo(null,fileModelLocalList, files);


                        // The toast is shown here only when no cloud entries are involved;
                        // otherwise the handler shows it after the server confirms.
                        if(cloudList.size()==0){
                            ToastUtil.showShort(R.string.yozo_ui_this_operation_just_remove_file_from_recent_list);
                        }

                    }
                    if (cloudList.size() > 0) {
                        // Runs asynchronously; the rebuild below still lists the cloud entries
                        // until removeRecent's success callback triggers a second rebuild through
                        // the handler.
                        removeRecent(getActivity(), cloudList, waitShowDialog, handler, fileModelCloudList);
                    }

                    // Rebuilds the merged list and resets the adapter, the counter and the check
                    // menu, which ends multi-select mode.
                    FixFileModelList(fileModelLocalList, fileModelCloudList, fileModelList);
                    MainActivity.HideCheckMenu();
                    MainActivity.ShowCheckedNum(true);
                    mFileAdpater.setData(fileModelList);
                    mFileAdpater.setCheckState(false);
                    mFileAdpater.setIsAllChecked(2);
                    mFileAdpater.notifyDataSetChanged();
                    ischeckState = false;
                    MainActivity.HideCheckMenu();

                    //刷新其他fragment
                    if (MainActivity.onFileListRefreshListener != null)
                        MainActivity.onFileListRefreshListener.OnRefreshListener(0);

                } else {
                    ToastUtil.showShort(R.string.yozo_ui_pls_choose_file_first);
                }
                break;
        }

    }


    @Override
    public void onItemClick(FileModel fileModel, int p) {

        getActivity();
        // Debounces taps by 500 ms. For example, a tap at t=1000 opens the file, one at 1300 is
        // ignored (300 ≤ 500) but still moves oneTime to 1300, and one at 1900 opens again.
        // Because oneTime moves on every tap, taps that keep coming less than 500 ms apart are all
        // dropped.
        if (TagFirst) {
            oneTime = System.currentTimeMillis();
            TagFirst = false;
            // Opening goes through the storage-permission request first; checkPermission then
            // picks the cloud or local path.
            checkPermission(fileModel);
        } else {
            twoTime = System.currentTimeMillis();
            if (twoTime - oneTime > 500) {
                checkPermission(fileModel);
            }
            oneTime = twoTime;

        }
    }


    /**
     * 更多 操作
     */
    @Override
    public void onItemMoreClick(FileModel fileModel, View view, final int position) {


        // Uses the same 500 ms guard and the same static timestamps as onItemClick, so a quick tap
        // on a row followed by its more button counts as one double tap.
        if (TagFirst) {

            oneTime = System.currentTimeMillis();
            TagFirst = false;
            // The bottom dialog sends its share actions to the on*Share methods and its popup
            // actions to OnCilckPopItemListener, both on this fragment.
            FileInfoBottomNewDialog fIleInfoBottomDialog_new = new FileInfoBottomNewDialog(fileModel, position, 5, getActivity(), R.style.yozo_ui_BottomDialog);
            fIleInfoBottomDialog_new.setCanceledOnTouchOutside(true);
            fIleInfoBottomDialog_new.setFileShareClickListener(this);
            fIleInfoBottomDialog_new.setOnCilckPopItemListener(this);
            fIleInfoBottomDialog_new.show();
        } else {
            twoTime = System.currentTimeMillis();
            if (twoTime - oneTime > 500) {
                FileInfoBottomNewDialog fIleInfoBottomDialog_new = new FileInfoBottomNewDialog(fileModel, position, 5, getActivity(), R.style.yozo_ui_BottomDialog);
                fIleInfoBottomDialog_new.setCanceledOnTouchOutside(true);
                fIleInfoBottomDialog_new.setFileShareClickListener(this);
                fIleInfoBottomDialog_new.setOnCilckPopItemListener(this);
                fIleInfoBottomDialog_new.show();
            }
            oneTime = twoTime;

        }

    }

    @Override
    public void onItemCheckedClick(FileModel fileModel, View v) {

    }

    @Override
    public void onStart() {
        super.onStart();
        getActivity();

    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onLongClick(FileModel fileModel, int p) {

    }


    /**
     * fragment 重新显示时，重新设置多选操作回调
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-registers this fragment as the check-action receiver whenever it becomes visible
        // again, because another fragment may have replaced the shared FragmentUtil.fileCheckFun
        // while this one was hidden.
        if (!hidden) {
            setFileCheckFun(this);
        }
    }



    /*
     *   文件操作，真正调用文件操作逻辑
     *
     * */
    @Override
    public void OnCilckPopItemListener(View v, final FileModel fileModel, final int position) {
        // Cases that end in return skip the final notifyDataSetChanged; only the multi-select and
        // star cases break out and reach it.
        switch (v.getId()) {

            case R.id.ll_filework_pop_download:
                // Without a network, the download does nothing and shows no message.
                if (NetWorkCheckUtil.isTransportEnabled()) {
                    waitShowDialog = new WaitShowDialog(getActivity(), R.style.yozo_ui_dialog_style, getResources().getString(R.string.yozo_ui_in_request));
                    downloadFile(getActivity(), fileModel, waitShowDialog);
                }
                return;
            case R.id.ll_filework_pop_upcloud:      //表底部二级弹窗，云上传
                // Upload needs the file on disk. The ISCHINA_VERSION build also needs a login and
                // opens SaveToCloudDialog; other builds open FileUpLoadActivity instead.
                if (new File(fileModel.getDisplayPath()).exists()) {        //文件存在才可以做相关操作
                    if (BaseApplication.ISCHINA_VERSION) {
                        if (LoginUtil.isLoginState(getActivity())) {
                            if (NetWorkCheckUtil.isTransportEnabled()) {      //有网络
                                SaveToCloudDialog saveToCloudDialog = new SaveToCloudDialog(getActivity(), new File(fileModel.getDisplayPath()));
                                saveToCloudDialog.show();
                            }
                        } else {
                            ToastUtil.showShort(R.string.yozo_ui_pls_login_first);
                        }
                    } else {
                        if (NetWorkCheckUtil.isTransportEnabled()) {
                            startActivity(new Intent(getActivity(), FileUpLoadActivity.class).putExtra("file", fileModel.getDisplayPath()));
                        }
                    }
                } else {
                    ToastUtil.showShort(R.string.yozo_ui_file_no_exist);
                }

                return;
            case R.id.ll_filework_pop_share:    //文件分享

                if (new File(fileModel.getDisplayPath()).exists()) {
                    mOnItemClickLitener.onLongClick(fileModel, position);
                } else {
                    ToastUtil.showShort(R.string.yozo_ui_file_no_exist);
                }

                return;
            case R.id.ll_filework_pop_copy:
                ToastUtil.showShort(R.string.yozo_ui_click_copy);
                return;
            case R.id.ll_filework_pop_rename:   //列表重命名功能
                // The rename utility gets the adapter so it can update the row itself; on success,
                // other lists are told to refresh with code 0.
                FileRenameUtil fileRenameUtil = new FileRenameUtil(null, getActivity(), mFileAdpater, new FileRenameUtil.RenameResultListener() {
                    @Override
                    public void renameSuccess(String result) {
                        //刷新文件信息
                        if (MainActivity.onFileListRefreshListener != null)
                            MainActivity.onFileListRefreshListener.OnRefreshListener(0);
                    }

                    @Override
                    public void renameFail(String result) {
                        ToastUtil.showShort(result);
                    }
                });
                fileRenameUtil.showRename(fileModel);
                return;
            case R.id.ll_filework_pop_del:              //移除数据
                if (fileModel.isCloud()) {
                    // This local list shadows the fileModelList field and holds only the one cloud
                    // entry to remove.
                    List<FileModel> fileModelList = new ArrayList<>();
                    fileModelList.add(fileModel);
                    // A null wait dialog is passed, so no progress dialog is shown for a single
                    // removal.
                    removeRecent(getActivity(), fileModelList, null, handler, fileModelCloudList);
                    return;
                }

                // Local removal is done synchronously, so the merged list can be rebuilt and shown
                // straight away.
                new FileOperation(getActivity()).deleteRecentedSelectedInfo(fileModel,fileModelLocalList, mFileAdpater.getSelectedFile());
                FixFileModelList(fileModelLocalList, fileModelCloudList, fileModelList);
                mFileAdpater.setData(fileModelList);
                mFileAdpater.setCheckState(false);
                mFileAdpater.notifyDataSetChanged();
                ToastUtil.showShort(R.string.yozo_ui_this_operation_just_remove_file_from_recent_list);

                //刷新其他fragment
                if (MainActivity.onFileListRefreshListener != null)
                    MainActivity.onFileListRefreshListener.OnRefreshListener(0);

                return;
            case R.id.ll_filework_pop_allcheck:        //开启多选模式
                // Turns on multi-select mode, which stops onResume from reloading until the mode
                // is left.
                ischeckState = true;
                mFileAdpater.setCheckState(true);
                mFileAdpater.setData(fileModelList);
                MainActivity.ShowCheckedNum(true);
                MainActivity.ShowCheckMenu(false, false, false, false, true);
                break;

            case R.id.ll_filework_pop_star:         //标星 / 取消标星
                // Starring needs the source file on disk; the database record and the local list
                // entry are updated only in that case.
                if (!new File(fileModel.getDisplayPath()).exists()) {       //原始源文件不存在,不做任何操作,提示
                    ToastUtil.showShort(R.string.yozo_ui_file_no_exist);
                    return;
                }
                if (!fileModel.isIsstar()) {
                    new FileOperation(getActivity()).savaDbStarData(getActivity(), fileModel, fileModel.getAppType());
                    // Saves the star record, then swaps the entry in fileModelLocalList for a copy
                    // flagged as starred, so the rebuilt list shows the new state without a
                    // reload.
                    fileModelLocalList = ReplaceFileModel(fileModel, fileModelLocalList, true);
                } else {
                    //删除数据库文件状态
                    new FileOperation(getActivity()).deleteDbStarData(getActivity(), fileModel.getDisplayPath(), fileModel.getName());
                    fileModelLocalList = ReplaceFileModel(fileModel, fileModelLocalList, false);
                }
                FixFileModelList(fileModelLocalList, fileModelCloudList, fileModelList);
                mFileAdpater.setData(fileModelList);
                mFileAdpater.setCheckState(false);
                mFileAdpater.notifyDataSetChanged();

                // Other lists are told to refresh with code 4 here, unlike the code 0 used after
                // removal and rename.
                if (MainActivity.onFileListRefreshListener != null)
                    MainActivity.onFileListRefreshListener.OnRefreshListener(4);
                mFileAdpater.setCheckState(false);
                break;
            default:
                return;
        }
        mFileAdpater.notifyDataSetChanged();
    }

    @Override
    public void onShowLoadData(List<FileModel> dataList) {
        // A null result leaves the current data as it is. Otherwise the adapter takes dataList
        // directly, and the redraw goes through the handler with code 999.
        if (dataList != null) {
            mFileAdpater.setData(dataList);
            mFileAdpater.setCheckState(false);
            handler.sendEmptyMessage(999);
        }
    }

    /**
     * 搜索文本变化监听事件
     */
    private class FileSearchTextChangeLiatener implements TextWatcher {


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The trimmed text filters only fileModelLocalList, case-sensitively by name; cloud
            // entries never appear in search results.
            String key = s.toString().trim();

            List<FileModel> searchList = new ArrayList<FileModel>();
            if (key.isEmpty()) {
                // An empty key shows the whole local list object itself, not a copy.
                searchList = fileModelLocalList;
            } else {
                for (FileModel fileModel : fileModelLocalList) {
                    if (fileModel.getName().contains(key)) {
                        searchList.add(fileModel);
                    }
                }
            }
            mFileAdpater.setData(searchList);
            mFileAdpater.setCheckState(false);
            mFileAdpater.notifyDataSetChanged();
        }
    }

    public FilesUploadListener getFilesUploadListener() {
        return filesUploadListener;
    }

    public void setFilesUploadListener(FilesUploadListener filesUploadListener) {
        this.filesUploadListener = filesUploadListener;
    }

    public List<FileModel> getFileModelList() {
        return fileModelList;
    }

    public void setFileModelList(List<FileModel> fileModelList) {
        this.fileModelList = fileModelList;
    }

    public void setFileCheckFun(FileCheckFun fileCheckFun) {
        this.fileCheckFun = fileCheckFun;
        // FragmentUtil.fileCheckFun is static, so the fragment that calls this last receives the
        // bottom-bar actions.
        FragmentUtil.fileCheckFun = fileCheckFun;
    }


    @Override
    public void onDingShare(FileModel fileModel) {
        // Each share method passes a fixed target package name to FileShare.shareFile.
        FileShare.shareFile(getActivity(), fileModel, "com.alibaba.android.rimet");
    }

    @Override
    public void onQQShare(FileModel fileModel) {
        FileShare.shareFile(getActivity(), fileModel, "com.tencent.mobileqq");
    }

    @Override
    public void onWechatShare(FileModel fileModel) {
        FileShare.shareFile(getActivity(), fileModel, "com.tencent.mm");
    }

    @Override
    public void onEmailShare(FileModel fileModel) {
        FileShare.shareFile(getActivity(), fileModel, "com.android.email");
    }

    /**
     * 设置刷新接口
     */
    public void setRefreshList() {
        // Reloads only when no search is active. TagFirst is reset so the next tap opens without
        // the debounce.
        if (!TagSearch) {
            // Tells the load not to show the wait dialog during a refresh started from outside.
            isShowWaitDiaolg = false;
            TagFirst = true;

            //查询数据库
            fileModelStarList = LitePal.where("dataType = ?", FragmentUtil.stardata + "").find(FileModel.class);
            // The star list was just re-read from LitePal (dataType equal to
            // FragmentUtil.stardata), before initData passes it to the new task.
            Log.e("recentlog", "recent setRefreshList  fileModelStarList.size():" + fileModelStarList.size());
            // Starts a new background load; the result arrives in onShowLoadData.
            initData(appType);
        }
    }

    @Override
    public void onResume() {
        Log.d("recentlog", "onresume recent");
        // Takes over the check-action callback only when MainActivity.isFragment equals 5.
        if (MainActivity.isFragment == 5) {
            setFileCheckFun(this);
        }
        // A bottom dialog left open from before the pause is closed on return.
        if (fIleInfoBottomDialog != null && fIleInfoBottomDialog.isShowing()) {
            fIleInfoBottomDialog.dismiss();
        }
        // Reloads only outside multi-select mode and outside search, so neither the selection nor
        // the search results are replaced on resume.
        if (!ischeckState) {
            if (!TagSearch) {

                TagFirst = true;

                //查询数据库
                fileModelStarList = LitePal.where("dataType = ?", FragmentUtil.stardata + "").find(FileModel.class);
                // The star list was re-read from LitePal just before this log line, so the load
                // task receives fresh star data.
                Log.e("recentlog", "onresume recent  fileModelStarList.size():" + fileModelStarList.size());
                initData(appType);
            }
        }
        super.onResume();
    }

    @Override
    public void onStartLoad() {
        Log.d("recentlog", "recentDataLoadTask start");

    }

    @Override
    public void onFinishLoad() {
        Log.d("recentlog", "recentDataLoadTask finish");
    }

    /**
     * 返回键,按下处理方法
     *
     * @param keyCode
     * @param event
     * @return 是否消耗此次事件
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            // Back always leaves multi-select mode and returns false; every other key returns
            // true.
            case KeyEvent.KEYCODE_BACK:
                MainActivity.HideCheckMenu();
                MainActivity.ShowCheckedNum(true);
                mFileAdpater.setData(fileModelList);
                mFileAdpater.setCheckState(false);
                mFileAdpater.setIsAllChecked(2);
                mFileAdpater.notifyDataSetChanged();
                ischeckState = false;
                return false;
        }
        return true;

    }

    @Override
    public void uploadFilesOnSuccess(FileModel fileModel) {
        // Each of the three upload callbacks leaves multi-select mode only if it is still active,
        // so repeated results for the same batch do nothing more.
        if (ischeckState) {
            MainActivity.HideCheckMenu();
            MainActivity.ShowCheckedNum(true);
            mFileAdpater.setData(fileModelList);
            mFileAdpater.setCheckState(false);
            mFileAdpater.setIsAllChecked(2);
            mFileAdpater.notifyDataSetChanged();
            ischeckState = false;
        }

    }

    @Override
    public void uploadFilesOnFail(FileModel fileModel, int errorCode) {
        if (ischeckState) {
            MainActivity.HideCheckMenu();
            MainActivity.ShowCheckedNum(true);
            mFileAdpater.setData(fileModelList);
            mFileAdpater.setCheckState(false);
            mFileAdpater.setIsAllChecked(2);
            mFileAdpater.notifyDataSetChanged();
            ischeckState = false;
        }
    }

    @Override
    public void uploadFilesOnAllFail() {

        if (ischeckState) {
            MainActivity.HideCheckMenu();
            MainActivity.ShowCheckedNum(true);
            mFileAdpater.setData(fileModelList);
            mFileAdpater.setCheckState(false);
            mFileAdpater.setIsAllChecked(2);
            mFileAdpater.notifyDataSetChanged();
            ischeckState = false;
        }
    }


    public void checkPermission(final FileModel fileModel) {
        // Requests write and read storage access together; a false value in onNext shows the
        // refusal toast.
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        String[] permissions = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        rxPermissions.request(permissions)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean granted) {
                        if (granted) {
                            // For a cloud entry, the cached copy's path is built from the cloud
                            // cache folder and the file name. Nothing is requested while
                            // MainActivity.NET_STATE is false.
                            if (fileModel.isCloud()) {
                                File file = new File(Constants.getCloudCachePath(getActivity()) + File.separator + fileModel.getName());

                                if (!MainActivity.NET_STATE) {
                                    ToastUtil.showShort(R.string.yozo_ui_check_connecting);
                                } else {
                                    waitShowDialog = new WaitShowDialog(getActivity(), R.style.yozo_ui_dialog_style, getString(R.string.yozo_ui_in_load));
                                    // If a cached copy exists, its md5 is checked against the
                                    // server and it is reopened if unchanged. Otherwise the file
                                    // is downloaded and opened through downOpenFile.
                                    if (file.exists()) {
                                        String md5 = FileUtils.getFileMD5(file);
                                        getFileInfoOpen(getActivity(), fileModel, md5, waitShowDialog);
                                    } else {
                                        downOpenFile(getActivity(), fileModel, waitShowDialog);
                                    }
                                }

                            } else {
                                // Local entries open straight from their display path, with no
                                // network check.
                                openLocalFile(fileModel, getActivity());
                            }

                        } else {
                            // Oups permission denied
                            ToastUtil.showShort(R.string.yozo_string_refuse_files_permission);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

}
