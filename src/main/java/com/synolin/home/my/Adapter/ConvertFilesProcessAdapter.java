/*
 * Shows each file being converted with an animated check or cross once its result is known. The
 * caller sets the list and the converting flag, then triggers a refresh. Each row remembers the
 * status it last displayed, so a recycled row can clear an old mark before drawing the new one.
 */
package com.synolin.home.my.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synolin.home.model.ConvertFileModel;
import com.synolin.home.views.DrawCheckMarkView;

import androidx.appcompat.R;

import java.util.List;

public class ConvertFilesProcessAdapter extends RecyclerView.Adapter<ConvertFilesProcessAdapter.MyViewHolder> {
    private List<ConvertFileModel> mConvertFiles;
    private Context context;
    private boolean mIsConverting;
    /**
     * Status codes compared against each model's convert status. Only success and fail draw a mark
     * in this adapter.
     */
    public static int CONVERT_STATUS_CONVERTING = 0;
    public static int CONVERT_STATUS_CONVERT_SUCCESS = 1;
    public static int CONVERT_STATUS_CONVERT_FAIL = 2;
    public static int CONVERT_STATUS_CONVERT_FAIL_ALL = 3;
    public static int CONVERT_STATUS_SHOW_PASSWORD_DIALOG = 4;

    public ConvertFilesProcessAdapter(Context context, List<ConvertFileModel> list) {
        this.context = context;
        this.mConvertFiles = list;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView fileName;
        DrawCheckMarkView drawCheckMarkView;
        /**
         * Starts at the converting status, so a fresh row clears nothing on its first bind while
         * its file is still converting.
         */
        int shownStatus = CONVERT_STATUS_CONVERTING;

        public MyViewHolder(View view) {
            super(view);
            fileName = (TextView)view.findViewById(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.tv_convert_file_item_name);
            drawCheckMarkView = (DrawCheckMarkView) view.findViewById(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.view_draw);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.layout.textappearance_appcompat_button, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // With an empty list, no row is filled.
        if (mConvertFiles.size() > 0) {
            holder.fileName.setText(mConvertFiles.get(position).getFilename());
            if (mIsConverting) {
                holder.drawCheckMarkView.setVisibility(View.VISIBLE);
                // A reused row whose status differs first clears the mark it drew for another file.
                if (holder.shownStatus != mConvertFiles.get(position).getFileConvertStatus()) {
                    holder.drawCheckMarkView.clearCheckMark();
                    holder.shownStatus = mConvertFiles.get(position).getFileConvertStatus();
                }
                // Success draws a check and fail draws a cross. The converting, fail-all and
                // password statuses leave the cleared or existing mark as it is.
                if (mConvertFiles.get(position).getFileConvertStatus() == CONVERT_STATUS_CONVERT_SUCCESS ||
                        mConvertFiles.get(position).getFileConvertStatus() == CONVERT_STATUS_CONVERT_FAIL) {
                    holder.drawCheckMarkView.setDrawingCheckOrCross(
                            mConvertFiles.get(position).getFileConvertStatus() != CONVERT_STATUS_CONVERT_FAIL);
                    holder.drawCheckMarkView.setOnDrawCheckMark();
                }
            } else {
                // INVISIBLE keeps the mark's space, so file names stay aligned whether or not
                // converting is on.
                holder.drawCheckMarkView.setVisibility(View.INVISIBLE);
            }

        }

    }

    @Override
    public int getItemCount() {
        return mConvertFiles.size();
    }

    /**
     * Only swaps the list reference. Rows change only after the caller notifies the RecyclerView.
     */
    public void setData(List<ConvertFileModel> list) {
        this.mConvertFiles = list;
    }

    /**
     * Takes effect on the next bind, because the adapter does not request a refresh itself.
     */
    public void setIsConverting(boolean type) {
        mIsConverting = type;
    }
}
