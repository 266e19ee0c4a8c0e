/*
 * Shows a dialog that tracks a batch of cloud file downloads or uploads, one row per file. The
 * constructor stores the file list and work type. onCreate then builds the views, copies each
 * FileModel into a row model and starts either a FilesDownLoadTask or a FileUploadTask with this
 * dialog as its listener. Each task callback becomes a Message for the handler, which marks the
 * matching row and counts finished files. When every row has reported, the handler changes the
 * title to a result and the action button to OK. The button's current text decides whether a click
 * cancels the running task or just closes the dialog.
 */
package com.synolin.home.cloud;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.home.Interface.DownloadFilesListener;
import com.synolin.home.Interface.FilesUploadListener;
import com.synolin.home.adapter.MultFilesManagerAdapter;
import com.synolin.home.model.DownLoadMultFileModel;
import com.synolin.home.model.FileModel;
import com.synolin.home.utils.FileUploadTask;
import com.synolin.home.utils.FilesDownLoadTask;
import com.synolin.tools.ToastUtil;

import emo.ss.beans.tabbar.MaxRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MultFilesProgressDialog extends Dialog implements View.OnClickListener, DownloadFilesListener, FilesUploadListener {
    private Context context;
    private TextView tv_multfiles_title;
    private ImageView iv_multfiles_type;
    private MaxRecyclerView mRecyclerView;
    private MultFilesManagerAdapter multFilesManagerAdapter;
    /**
     * Row models for the adapter, built in initdata in the same order as fileModels and updated in
     * place by the handler.
     */
    List<DownLoadMultFileModel> downLoadMultFileModels = new ArrayList<>();
    TextView btn_chanle, btn_true;
    FilesDownLoadTask filesDownLoadTask;
    FileUploadTask fileUploadTask;
    ArrayList<FileModel> fileModels;
    String uploadFolderID;
    /**
     * Number of per-file results handled so far; when it equals the row count, the title and
     * button switch to their finished state.
     */
    int count = 0;
    public static final int WORK_DOWNLOAD = 0;
    public static final int WORK_UP = 1;
    /**
     * Any value other than WORK_DOWNLOAD takes the upload branches in initUI and initdata.
     */
    int work_type = WORK_DOWNLOAD;
    private FilesUploadListener filesUploadListener;

    /**
     * Leaves uploadFolderID null, which only matters on the upload path because the download path
     * never reads it.
     */
    public MultFilesProgressDialog(Context context, ArrayList<FileModel> fileModels, int work_type) {
        super(context);
        this.context = context;
        this.fileModels = fileModels;
        this.work_type = work_type;
    }

    public MultFilesProgressDialog(Context context, ArrayList<FileModel> fileModels, String uploadFolderID, int work_type) {
        super(context);
        this.context = context;
        this.fileModels = fileModels;
        this.work_type = work_type;
        this.uploadFolderID = uploadFolderID;
    }


    /**
     * The views must exist before initdata runs, because initdata attaches the adapter to the
     * recycler and starts the task whose callbacks update those views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_appcompat_button_small);
        setCanceledOnTouchOutside(false);
        initUI();
        initdata();
    }

    private void initUI() {
        tv_multfiles_title = findViewById(R.id.tv_multfiles_title);
        mRecyclerView = findViewById(R.id.lv_multfiles);
        btn_chanle = findViewById(R.id.btn_cancel);
        btn_chanle.setOnClickListener(this);
        btn_true = findViewById(R.id.btn_true);
        btn_true.setOnClickListener(this);
        // The action button's label set here is what onClick later compares against to decide
        // whether to cancel a download or an upload.
        if (work_type == WORK_DOWNLOAD) {
            tv_multfiles_title.setText(context.getResources().getString(R.string.yozo_ui_downloading));
            btn_true.setText(context.getResources().getString(R.string.yozo_ui_download_cancel));
        } else {
            tv_multfiles_title.setText(context.getResources().getString(R.string.yozo_ui_uploading));
            btn_true.setText(context.getResources().getString(R.string.yozo_ui_upload_cancel));
        }

    }

    /**
     * Each row keeps both the file ID and the display path, because download results are matched
     * by ID and upload results are matched by display path.
     */
    private void initdata() {
        for (FileModel fileModel : fileModels) {
            DownLoadMultFileModel downLoadMultFileModel = new DownLoadMultFileModel();
            downLoadMultFileModel.setFilename(fileModel.getName());
            downLoadMultFileModel.setFileId(fileModel.getFileId());
            downLoadMultFileModel.setFilePath(fileModel.getDisplayPath());
            downLoadMultFileModels.add(downLoadMultFileModel);
        }
        multFilesManagerAdapter = new MultFilesManagerAdapter(context, downLoadMultFileModels);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setRecyclerViewMaxHeight(600);
        mRecyclerView.setAdapter(multFilesManagerAdapter);
        // The task is started only after the adapter is attached, so the rows already exist for
        // any callback that arrives early.
        if (work_type == WORK_DOWNLOAD) {
            filesDownLoadTask = new FilesDownLoadTask(context, fileModels);
            filesDownLoadTask.setDownloadFilesListener(this);
            filesDownLoadTask.GetUrlDownLoadFiles();
        } else {
            fileUploadTask = new FileUploadTask(context, fileModels, uploadFolderID);
            fileUploadTask.setUploadFilesListener(this);
            fileUploadTask.startUploadFiles();
        }
    }

    /**
     * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that creates the dialog, and messages from the task callbacks are handled on that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        // Each per-file branch marks every row whose key matches and adds one to count. When count
        // reaches the row count, the final title comes from the branch that handled the last
        // message. For example, with three downloads reported as fail, success, success, the third
        // message goes through the success branch, so the title reads download success.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MultFilesManagerAdapter.DOWNLOAD_STATUS_LOADDE) {
                String fileId = msg.obj.toString();
                for (int i1 = 0; i1 < downLoadMultFileModels.size(); i1++) {
                    Log.d("yanggan", "downLoadMultFileModels.get(i).getFileId()::"+downLoadMultFileModels.get(i1).getFileId()+","+fileId);
                    if (downLoadMultFileModels.get(i1).getFileId().equals(fileId)) {
                        downLoadMultFileModels.get(i1).setFiledownload_status(MultFilesManagerAdapter.DOWNLOAD_STATUS_LOADDE);
                        multFilesManagerAdapter.notifyDataSetChanged();
                    }
                }
                // count goes up once per message even when no row matches, so it tracks the number
                // of callbacks rather than the number of matched rows.
                count++;
                if (downLoadMultFileModels.size() == count) {
                    btn_true.setText(R.string.yozo_ui_ok);
                    tv_multfiles_title.setText(context.getResources().getString(R.string.yozo_ui_download_success));
                }
            } else if (msg.what == MultFilesManagerAdapter.DOWNLOAD_STATUS_LOADFAIL) {
                String fileId = msg.obj.toString();
                for (int i1 = 0; i1 < downLoadMultFileModels.size(); i1++) {
                    if (downLoadMultFileModels.get(i1).getFileId().equals(fileId)) {
                        downLoadMultFileModels.get(i1).setFiledownload_status(MultFilesManagerAdapter.DOWNLOAD_STATUS_LOADFAIL);
                        multFilesManagerAdapter.notifyDataSetChanged();
                    }
                }
                count++;
                Log.d("yanggan", "\u897f\u5d3d\u5931\u8d25downLoadMultFileModels.size():" + downLoadMultFileModels.size() + "," + count);
                if (downLoadMultFileModels.size() == count) {
                    btn_true.setText(R.string.yozo_ui_ok);
                    tv_multfiles_title.setText(context.getResources().getString(R.string.yozo_ui_download_fail));
                }
            } else if (msg.what == MultFilesManagerAdapter.DOWNLOAD_STATUS_LOADAllFAIL) {
                Log.d("yanggan", "\u897f\u5d3d\u5168\u90e8\u5931\u8d25");
                for (int i1 = 0; i1 < downLoadMultFileModels.size(); i1++) {
                    downLoadMultFileModels.get(i1).setFiledownload_status(MultFilesManagerAdapter.DOWNLOAD_STATUS_LOADFAIL);
                }
                multFilesManagerAdapter.notifyDataSetChanged();
                btn_true.setText(R.string.yozo_ui_ok);
                tv_multfiles_title.setText(context.getResources().getString(R.string.yozo_ui_download_fail));
            } else if (msg.what == MultFilesManagerAdapter.DOWNLOAD_STATUS_UPLOADED) {
                String fileId = msg.obj.toString();
                for (int i1 = 0; i1 < downLoadMultFileModels.size(); i1++) {
                    if (downLoadMultFileModels.get(i1).getFilePath().equals(fileId)) {
                        downLoadMultFileModels.get(i1).setFiledownload_status(MultFilesManagerAdapter.DOWNLOAD_STATUS_LOADDE);
                        multFilesManagerAdapter.notifyDataSetChanged();
                    }
                }
                count++;
                if (downLoadMultFileModels.size() == count) {
                    btn_true.setText(R.string.yozo_ui_ok);
                    tv_multfiles_title.setText(context.getResources().getString(R.string.yozo_ui_upload_success));
                }

            } else if (msg.what == MultFilesManagerAdapter.DOWNLOAD_STATUS_UPLOADFAIL) {
                String fileId = msg.obj.toString();
                for (int i1 = 0; i1 < downLoadMultFileModels.size(); i1++) {
                    if (downLoadMultFileModels.get(i1).getFilePath().equals(fileId)) {
                        downLoadMultFileModels.get(i1).setFiledownload_status(MultFilesManagerAdapter.DOWNLOAD_STATUS_LOADFAIL);
                        multFilesManagerAdapter.notifyDataSetChanged();
                    }
                }
                count++;
                if (downLoadMultFileModels.size() == count) {
                    btn_true.setText(R.string.yozo_ui_ok);
                    // The no-space toast is shown only when the last result is a failure with
                    // error code 0; an earlier failure with code 0 shows no toast.
                    if (msg.arg1 == 0) {
                        ToastUtil.showShort(R.string.yozo_ui_cloud_nospace);
                    }

                    tv_multfiles_title.setText(context.getResources().getString(R.string.yozo_ui_upload_fail));
                }
            } else if (msg.what == MultFilesManagerAdapter.DOWNLOAD_STATUS_UPLOADAllFAIL) {
                for (int i1 = 0; i1 < downLoadMultFileModels.size(); i1++) {
                    downLoadMultFileModels.get(i1).setFiledownload_status(MultFilesManagerAdapter.DOWNLOAD_STATUS_LOADFAIL);
                }
                multFilesManagerAdapter.notifyDataSetChanged();
                // Setting count to the row count makes the next check always true, so an all-fail
                // upload always ends in the finished state.
                count = downLoadMultFileModels.size();
                if (downLoadMultFileModels.size() == count) {
                    btn_true.setText(R.string.yozo_ui_ok);
                    tv_multfiles_title.setText(context.getResources().getString(R.string.yozo_ui_upload_fail));
                }
            }
        }
    };

    /**
     * Only the file ID is passed to the handler, which uses it to find the row.
     */
    @Override
    public void downloadFilesOnSuccess(FileModel fileModel) {
        Message message = new Message();
        message.what = MultFilesManagerAdapter.DOWNLOAD_STATUS_LOADDE;
        message.obj = fileModel.getFileId();
        handler.sendMessage(message);
    }

    @Override
    public void downloadFilesOnFail(FileModel fileModel) {
        Message message = new Message();
        message.what = MultFilesManagerAdapter.DOWNLOAD_STATUS_LOADFAIL;
        message.obj = fileModel.getFileId();
        handler.sendMessage(message);

    }

    @Override
    public void downloadFilesOnAllFail() {
        handler.sendEmptyMessage(MultFilesManagerAdapter.DOWNLOAD_STATUS_LOADAllFAIL);
    }

    /**
     * After a handled click the dialog is cancelled; an unknown view ID returns early and leaves
     * the dialog open. The download-cancel label cancels the download. Any label other than the
     * two cancel labels, such as OK once the batch has finished, only notifies the listener set
     * with setFilesUploadListener. The upload-cancel label cancels the upload, notifies that
     * listener and shows a toast.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_true: {
                if (btn_true.getText().toString().equals(context.getResources().getString(R.string.yozo_ui_download_cancel))) {
                    filesDownLoadTask.CancelDownloadFiles();
                    ToastUtil.showShort(R.string.yozo_ui_canceled);
                } else if (!btn_true.getText().toString().equals(context.getResources().getString(R.string.yozo_ui_upload_cancel))) {
                    if (filesUploadListener != null) {
                        filesUploadListener.uploadFilesOnAllFail();
                    }

                } else {
                    fileUploadTask.CancelUploadFiles();
                    if (filesUploadListener != null) {
                        filesUploadListener.uploadFilesOnAllFail();
                    }

                    ToastUtil.showShort(R.string.yozo_ui_canceled);
                }

            }
            break;
            // This button reports all-fail to the context only when the context implements
            // FilesUploadListener; the running task is not told to cancel here.
            case R.id.btn_cancel: {
                if (context instanceof FilesUploadListener) {
                    ((FilesUploadListener) context).uploadFilesOnAllFail();
                }
            }
            break;
            default:
                return;
        }
        cancel();
    }

    /**
     * The display path is sent instead of the file ID so the handler can match rows on the path
     * stored in initdata.
     */
    @Override
    public void uploadFilesOnSuccess(FileModel fileModel) {
        Message message = new Message();
        message.what = MultFilesManagerAdapter.DOWNLOAD_STATUS_UPLOADED;
        message.obj = fileModel.getDisplayPath();
        handler.sendMessage(message);
    }

    /**
     * The error code travels in arg1 and is checked only on the last upload result.
     */
    @Override
    public void uploadFilesOnFail(FileModel fileModel, int error) {
        Message message = new Message();
        message.what = MultFilesManagerAdapter.DOWNLOAD_STATUS_UPLOADFAIL;
        message.obj = fileModel.getDisplayPath();
        message.arg1 = error;
        handler.sendMessage(message);
    }

    /**
     * Called by the upload task and posted to the handler like the other callbacks; it is separate
     * from the external listener that onClick notifies.
     */
    @Override
    public void uploadFilesOnAllFail() {
        handler.sendEmptyMessage(MultFilesManagerAdapter.DOWNLOAD_STATUS_UPLOADAllFAIL);

    }

    /**
     * The listener set here is notified from the action button in onClick, both after the batch
     * has finished and when an upload is cancelled.
     */
    public void setFilesUploadListener(FilesUploadListener filesUploadListener) {
        this.filesUploadListener = filesUploadListener;

    }
}
