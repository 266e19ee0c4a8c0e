/*
 * Shows the local office documents returned by OfficeFileScanner in a RecyclerView, filtered by a
 * type tab and ordered by a chosen sort, and lets the user open, star, rename, copy, move, delete,
 * share or upload them. A tab click, onCreate or onResume calls startDataInfo, which recolours the
 * tab labels and starts an RxJava scan. The scan result goes to refrehData, which builds FileModel
 * rows, marks starred ones from LitePal star records, sorts them with sortFileList and hands them
 * to FileAdpater. The more-menu popup and the bottom check bar report back through
 * OnCilckPopItemListener and FileCheckFunClick, and multi-select mode is tracked in the static
 * ischeckState, which the result callbacks reset with the same adapter reset sequence. Opening a
 * document in AppFrameActivity records it in LitePal as an opened file when the viewer returns,
 * and onCreate sets up a banner ad.
 */
package com.synolin.home;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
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
import com.synolin.home.model.OfficeFile;
import com.synolin.home.share.FileShare;
import com.synolin.home.sort.FileSortDialog;
import com.synolin.home.sort.FileSortUtil;
import com.synolin.home.utils.FileRenameUtil;
import com.synolin.home.views.FIleInfoBottomDialog;
import com.synolin.home.views.FileChooseTipDialog;
import com.synolin.home.views.FileDeleteDialog;
import com.synolin.home.views.FileInfoBottomNewDialog;
import com.synolin.home.views.FileShareMoreDialog;
import com.synolin.home.views.WaitShowDialog;
import com.synolin.net.NetWorkCheckUtil;
import com.synolin.net.rx.RxHelper;
import com.synolin.office.generis.AdIds;
import com.synolin.office.generis.Checker;
import com.synolin.office.generis.Tracker2;
import com.eldalor.service.OfficeFileScanner;
import com.synolin.tools.ActivityStatusBarUtil;
import com.synolin.tools.Loger;
import com.synolin.tools.ToastUtil;
import com.synolin.txtreader.TxtMainActivity;
import com.synolin.ui.dialog.SaveToCloudDialog;
import com.synolin.ui.dialog.UploadEnsureDialog;
import com.synolin.weLink.WeLinkUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * The activity registers itself as the listener for its adapter, more-menu popup, check bar, share
 * dialog, upload dialogs, sort dialog and copy/move screen, so all of their results arrive back
 * here and act on mFileModelList and mFileAdpater.
 */
public class FileLocalTypeFragment extends BaseActivity implements
        View.OnClickListener, FileCheckFun,
        FileShareClickListener,
        FileWorkListener,
        FilesUploadListener,
        OnCilckPopItemListener,
        OnItemClickLitener,
        FileSortDialog.OnDialogCenterItemClickListener {
    /**
     * Static, so the log tag set by the constructor is shared by every instance and used by the ad
     * listener's logging.
     */
    public static String TAGS;
    FileAdpater mFileAdpater;
    private Context context;
    /**
     * 文件目录数组集合
     */
    private File[] rootFiles;
    private ImageView im_title_bar_menu_search, im_title_bar_menu_user, im_title_bar_menu_shot;

    /**
     * Android creates activities through this public no-argument constructor; it only sets the
     * shared log tag.
     */
    public FileLocalTypeFragment() {
        TAGS = "PushInterstitialAd!";
    }

    //convert to file
    private File[] ChangeListToFile(List<FileModel> selectedFileModelList) {
        // Builds one File per row from its display path, in list order, so the array stays
        // index-aligned with the list; an empty list gives an empty array.
        File[] files = new File[selectedFileModelList.size()];
        for (int i = 0; i < selectedFileModelList.size(); i++) {
            files[i] = new File(selectedFileModelList.get(i).getDisplayPath());
        }
        return files;
    }

    private TextView tv_text_all, tv_text_wp, tv_text_ss, tv_text_pg, tv_text_pdf, tv_text_txt, tv_text_html;
    private LinearLayout ll_filetype_wp, ll_filetype_all, ll_filetype_ss, ll_filetype_pg, ll_filetype_pdf, ll_filetype_html, ll_filetype_txt;
    private FilesUploadListener filesUploadListener;
    private LinearLayout include_top_tab, include_check_top, include_check_bottom;
    private LinearLayout ll_bottom, ll_check_bottom_share, ll_check_bottom_star, ll_check_bottom_del, ll_check_bottom_download,
            ll_check_bottom_upload, ll_check_bottom_copy, ll_check_bottom_move;
    private TextView tv_check_chanle;
    /**
     * Static so the static ShowCheckedNum methods can reach the check-bar labels without an
     * instance; both stay null until initUI binds them, which those methods check for.
     */
    private static TextView tv_checked_num, tv_all_checked;
    private OnItemClickLitener mOnItemClickLitener;
    /**
     * Cancelled and detached from its listener in onDestroy when it is set.
     */
    FileDataLoadTask fileDataLoadTask;
    RecyclerView mRecyclerView;

    //点击进行文件处理的回调
    FileCheckFun fileCheckFun;

    //文件删除对话框
    private FileDeleteDialog fileDeleteDialog;

    //文件简介
    FIleInfoBottomDialog fileInfoBottomDialog;

    //文件显示集合
    private List<FileModel> mFileModelList = new ArrayList<>();

    /**
     * Star records are reread from LitePal on every refresh, and refrehData matches them to rows
     * by exact display path.
     */
    List<FileModel> fileModelStarList = new ArrayList<>();

    private FileSortDialog fileSortDialog;

    /**
     * 记录首次点击
     */
    private boolean TagFirst = true;
    /**
     * Click timestamps for the 500 ms tap guard in onItemClick; being static, they carry over
     * between instances of this activity.
     */
    private static long oneTime = 0;
    private static long twoTime = 0;

    //查询
    private static final int SEARCH_FILE_BY_KEY_TEST = 2;
    /**
     * Current type tab, 1 to 7. 4 (all files) is the default and the value onCreate uses when the
     * launching intent has no extra, and the handler, onResume and the copy result all reload with
     * it.
     */
    int showFileType = 4;

    /**
     * 多选框是否显示了
     */
    public static boolean ischeckState = false;

    /**
     * 处于哪个栏目下
     */
    public static boolean isTypeInfo = false;

    /**
     * true :显示等待
     * false:不显示等待
     */
    private boolean isShowWaitDiaolg = true;

    /**
     * true :显示文件变更
     * false:不显示文件变更
     */
    private boolean isShowFileChanged = false;

    /**
     * Created and shown by MoveFilesOnFail on a successful move, and dismissed by the handler once
     * the delayed reload message arrives.
     */
    WaitShowDialog waitShowDialog;

    public FrameLayout frLayout;

    /**
     * Selection captured by each check-bar action before its limit checks; totalSize holds that
     * selection's size in whole millions of bytes.
     */
    File[] selectFiles;
    long totalSize = 0;

    /**
     * 排序类型
     */
    private boolean isAsc;
    /**
     * Starts on time order with isAsc false, so the first load is ordered by FileSortDownTimeList.
     */
    private int sortType = FileSortDialog.sortType_time;
    /**
     * Handler bound to the main thread's looper, as it is created during activity construction.
     * Message 1 comes from DataWaitThread about 1500 ms after a successful move; it closes the
     * wait dialog, reloads the current tab without re-attaching the adapter and shows the move
     * success toast.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (waitShowDialog != null && waitShowDialog.isShowing()) {
                    waitShowDialog.dismiss();
                }
                startDataInfo(showFileType, false);
                ToastUtil.showShort(R.string.yozo_ui_home_localmove_success);
            }
        }
    };


    /**
     * Writes the selected-count text, and does nothing before initUI has bound the label.
     */
    public static void ShowCheckedNum(String num) {
        if (tv_checked_num != null) {
            tv_checked_num.setText(num);
        }
    }

    /**
     * true shows the select-all text and false the cancel-selection text, so once everything is
     * selected the button offers to undo it.
     */
    public static void ShowCheckedNum(boolean isAllCheck) {
        if (tv_all_checked != null) {
            tv_all_checked.setText(isAllCheck ? R.string.yozo_ui_select_all : R.string.yozo_ui_select_all_cancle);
        }
    }

    /**
     * Binds views and listeners. It must run after setContentView and before startDataInfo, which
     * reads the tab labels and the adapter. The adapter starts on the empty mFileModelList and
     * gets loaded data later through setData.
     */
    private void initUI() {
        context = this;
        tv_text_all = findViewById(R.id.tv_text_all);
        tv_text_wp = findViewById(R.id.tv_text_wp);
        tv_text_pg = findViewById(R.id.tv_text_pg);
        tv_text_ss = findViewById(R.id.tv_text_ss);
        tv_text_pdf = findViewById(R.id.tv_text_pdf);
        tv_text_txt = findViewById(R.id.tv_text_txt);
        tv_text_html = findViewById(R.id.tv_text_html);

        ll_filetype_wp = findViewById(R.id.ll_filetype_wp);
        ll_filetype_wp.setOnClickListener(this);
        ll_filetype_all = findViewById(R.id.ll_filetype_all);
        ll_filetype_all.setOnClickListener(this);
        ll_filetype_txt = findViewById(R.id.ll_filetype_txt);
        ll_filetype_txt.setOnClickListener(this);
        ll_filetype_html = findViewById(R.id.ll_filetype_html);
        ll_filetype_html.setOnClickListener(this);
        ll_filetype_pg = findViewById(R.id.ll_filetype_pg);
        ll_filetype_pg.setOnClickListener(this);
        ll_filetype_ss = findViewById(R.id.ll_filetype_ss);
        ll_filetype_ss.setOnClickListener(this);
        ll_filetype_pdf = findViewById(R.id.ll_filetype_pdf);
        ll_filetype_pdf.setOnClickListener(this);


        mRecyclerView = findViewById(R.id.list_openfileinfo);
        mFileAdpater = new FileAdpater(mFileModelList, context, false);
        //设置条目单击事件
        mFileAdpater.setOnItemClickLitener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        mRecyclerView.setAdapter(mFileAdpater);

        // Points the static FragmentUtil.fileCheckFun at this activity; onClick routes check-bar
        // clicks through that slot.
        setFileCheckFun(this);
        this.mOnItemClickLitener = this;

        im_title_bar_menu_user = (ImageView) findViewById(R.id.im_title_bar_menu_user);
        im_title_bar_menu_user.setOnClickListener(this);
        im_title_bar_menu_shot = findViewById(R.id.im_title_bar_menu_shot);
        im_title_bar_menu_shot.setOnClickListener(this);
        im_title_bar_menu_search = findViewById(R.id.im_title_bar_menu_search);
        im_title_bar_menu_search.setOnClickListener(this);

        include_check_top = (LinearLayout) findViewById(R.id.ll_file_check_top_tab);
        include_check_bottom = (LinearLayout) findViewById(R.id.ll_file_check_bottom_tab);
        ll_bottom = findViewById(R.id.ll_bottom);
        include_top_tab = (LinearLayout) findViewById(R.id.ll_main_top_tab);
        //选中状态下的操作选项
        ll_check_bottom_star = findViewById(R.id.ll_check_bottom_star);
        ll_check_bottom_star.setOnClickListener(this);
        ll_check_bottom_del = findViewById(R.id.ll_check_bottom_del);
        ll_check_bottom_del.setOnClickListener(this);
        ll_check_bottom_share = findViewById(R.id.ll_check_bottom_share);
        ll_check_bottom_share.setOnClickListener(this);
        ll_check_bottom_copy = findViewById(R.id.ll_check_bottom_copy);
        ll_check_bottom_copy.setOnClickListener(this);
        ll_check_bottom_move = findViewById(R.id.ll_check_bottom_move);
        ll_check_bottom_move.setOnClickListener(this);
        ll_check_bottom_download = findViewById(R.id.ll_check_bottom_download);
        ll_check_bottom_download.setOnClickListener(this);
        // The check bar offers upload and hides download; refrehData marks every row it builds as
        // local and not cloud.
        ll_check_bottom_download.setVisibility(View.GONE);
        ll_check_bottom_upload = findViewById(R.id.ll_check_bottom_upload);
        ll_check_bottom_upload.setOnClickListener(this);
        ll_check_bottom_upload.setVisibility(View.VISIBLE);

        tv_check_chanle = (TextView) findViewById(R.id.tv_file_checked_tab_chanel);
        tv_check_chanle.setOnClickListener(this);
        tv_checked_num = (TextView) findViewById(R.id.tv_file_checked_tab_num);
        tv_all_checked = (TextView) findViewById(R.id.tv_file_checked_tab_all);
        tv_all_checked.setOnClickListener(this);
        // The sort dialog gets the current sortType, so it opens on the default time order.
        fileSortDialog = new FileSortDialog(this, R.layout.textappearance_appcompat_widget_actionbar_subtitle_inverse, sortType);
        fileSortDialog.setOnDialogCenterItemClickListener(this);
    }


    /**
     * 跳转启动这个Activity的方法
     *
     * @param context     context上下文对象
     * @param showFileType 跳转类型
     */
    public static void instance(Context context, int showFileType) {
        // Launches the screen with the tab to show; onCreate reads it back under the same key and
        // falls back to 4.
        Intent intent = new Intent(context, FileLocalTypeFragment.class);
        intent.putExtra("showFileType", showFileType);
        context.startActivity(intent);
    }

    /**
     * Rebuilds mFileModelList from scratch out of the scanned paths. It keeps only files that
     * still exist, marks a row starred when a LitePal star record has the same display path,
     * sorts, and pushes the list into the adapter with check mode off.
     */
    private void refrehData(String[] paths, boolean isReload) {
        rootFiles = FileManagerUtility.pathsToFileArray(paths);
        mFileModelList = new ArrayList<>();
        // Reloaded on every call, so stars set or cleared since the last refresh show up.
        fileModelStarList = LitePal.where("dataType = ?", FragmentUtil.stardata + "").find(FileModel.class);
        if (rootFiles != null) {
            for (int i = 0; i < rootFiles.length; i++) {
                // Files deleted since the scan are skipped instead of being shown as rows.
                if (rootFiles[i].exists()) {
                    FileModel fileModel = new FileModel();
                    fileModel.setSize(rootFiles[i].length() + "");
                    fileModel.setName(rootFiles[i].getName());
                    fileModel.setDisplayPath(rootFiles[i].getPath());
                    // Size and time are stored as decimal strings of the byte length and of the
                    // last-modified time in milliseconds, which the sort helpers then receive.
                    fileModel.setTime(rootFiles[i].lastModified()+"");
                    // Linear search per file; the first record whose path string equals this row's
                    // path sets the star and stops the search.
                    for (int j = 0; j < fileModelStarList.size(); j++) {
                        if (fileModelStarList.get(j).getDisplayPath().equals(fileModel.getDisplayPath())) {
                            //说明之前收藏过
                            fileModel.setIsstar(true);
                            break;
                        }
                    }
                    fileModel.setFolder(false);
                    fileModel.setCloud(false);
                    fileModel.setFileFrom("local");
                    mFileModelList.add(fileModel);
                }
            }
        }

        // Applies the current sort choice, so a reload keeps the order picked in the sort dialog
        // rather than the scanner's order.
        if (sortType > -1) {
            sortFileList();
        }
        mFileAdpater.setData(mFileModelList);
        mFileAdpater.setCheckState(false);
        // Tab switches and the first load pass true and re-attach the adapter. onResume, the
        // handler and the copy result pass false and only notify the adapter of the change.
        if (isReload) {
            mRecyclerView.setAdapter(mFileAdpater);
        } else {
            mFileAdpater.notifyDataSetChanged();
        }
    }

    /**
     * Records an opened local file given by path and name.
     */
    public static void savaDbData(Context context, String path, String name, String fileId) {
        // Wraps the path and name in a FileModel whose size is the file's current length as a
        // string, then delegates to the FileModel overload with the same id.
        FileModel fileModel = new FileModel();
        fileModel.setDisplayPath(path);
        fileModel.setName(name);
        fileModel.setSize(new File(path).length() + "");
        savaDbData(context, fileModel, fileId);
    }

    /**
     * Stores an opened record for the file. It classifies the file by extension, removes any
     * existing opened row for the same path, then saves a fresh row stamped with the current time,
     * so each path keeps one opened record holding its last open time. A null model is ignored.
     */
    public static void savaDbData(Context context, FileModel fileModel1, String fileId) {
        if (fileModel1 != null) {
            //需要保存
            String type;
            // The name is lower-cased first, so "Report.PDF" still matches ".pdf" and gets type
            // "3".
            String titleName = fileModel1.getName().toLowerCase();
            // xls and xlsx give "0", doc and docx "1", ppt, pptx, pps and ppsx "2", and .pdf "3";
            // a name the outer test rejects, such as "page.html", gets "-1".
            if (titleName.endsWith("xls") || titleName.endsWith("xlsx") || titleName.endsWith("doc") || titleName.endsWith("docx")
                    || titleName.endsWith("ppt") || titleName.endsWith("pptx") || titleName.endsWith("pps")
                    || titleName.endsWith("ppsx") || titleName.endsWith(".pdf")) {
                if (titleName.endsWith("xls") || titleName.endsWith("xlsx") || titleName.endsWith("txt"))
                    type = "0";
                else if (titleName.endsWith("doc") || titleName.endsWith("docx") || titleName.endsWith("rtf"))
                    type = "1";
                else if (titleName.endsWith("ppt") || titleName.endsWith("pptx") || titleName.endsWith("pps")
                        || titleName.endsWith("ppsx"))
                    type = "2";
                else
                    type = "3";
            } else
                type = "-1";

            // Deleting first is what keeps one row per path. Only rows of the opened data type are
            // touched, so a star record for the same path survives.
            int deletes = LitePal.deleteAll(FileModel.class, "displaypath = ? and dataType = ?", fileModel1.getDisplayPath(), FragmentUtil.opendata + "");
            Log.e("devlog", "delete success：" + deletes);
            // Fields are copied into a new model, so fileModel1 itself is neither changed nor
            // saved here.
            FileModel fileModel = new FileModel();
            fileModel.setTime(System.currentTimeMillis()+"");
            fileModel.setDisplayPath(fileModel1.getDisplayPath());
            fileModel.setName(fileModel1.getName());
            fileModel.setCloud(false);
            fileModel.setDataType(FragmentUtil.opendata);
            fileModel.setSize(fileModel1.getSize());
            fileModel.setFileId(fileId);
            fileModel.setAppType(type);
            Log.e("devlog", "save success：" + fileModel1.getDisplayPath());
            fileModel.save();
        }
    }

    /**
     * 排序
     */
    private void sortFileList() {
        // Replaces mFileModelList with the FileSortUtil result for the chosen key and direction,
        // and rebuilds rootFiles from it. Lists of zero or one row and unknown sort types return
        // early and leave both fields as they were.
        List<FileModel> fileModelList;
        if (sortType == FileSortDialog.sortType_name) {
            if (mFileModelList.size() <= 1)
                return;
            // isAsc picks the Up variant and false picks Down; for example, name order with isAsc
            // false calls FileSortDownNameList.
            fileModelList = isAsc ? FileSortUtil.FileSortUpNameList(mFileModelList) :
                    FileSortUtil.FileSortDownNameList(mFileModelList);

        } else if (sortType == FileSortDialog.sortType_size) {
            if (mFileModelList.size() <= 1)
                return;
            fileModelList = isAsc ? FileSortUtil.FileSortUpSizeList(mFileModelList) :
                    FileSortUtil.FileSortDownSizeList(mFileModelList);

        } else if (sortType == FileSortDialog.sortType_time) {
            if (mFileModelList.size() <= 1)
                return;
            fileModelList = isAsc ? FileSortUtil.FileSortUpTimeList(mFileModelList) :
                    FileSortUtil.FileSortDownTimeList(mFileModelList);
        } else {
            if (sortType == FileSortDialog.sortType_type) {
                if (mFileModelList.size() <= 1)
                    return;
                fileModelList = isAsc ? FileSortUtil.FileSortUpTypeList(mFileModelList) :
                        FileSortUtil.FileSortDownTypeList(mFileModelList);
            } else {
                return;
            }
        }
        // The sorted list becomes the list that the adapter and every later action use, and
        // rootFiles is rebuilt so it follows the new order.
        mFileModelList = fileModelList;
        rootFiles = ChangeListToFile(fileModelList);
    }

    /**
     * Starts the asynchronous load for the tab and recolours the labels at once, while the rows
     * change later, when the scan delivers its result.
     */
    private void startDataInfo(int showFileType, boolean isReload) {
        // showFileType 1 to 7 each load their own set; 1 to 6 highlight one label. 4 loads all
        // files, and 4 and 6 set isTypeInfo to false. Any other value changes neither the list nor
        // the colours.
        if (showFileType == 1) {
            startLoadFileData(1, isReload);
            isTypeInfo = true;
            tv_text_all.setTextColor(getResources().getColor(R.color.yozo_ui_openinfo_check_tv));
            tv_text_wp.setTextColor(getResources().getColor(R.color.yozo_ui_openinfo_check_tv_wp));
            tv_text_ss.setTextColor(getResources().getColor(R.color.yozo_ui_openinfo_check_tv));
            tv_text_pg.setTextColor(getResources().getColor(R.color.yozo_ui_openinfo_check_tv));
            tv_text_pdf.setTextColor(getResources().getColor(R.color.yozo_ui_openinfo_check_tv));
            tv_text_txt.setTextColor(getResources().getColor(R.color.yozo_ui_openinfo_check_tv));
        } else if (showFileType == 2) {
            startLoadFileData(2, isReload);
            isTypeInfo = true;
            tv_text_all.setTextColor(getResources().getColor(R.color.yozo_ui_openinfo_check_tv));
            tv_text_wp.setTextColor(getResources().getColor(R.color.yozo_ui_openinfo_check_tv));
            tv_text_ss.setTextColor(getResources().getColor(R.color.yozo_ui_openinfo_check_tv_ss));
            tv_text_pg.setTextColor(getResources().getColor(R.color.yozo_ui_openinfo_check_tv));
            tv_text_pdf.setTextColor(getResources().getColor(R.color.yozo_ui_openinfo_check_tv));
            tv_text_txt.setTextColor(getResources().getColor(R.color.yozo_ui_openinfo_check_tv));
        } else if (showFileType == 3) {
            startLoadFileData(3, isReload);
            isTypeInfo = true;
            tv_text_all.setTextColor(getResources().getColor(R.color.yozo_ui_openinfo_check_tv));
            tv_text_wp.setTextColor(getResources().getColor(R.color.yozo_ui_openinfo_check_tv));
            tv_text_ss.setTextColor(getResources().getColor(R.color.yozo_ui_openinfo_check_tv));
            tv_text_pg.setTextColor(getResources().getColor(R.color.yozo_ui_openinfo_check_tv_pg));
            tv_text_pdf.setTextColor(getResources().getColor(R.color.yozo_ui_openinfo_check_tv));
            tv_text_txt.setTextColor(getResources().getColor(R.color.yozo_ui_openinfo_check_tv));
        } else if (showFileType == 4) {
            startLoadFileData(4, isReload);
            isTypeInfo = false;
            tv_text_all.setTextColor(getResources().getColor(R.color.yozo_ui_openinfo_check_tv_all1));
            tv_text_wp.setTextColor(getResources().getColor(R.color.yozo_ui_openinfo_check_tv));
            tv_text_ss.setTextColor(getResources().getColor(R.color.yozo_ui_openinfo_check_tv));
            tv_text_pg.setTextColor(getResources().getColor(R.color.yozo_ui_openinfo_check_tv));
            tv_text_pdf.setTextColor(getResources().getColor(R.color.yozo_ui_openinfo_check_tv));
            tv_text_txt.setTextColor(getResources().getColor(R.color.yozo_ui_openinfo_check_tv));
        } else if (showFileType == 5) {
            startLoadFileData(5, isReload);
            isTypeInfo = true;
            tv_text_all.setTextColor(getResources().getColor(R.color.yozo_ui_openinfo_check_tv));
            tv_text_wp.setTextColor(getResources().getColor(R.color.yozo_ui_openinfo_check_tv));
            tv_text_ss.setTextColor(getResources().getColor(R.color.yozo_ui_openinfo_check_tv));
            tv_text_pg.setTextColor(getResources().getColor(R.color.yozo_ui_openinfo_check_tv));
            tv_text_pdf.setTextColor(getResources().getColor(R.color.yozo_ui_openinfo_check_tv_pdf));
            tv_text_txt.setTextColor(getResources().getColor(R.color.yozo_ui_openinfo_check_tv));
        } else if (showFileType == 6) {
            startLoadFileData(6, isReload);
            isTypeInfo = false;
            tv_text_all.setTextColor(getResources().getColor(R.color.yozo_ui_openinfo_check_tv));
            tv_text_wp.setTextColor(getResources().getColor(R.color.yozo_ui_openinfo_check_tv));
            tv_text_ss.setTextColor(getResources().getColor(R.color.yozo_ui_openinfo_check_tv));
            tv_text_pg.setTextColor(getResources().getColor(R.color.yozo_ui_openinfo_check_tv));
            tv_text_pdf.setTextColor(getResources().getColor(R.color.yozo_ui_openinfo_check_tv));
            tv_text_txt.setTextColor(getResources().getColor(R.color.yozo_ui_openinfo_check_tv_txt));
        } else if (showFileType == 7) {
            startLoadFileData(7, isReload);
            isTypeInfo = true;
            tv_text_all.setTextColor(getResources().getColor(R.color.yozo_ui_openinfo_check_tv));
            tv_text_wp.setTextColor(getResources().getColor(R.color.yozo_ui_openinfo_check_tv));
            tv_text_ss.setTextColor(getResources().getColor(R.color.yozo_ui_openinfo_check_tv));
            tv_text_pg.setTextColor(getResources().getColor(R.color.yozo_ui_openinfo_check_tv));
            tv_text_pdf.setTextColor(getResources().getColor(R.color.yozo_ui_openinfo_check_tv));
            tv_text_txt.setTextColor(getResources().getColor(R.color.yozo_ui_openinfo_check_tv));
        }

        // This runs right after the scan is started and before its result arrives, so the reset
        // binds the list currently shown; the next refrehData call replaces it.
        if (ischeckState) {
            //处于文件多选框显示的状态下
            HideCheckMenu();
            ShowCheckedNum(true);
            mFileAdpater.setData(mFileModelList);
            mFileAdpater.setCheckState(false);
            mFileAdpater.setIsAllChecked(2);
            mFileAdpater.notifyDataSetChanged();
            ischeckState = false;
        }
    }

    private void startLoadFileData(int showFileType, boolean isReload) {
        // fromCallable defers getFiles until RxHelper subscribes, so it runs on bindOnUI's io
        // thread and only the delivery to onNext comes back to the main thread.
        Observable<List<OfficeFile>> fileBeanObservable = Observable.fromCallable(() -> OfficeFileScanner.getInstance().getFiles(showFileType));
        // RxHelper.bindOnUI subscribes the observer, so each call starts its own scan and its own
        // subscription.
        RxHelper.bindOnUI(fileBeanObservable, new Observer<List<OfficeFile>>() {
            private Disposable disposable;

            @Override
            public void onSubscribe(Disposable d) {
                this.disposable = d;
            }

            @Override
            public void onNext(List<OfficeFile> officeFiles) {
                // Keeps the scanner's order and length. Entries for cache files are left null
                // rather than removed, and refrehData receives the array as it is.
                String[] cacheFilePaths = new String[officeFiles.size()];
                for (int i = 0; i < cacheFilePaths.length; i++) {
                    if (!WeLinkUtil.isCacheFile(officeFiles.get(i).filePath)) {
                        cacheFilePaths[i] = officeFiles.get(i).filePath;
                    }
                }
                // isReload is captured from the call, so the delayed result still uses the mode of
                // the request that started it.
                refrehData(cacheFilePaths, isReload);
            }

            @Override
            public void onError(Throwable e) {
                // Failures are only logged, and the list keeps whatever it showed before.
                Loger.d("error: "+ e.getMessage());
            }

            @Override
            public void onComplete() {
                // fromCallable emits a single item and then completes, so the subscription is
                // disposed right after onNext has run.
                if (disposable != null) disposable.dispose();
            }
        });
    }

    /**
     * Result of the copy screen. On success it leaves check mode, shows a toast and reloads the
     * current tab in notify mode. On failure it only shows a toast, so the selection stays as it
     * was.
     */
    @Override
    public void CopyFilesOnResult(boolean isSuccess) {
        if (isSuccess) {
            if (ischeckState) {
                //处于文件多选框显示的状态下
                HideCheckMenu();
                ShowCheckedNum(true);
                mFileAdpater.setData(mFileModelList);
                mFileAdpater.setCheckState(false);
                mFileAdpater.setIsAllChecked(2);
                mFileAdpater.notifyDataSetChanged();
                ischeckState = false;
            }
            ToastUtil.showShort(R.string.yozo_ui_home_localcopy_success);
            startDataInfo(showFileType, false);
        } else
            ToastUtil.showShort(R.string.yozo_ui_home_localcopy_fail);
    }


    /**
     * Handles the check-bar actions that onClick forwards. Copy, delete, move and share first
     * refuse more than 20 files or a total of 1024 or more size units, and show
     * FileChooseTipDialog instead. Upload caps the count at 20 with a toast and has no size check.
     */
    @Override
    public void FileCheckFunClick(View v) {
        switch (v.getId()) {
            case R.id.tv_file_checked_tab_chanel:
                // Cancel leaves check mode: it hides the bars, restores the select-all label,
                // clears the adapter's check state and flag, and clears ischeckState.
                HideCheckMenu();
                //设置重置状态
                ShowCheckedNum(true);
                mFileAdpater.setData(mFileModelList);
                mFileAdpater.setCheckState(false);
                mFileAdpater.setIsAllChecked(2);
                mFileAdpater.notifyDataSetChanged();
                ischeckState = false;
                break;
            case R.id.tv_file_checked_tab_all:
                // When the adapter's flag is 1, pressing sets it to 2 and shows the select-all
                // label; otherwise it sets 1 and shows the cancel label, so the button toggles
                // between the two.
                if (mFileAdpater.getIsAllChecked() == 1) {
                    mFileAdpater.setCheckState(true);
                    mFileAdpater.setIsAllChecked(2);
                    mFileAdpater.notifyDataSetChanged();
                    ShowCheckedNum(true);
                } else {
                    mFileAdpater.setCheckState(true);
                    mFileAdpater.setIsAllChecked(1);
                    mFileAdpater.notifyDataSetChanged();
                    ShowCheckedNum(false);
                }
                break;
            case R.id.ll_check_bottom_copy:
                selectFiles = mFileAdpater.getSelectedFile();
                if (selectFiles.length > 20) {
                    FileChooseTipDialog fileChooseTipDialog = new FileChooseTipDialog(context);
                    fileChooseTipDialog.show();
                    return;
                }
                // totalSize is reset so earlier actions don't carry over. Each file adds its
                // length divided by 1,000,000 in integer math, so a 1,500,000-byte file adds 1 and
                // a 999,999-byte file adds 0; a sum of 1024 blocks the action.
                totalSize = 0;
                for (int i = 0; i < selectFiles.length; i++) {
                    totalSize = totalSize + selectFiles[i].length() / 1000000;
                }
                if (totalSize >= 1024) {
                    FileChooseTipDialog fileChooseTipDialog = new FileChooseTipDialog(context);
                    fileChooseTipDialog.show();
                    return;
                }
                // Rereads the selection; an empty selection gets the choose-first toast instead of
                // the copy screen.
                if (mFileAdpater.getSelectedFile().length > 0) {
                    //开启复制窗口
                    FragmentUtil.fileWorkListener = this;
                    FileLocalMoveActivity.instance(context, "copy", mFileAdpater.getSelectedFileModel());
                } else {
                    ToastUtil.showShort(R.string.yozo_ui_pls_choose_file_first);
                }
                break;
            case R.id.ll_check_bottom_del:
                selectFiles = mFileAdpater.getSelectedFile();
                if (selectFiles.length > 20) {
                    FileChooseTipDialog fileChooseTipDialog = new FileChooseTipDialog(context);
                    fileChooseTipDialog.show();
                    return;
                }
                totalSize = 0;
                for (int i = 0; i < selectFiles.length; i++) {
                    totalSize = totalSize + selectFiles[i].length() / 1000000;
                }
                if (totalSize >= 1024) {
                    FileChooseTipDialog fileChooseTipDialog = new FileChooseTipDialog(context);
                    fileChooseTipDialog.show();
                    return;
                }
                if (mFileAdpater.getSelectedFile().length > 0) {
                    //开启删除窗口
                    fileDeleteDialog = new FileDeleteDialog(context, null, mFileModelList, mFileAdpater, "FILE_INFO");
                    fileDeleteDialog.show();
                    //取消时重置选择状态
                    fileDeleteDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            HideCheckMenu();
                            //设置重置状态
                            ShowCheckedNum(true);
                            mFileAdpater.setData(mFileModelList);
                            mFileAdpater.setCheckState(false);
                            mFileAdpater.setIsAllChecked(2);
                            mFileAdpater.notifyDataSetChanged();
                            ischeckState = false;
                        }
                    });
                } else {
                    ToastUtil.showShort(R.string.yozo_ui_pls_choose_file_first);
                }
                break;
            case R.id.ll_check_bottom_move:
                selectFiles = mFileAdpater.getSelectedFile();
                if (selectFiles.length > 20) {
                    FileChooseTipDialog fileChooseTipDialog = new FileChooseTipDialog(context);
                    fileChooseTipDialog.show();
                    return;
                }
                totalSize = 0;
                for (int i = 0; i < selectFiles.length; i++) {
                    totalSize = totalSize + selectFiles[i].length() / 1000000;
                }
                if (totalSize >= 1024) {
                    FileChooseTipDialog fileChooseTipDialog = new FileChooseTipDialog(context);
                    fileChooseTipDialog.show();
                    return;
                }
                if (mFileAdpater.getSelectedFile().length > 0) {
                    //开启移动窗口
                    FragmentUtil.fileWorkListener = this;
                    FileLocalMoveActivity.instance(context, "move", mFileAdpater.getSelectedFileModel());

                } else {
                    ToastUtil.showShort(R.string.yozo_ui_pls_choose_file_first);
                }
                break;
            case R.id.ll_check_bottom_download:
                break;
            case R.id.ll_check_bottom_upload:
                //上传提示
                if (mFileAdpater.getSelectedFileModel().size() > 20) {
                    ToastUtil.showShort(R.string.yozo_ui_select_max_20);
                    return;
                }
                if (mFileAdpater.getSelectedFile().length > 0) {
                    // Upload only goes ahead when ISCHINA_VERSION is set, the user is logged in
                    // and NetWorkCheckUtil reports transport. Not being logged in gives a toast,
                    // and no network shows nothing.
                    if (BaseApplication.ISCHINA_VERSION) {
                        if (LoginUtil.isLoginState(this)) {
                            if (NetWorkCheckUtil.isTransportEnabled()) {
                                if (mFileAdpater.getSelectedFile().length == 1) {//保存单个文件上传到云
                                    // One file goes to SaveToCloudDialog. Its dismissal calls
                                    // uploadFilesOnAllFail, which here just leaves check mode,
                                    // whatever the dialog's outcome.
                                    SaveToCloudDialog saveToCloudDialog = new SaveToCloudDialog(context, new File(mFileAdpater.getSelectedFileModel().get(0).getDisplayPath()));
                                    saveToCloudDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            filesUploadListener.uploadFilesOnAllFail();
                                        }
                                    });
                                    saveToCloudDialog.show();
                                } else {
                                    //文件上传消息
                                    UploadEnsureDialog ensureDialog = new UploadEnsureDialog(context, mFileAdpater.getSelectedFileModel(), 0);
                                    ensureDialog.setFilesUploadListener(filesUploadListener);
                                    ensureDialog.show();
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
            case R.id.ll_check_bottom_share:
                selectFiles = mFileAdpater.getSelectedFile();
                if (selectFiles.length > 20) {
                    FileChooseTipDialog fileChooseTipDialog = new FileChooseTipDialog(context);
                    fileChooseTipDialog.show();
                    return;
                }
                totalSize = 0;
                for (int i = 0; i < selectFiles.length; i++) {
                    totalSize = totalSize + selectFiles[i].length() / 1000000;
                }
                if (totalSize >= 1024) {
                    FileChooseTipDialog fileChooseTipDialog = new FileChooseTipDialog(context);
                    fileChooseTipDialog.show();
                    return;
                }
                if (mFileAdpater.getSelectedFile().length > 0) {
                    //弹出分享框
                    FileShareMoreDialog fileShareMoreDialog = new FileShareMoreDialog(context, mFileAdpater.getSelectedFileModel(), R.style.yozo_ui_BottomDialog);
                    fileShareMoreDialog.setCanceledOnTouchOutside(true);
                    fileShareMoreDialog.show();
                } else {
                    ToastUtil.showShort(R.string.yozo_ui_pls_choose_file_first);
                }
                break;
            case R.id.ll_check_bottom_star:
                break;
        }
    }

    /**
     * Receives the move result as isSuccess. On success it leaves check mode, shows a wait dialog
     * and starts DataWaitThread, whose message reloads the tab about 1500 ms later. On failure it
     * only shows a toast.
     */
    @Override
    public void MoveFilesOnFail(boolean isSuccess) {
        if (isSuccess) {
            if (ischeckState) {
                //处于文件多选框显示的状态下
                HideCheckMenu();
                ShowCheckedNum(true);
                mFileAdpater.setData(mFileModelList);
                mFileAdpater.setCheckState(false);
                mFileAdpater.setIsAllChecked(2);
                mFileAdpater.notifyDataSetChanged();
                ischeckState = false;
            }
            waitShowDialog = new WaitShowDialog(context, R.style.yozo_ui_dialog_style, context.getResources().getString(R.string.yozo_ui_data_processing));
            waitShowDialog.show();
            DataWaitThread dataWaitThread = new DataWaitThread();
            dataWaitThread.start();
        } else {
            ToastUtil.showShort(R.string.yozo_ui_home_localmove_fail);
        }
    }

    @Override
    public void OnCilckPopItemListener(View v, FileModel fileModel, int position) {
        switch (v.getId()) {
            // Enters check mode from the popup; it is ignored when check mode is already on.
            case R.id.ll_filework_pop_allcheck:
                if (!ischeckState) {
                    //开启文件选择模式
                    mFileAdpater.setCheckState(true);
                    ShowCheckMenu();
                    mFileAdpater.notifyDataSetChanged();
                    ischeckState = true;
                }
                break;
            case R.id.ll_filework_pop_copy:
                // Each file action in the popup first checks that the file still exists on disk,
                // and shows a not-found toast otherwise.
                if (new File(fileModel.getDisplayPath()).exists()) {
                    //开启复制窗口
                    FragmentUtil.fileWorkListener = this;
                    ArrayList<FileModel> fileModels = new ArrayList<>();
                    fileModels.add(fileModel);
                    FileLocalMoveActivity.instance(context, "copy", fileModels);
                } else {
                    ToastUtil.showShort(R.string.yozo_ui_file_no_exist);
                }
                break;
            case R.id.ll_filework_pop_del:
                if (new File(fileModel.getDisplayPath()).exists()) {
                    //开启删除窗口
                    fileDeleteDialog = new FileDeleteDialog(context, fileModel, mFileModelList, mFileAdpater, "FILE_INFO");
                    fileDeleteDialog.show();
                } else {
                    ToastUtil.showShort(R.string.yozo_ui_file_no_exist);
                }
                break;
            case R.id.ll_filework_pop_download:
                ToastUtil.showShort(R.string.click_to_download);
                break;
            case R.id.ll_filework_pop_move:
                if (new File(fileModel.getDisplayPath()).exists()) {
                    //开启移动窗口
                    FragmentUtil.fileWorkListener = this;
                    ArrayList<FileModel> fileModels = new ArrayList<>();
                    fileModels.add(fileModel);
                    FileLocalMoveActivity.instance(context, "move", fileModels);
                } else {
                    ToastUtil.showShort(R.string.yozo_ui_file_no_exist);
                }
                break;
            case R.id.ll_filework_pop_rename:
                if (new File(fileModel.getDisplayPath()).exists()) {
                    //开启重命名窗口
                    new FileRenameUtil(null, context, mFileAdpater, new FileRenameUtil.RenameResultListener() {
                        @Override
                        public void renameFail(String msg) {
                            ToastUtil.showShort(msg);
                        }

                        @Override
                        public void renameSuccess(String msg) {
                            mFileModelList = FileRecentFragment.ReplaceFileModelName(fileModel, mFileModelList, msg);
                            mFileAdpater.setData(mFileModelList);
                            mFileAdpater.setCheckState(false);
                            mFileAdpater.notifyDataSetChanged();
                        }
                    }).showRename(fileModel);
                } else {
                    ToastUtil.showShort(R.string.yozo_ui_file_no_exist);
                }
                break;
            case R.id.ll_filework_pop_share:
                if (new File(fileModel.getDisplayPath()).exists()) {
                    mOnItemClickLitener.onLongClick(fileModel, position);
                } else {
                    ToastUtil.showShort(R.string.yozo_ui_file_no_exist);
                }
                break;
            case R.id.ll_filework_pop_star:
                //保存此记录
                if (new File(fileModel.getDisplayPath()).exists()) {
                    List<FileModel> fileModels;
                    // Toggles the star. An unstarred row is saved as a star record and marked; a
                    // starred row has its record removed by path and name and is unmarked.
                    // refrehData later reads the same records.
                    if (!fileModel.isIsstar()) {
                        FileOperation fileOperation = new FileOperation(this.context);
                        fileOperation.savaDbStarData(this.context, fileModel, fileModel.getAppType());
                        fileModels = FileRecentFragment.ReplaceFileModel(fileModel, mFileModelList, true);
                    } else {
                        //已经保存过了，点击取消
                        FileOperation fileOperation = new FileOperation(this.context);
                        fileOperation.deleteDbStarData(this.context, fileModel.getDisplayPath(), fileModel.getName());
                        fileModels = FileRecentFragment.ReplaceFileModel(fileModel, mFileModelList, false);
                    }

                    mFileModelList = fileModels;
                    mFileAdpater.setData(mFileModelList);
                    mFileAdpater.setCheckState(false);
                    mFileAdpater.notifyDataSetChanged();

                    mFileAdpater.setData(mFileModelList);
                    mFileAdpater.notifyDataSetChanged();
                } else {
                    ToastUtil.showShort(R.string.yozo_ui_file_no_exist);
                }
                break;
            case R.id.ll_filework_pop_upcloud:
                if (new File(fileModel.getDisplayPath()).exists()) {
                    // With ISCHINA_VERSION set, upload needs login and network and uses
                    // SaveToCloudDialog. Otherwise, with network, FileUpLoadActivity starts with
                    // the path under the "file" extra.
                    if (BaseApplication.ISCHINA_VERSION) {
                        if (LoginUtil.isLoginState(this)) {
                            if (NetWorkCheckUtil.isTransportEnabled()) {
                                SaveToCloudDialog saveToCloudDialog = new SaveToCloudDialog(context, new File(fileModel.getDisplayPath()));
                                saveToCloudDialog.show();
                            }
                        } else {
                            ToastUtil.showShort(R.string.yozo_ui_pls_login_first);
                        }
                    } else {
                        if (NetWorkCheckUtil.isTransportEnabled()) {
                            //跳转到上传
                            Intent intent = new Intent(context, FileUpLoadActivity.class);
                            intent.putExtra("file", fileModel.getDisplayPath());
                            startActivity(intent);
                        }
                    }
                } else {
                    ToastUtil.showShort(R.string.yozo_ui_file_no_exist);
                }
                break;
        }
    }

    /**
     * Swaps back to the normal title bar and hides the check bars; callers clear ischeckState
     * themselves.
     */
    public void HideCheckMenu() {
        include_check_top.setVisibility(View.GONE);
        ll_bottom.setVisibility(View.GONE);
        include_top_tab.setVisibility(View.VISIBLE);
        ll_check_bottom_share.setVisibility(View.GONE);
        isShowCheck = false;
    }

    /**
     * Shows the check bars in place of the normal title bar; the caller sets ischeckState.
     */
    public void ShowCheckMenu() {
        include_check_top.setVisibility(View.VISIBLE);
        ll_bottom.setVisibility(View.VISIBLE);
        include_top_tab.setVisibility(View.GONE);
        ll_check_bottom_share.setVisibility(View.VISIBLE);
        isShowCheck = true;
    }

    /**
     * 是否显示了选择菜单
     */
    boolean isShowCheck = false;

    /**
     * Back while in check mode only leaves check mode: it returns false without calling super, so
     * the activity stays open. Any other key, or back outside check mode, goes to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && ischeckState) {
            //处于文件多选框显示的状态下
            HideCheckMenu();
            ShowCheckedNum(true);
            mFileAdpater.setData(mFileModelList);
            mFileAdpater.setCheckState(false);
            mFileAdpater.setIsAllChecked(2);
            mFileAdpater.notifyDataSetChanged();
            ischeckState = false;
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    public FilesUploadListener getFilesUploadListener() {
        return filesUploadListener;
    }

    /**
     * onCreate passes this activity, so the upload dialogs report to the three upload callbacks
     * below.
     */
    public void setFilesUploadListener(FilesUploadListener filesUploadListener) {
        this.filesUploadListener = filesUploadListener;
    }

    /**
     * Each upload outcome callback only leaves check mode if it is on; none of them reloads the
     * list.
     */
    @Override
    public void uploadFilesOnFail(FileModel fileModel, int position) {
        if (ischeckState) {
            //处于文件多选框显示的状态下
            HideCheckMenu();
            ShowCheckedNum(true);
            mFileAdpater.setData(mFileModelList);
            mFileAdpater.setCheckState(false);
            mFileAdpater.setIsAllChecked(2);
            mFileAdpater.notifyDataSetChanged();
            ischeckState = false;
        }
    }

    @Override
    public void uploadFilesOnSuccess(FileModel fileModel) {
        if (ischeckState) {
            //处于文件多选框显示的状态下
            HideCheckMenu();
            ShowCheckedNum(true);
            mFileAdpater.setData(mFileModelList);
            mFileAdpater.setCheckState(false);
            mFileAdpater.setIsAllChecked(2);
            mFileAdpater.notifyDataSetChanged();
            ischeckState = false;
        }
    }

    @Override
    public void uploadFilesOnAllFail() {
        if (ischeckState) {
            //处于文件多选框显示的状态下
            HideCheckMenu();
            ShowCheckedNum(true);
            mFileAdpater.setData(mFileModelList);
            mFileAdpater.setCheckState(false);
            mFileAdpater.setIsAllChecked(2);
            mFileAdpater.notifyDataSetChanged();
            ischeckState = false;
        }
    }

    /**
     * Keeps the file being opened across recreation, so onActivityResult can still record it.
     * putSerializable requires FileModel to implement Serializable.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("filemodel", fileModel_now);
        outState.putString("filemodelID", fileId_now);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        fileModel_now = (FileModel) savedInstanceState.getSerializable("filemodel");
        fileId_now = savedInstanceState.getString("filemodelID");
    }

    /**
     * Set by openFileAndSave just before a viewer starts, and read by onActivityResult when that
     * viewer returns.
     */
    public FileModel fileModel_now; //当前打开的文件
    public String fileId_now;   //当前打开的文件

    /**
     * Order matters here. The layout must be set before fbBanner looks up the ad container and
     * before initUI binds views, and initUI must run before startDataInfo uses the labels and
     * adapter. The first load re-attaches the adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.widget_appcompat_actionbar);

        fbBanner(this);
        ActivityStatusBarUtil.setupStatusBarStyle2(this, new int[]{R.id.ll_main_top_tab,R.id.ll_file_check_title_container});
        showFileType = getIntent().getIntExtra("showFileType", 4);
        initUI();
        setFilesUploadListener(this);
        startDataInfo(showFileType, true);

    }


    /**
     * Releases the banner ad view and drops the reference. If a load task is set, it is cancelled
     * and detached from its listener first.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (fileDataLoadTask != null) {
            fileDataLoadTask.cancel(true);
            fileDataLoadTask.setOnFileDataLoadListener(null);
            fileDataLoadTask = null;
        }
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
    }

    /**
     * Each tab stores the new showFileType before loading, so later reloads from onResume, the
     * handler or the copy result stay on that tab. Check-bar ids are not handled here; they are
     * forwarded to FragmentUtil.fileCheckFun.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.im_title_bar_menu_search) {
            //查询
            startActivity(new Intent(context, SearchFileActivity.class));
        } else if (id == R.id.im_title_bar_menu_shot) {
            fileSortDialog.setType(sortType);
            fileSortDialog.show();
        } else if (id == R.id.im_title_bar_menu_user) {
            // The user icon in this title bar closes the screen.
            finish();
        } else if (id == R.id.ll_filetype_wp) {
            showFileType = 1;
            startDataInfo(1, true);
        } else if (id == R.id.ll_filetype_all) {
            showFileType = 4;
            startDataInfo(4, true);
        } else if (id == R.id.ll_filetype_pg) {
            showFileType = 3;
            startDataInfo(3, true);
        } else if (id == R.id.ll_filetype_ss) {
            showFileType = 2;
            startDataInfo(2, true);
        } else if (id == R.id.ll_filetype_pdf) {
            showFileType = 5;
            startDataInfo(5, true);
        } else if (id == R.id.ll_filetype_txt) {
            showFileType = 6;
            startDataInfo(6, true);
        } else if (id == R.id.ll_filetype_html) {
            showFileType = 7;
            startDataInfo(7, true);
        } else if (id == R.id.ll_check_bottom_star || id == R.id.ll_check_bottom_del || id == R.id.ll_check_bottom_share
                || id == R.id.ll_check_bottom_copy
                || id == R.id.ll_check_bottom_move
                || id == R.id.ll_check_bottom_download
                || id == R.id.ll_check_bottom_upload
                || id == R.id.tv_file_checked_tab_chanel
                || id == R.id.tv_file_checked_tab_all) {
            FragmentUtil.fileCheckFun.FileCheckFunClick(v);
        }
    }

    /**
     * The first tap opens at once. Later taps open only if more than 500 ms have passed since the
     * previous tap, and every later tap resets that reference, even an ignored one. With taps at
     * 0, 300 and 700 ms, only the first opens, because 300 and 400 ms gaps are both within 500.
     */
    @Override
    public void onItemClick(FileModel fileModel, int position) {
//跳转到office相应模块进行处理
        if (new File(fileModel.getDisplayPath()).exists()) {
            if (TagFirst) {
                oneTime = System.currentTimeMillis();
                TagFirst = false;
                File file = new File(fileModel.getDisplayPath());
                file.getName();
                openFileAndSave(file, "", fileModel);
            } else {
                twoTime = System.currentTimeMillis();
                if (twoTime - oneTime > 500) {
                    File file = new File(fileModel.getDisplayPath());
                    file.getName();
                    openFileAndSave(file, "", fileModel);
                }
                oneTime = twoTime;
            }
        } else {
            ToastUtil.showShort(R.string.yozo_ui_file_not_exist);
        }
    }


    // 启动office模块
    public void openFileAndSave(File file, String id, FileModel fileModel) {
        // Remembers the file for onActivityResult, then picks a viewer by lower-cased extension:
        // .pdf goes to PDFActivity, .txt to TxtMainActivity, anything else to openFile. Only
        // openFile starts a viewer for a result, so only that path leads to savaDbData in this
        // class.
        fileModel_now = fileModel;
        fileId_now = id;
        if (file.getName().toLowerCase().endsWith(".pdf")) {
            PDFActivity.instance(context, file.getPath(), fileModel);
        } else if (file.getName().toLowerCase().endsWith(".txt")) {
            TxtMainActivity.instance(context, file.getPath(), fileModel);
        } else {
            openFile(file, fileModel);
        }
    }

    /**
     * Stops FetchFileTask, then starts AppFrameActivity with the file URI and with the name, path,
     * model and a flag as extras. It uses request code 0, which onActivityResult checks.
     */
    public void openFile(File file, FileModel fileModel) {
        FetchFileTask.stopFetch();

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setClass(context, AppFrameActivity.class);
        intent.setData(Uri.fromFile(file));
        intent.putExtra("File_Name", file.getName());
        intent.putExtra("File_Path", file.getPath());
        intent.putExtra("OPEN_WITH_YOZO_FILE_MANAGER", true);
        intent.putExtra("fileModel", fileModel);

        startActivityForResult(intent, 0);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A missing OPEN_SUCCEED extra defaults to true, so only an explicit false or a null
        // Intent skips the record.
        if (requestCode == 0 && data != null && data.getBooleanExtra("OPEN_SUCCEED", true)) {
            savaDbData(context, fileModel_now, fileId_now);
        }


    }

    /**
     * Reloads the current tab in notify mode each time the screen comes to the foreground, so the
     * rows match the disk and star records at that moment.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d("devlog", "onresume open");
        startDataInfo(showFileType, false);

        // Points the static check-bar handler at this activity again.
        setFileCheckFun(this);

        if (fileInfoBottomDialog != null && fileInfoBottomDialog.isShowing()) {
            fileInfoBottomDialog.dismiss();
        }

    }


    /**
     * Keeps the handler both in this field and in the static FragmentUtil slot that onClick
     * dispatches through.
     */
    public void setFileCheckFun(FileCheckFun fileCheckFun) {
        this.fileCheckFun = fileCheckFun;
        FragmentUtil.fileCheckFun = fileCheckFun;
    }

    @Override
    public void onItemCheckedClick(FileModel fileModel, View view) {


    }


    @Override
    public void onItemMoreClick(FileModel fileModel, View view, int position) {
        // Opens the file's bottom menu with this activity as both its share listener and its item
        // listener, so its choices come back to the share callbacks and to OnCilckPopItemListener.
        FileInfoBottomNewDialog dialog = new FileInfoBottomNewDialog(fileModel, position, 6, context, R.style.yozo_ui_BottomDialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setFileShareClickListener(this);
        dialog.setOnCilckPopItemListener(this);
        dialog.show();
    }


    /**
     * Each share callback passes the chosen file and a fixed target application package name to
     * FileShare.shareFile.
     */
    @Override
    public void onQQShare(FileModel fileModel) {
        //QQ分享
        FileShare.shareFile(context, fileModel, "com.tencent.mobileqq");
    }

    @Override
    public void onWechatShare(FileModel fileModel) {
        //微信
        FileShare.shareFile(context, fileModel, "com.tencent.mm");
    }

    @Override
    public void onEmailShare(FileModel fileModel) {
        //邮件
        FileShare.shareFile(context, fileModel, "com.android.email");
    }

    @Override
    public void onDingShare(FileModel fileModel) {
        //叮叮
        FileShare.shareFile(context, fileModel, "com.alibaba.android.rimet");
    }

    @Override
    public void onLongClick(FileModel fileModel, int poistion) {
    }


    /**
     * 延时后通知刷新数据
     */
    class DataWaitThread extends Thread {
        /**
         * Waits about 1500 ms off the main thread, then posts message 1 to the handler. An
         * interrupt only cuts the wait short, and the message is still sent.
         */
        @Override
        public void run() {
            super.run();
            try {
                this.sleep(1500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Stores the sort choice, so later reloads reuse it, sorts the current list, then rebinds that
     * list on the UI thread with check mode off.
     */
    @Override
    public void OnDialogCenterItemClick(FileSortDialog dialog,View view, boolean asc, int type) {
        sortType = type;
        isAsc = asc;
        sortFileList();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mFileAdpater.setData(mFileModelList);
                mFileAdpater.setCheckState(false);
                mFileAdpater.notifyDataSetChanged();
            }
        });
    }

    public InterstitialAd interstitialAd;
    private AdView adView;

    /**
     * Adds a banner AdView to the adbann container and starts loading it. The container is made
     * visible only in onAdLoaded, and errors are only logged. adView is kept in a field so that
     * onDestroy can destroy it.
     */
    public void fbBanner(Activity activity) {
        while (Tracker2.guardCount++ < 0) {
            try {
                new Checker("");
            } catch (Exception e) {
                continue;
            }
            break;
        }
        Tracker2.log("setupBanner");
        Log.d(TAGS, "setupBanner");
        // The container is looked up in the activity's layout, so this needs setContentView to
        // have run first.
        LinearLayout  bx= (LinearLayout) activity.findViewById(R.id.adbann);

        adView = new AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        Log.d("", AdIds.bannerID);
        bx.addView(adView);

        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e(TAGS,"onError");
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e(TAGS,"onAdLoaded");
                bx.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.e(TAGS,"onAdClicked");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.e(TAGS,"onLoggingImpression");
            }

        });
        adView.loadAd();

    }

}
