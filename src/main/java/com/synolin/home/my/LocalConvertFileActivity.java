/*
 * Runs a multi-step file picker for document conversion. The same activity is launched in
 * different modes, chosen by the "chooseFileMode" extra, to pick source files from a scanned list,
 * from the phone's folders or from a paged cloud listing, and then to pick a save folder. Each
 * mode fills mFileModelList from a different source (an Rx scan, FetchFileTask through
 * FileFetchCallback, or a JSON POST), and every path ends in refreshFileList, which pushes the
 * list into ConvertFileAdapter. Child pickers are started for a result with the mode constants as
 * request codes, and onActivityResult chains them until ConvertFilesProgressDialog receives the
 * selection and the chosen folder.
 */
package com.synolin.home.my;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.BaseActivity;
import com.synolin.FetchFileTask;
import com.synolin.FileManagerUtility;
import com.synolin.home.Interface.OnItemClickLitener;
import com.synolin.home.Interface.OnLocationClickListener;
import com.synolin.home.adapter.OpenInfoLocationAdapter;
import com.synolin.home.cloud.login.LoginPwdActivity;
import com.synolin.home.cloud.login.LoginUtil;
import com.synolin.home.model.FileModel;
import com.synolin.home.model.LocationInfo;
import com.synolin.home.model.OfficeFile;
import com.synolin.home.my.Adapter.ConvertFileAdapter;
import com.synolin.home.my.model.ConvertToolInfo;
import com.synolin.home.sort.FileSortUtil;
import com.synolin.net.rx.RxHelper;
import com.synolin.tools.ActivityStatusBarUtil;
import com.synolin.tools.Loger;
import com.synolin.tools.SharedPreferencesUtil;
import com.synolin.tools.TimeUtil;
import com.synolin.tools.ToastUtil;
import com.synolin.ui.dialog.AutoLinefeedLayout;
import com.synolin.url.ImpLoadGet;
import com.synolin.url.OKHttpUtil;
import com.synolin.weLink.WeLinkUtil;
import com.eldalor.service.OfficeFileScanner;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class LocalConvertFileActivity extends BaseActivity implements View.OnClickListener, OnItemClickLitener, OnLocationClickListener {

    private static final String CLOUD_ROOT_PATH = "/";
    private static final int MAX_CONVERT_FILE_COUNT = 5; //每日可转化的最大文件数量,非会员
    private static final long MAX_FILE_SIZE = 2 * 1024 * 1024; //单个文件最大限制
    /**
     * Passed to loadCloudFileList to mean "append the next page". TAG_REFRESH means "replace the
     * list with page 1".
     */
    private static final int TAG_MORE = 1;
    private static final int TAG_REFRESH = 2;
    private String defaultPath = "/storage/emulated/0";
    private RecyclerView mRecyclerView;
    private ConvertFileAdapter mFileAdapter;
    private RelativeLayout rlNotFind;
    private AutoLinefeedLayout nameLay;
    private String mCurrentFilePath;
    private List<LocationInfo> locationInfoList = new ArrayList<>();
    OpenInfoLocationAdapter openInfoLocationAdapter;
    /**
     * Static, so it is shared by every instance of this activity, including stacked child pickers.
     * Both FileFetchCallback and setAllFiles overwrite it.
     */
    static File[] rootFiles;
    private List<FileModel> mFileModelList = new ArrayList<>();
    private String pathNamePre;
    private File root;
    /**
     * Cloud folder currently listed. The request's "path" parameter is built from it, and folder
     * navigation rebuilds it as displayPath + name.
     */
    private String recentPath = CLOUD_ROOT_PATH;
    private String appType = "-1";
    private String sortParameter = "mtime";
    private String sortType = "desc";
    /**
     * 1-based page number sent with each cloud request (10 items per page). Load-more increments
     * it before the request and rolls it back if the request fails.
     */
    private int page = 1;
    /**
     * When true, the synthetic back entry is not put at the top of the cloud list.
     */
    private boolean mIsCloudRootPath;
    /**
     * Synthetic "back" row for cloud mode. Its displayPath always holds the folder to return to,
     * not its own location.
     */
    private FileModel fileModelBack;
    private RefreshLayout refreshLayout;
    private int selectFileMode; //选择文件模式
    private int convertFileType;

    /**
     * These mode values double as request codes for startActivityForResult, which is how
     * onActivityResult tells the child pickers apart.
     */
    public static final int MODE_SELECT_FILE = 1;//选择文件
    public static final int MODE_SELECT_SAVE_FOLDER = 2;//选择存储位置
    public static final int MODE_SELECT_FILE_PHONE = 3;//选择文件手机列表
    public static final int MODE_SELECT_FILE_CLOUD = 4;//云文件
    public static final int MODE_LOGIN = 5;//登录

    private int convertType; //转化类型，如应用中转化工具的后缀文件转化，PDF转化

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getConvertFileType must run before initView and initData, because the first cloud load
        // reads appType and the phone listing reads convertFileType. initView must come before
        // initData because the loads write into the adapters and refreshLayout it creates.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.themeoverlay_appcompat_dark);
        ActivityStatusBarUtil.setupStatusBarStyle2(this,R.id.ll_main_top_tab);
        selectFileMode = getIntent().getIntExtra("chooseFileMode",MODE_SELECT_FILE);
        convertType = getIntent().getIntExtra("convertType", 1);
        getConvertFileType();
        initView();
        initData();
    }

    // 转化类型 1-4: PDF转Word/Excel/PPT/图片; 5-7: Word/PPT/Excel转PDF
    private void getConvertFileType() {
        switch (convertType){
            case 1:
            case 2:
            case 3:
            case 4:
                convertFileType = 4;
                appType = "3";
                break;
            case 5:
                convertFileType = 1;
                appType = "1";
                break;
            case 6:
                convertFileType = 3;
                appType = "2";
                break;
            case 7:
                convertFileType = 2;
                appType = "0";
                break;
            default:
                convertFileType = 0;
                appType = "-1";
        }
    }

    /**
     * Maps convertType to the type code that OfficeFileScanner.getFiles uses for the first-screen
     * scan. The numbers differ from convertFileType: types 1–4 give 5 here but 4 there, and an
     * unknown type gives 4 here.
     */
    private int getLocalFileType(){
        switch (convertType){
            case 1:
            case 2:
            case 3:
            case 4:
                return 5;
            case 5:
                return 1;
            case 6:
                return 3;
            case 7:
                return 2;
            default:
                return 4;
        }
    }

    /**
     * Only the first-screen mode (MODE_SELECT_FILE) builds the location rows and runs the
     * background scan. Child modes load a directory or a cloud folder instead.
     */
    private void initData() {
        switch (selectFileMode) {
            case MODE_SELECT_FILE:
                initLocationList();
                startLoadFileData(getLocalFileType());
                break;
            case MODE_SELECT_SAVE_FOLDER:
            case MODE_SELECT_FILE_PHONE:
                loadLocalFileList(defaultPath);
                break;
            case MODE_SELECT_FILE_CLOUD:
                fileModelBack = new FileModel();
                // Size and time are null, so anything that formats them must check isBack first.
                fileModelBack.setSize(null);
                fileModelBack.setName(getResources().getString(R.string.yozo_ui_local_file_back_folder));
                fileModelBack.setDisplayPath("");
                fileModelBack.setTime(null);
                fileModelBack.setCloud(true);
                fileModelBack.setBack(true);
                fileModelBack.setFolder(true);
                fileModelBack.setFileFrom("local");
                // An optional "fileModel" extra opens the cloud picker inside that folder instead
                // of at the root. In that case the back row is shown even though its displayPath
                // is still empty.
                FileModel model = (FileModel) getIntent().getSerializableExtra("fileModel");
                if (model != null) {
                    recentPath = model.getDisplayPath() + model.getName();
                    mIsCloudRootPath = false;
                } else {
                    mIsCloudRootPath = true;
                }
                loadCloudFileList(TAG_REFRESH, recentPath, appType, sortParameter, sortType);
                break;
        }
    }

    /**
     * Builds the two location rows whose types, 1 for phone and 3 for cloud, are the values
     * onItemClick(LocationInfo, int) switches on.
     */
    private void initLocationList() {
        LocationInfo location1 = new LocationInfo();
        location1.setLocationName(getResources().getString(R.string.yozo_ui_telephone));
        location1.setLocationType(1);
        locationInfoList.add(location1);
        LocationInfo location2 = new LocationInfo();
        location2.setLocationName(getResources().getString(R.string.yozo_ui_title_clouddoc));
        location2.setLocationType(3);
        getCloudSize(location2);
        locationInfoList.add(location2);
    }

    final void getCloudSize(LocationInfo locationInfo) {
    }

    private void initView() {
        pathNamePre = getResources().getString(R.string.yozo_ui_path_pre);
        mRecyclerView = findViewById(R.id.recyclerview_allfile);
        rlNotFind = findViewById(R.id.rl_nofind);
        findViewById(R.id.im_title_bar_menu_user).setOnClickListener(this);
        Button btnNext = findViewById(R.id.btn_convert_next);
        btnNext.setOnClickListener(this);
        findViewById(R.id.btn_convert_cancel).setOnClickListener(this);
        findViewById(R.id.btn_convert_confirm).setOnClickListener(this);
        nameLay = findViewById(R.id.name_layout);
        mFileAdapter = new ConvertFileAdapter(mFileModelList, this);
        mFileAdapter.setOnItemClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mFileAdapter);
        RecyclerView rvLocation = findViewById(R.id.lv_loc_list);
        openInfoLocationAdapter = new OpenInfoLocationAdapter(this, locationInfoList);
        openInfoLocationAdapter.setOnLocationClickListener(this);
        rvLocation.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvLocation.setAdapter(openInfoLocationAdapter);
        // Pull-to-refresh and load-more stay off by default; only the cloud mode below turns them
        // on, so the listeners fire only there.
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshListener(refreshLayout1 -> {
            // A refresh always restarts at page 1 so that TAG_REFRESH replaces the whole list.
            page = 1;
            loadCloudFileList(TAG_REFRESH, recentPath, appType, sortParameter, sortType);
        });
        refreshLayout.setOnLoadMoreListener(refreshlayout -> {
            page++;
            loadCloudFileList(TAG_MORE, recentPath, appType, sortParameter, sortType);
        });
        TextView tvTitle = findViewById(R.id.tv_main_title);
        LinearLayout llLocation = findViewById(R.id.ll_location);
        LinearLayout llConfirm = findViewById(R.id.ll_convert_confirm);
        TextView tvConvertHistory = findViewById(R.id.tv_convert_history);
        // Stays -1 only when MODE_SELECT_FILE is paired with a convertType outside 1–7.
        int resId = -1;
        if (selectFileMode == MODE_SELECT_SAVE_FOLDER) {
            resId = R.string.yozo_ui_convert_save_path;
            llLocation.setVisibility(View.GONE);
            nameLay.setVisibility(View.VISIBLE);
            llConfirm.setVisibility(View.VISIBLE);
            btnNext.setVisibility(View.GONE);
            tvConvertHistory.setVisibility(View.GONE);
        } else if(selectFileMode == MODE_SELECT_FILE_PHONE){
            resId = R.string.yozo_ui_telephone;
            llLocation.setVisibility(View.GONE);
            nameLay.setVisibility(View.VISIBLE);
            llConfirm.setVisibility(View.GONE);
            btnNext.setVisibility(View.VISIBLE);
            tvConvertHistory.setVisibility(View.GONE);
        }else if(selectFileMode == MODE_SELECT_FILE_CLOUD){
            llLocation.setVisibility(View.GONE);
            nameLay.setVisibility(View.VISIBLE);
            llConfirm.setVisibility(View.GONE);
            btnNext.setVisibility(View.VISIBLE);
            refreshLayout.setEnableLoadMore(true);
            refreshLayout.setEnableRefresh(true);
            tvConvertHistory.setVisibility(View.GONE);
            resId = R.string.yozo_ui_cloudfile;
        } else if(selectFileMode == MODE_SELECT_FILE){
            llLocation.setVisibility(View.VISIBLE);
            nameLay.setVisibility(View.GONE);
            llConfirm.setVisibility(View.GONE);
            btnNext.setVisibility(View.VISIBLE);
            tvConvertHistory.setVisibility(View.VISIBLE);
            tvConvertHistory.setOnClickListener(this);
            // Title per conversion direction: 1–4 are PDF to Word/Excel/PPT/image, 5–7 are
            // Word/PPT/Excel to PDF.
            switch (convertType){
                case 1:
                    resId = R.string.yozo_ui_convert_tools_pdf_to_word;
                    break;
                case 2:
                    resId = R.string.yozo_ui_convert_tools_pdf_to_excel;
                    break;
                case 3:
                    resId = R.string.yozo_ui_convert_tools_pdf_to_ppt;
                    break;
                case 4:
                    resId = R.string.yozo_ui_convert_tools_pdf_to_photo;
                    break;
                case 5:
                    resId = R.string.yozo_ui_convert_tools_word_to_pdf;
                    break;
                case 6:
                    resId = R.string.yozo_ui_convert_tools_ppt_to_pdf;
                    break;
                case 7:
                    resId = R.string.yozo_ui_convert_tools_excel_to_pdf;
                    break;
            }
        }
        tvTitle.setText(resId);
    }

    /**
     * Remembers the directory being shown, because the confirm button returns mCurrentFilePath as
     * the chosen save folder.
     */
    private void loadLocalFileList(String tempPath) {
        mCurrentFilePath = tempPath;
        try {
            // A fresh list is made here, but the fetched files are written into it later by
            // updateDataFormFile.
            mFileModelList = new ArrayList<>();
            // root is set before the fetch starts because formatFileName, called after the fetch,
            // reads it to build the first breadcrumb.
            root = new File(FileManagerUtility.getDefaultPath(this));
            FileFetchCallback callback = new FileFetchCallback(this, tempPath);
            if(selectFileMode == MODE_SELECT_FILE_PHONE){
                // The phone picker filters by the conversion's source type. The save-folder picker
                // passes the fixed code 5 instead.
                FetchFileTask.startFetch(new File(tempPath), callback, convertFileType);
            }else if(selectFileMode == MODE_SELECT_SAVE_FOLDER){
                FetchFileTask.startFetch(new File(tempPath), callback, 5);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the breadcrumb row. The first crumb shows pathNamePre and always jumps to
     * defaultPath; when tempPath equals root, that crumb alone is shown.
     */
    final void formatFileName(String tempPath) {
        String rootPathName = root.getAbsolutePath();
        TextView textView = new TextView(this);
        textView.setTextColor(this.getResources().getColor(R.color.yozo_ui_text_gray_sort));
        textView.setTextSize(12);
        nameLay.removeAllViews();
        textView.setText(pathNamePre);
        textView.setTag(rootPathName);
        textView.setOnClickListener(v -> LocalConvertFileActivity.this.loadLocalFileList(LocalConvertFileActivity.this.defaultPath));
        textView.setPadding(3, 3, 3, 3);
        nameLay.addView(textView);
        if (rootPathName.equals(tempPath)) {
            return;
        }
        // Splitting an absolute path gives an empty first element, so index 4 is the first segment
        // after the first three. For "/storage/emulated/0/Docs/a", the segments "Docs" and "a"
        // become crumbs with tags "/Docs/" and "/Docs/a/".
        String[] temp = tempPath.split("/");
        for (int j = 4; j < temp.length; j++) {
            StringBuilder strCatalogs = new StringBuilder("/");
            // Each crumb's tag is the cumulative path from segment 4 up to and including this one.
            // Clicking it loads defaultPath + tag, for example "/storage/emulated/0" + "/Docs/".
            for (int r = 4; r <= j; r++) {
                strCatalogs.append(temp[r]).append("/");
            }
            TextView tvCatalogs = new TextView(LocalConvertFileActivity.this);
            tvCatalogs.setTag(strCatalogs);
            if (!"".equals(temp[j])) {
                tvCatalogs.setText(String.format(" > %s", temp[j]));
            }
            tvCatalogs.setTextSize(12);
            tvCatalogs.setTextColor(this.getResources().getColor(R.color.yozo_ui_text_gray_sort));
            // The last segment is the folder now shown, so it gets no click handler and uses the
            // alternate color.
            if (j != temp.length - 1) {
                tvCatalogs.setOnClickListener(v -> {
                    String str = v.getTag().toString();
                    LocalConvertFileActivity.this.loadLocalFileList(LocalConvertFileActivity.this.defaultPath + str);
                });
            } else {
                tvCatalogs.setTextColor(this.getResources().getColor(R.drawable.abc_list_selector_disabled_holo_dark));
            }
            tvCatalogs.setPadding(3, 3, 3, 3);
            nameLay.addView(tvCatalogs);
        }

    }

    /**
     * Single exit point for every loader: an empty list swaps the RecyclerView for the "not found"
     * view, and a non-empty one rebinds the adapter.
     */
    final void refreshFileList() {
        int size = mFileModelList.size();
        if (size <= 0) {
            mRecyclerView.setVisibility(View.GONE);
            rlNotFind.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            rlNotFind.setVisibility(View.GONE);
            mFileAdapter.setData(mFileModelList);
            // The save-folder picker lists folders, not selectable files. In the other modes, a
            // user who is not logged in may select only one file at a time.
            mFileAdapter.setIsFileSelectMode(selectFileMode != MODE_SELECT_SAVE_FOLDER);
            if (selectFileMode != MODE_SELECT_SAVE_FOLDER) {
                mFileAdapter.setIsSingleSelectMode(!LoginUtil.isLoginState(this));
            }
            mFileAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Posts a "getFileList" call for one page of the cloud folder at path, with the stored token.
     * TAG decides whether the reply replaces or extends mFileModelList.
     */
    private void loadCloudFileList(final int TAG, final String path, String appType, String sortParameter, String sortType) {
        JSONObject paramObj = new JSONObject();
        paramObj.put("path", path);
        paramObj.put("appType", appType);
        paramObj.put("pageNumber", page + "");
        paramObj.put("pageSize", "10");
        paramObj.put("sortParameter", sortParameter);
        paramObj.put("sortType", sortType);
        JSONObject temp = new JSONObject();
        temp.put("method", "getFileList");
        temp.put("params", paramObj);
        String token = SharedPreferencesUtil.getInstance(this).getSP("token");
        temp.put("token", token);
        OKHttpUtil.postString(this, "staticA/fileservice.do", temp, null, new ImpLoadGet() {
            @Override
            public void getCode() {
                // getCode re-sends exactly the same request, with the same TAG and path, and with
                // page as it stands when the retry runs.
                loadCloudFileList(TAG, path, appType, sortParameter, sortType);
            }

            @Override
            public void getLoadFail(String e) {
                // Undoes the increment made by the load-more listener, so the next load-more asks
                // for the same page again.
                if (TAG == TAG_MORE) page--;
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                ToastUtil.showShort(R.string.yozo_ui_request_data_fail);
            }

            @Override
            public void getLoadSuccess(String jsonStr) {
                JSONObject jsonObject = JSONObject.parseObject(jsonStr);
                // The list changes only when "result" is an array; any other reply leaves it and
                // the refresh indicators untouched.
                if (jsonObject.get("result") instanceof JSONArray) {
                    if (TAG == TAG_MORE) {
                        // The back row is removed before appending, and re-added at index 0 below,
                        // so it stays first and is never duplicated across pages.
                        mFileModelList.remove(fileModelBack);
                        refreshLayout.finishLoadMore();
                    } else {
                        mFileModelList.clear();
                        refreshLayout.finishRefresh();
                    }
                    JSONArray jsonArray = jsonObject.getJSONArray("result");
                    List<FileModel> data = new ArrayList<>();
                    for (int i = 0; i < jsonArray.size(); i++) {
                        FileModel fileModel = new FileModel();
                        JSONObject obj = jsonArray.getJSONObject(i);
                        fileModel.setFolder(obj.getBoolean("folder"));
                        fileModel.setSize(obj.getString("size"));
                        fileModel.setName(obj.getString("name"));
                        fileModel.setDisplayPath(obj.getString("displayPath"));
                        fileModel.setTime(obj.getString("time"));
                        fileModel.setFileId(obj.getString("fileId"));
                        fileModel.setCloud(true);
                        // Files whose names end in ".txt" are never listed. A reply with a null
                        // name would throw here.
                        if(!fileModel.getName().endsWith(".txt")){
                            data.add(fileModel);
                        }
                    }
                    mFileModelList.addAll(data);

                    if (!mIsCloudRootPath) {
                        mFileModelList.add(0, fileModelBack);
                    }
                    refreshFileList();
                }
            }
        });
    }

    /**
     * Turns the scanner's paths into local FileModels, skipping any file that no longer exists on
     * disk, and then redraws the list.
     */
    private void setAllFiles(String[] pathArray) {
        rootFiles = FileManagerUtility.pathsToFileArray(pathArray);
        mFileModelList = new ArrayList<>();
        if (rootFiles != null) {
            for (File file : rootFiles) {
                if (!file.exists()) {
                    continue;
                }
                FileModel fileModel = new FileModel();
                fileModel.setSize(file.length() + "");
                fileModel.setName(file.getName());
                fileModel.setDisplayPath(file.getPath());
                fileModel.setTime(file.lastModified() + "");
                fileModel.setFolder(false);
                fileModel.setCloud(false);
                fileModel.setFileFrom("local");
                mFileModelList.add(fileModel);
            }
        }
        refreshFileList();
    }

    //开始搜索文件
    private void startLoadFileData(int fileType) {
        // fromCallable defers getFiles until subscription, so it runs on RxHelper's io thread
        // and only delivery comes back to the main thread.
        RxHelper.bindOnUI(
                Observable.fromCallable(() -> OfficeFileScanner.getInstance().getFiles(fileType)),
                new Observer<List<OfficeFile>>() {
                    private Disposable disposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(List<OfficeFile> list) {
                        // pathArray keeps the scanner's length; entries that
                        // WeLinkUtil.isCacheFile flags are left null rather than removed.
                        int size = list.size();
                        String[] pathArray = new String[size];
                        for (int i = 0; i < size; i++) {
                            boolean acacheFile = WeLinkUtil.isCacheFile(list.get(i).filePath);
                            if (!acacheFile) {
                                pathArray[i] = list.get(i).filePath;
                            }
                        }
                        setAllFiles(pathArray);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Loger.d("error: " + throwable.getMessage());

                    }

                    @Override
                    public void onComplete() {
                        if (disposable != null) {
                            disposable.dispose();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This branch takes every login result, so a cancelled login returns here without
        // finishing the activity. Only a successful login that leaves the user logged in opens the
        // cloud picker.
        if (requestCode == MODE_LOGIN) {
            if (resultCode == Activity.RESULT_OK) {
                if (LoginUtil.isLoginState(this)) {
                    Intent intent = new Intent(this, LocalConvertFileActivity.class);
                    intent.putExtra("chooseFileMode", MODE_SELECT_FILE_CLOUD);
                    intent.putExtra("convertType",convertType);
                    startActivityForResult(intent, MODE_SELECT_FILE_CLOUD);
                }
            }
        } else if (requestCode == MODE_SELECT_SAVE_FOLDER && resultCode == Activity.RESULT_OK && data != null) {
            // The save-folder child returns its folder in "filePath". The files selected on this
            // screen are checked against that folder before ConvertFilesProgressDialog starts.
            String filePath = data.getStringExtra("filePath");
            checkDestFileName(filePath,mFileAdapter.getSelectedFileModel(),() -> {
                ConvertFilesProgressDialog progressDialog = new ConvertFilesProgressDialog(this, mFileAdapter.getSelectedFileModel(), filePath,convertType);
                progressDialog.show();
                // Redraws the list after the dialog closes so the adapter shows the state after
                // conversion.
                progressDialog.setOnDismissListener(dialog1 -> {
                    refreshFileList();
                });
            });
        }else if (requestCode != MODE_SELECT_SAVE_FOLDER && resultCode == Activity.RESULT_CANCELED){
            finish();
        }
    }

    /**
     * Runs runnable at once when no selected file would produce an existing output file in
     * dirPath. Otherwise it asks first: confirm runs runnable, and cancel only redraws the list.
     */
    private void checkDestFileName(String dirPath, List<FileModel> fileModels, Runnable runnable){
        String suffix = "";
        switch (convertType){
            case 1:
                suffix = "docx";
                break;
            case 2:
                suffix = "xlsx";
                break;
            case 3:
                suffix = "pptx";
                break;
            case 4:
                suffix = "zip";
                break;
            case 5:
            case 6:
            case 7:
                suffix = "pdf";
                break;
            default:
                break;
        }
        boolean sameNameFile = false;
        for (FileModel model :fileModels){
            String fileName = model.getName();
            // Replaces the text after the last dot with the target suffix. For convertType 1,
            // "report.pdf" becomes "report.docx"; a name with no dot becomes just "docx".
            fileName = fileName.substring(0,fileName.lastIndexOf(".") + 1) + suffix;
            File destFile = new File(dirPath+File.separator+fileName);
            if(destFile.exists()){
                sameNameFile = true;
                break;
            }
        }
        if(sameNameFile){
            AlertDialog alertDialog = new AlertDialog.Builder(this).setMessage(R.string.yozo_ui_convert_confirm_same_name_file)
                    .setPositiveButton(R.string.yozo_ui_convert_confirm, (dialog, which) -> {
                        runnable.run();
                    }).setNeutralButton(R.string.yozo_ui_convert_confirm_cancel, (dialog, which) -> {
                        refreshFileList();
                    }).show();
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.yozo_ui_main_text_color));
            alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(getResources().getColor(R.color.yozo_ui_bottom_dialog_text_color));
        }else{
            runnable.run();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.im_title_bar_menu_user:
                finish();
                break;
            case R.id.btn_convert_next:
                // Checks in this order: a selection exists, at most 5 files are selected, and, for
                // users who are not logged in, a size limit and a daily quota; only then does it
                // open the save-folder picker.
                ArrayList<FileModel> selectedFileModels = mFileAdapter.getSelectedFileModel();
                if(selectedFileModels == null || selectedFileModels.size() == 0){
                    ToastUtil.showShort(R.string.yozo_ui_convert_tool_no_selected);
                }else if(selectedFileModels.size() > 5){
                    ToastUtil.showShort(R.string.yozo_ui_convert_max_count);
                }else{
                    FileModel model = selectedFileModels.get(0);
                    boolean isLogin = LoginUtil.isLoginState(this);
                    // For users who are not logged in, only the first selected file's size is
                    // compared with MAX_FILE_SIZE (2,097,152 bytes). getSize must hold a numeric
                    // string or parseLong throws.
                    if(!isLogin && Long.parseLong(model.getSize()) > MAX_FILE_SIZE){
                        ToastUtil.showShort(R.string.yozo_ui_convert_tool_max_file_size);
                        return;
                    }
                    if(!isLogin){
                        // The daily counter is the ConvertToolInfo row whose date is today's
                        // "yyyy-MM-dd". When no row exists, the quota check passes.
                        ConvertToolInfo convertToolInfo = LitePal.where("date=?",TimeUtil.getCurrentDate("yyyy-MM-dd")).findFirst(ConvertToolInfo.class);
                        if(convertToolInfo != null && convertToolInfo.getConvertCount() >= MAX_CONVERT_FILE_COUNT){
                            ToastUtil.showShort(R.string.yozo_ui_convert_tool_over_max_count);
                            return;
                        }
                    }
                    // The save-folder child gets no convertType extra, so it falls back to the
                    // default of 1.
                    Intent intent = new Intent(this, LocalConvertFileActivity.class);
                    intent.putExtra("chooseFileMode", MODE_SELECT_SAVE_FOLDER);
                    startActivityForResult(intent, MODE_SELECT_SAVE_FOLDER);
                }
                break;
            case R.id.btn_convert_cancel:
                setResult(Activity.RESULT_CANCELED);
                finish();
                break;
            case R.id.btn_convert_confirm:
                // Returns the directory the picker is showing, as a "filePath" extra, to the
                // parent's onActivityResult.
                Intent intent1 = new Intent();
                intent1.putExtra("filePath", mCurrentFilePath);
                setResult(Activity.RESULT_OK, intent1);
                finish();
                break;
            case R.id.tv_convert_history:
                Intent intent = new Intent(this, ConvertHistoryActivity.class);
                intent.putExtra("convertType",convertType);
                startActivity(intent);
            default:
                break;
        }
    }

    @Override
    public void onItemClick(LocationInfo info, int position) {
        Intent intent;
        int locationType = info.getLocationType();
        switch (locationType) {
            case 3:
                if (!LoginUtil.isLoginState(this)) {
                    Intent intent1 = new Intent(this, LoginPwdActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isLoginout", false);
                    bundle.putBoolean("returnToMain",false);
                    intent1.putExtras(bundle);
                    startActivityForResult(intent1, MODE_LOGIN);
                    return;
                }
                intent = new Intent(this, LocalConvertFileActivity.class);
                intent.putExtra("chooseFileMode", MODE_SELECT_FILE_CLOUD);
                intent.putExtra("convertType",convertType);
                startActivityForResult(intent, MODE_SELECT_FILE_CLOUD);
                break;
            case 1:
                intent = new Intent(this, LocalConvertFileActivity.class);
                intent.putExtra("chooseFileMode", MODE_SELECT_FILE_PHONE);
                intent.putExtra("convertType",convertType);
                startActivityForResult(intent, MODE_SELECT_FILE_PHONE);
                break;

        }
    }

    /**
     * Returns the part of d before its last separator, keeping a leading "/" for top-level paths.
     * "/a/b" gives "/a", "/a" gives "/", and "a" or "/" give null.
     */
    private String getParent(String d) {
        int idX = d.lastIndexOf(File.separatorChar);
        int off = 0;
        if ((d.length() != 0) && (d.charAt(0) == '/')) {
            off = 1;
        }
        if (idX < off) {
            if (off > 0 && d.length() > off) {
                return d.substring(0, off);
            }
            return null;
        }
        return d.substring(0, idX);
    }

    @Override
    public void onItemClick(FileModel model, int position) {
        // 如果是点击文件夹，赋值
        if (selectFileMode == MODE_SELECT_FILE_PHONE || selectFileMode == MODE_SELECT_SAVE_FOLDER) {
            File file = new File(model.getDisplayPath());
            if (file.isDirectory()) {
                loadLocalFileList(file.getAbsolutePath());
            }
        } else if (selectFileMode == MODE_SELECT_FILE_CLOUD) {
            if (model.isBack()) {
                // Going back moves to the folder stored in the back row. If that is the root, the
                // back row is hidden; otherwise its target moves one level up using getParent.
                recentPath = fileModelBack.getDisplayPath();
                if (CLOUD_ROOT_PATH.equals(recentPath)) {
                    mIsCloudRootPath = true;
                } else {
                    fileModelBack.setDisplayPath(getParent(recentPath));
                }
            } else if (model.isFolder()) {
                // Entering a folder first stores the current folder as the back target, then
                // switches to the child's full path.
                fileModelBack.setDisplayPath(recentPath);
                recentPath = model.getDisplayPath() + model.getName();
                mIsCloudRootPath = false;
            }
            // Any cloud click reloads page 1 of recentPath, including a click on a plain file,
            // which just reloads the current folder.
            page = 1;
            loadCloudFileList(TAG_REFRESH, recentPath, appType, sortParameter, sortType);
        }
    }

    @Override
    public void onItemMoreClick(FileModel model, View view, int position) {

    }

    @Override
    public void onItemCheckedClick(FileModel model, View view) {

    }

    @Override
    public void onLongClick(FileModel model, int position) {

    }

    /**
     * Replaces the contents of the current list with one FileModel per file, folders included,
     * then swaps in the name-sorted list that FileSortUtil returns. A null array leaves the list
     * empty and unsorted.
     */
    public void updateDataFormFile(File[] files) {
        mFileModelList.clear();
        if (files != null) {
            for (File file : files) {
                FileModel fileModel = new FileModel();
                fileModel.setSize(file.length() + "");
                fileModel.setName(file.getName());
                fileModel.setDisplayPath(file.getPath());
                fileModel.setTime(file.lastModified() + "");
                fileModel.setCloud(false);
                if (file.isDirectory()) {
                    fileModel.setFolder(true);
                } else {
                    fileModel.setFolder(false);
                }
                fileModel.setFileFrom("local");
                mFileModelList.add(fileModel);
            }
            mFileModelList = FileSortUtil.FileSortUpNameList(mFileModelList);
        }
    }

}
