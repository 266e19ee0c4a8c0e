/*
 * Shows the signed-in user's server-side trash and lets them open a file, restore or permanently
 * delete checked items, or clear the whole trash. getFilesInTrash posts a JSON request to the file
 * service, parses the "result" array into RecycleFileModel objects and hands them to the adapter,
 * then switches between the empty placeholder and the list. The adapter owns which rows are
 * checked; the activity mirrors whether every row is checked in mIsAllSelected and swaps the
 * normal and selection tab bars through showSelectLayout. Restore and delete send the chosen ids
 * joined by commas and, on success, reload the whole list from the server. Checked flags survive
 * recreation through the saved-state bundle and are applied once, after the first successful load.
 */
package com.synolin.home.my;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.BaseActivity;
import com.synolin.MainActivity;
import com.synolin.home.cloud.ProgressActivity;
import com.synolin.home.model.FileModel;
import com.synolin.home.my.Adapter.RecycleFileAdapter;
import com.synolin.home.my.model.RecycleFileModel;
import com.synolin.home.views.WaitShowDialog;
import com.synolin.net.NetWorkCheckUtil;
import com.synolin.tools.SharedPreferencesUtil;
import com.synolin.tools.ToastUtil;
import com.synolin.url.ImpLoadGet;
import com.synolin.url.OKHttpUtil;
import com.synolin.widget.YozoMessageDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class RecycleActivity extends BaseActivity implements View.OnClickListener, RecycleFileAdapter.OnItemClickListener {

    private RecycleFileAdapter mFileAdapter;
    /**
     * Replaced, not edited, on each successful load; clear-all sends the ids of every item in this
     * list.
     */
    private List<RecycleFileModel> mFileModelList = new ArrayList<>();
    /**
     * True while every row in the adapter is checked; it picks the select-all label and is flipped
     * only through changeAllSelected.
     */
    private boolean mIsAllSelected;
    private LinearLayout mFileMainTopTab;
    private LinearLayout mFileCheckTopTab;
    private LinearLayout mFileBottomTab;
    private TextView mSelectAllView;
    private TextView mFileCheckedNumView;
    /**
     * Progress dialog created anew for each restore, delete or clear and handed to OKHttpUtil;
     * waitShowDialog covers list loading instead.
     */
    private WaitShowDialog mWaitDialog;
    private TextView mClearAll;


    private SmartRefreshLayout mRefreshLayout;
    private WaitShowDialog waitShowDialog;
    private RelativeLayout mNoFileLayout;
    /**
     * Checked flags restored from saved state, kept until the first successful load gives them to
     * the adapter, then set to null so later reloads keep the live selection.
     */
    private boolean[] mSelectedList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yozo_ui_recycle_activity);
        // A fresh launch starts with nothing selected; the saved values below override this only
        // after recreation.
        mIsAllSelected = false;
        // Restoring before initView matters because initView reads mIsAllSelected to choose the
        // select-all label.
        if (null != savedInstanceState) {
            mSelectedList = savedInstanceState.getBooleanArray("selectedList");
            mIsAllSelected = savedInstanceState.getBoolean("mIsAllSelected");
        }
        waitShowDialog = new WaitShowDialog(this, R.style.yozo_ui_dialog_style, getString(R.string.yozo_ui_in_load));
        waitShowDialog.setCanceledOnTouchOutside(false);
        initView();
        // Shown before the request; the network check and both load callbacks dismiss it.
        waitShowDialog.show();
        getFilesInTrash();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

            // The per-row flags come from the adapter, which holds the selection.
            outState.putBooleanArray("selectedList", mFileAdapter.getSelectedStatusList());
            outState.putBoolean("mIsAllSelected", mIsAllSelected);
        super.onSaveInstanceState(outState);
    }

    private void initView() {
        mNoFileLayout = findViewById(R.id.rl_no_file);
        mFileMainTopTab = findViewById(R.id.ll_main_top_tab);
        mFileCheckTopTab = findViewById(R.id.ll_file_check_top_tab);
        mFileBottomTab = findViewById(R.id.ll_bottom_tab);

        // The screen starts in browse mode; showSelectLayout at the end of initView keeps the tabs
        // in step with the adapter.
        mFileBottomTab.setVisibility(View.GONE);
        mFileCheckTopTab.setVisibility(View.GONE);

        findViewById(R.id.im_title_bar_menu_back).setOnClickListener(this);
        mClearAll = findViewById(R.id.tv_clear_all);
        mClearAll.setOnClickListener(this);

        findViewById(R.id.tv_file_checked_tab_chanel).setOnClickListener(this);
        mSelectAllView = findViewById(R.id.tv_file_checked_tab_all);
        mSelectAllView.setOnClickListener(this);
        mSelectAllView.setText(mIsAllSelected
                ? R.string.yozo_ui_select_all_cancle : R.string.yozo_ui_select_all);

        findViewById(R.id.tv_recycle_revert).setOnClickListener(this);
        findViewById(R.id.tv_recycle_delete).setOnClickListener(this);
        mFileCheckedNumView = findViewById(R.id.tv_file_checked_tab_num);

        RecyclerView recycleFilesView = findViewById(R.id.list_recycle_files);
        recycleFilesView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter starts with the empty list; loaded data arrives later through setData.
        mFileAdapter = new RecycleFileAdapter(mFileModelList, this);
        mFileAdapter.setOnItemClickListener(this);
        recycleFilesView.setAdapter(mFileAdapter);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mRefreshLayout.setEnableRefresh(true);
        // pull to refresh reloads the trash list
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            getFilesInTrash();
        });
        // The placeholder stays up until a load returns items, since the list starts empty.
        mNoFileLayout.setVisibility(View.VISIBLE);
        mRefreshLayout.setVisibility(View.GONE);

        showSelectLayout();
        updateClearAllEnable();
    }


    private void getFilesInTrash() {
        // Both the app-wide network flag and live connectivity must hold; otherwise the loading
        // dialog and the pull-to-refresh spinner are stopped so neither keeps spinning.
        if (!MainActivity.NET_STATE || !NetWorkCheckUtil.isNetWorkConnected(this)) {
            ToastUtil.showShort(R.string.network_exception);
            if (waitShowDialog.isShowing()) {
                waitShowDialog.dismiss();
            }
            if (mRefreshLayout.isRefreshing()) {
                mRefreshLayout.finishRefresh();
            }
            return;
        }
        // Requests are a JSON envelope of method name, params and the stored token.
        JSONObject param = new JSONObject();
        param.put("did", "0");
        JSONObject fileInfo = new JSONObject();
        fileInfo.put("method", "getFilesInTrash");
        fileInfo.put("params", param);
        fileInfo.put("token", SharedPreferencesUtil.getInstance(this).getSP("token"));
        OKHttpUtil.postString(this, "staticA/fileservice.do", fileInfo, null, new ImpLoadGet() {
            @Override
            public void getCode() {
                // Rebuilds and re-sends the whole request, so the token is read again from
                // preferences.
                getFilesInTrash();
            }

            @Override
            public void getLoadFail(String msg) {
                mRefreshLayout.finishRefresh();
                if (waitShowDialog.isShowing()) waitShowDialog.dismiss();
            }

            @Override
            public void getLoadSuccess(String result) {
                try {

                    // Stopping both indicators before parsing means they stop even if the parsing
                    // below throws.
                    mRefreshLayout.finishRefresh();
                    if (waitShowDialog.isShowing()) waitShowDialog.dismiss();
                    JSONObject dataJson = JSONObject.parseObject(result);
                    // A response without a "result" array throws on the next line and is caught
                    // below, leaving the previous list and adapter data in place.
                    JSONArray jsonArray = dataJson.getJSONArray("result");
                    mFileModelList = JSON.parseArray(jsonArray.toJSONString(), RecycleFileModel.class);
                    mFileAdapter.setData(mFileModelList);

                    // The restored flags are applied after setData so they line up with the new
                    // rows, and only once.
                    if (mSelectedList != null) {
                        mFileAdapter.setSelectedStatusList(mSelectedList);
                        mSelectedList = null;
                    }
                    mFileAdapter.notifyDataSetChanged();
                    // With zero items the placeholder shows and the list hides; with one or more
                    // it is the reverse.
                    if (mFileModelList.size() == 0) {
                        mNoFileLayout.setVisibility(View.VISIBLE);
                        mRefreshLayout.setVisibility(View.GONE);
                    } else {
                        mNoFileLayout.setVisibility(View.GONE);
                        mRefreshLayout.setVisibility(View.VISIBLE);
                    }
                    // Deletes and restores end with this reload, so the count, clear-all state and
                    // tab bars are refreshed from the new data here.
                    updateSelectedNum();
                    updateClearAllEnable();
                    showSelectLayout();

                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        });
    }

    @Override
    public void onItemClick(RecycleFileModel model, int position) {

        // Folders in the trash can't be opened; a file is copied into a FileModel so it can be
        // downloaded and opened.
        if (model.isFolder()) {
            ToastUtil.showShort(R.string.yozo_ui_recycle_can_not_open);
        } else {
            FileModel fileModel = new FileModel();
            fileModel.setFolder(model.isFolder());
            // FileModel takes the size as a string, so the numeric size is converted.
            fileModel.setSize(String.valueOf(model.getSize()));
            fileModel.setName(model.getName());
            fileModel.setFileId(model.getFileId());
            // The list-loading dialog is reused as the progress dialog for the download request.
            downOpenFile(fileModel, waitShowDialog);
        }
    }

    private void downOpenFile(FileModel model, WaitShowDialog dialog) {
        if (!MainActivity.NET_STATE || !NetWorkCheckUtil.isNetWorkConnected(this)) {
            ToastUtil.showShort(R.string.network_exception);
            return;
        }
        JSONObject param = new JSONObject();
        // This request sends the account and file id in params and, unlike the others here, no
        // token.
        param.put("account", SharedPreferencesUtil.getInstance(this).getSP("account"));
        param.put("fileId", model.getFileId());
        JSONObject fileInfo = new JSONObject();
        fileInfo.put("method", "downloadFile");
        fileInfo.put("params", param);
        OKHttpUtil.postString(this, "staticA/fileservice.do", fileInfo, dialog, new ImpLoadGet() {
            @Override
            public void getCode() {
                downOpenFile(model, dialog);
            }

            @Override
            public void getLoadFail(String msg) {
                ToastUtil.showShort(R.string.yozo_ui_file_open_fail);
            }

            @Override
            public void getLoadSuccess(String result) {
                JSONObject dataJson = JSONObject.parseObject(result);
                JSONObject json = dataJson.getJSONObject("result");
                // The server answers with the download path and name, which ProgressActivity uses
                // together with the source tag "recycle" and the model.
                String path = json.getString("path");
                String name = json.getString("name");
                ProgressActivity.instance(RecycleActivity.this, path, name, true, "recycle", null, model);
            }
        });
    }

    @Override
    public void onItemChecked(RecycleFileModel model, int position, boolean isChecked) {
        showSelectLayout();
        // Flips the mirror flag only when it disagrees with the adapter; e.g. checking the last
        // unchecked row makes the adapter all-selected while the flag is false, so it flips to
        // true and the label becomes cancel; unchecking any row then flips it back.
        if ((!mIsAllSelected && mFileAdapter.isAllSelected())
                || (mIsAllSelected && !mFileAdapter.isAllSelected())) {
            changeAllSelected();
        }
        updateSelectedNum();
    }

    private void changeAllSelected() {
        // Keeps the flag and the button label in step; each call flips both.
        mIsAllSelected = !mIsAllSelected;
        mSelectAllView.setText(mIsAllSelected
                ? R.string.yozo_ui_select_all_cancle : R.string.yozo_ui_select_all);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.im_title_bar_menu_back) {
            finish();
        } else if (id == R.id.tv_clear_all) {
            YozoMessageDialog clearDialog = new YozoMessageDialog(this, R.string.yozo_ui_recycle_clear_msg);
            // Runs only when the user confirms; clearing sends the id of every loaded item, and
            // true selects the clear wording for the result toast.
            clearDialog.callback = () -> {
                mWaitDialog = new WaitShowDialog(RecycleActivity.this, R.string.yozo_ui_recycle_clearing);
                deleteTrashFiles(mFileModelList, true);
            };
            clearDialog.show();
        } else if (id == R.id.tv_file_checked_tab_chanel) {
            // Cancel drops every check, resets the mirror flag if set, and returns to the normal
            // tab bar.
            mFileAdapter.clearSelectedList();
            if (mIsAllSelected) {
                changeAllSelected();
            }
            showSelectLayout();
        } else if (id == R.id.tv_file_checked_tab_all) {
            // The flag flips first, so its new value decides whether all rows are checked or all
            // cleared.
            changeAllSelected();
            if (mIsAllSelected) {
                mFileAdapter.selectAllItem();
            } else {
                mFileAdapter.clearSelectedList();
            }
            updateSelectedNum();
        } else if (id == R.id.tv_recycle_revert) {
            // Nothing is sent when no row is checked.
            if (mFileAdapter.getSelectedList().size() == 0) {
                return;
            }
            // Restore runs at once; only delete and clear ask for confirmation.
            mWaitDialog = new WaitShowDialog(RecycleActivity.this, R.string.yozo_ui_recycle_reverting);
            revertFiles(mFileAdapter.getSelectedList());
        } else if (id == R.id.tv_recycle_delete) {
            if (mFileAdapter.getSelectedList().size() == 0) {
                return;
            }
            YozoMessageDialog deleteDialog = new YozoMessageDialog(this, R.string.yozo_ui_recycle_delete_msg);
            deleteDialog.callback = () -> {
                mWaitDialog = new WaitShowDialog(RecycleActivity.this, R.string.yozo_ui_recycle_deleting);
                // The checked list is read when the user confirms, not when the dialog opens.
                deleteTrashFiles(mFileAdapter.getSelectedList(), false);
            };
            deleteDialog.show();
        }
    }

    /**
     * isClear changes only the toast wording; the request is the same for a clear and for a delete
     * of checked items.
     */
    public void deleteTrashFiles(List<RecycleFileModel> list, boolean isClear) {
        if (!MainActivity.NET_STATE || !NetWorkCheckUtil.isNetWorkConnected(this)) {
            ToastUtil.showShort(R.string.network_exception);
            return;
        }
        JSONObject param = new JSONObject();
        // Ids are joined by commas, e.g. files 11, 12 and 13 give "11,12,13".
        String fileIds = getFilesId(list);
        param.put("fileIds", fileIds);
        JSONObject json = new JSONObject();
        json.put("method", "deleteTrashFiles");
        json.put("params", param);
        json.put("token", SharedPreferencesUtil.getInstance(this).getSP("token"));
        OKHttpUtil.postString(this, "staticA/fileservice.do", json, mWaitDialog, new ImpLoadGet() {
            @Override
            public void getCode() {

            }

            @Override
            public void getLoadFail(String msg) {
                ToastUtil.showShort(isClear
                        ? R.string.yozo_ui_recycle_clear_fail : R.string.yozo_ui_recycle_delet_fail);
            }

            @Override
            public void getLoadSuccess(String result) {
                // Success reloads from the server instead of removing rows locally; that reload
                // also updates the count and tab bars.
                getFilesInTrash();
                ToastUtil.showShort(isClear
                        ? R.string.yozo_ui_recycle_cleared : R.string.yozo_ui_recycle_deleted);
            }

        });


    }

    /**
     * Built like deleteTrashFiles, with the restoreTrashFiles method and the comma-joined ids of
     * the given files.
     */
    public void revertFiles(List<RecycleFileModel> list) {
        if (!MainActivity.NET_STATE || !NetWorkCheckUtil.isNetWorkConnected(this)) {
            ToastUtil.showShort(R.string.network_exception);
            return;
        }
        JSONObject param = new JSONObject();
        String fileIds = getFilesId(list);
        param.put("fileIds", fileIds);
        JSONObject json = new JSONObject();
        json.put("method", "restoreTrashFiles");
        json.put("params", param);
        json.put("token", SharedPreferencesUtil.getInstance(this).getSP("token"));
        OKHttpUtil.postString(this, "staticA/fileservice.do", json, mWaitDialog, new ImpLoadGet() {
            @Override
            public void getCode() {

            }

            @Override
            public void getLoadFail(String msg) {
                ToastUtil.showShort(R.string.yozo_ui_recycle_revert_fail);
            }

            @Override
            public void getLoadSuccess(String result) {
                getFilesInTrash();
                ToastUtil.showShort(R.string.yozo_ui_recycle_reverted);
            }
        });

    }

    // comma-separated ids of the given files
    private String getFilesId(List<RecycleFileModel> list) {
        // An empty list yields an empty string; the comma is added only before the last index,
        // e.g. two ids 7 and 9 give "7,9" with no trailing comma.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i).getFileId());
            if (i < list.size() - 1) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

    private void showSelectLayout() {
        // Acts only when the bar state disagrees with the selection: any checked row with the
        // bottom bar hidden enters selection mode, and none checked with it showing returns to
        // browse mode; otherwise nothing changes.
        if (mFileAdapter.getSelectedList().size() > 0 && mFileBottomTab.getVisibility() != View.VISIBLE) {
            mFileBottomTab.setVisibility(View.VISIBLE);
            mFileCheckTopTab.setVisibility(View.VISIBLE);
            mFileMainTopTab.setVisibility(View.GONE);
        } else if (mFileAdapter.getSelectedList().size() == 0 && mFileBottomTab.getVisibility() != View.GONE) {
            mFileBottomTab.setVisibility(View.GONE);
            mFileCheckTopTab.setVisibility(View.GONE);
            mFileMainTopTab.setVisibility(View.VISIBLE);
        }
    }

    private void updateClearAllEnable() {
        // With an empty trash the clear-all button is dimmed to half opacity and disabled, so it
        // can't send a request with no ids.
        if (mFileModelList.size() == 0) {
            mClearAll.setAlpha(0.5f);
            mClearAll.setEnabled(false);
        } else {
            mClearAll.setAlpha(1.0f);
            mClearAll.setEnabled(true);
        }
    }

    private void updateSelectedNum() {
        // Shows how many rows the adapter currently reports as checked.
        mFileCheckedNumView.setText(String.valueOf(mFileAdapter.getSelectedList().size()));
    }
}
