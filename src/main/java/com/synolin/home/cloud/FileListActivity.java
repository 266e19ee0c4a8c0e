/*
 * Shows one folder of a cloud file store, fetched page by page as JSON from a single file-service
 * endpoint, and lets the user open, download, rename, copy, move, delete and search files and
 * create folders. initData takes the FileModel passed in the intent, builds the folder path and
 * calls getFileList, whose results accumulate in mFileModelListUnAdd. AddBackitem then rebuilds
 * mFileModelList as a back entry plus those results, and that list feeds the RecyclerView adapter.
 * Tapping a folder stacks a new instance of this screen, while tapping a file either reopens a
 * cached copy after an MD5 check in getFileInfoOpen or fetches it through downOpenFile. Selection
 * mode swaps the title bar for check bars, and their clicks travel through the static
 * FragmentUtil.fileCheckFun, which each instance points at itself in initView and onResume.
 */
package com.synolin.home.cloud;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.AppFrameActivity;
import com.synolin.BaseActivity;
import com.synolin.MainActivity;
import com.synolin.PDFActivity;
import com.synolin.constant.Constants;
import com.synolin.home.FragmentUtil;
import com.synolin.home.Interface.FileCheckFun;
import com.synolin.home.Interface.FileShareClickListener;
import com.synolin.home.Interface.OnCilckPopItemListener;
import com.synolin.home.Interface.OnItemClickLitener;
import com.synolin.home.SearchFileActivity;
import com.synolin.home.cloud.adapter.FileAdpater;
import com.synolin.home.model.FileModel;
import com.synolin.home.share.FileShare;
import com.synolin.home.sort.FileSortDialog;
import com.synolin.home.sort.FileSortUtil;
import com.synolin.home.utils.FileRenameUtil;
import com.synolin.home.views.FileInfoBottomNewDialog;
import com.synolin.home.views.OperationDialog;
import com.synolin.home.views.WaitShowDialog;
import com.synolin.home.views.pop.FileWorkPopWindow;
import com.synolin.net.NetWorkCheckUtil;
import com.synolin.tools.ActivityStatusBarUtil;
import com.synolin.tools.FileUtils;
import com.synolin.tools.InputCheckUtil;
import com.synolin.tools.NetworkBroadcastReceiverHelper;
import com.synolin.tools.OptionSearch;
import com.synolin.tools.RxPermissions.RxPermissions;
import com.synolin.tools.SharedPreferencesUtil;
import com.synolin.tools.ToastUtil;
import com.synolin.txtreader.TxtMainActivity;
import com.synolin.url.ImpLoadGet;
import com.synolin.url.OKHttpUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * One instance listens to its own views, the adapter's item clicks, the bottom info dialog's share
 * and action callbacks, the sort dialog and the keyword callback, so all of these callbacks read
 * and write the same list fields below.
 */
public class FileListActivity extends BaseActivity implements View.OnClickListener, FileCheckFun,
        FileShareClickListener, OnCilckPopItemListener, OnItemClickLitener, FileSortDialog.OnDialogCenterItemClickListener, OptionSearch.IFinishListener {
    /**
     * Request kinds for getFileList. TAG_REFRESH clears the accumulated entries before adding the
     * returned page and finishes the pull-to-refresh indicator. TAG_MORE appends the page,
     * finishes the load-more indicator, and on failure steps page back by one.
     */
    private static final int TAG_MORE             = 1;
    private static final int TAG_REFRESH          = 2;
    int SortType;
    RecyclerView        mRecyclerView;
    LinearLayout        mLinearLayout1;
    private ImageView   im_title_bar_menu_user;
    private ImageView   im_title_bar_menu_shot;
    private ImageView   im_title_bar_menu_search;
    private ImageView   im_title_bar_menu_newf;
    ImageView           sortTypeView;
    Button              logoBtn;
    TextView            newFile;
    RefreshLayout       refreshLayout;
    private TextView    tv_check_chanle;
    /**
     * True while the selection bars are visible; onKeyDown reads it to turn the back key into
     * leaving selection mode.
     */
    boolean isShowCheck = false;
    private static TextView tv_all_checked;//改变all的中英文
    FileAdpater   mFileAdpater;
    private static TextView tv_checked_num;//改变number的中英文

    private Context mContext;
    /**
     * One-based page number sent with each getFileList call. Pull-to-refresh resets it to 1,
     * load-more increments it before the request, and a failed load-more decrements it again, so a
     * refresh followed by two successful load-mores sends pageNumber 1, then 2, then 3.
     */
    private int     page         = 1;
    /**
     * Server path of the folder on screen. The "/" default is replaced in initData before the
     * first request, and every refresh, retry and reconnect reuses the stored value.
     */
    private String  recentPath   = "/";
    /**
     * Rebuilt by AddBackitem as the back entry followed by the entries of mFileModelListUnAdd. The
     * cancel, delete and back-key paths hand it to the adapter to restore the folder view after a
     * search or a selection.
     */
    private List<FileModel>   mFileModelList    = new ArrayList<>();//recycleview的数据源
    private List<FileModel>  mFileModelListUnAdd = new ArrayList<>();//不带返回条目的数据源
    /**
     * Tag handed to ProgressActivity by downOpenFile.
     */
    private String from = "fileListActivity";
    /**
     * App type filter sent unchanged in every getFileList request.
     */
    private String appType = "-1";
    /**
     * Both sort values go unchanged into each getFileList request. The sort dialog does not touch
     * them; it reorders the fetched entries on the device through sortList instead. initPic shows
     * the down arrow when sortType is "desc".
     */
    private String sortParameter = "mtime";//排序条件
    private String sortType      = "desc";//排序规则
    private boolean          TagFirst = true;
    private LinearLayout     headLL;
    private OptionSearch     mOptionSearch;
    /**
     * Obtained in onCreate; used to hide the keyboard after a folder is created and handed to
     * FileRenameUtil for the rename dialog.
     */
    private InputMethodManager         mInputMethodManager;
    private NetworkBroadcastReceiverHelper mNetworkBroadcastReceiverHelper;
    private boolean tagUnRegister = false;
    /**
     * Static so other classes can update the counter without a reference to this screen. initView
     * and onResume overwrite the static views, so these calls reach the most recently shown
     * FileListActivity.
     */
    public static void ShowCheckedNum(String str){
        // tv_checked_num stays null until an instance has run initView, so a call made before that
        // is dropped.
        if(tv_checked_num != null)
        tv_checked_num.setText(str);
    }
    /**
     * true puts the select-all text on the label and false puts the cancel text. Callers pass
     * false right after checking every row and true whenever the selection is reset.
     */
    public static void ShowCheckedNum(boolean isAllChange){
        if(isAllChange)
            tv_all_checked.setText(R.string.yozo_ui_select_all);
        else
            tv_all_checked.setText(R.string.yozo_ui_select_all_cancle);
    }
    /**
     * Set to this activity in initView; the share action of the bottom info dialog goes through it
     * to onLongClick.
     */
    private OnItemClickLitener mOnItemClickLitener;
    // Popup窗口
    private FileWorkPopWindow     fileWorkPopWindow;
    /**
     * Wait dialog of the most recent open, download or folder-creation request. getFileList
     * dismisses it if it is still showing when a listing arrives. The request helpers take a
     * parameter of the same name, so inside them the parameter is used, not this field.
     */
    private WaitShowDialog        waitShowDialog;
    /**
     * Set from the "rootPath" field of every getFileList response, so it is null until the first
     * listing succeeds. The upload methods use it as a target folder id.
     */
    private String                rootPathId;
    private Dialog sortDialog;
    /**
     * Cleared just before checkPermission starts a subfolder screen.
     */
    private boolean isTop =true;
    //选择
    private LinearLayout include_check_bottom;
    private LinearLayout include_check_top;
    private LinearLayout include_top_tab;
    /**
     * Selection-bar buttons. initView registers this activity as their click listener, and onClick
     * forwards those clicks to FileCheckFunClick through FragmentUtil.fileCheckFun.
     */
    private LinearLayout ll_check_bottom_move;
    private LinearLayout ll_check_bottom_copy;
    private LinearLayout ll_check_bottom_del;
    private LinearLayout ll_check_bottom_download;
    private LinearLayout ll_check_bottom_star;
    private LinearLayout ll_check_bottom_share;
    /**
     * The content view must be set before initView looks up views. initView must run before
     * initData, because the first request's success callback writes into the adapter and refresh
     * layout that initView creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.textappearance_compat_notification);
        ActivityStatusBarUtil.setupStatusBarStyle2(this, new int[]{R.id.ll_main_top_tab, R.id.ll_file_check_title_container});
        page = 1;
        initView();
        initData();
        // mContext is assigned in initView, so this lookup has to come after it.
        mInputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Starts a listing screen for the given folder. initData reads the model back with
     * getSerializableExtra under the same "fileModel" key and dereferences it, so a screen started
     * without this extra cannot load.
     */
    public static void instance(Context context, FileModel FileModel) {
        Intent intent = new Intent(context, FileListActivity.class);
        intent.putExtra("fileModel", FileModel);
        context.startActivity(intent);
    }

    /**
     * Local sort key chosen in the sort dialog, starting at time order. initView and the sort icon
     * pass it to the dialog so the dialog opens on the current choice.
     */
    private int sort_type = FileSortDialog.sortType_time;

    // 注册广播接收者
    private void registerBroadcast() {
        mNetworkBroadcastReceiverHelper = new NetworkBroadcastReceiverHelper(mContext, new NetworkBroadcastReceiverHelper.OnNetworkStateChangeListener() {
            @Override
            public void onConnnected() {
                setNetState(true);
            }

            @Override
            public void onDisConnected() {
                setNetState(false);
            }
        });
        mNetworkBroadcastReceiverHelper.register();
    }
    // 网络有无提示
    public void setNetState(boolean isNetConnect) {
        if (headLL != null) {
            if (isNetConnect) {
                headLL.setVisibility(View.GONE);
                getFileList(TAG_REFRESH, recentPath, appType, sortParameter, sortType);
            } else {
                headLL.setVisibility(View.VISIBLE);
            }
        }
    }

    boolean isallchecked = false;
    /**
     * mContext is assigned first because the later lookups, the layout manager and the adapter use
     * it. Besides wiring views, this creates the adapter over mFileModelList, the refresh
     * listeners, the sort dialog and the selection-bar listeners, and makes this activity the
     * static FragmentUtil.fileCheckFun.
     */
    private void initView() {
        mContext = this;
        mRecyclerView = (RecyclerView) findViewById(R.id.list_lastfile);
        im_title_bar_menu_user = (ImageView) findViewById(R.id.im_title_bar_menu_user);
        im_title_bar_menu_search = (ImageView) findViewById(R.id.im_title_bar_menu_search);
        im_title_bar_menu_search.setOnClickListener(this);
        im_title_bar_menu_newf = (ImageView) findViewById(R.id.im_title_bar_menu_newf);
        im_title_bar_menu_newf.setOnClickListener(this);
        findViewById(R.id.im_title_bar_menu_user).setOnClickListener(this);
        mLinearLayout1 = (LinearLayout) findViewById(R.id.layout_1);
        logoBtn = (Button) findViewById(R.id.btn_logo);
        newFile = (TextView) findViewById(R.id.tv_new_file);
        sortTypeView = findViewById(R.id.iv_sort_type);
        newFile.setOnClickListener(this);
        headLL = (LinearLayout) findViewById(R.id.ll_head_net);
        // Needs sortTypeView, so it runs after that view is found.
        initPic();
        mOptionSearch = new OptionSearch(Looper.getMainLooper());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The adapter starts on mFileModelList; later setData calls swap in search results or the
        // rebuilt list.
        mFileAdpater = new FileAdpater(mFileModelList, mContext, true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mFileAdpater.setOnItemClickLitener(this);
        mRecyclerView.setAdapter(mFileAdpater);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        // Both gestures start enabled. getKeyword disables them while search results are shown,
        // and a failed search enables them again.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Starting again from page 1 lets the TAG_REFRESH success path clear the
                // accumulated entries and rebuild them from the first page.
                page = 1;
                getFileList(TAG_REFRESH, recentPath, appType, sortParameter, sortType);
            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request so that the request asks for the next page;
                // getLoadFail undoes the increment for TAG_MORE.
                page++;
                getFileList(TAG_MORE, recentPath, appType, sortParameter, sortType);
            }
        });

        //底部选择项
        include_check_top = (LinearLayout) findViewById(R.id.ll_file_check_top_tab);
        include_check_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        include_top_tab = (LinearLayout) findViewById(R.id.ll_main_top_tab);
        im_title_bar_menu_shot = (ImageView) findViewById(R.id.im_title_bar_menu_shot);
        im_title_bar_menu_shot.setOnClickListener(this);
        ll_check_bottom_star = (LinearLayout) findViewById(R.id.ll_check_bottom_star);
        ll_check_bottom_star.setOnClickListener(this);
        ll_check_bottom_del = (LinearLayout) findViewById(R.id.ll_check_bottom_del);
        ll_check_bottom_del.setOnClickListener(this);
        ll_check_bottom_share = (LinearLayout) findViewById(R.id.ll_check_bottom_share);
        ll_check_bottom_share.setOnClickListener(this);
        ll_check_bottom_copy = (LinearLayout) findViewById(R.id.ll_check_bottom_copy);
        ll_check_bottom_copy.setOnClickListener(this);
        ll_check_bottom_move = (LinearLayout) findViewById(R.id.ll_check_bottom_move);
        ll_check_bottom_move.setOnClickListener(this);
        ll_check_bottom_download = (LinearLayout) findViewById(R.id.ll_check_bottom_download);
        ll_check_bottom_download.setOnClickListener(this);
        tv_check_chanle = (TextView) findViewById(R.id.tv_file_checked_tab_chanel);
        tv_check_chanle.setOnClickListener(this);
        tv_checked_num = (TextView) findViewById(R.id.tv_file_checked_tab_num);
        tv_all_checked = (TextView) findViewById(R.id.tv_file_checked_tab_all);
        tv_all_checked.setOnClickListener(this);
        // Built once here with the starting sort_type; this activity receives the user's choice
        // through OnDialogCenterItemClick.
        fileSortDialog = new FileSortDialog(FileListActivity.this, R.layout.textappearance_appcompat_widget_actionbar_subtitle_inverse, sort_type);
        fileSortDialog.setOnDialogCenterItemClickListener(FileListActivity.this);
        // Selection-bar clicks reach FileCheckFunClick only through this static reference, so it
        // must point at this activity before those bars are used. onResume sets it again because a
        // subfolder screen started from here overwrites it.
        setFileCheckFun(this);
        mOnItemClickLitener=this;
    }

    /**
     * Picks the arrow from sortType: "desc" shows the down arrow, and any other value shows the up
     * arrow.
     */
    private void initPic() {
        if ("desc".equals(sortType)) {
            sortTypeView.setImageDrawable(getResources().getDrawable(R.drawable.yozo_ui_down));
        } else {
            sortTypeView.setImageDrawable(getResources().getDrawable(R.drawable.yozo_ui_up));
        }
    }

    /**
     * Only swaps the bars and clears isShowCheck; the callers also reset the adapter's check state
     * and the select-all label.
     */
    public void HideCheckMenu() {
        include_check_top.setVisibility(View.GONE);
        include_check_bottom.setVisibility(View.GONE);
        include_top_tab.setVisibility(View.VISIBLE);
        isShowCheck = false;
    }

    public void ShowCheckMenu() {
        include_check_top.setVisibility(View.VISIBLE);
        include_check_bottom.setVisibility(View.VISIBLE);
        include_top_tab.setVisibility(View.GONE);
        isShowCheck = true;
    }


    //checkBottom的点击监听
    @Override
    public void FileCheckFunClick(View v) {
     switch (v.getId()){
         case R.id.ll_check_bottom_copy:
                FileCloudMoveActivity.instance(this,"copy",null,mFileAdpater.getSelectedFileModel(),null,true);
                break;
         case R.id.ll_check_bottom_del:
             // Deletion runs only when at least one entry is selected. Afterwards the same reset
             // as cancel runs: the bars are hidden, the label goes back to select all, and the
             // adapter goes back on mFileModelList with checkboxes off. It also gets
             // setIsAllChecked(2), the value every reset and every unselect-all passes; 1 is
             // passed when selecting all.
             if (mFileAdpater.getSelectedFileModel().size() > 0) {
                 deleteSelectedFile(false, null);
                 HideCheckMenu();
                 ShowCheckedNum(true);
                 mFileAdpater.setData(mFileModelList);
                 mFileAdpater.setCheckState(false);
                 mFileAdpater.setIsAllChecked(2);
                 mFileAdpater.notifyDataSetChanged();
                 isallchecked = false;
             } else {
                 ToastUtil.showShort(R.string.yozo_ui_pls_choose_file_first);
             }
             break;
         case R.id.ll_check_bottom_download:
             // The checks run in order. Any folder in the selection stops with a toast, and then
             // more than 20 entries stops with another, so 21 files are refused and 20 pass. Only
             // then is the transfer setting consulted, and when it returns false no dialog is
             // opened here.
             for (FileModel fileModel : mFileAdpater.getSelectedFileModel()) {
                 if (fileModel.isFolder()) {
                     ToastUtil.showShort(R.string.yozo_ui_not_support_folder);
                     return;
                 }
             }
             if(mFileAdpater.getSelectedFileModel().size()>20){
                 ToastUtil.showShort(R.string.yozo_ui_select_max_20);
                 return;
             }
             if (NetWorkCheckUtil.isTransportEnabled()) {
                 if (mFileAdpater.getSelectedFileModel().size() > 0) {
                     // Cancelling the progress dialog runs the same reset as the cancel button, so
                     // the screen leaves selection mode once the dialog is cancelled.
                     MultFilesProgressDialog dialog = new MultFilesProgressDialog(mContext, mFileAdpater.getSelectedFileModel(), 0);
                     dialog.setCanceledOnTouchOutside(false);
                     dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                         @Override
                         public void onCancel(DialogInterface dialogInterface) {
                             HideCheckMenu();
                             ShowCheckedNum(true);
                             mFileAdpater.setData(mFileModelList);
                             mFileAdpater.setCheckState(false);
                             mFileAdpater.setIsAllChecked(2);
                             mFileAdpater.notifyDataSetChanged();
                             isallchecked = false;
                         }
                     });
                     dialog.show();
                 } else {
                     ToastUtil.showShort(R.string.yozo_ui_please_select_file);
                 }
             }
             break;
        case R.id.ll_check_bottom_move:
             FileCloudMoveActivity.instance(this,"move",null,mFileAdpater.getSelectedFileModel(),null,true);
             break;
        case R.id.ll_check_bottom_share:
            break;
        case R.id.ll_check_bottom_star:
            break;
        case R.id.tv_file_checked_tab_all:
            // isallchecked alternates the two states. The first press checks every row with
            // setIsAllChecked(1) and switches the label to its cancel text; the next press passes
            // 2 and restores the select-all text. Checkboxes stay visible in both branches because
            // setCheckState(true) is kept.
            if (!isallchecked) {
                mFileAdpater.setCheckState(true);
                mFileAdpater.setIsAllChecked(1);
                mFileAdpater.notifyDataSetChanged();
                ShowCheckedNum(false);
                isallchecked = true;
            } else {
                mFileAdpater.setCheckState(true);
                mFileAdpater.setIsAllChecked(2);
                mFileAdpater.notifyDataSetChanged();
                ShowCheckedNum(true);
                isallchecked = false;
            }
            break;
        // Leaves selection mode and puts the adapter back on mFileModelList, which also replaces
        // any search results the adapter was showing.
        case R.id.tv_file_checked_tab_chanel:
         HideCheckMenu();
         ShowCheckedNum(true);
         mFileAdpater.setData(mFileModelList);
         mFileAdpater.setCheckState(false);
         mFileAdpater.setIsAllChecked(2);
         mFileAdpater.notifyDataSetChanged();
         isallchecked = false;
         break;
    }
    }
    private FileSortDialog fileSortDialog;

    /**
     * Direction from the sort dialog; true selects the Up variants in sortList.
     */
    boolean sortisup;

    @Override
    public void OnDialogCenterItemClick(FileSortDialog dialog, View view, boolean isup, int sort_type) {
        isSort = true;
        this.sort_type = sort_type;
        this.sortisup = isup;
        sortList();
    }

    /**
     * The back entry is a synthetic folder flagged as back; onItemClick finishes the screen when
     * it is tapped at index 0. Clearing mFileModelList and refilling it from mFileModelListUnAdd
     * each time keeps exactly one back entry at the front, however many pages have been appended
     * or re-sorted.
     */
    public void AddBackitem() {
        FileModel FileModel =new FileModel();
        FileModel.setSize(null);
        FileModel.setName(mContext.getResources().getString(R.string.yozo_ui_local_file_back_folder));
        FileModel.setDisplayPath("");
        FileModel.setTime(null);
        FileModel.setCloud(true);
        FileModel.setBack(true);
        FileModel.setFolder(true);
        FileModel.setFileFrom("local");
        mFileModelList.clear();
        mFileModelList.add(FileModel);
        mFileModelList.addAll(mFileModelListUnAdd);
    }

    /**
     * Sorts mFileModelListUnAdd by the chosen key and direction, then rebuilds mFileModelList with
     * AddBackitem, so the back entry is never part of the sort and stays first. The adapter update
     * is posted with runOnUiThread and also turns checkboxes off. A sort_type that matches none of
     * the four constants changes nothing. For example, size ascending replaces the list with the
     * result of FileSortUtil.FileSortUpSizeList before the rebuild.
     */
    public void sortList() {
        if (sort_type == FileSortDialog.sortType_name) {
            if (sortisup) {
                // The field takes the list FileSortUtil returns, so AddBackitem copies entries in
                // the sorted order.
                mFileModelListUnAdd = FileSortUtil.FileSortUpNameList(mFileModelListUnAdd);
            } else {
                mFileModelListUnAdd = FileSortUtil.FileSortDownNameList(mFileModelListUnAdd);
            }
            AddBackitem();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mFileAdpater.setData(mFileModelList);
                    mFileAdpater.setCheckState(false);
                    mFileAdpater.notifyDataSetChanged();
                }
            });
        } else if (sort_type == FileSortDialog.sortType_size) {
            if (sortisup) {
                mFileModelListUnAdd = FileSortUtil.FileSortUpSizeList(mFileModelListUnAdd);
            } else {
                mFileModelListUnAdd = FileSortUtil.FileSortDownSizeList(mFileModelListUnAdd);
            }
            AddBackitem();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mFileAdpater.setData(mFileModelList);
                    mFileAdpater.setCheckState(false);
                    mFileAdpater.notifyDataSetChanged();
                }
            });
        } else if (sort_type == FileSortDialog.sortType_time) {
            if (sortisup) {
                mFileModelListUnAdd = FileSortUtil.FileSortUpTimeList(mFileModelListUnAdd);
            } else {
                mFileModelListUnAdd = FileSortUtil.FileSortDownTimeList(mFileModelListUnAdd);
            }
            AddBackitem();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mFileAdpater.setData(mFileModelList);
                    mFileAdpater.setCheckState(false);
                    mFileAdpater.notifyDataSetChanged();
                }
            });

        } else if (sort_type == FileSortDialog.sortType_type) {
            if (sortisup) {
                mFileModelListUnAdd = FileSortUtil.FileSortUpTypeList(mFileModelListUnAdd);
            } else {
                mFileModelListUnAdd = FileSortUtil.FileSortDownTypeList(mFileModelListUnAdd);
            }
            AddBackitem();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mFileAdpater.setData(mFileModelList);
                    mFileAdpater.setCheckState(false);
                    mFileAdpater.notifyDataSetChanged();
                }
            });
        }

    }

    /**
     * False until the user picks a sort. Once it is true, getFileList's success path calls
     * sortList instead of a plain rebuild, so each newly appended page is merged into the chosen
     * order.
     */
    boolean isSort = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void getKeyword(String keyword) {
        if ("".equals(keyword)) {//如果搜索关键字为空
            getFileList(TAG_REFRESH, recentPath, appType, sortParameter, sortType);
        } else {
            //如果时模糊搜索界面需要个性化的下拉刷新
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.setEnableRefresh(false);
            getFileByFileName(keyword, null);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        tv_checked_num = (TextView) findViewById(R.id.tv_file_checked_tab_num);
        tv_all_checked = (TextView) findViewById(R.id.tv_file_checked_tab_all);
        setFileCheckFun(this);
    }

    /**
     * Opens a file whose copy is already in the cloud cache. It requests getFileInfo and compares
     * the server's MD5, with leading zeros stripped, to the md5 of the cached file. A mismatch
     * downloads the file again through downOpenFile. A match opens the cached path by extension:
     * PDF files in the PDF viewer, text files in the text reader, and anything else in
     * AppFrameActivity via ACTION_VIEW. md5 is dereferenced, so it must not be null.
     */
    public void getFileInfoOpen(final FileModel fileModel, final String md5, final WaitShowDialog waitShowDialog) {
        JSONObject pJo = new JSONObject();
        pJo.put("fileId", fileModel.getFileId());
        pJo.put("version", "");
        pJo.put("type", "download");
        JSONObject jo = new JSONObject();
        jo.put("method", "getFileInfo");
        jo.put("params", pJo);
        jo.put("token", SharedPreferencesUtil.getInstance(mContext).getSP("token"));
        OKHttpUtil.postString(mContext, "staticA/fileservice.do",
                jo, waitShowDialog, new ImpLoadGet() {
                    @Override
                    public void getLoadSuccess(String date) {
                        JSONObject jsonObject = JSONObject.parseObject(date);
                        JSONObject result = jsonObject.getJSONObject("result");
                        String md5Str = result.getString("md5");
                        //去掉开头的0
                        while (md5Str.length() > 0 && md5Str.startsWith("0")) {
                            md5Str = md5Str.substring(1);
                        }
                        if (!md5.equals(md5Str)) {
                            downOpenFile(fileModel, waitShowDialog);
                        } else {
                            // The extension test is case-insensitive, so "Report.PDF" also opens
                            // in PDFActivity.
                            if (fileModel.getName().toLowerCase().endsWith(".pdf")) {
                                PDFActivity.instance(mContext, Constants.getCloudCachePath(mContext) + File.separator + fileModel.getName(), fileModel);
                            } else if (fileModel.getName().toLowerCase().endsWith(".txt")) {
                                TxtMainActivity.instance(mContext, Constants.getCloudCachePath(mContext) + File.separator + fileModel.getName(), fileModel);
                            } else {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setClass(mContext, AppFrameActivity.class);
                                // The path is built the same way as in checkPermission, so it
                                // names the cached file whose MD5 was just compared.
                                String filePath = Constants.getCloudCachePath(mContext) + File.separator + fileModel.getName();
                                intent.setData(Uri.fromFile(new File(filePath)));
                                intent.putExtra("File_Name", filePath);
                                intent.putExtra("File_Path", filePath);
                                intent.putExtra("folderId", fileModel.getFolderId());
                                intent.putExtra("CloudPath", fileModel.getDisplayPath());
                                intent.putExtra("FileID", fileModel.getFileId());
                                intent.putExtra("fromCloud", true);
                                startActivity(intent);
                            }
                        }


                    }

                    @Override
                    public void getLoadFail(String result) {
                        Log.d("FileListLog", "getFileInfo返回失败");
                        ToastUtil.showShort(R.string.yozo_ui_file_open_fail);
                    }

                    @Override
                    public void getCode() {
                        // The helper's getCode callback re-issues this same request with the same
                        // model, hash and dialog.
                        getFileInfoOpen(fileModel, md5, waitShowDialog);
                    }
                });
    }

    /**
     * Delegates to OperationDialog.removeFile with the model, the full list and the adapter; the
     * multi-select delete passes null as the model.
     */
    private void deleteSelectedFile(boolean flag, FileModel fileModel) {
        OperationDialog.removeFile(fileModel, mFileModelList, mFileAdpater, mContext);
    }

    /**
     * Requires the "fileModel" extra. selectFileModel is dereferenced here, and getFileList later
     * uses its file id as the folder id of every listed entry.
     */
    private void initData() {
        mContext = this;
        selectFileModel = (FileModel) getIntent().getSerializableExtra("fileModel");//存上个activity传过来的数据
        // No separator is added between the two parts: a display path "/work/" and the name
        // "plans" give "/work/plans".
        recentPath = selectFileModel.getDisplayPath() + selectFileModel.getName();//将上个activity传来的数据组合发送给服务器
        getFileList(TAG_REFRESH, recentPath, appType, sortParameter, sortType);
    }

    // 每个条目 的 选择框 更新checkbox 监听
    @Override
    public void onItemCheckedClick(FileModel FileModel, View v) {
    }

    @Override
    public void onLongClick(FileModel FileModel, int position) {

    }

    @Override
    public void onItemClick(FileModel fileModel, int position) {
        // Position 0 of the folder listing is the back entry added by AddBackitem, so tapping it
        // closes this level. Search results have no back entry.
        if (position == 0 && !mFileModelList.isEmpty() && fileModel == mFileModelList.get(0)) {
            finish();
        } else {
            checkPermission(fileModel);
        }
    }

    /**
     * Requests storage permissions, then acts on the tapped entry. A folder opens a new
     * FileListActivity on top of this one, and that screen's back entry finishes it again. A file
     * already in the cloud cache is hashed and checked against the server in getFileInfoOpen, and
     * a file not in the cache is fetched through downOpenFile. A false result only shows a toast,
     * and onError and onComplete do nothing.
     */
    private void checkPermission(final FileModel fileModel) {
        RxPermissions rxPermissions = new RxPermissions(FileListActivity.this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            if (fileModel.isFolder()) {
                                Intent intent = new Intent(mContext, FileListActivity.class);
                                intent.putExtra("fileModel", fileModel);
                                isTop =false;
                                startActivity(intent);
                            } else{
                                //先判断缓存目录是否存在改文件
                                File file = new File(Constants.getCloudCachePath(mContext) + File.separator + fileModel.getName());
                                if (file.exists()) {
                                    //与云端文件进行比对
                                    String md5 = FileUtils.getFileMD5(file);
                                    // The two branches create wait dialogs with different
                                    // messages, loading for the check and downloading for the
                                    // fetch. Both are kept in the waitShowDialog field.
                                    waitShowDialog = new WaitShowDialog(mContext, R.style.yozo_ui_dialog_style, getResources().getString(R.string.yozo_ui_in_load));
                                    getFileInfoOpen(fileModel, md5, waitShowDialog);
                                } else {
                                    waitShowDialog = new WaitShowDialog(mContext, R.style.yozo_ui_dialog_style, getResources().getString(R.string.yozo_ui_file_in_download));
                                    downOpenFile(fileModel, waitShowDialog);
                                }
                            }

                        } else {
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

    @Override
    public void OnCilckPopItemListener(View v, FileModel filemodel, int face) {
        switch (v.getId()) {
            case R.id.ll_filework_pop_rename://重命名
                new FileRenameUtil(mInputMethodManager, mContext, mFileAdpater, new FileRenameUtil.RenameResultListener() {

                    @Override
                    public void renameSuccess(String result) {
                        getFileList(TAG_REFRESH, recentPath, appType, sortParameter, sortType);
                    }

                    @Override
                    public void renameFail(String result) {
                        ToastUtil.showShort(result);
                    }
                }).showRename(filemodel);
                break;
            case R.id.ll_filework_pop_copy://复制
                FileCloudMoveActivity.instance(this, "copy", filemodel, null, null, true);
                break;
            case R.id.ll_filework_pop_move://移动
                FileCloudMoveActivity.instance(this, "move", filemodel, null, null, true);
                break;
            case R.id.ll_filework_pop_del:
                deleteSelectedFile(true, filemodel);

                HideCheckMenu();
                ShowCheckedNum(true);
                mFileAdpater.setData(mFileModelList);
                mFileAdpater.setCheckState(false);
                mFileAdpater.setIsAllChecked(2);
                mFileAdpater.notifyDataSetChanged();
                isallchecked = false;
                break;
            case R.id.ll_filework_pop_share:
                mOnItemClickLitener.onLongClick(filemodel, face);
                break;
            case R.id.ll_filework_pop_star:
                ToastUtil.showShort(R.string.yozo_ui_click_to_star);
                break;
            case R.id.ll_filework_pop_download:
                if (NetWorkCheckUtil.isTransportEnabled()) {
                    waitShowDialog = new WaitShowDialog(mContext, R.style.yozo_ui_dialog_style, getResources().getString(R.string.yozo_ui_file_in_download));
                    downLoadFile(filemodel, waitShowDialog);
                }
                break;
            case R.id.ll_filework_pop_allcheck:
                mFileAdpater.setCheckState(true);//选择基类后选择的复选框状态切换
                mFileAdpater.setData(mFileModelList);//确保当前数据再增加返回父级的item时不出问题
                ShowCheckMenu();
                mFileAdpater.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onItemMoreClick(final FileModel fileModel, View v, final int position) {
        FileInfoBottomNewDialog infoDialog = new FileInfoBottomNewDialog(fileModel, position, 6, mContext, R.style.yozo_ui_BottomDialog);
        infoDialog.setCanceledOnTouchOutside(true);
        infoDialog.setFileShareClickListener(this);
        infoDialog.setOnCilckPopItemListener(this);
        infoDialog.show();
    }

    @Override
    public void onWechatShare(FileModel FileModel) {
        FileShare.shareFile(mContext, FileModel, "com.tencent.mm");
    }

    @Override
    public void onQQShare(FileModel FileModel) {
        FileShare.shareFile(mContext, FileModel, "com.tencent.mobileqq");
    }

    @Override
    public void onEmailShare(FileModel FileModel) {
        FileShare.shareFile(mContext, FileModel, "com.android.email");

    }

    @Override
    public void onDingShare(FileModel FileModel) {
        FileShare.shareFile(mContext, FileModel, "com.alibaba.android.rimet");
    }

    /**
     * Writes a static field, so whichever instance called last receives the selection-bar clicks
     * that onClick forwards.
     */
    public void setFileCheckFun(FileCheckFun fileCheckFun) {
        FragmentUtil.fileCheckFun = fileCheckFun;
    }


    /**
     * Fetches one page of the folder at path, 50 entries per page, with the given sort values,
     * posting method getFileList with the stored token and no wait dialog. When result is not a
     * JSON object, it is read as an array of entries that become cloud FileModels. These are
     * appended to mFileModelListUnAdd and shown either re-sorted or rebuilt with the back entry.
     * TAG decides whether earlier entries are kept and which refresh indicator is finished.
     */
    private void getFileList(final int TAG, final String path, final String appType, final String sortParameter, final String sortType) {
        JSONObject pJo = new JSONObject();
        pJo.put("path", path);
        pJo.put("appType", appType);
        // Page number and page size are sent as strings. page comes from the field rather than a
        // parameter, so a retry through getCode sends whatever page holds at that moment.
        pJo.put("pageNumber", "" + page);
        pJo.put("pageSize", "50");//加载分页的条数
        pJo.put("sortParameter", sortParameter);//排序条件
        pJo.put("sortType", sortType);//排序规则

        JSONObject jo = new JSONObject();
        jo.put("method", "getFileList");
        jo.put("params", pJo);
        jo.put("token", SharedPreferencesUtil.getInstance(mContext).getSP("token"));
        OKHttpUtil.postString(mContext, "staticA/fileservice.do",
                jo, null, new ImpLoadGet() {
                    @Override
                    public void getLoadSuccess(String date) {
                        JSONObject json = JSONObject.parseObject(date);
                        // Kept for the upload methods, which use it as a folder id.
                        rootPathId = json.getString("rootPath");
                        // Only a non-object result is parsed as the entry array; with an object
                        // result, none of the list updates below run.
                        if (!(json.get("result") instanceof JSONObject)) {
                            if (TAG == TAG_MORE) {
                                refreshLayout.finishLoadMore();//加载更多，上拉刷新，不用清除
                            } else {
                                // Refresh replaces the accumulated entries so page 1 is not added
                                // twice; load-more keeps them and appends.
                                mFileModelListUnAdd.clear();//刷新本地数据，防止增加数据出现重合
                                refreshLayout.finishRefresh();
                            }

                            JSONArray jsonArray = json.getJSONArray("result");
                            List<FileModel> bean = new ArrayList<>();
                            for (int i = 0; i < jsonArray.size(); i++) {
                                FileModel mFileModel = new FileModel();
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                mFileModel.setFolder(jsonObject.getBoolean("folder"));
                                mFileModel.setSize(jsonObject.getString("size"));
                                mFileModel.setName(jsonObject.getString("name"));
                                mFileModel.setDisplayPath(jsonObject.getString("displayPath"));
                                mFileModel.setTime(jsonObject.getString("time"));
                                mFileModel.setFileId(jsonObject.getString("fileId"));
                                // Children take the current folder's file id as their folder id
                                // instead of a value from the response. Search results, by
                                // contrast, read folderId from each entry.
                                mFileModel.setFolderId(selectFileModel.getFileId());
                                mFileModel.setCloud(true);
                                bean.add(mFileModel);
                            }
                            // Dismisses whichever wait dialog the field holds if it is still
                            // showing, for example one left by a folder creation or a file open.
                            if (waitShowDialog != null) {
                                if (waitShowDialog.isShowing()) {
                                    waitShowDialog.dismiss();
                                }
                            }
                                mFileModelListUnAdd.addAll(bean);
                            // With a sort chosen, sortList re-sorts every accumulated entry, the
                            // new page included, so the order spans all loaded pages rather than
                            // each page separately.
                            if (isSort) {
                                sortList();
                            } else {
                                AddBackitem();
                                mFileAdpater.setData(mFileModelList);
                                mFileAdpater.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void getLoadFail(String result) {
                        // A failed load-more rolls page back so the next pull asks for the same
                        // page again. Both indicators are finished because either kind of request
                        // may have started one, and layout_1 is made visible.
                        if (TAG == TAG_MORE) page--;
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        mLinearLayout1.setVisibility(View.VISIBLE);
                        ToastUtil.showShort(R.string.yozo_ui_request_data_fail);
                    }

                    @Override
                    public void getCode() {
                        // Retries with the same TAG and arguments.
                        getFileList(TAG, path, appType, sortParameter, sortType);
                    }
                });
    }

    /**
     * Runs a name search whose request carries no folder path, only appType "-1" and the name.
     * Result entries are marked as coming from "cloud" and keep the folderId the server sends.
     * They replace the adapter's data directly, leaving mFileModelList and mFileModelListUnAdd
     * untouched.
     */
    public void getFileByFileName(final String name, final WaitShowDialog waitShowDialog) {
        JSONObject pJo = new JSONObject();
        pJo.put("appType", "-1");
        pJo.put("name", name);

        JSONObject jo = new JSONObject();
        jo.put("method", "getFileByFileName");
        jo.put("params", pJo);
        jo.put("token", SharedPreferencesUtil.getInstance(mContext).getSP("token"));
        OKHttpUtil.postString(mContext, "staticA/fileservice.do",
                jo, waitShowDialog, new ImpLoadGet() {
                    @Override
                    public void getLoadSuccess(String date) {
                        JSONObject json = JSONObject.parseObject(date);
                        if (!(json.get("result") instanceof JSONObject)) {
                            JSONArray jsonArray = json.getJSONArray("result");
                            final List<FileModel> bean = new ArrayList<>();
                            for (int i = 0; i < jsonArray.size(); i++) {
                                FileModel mFileModel = new FileModel();
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                mFileModel.setFolder(jsonObject.getBoolean("folder"));
                                mFileModel.setSize(jsonObject.getString("size"));
                                mFileModel.setName(jsonObject.getString("name"));
                                mFileModel.setDisplayPath(jsonObject.getString("displayPath"));
                                mFileModel.setTime(jsonObject.getString("time"));
                                mFileModel.setFileId(jsonObject.getString("fileId"));
                                mFileModel.setFolderId(jsonObject.getString("folderId"));
                                mFileModel.setFileFrom("cloud");
                                bean.add(mFileModel);
                            }
                            if (waitShowDialog != null) {
                                if (waitShowDialog.isShowing()) {
                                    waitShowDialog.dismiss();
                                }
                            }
                            mFileAdpater.setData(bean);
                            mFileAdpater.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void getLoadFail(String result) {
                        // Failure re-enables the pull gestures that getKeyword turned off; success
                        // leaves them disabled while the results are shown.
                        refreshLayout.setEnableLoadMore(true);
                        refreshLayout.setEnableRefresh(true);
                        ToastUtil.showShort(R.string.yozo_ui_request_data_fail);
                    }

                    @Override
                    public void getCode() {
                        getFileByFileName(name, waitShowDialog);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_title_bar_menu_shot:
                fileSortDialog.setType(sort_type);
                fileSortDialog.show();
                break;
            case R.id.time:
                break;
            case R.id.im_title_bar_menu_search:
                startActivity(new Intent(mContext, SearchFileActivity.class));
                break;
            case R.id.im_title_bar_menu_newf:
                // A new dialog is inflated on each tap. Confirm validates the name through
                // createNewFloder, cancel dismisses the dialog, and focusing the text field asks
                // the window to keep the soft keyboard visible.
                final Dialog dialog = new Dialog(mContext, R.style.yozo_ui_BottomDialog);
                View mainView = LayoutInflater.from(mContext).inflate(R.layout.textappearance_appcompat_small, null);
                final EditText editText = (EditText) mainView.findViewById(R.id.et_newfoldername);
                TextView btn_true = (TextView) mainView.findViewById(R.id.btn_true);
                TextView btn_cancel = (TextView) mainView.findViewById(R.id.btn_cancel);
                btn_true.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        createNewFloder(null, editText, dialog);
                    }
                });
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
                editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean b) {
                        if (b) {
                            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                        }
                    }
                });
                dialog.setContentView(mainView);
                dialog.show();
                break;
            case R.id.im_title_bar_menu_user:                       //退出当前activity
                finish();
                break;
            case R.id.ll_check_bottom_move:
            case R.id.ll_check_bottom_copy:
            case R.id.ll_check_bottom_del:
            case R.id.ll_check_bottom_download:
            case R.id.ll_check_bottom_star:
            case R.id.ll_check_bottom_share:
            case R.id.tv_file_checked_tab_all:
            case R.id.tv_file_checked_tab_chanel:
                FragmentUtil.fileCheckFun.FileCheckFunClick(v);
        }
    }

    /**
     * The folder this screen shows, taken from the intent in initData. Its file id is the parent
     * for createFolder and the folder id of every listed child; uploadFilemodify uses its own
     * folder id.
     */
    FileModel selectFileModel;

    /**
     * Creates a folder named folderName under the shown folder, using "0" as the parent id when
     * selectFileModel is null. On success it hides the keyboard through the dialog's text field,
     * dismisses the wait dialog and reloads the listing. On failure, a result containing the
     * localized prohibited text gets a dedicated toast, and any other result is shown inside the
     * generic failure message.
     */
    public void createFolder(final String folderName, final EditText editText, final WaitShowDialog waitShowDialog) {

        JSONObject pJo = new JSONObject();
        pJo.put("account", SharedPreferencesUtil.getInstance(mContext).getSP("account"));
        pJo.put("folderId", selectFileModel == null ? "0" : selectFileModel.getFileId());
        pJo.put("folderName", folderName);

        JSONObject jo = new JSONObject();
        jo.put("method", "createFolder");
        jo.put("params", pJo);
        jo.put("token", SharedPreferencesUtil.getInstance(mContext).getSP("token"));
        OKHttpUtil.postString(mContext, "staticA/fileservice.do",
                jo, waitShowDialog, new ImpLoadGet() {
                    @Override
                    public void getLoadSuccess(String date) {
                        mInputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                        if (waitShowDialog != null) {
                            if (waitShowDialog.isShowing()) {
                                waitShowDialog.dismiss();
                            }
                        }
                        getFileList(TAG_REFRESH, recentPath, appType, sortParameter, sortType);
                    }

                    @Override
                    public void getLoadFail(String result) {
                        if (result.contains(getString(R.string.yozo_ui_prohibited))) {
                            ToastUtil.showShort(R.string.yozo_ui_warning_option_denied_this_path_not_support_new_create);
                        } else {
                            ToastUtil.showShort(getString(R.string.yozo_ui_operatio_fail, result));
                        }
                    }

                    @Override
                    public void getCode() {
                        createFolder(folderName, editText, waitShowDialog);
                    }
                });
    }

    /**
     * Validates the trimmed name before any request. An empty name, a name with a character
     * InputCheckUtil rejects, or a name longer than 40 characters is refused with a toast, and the
     * dialog stays open. Two spaces trim to empty and are refused; 40 characters pass and 41 do
     * not. The selectFileModel parameter hides the field here, while createFolder reads the field.
     */
    private void createNewFloder(FileModel selectFileModel, EditText editText, Dialog dialog) {
        String folderName = editText.getText().toString().trim();
        if ("".equals(folderName)) {
            ToastUtil.showShort(R.string.yozo_ui_pls_enter_file_package_name);
            return;
        } else if (InputCheckUtil.isSpecialChar(folderName)) {
            ToastUtil.showShort(R.string.yozo_ui_warning_not_contain_special_character);
            return;
        } else if (folderName.length() > 40) {
            ToastUtil.showShort(R.string.yozo_ui_warning_not_over_40_characters);
            return;
        }
        // The name dialog is cancelled right after the request starts, without waiting for the
        // result. The wait dialog is stored in the field so that a later listing can dismiss it
        // too.
        waitShowDialog = new WaitShowDialog(mContext, R.style.yozo_ui_dialog_style, getString(R.string.yozo_ui_in_load));
        createFolder(folderName, editText, waitShowDialog);
        dialog.cancel();
    }

    /**
     * Asks the service for the file's download path and name, then passes them, with the model and
     * the from tag, to ProgressActivity, which takes over from there.
     */
    private void downOpenFile(final FileModel fileModel, final WaitShowDialog waitShowDialog) {
        JSONObject pJo = new JSONObject();
        pJo.put("account", SharedPreferencesUtil.getInstance(mContext).getSP("account"));
        pJo.put("fileId", fileModel.getFileId());

        JSONObject jo = new JSONObject();
        jo.put("method", "downloadFile");
        jo.put("params", pJo);
        jo.put("token", SharedPreferencesUtil.getInstance(mContext).getSP("token"));
        OKHttpUtil.postString(mContext, "staticA/fileservice.do",
                jo, waitShowDialog, new ImpLoadGet() {
                    @Override
                    public void getLoadSuccess(String date) {
                        JSONObject jsonObject = JSONObject.parseObject(date);
                        JSONObject result = jsonObject.getJSONObject("result");
                        String path = result.getString("path");
                        String fileName = result.getString("name");
                        ProgressActivity.instance(mContext, path, fileName, true, from, null, fileModel);
                    }

                    @Override
                    public void getLoadFail(String result) {
                        ToastUtil.showShort(R.string.yozo_ui_file_open_fail);
                    }

                    @Override
                    public void getCode() {
                        downOpenFile(fileModel, waitShowDialog);
                    }
                });
    }


    /**
     * Downloads without opening, in two steps: downloadFile returns the server path and name, then
     * OKHttpUtil.downloadFile saves the file under CLOUD_DOWN_PATH. Result toasts go through
     * runOnUiThread so they reach the main thread whichever thread the inner callback uses. The
     * inner getCode does nothing, while the outer one re-issues the first request.
     */
    private void downLoadFile(final FileModel fileModel, final WaitShowDialog waitShowDialog) {
        JSONObject pJo = new JSONObject();
        pJo.put("account", SharedPreferencesUtil.getInstance(mContext).getSP("account"));
        pJo.put("fileId", fileModel.getFileId());

        JSONObject jo = new JSONObject();
        jo.put("method", "downloadFile");
        jo.put("params", pJo);
        jo.put("token", SharedPreferencesUtil.getInstance(mContext).getSP("token"));
        OKHttpUtil.postString(mContext, "staticA/fileservice.do",
                jo, waitShowDialog, new ImpLoadGet() {
                    @Override
                    public void getLoadSuccess(String date) {
                        JSONObject jsonObject = JSONObject.parseObject(date);
                        JSONObject result = jsonObject.getJSONObject("result");
                        String path = result.getString("path");
                        String fileName = result.getString("name");
                        OKHttpUtil.downloadFile(mContext, OKHttpUtil.CLOUD_DOWN_PATH, path, fileName, null, waitShowDialog, new ImpLoadGet() {
                            @Override
                            public void getLoadSuccess(String date) {
                                if (waitShowDialog != null) {
                                    if (waitShowDialog.isShowing()) {
                                        waitShowDialog.dismiss();
                                    }
                                }

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.showShort(R.string.yozo_ui_file_dowanload_succeed);
                                    }
                                });
                            }

                            @Override
                            public void getLoadFail(String result) {
                                if (waitShowDialog != null) {
                                    if (waitShowDialog.isShowing()) {
                                        waitShowDialog.dismiss();
                                    }
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.showShort(R.string.yozo_ui_file_dowanload_fail);
                                    }
                                });
                            }

                            @Override
                            public void getCode() {

                            }
                        });
                    }

                    @Override
                    public void getLoadFail(String result) {
                        ToastUtil.showShort(R.string.yozo_ui_file_dowanload_fail);
                    }

                    @Override
                    public void getCode() {
                        downLoadFile(fileModel, waitShowDialog);
                    }
                });
    }

    /**
     * Uploads the local file at path into the folder whose id is rootPathId, which comes from the
     * last listing, so at least one listing must have succeeded first. The file name sent is the
     * last path segment: "/sdcard/docs/a.docx" gives "a.docx", and "/x/y/" gives "y" because split
     * drops trailing empty strings. context must be an Activity, since the callbacks cast it to
     * post toasts.
     */
    public void uploadFileCreate(String path, Context context) {
        JSONObject pJo = new JSONObject();
        pJo.put("account", SharedPreferencesUtil.getInstance(mContext).getSP("account"));
        pJo.put("folderId", rootPathId);
        String[] split = path.split("/");
        pJo.put("fileName", split[split.length - 1]);

        JSONObject jo = new JSONObject();
        jo.put("method", "uploadFile");
        jo.put("params", pJo);
        jo.put("token", SharedPreferencesUtil.getInstance(mContext).getSP("token"));
        OKHttpUtil.getFilesRequest("staticA/fileservice.do", new File(path), jo, new Callback() {
            // The callbacks post their toasts through the activity's runOnUiThread, so the toasts
            // reach the main thread whichever thread OkHttp delivers the callbacks on.
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showShort(R.string.yozo_ui_file_upload_fail);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String errorReporStr = response.body().string();
                Log.e("update", errorReporStr);
                if (errorReporStr.isEmpty()) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showShort(R.string.yozo_ui_file_upload_fail);
                        }
                    });
                } else {
                    // An empty body counts as failure. Otherwise errorCode must be present,
                    // because the Integer is unboxed to int, and only 0 is reported as success.
                    final int errorCode = JSONObject.parseObject(errorReporStr).getInteger("errorCode");
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (errorCode == 0) {
                                ToastUtil.showShort(R.string.yozo_ui_file_upload_success);
                                JSONObject result = JSONObject.parseObject(errorReporStr).getJSONObject("result");

                            } else {
                                ToastUtil.showShort(R.string.yozo_ui_file_upload_fail);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Same upload as uploadFileCreate except for the target: the shown folder's folder id, or
     * rootPathId when that id is empty or null. selectFileModel is dereferenced, so initData must
     * have run first.
     */
    public void uploadFilemodify(String path, Context context) {
        JSONObject pJo = new JSONObject();
        pJo.put("account", SharedPreferencesUtil.getInstance(mContext).getSP("account"));
        pJo.put("folderId", TextUtils.isEmpty(selectFileModel.getFolderId()) ? rootPathId : selectFileModel.getFolderId());
        String[] split = path.split("/");
        pJo.put("fileName", split[split.length - 1]);

        JSONObject jo = new JSONObject();
        jo.put("method", "uploadFile");
        jo.put("params", pJo);
        jo.put("token", SharedPreferencesUtil.getInstance(mContext).getSP("token"));
        OKHttpUtil.getFilesRequest("staticA/fileservice.do", new File(path), jo, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showShort(R.string.yozo_ui_file_upload_fail);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String errorReporStr = response.body().string();
                Log.e("update", errorReporStr);
                if (errorReporStr.isEmpty()) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showShort(R.string.yozo_ui_file_upload_fail);
                        }
                    });
                } else {
                    final int errorCode = JSONObject.parseObject(errorReporStr).getInteger("errorCode");
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (errorCode == 0) {
                                ToastUtil.showShort(R.string.yozo_ui_file_upload_success);
                                JSONObject result = JSONObject.parseObject(errorReporStr).getJSONObject("result");

                            } else {
                                ToastUtil.showShort(R.string.yozo_ui_file_upload_fail);
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK&&isShowCheck){
            HideCheckMenu();
            ShowCheckedNum(true);
            mFileAdpater.setData(mFileModelList);
            mFileAdpater.setCheckState(false);
            mFileAdpater.setIsAllChecked(2);
            mFileAdpater.notifyDataSetChanged();
            isallchecked = false;
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
