/*
 * Lets the user browse local storage and save picked folders as extra common folders in the
 * LitePal database. initData fetches a directory's children through FetchFileTask. Its callback
 * turns them into FileModel entries with updateDataFormFile and then, on the UI thread, refreshes
 * the list, the add button and the path bar drawn by formatFileName. Tapping a folder row calls
 * initData again for that folder, and each path-bar label does the same for its prefix. The add
 * button checks the selection against the folder limit, stores each chosen folder with a rising
 * folderId, then falls through to close the screen.
 */
package com.synolin.home;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.BaseActivity;
import com.synolin.FetchFileTask;
import com.synolin.FileManagerUtility;
import com.synolin.home.Interface.OnItemClickLitener;
import com.synolin.home.adapter.AddCommonFileAdapter;
import com.synolin.home.model.CommonFolderInfo;
import com.synolin.home.model.FileModel;
import com.synolin.home.sort.FileSortUtil;
import com.synolin.tools.ActivityStatusBarUtil;
import com.synolin.tools.ToastUtil;
import com.synolin.ui.dialog.AutoLinefeedLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * 添加常用文件夹
 */
public class AddCommonFolderActivity extends BaseActivity implements View.OnClickListener,
        OnItemClickLitener {

    /**
     * Caps only the rows stored in CommonFolderInfo; the five built-in folders from getFoldData
     * are not counted.
     */
    public static final int MAX_COMMON_FOLDER_COUNT = 10; // 最大常用文件夹数量

    RecyclerView mRecyclerView;

    AddCommonFileAdapter mFileAdapter;

    RelativeLayout rl_notFind;

    static File[] rootFiles;

    Button btnAdd;

    private String defaultPath = "/storage/emulated/0";

    private File root;

    /**
     * Replaced rather than just cleared, by initData and by the sort in updateDataFormFile, so the
     * adapter is kept current through setData and not by sharing this list.
     */
    List<FileModel> mFileModelList = new ArrayList<>();

    /**
     * --------------------路径栏相关------------------------
     */
    private String pathNamePre; // 路径栏前缀
    private AutoLinefeedLayout nameLay;

    /**
     * Rebuilds the path bar for name. A first label shows pathNamePre and goes back to
     * defaultPath, then there is one label per split part from index 4 on. For
     * /storage/emulated/0/a/b the split gives empty, storage, emulated, 0, a, b. Index 4 adds " >
     * a" tagged /a/, which opens defaultPath + /a/. Index 5 adds " > b" tagged /a/b/, which, being
     * last, gets no click listener.
     */
    final void formatFileName(String name) {
        String rootFileName = this.root.getAbsolutePath();
        TextView pathView = new TextView(this);
        pathView.setTextColor(getResources().getColor(R.color.yozo_ui_text_gray_sort));
        pathView.setTextSize(12.0F);
        this.nameLay.removeAllViews();
        pathView.setText(pathNamePre);
        pathView.setTag(rootFileName);
        pathView.setOnClickListener(view -> initData(defaultPath));
        pathView.setPadding(3, 3, 3, 3);
        this.nameLay.addView(pathView);
        // When name equals the root path only the first label is shown; the loop starting at index
        // 4 relies on name beginning with the three parts of /storage/emulated/0.
        if (!rootFileName.equals(name)) {
            String[] tmpNames = name.split("/");

            for (int i = 4; i < tmpNames.length; ++i) {
                StringBuilder _path = new StringBuilder("/");

                for (int j = 4; j <= i; ++j) {
                    _path.append(tmpNames[j]).append("/");
                }

                pathView = new TextView(this);
                pathView.setTag(_path);
                // An empty part, as from a double slash, still gets a label but no text; the tag
                // is the StringBuilder itself, which the click handler reads back with toString.
                if (!"".equals(tmpNames[i])) {
                    pathView.setText(String.format(" > %s", tmpNames[i]));
                }

                pathView.setTextSize(12.0F);
                pathView.setTextColor(this.getResources().getColor(R.color.yozo_ui_text_gray_sort));
                if (i != tmpNames.length - 1) {
                    pathView.setOnClickListener(view -> {
                        String _name = view.getTag().toString();
                        initData(defaultPath + _name);
                    });
                } else {
                    pathView.setTextColor(this.getResources().getColor(androidx.appcompat.R.drawable.abc_list_selector_disabled_holo_dark));
                }
                pathView.setPadding(3, 3, 3, 3);
                this.nameLay.addView(pathView);
            }
        }

    }

    /**
     * Returns the five built-in folders with fixed paths and types 0, 1, 2, 5 and 3, followed by
     * every stored CommonFolderInfo row ordered by folderId; the adapter receives this list once
     * in initView.
     */
    private List<CommonFolderInfo> getFoldData() {
        List<CommonFolderInfo> foldData = new ArrayList<>();
        CommonFolderInfo myFolder = new CommonFolderInfo();
        myFolder.setName(getResources().getString(R.string.yozo_ui_openinfo_myfolder));
        myFolder.setType(0);
        myFolder.setPath("/storage/emulated/0/Documents");
        foldData.add(myFolder);
        CommonFolderInfo downloadFolder = new CommonFolderInfo();
        downloadFolder.setName(getResources().getString(R.string.yozo_ui_openinfo_download));
        downloadFolder.setType(1);
        downloadFolder.setPath("/storage/emulated/0/Download");
        foldData.add(downloadFolder);
        CommonFolderInfo qqFolder = new CommonFolderInfo();
        qqFolder.setName(getResources().getString(R.string.yozo_ui_openinfo_qq));
        qqFolder.setType(2);
        qqFolder.setPath("/storage/emulated/0/Android/data/com.tencent.mobileqq/Tencent/QQfile_recv");
        foldData.add(qqFolder);
        CommonFolderInfo timFolder = new CommonFolderInfo();
        timFolder.setName(getResources().getString(R.string.yozo_ui_openinfo_tim));
        timFolder.setType(5);
        timFolder.setPath("/storage/emulated/0/tencent/TIMfile_recv");
        foldData.add(timFolder);
        CommonFolderInfo wechatFolder = new CommonFolderInfo();
        wechatFolder.setName(getResources().getString(R.string.yozo_ui_openinfo_wechat));
        wechatFolder.setType(3);
        wechatFolder.setPath("/storage/emulated/0/tencent/MicroMsg/Download");
        foldData.add(wechatFolder);
        List<CommonFolderInfo> commonFolderInfos = LitePal.order("folderId").find(CommonFolderInfo.class);
        foldData.addAll(commonFolderInfos);

        return foldData;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.rtloverlay_widget_appcompat_popupmenuitem_text);
        ActivityStatusBarUtil.setupStatusBarStyle2(this, new int[]{R.id.ll_main_top_tab, R.id.ll_file_check_title_container});
        initView();
        initData(defaultPath);
    }

    /**
     * Rebuilds mFileModelList from one directory listing: size and modified time are stored as
     * decimal strings, and every entry is marked local and not cloud. A null array leaves the list
     * empty and unsorted; otherwise the list is replaced by the result of
     * FileSortUtil.FileSortUpNameList.
     */
    public void updateDataFormFile(File[] files) {
        mFileModelList.clear();
        if (files != null) {
            for (File f : files) {

                FileModel fm = new FileModel();
                fm.setSize(f.length() + "");
                fm.setName(f.getName());
                fm.setDisplayPath(f.getPath());
                fm.setTime(f.lastModified() + "");
                fm.setCloud(false);
                if (f.isDirectory()) {
                    fm.setFolder(true);

                } else {
                    fm.setFolder(false);
                }
                fm.setFileFrom("local");
                mFileModelList.add(fm);
            }
            mFileModelList = FileSortUtil.FileSortUpNameList(mFileModelList);
        }
    }

    private void initData(String returnPath) {
        try {
            // A fresh list is set before fetching, and root is reset from FileManagerUtility on
            // each call; formatFileName compares against it.
            mFileModelList = new ArrayList<>();

            File cacheRoot = new File(FileManagerUtility.getDefaultPath(this));
            this.root = cacheRoot;

            FetchFileTask.startFetch(new File(returnPath), new FetchFileTask.Callback() {
                @Override
                public void onFileFetched(File[] files) {
                    rootFiles = files;
                    updateDataFormFile(files);
                    // Views may only be changed on the main thread, so the refresh is posted with
                    // runOnUiThread. An empty folder hides the list, shows the not-found layout
                    // and disables the add button at half opacity.
                    runOnUiThread(() -> {
                        if (mFileModelList.size() > 0) {
                            mRecyclerView.setVisibility(View.VISIBLE);

                            mFileAdapter.setData(mFileModelList);
                            mFileAdapter.notifyDataSetChanged();

                            rl_notFind.setVisibility(View.GONE);
                            btnAdd.setAlpha(1f);
                            btnAdd.setEnabled(true);
                        } else {
                            mRecyclerView.setVisibility(View.GONE);
                            rl_notFind.setVisibility(View.VISIBLE);
                            btnAdd.setAlpha(0.5f);
                            btnAdd.setEnabled(false);
                        }
                        // The path bar is redrawn for returnPath whether or not the folder was
                        // empty.
                        formatFileName(returnPath);
                    });
                }

                @Override
                public void onFetchBegin() {

                }

                @Override
                public void onFetchEnd() {

                }
            }, 5);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initView() {
        // pathNamePre must be read here, before onCreate calls initData, because formatFileName
        // uses it for the first path label.
        pathNamePre = getResources().getString(R.string.yozo_ui_path_pre);
        mRecyclerView = findViewById(R.id.recyclerview_allfile);
        rl_notFind = findViewById(R.id.rl_nofind);
        findViewById(R.id.im_title_bar_menu_back).setOnClickListener(this);
        btnAdd = findViewById(R.id.btn_add);
        btnAdd.setOnClickListener(this);
        nameLay = findViewById(R.id.name_layout);

        // The adapter starts with the empty list; each fetch hands it the real entries through
        // setData.
        mFileAdapter = new AddCommonFileAdapter(mFileModelList, getFoldData(), this);
        mFileAdapter.setOnItemClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRecyclerView.setAdapter(mFileAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add:
                File[] fileArray = mFileAdapter.getSelectedFile();
                // An empty selection only shows a toast and keeps the screen open.
                if (fileArray.length == 0) {
                    ToastUtil.showLong(R.string.yozo_ui_common_folder_no_selected);
                    return;
                }
                // 如果选中数量 + 常用文件夹数量 > MAX_COMMON_FOLDER_COUNT
                if (fileArray.length + LitePal.count(CommonFolderInfo.class) > MAX_COMMON_FOLDER_COUNT) {
                    ToastUtil.showShort(R.string.yozo_ui_add_common_folder_exceed_upper_limit);
                    return;
                }
                // New rows get folderId values above the current maximum and are saved with type
                // 4, so getFoldData, ordering by folderId, lists them after older rows.
                int max = LitePal.max(CommonFolderInfo.class, "folderId", Integer.class);
                for (File file : fileArray) {
                    CommonFolderInfo commonFolderInfo = new CommonFolderInfo();
                    commonFolderInfo.setType(4);
                    commonFolderInfo.setName(file.getName());
                    commonFolderInfo.setPath(file.getPath());
                    commonFolderInfo.setFolderId(++max);
                    commonFolderInfo.save();
                }
                // 保存后继续执行，关闭页面
            case R.id.im_title_bar_menu_back:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(FileModel fileModel, int position) {
        // Rows that are not directories are ignored; a directory opens in place by fetching its
        // children.
        File file = new File(fileModel.getDisplayPath());
        if (!file.isDirectory()) {
            return;
        }
        initData(file.getAbsolutePath());
    }

    /**
     * These callbacks need no action here; the selection is read from the adapter only when the
     * add button is pressed.
     */
    @Override
    public void onItemCheckedClick(FileModel fileModel, View view) {

    }

    @Override
    public void onItemMoreClick(FileModel fileModel, View view, int position) {

    }

    @Override
    public void onLongClick(FileModel fileModel, int positon) {

    }
}
