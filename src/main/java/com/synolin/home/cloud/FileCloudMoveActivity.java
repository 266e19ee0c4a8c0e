/*
 * Lets the user pick a destination folder in the cloud file service and move or copy the chosen
 * files there. Intent extras set by instance() give the current folder, the selection and the
 * mode. initData turns the current folder into a list of path segments. loadData joins that list
 * back into a path and posts a paged getFileList request, and the returned rows fill the adapter.
 * Tapping a row starts another copy of this activity one level deeper, for a result. When a move
 * or copy succeeds the activity returns result 1, and onActivityResult passes that result up so
 * every picker in the stack closes.
 */
package com.synolin.home.cloud;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.BaseActivity;
import com.synolin.home.cloud.adapter.FileMoveAdpater;
import com.synolin.home.model.FileModel;
import com.synolin.home.views.WaitShowDialog;
import com.synolin.tools.ActivityStatusBarUtil;
import com.synolin.tools.InputCheckUtil;
import com.synolin.tools.SharedPreferencesUtil;
import com.synolin.tools.ToastUtil;
import com.synolin.url.ImpLoadGet;
import com.synolin.url.OKHttpUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class FileCloudMoveActivity extends BaseActivity implements View.OnClickListener, FileMoveAdpater.OnItemClickLitener {
    public Context mContext;
    /**
     * Request kinds: TAG_MORE appends the next page to the list, while TAG_REFRESH resets page to
     * 1 and replaces the list.
     */
    private static final int TAG_MORE = 1;
    private static final int TAG_REFRESH = 2;
    RecyclerView mRecyclerView;
    FileModel recentFileModel;
    FileModel selectFileModel;
    ArrayList<FileModel> selectFileModelList;
    private boolean origin;
    private String moveOrCopy;
    private ImageView im_title_bar_menu_back;
    RefreshLayout refreshLayout;
    /**
     * Path segments of the folder being shown, with "/" at index 0 followed by folder names; the
     * join in loadData skips index 0.
     */
    private List<String> recentPath = new ArrayList<String>();
    private List<FileModel> mFileModelList = new ArrayList<FileModel>();
    FileMoveAdpater mFileAdpater;
    private TextView filepath;
    private String appType = "-1";
    private String sortParameter = "mtime";
    private String sortType = "desc";
    /**
     * One-based page sent as pageNumber: incremented before a load-more, reset on refresh and
     * rolled back when a load-more fails.
     */
    private int page = 1;
    private WaitShowDialog waitShowDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_move_to);
        ActivityStatusBarUtil.setupStatusBarStyle2(FileCloudMoveActivity.this, R.id.rl_title_bar_container);
        initData();
        initView();
        loadData(TAG_REFRESH, recentPath, appType, sortParameter, sortType);
    }


    private void initData() {
        mContext = this;
        // recentFileModel is the folder being browsed, or null at the top level, where origin is
        // true and the destination id becomes "0".
        recentFileModel = (FileModel) getIntent().getExtras().getSerializable("recentFileModel");
        selectFileModel = (FileModel) getIntent().getExtras().getSerializable("selectFileModel");
        selectFileModelList = (ArrayList<FileModel>) getIntent().getExtras().getSerializable("selectFileModelList");
        origin = getIntent().getExtras().getBoolean("origin", false);
        moveOrCopy = getIntent().getExtras().getString("moveOrCopy");
        // Example: displayPath "/a/" and name "b" give "/a/b", which splits to "", "a", "b"; empty
        // parts are dropped, so recentPath becomes "/", "a", "b". When origin is true the list
        // stays empty and loadData requests "/".
        if (!origin) {
            String[] path = (recentFileModel.getDisplayPath() + recentFileModel.getName()).split("/");
            recentPath.clear();
            recentPath.add("/");
            for (int i = 0; i < path.length; i++) {
                if (!"".equals(path[i])) {
                    recentPath.add(path[i]);
                }
            }
        }
    }

    private void initView() {
        mRecyclerView = findViewById(R.id.list_lastfile);

        im_title_bar_menu_back = findViewById(R.id.im_title_bar_menu_user);
        im_title_bar_menu_back.setOnClickListener(this);
        filepath = findViewById(R.id.tv_local_file_path);

        // Only the top level sets this label; deeper folders keep the text from the layout.
        if (recentFileModel == null) {
            filepath.setText(R.string.yozo_ui_cloudfile);
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The adapter gets the same list instance that loadData clears and fills, so the list and
        // the adapter stay in step.
        mFileAdpater = new FileMoveAdpater(mFileModelList, mContext, true);

        mFileAdpater.setOnItemClickLitener(this);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mFileAdpater);

        refreshLayout = findViewById(R.id.refreshLayout);


        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                loadData(TAG_REFRESH, recentPath, appType, sortParameter, sortType);

            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request goes out; getLoadFail steps it back so
                // the next pull retries the same page.
                page++;
                loadData(TAG_MORE, recentPath, appType, sortParameter, sortType);

            }
        });

        findViewById(R.id.btn_new_file).setOnClickListener(this);

        Button button = (Button) findViewById(R.id.btn_move_true);
        if ("copy".equals(moveOrCopy)) {
            button.setText(R.string.yozo_ui_copy_to_this_path);
        }
        button.setOnClickListener(this);

    }


    /**
     * Uses request code 0, which onActivityResult checks for when the child picker closes after a
     * completed move or copy.
     */
    public static void instance(Activity context, String moveOrCopy, FileModel selectFileModel, ArrayList<FileModel> selectFileModelList, FileModel recentFileModel, boolean origin) {
        Intent intent = new Intent(context, FileCloudMoveActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("selectFileModelList", selectFileModelList);
        bundle.putSerializable("selectFileModel", selectFileModel);
        bundle.putSerializable("recentFileModel", recentFileModel);
        bundle.putBoolean("origin", origin);
        bundle.putString("moveOrCopy", moveOrCopy);
        intent.putExtras(bundle);
        context.startActivityForResult(intent, 0);
    }


    /**
     * Builds a getFileList request for one folder, 10 rows per page, sorted by the given field and
     * direction. The page number is read from the field when the request is built.
     */
    private void loadData(final int TAG, final String display, final String appType, final String sortParameter, final String sortType, final WaitShowDialog waitShowDialog) {

        String url = "staticA/fileservice.do";

        JSONObject ob1 = new JSONObject();
        ob1.put("path", display);
        ob1.put("appType", appType);
        ob1.put("pageNumber", "" + page);
        ob1.put("pageSize", "10");
        ob1.put("sortParameter", sortParameter);
        ob1.put("sortType", sortType);

        final JSONObject json = new JSONObject();

        json.put("method", "getFileList");
        json.put("params", ob1);
        json.put("token", SharedPreferencesUtil.getInstance(mContext).getSP("token"));

        OKHttpUtil.postString(mContext, url, json, waitShowDialog, new ImpLoadGet() {
            @Override
            public void getCode() {
                // Sends the same request again; because the body is rebuilt, the token is read
                // from preferences afresh.
                loadData(TAG, display, appType, sortParameter, sortType, waitShowDialog);

            }

            @Override
            public void getLoadFail(String error) {
                // Undo the page++ made by onLoadMore, then stop both refresh indicators.
                if (TAG == TAG_MORE) page--;
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();

            }

            @Override
            public void getLoadSuccess(String success) {

                JSONObject ob = JSONObject.parseObject(success);

                Object result = ob.get("result");
                // A result that is not a JSON object is read as an array of file rows. A refresh
                // clears the list before the rows are added, while a load-more appends them to the
                // rows already shown.
                if (!(result instanceof JSONObject)) {
                    if (TAG == TAG_MORE) {
                        refreshLayout.finishLoadMore();
                    } else {
                        mFileModelList.clear();
                        refreshLayout.finishRefresh();
                    }
                    JSONArray array = ob.getJSONArray("result");

                    for (int i = 0; i < array.size(); i++) {
                        FileModel fileModel = new FileModel();
                        JSONObject object = array.getJSONObject(i);
                        fileModel.setFolder(object.getBoolean("folder"));
                        fileModel.setSize(object.getString("size"));
                        fileModel.setName(object.getString("name"));
                        fileModel.setDisplayPath(object.getString("displayPath"));
                        fileModel.setTime(object.getString("time"));
                        fileModel.setFileId(object.getString("fileId"));

                        mFileModelList.add(fileModel);
                    }
                    // The adapter is handed the full accumulated list, not just the new page.
                    mFileAdpater.setData(mFileModelList);
                    mFileAdpater.notifyDataSetChanged();
                }
            }
        });


    }

    /**
     * Joins the segments after index 0 with "/": "/", "a", "b" gives "/a/b". A list with fewer
     * than two entries, either empty or only "/", maps to the top level "/".
     */
    private void loadData(int TAG, List<String> pathList, String appType, String sortParameter, String sortType) {
        if (TAG == TAG_REFRESH) page = 1;
        String path = "";
        if (pathList.size() < 2) {
            path = "/";
        } else {
            for (int i = 0; i < pathList.size(); i++) {
                if (i != 0) {
                    path += "/" + pathList.get(i);
                }
            }
        }
        loadData(TAG, path, appType, sortParameter, sortType, null);
    }

    public void createFolder(final FileModel fileModel, final String folderName, final WaitShowDialog waitShowDialog) {

        final String url = "staticA/fileservice.do";

        JSONObject ob1 = new JSONObject();
        ob1.put("account", SharedPreferencesUtil.getInstance(mContext).getSP("account"));
        // At the top level the parent id is "0" and fileModel is not read, since it is null there.
        ob1.put("folderId", origin ? "0" : fileModel.getFileId());
        ob1.put("folderName", folderName);

        final JSONObject json = new JSONObject();

        json.put("method", "createFolder");
        json.put("params", ob1);
        json.put("token", SharedPreferencesUtil.getInstance(mContext).getSP("token"));


        OKHttpUtil.postString(mContext, url, json, waitShowDialog, new ImpLoadGet() {
            @Override
            public void getCode() {
                createFolder(fileModel, folderName, waitShowDialog);
            }

            @Override
            public void getLoadFail(String error) {
                ToastUtil.showShort(R.string.yozo_ui_file_create_new_package_fail);
            }

            @Override
            public void getLoadSuccess(String success) {
                // Reloads the current folder from page 1 so the new folder shows up in the list.
                loadData(TAG_REFRESH, recentPath, appType, sortParameter, sortType);

            }
        });

    }

    public void moveFiles(final WaitShowDialog waitShowDialog) {
        final String url = "staticA/fileservice.do";

        JSONObject ob1 = new JSONObject();
        // A single selection takes priority over the list. Otherwise the ids are joined with
        // commas: for ids 7 and 9, s goes from "" to "7", then to "7," and to "7,9".
        if (selectFileModel != null) {
            ob1.put("fileIds", selectFileModel.getFileId());
        } else {
            String s = "";
            for (FileModel fileModel : selectFileModelList) {
                s = s.equals("") ? s : s + ",";
                s = s + fileModel.getFileId();
            }
            ob1.put("fileIds", s);
        }
        // The destination is the folder being browsed, or "0" at the top level.
        ob1.put("destDirId", recentFileModel == null ? "0" : recentFileModel.getFileId());

        final JSONObject json = new JSONObject();
        if ("move".equals(moveOrCopy))
            json.put("method", "moveFiles");
        else if ("copy".equals(moveOrCopy))
            json.put("method", "copyFiles");
        json.put("params", ob1);
        json.put("token", SharedPreferencesUtil.getInstance(mContext).getSP("token"));


        OKHttpUtil.postString(mContext, url, json, waitShowDialog, new ImpLoadGet() {
            @Override
            public void getCode() {
                moveFiles(waitShowDialog);
            }

            @Override
            public void getLoadFail(String error) {
                ToastUtil.showShort(error);
            }

            @Override
            public void getLoadSuccess(String success) {
                JSONObject resultJson = JSONObject.parseObject(success);
                String errorCode = resultJson.getString("errorCode");
                String errorMessage = resultJson.getString("errorMessage");
                // Success requires errorCode "0". Result 1 tells the caller, and any parent picker
                // through onActivityResult, to close as well; the server message is shown either
                // way.
                if (errorCode != null && "0".equals(errorCode)) {
                    loadData(TAG_REFRESH, recentPath, appType, sortParameter, sortType);
                    ToastUtil.showShort(errorMessage);
                    setResult(1);
                    finish();
                } else {
                    ToastUtil.showShort(errorMessage);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 with result 1 means a deeper picker finished the move or copy, so this
        // level closes with the same result.
        if (requestCode == 0 && resultCode == 1) {
            setResult(resultCode);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Shows a bottom dialog that asks for the new folder name; the folder is created
            // inside the one being browsed.
            case R.id.btn_new_file: {
                final Dialog dialog = new Dialog(mContext, R.style.yozo_ui_BottomDialog);
                View inflate = LayoutInflater.from(mContext).inflate(R.layout.notice_createnewfolder, null);
                final EditText editText = (EditText) inflate.findViewById(R.id.et_newfoldername);
                final TextView btn_true = (TextView) inflate.findViewById(R.id.btn_true);
                final TextView btn_cancel = (TextView) inflate.findViewById(R.id.btn_cancel);
                btn_true.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The name is trimmed before checking, so a name of only spaces counts as
                        // empty.
                        createNewFloder(recentFileModel, editText.getText().toString().trim(), dialog);
                    }
                });
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            // Keeps the soft keyboard open while the name field has focus.
                            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                        }
                    }
                });
                dialog.setContentView(inflate);
                dialog.show();
                break;
            }
            case R.id.btn_move_true:

                // A fresh wait dialog is created on every tap and handed to the request.
                waitShowDialog = new WaitShowDialog(mContext, R.style.yozo_ui_dialog_style, getResources().getString(R.string.yozo_ui_in_request));
                moveFiles(waitShowDialog);
                break;
            case R.id.im_title_bar_menu_user:
                // Result 0 leaves parent pickers open, so back steps up one folder level.
                setResult(0);
                finish();
                break;
        }

    }

    /**
     * Checks run in order: empty, special characters, then more than 40 characters. On a rejection
     * the dialog stays open with a toast; it is only cancelled after the create request has been
     * sent.
     */
    private void createNewFloder(FileModel fileModel, String s, Dialog dialog) {
        if ("".equals(s)) {
            ToastUtil.showShort(R.string.yozo_ui_pls_enter_file_package_name);
            return;
        } else if (InputCheckUtil.isSpecialChar(s)) {
            ToastUtil.showShort(R.string.yozo_ui_warning_not_contain_special_character);
            return;
        } else if (s.length() > 40) {
            ToastUtil.showShort(R.string.yozo_ui_warning_not_over_40_characters);
            return;
        }

        waitShowDialog = new WaitShowDialog(mContext, R.style.yozo_ui_dialog_style, getString(R.string.yozo_ui_in_load));
        createFolder(fileModel, s, waitShowDialog);
        dialog.cancel();
    }

    @Override
    public void onItemClick(FileModel fileModel, int i) {
        // The tapped row becomes the next level's current folder. origin false makes initData
        // split that row's path into segments.
        instance(this, moveOrCopy, selectFileModel, selectFileModelList, fileModel, false);
    }
}
