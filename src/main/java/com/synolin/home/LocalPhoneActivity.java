/*
 * Shows one folder of local storage as a list, with a tappable path bar, file opening, sorting,
 * starring, renaming and a multi-select mode for bulk actions. initData starts an asynchronous
 * FetchFileTask, UpdateDataformFile turns the fetched File[] into FileModel rows (marking starred
 * ones from the LitePal database and sorting them by name), and a UI-thread callback hands the
 * rows to FileAdpater and rebuilds the path bar with formatFileName. otherfilepath tracks the
 * folder being shown, defaultpath is the base the path bar is measured from, and isShowCheck
 * switches between browsing and selection mode, whose bars ShowCheckMenu and HideCheckMenu toggle.
 * Bottom-bar clicks are routed through the static FragmentUtil.fileCheckFun slot to
 * FileCheckFunClick. Results of copy, move, upload, sort and per-file menu actions come back
 * through the listener interfaces this activity implements.
 */
package com.synolin.home;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.AppFrameActivity;
import com.synolin.BaseActivity;
import com.synolin.BaseApplication;
import com.synolin.FetchFileTask;
import com.synolin.FileManagerUtility;
import com.synolin.PDFActivity;
import com.synolin.home.Interface.FileCheckFun;
import com.synolin.home.Interface.FileShareClickListener;
import com.synolin.home.Interface.FileWorkListener;
import com.synolin.home.Interface.FilesUploadListener;
import com.synolin.home.Interface.OnCilckPopItemListener;
import com.synolin.home.Interface.OnItemClickLitener;
import com.synolin.home.cloud.FileUpLoadActivity;
import com.synolin.home.cloud.adapter.FileAdpater;
import com.synolin.home.cloud.login.LoginUtil;
import com.synolin.home.model.FileModel;
import com.synolin.home.share.FileShare;
import com.synolin.home.sort.FileSortDialog;
import com.synolin.home.sort.FileSortUtil;
import com.synolin.home.utils.FileRenameUtil;
import com.synolin.home.views.FIleInfoBottomDialog;
import com.synolin.home.views.FileChooseTipDialog;
import com.synolin.home.views.FileDeleteDialog;
import com.synolin.home.views.FileInfoBottomNewDialog;
import com.synolin.home.views.FileShareMoreDialog;
import com.synolin.home.views.pop.FileWorkPopWindow;
import com.synolin.net.NetWorkCheckUtil;
import com.synolin.tools.ActivityStatusBarUtil;
import com.synolin.tools.ToastUtil;
import com.synolin.txtreader.TxtMainActivity;
import com.synolin.ui.dialog.AutoLinefeedLayout;
import com.synolin.ui.dialog.SaveToCloudDialog;
import com.synolin.ui.dialog.UploadEnsureDialog;
import com.synolin.weLink.WeLinkUtil;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * The activity acts as its own item, pop-menu, sort, share, upload and file-work listener, so
 * every callback below reads and writes the same fields (mFileModelList, isShowCheck,
 * otherfilepath, sort_type) of this one instance.
 */
public class LocalPhoneActivity extends BaseActivity implements View.OnClickListener, FileCheckFun
        , FileShareClickListener, FileWorkListener, FilesUploadListener, OnCilckPopItemListener, OnItemClickLitener
        , FileSortDialog.OnDialogCenterItemClickListener {
    private Context context;
    private ImageView im_title_bar_menu_user;
    private ImageView im_title_bar_menu_search;

    RecyclerView mRecyclerView;
    private AutoLinefeedLayout nameLay;
    private RelativeLayout rl_nofind;
    private LinearLayout ll_bottom;
    private ImageView im_title_bar_menu_shot;
    private LinearLayout include_check_top;
    private LinearLayout include_top_tab;
    private LinearLayout include_check_bottom;
    private LinearLayout ll_check_bottom_star;
    private LinearLayout ll_check_bottom_download;
    private LinearLayout ll_check_bottom_del;
    private LinearLayout ll_check_bottom_move;
    private LinearLayout ll_check_bottom_share;
    private LinearLayout ll_check_bottom_upload;
    private LinearLayout ll_check_bottom_copy;
    private TextView tv_check_chanle;
    /**
     * Static so the static ShowCheckedNum overloads can update the selection counter without an
     * instance; initView points it at the current screen's widget and onDestroy releases it.
     */
    private static TextView tv_checked_num;
    private static TextView tv_all_checked;

    private OnItemClickLitener mOnItemClickLitener;
    /**
     * Fixed absolute folder paths under the primary shared-storage root, exposed as public
     * constants.
     */
    public final static String DEFAULT_PATH_QQ = "/storage/emulated/0/tencent/QQfile_recv";
    public final static String DEFAULT_PATH_QQ_NEW = "/storage/emulated/0/Android/data/com.tencent.mobileqq/Tencent/QQfile_recv";
    public final static String DEFAULT_PATH_WECHAT = "/storage/emulated/0/tencent/MicroMsg/Download";
    public final static String DEFAULT_PATH_TIM = "/storage/emulated/0/tencent/TIMfile_recv";
    public final static String DEFAULT_PATH_DOWNLOAD = "/storage/emulated/0/Download";
    public final static String DEFAULT_PATH_MY_FOLDER = "/storage/emulated/0/Documents";

    /**
     * Holds the last File[] delivered by a fetch, or the File view of the current list after a
     * sort. Because it is static, every instance of this class shares it.
     */
    public static File[] rootFiles;
    /**
     * Storage root from FileManagerUtility.getDefaultPath, reset at the start of each initData
     * call. The first path-bar entry is tagged with its absolute path, and a shown path equal to
     * it gets no further entries.
     */
    private File root;
    /**
     * Base path that path-bar segment counting starts from and that the first path-bar entry
     * reloads. When the screen opens on an external card, onCreate replaces it with the intent
     * path.
     */
    private String defaultpath = "/storage/emulated/0";
    /**
     * Folder currently shown. initData sets it whenever it is given a path, onItemClick sets it
     * before navigating, onSaveInstanceState saves it, and a successful rename reloads it.
     */
    private String otherfilepath = "/storage/emulated/0";
    /**
     * Rows for the current folder. initData swaps in a new list, UpdateDataformFile fills and
     * sorts it, and sorting or starring replaces it again, so the adapter sees changes only after
     * setData.
     */
    private List<FileModel> mFileModelList = new ArrayList<>();
    FileAdpater mFileAdpater;
    private FilesUploadListener filesUploadListener;
    RequestOptions options;

    FIleInfoBottomDialog fIleInfoBottomDialog;
    private FileDeleteDialog fileDeleteDialog;
    private FileWorkPopWindow fileWorkPopWindow;
    private String pathNamePre;
    /**
     * Sum of the selected file sizes in whole megabytes, where each file's bytes are divided by
     * 1,000,000 with integer division. It is recomputed for each bulk delete, share, copy or move.
     */
    long totalSize = 0;
    private boolean isExtSdcard = false;


    /**
     * True while selection mode is shown. It blocks path-bar navigation and makes Back leave
     * selection mode instead of the screen.
     */
    boolean isShowCheck = false;
    static LocalPadFragment localPadFragment;

    FileCheckFun fileCheckFun;
    File[] selectFiles;
    private FileSortDialog fileSortDialog;
    /**
     * Sort choice last picked in FileSortDialog; it is preselected each time the dialog is
     * reopened.
     */
    private int sort_type = FileSortDialog.sortType_name;
    /**
     * Starred rows, reloaded from LitePal on each UpdateDataformFile call and matched to files by
     * display path.
     */
    List<FileModel> fileModelStarList = new ArrayList<>();

    /**
     * Writes the selected-count text into the static counter view. It does nothing when no screen
     * currently owns that view.
     */
    public static void ShowCheckedNum(String num) {

        if (tv_checked_num != null) {
            tv_checked_num.setText(num);
        }


    }

    /**
     * true shows the select-all label and false the cancel-selection label. Callers pass true
     * after clearing a selection and false right after selecting everything.
     */
    public static void ShowCheckedNum(boolean num) {

        if (tv_all_checked != null) {
            if (num) {
                tv_all_checked.setText(R.string.yozo_ui_select_all);
            } else {
                tv_all_checked.setText(R.string.yozo_ui_select_all_cancle);
            }
        }


    }


    /**
     * Builds one File per row from its display path, in list order, so rootFiles follows the
     * sorted list. An empty list gives an empty array.
     */
    private File[] ChangeListToFile(List<FileModel> lists) {
        File[] files = new File[lists.size()];
        for (int i = 0; i < lists.size(); i++) {

            files[i] = new File(lists.get(i).getDisplayPath());

        }
        return files;
    }


    /**
     * Handles the return from openFile's startActivityForResult. A missing OPEN_SUCCEED extra
     * counts as success because the default is true, so only an explicit false or a null result
     * intent skips recording fileModel_now as recently opened.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (null != data) {
            boolean flag = data.getBooleanExtra("OPEN_SUCCEED", true);
            if (flag) {
                savaDbData(context, fileModel_now, fileId_now);
            }
        }
    }

    /**
     * Records fileModel as recently opened under the FragmentUtil.opendata type. The app type
     * comes from the lower-cased name: "Report.DOCX" becomes "report.docx" and gives "1",
     * "deck.pps" gives "2", "a.pdf" gives "3", and "notes.txt" fails the outer test and gives
     * "-1". A null model saves nothing. A row is saved even for the "-1" type.
     */
    public static void savaDbData(Context context, FileModel fileModel, String fileId) {

        if (fileModel != null) {

            String fileName = fileModel.getName().toLowerCase();
            String appType;
            if (fileName.endsWith("xls") || fileName.endsWith("xlsx")
                    || fileName.endsWith("doc") || fileName.endsWith("docx")
                    || fileName.endsWith("ppt") || fileName.endsWith("pptx")
                    || fileName.endsWith("pps") || fileName.endsWith("ppsx")
                    || fileName.endsWith(".pdf")) {
                if (fileName.endsWith("xls") || fileName.endsWith("xlsx") || fileName.endsWith("txt")) {
                    appType = "0";//excel
                } else if (fileName.endsWith("doc") || fileName.endsWith("docx") || fileName.endsWith("rtf")) {
                    appType = "1";//word
                } else if (fileName.endsWith("ppt") || fileName.endsWith("pptx")
                        || fileName.endsWith("pps") || fileName.endsWith("ppsx")) {
                    appType = "2";
                } else {
                    appType = "3";//pdf
                }


            } else {
                appType = "-1";//not support
            }

            // Removing any earlier row with the same path and type first keeps a single
            // recent-open row per file, with its time refreshed to now.
            LitePal.deleteAll(FileModel.class, " displaypath = ? and dataType = ?", fileModel.getDisplayPath(), FragmentUtil.opendata + "");
            FileModel filesInfo = new FileModel();
            filesInfo.setTime(System.currentTimeMillis() + "");
            filesInfo.setDisplayPath(fileModel.getDisplayPath());
            filesInfo.setName(fileModel.getName());
            filesInfo.setCloud(false);
            filesInfo.setDataType(FragmentUtil.opendata);
            filesInfo.setFileId(fileId);
            filesInfo.setAppType(appType);
            filesInfo.save();
        }

    }

    /**
     * Id and model of the file last opened through openFileAndSave. openFile reads the model and
     * onActivityResult reads both; openFileAndSave is called from onItemClick with an empty id.
     */
    public String fileId_now;
    public FileModel fileModel_now;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.yozo_ui_phonelocal_file_list_view);
        ActivityStatusBarUtil.setupStatusBarStyle2(this, new int[]{
                R.id.ll_main_top_tab, R.id.ll_file_check_title_container});
        // initView must run first. It creates mFileAdpater and sets the default pathNamePre, and
        // the external-card branch below then overrides both.
        initView();

        setFilesUploadListener(this);
        String path;
        // After recreation only the saved folder path is restored. A fresh start reads the folder
        // and the external-card flag from the launching intent.
        if (null != savedInstanceState) {
            otherfilepath = savedInstanceState.getString("path");
            path = otherfilepath;
        } else {
            isExtSdcard = getIntent().getBooleanExtra("isExtSdcard", false);


            path = getIntent().getStringExtra("path");
            if (isExtSdcard) {
                defaultpath = path;
                pathNamePre = getResources().getString(R.string.yozo_ui_path_pre_sdcard);
                mFileAdpater.setSdcardStatus(true);
            }
        }

        // A null path here, meaning the intent had no "path" extra, makes initData fall back to
        // the storage root or to otherfilepath.
        initData(path);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes an info dialog that is still showing when the screen returns to the front.
        if (fIleInfoBottomDialog != null && fIleInfoBottomDialog.isShowing()) {
            fIleInfoBottomDialog.dismiss();
        }

    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets onCreate reopen the same folder after the activity is recreated.
        outState.putString("path", otherfilepath);
    }

    /**
     * initView in a newer instance reassigns the shared static views, so without the identity
     * checks below, destroying this screen would null that other screen's counter widgets.
     */
    @Override
    protected void onDestroy() {
        // The static counter views are cleared only while they still belong to this screen.
        if (tv_checked_num != null && tv_checked_num == findViewById(R.id.tv_file_checked_tab_num)) {
            tv_checked_num = null;
        }
        if (tv_all_checked != null && tv_all_checked == findViewById(R.id.tv_file_checked_tab_all)) {
            tv_all_checked = null;
        }
        super.onDestroy();
    }

    /**
     * Binds views and click handlers and creates the adapter over mFileModelList. It also stores
     * this activity in the static FragmentUtil.fileCheckFun slot, which onClick relies on to reach
     * FileCheckFunClick.
     */
    private void initView() {
        context = this;

        pathNamePre = getResources().getString(R.string.yozo_ui_path_pre);
        mRecyclerView = findViewById(R.id.recyclerview_allfile);
        rl_nofind = findViewById(R.id.rl_nofind);
        im_title_bar_menu_user = (ImageView) findViewById(R.id.im_title_bar_menu_user);
        im_title_bar_menu_user.setOnClickListener(this);
        im_title_bar_menu_search = (ImageView) findViewById(R.id.im_title_bar_menu_search);
        im_title_bar_menu_search.setOnClickListener(this);
        nameLay = (AutoLinefeedLayout) findViewById(R.id.name_layout);

        mFileAdpater = new FileAdpater(mFileModelList, context, false);
        mFileAdpater.setOnItemClickLitener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mFileAdpater);
        im_title_bar_menu_shot = (ImageView) findViewById(R.id.im_title_bar_menu_shot);
        im_title_bar_menu_shot.setOnClickListener(this);


        include_check_top = (LinearLayout) findViewById(R.id.ll_file_check_top_tab);
        include_check_bottom = (LinearLayout) findViewById(R.id.ll_file_check_bottom_tab);
        ll_bottom = findViewById(R.id.ll_bottom);
        include_top_tab = (LinearLayout) findViewById(R.id.ll_main_top_tab);
        ll_check_bottom_star = (LinearLayout) findViewById(R.id.ll_check_bottom_star);
        ll_check_bottom_star.setOnClickListener(this);//收藏

        ll_check_bottom_upload = (LinearLayout) findViewById(R.id.ll_check_bottom_upload);
        ll_check_bottom_upload.setOnClickListener(this);//上传

        ll_check_bottom_del = (LinearLayout) findViewById(R.id.ll_check_bottom_del);
        ll_check_bottom_del.setOnClickListener(this);//删除

        ll_check_bottom_share = (LinearLayout) findViewById(R.id.ll_check_bottom_share);
        ll_check_bottom_share.setOnClickListener(this);

        ll_check_bottom_copy = (LinearLayout) findViewById(R.id.ll_check_bottom_copy);
        ll_check_bottom_copy.setOnClickListener(this);

        ll_check_bottom_move = (LinearLayout) findViewById(R.id.ll_check_bottom_move);
        ll_check_bottom_move.setOnClickListener(this);

        ll_check_bottom_download = (LinearLayout) findViewById(R.id.ll_check_bottom_download);
        ll_check_bottom_download.setOnClickListener(this);//下载
        ll_check_bottom_download.setVisibility(View.GONE);



        tv_check_chanle = (TextView) findViewById(R.id.tv_file_checked_tab_chanel);
        tv_check_chanle.setOnClickListener(this);//取消

        // Reassigns the shared static counter views to this screen's widgets.
        tv_checked_num = (TextView) findViewById(R.id.tv_file_checked_tab_num);//数量显示

        tv_all_checked = (TextView) findViewById(R.id.tv_file_checked_tab_all);
        tv_all_checked.setOnClickListener(this);//全选

        // The sort dialog is built once here with the current sort_type and reused on each tap of
        // the sort icon.
        fileSortDialog = new FileSortDialog(this, androidx.appcompat.R.style.TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse,sort_type);
        fileSortDialog.setOnDialogCenterItemClickListener(this);

        setFileCheckFun(this);

        mOnItemClickLitener = this;


    }


    /**
     * Loads a folder asynchronously. With a path, that path becomes the current folder and is
     * fetched. With null, the storage root is fetched when otherfilepath still equals defaultpath;
     * otherwise the call repeats with otherfilepath, which takes the path branch. Exceptions
     * thrown during setup are printed, and the screen keeps its previous contents.
     */
    private void initData(String uri) {
        try {
            // A fresh list object is created before fetching. The adapter keeps showing the old
            // one until a callback calls setData.
            mFileModelList = new ArrayList<>();
            root = new File(FileManagerUtility.getDefaultPath(context));

            if (uri == null) {
                if (otherfilepath.equals(defaultpath)) {
                    FetchFileTask.Callback callback = new FetchFileTask.Callback() {

                        @Override
                        public void onFetchBegin() {

                        }

                        @Override
                        public void onFetchEnd() {

                        }

                        @Override
                        public void onFileFetched(File[] files) {
                            // The root branch ignores UpdateDataformFile's result and shows the
                            // list even when the fetch returned nothing, so an empty root gives an
                            // empty list rather than the not-found view.
                            rootFiles = files;
                            UpdateDataformFile(rootFiles);


                            // View work is posted with runOnUiThread so it runs on the main
                            // thread, whatever thread delivers the callback.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mRecyclerView.setVisibility(View.VISIBLE);
                                    rl_nofind.setVisibility(View.GONE);
                                    mFileAdpater.setData(mFileModelList);

                                    mFileAdpater.setCheckState(false);
                                    mFileAdpater.notifyDataSetChanged();

                                    formatFileName(root.getAbsolutePath());
                                }
                            });

                        }
                    };
                    // Fetching the root also rebuilds the path bar with the root path, leaving
                    // only the first entry.
                    FetchFileTask.startFetch(root, callback);
                } else {
                    initData(otherfilepath);
                }
            } else {
                otherfilepath = uri;

                FetchFileTask.Callback callback = new FetchFileTask.Callback() {

                    @Override
                    public void onFetchBegin() {

                    }

                    @Override
                    public void onFetchEnd() {

                    }

                    @Override
                    public void onFileFetched(File[] files) {
                        // Stored before conversion because the UI runnable reads rootFiles.length
                        // to decide whether to refresh the list.
                        rootFiles = files;

                        // UpdateDataformFile returns false for a null or empty array, which
                        // switches to the not-found view below.
                        boolean isGetFile = UpdateDataformFile(rootFiles);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isGetFile) {
                                    // An array made up only of skipped cache files still passes
                                    // this test and shows an empty list.
                                    if (rootFiles.length > 0) {
                                        mRecyclerView.setVisibility(View.VISIBLE);
                                        rl_nofind.setVisibility(View.GONE);
                                        mFileAdpater.setData(mFileModelList);

                                        mFileAdpater.setCheckState(false);
                                        mFileAdpater.notifyDataSetChanged();
                                    }
                                } else {
                                    mRecyclerView.setVisibility(View.GONE);
                                    rl_nofind.setVisibility(View.VISIBLE);
                                }
                                // The path bar is rebuilt whether or not the folder had files.
                                formatFileName(uri);
                            }
                        });
                    }
                };
                // The fetch target is the path exactly as given, so a path-bar tag with a trailing
                // slash is fetched as is.
                FetchFileTask.startFetch(new File(uri), callback);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Rebuilds the path bar. The first entry shows pathNamePre and reloads defaultpath. Further
     * entries start at the segment index equal to defaultpath's segment count:
     * "/storage/emulated/0" splits into 4 segments, counting the leading empty one, so
     * "/storage/emulated/0/Download/A" adds " > Download" (tag "/Download/") and " > A" (tag
     * "/Download/A/").
     */
    private void formatFileName(String name) {
        String docsName = root.getAbsolutePath();

        TextView tv = new TextView(context);
        tv.setTextColor(getResources().getColor(R.color.yozo_ui_text_gray_sort));
        tv.setTextSize(12);
        // Old entries are removed so that repeated calls do not stack path bars.
        nameLay.removeAllViews();

        tv.setText(pathNamePre);
        tv.setTag(docsName);

        String paths[] = defaultpath.split("/");
        int count = paths.length;


        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("devlog", "点击第一个事件：" + v.getTag());
                // Navigation is ignored in selection mode so that the rows under a selection are
                // not replaced.
                if (!isShowCheck) {
                    initData(defaultpath);
                }

            }
        });

        tv.setPadding(3, 3, 3, 3);
        nameLay.addView(tv);

        // When the shown path is the storage root itself, only the first entry remains.
        if (docsName.equals(name)) {
            return;
        }
        String names[] = name.split("/");
        for (int index = count; index < names.length; index++) {

            StringBuilder namePath = new StringBuilder("/");
            // Each tag collects all segments from count up to index, so index 5 in the example
            // above gives "/Download/A/".
            for (int i = count; i <= index; i++) {
                namePath.append(names[i] + "/");
            }

            TextView tvName = new TextView(context);
            tvName.setTag(namePath);
            // Empty segments, such as those produced by doubled slashes, get an entry with no
            // visible text.
            if (!"".equals(names[index])) {
                tvName.setText(" > " + names[index]);
            }
            tvName.setTextSize(12);
            tvName.setTextColor(getResources().getColor(R.color.yozo_ui_text_gray_sort));
            // Every entry but the last is clickable. A click prefixes defaultpath to the tag, so
            // "/storage/emulated/0" plus "/Download/" reloads the Download folder.
            if (index != names.length - 1) {
                tvName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String tagPath = v.getTag().toString();
                        Log.d("devlog", "点击第二个事件：" + tagPath);
                        if (!isShowCheck) {
                            initData(defaultpath + tagPath);
                        }

                    }
                });
            } else {
                tvName.setTextColor(getResources().getColor(androidx.appcompat.R.drawable.abc_list_selector_disabled_holo_dark));
            }
            tvName.setPadding(3, 3, 3, 3);
            nameLay.addView(tvName);

        }
    }


    /**
     * Accepts directories and, case-insensitively, files ending in .doc, .docx, .xls, .xlsx, .ppt,
     * .pptx or .pdf. For example, "Q1.XLSX" passes and "notes.txt" does not.
     */
    private FileFilter getFileFlieter() {
        return new FileFilter() {

            @Override
            public boolean accept(File pathname) {
                String fileName = pathname.getName().toLowerCase();
                if (fileName.endsWith(".doc") || fileName.endsWith(".docx") || fileName.endsWith(".xls")
                        || fileName.endsWith(".xlsx") || fileName.endsWith(".ppt") || fileName.endsWith(".pptx")
                        || fileName.endsWith(".pdf")) {
                    return true;
                } else if (pathname.isDirectory()) {
                    return true;
                } else {
                    return false;
                }
            }
        };

    }


    /**
     * Shows the given list and rebuilds the path bar for file's absolute path. A null list keeps
     * the adapter's current data but still refreshes it.
     */
    public void refreshView(List<FileModel> fileModels, File file) {

        if (mFileAdpater != null && fileModels != null) {
            mFileAdpater.setData(fileModels);
        }

        mFileAdpater.notifyDataSetChanged();
        formatFileName(file.getAbsolutePath());
    }


    /**
     * Title-bar actions are handled here. Bottom-bar clicks and the select-all and cancel clicks
     * go to whichever FileCheckFun sits in the static FragmentUtil slot, which initView sets to
     * this activity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_title_bar_menu_shot: {
                // Preselects the last chosen sort before showing the dialog.
                fileSortDialog.setType(sort_type);
                fileSortDialog.show();
            }

            break;

            case R.id.im_title_bar_menu_user:
                LocalPhoneActivity.this.finish();
                break;

            case R.id.im_title_bar_menu_search:

                startActivity(new Intent(context, SearchFileActivity.class));

                break;

            case R.id.ll_check_bottom_star:
            case R.id.ll_check_bottom_upload:
            case R.id.ll_check_bottom_del:
            case R.id.ll_check_bottom_share:
            case R.id.ll_check_bottom_download://下载
            case R.id.ll_check_bottom_copy:
            case R.id.ll_check_bottom_move:
            case R.id.tv_file_checked_tab_all:
            case R.id.tv_file_checked_tab_chanel:


                FragmentUtil.fileCheckFun.FileCheckFunClick(v);


                break;

            default:
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // In selection mode, Back clears the selection, restores the browse bars and returns true
        // so the activity stays open. Otherwise the default handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && isShowCheck) {

            HideCheckMenu();
            ShowCheckedNum(true);

            mFileAdpater.setData(mFileModelList);
            mFileAdpater.setCheckState(false);
            // Same reset sequence as the cancel button. 2 is the value the select-all toggle
            // stores when it clears everything.
            mFileAdpater.setIsAllChecked(2);
            mFileAdpater.notifyDataSetChanged();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Swaps the browse title bar for the selection top and bottom bars, shows the share and upload
     * entries, and sets isShowCheck.
     */
    public void ShowCheckMenu() {
        include_check_top.setVisibility(View.VISIBLE);
        ll_bottom.setVisibility(View.VISIBLE);
        include_top_tab.setVisibility(View.GONE);

        ll_check_bottom_share.setVisibility(View.VISIBLE);
        ll_check_bottom_upload.setVisibility(View.VISIBLE);

        isShowCheck = true;

    }


    /**
     * Restores the browse title bar, hides the selection bars and the share entry, and clears
     * isShowCheck.
     */
    public void HideCheckMenu() {
        include_check_top.setVisibility(View.GONE);
        ll_bottom.setVisibility(View.GONE);
        include_top_tab.setVisibility(View.VISIBLE);

        ll_check_bottom_share.setVisibility(View.GONE);

        isShowCheck = false;

    }


    /**
     * Converts fetched files into rows for mFileModelList and returns whether the array had
     * entries. Paths flagged by WeLinkUtil.isCacheFile are skipped. Each row gets its size, name,
     * path and modified time as strings, plus a star when a starred database row has the same
     * display path. The finished list is sorted ascending by name. A null or empty array returns
     * false and leaves the list untouched.
     */
    public boolean UpdateDataformFile(File[] mfiles) {


        // Queried once per call, then scanned linearly for each file.
        fileModelStarList = LitePal.where("dataType = ?", FragmentUtil.stardata + "").find(FileModel.class);

        if (mfiles != null && mfiles.length > 0) {
            // The list is cleared only once the array is known to hold entries.
            mFileModelList.clear();

            for (int i = 0; i < mfiles.length; i++) {

                if (WeLinkUtil.isCacheFile(mfiles[i].getPath())) {

                    continue;

                } else {
                    String fileName = mfiles[i].getName().toLowerCase();

                    FileModel fileModel = new FileModel();
                    long fileLength = mfiles[i].length();
                    fileModel.setSize("" + fileLength);
                    fileModel.setName(mfiles[i].getName());
                    fileModel.setDisplayPath(mfiles[i].getPath());
                    fileModel.setTime("" + mfiles[i].lastModified());

                    for (int j = 0; j < fileModelStarList.size(); j++) {
                        if (fileModelStarList.get(j).getDisplayPath().equals(fileModel.getDisplayPath())) {
                            fileModel.setIsstar(true);
                            break;
                        }
                    }
                    fileModel.setCloud(false);
                    if (mfiles[i].isDirectory()) {
                        fileModel.setFolder(true);
                    } else {
                        fileModel.setFolder(false);
                    }
                    fileModel.setFileFrom("local");

                    mFileModelList.add(fileModel);
                }


            }

            // A newly opened folder always starts in ascending name order, whatever sort was last
            // picked.
            mFileModelList = FileSortUtil.FileSortUpNameList(mFileModelList);

            return true;

        } else {
            return false;
        }


    }


    /**
     * Runs a bulk action from the bottom bar on the adapter's selection. Delete, share, copy and
     * move reject more than 20 selected files, or a summed size of 1024 or more whole megabytes,
     * with a tip dialog. Upload caps the selection at 20 with a toast. Share, copy, move and
     * upload also refuse selections that contain a folder.
     */
    @Override
    public void FileCheckFunClick(View v) {

        switch (v.getId()) {
            case R.id.ll_check_bottom_star:

                //收藏

                break;

            case R.id.ll_check_bottom_upload:
                //上传到云盘
                if (mFileAdpater.getSelectedFileModel().size() > 20) {

                    ToastUtil.showShort(R.string.yozo_ui_select_max_20);
                    return;
                }

                for (FileModel fileModel : mFileAdpater.getSelectedFileModel()) {
                    // 判断选中的文件里面有文件夹，如果有，提示
                    if (fileModel.isFolder()) {
                        ToastUtil.showShort(R.string.yozo_ui_not_support_folder);
                        return;
                    }
                }

                if (mFileAdpater.getSelectedFile().length > 0) {
                    // 仅国内版可在此上传到云盘
                    if (BaseApplication.ISCHINA_VERSION) {
                    /*  判断是否登录*/
                        boolean isLogin = LoginUtil.isLoginState(this);
                        // Without a login the upload stops with a toast. The upload dialogs open
                        // only when NetWorkCheckUtil reports transport enabled.
                        if (!isLogin) {
                            ToastUtil.showShort(R.string.yozo_ui_pls_login_first);
                            return;
                        }
                        if (NetWorkCheckUtil.isTransportEnabled()) {

                            // A single file goes to SaveToCloudDialog, whose dismissal is reported
                            // as uploadFilesOnAllFail so selection mode ends however the dialog
                            // closes. Several files go to UploadEnsureDialog, which reports
                            // through filesUploadListener, set to this activity in onCreate.
                            if (mFileAdpater.getSelectedFile().length == 1) {
                                SaveToCloudDialog dialog = new SaveToCloudDialog(this.context,
                                        new File(mFileAdpater.getSelectedFileModel().get(0).getDisplayPath()));
                                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        filesUploadListener.uploadFilesOnAllFail();
                                    }
                                });
                                dialog.show();
                            } else {
                                UploadEnsureDialog uploadEnsureDialog = new UploadEnsureDialog(this.context,
                                        mFileAdpater.getSelectedFileModel(), 0);
                                uploadEnsureDialog.setFilesUploadListener(filesUploadListener);
                                uploadEnsureDialog.show();
                            }

                        }
                    }
                } else {
                    ToastUtil.showShort(R.string.yozo_ui_pls_choose_file_first);
                }

                break;

            case R.id.ll_check_bottom_download:

                //下载

                break;

            case R.id.ll_check_bottom_del://删除文件

                selectFiles = mFileAdpater.getSelectedFile();
                if (selectFiles.length > 20) {
                    FileChooseTipDialog fileChooseTipDialog = new FileChooseTipDialog(this.context);
                    fileChooseTipDialog.show();

                    return;
                }
                totalSize = 0;


                // Each file's length is divided before summing, so files under 1,000,000 bytes add
                // nothing. Three files of 400,000,000 bytes add 400 each, and the total of 1200
                // reaches the 1024 limit.
                for (int i = 0; i < selectFiles.length; i++) {
                    totalSize += selectFiles[i].length() / 1000000;
                }

                if (totalSize >= 1024) {

                    FileChooseTipDialog fileChooseTipDialog = new FileChooseTipDialog(this.context);
                    fileChooseTipDialog.show();
                    return;
                }

                if (mFileAdpater.getSelectedFile().length > 0) {

                    // A null model is passed here, while the single-file delete in the pop menu
                    // passes the tapped row. The selection bars are hidden as soon as the dialog
                    // opens, and cancelling also clears the adapter's check state.
                    fileDeleteDialog = new FileDeleteDialog(this.context, null, mFileModelList, mFileAdpater, "FILE_INFO");
                    fileDeleteDialog.show();

                    HideCheckMenu();
                    fileDeleteDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            HideCheckMenu();
                            ShowCheckedNum(true);

                            mFileAdpater.setData(mFileModelList);
                            mFileAdpater.setCheckState(false);
                            mFileAdpater.setIsAllChecked(2);
                            mFileAdpater.notifyDataSetChanged();
                        }
                    });


                } else {
                    ToastUtil.showShort(R.string.yozo_ui_pls_choose_file_first);
                }


                break;

            case R.id.ll_check_bottom_share:

                // Share uses the same count and size limits as delete, then refuses folders.
                selectFiles = mFileAdpater.getSelectedFile();
                if (selectFiles.length > 20) {
                    FileChooseTipDialog fileChooseTipDialog = new FileChooseTipDialog(this.context);
                    fileChooseTipDialog.show();

                    return;
                }
                totalSize = 0;


                for (int i = 0; i < selectFiles.length; i++) {
                    totalSize += selectFiles[i].length() / 1000000;
                }

                if (totalSize >= 1024) {

                    FileChooseTipDialog fileChooseTipDialog = new FileChooseTipDialog(this.context);
                    fileChooseTipDialog.show();
                    return;
                }

                for (FileModel fileModel : mFileAdpater.getSelectedFileModel()) {
                    // 判断选中的文件里面有文件夹，如果有，提示
                    if (fileModel.isFolder()) {
                        ToastUtil.showShort(R.string.yozo_ui_not_support_folder);
                        return;
                    }
                }

                if (mFileAdpater.getSelectedFile().length > 0) {
                    FileShareMoreDialog fileShareMoreDialog = new FileShareMoreDialog(this.context, mFileAdpater.getSelectedFileModel(), R.style.yozo_ui_BottomDialog);
                    fileShareMoreDialog.setCanceledOnTouchOutside(true); // 外部点击取消

                    fileShareMoreDialog.show();
                } else {
                    ToastUtil.showShort(R.string.yozo_ui_pls_choose_file_first);
                }


                break;

            case R.id.ll_check_bottom_copy:
                selectFiles = mFileAdpater.getSelectedFile();
                if (selectFiles.length > 20) {
                    FileChooseTipDialog fileChooseTipDialog = new FileChooseTipDialog(this.context);
                    fileChooseTipDialog.show();

                    return;
                }
                totalSize = 0;
                for (int i = 0; i < selectFiles.length; i++) {
                    totalSize += selectFiles[i].length() / 1000000;
                }
                if (totalSize >= 1024) {
                    FileChooseTipDialog fileChooseTipDialog = new FileChooseTipDialog(this.context);
                    fileChooseTipDialog.show();
                    return;
                }

                for (FileModel fileModel : mFileAdpater.getSelectedFileModel()) {
                    // 判断选中的文件里面有文件夹，如果有，提示
                    if (fileModel.isFolder()) {
                        ToastUtil.showShort(R.string.yozo_ui_not_support_folder);
                        return;
                    }
                }
                if (mFileAdpater.getSelectedFile().length > 0) {
                    // Copy and move register this activity in the shared
                    // FragmentUtil.fileWorkListener slot before starting FileLocalMoveActivity.
                    // The only difference between the two is the mode string passed, "copy" or
                    // "move".
                    FragmentUtil.fileWorkListener = LocalPhoneActivity.this;


                    FileLocalMoveActivity.instance(this.context, "copy", mFileAdpater.getSelectedFileModel());


                } else {

                    ToastUtil.showShort(R.string.yozo_ui_pls_choose_file_first);


                }
                break;

            case R.id.ll_check_bottom_move:
                selectFiles = mFileAdpater.getSelectedFile();
                if (selectFiles.length > 20) {
                    FileChooseTipDialog fileChooseTipDialog = new FileChooseTipDialog(this.context);
                    fileChooseTipDialog.show();

                    return;
                }
                totalSize = 0;
                for (int i = 0; i < selectFiles.length; i++) {
                    totalSize += selectFiles[i].length() / 1000000;
                }
                if (totalSize >= 1024) {
                    FileChooseTipDialog fileChooseTipDialog = new FileChooseTipDialog(this.context);
                    fileChooseTipDialog.show();
                    return;
                }
                for (FileModel fileModel : mFileAdpater.getSelectedFileModel()) {
                    // 判断选中的文件里面有文件夹，如果有，提示
                    if (fileModel.isFolder()) {
                        ToastUtil.showShort(R.string.yozo_ui_not_support_folder);
                        return;
                    }
                }
                if (mFileAdpater.getSelectedFile().length > 0) {
                    FragmentUtil.fileWorkListener = LocalPhoneActivity.this;

                    FileLocalMoveActivity.instance(this.context, "move", mFileAdpater.getSelectedFileModel());

                } else {

                    ToastUtil.showShort(R.string.yozo_ui_pls_choose_file_first);


                }
                break;

            // Cancel clears the selection, leaves selection mode and resets the counter label.
            case R.id.tv_file_checked_tab_chanel:
                HideCheckMenu();
                ShowCheckedNum(true);

                mFileAdpater.setData(mFileModelList);
                mFileAdpater.setCheckState(false);
                mFileAdpater.setIsAllChecked(2);
                mFileAdpater.notifyDataSetChanged();
                break;
            case R.id.tv_file_checked_tab_all:
                //全选
                if (mFileAdpater.getIsAllChecked() != 1) {


                    mFileAdpater.setCheckState(true);
                    mFileAdpater.setIsAllChecked(1);
                    mFileAdpater.notifyDataSetChanged();//全选
                    ShowCheckedNum(false);
                } else {

                    mFileAdpater.setCheckState(true);
                    mFileAdpater.setIsAllChecked(2);
                    mFileAdpater.notifyDataSetChanged();//变未选。
                    ShowCheckedNum(true);
                }
                break;


            default:
        }

    }


    /**
     * Keeps the handler locally and publishes it in the static FragmentUtil.fileCheckFun slot that
     * onClick dispatches through. Whichever caller set it last receives the bottom-bar clicks.
     */
    public void setFileCheckFun(FileCheckFun fileCheckFun) {
        this.fileCheckFun = fileCheckFun;
        FragmentUtil.fileCheckFun = fileCheckFun;
    }


    /**
     * Folders open in place and become the current folder. Files ending in .txt or .pdf go
     * straight to their own viewers. Other files that still exist open through openFileAndSave,
     * the only route here that records a recent-open row on return.
     */
    @Override
    public void onItemClick(FileModel fileModel, int position) {
        File file = new File(fileModel.getDisplayPath());
        if (file.isDirectory()) {
            otherfilepath = file.getAbsolutePath();
            Log.e("devlog", "点击位置：" + otherfilepath);
            initData(otherfilepath);
        } else {

            if (file.getName().toLowerCase().endsWith(".txt")) {
                TxtMainActivity.instance(context, file.getPath(), fileModel);
            } else if (file.getName().toLowerCase().endsWith(".pdf")) {
                PDFActivity.instance(context, file.getPath(), fileModel);
            } else {
                if (file.exists()) {
                    openFileAndSave(file, "", fileModel);
                } else {
                    ToastUtil.showShort(R.string.yozo_ui_file_not_exist);
                }

            }

        }
    }

    /**
     * Stops any folder fetch still running, then opens the file in AppFrameActivity with request
     * code 0 so the result arrives in onActivityResult. fileModel_now travels as an extra, so
     * openFileAndSave must set it before calling here.
     */
    public void openFile(File file) {
        FetchFileTask.stopFetch();
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setClass(context, AppFrameActivity.class);
        intent.setData(Uri.fromFile(file));
        intent.putExtra("File_Name", file.getName());
        intent.putExtra("File_Path", file.getPath());
        // 用于判断是在手机文件管理打开的
        intent.putExtra("OPEN_WITH_YOZO_FILE_MANAGER", true);
        intent.putExtra("fileModel", fileModel_now);
        startActivityForResult(intent, 0);

    }


    public void openFileAndSave(File file, String fileId, FileModel fileModel) {
        this.fileId_now = fileId;
        this.fileModel_now = fileModel;
        openFile(file);

    }

    @Override
    public void onItemCheckedClick(FileModel fileModel, View view) {

    }


    @Override
    public void onItemMoreClick(FileModel fileModel, View view, int position) {
        // Opens the per-file menu for the tapped row and routes its share and menu-entry callbacks
        // back to this activity.
        FileInfoBottomNewDialog fileInfoBottomNewDialog = new FileInfoBottomNewDialog(fileModel, position, 6, context, R.style.yozo_ui_BottomDialog);
        fileInfoBottomNewDialog.setCanceledOnTouchOutside(true); // 外部点击取消

        fileInfoBottomNewDialog.setFileShareClickListener(this);
        fileInfoBottomNewDialog.setOnCilckPopItemListener(this);
        fileInfoBottomNewDialog.show();
    }

    @Override
    public void onLongClick(FileModel fileModel, int position) {

    }

    /**
     * Handles an entry chosen in the per-file menu. Entries that act through another screen or
     * dialog return directly; only star and select-all break out to the final
     * notifyDataSetChanged. Most entries first check that the file still exists and show a toast
     * otherwise.
     */
    @Override
    public void OnCilckPopItemListener(View v, FileModel fileModel, int position) {


        switch (v.getId()) {


            case R.id.ll_filework_pop_upcloud: {

                File file = new File(fileModel.getDisplayPath());

                if (!file.exists()) {
                    ToastUtil.showShort(R.string.yozo_ui_file_no_exist);
                    return;
                }
                // In the ISCHINA_VERSION build the file goes to SaveToCloudDialog after a login
                // check. Otherwise FileUpLoadActivity is started with the path. Both routes
                // require NetWorkCheckUtil.isTransportEnabled.
                if (BaseApplication.ISCHINA_VERSION) { // 国内版云盘
                    /*  判断是否登录*/
                    boolean isLogin = LoginUtil.isLoginState(this.context);
                    if (!isLogin) {
                        ToastUtil.showShort(R.string.yozo_ui_pls_login_first);
                        return;
                    }

                    if (NetWorkCheckUtil.isTransportEnabled()) {
                        SaveToCloudDialog dialog = new SaveToCloudDialog(this.context, file);
                        dialog.show();
                    }
                } else {
                    if (NetWorkCheckUtil.isTransportEnabled()) {
                        Intent uplaodIntent = new Intent(this.context, FileUpLoadActivity.class);
                        uplaodIntent.putExtra("file", fileModel.getDisplayPath());
                        startActivity(uplaodIntent);
                    }

                }


                return;
            }

            case R.id.ll_filework_pop_share:
                //分享
                File shareFile = new File(fileModel.getDisplayPath());
                if (shareFile.exists()) {
                    mOnItemClickLitener.onLongClick(fileModel, position);
                } else {
                    ToastUtil.showShort(R.string.yozo_ui_file_no_exist);
                }

                return;


            case R.id.ll_filework_pop_download:
                //下载

                ToastUtil.showShort(R.string.click_to_download);

                return;


            case R.id.ll_filework_pop_star:


                File file = new File(fileModel.getDisplayPath());
                if (file.exists()) {
                    // Toggles the star. A starred row has its database entry deleted and is
                    // replaced unstarred in the list; an unstarred row is saved with its app type
                    // and replaced starred.
                    if (fileModel.isIsstar()) {

                        new FileOperation(context).deleteDbStarData(context, fileModel.getDisplayPath(),fileModel.getName());
                        mFileModelList = FileRecentFragment.ReplaceFileModel(fileModel, mFileModelList, false);

                    } else {

                        new FileOperation(context).savaDbStarData(context, fileModel, fileModel.getAppType());
                        mFileModelList = FileRecentFragment.ReplaceFileModel(fileModel, mFileModelList, true);

                    }

                    mFileAdpater.setData(mFileModelList);
                    mFileAdpater.setCheckState(false);
                    mFileAdpater.notifyDataSetChanged();
                    mFileAdpater.setData(mFileModelList);

                } else {
                    ToastUtil.showShort(R.string.yozo_ui_file_no_exist);
                    return;
                }

                break;


            case R.id.ll_filework_pop_rename:
                File file2 = new File(fileModel.getDisplayPath());
                if (file2.exists()) {
                    FileRenameUtil fileRenameUtil = new FileRenameUtil(null, this.context, mFileAdpater, new FileRenameUtil.RenameResultListener() {
                        @Override
                        public void renameSuccess(String message) {
                            // After a successful rename, the current folder is reloaded from disk
                            // so the list shows the new name.
                            initData(otherfilepath);
                        }

                        @Override
                        public void renameFail(String message) {
                            ToastUtil.showShort(message);
                        }
                    });
                    fileRenameUtil.showRename(fileModel);
                } else {
                    ToastUtil.showShort(R.string.yozo_ui_file_no_exist);
                }

                return;

            case R.id.ll_filework_pop_move:

                File file3 = new File(fileModel.getDisplayPath());
                if (file3.exists()) {

                    // Single-file move and copy reuse the bulk FileLocalMoveActivity route with a
                    // one-item list.
                    ArrayList<FileModel> fileModels = new ArrayList<>();
                    fileModels.add(fileModel);


                    FragmentUtil.fileWorkListener = LocalPhoneActivity.this;
                    FileLocalMoveActivity.instance(this.context, "move", fileModels);
                } else {
                    ToastUtil.showShort(R.string.yozo_ui_file_no_exist);
                }


                return;


            case R.id.ll_filework_pop_copy:

                File file4 = new File(fileModel.getDisplayPath());
                if (file4.exists()) {

                    ArrayList<FileModel> fileModels = new ArrayList<>();
                    fileModels.add(fileModel);


                    FragmentUtil.fileWorkListener = LocalPhoneActivity.this;
                    FileLocalMoveActivity.instance(this.context, "copy", fileModels);
                } else {
                    ToastUtil.showShort(R.string.yozo_ui_file_no_exist);
                }


                return;
            case R.id.ll_filework_pop_del:
                // Unlike the bulk delete, this passes the tapped row as the model.
                fileDeleteDialog = new FileDeleteDialog(this.context, fileModel, mFileModelList, mFileAdpater, "FILE_INFO");
                fileDeleteDialog.show();
                return;

            case R.id.ll_filework_pop_allcheck:

                // Turns on check boxes and the selection bars; the notifyDataSetChanged after the
                // switch redraws the rows.
                mFileAdpater.setCheckState(true);

                ShowCheckMenu();


                break;


            default:


                return;

        }
        // Reached only by the star and select-all entries.
        mFileAdpater.notifyDataSetChanged();


    }


    @Override
    public void onWechatShare(FileModel fileOnline) {


        // Each share callback passes a fixed app package name to FileShare.shareFile to target
        // that app.
        FileShare.shareFile(LocalPhoneActivity.this, fileOnline, "com.tencent.mm");

    }

    @Override
    public void onQQShare(FileModel fileOnline) {


        FileShare.shareFile(LocalPhoneActivity.this, fileOnline, "com.tencent.mobileqq");


    }

    @Override
    public void onDingShare(FileModel fileOnline) {

        FileShare.shareFile(LocalPhoneActivity.this, fileOnline, "com.alibaba.android.rimet");

    }

    @Override
    public void onEmailShare(FileModel fileOnline) {


        FileShare.shareFile(LocalPhoneActivity.this, fileOnline, "com.android.email");


    }


    /**
     * All three upload callbacks ignore their arguments and, when selection mode is showing, leave
     * it and clear the adapter's selection.
     */
    @Override
    public void uploadFilesOnSuccess(FileModel fileModel) {

        if (isShowCheck) {
            HideCheckMenu();
            ShowCheckedNum(true);

            mFileAdpater.setData(mFileModelList);
            mFileAdpater.setCheckState(false);
            mFileAdpater.setIsAllChecked(2);
            mFileAdpater.notifyDataSetChanged();
        }
    }

    @Override
    public void uploadFilesOnFail(FileModel fileModel, int errorCode) {


        if (isShowCheck) {
            HideCheckMenu();
            ShowCheckedNum(true);

            mFileAdpater.setData(mFileModelList);
            mFileAdpater.setCheckState(false);
            mFileAdpater.setIsAllChecked(2);
            mFileAdpater.notifyDataSetChanged();
        }
    }

    @Override
    public void uploadFilesOnAllFail() {

        if (isShowCheck) {
            HideCheckMenu();
            ShowCheckedNum(true);

            mFileAdpater.setData(mFileModelList);
            mFileAdpater.setCheckState(false);
            mFileAdpater.setIsAllChecked(2);
            mFileAdpater.notifyDataSetChanged();
        }

    }

    @Override
    public void CopyFilesOnResult(boolean result) {

        // On success, selection mode ends and a success toast shows. On failure only a toast
        // shows, so the selection stays.
        if (result) {
            if (isShowCheck) {
                HideCheckMenu();
                ShowCheckedNum(true);
                mFileAdpater.setData(mFileModelList);
                mFileAdpater.setCheckState(false);
                mFileAdpater.setIsAllChecked(2);
                mFileAdpater.notifyDataSetChanged();
            }
            ToastUtil.showShort(R.string.yozo_ui_home_localcopy_success);
        } else {
            ToastUtil.showShort(R.string.yozo_ui_home_localcopy_fail);
        }


    }


    public FilesUploadListener getFilesUploadListener() {

        return filesUploadListener;
    }


    public void setFilesUploadListener(FilesUploadListener filesUploadListener) {
        this.filesUploadListener = filesUploadListener;
    }

    /**
     * true is handled as success here, with the same reset as a successful copy. false only shows
     * the failure toast.
     */
    @Override
    public void MoveFilesOnFail(boolean isSuccess) {


        if (isSuccess) {
            if (isShowCheck) {
                HideCheckMenu();
                ShowCheckedNum(true);
                mFileAdpater.setData(mFileModelList);
                mFileAdpater.setCheckState(false);
                mFileAdpater.setIsAllChecked(2);
                mFileAdpater.notifyDataSetChanged();
            }
            ToastUtil.showShort(R.string.yozo_ui_home_localmove_success);
        } else {
            ToastUtil.showShort(R.string.yozo_ui_home_localmove_fail);
        }


    }

    /**
     * Re-sorts the current rows. sortType is stored before any early return, so the dialog
     * preselects it next time. Lists of zero or one rows are left as they are. top picks the
     * ascending (Up) FileSortUtil method and false the descending one, and rootFiles is rebuilt to
     * match. An unrecognised sortType leaves runnable null, so the shown list does not change.
     */
    @Override
    public void OnDialogCenterItemClick(FileSortDialog fileSortDialog, View itemView, boolean top, int sortType) {


        Runnable runnable=null;
        sort_type = sortType;



        if (sortType == FileSortDialog.sortType_name) {

            if (mFileModelList.size() <= 1) {
                return;
            }
            mFileModelList = top ? FileSortUtil.FileSortUpNameList(mFileModelList) : FileSortUtil.FileSortDownNameList(mFileModelList);
            rootFiles = ChangeListToFile(mFileModelList);

            runnable=new Runnable() {
                @Override
                public void run() {
                    mFileAdpater.setData(mFileModelList);
                    mFileAdpater.setCheckState(false);
                    mFileAdpater.notifyDataSetChanged();
                }
            };

        } else if (sortType == FileSortDialog.sortType_size) {
            if (mFileModelList.size() <= 1) {
                return;
            }
            mFileModelList = top ? FileSortUtil.FileSortUpSizeList(mFileModelList) : FileSortUtil.FileSortDownSizeList(mFileModelList);
            rootFiles = ChangeListToFile(mFileModelList);
            runnable=new Runnable() {
                @Override
                public void run() {
                    mFileAdpater.setData(mFileModelList);
                    mFileAdpater.setCheckState(false);
                    mFileAdpater.notifyDataSetChanged();
                }
            };
        } else if (sortType == FileSortDialog.sortType_time) {
            if (mFileModelList.size() <= 1) {
                return;
            }

            mFileModelList = top ? FileSortUtil.FileSortUpTimeList(mFileModelList) : FileSortUtil.FileSortDownTimeList(mFileModelList);
            rootFiles = ChangeListToFile(mFileModelList);
            runnable=new Runnable() {
                @Override
                public void run() {
                    mFileAdpater.setData(mFileModelList);
                    mFileAdpater.setCheckState(false);
                    mFileAdpater.notifyDataSetChanged();
                }
            };
        } else if (sortType == FileSortDialog.sortType_type) {


            if (mFileModelList.size() <= 1) {
                return;
            }
            mFileModelList = top ? FileSortUtil.FileSortUpTypeList(mFileModelList) : FileSortUtil.FileSortDownTypeList(mFileModelList);
            rootFiles = ChangeListToFile(mFileModelList);

            runnable=new Runnable() {
                @Override
                public void run() {
                    mFileAdpater.setData(mFileModelList);
                    mFileAdpater.setCheckState(false);
                    mFileAdpater.notifyDataSetChanged();
                }
            };
        }





        // The UI update runs only when a known sort type produced a runnable.
        if(runnable!=null){
            runOnUiThread(runnable);
        }else{  return;}




    }
}
