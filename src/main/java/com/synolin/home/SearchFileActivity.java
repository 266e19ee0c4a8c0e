/*
 * Searches files by name, either on the device through a background load task or on a cloud
 * service through JSON requests, and lists the matches so a tap opens the file. The isCloud intent
 * extra picks which of the two searches runs. Typing, the search icon, the keyboard Enter key and
 * the end of a list scroll all lead to startLoadFileData or getFileByFileNameFromCloud. While the
 * list is still scrolling, a search is only flagged, and it runs once scrolling stops. Both
 * searches end by posting a message to fileSearchHandler, which sets the title, hides the wait
 * dialog and refreshes the adapter. A cloud file opens from its cached copy when that copy's MD5
 * matches the server's; otherwise it is downloaded first.
 */
package com.synolin.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.AppFrameActivity;
import com.synolin.BaseActivity;
import com.synolin.FetchFileTask;
import com.synolin.FileManagerUtility;
import com.synolin.PDFActivity;
import com.synolin.constant.Constants;
import com.synolin.home.Interface.OnItemClickLitener;
import com.synolin.home.cloud.ProgressActivity;
import com.synolin.home.cloud.adapter.FileSearchAdpater;
import com.synolin.home.model.FileModel;
import com.synolin.home.views.WaitShowDialog;
import com.synolin.tools.ActivityStatusBarUtil;
import com.synolin.tools.FileUtils;
import com.synolin.tools.SharedPreferencesUtil;
import com.synolin.tools.ToastUtil;
import com.synolin.txtreader.TxtMainActivity;
import com.synolin.url.ImpLoadGet;
import com.synolin.url.OKHttpUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Serves as the click listener for the toolbar icons, the listener for the local load task, and
 * the listener for list item clicks, all at once.
 */
public class SearchFileActivity extends BaseActivity implements
        View.OnClickListener, FileDataLoadTask.OnFileDataLoadListener, OnItemClickLitener {

    /**
     * Static, like oneTime, so the two-second click window is shared by every instance of this
     * activity.
     */
    private static long twoTime;
    List<FileModel> mFileModelList = new ArrayList<>();
    FileDataLoadTask fileDataLoadTask;
    private RelativeLayout rl_search_type;
    private ImageView iv_search_search;
    private ImageView iv_search_back;
    private EditText et_search;
    private RecyclerView mRecyclerView;
    private FileSearchAdpater mFileSearchAdpater;
    private Context context;
    private WaitShowDialog waitShowDialog;
    private TextView tv_search_title;
    /**
     * Message code whose obj holds a Vector of local file paths that the handler turns into
     * FileModel entries.
     */
    private final int SEARCH_FILE_BY_KEY_TEST = 2;
    /**
     * Message code meaning getLoadSuccess has already filled mFileModelList with cloud results, so
     * the handler only updates the title and the list.
     */
    private final int SEARCH_FILE_BY_KEY_CLOUD = 1;
    private static long oneTime;
    /**
     * Stays true until the first item click, which only records its time and is never ignored.
     */
    private boolean TagFirst = true;
    /**
     * Last text that started a search from typing, so a callback carrying the same text does not
     * search again.
     */
    private String edittext = "";
    private boolean isshowDialog = false;
    boolean isCloud = false;
    /**
     * Latest RecyclerView scroll state from the scroll listener; 0 is the idle state, and any
     * other value defers searches.
     */
    int newRecycleState = 0;
    /**
     * Set when a search was asked for during scrolling; the scroll listener clears it and runs the
     * search once the state returns to 0.
     */
    boolean newEditTextState = false;
    /**
     * Runs a search on every text change that differs from edittext, cloud or local, unless the
     * list is scrolling.
     */
    class EditChangedListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // While the list is scrolling, only mark the search as pending and make sure a wait
            // dialog is visible.
            if (newRecycleState != 0) {
                newEditTextState = true;
                if (waitShowDialog == null || !waitShowDialog.isShowing()) {
                    waitShowDialog = new WaitShowDialog(context, R.style.yozo_ui_dialog_style, getString(R.string.yozo_ui_file_searching));
                    waitShowDialog.show();
                }
                return;
            }
            if (!edittext.equals(s.toString())) {
                edittext = s.toString();
                isshowDialog = false;
                if (isCloud) {
                    if (isshowDialog) {
                        waitShowDialog = new WaitShowDialog(context, R.style.yozo_ui_dialog_style, getString(R.string.yozo_ui_file_searching));
                        waitShowDialog.show();
                    }
                    // Passes the current waitShowDialog, which may be null or already dismissed,
                    // to the request helper; "-1" is sent as the appType.
                    getFileByFileNameFromCloud("-1", s.toString().trim(), waitShowDialog);
                } else {
                    // Local typing leaves isshowDialog false, so onStartLoad shows no new dialog
                    // for these searches.
                    startLoadFileData(s.toString().trim());
                }
            }
        }
        @Override
        public void afterTextChanged(Editable s) {
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Intent intent = getIntent();
        // Read before InitUI, because the search hint and every search path depend on this flag.
        isCloud = intent.getBooleanExtra("isCloud", false);
        setContentView(R.layout.yozo_ui_searchfile);
        ActivityStatusBarUtil.setupStatusBarStyle2(this, R.id.ll_title_container);
        InitUI();
    }
    private void InitUI() {
        context = this;
        rl_search_type = findViewById(R.id.rl_search_type);
        rl_search_type.setVisibility(View.GONE);
        iv_search_search = findViewById(R.id.iv_search_search);
        iv_search_search.setOnClickListener(this);
        iv_search_back = findViewById(R.id.iv_search_back);
        iv_search_back.setOnClickListener(this);
        et_search = findViewById(R.id.et_search);
        tv_search_title = findViewById(R.id.tv_search_title);
        if (isCloud) {
            et_search.setHint(context.getResources().getString(R.string.yozo_ui_file_search_cloud));
        } else {
            et_search.setHint(context.getResources().getString(R.string.yozo_ui_file_search_local));
        }
        mRecyclerView = this.findViewById(R.id.list_searchfile);
        // The adapter is handed mFileModelList at first; the handler later passes whichever list
        // it built through setData.
        mFileSearchAdpater = new FileSearchAdpater(mFileModelList, context, false);
        mFileSearchAdpater.setOnItemClickLitener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mFileSearchAdpater);
        et_search.requestFocus();
        final View ivSearchSearchClear = findViewById(R.id.iv_search_content_clear);
        // Setting empty text fires onTextChanged, which searches for an empty string if the
        // previous text was not empty.
        ivSearchSearchClear.setOnClickListener(v -> { et_search.setText(""); });
        final EditChangedListener editChangedListener = new EditChangedListener();
        // Wraps EditChangedListener so that the clear icon can also be shown only while the field
        // has text.
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                editChangedListener.beforeTextChanged(s, start, count, after);
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                editChangedListener.onTextChanged(s, start, before, count);
            }
            @Override
            public void afterTextChanged(Editable s) {
                editChangedListener.afterTextChanged(s);
                ivSearchSearchClear.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only key events with the Enter key code are handled; a null event, as from an
                // IME action button, falls through and returns false.
                if (null != event && KeyEvent.KEYCODE_ENTER == event.getKeyCode()) {
                    if (event.getAction() != KeyEvent.ACTION_UP) {
                        // Consumes the key-down so the search runs once per press, on key release.
                        return true;
                    }
                    if (newRecycleState == 0) {
                        newEditTextState = false;
                        if (isCloud) {
                            if (isshowDialog) {
                                waitShowDialog = new WaitShowDialog(context, R.style.yozo_ui_dialog_style, getString(R.string.yozo_ui_file_searching));
                                waitShowDialog.show();
                            }
                            getFileByFileNameFromCloud("-1", et_search.getText().toString().trim(), waitShowDialog);
                        } else {
                            // Unlike typing, an Enter search on local files asks onStartLoad to
                            // show the wait dialog.
                            isshowDialog = true;
                            startLoadFileData(et_search.getText().toString().trim());
                        }
                        return true;
                    }
                    // The list is still scrolling: defer the search until it settles
                    newEditTextState = true;
                    if (waitShowDialog == null || !waitShowDialog.isShowing()) {
                        waitShowDialog = new WaitShowDialog(context, R.style.yozo_ui_dialog_style, getString(R.string.yozo_ui_file_searching));
                        waitShowDialog.show();
                    }
                }
                // Returning false lets the editor apply its default handling to anything not
                // consumed above.
                return false;
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                newRecycleState = newState;
                // Runs the deferred search with the text as it is now, not the text at the moment
                // the search was requested.
                if (newRecycleState == 0 && newEditTextState) {
                    newEditTextState = false;
                    if (isCloud) {
                        getFileByFileNameFromCloud("-1", et_search.getText().toString().trim(), waitShowDialog);
                    } else {
                        // Same as the Enter key: a deferred local search shows the wait dialog.
                        isshowDialog = true;
                        startLoadFileData(et_search.getText().toString().trim());
                    }
                }
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search_back:
                finish();
                break;
            case R.id.iv_search_search:
                // Same deferral rule as typing: a tap on the icon while the list moves only sets
                // the pending flag.
                if (newRecycleState != 0) {
                    newEditTextState = true;
                    if (waitShowDialog == null || !waitShowDialog.isShowing()) {
                        waitShowDialog = new WaitShowDialog(context, R.style.yozo_ui_dialog_style, getString(R.string.yozo_ui_file_searching));
                        waitShowDialog.show();
                    }
                } else {
                    if (isCloud) {
                        if (isshowDialog) {
                            waitShowDialog = new WaitShowDialog(context, R.style.yozo_ui_dialog_style, getString(R.string.yozo_ui_file_searching));
                            waitShowDialog.show();
                        }
                        getFileByFileNameFromCloud("-1", et_search.getText().toString().trim(), waitShowDialog);
                    } else {
                        isshowDialog = true;
                        startLoadFileData(et_search.getText().toString().trim());
                    }
                }
                break;
        }
    }
    /**
     * Asks the service for a download of fileModel by account and fileId, then hands the returned
     * path and name to ProgressActivity to fetch and open the file.
     */
    private void downOpenFile(final FileModel fileModel, final WaitShowDialog waitShowDialog) {
        JSONObject jsonObjectNode = new JSONObject();
        jsonObjectNode.put("account", SharedPreferencesUtil.getInstance(context).getSP("account"));
        jsonObjectNode.put("fileId", fileModel.getFileId());
        JSONObject jsonObjectNode1 = new JSONObject();
        jsonObjectNode1.put("method", "downloadFile");
        jsonObjectNode1.put("params", jsonObjectNode);
        jsonObjectNode1.put("token", SharedPreferencesUtil.getInstance(context).getSP("token"));
        OKHttpUtil.postString(context, "staticA/fileservice.do",
                jsonObjectNode1, waitShowDialog, new ImpLoadGet() {

                    @Override
                    public void getCode() {
                        // When the helper calls getCode, the same request is sent again with the
                        // same model and dialog.
                        downOpenFile(fileModel, waitShowDialog);
                    }

                    @Override
                    public void getLoadSuccess(String result) {
                        JSONObject jsonObject = JSONObject.parseObject(result);
                        JSONObject jsonResult = jsonObject.getJSONObject("result");
                        String path1 = jsonResult.getString("path");
                        String name = jsonResult.getString("name");
                        ProgressActivity.instance(context, path1, name, true, "fileFragment", null, fileModel);
                    }

                    @Override
                    public void getLoadFail(String exception) {
                        ToastUtil.showShort(R.string.yozo_ui_file_open_fail);
                    }
                });
    }
    /**
     * Resolves name inside the cloud cache folder and returns null when its canonical path lies
     * outside that folder or cannot be resolved. Example: a name of "../x" resolves to the
     * folder's parent, which does not start with basePath, so the result is null.
     */
    private File getCloudCacheFile(String name) {
        File base = new File(Constants.getCloudCachePath(context));
        File file = new File(base, name);
        try {
            // The trailing separator keeps a sibling folder whose name merely begins with the
            // cache folder's name from passing the prefix test.
            String basePath = base.getCanonicalPath() + File.separator;
            if (file.getCanonicalPath().startsWith(basePath)) {
                return file;
            }
        } catch (IOException e) {
        }
        return null;
    }
    private void openCloudFile(final FileModel fileModel){
        File file = getCloudCacheFile(fileModel.getName());
        // With a cached copy, its MD5 is compared with the server's in getFileInfoOpen; without
        // one, the file is downloaded directly.
        if (file != null && file.exists()){
            getFileInfoOpen(fileModel,FileUtils.getFileMD5(file));
        }else {
            downOpenFile(fileModel,waitShowDialog);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the running local search and detaches this activity so no results are delivered
        // after destruction.
        if (fileDataLoadTask != null) {
            fileDataLoadTask.cancel(true);
            fileDataLoadTask.setOnFileDataLoadListener(null);
            fileDataLoadTask = null;
        }
    }
    @Override
    public void onItemClick(FileModel fileModel, int position) {
        // Ignore clicks that follow the previous click within two seconds
        if (TagFirst) {
            // Example: clicks at 1000 ms and 2500 ms are 1500 ms apart, so the second is ignored
            // and becomes the new reference; a click at 5000 ms then opens.
            oneTime = System.currentTimeMillis();
            TagFirst = false;
        } else {
            twoTime = System.currentTimeMillis();
            if (twoTime - oneTime <= 2000L) {
                oneTime = twoTime;
                return;
            }
            oneTime = twoTime;
        }
        if (isCloud){
            openCloudFile(fileModel);
        }else {
            // Local results keep the full path in displayPath, so it is used directly as the file
            // location.
            File f = new File(fileModel.getDisplayPath());
            f.getName();
            openFileAndSave(f, "", fileModel);
        }
    }
    @Override
    public void onItemMoreClick(FileModel fileModel, View moreClickView,
                                int position) {
    }
    @Override
    public void onItemCheckedClick(FileModel fileModel, View checkImg) {
    }
    /**
     * Clears the shown results and starts a new FileDataLoadTask for the text; results come back
     * through onShowLoadData.
     */
    private void startLoadFileData(String text) {
        rl_search_type.setVisibility(View.VISIBLE);
        mFileModelList.clear();
        String searchText = format(text);
        // Detaches the old task before cancelling it, so a slower earlier search cannot deliver
        // results over a newer one.
        if (fileDataLoadTask != null) {
            fileDataLoadTask.cancel(true);
            fileDataLoadTask.setOnFileDataLoadListener(null);
        }
        // The constructor arguments 0 and true are passed as the task expects them.
        fileDataLoadTask = new FileDataLoadTask(context, 0, true, searchText);
        fileDataLoadTask.setOnFileDataLoadListener(this);
        fileDataLoadTask.execute();
    }
    /**
     * Deletes each character matched by the bracketed class and leaves the rest of the text
     * unchanged.
     */
    public static String format(String pram) {
        return pram.replaceAll("['']", "");
    }
    @Override
    public void onStartLoad() {
        // Keeps a dialog that is already visible, such as one shown during a deferred search,
        // rather than stacking a second one.
        if (waitShowDialog != null && waitShowDialog.isShowing()) {
            return;
        }
        if (isshowDialog) {
            waitShowDialog = new WaitShowDialog(context, R.style.yozo_ui_dialog_style, getString(R.string.yozo_ui_file_searching));
            waitShowDialog.show();
        }
    }
    @Override
    public void onFinishLoad() {
        // Called by the task when it finishes; the reference is dropped so the next search starts
        // without cancelling it.
        if (fileDataLoadTask != null) {
            fileDataLoadTask.cancel(true);
            fileDataLoadTask.setOnFileDataLoadListener(null);
            fileDataLoadTask = null;
        }
    }
    @Override
    public void onLongClick(FileModel fileModel, int position) {

    }
    @Override
    public void onShowLoadData(Vector<String> result) {
        // Results are posted to fileSearchHandler so the list is built and the views are changed
        // on the thread that created the handler.
        Message msg = new Message();
        msg.what = SEARCH_FILE_BY_KEY_TEST;
        msg.obj = result;
        fileSearchHandler.sendMessage(msg);
    }
    /**
     * Fetches the server's file info for the download type and opens the cached copy only when its
     * MD5 equals localMd5; otherwise the file is downloaded again.
     */
    public void getFileInfoOpen(final FileModel fileModel, final String localMd5) {
        JSONObject jsonObjectNode = new JSONObject();
        jsonObjectNode.put("fileId", fileModel.getFileId());
        // An empty version is sent, exactly as built here.
        jsonObjectNode.put("version", "");
        jsonObjectNode.put("type", "download");
        JSONObject jsonObjectNode1 = new JSONObject();
        jsonObjectNode1.put("method", "getFileInfo");
        jsonObjectNode1.put("params", jsonObjectNode);
        jsonObjectNode1.put("token", SharedPreferencesUtil.getInstance(context).getSP("token"));
        OKHttpUtil.postString(context, "staticA/fileservice.do", jsonObjectNode1, waitShowDialog, new ImpLoadGet() {
            @Override
            public void getLoadSuccess(String result) {
                JSONObject jsonObject1 = JSONObject.parseObject(result);
                JSONObject jsonObject3 = jsonObject1.getJSONObject("result");
                String md5 = jsonObject3.getString("md5");
                // Strip leading zeros so the server value matches the local MD5 format
                while (md5.length() > 0 && md5.startsWith("0")) {
                    md5 = md5.substring(1);
                }
                File cacheFile = getCloudCacheFile(fileModel.getName());
                // The cache path is resolved again here; a null path or a different checksum both
                // lead to a fresh download.
                if (cacheFile == null || !localMd5.equals(md5)) {
                    // A new dialog showing the loading text replaces the current one and is passed
                    // to the download request.
                    waitShowDialog = new WaitShowDialog(context, R.style.yozo_ui_dialog_style, getString(R.string.yozo_ui_in_load));
                    downOpenFile(fileModel, waitShowDialog);
                } else {
                    // PDF and TXT files go to their own viewers; all other types open in
                    // AppFrameActivity with the cloud identifiers passed as extras.
                    if (fileModel.getName().toLowerCase().endsWith(".pdf")) {
                        PDFActivity.instance(context, cacheFile.getPath(), fileModel);
                    } else if (fileModel.getName().toLowerCase().endsWith(".txt")) {
                        TxtMainActivity.instance(context, cacheFile.getPath(), fileModel);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setClass(context, AppFrameActivity.class);
                        String filePath = cacheFile.getPath();
                        intent.setData(Uri.fromFile(new File(filePath)));
                        intent.putExtra("File_Name", filePath);
                        intent.putExtra("File_Path", filePath);
                        intent.putExtra("CloudPath", fileModel.getDisplayPath());
                        intent.putExtra("FileID", fileModel.getFileId());
                        intent.putExtra("fromCloud", true);
                        intent.putExtra("folderId", "0");
                        intent.putExtra("fileModel", fileModel);
                        startActivity(intent);
                    }
                }
            }
            @Override
            public void getLoadFail(String exception) {
                ToastUtil.showShort(R.string.yozo_ui_file_open_fail);
            }
            @Override
            public void getCode() {
                // When the helper calls getCode, the info request is repeated with the same
                // arguments.
                getFileInfoOpen(fileModel, localMd5);
            }
        });
    }
    /**
     * Sends a getFileByFileName request with the name and appType and fills mFileModelList with
     * the matching cloud files.
     */
    private void getFileByFileNameFromCloud(final String appType, final String name, final WaitShowDialog waitShowDialog) {
        rl_search_type.setVisibility(View.VISIBLE);
        JSONObject jsonObjectNode = new JSONObject();
        jsonObjectNode.put("name", name);
        jsonObjectNode.put("appType", appType);
        JSONObject jsonObjectNode1 = new JSONObject();
        jsonObjectNode1.put("method", "getFileByFileName");
        jsonObjectNode1.put("params", jsonObjectNode);
        jsonObjectNode1.put("token", SharedPreferencesUtil.getInstance(context).getSP("token"));
        OKHttpUtil.postString(context, "staticA/fileservice.do",
                jsonObjectNode1, waitShowDialog, new ImpLoadGet() {
                    @Override
                    public void getCode() {
                        // When the helper calls getCode, the search is repeated with the same
                        // appType, name and dialog.
                        getFileByFileNameFromCloud(appType, name, waitShowDialog);
                    }

                    @Override
                    public void getLoadSuccess(String result) {
                        JSONObject jsonObject = JSONObject.parseObject(result);
                        JSONArray jsonArray = jsonObject.getJSONArray("result");
                        // Cleared only on success, so a failed request leaves the previous results
                        // on screen.
                        mFileModelList.clear();
                        for (int i = 0; i < jsonArray.size(); i++) {
                            FileModel fileModel = new FileModel();
                            JSONObject jsonNode = jsonArray.getJSONObject(i);
                            fileModel.setFolder(jsonNode.getBoolean("folder"));
                            fileModel.setSize(jsonNode.getString("size"));
                            fileModel.setName(jsonNode.getString("name"));
                            fileModel.setDisplayPath(jsonNode.getString("displayPath"));
                            fileModel.setTime(jsonNode.getString("time"));
                            fileModel.setFileId(jsonNode.getString("fileId"));
                            // A roamingMark of 1 marks the file as roaming; any other value marks
                            // it as not roaming.
                            if (1 == jsonNode.getInteger("roamingMark")) {
                                fileModel.setRoaming(true);
                            } else {
                                fileModel.setRoaming(false);
                            }
                            // Folders and names ending in ".txt" are left out of the cloud
                            // results.
                            if (!fileModel.isFolder()) {
                                fileModel.setFileFrom("cloud");
                                fileModel.setCloud(true);
                                if (!fileModel.getName().endsWith(".txt")){
                                    mFileModelList.add(fileModel);
                                }
                            }
                        }
                        // Move the roaming files to the top of the list
                        FileModel roamingFileModel = null;
                        int roamingCount = 0;
                        // Moves each roaming entry to the next front slot while keeping the order
                        // within both groups. Example: [a, R1, b, R2] becomes [R1, a, b, R2] at
                        // i=1 and [R1, R2, a, b] at i=3. Each move only shifts earlier entries
                        // back by one, so no entry is skipped.
                        for (int i = 0; i < mFileModelList.size(); i++) {
                            if (mFileModelList.get(i).isRoaming()) {
                                roamingFileModel = mFileModelList.get(i);
                                mFileModelList.remove(i);
                                mFileModelList.add(roamingCount++, roamingFileModel);
                            }
                        }
                        // The list is already filled, so the message only signals the handler to
                        // update the title and the adapter.
                        fileSearchHandler.sendEmptyMessage(SEARCH_FILE_BY_KEY_CLOUD);
                    }

                    @Override
                    public void getLoadFail(String exception) {
                    }
                });
    }
    @SuppressLint("HandlerLeak")
    private Handler fileSearchHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (isDestroyed() || isFinishing()) {
                return;
            }
            if (msg.what == SEARCH_FILE_BY_KEY_TEST) {
                // The unchecked cast relies on the SEARCH_FILE_BY_KEY_TEST message always carrying
                // the task's Vector<String>.
                Vector<String> path = (Vector<String>) msg.obj;
                File[] files = FileManagerUtility
                        .vectorToFileArray(path);
                // A fresh list replaces the old one, and setData below hands it to the adapter.
                mFileModelList = new ArrayList<>();
                if (files.length > 0) {
                    tv_search_title.setText(R.string.yozo_ui_document);
                } else {
                    tv_search_title.setText(R.string.yozo_ui_not_find_document);
                }
                for (int i = 0; i < files.length; i++) {
                    FileModel fileModel = new FileModel();
                    // Size and modification time are kept as strings of the raw byte count and the
                    // epoch milliseconds.
                    fileModel.setSize(files[i].length() + "");
                    fileModel.setName(files[i].getName());
                    fileModel.setDisplayPath(files[i].getPath());
                    fileModel.setTime(files[i].lastModified() + "");
                    fileModel.setFolder(false);
                    fileModel.setCloud(false);
                    fileModel.setFileFrom("local");
                    mFileModelList.add(fileModel);
                }
            } else {
                // The title shows whether the cloud search found any files.
                if (mFileModelList.size() > 0) {
                    tv_search_title.setText(R.string.yozo_ui_document);
                } else {
                    tv_search_title.setText(R.string.yozo_ui_not_find_document);
                }
            }
            // Dismisses the dialog for both kinds of result, including a dialog shown while a
            // search was deferred.
            if (null != waitShowDialog && waitShowDialog.isShowing()) {
                waitShowDialog.dismiss();
            }
            mFileSearchAdpater.setData(mFileModelList);
            mFileSearchAdpater.notifyDataSetChanged();
        }
    };
    /**
     * Stops any running fetch from FetchFileTask and opens the file in AppFrameActivity, marked as
     * opened from the file manager.
     */
    public void openFile(File f, FileModel fileModel) {
        FetchFileTask.stopFetch();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setClass(context, AppFrameActivity.class);
        intent.setData(Uri.fromFile(f));
        intent.putExtra("File_Name", f.getName());
        intent.putExtra("File_Path", f.getPath());
        intent.putExtra("OPEN_WITH_YOZO_FILE_MANAGER", true);
        intent.putExtra("fileModel", fileModel);
        startActivity(intent);
    }
    /**
     * Opens f by its type if it exists, or shows a toast if it does not.
     */
    public void openFileAndSave(File f, String fileId, FileModel fileModel) {
        if (f.exists()) {
            if (f.getName().toLowerCase().endsWith(".pdf")) {
                PDFActivity.instance(context, f.getPath(), fileModel);
            } else if (fileModel.getName().toLowerCase().endsWith(".txt")) {
                TxtMainActivity.instance(context, f.getPath(), fileModel);
            } else {
                // Only files that are neither PDF nor TXT are passed to savaDbData before they are
                // opened.
                FileLocalTypeFragment.savaDbData(context, fileModel, fileId);
                openFile(f, fileModel);
            }
        } else {
            ToastUtil.showShort(R.string.yozo_ui_file_not_exist);
        }
    }
}
