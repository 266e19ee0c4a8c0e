/*
 * Lists past conversions of one type and lets the user open, inspect or share the output files.
 * The type comes from the "convertType" intent extra. init loads the matching
 * ConvertFileHistoryModel records through LitePal, sorted by time descending, and shows either the
 * list or an empty view. Tapping a row opens the file with a viewer chosen by its extension. The
 * more button opens a bottom sheet that sends share requests back to this activity.
 */
package com.synolin.home.my;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.BaseActivity;
import com.synolin.PDFActivity;
import com.synolin.home.Interface.FileCheckFun;
import com.synolin.home.Interface.FileShareClickListener;
import com.synolin.home.Interface.OnCilckPopItemListener;
import com.synolin.home.Interface.OnItemClickLitener;
import com.synolin.home.LocalPadFragment;
import com.synolin.home.cloud.ProgressActivity;
import com.synolin.home.cloud.adapter.FileAdpater;
import com.synolin.home.model.ConvertFileHistoryModel;
import com.synolin.home.model.FileModel;
import com.synolin.home.share.FileShare;
import com.synolin.home.views.FileInfoBottomNewDialog;
import com.synolin.tools.ActivityStatusBarUtil;
import com.synolin.tools.ToastUtil;

import java.io.File;
import java.util.List;

import org.litepal.LitePal;

public class ConvertHistoryActivity extends BaseActivity implements FileCheckFun,
        FileShareClickListener, OnCilckPopItemListener,
        OnItemClickLitener {

    /**
     * Loaded once in init; the activity does not reload it.
     */
    private List<ConvertFileHistoryModel> convertHistoryList;
    private int convertType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.textappearance_appcompat_display1);
        ActivityStatusBarUtil.setupStatusBarStyle2(this, R.id.ll_title_container);
        // A missing extra gives -1, so the query only finds records saved with type -1.
        convertType = getIntent().getIntExtra("convertType", -1);
        init();
    }

    private void init() {
        findViewById(R.id.iv_back).setOnClickListener(v -> this.finish());
        RelativeLayout rl_no_file = findViewById(R.id.rl_no_file);
        RecyclerView rv_convert_history_list = findViewById(R.id.rv_convert_history_list);
        rv_convert_history_list.setLayoutManager(new LinearLayoutManager(this));
        convertHistoryList = LitePal.where("convertType=?", String.valueOf(convertType))
                .order("time desc")
                .find(ConvertFileHistoryModel.class);
        // The empty view and the list are shown one at a time.
        if (convertHistoryList.isEmpty()) {
            rl_no_file.setVisibility(View.VISIBLE);
            rv_convert_history_list.setVisibility(View.GONE);
        } else {
            rl_no_file.setVisibility(View.GONE);
            rv_convert_history_list.setVisibility(View.VISIBLE);
            FileAdpater fileAdpater = new FileAdpater(convertHistoryList, this, false);
            fileAdpater.setOnItemClickLitener(this);
            rv_convert_history_list.setAdapter(fileAdpater);
        }
    }


    @Override
    public void onItemClick(FileModel fileModel, int position) {
        // The path is the output path saved when the conversion succeeded.
        File file = new File(fileModel.getDisplayPath());
        if (file.exists()) {
            // A differing time only shows a toast; the file is still opened.
            if (!String.valueOf(file.lastModified()).equals(fileModel.getTime())) {
                ToastUtil.showShort(R.string.yozo_ui_file_changed);
            }
            // The extension is checked in lower case: .pdf opens in PDFActivity, .zip goes to an
            // external viewer, and anything else goes to ProgressActivity with the "convert" tag.
            if (fileModel.getName().toLowerCase().endsWith(".pdf")) {
                PDFActivity.instance(this, fileModel.getDisplayPath(), fileModel);
            } else if (fileModel.getName().toLowerCase().endsWith(".zip")) {
                Intent intent1 = new Intent();
                // The zip is passed as a FileProvider content URI, and the read grant lets the
                // receiving app open it.
                intent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent1.setAction(Intent.ACTION_VIEW);
                Uri uri1 = FileProvider.getUriForFile(this,
                        "com.sysafen.document.excel.sheet.powerpoint.docs.word.ui.FILE_PROVIDER", file);
                intent1.setDataAndType(uri1, "application/zip");
                startActivity(intent1);
            } else {
                ProgressActivity.instance(this, fileModel.getDisplayPath(),
                        fileModel.getName(), false, "convert", null, fileModel);
            }
            // After the viewer is started, the entry is also passed to LocalPadFragment.savaDbData
            // with its app type.
            LocalPadFragment.savaDbData(this, fileModel, fileModel.getAppType());

        } else {
            // Missing files are reported but stay in the history list.
            ToastUtil.showShort(R.string.yozo_ui_file_not_exist);
        }
    }

    @Override
    public void onItemMoreClick(FileModel fileModel, View itemView, int position) {
        //更多操作
        File file = new File(fileModel.getDisplayPath());
        // The sheet is only offered for files that still exist; share and menu clicks in it call
        // back into this activity.
        if (file.exists()) {
            FileInfoBottomNewDialog dialog = new FileInfoBottomNewDialog(fileModel, position, 12, this, R.style.yozo_ui_BottomDialog);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setFileShareClickListener(this);
            dialog.setOnCilckPopItemListener(this);
            dialog.show();
        } else {
            ToastUtil.showShort(R.string.yozo_ui_file_not_exist);
        }
    }

    /**
     * Long press and the check callbacks below are required by the interfaces but do nothing here.
     */
    @Override
    public void onLongClick(FileModel fileModel, int position) {

    }

    @Override
    public void onItemCheckedClick(FileModel mFileModel, View itemView) {

    }

    @Override
    public void FileCheckFunClick(View viewCheckbox) {

    }

    @Override
    public void OnCilckPopItemListener(View menu_View, FileModel fileModel, int position) {

    }

    @Override
    public void onWechatShare(FileModel fileModel) {
        // Each share method passes a different fixed package name to FileShare.shareFile.
        FileShare.shareFile(this, fileModel, "com.tencent.mm");
    }

    @Override
    public void onQQShare(FileModel fileModel) {
        FileShare.shareFile(this, fileModel, "com.tencent.mobileqq");
    }

    @Override
    public void onDingShare(FileModel fileModel) {
        FileShare.shareFile(this, fileModel, "com.alibaba.android.rimet");
    }

    @Override
    public void onEmailShare(FileModel fileModel) {
        FileShare.shareFile(this, fileModel, "com.android.email");
    }
}
