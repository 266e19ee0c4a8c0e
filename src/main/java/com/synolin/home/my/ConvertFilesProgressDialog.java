/*
 * Runs a batch file conversion in a dialog and shows each file's progress and result in a list.
 * onCreate binds the views, builds one row per input file and starts a FileConvertTask with this
 * dialog as its listener. The listener callbacks only post messages to a handler, and the handler
 * updates the rows, shows prompts and switches the buttons. When every file has reported success
 * or failure, or the task reports that all failed, Cancel is hidden and OK appears. On success OK
 * opens the history screen for this conversion type. Successful conversions are also stored as
 * history records and, for guests, added to a per-day count.
 */
package com.synolin.home.my;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.home.Interface.FilesConvertListener;
import com.synolin.home.cloud.login.LoginUtil;
import com.synolin.home.model.ConvertFileHistoryModel;
import com.synolin.home.model.ConvertFileModel;
import com.synolin.home.model.FileModel;
import com.synolin.home.my.Adapter.ConvertFilesProcessAdapter;
import com.synolin.home.my.model.ConvertToolInfo;
import com.synolin.home.utils.FileConvertTask;
import com.synolin.tools.TimeUtil;
import com.synolin.tools.ToastUtil;

import emo.ss.beans.tabbar.MaxRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * 文件转换弹窗
 */

public class ConvertFilesProgressDialog extends Dialog implements View.OnClickListener,
        FilesConvertListener {
    /**
     * Used to build the adapter, get strings, show the password prompt and start the history
     * activity.
     */
    private Context context;
    private TextView tvConvertFilesTitle;
    private MaxRecyclerView mRecyclerView;

    private ConvertFilesProcessAdapter multFilesManagerAdapter;
    /**
     * Rows are built in initData in the same order as fileModels, and the handler finds them by
     * file name.
     */
    private List<ConvertFileModel> convertFileModels = new ArrayList<>();
    private ArrayList<FileModel> fileModels;
    private FileConvertTask mFileConvertTask;
    private String mSavePath;
    private TextView btnCancel;
    private TextView btnOK;

    /**
     * The number of files that have reported success or failure; once it equals the number of
     * rows, the handler switches to the finished state.
     */
    private int count = 0;
    /**
     * Set by any success message; OK only opens the history screen when this is true.
     */
    private boolean hasConvertSuccess = false;
    private int mConvertType;
    /**
     * Stored by showFilePasswordDialog so the prompt's OK button can pass the typed password back
     * to the task.
     */
    private FilesConvertListener.CallBack mCallBack;

    ConvertFilesProgressDialog(Context context, ArrayList<FileModel> fileModels, String
            savePath, int convertType) {
        super(context);
        this.context = context;
        this.fileModels = fileModels;
        mSavePath = savePath;
        mConvertType = convertType;
    }

    /**
     * A Handler built with no arguments uses the looper of the thread that constructs the dialog,
     * so all view changes happen on that thread whichever thread the callbacks arrive on.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == ConvertFilesProcessAdapter.CONVERT_STATUS_CONVERT_SUCCESS) {
                String filename = msg.obj.toString();
                for (int i = 0; i < convertFileModels.size(); i++) {
                    if (convertFileModels.get(i).getFilename().equals(filename)) {
                        convertFileModels.get(i).setFileConvertStatus(ConvertFilesProcessAdapter
                                .CONVERT_STATUS_CONVERT_SUCCESS);
                        multFilesManagerAdapter.notifyDataSetChanged();
                    }
                }
                // Example: with three files, two successes and one failure bring count to 1, 2 and
                // then 3; only the third message matches the row count and falls through to the
                // button switch.
                hasConvertSuccess = true;
                count++;
                if (convertFileModels.size() != count) {
                    return;
                }
            } else if (msg.what == ConvertFilesProcessAdapter.CONVERT_STATUS_CONVERT_FAIL) {
                // The payload is {file name, error text}; a null error marks the row failed
                // without showing a toast.
                String[] strings = (String[]) msg.obj;
                for (int i = 0; i < convertFileModels.size(); i++) {
                    if (convertFileModels.get(i).getFilename().equals(strings[0])) {
                        convertFileModels.get(i).setFileConvertStatus(ConvertFilesProcessAdapter
                                .CONVERT_STATUS_CONVERT_FAIL);
                        multFilesManagerAdapter.notifyDataSetChanged();
                    }
                }
                if (strings[1] != null) {
                    ToastUtil.showLong(strings[1]);
                }
                count++;
                if (convertFileModels.size() != count) {
                    return;
                }
            } else if (msg.what == ConvertFilesProcessAdapter.CONVERT_STATUS_CONVERT_FAIL_ALL) {
                // Every row is marked failed and the code goes straight to the finished state
                // without changing count.
                for (int i = 0; i < convertFileModels.size(); i++) {
                    convertFileModels.get(i).setFileConvertStatus(ConvertFilesProcessAdapter
                            .CONVERT_STATUS_CONVERT_FAIL);
                }
                multFilesManagerAdapter.notifyDataSetChanged();
            } else {
                // The prompt's OK forwards the password to the stored callback; its cancel stops
                // the task, closes this dialog and shows a toast. The return below keeps the
                // buttons unchanged while the prompt is open.
                if (msg.what == ConvertFilesProcessAdapter.CONVERT_STATUS_SHOW_PASSWORD_DIALOG) {
                    ConvertFilePasswordDialog filePasswordDialog = new ConvertFilePasswordDialog(
                            context, new ConvertFilePasswordDialog.InputPasswordListener() {
                        @Override
                        public void okClicked(String password) {
                            mCallBack.onPasswordResult(password);
                        }

                        @Override
                        public void cancelClicked() {
                            mFileConvertTask.cancelConvert();
                            cancel();
                            ToastUtil.showShort(getContext().getResources().getString(R.string
                                    .yozo_ui_canceled));
                        }
                    }, (String) msg.obj);
                    filePasswordDialog.show();
                }
                return;
            }

            // Finished state: only OK is left, and the title shows the finished-conversion string.
            btnCancel.setVisibility(View.INVISIBLE);
            btnOK.setVisibility(View.VISIBLE);
            btnOK.setText(R.string.yozo_ui_ok);
            tvConvertFilesTitle.setText(context.getResources().getString(R.string
                    .yozo_ui_convert_files_success));
        }
    };

    /**
     * Must run after initUI, since it uses mRecyclerView and the adapter it creates here.
     */
    private void initData() {

        for (FileModel fileModel : fileModels) {
            ConvertFileModel convertFileModel = new ConvertFileModel();
            convertFileModel.setFilename(fileModel.getName());
            convertFileModel.setFileId(fileModel.getFileId());
            convertFileModel.setFilePath(fileModel.getDisplayPath());
            convertFileModels.add(convertFileModel);
        }

        hasConvertSuccess = false;
        multFilesManagerAdapter = new ConvertFilesProcessAdapter(context, convertFileModels);
        multFilesManagerAdapter.setIsConverting(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager
                .VERTICAL, false));
        // Caps the list's height at 600 through MaxRecyclerView's own setter.
        mRecyclerView.setRecyclerViewMaxHeight(600);
        mRecyclerView.setAdapter(multFilesManagerAdapter);
        // Conversion is started first, and this dialog is registered as the listener after that.
        mFileConvertTask = new FileConvertTask(context, fileModels, mSavePath, mConvertType);
        mFileConvertTask.startConvertFiles();
        mFileConvertTask.setConvertFilesListener(this);
    }

    private void initUI() {
        tvConvertFilesTitle = findViewById(R.id.tv_convert_files_title);
        mRecyclerView = findViewById(R.id.lv_convert_files);
        btnCancel = findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
        btnOK = findViewById(R.id.btn_ok);
        btnOK.setOnClickListener(this);
        tvConvertFilesTitle.setText(R.string.yozo_ui_converting_files);
        // OK stays hidden until the handler reaches the finished state.
        btnOK.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.textappearance_appcompat_caption);
        // A touch outside does not close the dialog, so Cancel or OK decide how it ends.
        setCanceledOnTouchOutside(false);
        initUI();
        initData();
    }


    //转换失败
    @Override
    public void convertFilesOnFail(FileModel fileModel, String error) {
        // Packs the name and error into one array so the handler can match the row and show the
        // error.
        Message msg_ = new Message();
        msg_.what = ConvertFilesProcessAdapter.CONVERT_STATUS_CONVERT_FAIL;
        String[] strings = new String[]{fileModel.getName(), error};
        msg_.obj = strings;
        handler.sendMessage(msg_);
    }

    @Override
    public void convertFilesOnSuccess(FileModel fileModel, File targetFile) {
        //非登录转换需要统计转换次数
        boolean isLogin = LoginUtil.isLoginState(getContext());
        if (!isLogin) {
            String date = TimeUtil.getCurrentDate("yyyy-MM-dd");
            ConvertToolInfo convertToolInfos = LitePal.where("date=?", date).findFirst
                    (ConvertToolInfo.class);
            if (convertToolInfos != null) {
                int convertCount = convertToolInfos.getConvertCount() + 1;
                convertToolInfos.setConvertCount(convertCount);
            } else {
                convertToolInfos = new ConvertToolInfo();
                convertToolInfos.setDate(date);
                convertToolInfos.setConvertCount(1);
            }
            convertToolInfos.save();
        }
        // Size and modification time are stored as strings; the history screen filters by
        // convertType and later compares time with the file's lastModified.
        ConvertFileHistoryModel convertFileHistoryModel = new ConvertFileHistoryModel();
        convertFileHistoryModel.setConvertType(mConvertType);
        convertFileHistoryModel.setSize(targetFile.length() + "");
        convertFileHistoryModel.setName(targetFile.getName());
        convertFileHistoryModel.setDisplayPath(targetFile.getPath());
        convertFileHistoryModel.setTime(targetFile.lastModified() + "");
        convertFileHistoryModel.setCloud(false);
        convertFileHistoryModel.setFolder(false);
        convertFileHistoryModel.save();

        Message msg_ = new Message();
        msg_.what = ConvertFilesProcessAdapter.CONVERT_STATUS_CONVERT_SUCCESS;
        msg_.obj = fileModel.getName();
        handler.sendMessage(msg_);

    }

    @Override
    public void convertFilesOnAllFail() {
        handler.sendEmptyMessage(ConvertFilesProcessAdapter.CONVERT_STATUS_CONVERT_FAIL_ALL);
    }

    @Override
    public void showFilePasswordDialog(FileModel fileModel, CallBack callBack) {
        // The callback is stored before the message is posted, so it is already set when the
        // prompt answers.
        this.mCallBack = callBack;
        Message msg = new Message();
        msg.what = ConvertFilesProcessAdapter.CONVERT_STATUS_SHOW_PASSWORD_DIALOG;
        msg.obj = fileModel.getName();
        handler.sendMessage(msg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                // The task is stopped before the dialog closes.
                mFileConvertTask.cancelConvert();
                cancel();
                ToastUtil.showShort(getContext().getResources().getString(R.string.yozo_ui_canceled));
                break;
            case R.id.btn_ok:
                // Opens the history for this conversion type only if at least one file converted;
                // the dialog is dismissed either way.
                if (hasConvertSuccess) {
                    Intent intent = new Intent(context, ConvertHistoryActivity.class);
                    intent.putExtra("convertType", mConvertType);
                    context.startActivity(intent);
                }
                dismiss();
                break;
        }
    }
}
