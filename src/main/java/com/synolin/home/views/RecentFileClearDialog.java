/*
 * Confirmation dialog for clearing the recent-files list, using a layout resource supplied by the
 * caller. On confirm, it wipes local records through FileOperation.clearDBdata. Cloud entries are
 * then removed from the server's access list with a single removeMultFileAccess request. With no
 * cloud entries, it only refreshes the main list and shows a toast. An empty list produces a toast
 * only.
 */
package com.synolin.home.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.MainActivity;
import com.synolin.home.FileOperation;
import com.synolin.home.model.FileModel;
import com.synolin.tools.SharedPreferencesUtil;
import com.synolin.tools.ToastUtil;
import com.synolin.url.ImpLoadGet;
import com.synolin.url.OKHttpUtil;

import java.util.ArrayList;
import java.util.List;

public class RecentFileClearDialog extends Dialog {

    private TextView trueBtn;
    private TextView falseBtn;
    private Context context;
    private int layoutResID;
    private List<FileModel> fileModelList;

    public RecentFileClearDialog(Context context, int layoutResID, List<FileModel> fileModelList) {
        super(context, R.style.yozo_ui_dialog_style);
        this.context = context;
        this.layoutResID = layoutResID;
        this.fileModelList = fileModelList;
    }

    private void clearInfo(List<FileModel> fileModelList) {

        // clearDBdata runs before any network call, whether or not any cloud entries exist.
        if (fileModelList.size() > 0) {

            ArrayList<FileModel> fileModel_del = new ArrayList<>();
            for (FileModel model : fileModelList) {
                if (model.isCloud()) {
                    fileModel_del.add(model);
                }
            }
            FileOperation fileOperation = new FileOperation(context);
            fileOperation.clearDBdata();
            // The wait dialog is created in both branches but passed on only when there are cloud
            // entries to remove.
            WaitShowDialog waitShowDialog = new WaitShowDialog(context, R.style.yozo_ui_dialog_style, context.getResources().getString(R.string.yozo_ui_in_request));

            if (fileModel_del.size() > 0) {
                dismiss();
                removeRecent(context, fileModel_del, waitShowDialog);
            } else {
                dismiss();
                if (MainActivity.onFileListRefreshListener != null) {
                    MainActivity.onFileListRefreshListener.OnRefreshListener(0);
                }

                ToastUtil.showShort(R.string.yozo_ui_this_operation_just_remove_file_from_recent_list);
            }
        } else {
            ToastUtil.showShort(R.string.yozo_ui_pls_choose_file_first);
        }
    }

    private void initUI() {

        trueBtn = (TextView) findViewById(R.id.btn_true);
        falseBtn = (TextView) findViewById(R.id.btn_cancel);
        trueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearInfo(fileModelList);
            }
        });
        falseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
    }

    /**
     * Joins the ids with commas, so ids "a1", "b2" and "c3" become "a1,b2,c3", while a single id
     * is sent unchanged. The list must be non-empty, because get(0) throws on an empty list.
     */
    public static void removeRecent(final Context context, final List<FileModel> fileModel_del, final WaitShowDialog waitShowDialog) {
        JSONObject params = new JSONObject();
        String fileId = "";
        if (fileModel_del.size() > 1) {
            for (int i = 0; i < fileModel_del.size(); i++) {
                if (i == fileModel_del.size() - 1) {
                    fileId = fileId + fileModel_del.get(i).getFileId();
                } else {
                    fileId = fileId + fileModel_del.get(i).getFileId() + ",";
                }
            }

        } else {
            fileId = fileModel_del.get(0).getFileId();
        }
        params.put("fileIds", fileId);
        JSONObject inviteObj = new JSONObject();
        inviteObj.put("method", "removeMultFileAccess");
        inviteObj.put("params", params);
        inviteObj.put("token", SharedPreferencesUtil.getInstance(context).getSP("token"));
        Log.d("devuser", "removeMultFileAccess :" + inviteObj.toString());
        OKHttpUtil.postString(context, "staticA/fileservice.do", inviteObj, waitShowDialog, new ImpLoadGet() {
            @Override
            public void getCode() {
                // Resends the identical request whenever getCode fires.
                removeRecent(context, fileModel_del, waitShowDialog);
            }

            @Override
            public void getLoadSuccess(String json) {
                Log.d("devuser", "removeMultFileAccess  getLoadSuccess");
                if (MainActivity.onFileListRefreshListener != null) {
                    MainActivity.onFileListRefreshListener.OnRefreshListener(0);
                }
            }

            @Override
            public void getLoadFail(String msg) {
                Log.d("devuser", "removeMultFileAccess  getLoadFail");
                ToastUtil.showShort(R.string.yozo_ui_file_record_delete_fail);
                // Failure still refreshes the main list, just as success does, after showing the
                // failure toast.
                if (MainActivity.onFileListRefreshListener != null) {
                    MainActivity.onFileListRefreshListener.OnRefreshListener(0);
                }
            }

        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        // The caller's layout must be set before initUI, because findViewById resolves the buttons
        // against this content.
        setContentView(layoutResID);
        setCanceledOnTouchOutside(true);
        initUI();
    }
}
