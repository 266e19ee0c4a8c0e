/*
 * Confirms deletion of one or more files and then removes them, locally or on a server, depending
 * on the deleteType string given at construction. The title lists what will be deleted, drawn from
 * the adapter's current selection. On confirm, deleteInfo runs: the file and star types delete
 * through FileOperation and reset the adapter at once. The cloud type posts a deleteFiles request
 * and updates the list and local database only in the success callback. Cancelling resets the
 * adapter's selection mode without deleting anything. The list, the adapter, and MainActivity's
 * static menu and refresh hooks are shared with the caller.
 */
package com.synolin.home.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.MainActivity;
import com.synolin.home.FileOperation;
import com.synolin.home.cloud.adapter.FileAdpater;
import com.synolin.home.model.FileModel;
import com.synolin.tools.SharedPreferencesUtil;
import com.synolin.tools.ToastUtil;
import com.synolin.url.ImpLoadGet;
import com.synolin.url.OKHttpUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileDeleteDialog extends Dialog {

    private Context context;
    private TextView tv_show_title;
    private TextView trueBtn;
    private TextView falseBtn;
    private FileModel fileModel;
    /**
     * Accepted deleteType values, compared with equals: FILE and STAR share the local branch, and
     * CLOUD takes the server branch.
     */
    public static final String DELTETE_FILE_INFO = "FILE_INFO";
    public static final String DELTETE_CLOUD_INFO = "CLOUD_INFO";
    public static final String DELTETE_STAR_INFO = "STAR_INFO";
    public static final String DELTETE_RECENT_INFO = "RECENT_INFO";
    private List<FileModel> mFileModelList;
    private FileAdpater mFileAdpater;
    private String deleteType;
    private FileDeleteDialog.FileDeleteFun fileDeleteFun;
    /**
     * Selected models read from the adapter in the constructor; they are sent for cloud deletion
     * when no single fileModel was given.
     */
    ArrayList<FileModel> modelArrayList1;
    private WaitShowDialog waitShowDialog;

    /**
     * mFileAdpater must be non-null because its selection is read here. fileModel is the single
     * tapped item, or null when deleting an edit-mode selection.
     */
    public FileDeleteDialog(Context context, FileModel fileModel, List<FileModel> mFileModelList, FileAdpater mFileAdpater, String deleteType) {
        super(context);
        this.context = context;
        this.fileModel = fileModel;
        this.mFileModelList = mFileModelList;
        this.mFileAdpater = mFileAdpater;
        this.modelArrayList1 = mFileAdpater.getSelectedFileModel();
        this.deleteType = deleteType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.textappearance_appcompat_inverse);
        tv_show_title = (TextView) findViewById(R.id.tv_show_title);
        trueBtn = (TextView) findViewById(R.id.btn_true);
        falseBtn = (TextView) findViewById(R.id.btn_cancel);
        tv_show_title.setText(setDeleteTitle());
        trueBtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteInfo(fileModel, mFileModelList, mFileAdpater);
                    }
                }
        );
        // Leaves the files untouched but returns the list to its normal, non-selecting state,
        // using the same reset that follows a local delete.
        falseBtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MainActivity.HideCheckMenu();
                        MainActivity.ShowCheckedNum(true);
                        mFileAdpater.setData(mFileModelList);
                        mFileAdpater.setCheckState(false);
                        mFileAdpater.setIsAllChecked(2);
                        mFileAdpater.notifyDataSetChanged();
                        cancel();
                    }
                }
        );
    }


    /**
     * For local deletion, the single model, the list and the adapter's selected File array all go
     * to FileOperation in one call. After that the selection UI is reset, the refresh listener is
     * told to refresh with 0, a toast appears, and the dialog closes.
     */
    private void deleteInfo(FileModel fileModel, List<FileModel> mFileModelList, FileAdpater mFileAdpater) {
        if (deleteType.equals(FileDeleteDialog.DELTETE_FILE_INFO) || deleteType.equals(FileDeleteDialog.DELTETE_STAR_INFO)) {
            waitShowDialog = new WaitShowDialog(context, R.style.yozo_ui_dialog_style, context.getString(R.string.yozo_ui_data_processing));
            FileOperation fileOperation = new FileOperation(context);
            fileOperation.deleteSelectedFile(fileModel, mFileModelList, mFileAdpater.getSelectedFile());
            if (waitShowDialog.isShowing() && waitShowDialog != null) {
                waitShowDialog.dismiss();
            }
            MainActivity.HideCheckMenu();
            MainActivity.ShowCheckedNum(true);
            mFileAdpater.setData(mFileModelList);
            mFileAdpater.setCheckState(false);
            mFileAdpater.setIsAllChecked(2);
            mFileAdpater.notifyDataSetChanged();
            if (MainActivity.onFileListRefreshListener != null) {
                MainActivity.onFileListRefreshListener.OnRefreshListener(0);
            }
            ToastUtil.showShort(R.string.yozo_ui_home_localcopy_success);
            cancel();
        } else if (deleteType.equals(FileDeleteDialog.DELTETE_CLOUD_INFO)) {
            //-------------------删除云端----------------------
            waitShowDialog = new WaitShowDialog(context, R.style.yozo_ui_dialog_style, context.getResources().getString(R.string.yozo_ui_in_request));
            // A tapped item takes precedence over the selection and is sent alone in a fresh
            // one-element list. Otherwise the selection captured in the constructor is sent, and
            // nothing is requested when it is null.
            if (fileModel != null) {
                //点击item的删除，删除了单个文件
                ArrayList<FileModel> modelArrayList = new ArrayList<>();
                modelArrayList.add(fileModel);
                deleteFiles(modelArrayList, mFileModelList, mFileAdpater, waitShowDialog);
            } else {
                //点击 编辑 选中一个或者多个文件的删除
                if (modelArrayList1 != null) {
                    deleteFiles(modelArrayList1, mFileModelList, mFileAdpater, waitShowDialog);
                }
            }

        }

    }

    /**
     * With more than one selected entry, names are joined one per line. On reaching index 10, the
     * text so far is wrapped in a format string together with the total count and the loop stops.
     * For example, 15 selected gives 11 names plus the count 15, 11 selected gives 11 names plus
     * 11, and 3 selected gives just 3 names with no count. With one or none selected, fileModel's
     * name is used, or the first selected entry when it is null, so that path expects at least one
     * selection.
     */
    private String setDeleteTitle() {
        String title = "";

        if (deleteType.equals(FileDeleteDialog.DELTETE_CLOUD_INFO)) {
            ArrayList<FileModel> modelArrayList = mFileAdpater.getSelectedFileModel();
            if (modelArrayList.size() > 1) {
                for (int i = 0; i < modelArrayList.size(); i++) {
                    title += (modelArrayList.get(i).getName() + "\n");
                    if (i == 10) {
                        title = context.getString(R.string.yozo_ui_file_name_with_num, title, modelArrayList.size());
                        break;
                    }
                }
            } else {
                if (fileModel == null) {
                    title = modelArrayList.get(0).getName();
                } else {
                    title = fileModel.getName();
                }
            }
        } else {
            // Local types read the adapter's File array rather than its FileModel list, calling
            // getSelectedFile again on each access.
            if (mFileAdpater.getSelectedFile().length > 1) {
                for (int i = 0; i < mFileAdpater.getSelectedFile().length; i++) {
                    title += (mFileAdpater.getSelectedFile()[i].getName() + "\n");
                    if (i == 10) {
                        title = context.getString(R.string.yozo_ui_file_name_with_num, title, mFileAdpater.getSelectedFile().length);
                        break;
                    }
                }
            } else {
                if (fileModel == null) {
                    title = mFileAdpater.getSelectedFile()[0].getName();
                } else {
                    title = fileModel.getName();
                }
            }
        }

        return title;
    }

    /**
     * Joins the ids with commas, so ids 7, 9 and 12 give "7,9,12". These are wrapped as
     * {"method":"deleteFiles","params":{"fileIds":"7,9,12"},"token":...}, with the token read from
     * shared preferences. An empty modelList sends an empty id string.
     */
    public void deleteFiles(List<FileModel> modelList, List<FileModel> mFileModelList, FileAdpater mFileAdpater, WaitShowDialog waitShowDialog) {
        JSONObject paramsObject = new JSONObject();
        String fileIds = "";
        for (FileModel model : modelList) {
            if (fileIds.equals("")) {
                fileIds += model.getFileId();
            } else {
                fileIds += "," + model.getFileId();
            }
        }
        paramsObject.put("fileIds", fileIds);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("method", "deleteFiles");
        jsonObject.put("params", paramsObject);
        jsonObject.put("token", SharedPreferencesUtil.getInstance(context).getSP("token"));

        // waitShowDialog is handed to the HTTP helper along with the request, and the callbacks
        // below decide what follows each outcome.
        OKHttpUtil.postString(context, "staticA/fileservice.do", jsonObject, waitShowDialog, new ImpLoadGet() {
            // Sends the same request again with the same arguments, rebuilding the JSON so the
            // token is read afresh.
            @Override
            public void getCode() {
                deleteFiles(modelList, mFileModelList, mFileAdpater, waitShowDialog);
            }

            // Shows the server's message and closes without touching the list or the database.
            @Override
            public void getLoadFail(String messa) {
                ToastUtil.showShort(messa);
                cancel();
            }

            @Override
            public void getLoadSuccess(String response) {
                // Removes each deleted model from the shared list, which List.remove matches by
                // equals, and builds a File for each display path. Those Files let FileOperation
                // clear the matching database rows afterwards.
                File[] del = new File[modelList.size()];
                for (int i = 0; i < modelList.size(); i++) {
                    mFileModelList.remove(modelList.get(i));
                    del[i] = new File(modelList.get(i).getDisplayPath());
                }
                mFileAdpater.notifyDataSetChanged();
                if (context instanceof Activity) {
                    Activity activity = ((Activity) context);
                }
                FileOperation fileOperation = new FileOperation(context);
                fileOperation.deleteDBdata(context, del);
                if (MainActivity.onFileListRefreshListener != null) {
                    MainActivity.onFileListRefreshListener.OnRefreshListener(0);
                }
                ToastUtil.showShort(R.string.yozo_ui_home_localcopy_success);
                cancel();
            }

        });

    }

    public FileDeleteFun getFileDeleteFun() {
        return fileDeleteFun;
    }

    public void setFileDeleteFun(FileDeleteFun fileDeleteFun) {
        this.fileDeleteFun = fileDeleteFun;
    }

    /**
     * Callback contract stored through setFileDeleteFun; an implementation receives star and sort
     * flags along with the affected model.
     */
    interface FileDeleteFun {
        public void FileDeleteFunClick(boolean star, boolean sort, FileModel fileModel);
    }


}
