/*
 * Shows a confirmation dialog listing the names of the given files, titled for download when type
 * is 1 and for upload otherwise. The list is a RecyclerView whose adapter reads the dialog's
 * fileModels field at bind time. OK opens a SaveToCloudDialog for the same files only when type is
 * 0, then dismisses, while Cancel only dismisses. Any upload listener must be set through
 * setFilesUploadListener before OK is pressed, because the click handler reads it then.
 */
package com.synolin.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.synolin.home.Interface.FilesUploadListener;
import com.synolin.home.model.FileModel;

import emo.ss.beans.tabbar.MaxRecyclerView;

import androidx.appcompat.R;

import java.util.ArrayList;

public class UploadEnsureDialog extends Dialog {

    private Context context;
    private MaxRecyclerView listView;
    /**
     * The caller's file list; the adapter and the SaveToCloudDialog both use this same reference.
     */
    private ArrayList<FileModel> fileModels;
    private CheckBox allCoverd;
    private Button cancel, ok;
    private ArrayList<FileModel> selectedfileModels;
    /**
     * Selects title and OK behaviour: 1 gives the download title, and every other value the upload
     * title; only 0 opens the cloud dialog on OK.
     */
    private int type;
    private FilesUploadListener filesUploadListener;

    public UploadEnsureDialog(@NonNull Context context, ArrayList<FileModel> fileModels, int type) {
        super(context);
        this.context = context;
        this.type = type;
        selectedfileModels = new ArrayList<>();
        setContentView(R.style.TextAppearance_AppCompat_Large);
        this.fileModels = fileModels;
        // fileModels is assigned before initView, because the adapter created there reads it for
        // its item count and names.
        initView();
    }

    private void initView() {
        listView = (MaxRecyclerView) findViewById(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.yozo_ui_choose_file_cover_listview);
        FileChooseAdapter adapter = new FileChooseAdapter();
        listView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        listView.setRecyclerViewMaxHeight(600);
        listView.setAdapter(adapter);
        TextView textTitle = (TextView) findViewById(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.yozo_ui_upload_title);
        switch (type) {
            case 1:
                textTitle.setText(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.string.yozo_ui_ensure_to_download);
                break;
            default:
                textTitle.setText(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.string.yozo_ui_ensure_to_upload);
                break;
        }
        cancel = (Button) findViewById(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.yozo_ui_choose_file_cancel);
        ok = (Button) findViewById(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.yozo_ui_choose_file_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only type 0 continues to the cloud save dialog; for any other type OK closes the
                // dialog just as Cancel does.
                if (type == 0) {
                    SaveToCloudDialog saveToCloudDialog = new SaveToCloudDialog(context, fileModels);
                    // The listener is handed on as it stands at click time, so null is passed if
                    // setFilesUploadListener was never called.
                    saveToCloudDialog.setFilesUploadListener(filesUploadListener);
                    saveToCloudDialog.show();
                }
                dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setFilesUploadListener(FilesUploadListener filesUploadListener) {
        this.filesUploadListener = filesUploadListener;
    }


    class FileChooseAdapter extends RecyclerView.Adapter<FileChooseAdapter.MyViewHolder> {


        @Override
        public int getItemCount() {
            return fileModels.size();
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
            // The size check only guards the get; RecyclerView binds positions below getItemCount,
            // which is this same size.
            if (fileModels.size() > 0) {
                holder.textView.setText(fileModels.get(position).getName());
            }
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.style.TextAppearance_AppCompat_Widget_Button_Borderless_Colored, parent, false);
            return new MyViewHolder(view);
        }

        /**
         * Holds the row's text view, found once at creation, so binding only sets the file name on
         * it.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView textView;

            public MyViewHolder(View view) {
                super(view);
                textView = (TextView) view.findViewById(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.yozo_ui_file_ck);
            }
        }
    }


}
