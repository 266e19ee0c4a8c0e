/*
 * Shows the signed-in user's cloud files in a fragment and drives the actions on them: paged
 * listing with server-side sorting, keyword search, opening, downloading, folder creation, rename,
 * move, copy, delete and multi-select. Each server call builds a JSON body of method name, params
 * and stored token, posts it through OKHttpUtil, and its getCode callback reissues the same call.
 * Results land in mFileModelList, which feeds the FileAdpater. Refresh and load-more share the
 * page counter, and the current path, type and sort strings go into every loadData call. A local
 * broadcast either opens the new-folder dialog or re-sorts the loaded rows locally, and the static
 * instance, ischeckState and FragmentUtil.fileCheckFun are shared with other screens.
 */
package com.synolin.home.cloud;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.AppFrameActivity;
import com.synolin.MainActivity;
import com.synolin.PDFActivity;
import com.synolin.constant.Constants;
import com.synolin.home.FileDataLoadTask;
import com.synolin.home.FragmentUtil;
import com.synolin.home.Interface.FileCheckFun;
import com.synolin.home.Interface.FileShareClickListener;
import com.synolin.home.Interface.OnCilckPopItemListener;
import com.synolin.home.Interface.OnItemClickLitener;
import com.synolin.home.broadcast.LocalBroadcastUtils;
import com.synolin.home.cloud.adapter.FileAdpater;
import com.synolin.home.cloud.login.LoginPwdActivity;
import com.synolin.home.cloud.login.LoginUtil;
import com.synolin.home.model.FileModel;
import com.synolin.home.share.FileShare;
import com.synolin.home.sort.FileSortUtil;
import com.synolin.home.utils.FileRenameUtil;
import com.synolin.home.views.FIleInfoBottomDialog;
import com.synolin.home.views.FileInfoBottomNewDialog;
import com.synolin.home.views.FileShareMoreDialog;
import com.synolin.home.views.OperationDialog;
import com.synolin.home.views.WaitShowDialog;
import com.synolin.home.views.pop.FileWorkPopWindow;
import com.synolin.net.NetWorkCheckUtil;
import com.synolin.tools.FileUtils;
import com.synolin.tools.InputCheckUtil;
import com.synolin.tools.OptionSearch;
import com.synolin.tools.RxPermissions.RxPermissions;
import com.synolin.tools.SharedPreferencesUtil;
import com.synolin.tools.ToastUtil;
import com.synolin.txtreader.TxtMainActivity;
import com.synolin.ui.widget.FileSortDialog;
import com.synolin.url.ImpLoadGet;
import com.synolin.url.OKHttpUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileCloudFragment extends Fragment implements View.OnClickListener, FileCheckFun, FileShareClickListener, OnCilckPopItemListener, OnItemClickLitener, OptionSearch.IFinishListener {
    /**
     * Target for the select-all, cancel and batch bottom-bar buttons; setFileCheckFun sets it to
     * this fragment and also publishes it through FragmentUtil, so the bar reaches whichever
     * fragment claimed it last.
     */
    FileCheckFun fileCheckFun;

    //文件排序
    int sorttype;
    /**
     * Together with sorttype, holds the local sort key and direction received by
     * FileWorkBroadCastReceiver; sortList compares sorttype against the FileSortDialog constants
     * and picks the Up helpers when this flag is true.
     */
    boolean sortisup;

    /**
     * Kept as a field so initView can unregister an earlier receiver before registering a new one,
     * and onDestroy can release the current one.
     */
    private FileWorkBroadCastReceiver fileWorkBroadCastReceiver;

    View view;

    //设备没登陆
    LinearLayout mLinearLayout1;
    /**
     * mLinearLayout1 is shown when results load or a request fails, and mLinearLayout2 when there
     * is no data or no login; the code toggles the two in opposite pairs.
     */
    ScrollView mLinearLayout2;
    /**
     * Opens the password login screen; its listener is set in initView.
     */
    Button logoBtn;

    TextView newFile;
    TextView fileSort;
    ImageView sortTypeView;
    RecyclerView mRecyclerView;
    /**
     * Built in initView over mFileModelList; setData is called again wherever the field may point
     * at a different list, as after sortList or a search.
     */
    FileAdpater mFileAdpater;
    /**
     * Pull-down refresh and pull-up load-more control; its listeners move page and call loadData,
     * and the request callbacks stop its indicators.
     */
    RefreshLayout refreshLayout;

    //筛选功能 变量
    private int page = 1;//页数
    /**
     * Server path sent by every loadData call in this class; it starts at the root and is not
     * reassigned here.
     */
    private String recentPath = "/";//根目录为 /
    /**
     * Rows behind the adapter. A successful refresh clears and refills it, load-more appends to
     * it, and sortList replaces the field with the list the sort helper returns.
     */
    private List<FileModel> mFileModelList = new ArrayList<>();
    /**
     * Set true when a keyword search starts and false in cancleSearch.
     */
    private boolean searchTag = false;
    /**
     * Sent unchanged as appType by both the list request and the search request.
     */
    private String appType = "-1";
    private String sortParameter = "mtime";//mtime 修改时间  name  文件名  size  文件大小
    /**
     * Both strings are sent with getFileList and are changed only by the sort dialog in onClick;
     * initView and initPic read them to set the header label and arrow.
     */
    private String sortType = "desc";//desc 降序|asc 升序  默认降序

    //网络异常提示标志
    private boolean netState = true;
    /**
     * Network warning header; shown when netState is false, both when the view is built and in
     * setNetState.
     */
    private LinearLayout headLL;

    /**
     * Details dialog opened from the item menu; onResume dismisses it if it is still showing.
     */
    FIleInfoBottomDialog fIleInfoBottomDialog;
    /**
     * Select-all mirror: true after the all button switches the adapter to state 1, reset to false
     * by cancel, delete, download cancel and back.
     */
    boolean isallchecked  = false;

    /**
     * Shared progress dialog field; request starters replace it with a fresh WaitShowDialog
     * carrying the message for that action before calling the request method.
     */
    private WaitShowDialog waitShowDialog;
    /**
     * Set to this fragment in initView; the share entry of the item menu calls onLongClick through
     * it.
     */
    private OnItemClickLitener mOnItemClickLitener;
    /**
     * Server sort dialog built in onClick each time the sort label is tapped.
     */
    private Dialog sortDialog;
    /**
     * Turned on when a sort broadcast arrives; from then on each getFileList success re-sorts
     * through sortList instead of passing the list straight to the adapter.
     */
    boolean isSort = false;
    private FileWorkPopWindow fileWorkPopWindow;
    private Dialog bottomDialog;
    /**
     * Obtained in onCreateView; closes the keyboard after folder creation and is handed to the
     * rename helper.
     */
    private InputMethodManager mInputMethodManager;
    /**
     * Created in initView with the main Looper; it calls getKeyword while its listener is set,
     * which the text watcher attaches and cancleSearch removes.
     */
    private OptionSearch mOptionSearch;
    /**
     * Static, so the one fragment object and all its fields outlive any single view of it.
     */
    static FileCloudFragment mFileCloudFragment;

    /**
     * Creates the fragment on the first call and returns that same object on every later call.
     */
    public static FileCloudFragment instance() {
        if(mFileCloudFragment==null){
            mFileCloudFragment = new FileCloudFragment();
            return mFileCloudFragment;
        }
        return mFileCloudFragment;
    }

    //新建文件夹
    public void createFolder(final String folderName, final FileModel fileModel, final EditText editText, final WaitShowDialog waitShowDialog) {
        // Parent folder id "0" is sent when no FileModel is given, which is what both callers in
        // this class pass through createNewFloder; otherwise the model's file id becomes the
        // parent.
        JSONObject params = new JSONObject();
        params.put("account", SharedPreferencesUtil.getInstance(getActivity()).getSP("account"));
        if (fileModel == null) {
            params.put("folderId", "0");
        } else {
            params.put("folderId", fileModel.getFileId());
        }
        params.put("folderName", folderName);
        //请求方法名及参数
        JSONObject body = new JSONObject();
        // Every request here uses this envelope: a method name, a params object and the token from
        // SharedPreferencesUtil, posted to staticA/fileservice.do.
        body.put("method", "createFolder");
        body.put("params", params);
        body.put("token", SharedPreferencesUtil.getInstance(getActivity()).getSP("token"));
        //请求
        OKHttpUtil.postString(getActivity(), "staticA/fileservice.do", body, waitShowDialog, new ImpLoadGet() {
            @Override
            public void getLoadSuccess(String result) {
                // On success the keyboard opened for the name field is closed and the first page
                // is reloaded so the new folder shows up.
                mInputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(),0);
                loadData(TAG_REFRESH, recentPath, appType, sortParameter, sortType);
            }

            @Override
            public void getLoadFail(String error) {
                ToastUtil.showShort(R.string.yozo_ui_file_create_new_package_fail);
            }

            @Override
            public void getCode() {
                // getCode reissues the identical request with the same arguments; when it fires is
                // decided inside OKHttpUtil.
                createFolder(folderName, fileModel, editText, waitShowDialog);
            }
        });
    }

    /**
     * 获取文件列表
     *
     * @param TAG        获取数据/刷新数据
     * @param path
     * @param appType
     * @param sortParameter
     * @param sortType
     */
    public void getFileList(final int TAG, final String path, final String appType, final String sortParameter, final String sortType, final WaitShowDialog waitShowDialog) {
        // Asks for one page of 50 entries of the given path; pageNumber comes from the page field,
        // so callers move page first. Example: after a refresh page is 1, and the second pull-up
        // sends pageNumber "3".
        JSONObject params = new JSONObject();
        params.put("path", path);
        params.put("appType", appType);
        params.put("pageNumber",page+"");
        params.put("pageSize", "50");
        params.put("sortParameter", sortParameter);
        params.put("sortType", sortType);
        //请求方法名及参数
        JSONObject body = new JSONObject();
        body.put("method", "getFileList");
        body.put("params", params);
        body.put("token", SharedPreferencesUtil.getInstance(getActivity()).getSP("token"));
        //请求
        OKHttpUtil.postString(getActivity(), "staticA/fileservice.do", body, waitShowDialog, new ImpLoadGet() {
            @Override
            public void getLoadSuccess(String result) {
                JSONObject object = JSONObject.parseObject(result);
                // A "result" that is a JSON object instead of an array is taken as "no data". On
                // load-more only the indicator is finished; otherwise the layouts are switched.
                // mFileModelList and the adapter are left untouched.
                if (object.get("result") instanceof JSONObject) {
                    if (TAG == TAG_MORE) {
                        refreshLayout.finishLoadMore();//加载完毕
                    } else {
                        //刷新、请求时页面为空
                        mLinearLayout1.setVisibility(View.GONE);
                        mLinearLayout2.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (TAG == TAG_MORE) {//获取更多
                        refreshLayout.finishLoadMore();//加载完毕
                    } else {//刷新
                        // Old rows are dropped only here, on a successful refresh, so a failed
                        // refresh keeps the previous list on screen.
                        mFileModelList.clear();//清理列表,准备刷新数据
                        refreshLayout.finishRefresh();//加载完毕
                    }
                    JSONArray jsonArray = object.getJSONArray("result");
                    for (int i = 0; i < jsonArray.size(); i++) {
                        FileModel fileModel = new FileModel();
                        JSONObject obj = jsonArray.getJSONObject(i);
                        fileModel.setFolder(obj.getBoolean("folder"));
                        fileModel.setSize(obj.getString("size"));
                        fileModel.setName(obj.getString("name"));
                        fileModel.setDisplayPath(obj.getString("displayPath"));
                        fileModel.setTime(obj.getString("time"));
                        fileModel.setFileId(obj.getString("fileId"));
                        // roamingMark equal to 1 marks the entry as roaming; any other number
                        // leaves it unmarked.
                        if(obj.getInteger("roamingMark")==1){
                            fileModel.setRoaming(true);
                        }else{
                            fileModel.setRoaming(false);
                        }

                        fileModel.setCurrentVersion(obj.getInteger("currentVersion"));
                        // Each row is tagged as cloud-origin both by the source string and by the
                        // boolean flag.
                        fileModel.setFileFrom("cloud");
                        fileModel.setCloud(true);
                        // New rows go after those already held, so load-more pages follow earlier
                        // pages.
                        mFileModelList.add(fileModel);
                    }

                    //漫游文件置顶
                    List<FileModel> tempFm = new ArrayList<>();
                    // Each roaming entry is removed during the scan. All of them are then
                    // reinserted at index 0 in their original order, so they are shown first.
                    for(int k=0;k<mFileModelList.size();k++){
                        // Example: rows [A, Rb, C, Rd] with Rb and Rd roaming end as [Rb, Rd, A,
                        // C]. k is stepped back after each removal so the element shifted into
                        // slot k is still checked. The scan covers every held row, so roaming rows
                        // from a later page also move to the top.
                        if(mFileModelList.get(k).isRoaming()){
                            tempFm.add(mFileModelList.get(k));
                            mFileModelList.remove(k);
                            k--;
                        }
                    }

                    if(tempFm!=null)
                        mFileModelList.addAll(0,tempFm);

                    //保持排序状态
                    if(isSort){
                        sortList();
                    }else{
                        mFileAdpater.setData(mFileModelList);
                        mFileAdpater.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void getLoadFail(String error) {
                // Undoes the increment made by the load-more listener so the next pull-up asks for
                // the same page. Example: requesting page 3 fails, page drops back to 2, and the
                // next attempt requests 3 again.
                if (TAG == TAG_MORE) page--;
                refreshLayout.finishRefresh();//加载完毕
                refreshLayout.finishLoadMore();//加载完毕
                // Both indicators are stopped whatever the TAG, and the results layout is shown
                // with any rows already held.
                mLinearLayout1.setVisibility(View.VISIBLE);
                mLinearLayout2.setVisibility(View.GONE);
            }

            @Override
            public void getCode() {
                getFileList(TAG, path, appType, sortParameter, sortType, waitShowDialog);
            }
        });
    }

    /**
     * Searches by name within the current appType, with no paging; hits replace the adapter data
     * directly.
     */
    public void getFileByFileName(final String keyword, final WaitShowDialog waitShowDialog) {
        JSONObject params = new JSONObject();
        params.put("appType", appType);
        params.put("name", keyword);
        //请求方法名及参数
        JSONObject body = new JSONObject();
        body.put("method", "getFileByFileName");
        body.put("params", params);
        body.put("token", SharedPreferencesUtil.getInstance(getActivity()).getSP("token"));
        //请求
        OKHttpUtil.postString(getActivity(), "staticA/fileservice.do", body, waitShowDialog, new ImpLoadGet() {
            @Override
            public void getLoadSuccess(String result) {
                JSONObject object = JSONObject.parseObject(result);
                if (object.get("result") instanceof JSONObject) {//搜索无结果
                    //刷新、请求时页面为空
                    mLinearLayout1.setVisibility(View.GONE);
                    mLinearLayout2.setVisibility(View.VISIBLE);
                } else {
                    JSONArray jsonArray = object.getJSONArray("result");
                    // This local list shadows the field of the same name, so search hits never
                    // enter mFileModelList and the paged rows stay held there.
                    List<FileModel> mFileModelList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.size(); i++) {
                        FileModel fileModel = new FileModel();
                        JSONObject obj = jsonArray.getJSONObject(i);
                        fileModel.setFolder(obj.getBoolean("folder"));
                        fileModel.setSize(obj.getString("size"));
                        fileModel.setName(obj.getString("name"));
                        fileModel.setDisplayPath(obj.getString("displayPath"));
                        fileModel.setTime(obj.getString("time"));
                        fileModel.setFileId(obj.getString("fileId"));
                        // Search hits also carry folderId, which the paged list does not copy.
                        fileModel.setFolderId(obj.getString("folderId"));
                        fileModel.setCloud(true);
                        mFileModelList.add(fileModel);
                    }
                    mFileAdpater.setData(mFileModelList);
                    mFileAdpater.notifyDataSetChanged();
                }
            }

            @Override
            public void getLoadFail(String error) {
            }

            @Override
            public void getCode() {
                getFileByFileName(keyword, waitShowDialog);
            }
        });
    }

    /**
     * Compares the server's md5 with the md5 of the cached copy: a mismatch downloads again
     * through downOpenFile, a match opens the cached file at once. version is sent as an empty
     * string.
     */
    public void getFileInfoOpen(final FileModel fileModel, final String oldMd5) {
        JSONObject params = new JSONObject();
        params.put("fileId", fileModel.getFileId());
        params.put("version", "");
        params.put("type", "download");
        //请求方法名及参数
        JSONObject body = new JSONObject();
        body.put("method", "getFileInfo");
        body.put("params", params);
        body.put("token", SharedPreferencesUtil.getInstance(getActivity()).getSP("token"));
        //请求
        OKHttpUtil.postString(getActivity(), "staticA/fileservice.do", body, waitShowDialog, new ImpLoadGet() {
            @Override
            public void getLoadSuccess(String result) {
                String md5 = JSONObject.parseObject(result).getJSONObject("result").getString("md5");
                // Leading zeros are stripped before the compare, for example "0a1b" becomes "a1b",
                // so the md5 computed from the local file must be in the same form to match.
                while (md5.length()>0&&md5.startsWith("0"))  {
                    md5 = md5.substring(1);
                }

                // A plain case-sensitive string compare decides between downloading again and
                // opening from cache.
                if (!oldMd5.equals(md5)) {
                    waitShowDialog = new WaitShowDialog(getActivity(), R.style.yozo_ui_dialog_style, getString(R.string.yozo_ui_in_load));
                    downOpenFile(fileModel, waitShowDialog);
                } else {
                    //判断pdf
                    if(fileModel.getName().toLowerCase().endsWith(".pdf")){
                        PDFActivity.instance(getActivity(),Constants.getCloudCachePath(getActivity()) + File.separator + fileModel.getName(),fileModel);
                        return;
                    }

                    //判断txt
                    if(fileModel.getName().toLowerCase().endsWith(".txt")){
                        TxtMainActivity.instance(getActivity(),Constants.getCloudCachePath(getActivity()) + File.separator + fileModel.getName(),fileModel);
                        return;
                    }

                    // The generic viewer gets the cached file both as a file Uri and as File_Name
                    // and File_Path, plus cloud path, file id, the model and a fixed folderId of
                    // "0".
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setClass(getActivity(), AppFrameActivity.class);
                    String filePath = Constants.getCloudCachePath(getActivity()) + File.separator + fileModel.getName();
                    intent.setData(Uri.fromFile(new File(filePath)));
                    intent.putExtra("File_Name", filePath);

                    intent.putExtra("File_Path", filePath);

                    intent.putExtra("CloudPath", fileModel.getDisplayPath());
                    intent.putExtra("FileID", fileModel.getFileId());
                    intent.putExtra("fromCloud", true);
                    intent.putExtra("folderId","0");
                    intent.putExtra("fileModel", fileModel);
                    startActivity(intent);
                }
            }

            @Override
            public void getLoadFail(String error) {
                ToastUtil.showShort(R.string.yozo_ui_file_open_fail);
            }

            @Override
            public void getCode() {
                getFileInfoOpen(fileModel, oldMd5);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.theme_appcompat_daynight_dialog, container, false);
        initView(view);

        // Page, pending bottom dialog and rows are reset on each view creation because the static
        // instance keeps its fields from any earlier view.
        page = 1;
        bottomDialog = null;
        mFileModelList.clear();
        mInputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        return view;
    }

    /**
     * TagFirst, oneTime and twoTime debounce item clicks in onItemClick; the two times are static,
     * so the timing is shared by any instance.
     */
    private boolean TagFirst = true;
    private static long oneTime =0;
    private static long twoTime =0;

    /**
     * Requests storage permission, then routes the click: folders open FileListActivity; files are
     * stored in MainActivity.currentOpenFileModel and opened from cache after an md5 check, or
     * downloaded when no cached copy exists. Denial shows a toast; errors are dropped.
     */
    private void checkPermission(final FileModel fileModel) {

        new RxPermissions(getActivity()).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean granted) {
                        if (granted) {
                            if (fileModel.isFolder()) {
                                Intent intent = new Intent(getActivity(), FileListActivity.class);
                                intent.putExtra("fileModel", fileModel);
                                startActivity(intent);
                            } else {
                                MainActivity.currentOpenFileModel = fileModel;
                                waitShowDialog = new WaitShowDialog(getActivity(), R.style.yozo_ui_dialog_style, getString(R.string.yozo_ui_in_load));
                                File fileLocal = new File(Constants.getCloudCachePath(getActivity()) + File.separator + fileModel.getName());
                                // The cache path is the cloud cache directory plus the file name
                                // alone, so two cloud files with the same name map to the same
                                // cached file.
                                if (fileLocal.exists()) {
                                    String oldMd5 = FileUtils.getFileMD5(fileLocal);
                                    getFileInfoOpen(fileModel, oldMd5);
                                } else {
                                    downOpenFile(fileModel, waitShowDialog);
                                }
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

    private void initView(View view) {

        mRecyclerView = (RecyclerView) view.findViewById(R.id.list_lastfile);
        mLinearLayout1 = (LinearLayout) view.findViewById(R.id.ll_layout_1);
        mLinearLayout2 = (ScrollView) view.findViewById(R.id.ll_layout_2);
        logoBtn = (Button) view.findViewById(R.id.btn_logo);

        newFile = (TextView) view.findViewById(R.id.tv_new_file);
        fileSort = (TextView) view.findViewById(R.id.tv_time);
        sortTypeView = (ImageView) view.findViewById(R.id.iv_sort_type);

        newFile.setOnClickListener(this);
        fileSort.setOnClickListener(this);

        //判断网络状态
        headLL = (LinearLayout) view.findViewById(R.id.ll_head_net);
        // Applies a netState set before the view existed, since setNetState skips the header while
        // headLL is null.
        if (netState) {
            headLL.setVisibility(View.GONE);
        } else {
            headLL.setVisibility(View.VISIBLE);
        }

        //sort type iamgge
        initPic();

        //sort type txt
        if (sortParameter.equals("mtime")) {
            fileSort.setText(R.string.yozo_ui_time);
        } else if (sortParameter.equals("size")) {
            fileSort.setText(R.string.yozo_ui_size);
        } else if (sortParameter.equals("name")) {
            fileSort.setText(R.string.yozo_ui_name);
        }

        // Its listener is attached only once the user types; see the search watcher below.
        mOptionSearch = new OptionSearch(Looper.getMainLooper());
        logoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginPwdActivity.instance(getActivity(), false);
            }
        });

        //设置文件回调 全选和删除用到
        setFileCheckFun(this);
        // The item menu's share entry calls through this field.
        mOnItemClickLitener = this;

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The adapter starts over the same list object that mFileModelList holds at this point.
        mFileAdpater = new FileAdpater(mFileModelList, getActivity(),true);
        mFileAdpater.setOnItemClickLitener(this);
        mRecyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        mRecyclerView.setAdapter(mFileAdpater);

        //下拉刷新、上拉加载更多
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh restarts at page 1; loadData also resets it for TAG_REFRESH.
                page = 1;
                loadData(TAG_REFRESH, recentPath, appType, sortParameter, sortType);
            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more advances page before requesting; getFileList's failure handler
                // decrements it again.
                page++;
                loadData(TAG_MORE, recentPath, appType, sortParameter, sortType);
            }
        });

        // Registered on every view creation, replacing any earlier receiver, and unregistered in
        // onDestroy.
        if(fileWorkBroadCastReceiver!=null)
            LocalBroadcastUtils.unregister(getActivity(),fileWorkBroadCastReceiver);
        // Listens only for the com.cloudinfo action; the receiver reads the work, type and isup
        // extras.
        fileWorkBroadCastReceiver = new FileWorkBroadCastReceiver();
        IntentFilter fileworkfilter = new IntentFilter();
        fileworkfilter.addAction("com.cloudinfo");
        LocalBroadcastUtils.register(getActivity(),fileWorkBroadCastReceiver,fileworkfilter);
    }

    /**
     * 刷新文件列表
     *
     * @param TAG    
     * @param path
     * @param sortType
     */
    private void loadData(int TAG, String path, String appType, String sortParameter, String sortType) {
        SharedPreferencesUtil.getInstance(getActivity()).getSP("pwd");
        // A refresh always restarts at page 1; load-more keeps the page its listener already
        // advanced.
        if (TAG == TAG_REFRESH)//刷新
            page = 1;

        // When signed out no request is made and only the signed-out layout is shown; when signed
        // in the results layout is shown first and the list request follows.
        if (LoginUtil.isLoginState(getActivity())) {
            mLinearLayout1.setVisibility(View.VISIBLE);
            mLinearLayout2.setVisibility(View.GONE);
            waitShowDialog = new WaitShowDialog(getActivity(), R.style.yozo_ui_dialog_style, getString(R.string.yozo_ui_in_load));
            getFileList(TAG, path, appType, sortParameter, sortType, null);
        } else {

            mLinearLayout1.setVisibility(View.GONE);
            mLinearLayout2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 下载文件
     *
     * @param fileModel
     * @param waitShowDialog
     */
    private void downLoadFile(final FileModel fileModel, final WaitShowDialog waitShowDialog) {
        // Two steps: downloadFile returns the server path and name, then OKHttpUtil.downloadFile
        // saves the content under CLOUD_DOWN_PATH. Toasts in the inner callbacks are posted with
        // runOnUiThread.
        JSONObject params = new JSONObject();
        params.put("account", SharedPreferencesUtil.getInstance(getActivity()).getSP("account"));
        params.put("fileId", fileModel.getFileId());
        //请求方法名及参数
        final JSONObject body = new JSONObject();
        body.put("method", "downloadFile");
        body.put("params", params);
        body.put("token", SharedPreferencesUtil.getInstance(getActivity()).getSP("token"));
        //请求
        OKHttpUtil.postString(getActivity(), "staticA/fileservice.do", body, waitShowDialog, new ImpLoadGet() {
            @Override
            public void getLoadSuccess(String result) {
                JSONObject object = JSONObject.parseObject(result).getJSONObject("result");
                String path = object.getString("path");
                String name = object.getString("name");

                OKHttpUtil.downloadFile(getActivity(), OKHttpUtil.CLOUD_DOWN_PATH, path, name, null, waitShowDialog, new ImpLoadGet() {
                    @Override
                    public void getLoadSuccess(String result) {
                        // The media scanner is pointed at the saved file, built from the download
                        // folder and the model's name.
                        FileDataLoadTask.refeshMediaScanner(getActivity(),OKHttpUtil.CLOUD_DOWN_PATH+ File.separator +fileModel.getName());
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showShort(R.string.yozo_ui_file_dowanload_succeed);
                            }
                        });

                        //延迟一点刷新
                        try {
                            // Sleeps 300 ms on the callback's thread, then asks MainActivity's
                            // refresh listener, with argument 1, to reload; it is skipped when
                            // that listener is null.
                            Thread.sleep(300);
                            if(MainActivity.onFileListRefreshListener!=null){
                                MainActivity.onFileListRefreshListener.OnRefreshListener(1);
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void getLoadFail(String error) {
                        getActivity().runOnUiThread(new Runnable() {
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
            public void getLoadFail(String error) {
                ToastUtil.showShort(R.string.yozo_ui_file_dowanload_fail);
            }

            @Override
            public void getCode() {
                downLoadFile(fileModel, waitShowDialog);
            }
        });
    }

    /**
     * Same first request as downLoadFile, but the returned path and name go to ProgressActivity,
     * along with the "fileFragment" tag and the model, which carries out the transfer and opening.
     */
    private void downOpenFile(final FileModel fileModel, final WaitShowDialog waitShowDialog) {
        JSONObject params = new JSONObject();
        params.put("account", SharedPreferencesUtil.getInstance(getActivity()).getSP("account"));
        params.put("fileId", fileModel.getFileId());
        //请求方法名及参数
        final JSONObject body = new JSONObject();
        body.put("method", "downloadFile");
        body.put("params", params);
        body.put("token", SharedPreferencesUtil.getInstance(getActivity()).getSP("token"));
        //请求
        OKHttpUtil.postString(getActivity(), "staticA/fileservice.do", body, waitShowDialog, new ImpLoadGet() {
            @Override
            public void getLoadSuccess(String result) {
                JSONObject object = JSONObject.parseObject(result).getJSONObject("result");
                String path = object.getString("path");
                String name = object.getString("name");
                ProgressActivity.instance(getActivity(), path, name,true,"fileFragment",null,fileModel);

            }

            @Override
            public void getLoadFail(String error) {
                ToastUtil.showShort(R.string.yozo_ui_file_open_fail);
            }

            @Override
            public void getCode() {
                downOpenFile(fileModel, waitShowDialog);
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reclaims the checkbox callback each time this fragment becomes visible, since
        // FragmentUtil.fileCheckFun holds a single target.
        if (!hidden) {
            setFileCheckFun(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //设置文件回调 全选和删除用到

        if (MainActivity.isFragment == 7) {
            setFileCheckFun(this);
        }

        // A details dialog left open from before is closed when the fragment returns.
        if(fIleInfoBottomDialog!=null&&fIleInfoBottomDialog.isShowing()){
            fIleInfoBottomDialog.dismiss();
        }

        // The list reloads on each resume unless multi-select is active, so a selection survives a
        // trip to another screen.
        if(!ischeckState)
            loadData(TAG_REFRESH, recentPath, appType, sortParameter, sortType);
    }

    @Override
    public void onStart() {
        super.onStart();
        getActivity();
    }

    //500ms内的重复点击不处理
    @Override
    public void onItemClick(final FileModel fileModel, int pos) {
        // Example: clicks at 1000 ms and 1300 ms open only the first; a third at 1900 ms opens
        // since 600 is over 500. oneTime moves to each click, even an ignored one, so steady
        // tapping under 500 ms apart keeps being ignored.
        if (TagFirst) {
            oneTime = System.currentTimeMillis();
            TagFirst = false;
            checkPermission(fileModel);
        }else{
            twoTime =System.currentTimeMillis();
            if(twoTime-oneTime>500){
                checkPermission(fileModel);
            }
            oneTime = twoTime;
        }
    }

    //更多
    @Override
    public void onItemMoreClick(FileModel fileModel, View view, final int pos) {
        // Opens the item's bottom menu; its share buttons call the share methods below and its
        // entries call OnCilckPopItemListener.
        final FileInfoBottomNewDialog fIleInfoBottomNewDialog = new FileInfoBottomNewDialog(fileModel, pos, 6, getActivity(), R.style.yozo_ui_BottomDialog);
        fIleInfoBottomNewDialog.setCanceledOnTouchOutside(true);
        fIleInfoBottomNewDialog.setFileShareClickListener(this);
        fIleInfoBottomNewDialog.setOnCilckPopItemListener(this);
        fIleInfoBottomNewDialog.show();
    }

    @Override
    public void onItemCheckedClick(FileModel fileModel, View view) {
    }

    @Override
    public void onLongClick(FileModel fileModel, int pos) {
    }

    //删除文件
    private void deleteSelectedFile(final boolean tag, final FileModel model) {
        // tag is not read; model is passed on as given, null for a batch delete, with the held
        // list and adapter.
        OperationDialog.removeFile(model, mFileModelList, mFileAdpater, getActivity());
    }

    @Override
    public void onWechatShare(FileModel fileModel) {
        // Each share method hands the file and a fixed Android package name to
        // FileShare.shareFile.
        FileShare.shareFile(getActivity(), fileModel, "com.tencent.mm");
    }

    @Override
    public void onDingShare(FileModel fileModel) {
        FileShare.shareFile(getActivity(), fileModel, "com.alibaba.android.rimet");
    }

    @Override
    public void onQQShare(FileModel fileModel) {
        FileShare.shareFile(getActivity(), fileModel, "com.tencent.mobileqq");
    }

    @Override
    public void onEmailShare(FileModel fileModel) {
        FileShare.shareFile(getActivity(), fileModel, "com.android.email");
    }

    @Override
    public void onClick(View v) {
        // The sort label opens FileSortDialog and the new-file label opens the name dialog; any
        // other id returns before a dialog is shown.
        Dialog dlg;
        switch (v.getId()) {
            case R.id.tv_time://时间
                sortDialog = new FileSortDialog(getActivity(), sortParameter, sortType, new FileSortDialog.CallBack() {
                    @Override
                    public void OnFileSort(int type, int order) {
                        // Dialog type 0 maps to mtime, 1 to name and 2 to size; order 1 maps to
                        // desc and 0 to asc. Other values keep the earlier choice; then the arrow
                        // is redrawn and page 1 reloaded.
                        if (type == 0) {
                            sortParameter = "mtime";//时间
                            fileSort.setText(R.string.yozo_ui_time);
                        } else if (type == 2) {
                            sortParameter = "size";
                            fileSort.setText(R.string.yozo_ui_size);
                        } else if (type == 1) {
                            sortParameter = "name";
                            fileSort.setText(R.string.yozo_ui_name);
                        }
                        if (order == 1) {
                            sortType = "desc";//降序
                        } else if (order == 0) {
                            sortType = "asc";//升序
                        }
                        initPic();
                        loadData(TAG_REFRESH, recentPath, appType, sortParameter, sortType);
                    }
                });
                dlg = sortDialog;
                break;
            case R.id.tv_new_file:
                // Bottom dialog with a name field and confirm and cancel buttons; the broadcast
                // receiver builds the same dialog.
                dlg = new Dialog(getContext(), R.style.yozo_ui_BottomDialog);
                View view = LayoutInflater.from(this.getContext()).inflate(R.layout.textappearance_appcompat_small, null);
                final EditText editText = (EditText) view.findViewById(R.id.et_newfoldername);
                TextView btnTrue = (TextView) view.findViewById(R.id.btn_true);
                TextView btnFalse = (TextView) view.findViewById(R.id.btn_cancel);
                final Dialog createDialog = dlg;
                btnTrue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A null model makes createFolder send parent id "0".
                        createNewFloder(null, editText, createDialog);
                    }
                });
                btnFalse.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        createDialog.dismiss();
                    }
                });
                editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if(hasFocus){
                            // Once the field gains focus the dialog window asks for the keyboard
                            // to stay visible.
                            createDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                        }
                    }
                });
                dlg.setContentView(view);
                dlg.setCanceledOnTouchOutside(true);
                break;
            default:
                return;
        }
        dlg.show();
    }

    //新建文件夹
    private void createNewFloder(FileModel fileModel, EditText editText, Dialog dialog) {
        // Checks the trimmed name in order: empty, special characters via InputCheckUtil, then
        // over 40 characters; the first failure shows its toast and stops. Example: "  a  "
        // becomes "a" and passes, while a 41-character name is refused.
        String folderName = editText.getText().toString().trim();
        if ("".equals(folderName)) {
            ToastUtil.showShort(R.string.yozo_ui_pls_enter_file_package_name);
            return;
        }
        if (InputCheckUtil.isSpecialChar(folderName)) {
            ToastUtil.showShort(R.string.yozo_ui_warning_not_contain_special_character);
            return;
        }
        if (folderName.length() > 40) {
            ToastUtil.showShort(R.string.yozo_ui_warning_not_over_40_characters);
            return;
        }

        waitShowDialog = new WaitShowDialog(getActivity(), R.style.yozo_ui_dialog_style, getResources().getString(R.string.yozo_ui_in_request));
        createFolder(folderName, fileModel, editText, waitShowDialog);
        // The name dialog closes as soon as the request is sent; the outcome shows later through a
        // reload or a failure toast.
        dialog.cancel();
    }

    private void initPic() {
        // desc shows the down arrow; any other value shows the up arrow.
        if ("desc".equals(sortType)) {
            sortTypeView.setImageDrawable(getResources().getDrawable(R.drawable.yozo_ui_down));
        } else {
            sortTypeView.setImageDrawable(getResources().getDrawable(R.drawable.yozo_ui_up));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the receiver registered in initView.
        if(fileWorkBroadCastReceiver!=null)
        LocalBroadcastUtils.unregister(getActivity(),fileWorkBroadCastReceiver);
    }

    @Override
    public void FileCheckFunClick(View view) {

        switch (view.getId()) {
            case R.id.tv_file_checked_tab_all:
                if (mFileAdpater.getIsAllChecked() == 1) {
                    mFileAdpater.setCheckState(true);
                    mFileAdpater.setIsAllChecked(2);
                    mFileAdpater.notifyDataSetChanged();
                    MainActivity.ShowCheckedNum(true);
                    isallchecked = false;
                } else {
                    mFileAdpater.setCheckState(true);
                    mFileAdpater.setIsAllChecked(1);
                    mFileAdpater.notifyDataSetChanged();
                    MainActivity.ShowCheckedNum(false);
                    isallchecked = true;
                }
                break;
            case R.id.tv_file_checked_tab_chanel:
                // Cancel leaves batch mode: hides the menu, puts mFileModelList back into the
                // adapter, clears checks and resets both flags. Delete, download cancel and back
                // repeat this sequence.
                MainActivity.HideCheckMenu();
                MainActivity.ShowCheckedNum(true);
                mFileAdpater.setData(mFileModelList);
                mFileAdpater.setCheckState(false);
                mFileAdpater.setIsAllChecked(2);
                mFileAdpater.notifyDataSetChanged();
                isallchecked = false;
                ischeckState = false;

                break;
            case R.id.ll_check_bottom_star:
                //收藏

                break;
            case R.id.ll_check_bottom_share:
                //分享
                for (FileModel model : mFileAdpater.getSelectedFileModel()) {
                    if (model.isFolder()) {
                        ToastUtil.showShort(R.string.yozo_ui_not_support_folder);
                        return;
                    }
                }

                if (mFileAdpater.getSelectedFile().length > 0) {
                    FileShareMoreDialog fileShareMoreDialog = new FileShareMoreDialog(getActivity(), mFileAdpater.getSelectedFileModel(), R.style.yozo_ui_BottomDialog);
                    fileShareMoreDialog.setCanceledOnTouchOutside(true);
                    fileShareMoreDialog.show();
                } else {
                    ToastUtil.showShort(R.string.yozo_ui_pls_choose_file_first);
                }

                break;
            case R.id.ll_check_bottom_download:

                //不支持文件夹，最多20个
                for (FileModel model : mFileAdpater.getSelectedFileModel()) {
                    if (model.isFolder()) {
                        ToastUtil.showShort(R.string.yozo_ui_not_support_folder);
                        return;
                    }
                }
                if (mFileAdpater.getSelectedFileModel().size() > 20) {
                    ToastUtil.showShort(R.string.yozo_ui_select_max_20);
                    return;
                }

                //下载
                if (NetWorkCheckUtil.isTransportEnabled()) {
                    if(mFileAdpater.getSelectedFileModel().size()>0){
                        if (mFileAdpater.getSelectedFileModel().size() == 1) {
                            waitShowDialog = new WaitShowDialog(getActivity(), R.style.yozo_ui_dialog_style, getResources().getString(R.string.yozo_ui_file_in_download));
                            downLoadFile(mFileAdpater.getSelectedFileModel().get(0), waitShowDialog);
                        } else {
                            // 展示多进度条对话框
                            MultFilesProgressDialog dialog = new MultFilesProgressDialog(getActivity(), mFileAdpater.getSelectedFileModel(), 0);
                            dialog.setCanceledOnTouchOutside(false);
                            // Dismissing the multi-file dialog resets batch mode the same way
                            // cancel does.
                            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    MainActivity.HideCheckMenu();
                                    MainActivity.ShowCheckedNum(true);
                                    mFileAdpater.setData(mFileModelList);
                                    mFileAdpater.setCheckState(false);
                                    mFileAdpater.setIsAllChecked(2);
                                    mFileAdpater.notifyDataSetChanged();
                                    isallchecked = false;
                                    ischeckState = false;
                                }
                            });
                            dialog.show();
                        }
                    }else{
                        ToastUtil.showShort(R.string.yozo_ui_pls_choose_file_first);
                    }
                } else {
                    ToastUtil.showShort(R.string.yozo_ui_only_tranport_in_wifi);
                }
                break;
            case R.id.ll_check_bottom_move:
                // Move and copy pass the selected list and a null single model to
                // FileCloudMoveActivity.
                if(mFileAdpater.getSelectedFileModel().size()>0)
                    FileCloudMoveActivity.instance(getActivity(),"move",null,mFileAdpater.getSelectedFileModel(),null,true);
                else
                    ToastUtil.showShort(R.string.yozo_ui_pls_choose_file_first);

                break;
            case R.id.ll_check_bottom_copy:
                if(mFileAdpater.getSelectedFileModel().size()>0)
                FileCloudMoveActivity.instance(getActivity(),"copy",null,mFileAdpater.getSelectedFileModel(),null,true);
                else
                    ToastUtil.showShort(R.string.yozo_ui_pls_choose_file_first);

                break;
            case R.id.ll_check_bottom_del:
                if(mFileAdpater.getSelectedFileModel().size()>0) {
                    // The adapter is reset right after OperationDialog.removeFile is called, with
                    // the list as it stands at that point.
                    deleteSelectedFile(false, null);
                    MainActivity.HideCheckMenu();
                    MainActivity.ShowCheckedNum(true);
                    mFileAdpater.setData(mFileModelList);
                    mFileAdpater.setCheckState(false);
                    mFileAdpater.setIsAllChecked(2);
                    mFileAdpater.notifyDataSetChanged();
                    isallchecked = false;
                    ischeckState = false;
                } else
                    ToastUtil.showShort(R.string.yozo_ui_pls_choose_file_first);

                break;
        }

    }

    @Override
    public void OnCilckPopItemListener(View view, FileModel fileModel, int pos) {
        switch (view.getId()) {
            case R.id.ll_filework_pop_download:
                //下载
                if (NetWorkCheckUtil.isTransportEnabled()) {
                    waitShowDialog = new WaitShowDialog(getActivity(), R.style.yozo_ui_dialog_style, getResources().getString(R.string.yozo_ui_file_in_download));
                    downLoadFile(fileModel, waitShowDialog);
                }

                break;
            case R.id.ll_filework_pop_star:
                //收藏
                ToastUtil.showShort(R.string.yozo_ui_click_to_star);

                break;


            case R.id.ll_filework_pop_info:
                //查看详情
                fIleInfoBottomDialog =new FIleInfoBottomDialog(fileModel,null,pos,getActivity(),R.style.yozo_ui_BottomDialog);
                fIleInfoBottomDialog.show();
                break;

            case R.id.ll_filework_pop_del:
                //删除
                deleteSelectedFile(true, fileModel);
                // Resets the batch UI after a single delete, as the batch delete does, but leaves
                // ischeckState as it was.
                MainActivity.HideCheckMenu();
                MainActivity.ShowCheckedNum(true);
                mFileAdpater.setData(mFileModelList);
                mFileAdpater.setCheckState(false);
                mFileAdpater.setIsAllChecked(2);
                mFileAdpater.notifyDataSetChanged();
                isallchecked = false;

                break;
            case R.id.ll_filework_pop_share://分享
                mOnItemClickLitener.onLongClick(fileModel, pos);

                break;
            case R.id.ll_filework_pop_copy://复制
                // Copy and move from the item menu pass the single model and a null list.
                FileCloudMoveActivity.instance(getActivity(),"copy",fileModel,null,null,true);
                break;
            case R.id.ll_filework_pop_move://移动
                FileCloudMoveActivity.instance(getActivity(),"move",fileModel,null,null,true);

                break;
            case R.id.ll_filework_pop_allcheck:
                //全选
                mFileAdpater.setCheckState(true);
                MainActivity.ShowCheckMenu(true,true, true, true,false);
                mFileAdpater.notifyDataSetChanged();
                ischeckState = true;
                break;
            case R.id.ll_filework_pop_rename:
                //重命名

                new FileRenameUtil(mInputMethodManager, getActivity(), mFileAdpater, new FileRenameUtil.RenameResultListener() {
                    @Override
                    public void renameSuccess(String data) {
                        //重命名成功
                        //从网络拉去数据；

                        loadData(TAG_REFRESH, recentPath, appType, sortParameter, sortType);
                    }

                    @Override
                    public void renameFail(String data) {
                        //重命名失败；
                        ToastUtil.showShort(data);

                    }
                }).showRename(fileModel);
                break;
        }
    }

    @Override
    public void getKeyword(String keyword) {
        // An empty keyword reloads the paged list; any other keyword disables both gestures, so
        // page stays put, and searches with no progress dialog.
        if ("".equals(keyword)) {
            loadData(TAG_REFRESH, recentPath, appType, sortParameter, sortType);
        } else {
            searchTag = true;
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.setEnableRefresh(false);
            getFileByFileName(keyword, null);
        }
    }


    /**
     * Passes each trimmed edit of the search box to OptionSearch, which reports back through
     * getKeyword.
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
            String  keyWorld = s.toString().trim();
            // cancleSearch detaches the listener, so typing attaches it again.
            mOptionSearch.setListener(FileCloudFragment.this);
            mOptionSearch.optionSearch(keyWorld);
        }
    }

    /**
     * Ends search mode: stops OptionSearch, detaches its listener, enables both gestures again,
     * and reloads page 1 only when bool is true.
     */
    private void cancleSearch(boolean bool) {
        searchTag = false;
        mOptionSearch.stopSearch();
        mOptionSearch.setListener(null);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        if (bool) {
            loadData(TAG_REFRESH, recentPath, appType, sortParameter, sortType);
        }
    }

    /**
     * TAG values handed through loadData to getFileList: TAG_MORE appends and stops load-more,
     * TAG_REFRESH clears on success and stops refresh.
     */
    private static final int TAG_MORE = 1;//加载更多
    private static final int TAG_REFRESH = 2;//刷新数据
    /**
     * Public entry for other screens to reload page 1 with the current path and sort.
     */
    public void setRefreshList(){
        Log.e("cloudlog","setRefreshList:cloud");
        loadData(TAG_REFRESH, recentPath, appType, sortParameter, sortType);
    };
    /**
     * Static multi-select flag shared with code outside this class; true from the menu's all-check
     * until a cancel, batch delete, download cancel or back.
     */
    public static boolean ischeckState = false;

    /**
     * Stores the callback here and in the static FragmentUtil slot.
     */
    public void setFileCheckFun(FileCheckFun fileCheckFun) {
        this.fileCheckFun = fileCheckFun;
        FragmentUtil.fileCheckFun = fileCheckFun;
    }

    public void setNetState(boolean netState) {
        // Stored even before the view exists; once headLL is there, going online hides the banner
        // and reloads, while going offline only shows it.
        this.netState = netState;
        //判断网络状态
        if(headLL!=null){
            if (netState) {
                headLL.setVisibility(View.GONE);
                //网络恢复，刷新下页面
                loadData(TAG_REFRESH, recentPath, appType, sortParameter, sortType);
            } else {
                headLL.setVisibility(View.VISIBLE);
            }
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back leaves batch mode and returns false; any other key returns true without changes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            MainActivity.HideCheckMenu();
            MainActivity.ShowCheckedNum(true);
            mFileAdpater.setData(mFileModelList);
            mFileAdpater.setCheckState(false);
            mFileAdpater.setIsAllChecked(2);
            mFileAdpater.notifyDataSetChanged();
            isallchecked = false;
            ischeckState = false;
            return false;
        }
        return true;
    }
    /**
     * Handles com.cloudinfo: work "newfolder" opens the same name dialog as the header button; any
     * other work value re-sorts the held rows locally, with no server request, and turns on
     * isSort.
     */
    class FileWorkBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, Intent intent){
            Log.v("cloudlog","cloudinfo打开广播");
            if (intent.getStringExtra("work").equals("newfolder")) {
                final Dialog dlg = new Dialog(getContext(), R.style.yozo_ui_BottomDialog);
                View view = LayoutInflater.from(getContext()).inflate(R.layout.textappearance_appcompat_small, null);
                final EditText editText = (EditText) view.findViewById(R.id.et_newfoldername);
                TextView btnTrue = (TextView) view.findViewById(R.id.btn_true);
                TextView btnFalse = (TextView) view.findViewById(R.id.btn_cancel);
                final Dialog createDialog = dlg;
                btnTrue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        createNewFloder(null, editText, createDialog);
                    }
                });
                btnFalse.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(createDialog.isShowing())
                            createDialog.dismiss();
                    }
                });
                editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if(hasFocus){
                            createDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                        }
                    }
                });
                dlg.setContentView(view);
                dlg.setCanceledOnTouchOutside(true);
                dlg.show();
            }else{
                //sort
                sorttype = intent.getIntExtra("type",5);
                sortisup = intent.getBooleanExtra("isup",false);
                isSort = true;
                refreshLayout.finishRefresh();
                sortList();
            }
        }
    }


    /**
     * Replaces mFileModelList with the sorted list for the matching FileSortDialog constant and
     * posts the adapter update, which also leaves checkbox mode, to the UI thread. A sorttype
     * matching none of the four constants leaves list and adapter unchanged.
     */
    public void sortList(){
        if(sorttype==com.synolin.home.sort.FileSortDialog.sortType_name){
            mFileModelList = sortisup?FileSortUtil.FileSortUpNameList(mFileModelList):FileSortUtil.FileSortDownNameList(mFileModelList);
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mFileAdpater.setData(mFileModelList);
                    mFileAdpater.setCheckState(false);
                    mFileAdpater.notifyDataSetChanged();
                }
            });
        }else if(sorttype==com.synolin.home.sort.FileSortDialog.sortType_size){
            mFileModelList = sortisup?FileSortUtil.FileSortUpSizeList(mFileModelList):FileSortUtil.FileSortDownSizeList(mFileModelList);
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mFileAdpater.setData(mFileModelList);
                    mFileAdpater.setCheckState(false);
                    mFileAdpater.notifyDataSetChanged();
                }
            });
        }else if(sorttype==com.synolin.home.sort.FileSortDialog.sortType_time){
            mFileModelList = sortisup?FileSortUtil.FileSortUpTimeList(mFileModelList):FileSortUtil.FileSortDownTimeList(mFileModelList);
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mFileAdpater.setData(mFileModelList);
                    mFileAdpater.setCheckState(false);
                    mFileAdpater.notifyDataSetChanged();
                }
            });
        }else if(sorttype==com.synolin.home.sort.FileSortDialog.sortType_type){
            mFileModelList = sortisup?FileSortUtil.FileSortUpTypeList(mFileModelList):FileSortUtil.FileSortDownTypeList(mFileModelList);
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mFileAdpater.setData(mFileModelList);
                    mFileAdpater.setCheckState(false);
                    mFileAdpater.notifyDataSetChanged();
                }
            });
        }
    }
}
