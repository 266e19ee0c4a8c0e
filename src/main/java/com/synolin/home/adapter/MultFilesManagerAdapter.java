/*
 * Lists the files of a batch transfer, each row showing the file name and a DrawCheckMarkView. The
 * view draws a check when the status is LOADDE and a cross when it is LOADFAIL. Each holder
 * remembers the status it last drew, so a recycled row that moves to a file with a different
 * status starts clean. setdata swaps the list without notifying the RecyclerView.
 */
package com.synolin.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synolin.home.model.DownLoadMultFileModel;
import com.synolin.home.views.DrawCheckMarkView;

import androidx.appcompat.R;

import java.util.List;

public class MultFilesManagerAdapter extends RecyclerView.Adapter<MultFilesManagerAdapter.MyViewHolder> {

    private List<DownLoadMultFileModel> downLoadMultFileModels;
    private Context context;

    /**
     * Status codes compared against getFiledownload_status. In this adapter only LOADDE and
     * LOADFAIL draw a mark; the other codes leave the view blank or cleared.
     */
    public static int DOWNLOAD_STATUS_LOADING = 0;
    public static int DOWNLOAD_STATUS_LOADDE = 1;
    public static int DOWNLOAD_STATUS_LOADFAIL = 2;
    public static int DOWNLOAD_STATUS_LOADAllFAIL = 3;
    public static int DOWNLOAD_STATUS_UPLOADED = 4;
    public static int DOWNLOAD_STATUS_UPLOADFAIL = 5;
    public static int DOWNLOAD_STATUS_UPLOADAllFAIL = 6;

    public MultFilesManagerAdapter(Context context, List<DownLoadMultFileModel> list) {
        this.context = context;
        this.downLoadMultFileModels = list;
    }

    @Override
    public MultFilesManagerAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //生成要绘制的item视图
        View v = LayoutInflater.from(context).inflate(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.layout.textappearance_appcompat_widget_actionmode_subtitle, parent, false);
        MultFilesManagerAdapter.MyViewHolder holder = new MultFilesManagerAdapter.MyViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        //holder是被绘制的item视图
        if (downLoadMultFileModels.size() > 0) {
            holder.tv_download_multfile_item_name.setText(downLoadMultFileModels.get(position).getFilename());
            // A loaded row switches the view with setDrawingCheckOrCross(true). A failed row first
            // switches the view with setDrawingCheckOrCross(false). A reused row whose status
            // differs first clears the mark it drew for another file.
            int status = downLoadMultFileModels.get(position).getFiledownload_status();
            if (holder.shownStatus != status) {
                // Example: the holder last drew a check for status 1 and is now bound to status 2,
                // so the check is cleared, shownStatus becomes 2, and the cross is drawn below.
                // With the same status no clear happens and the mark is requested again.
                holder.drawCheckMarkView.clearCheckMark();
                holder.shownStatus = status;
            }
            if (downLoadMultFileModels.get(position).getFiledownload_status() == DOWNLOAD_STATUS_LOADDE) {
                holder.drawCheckMarkView.setDrawingCheckOrCross(true);
                holder.drawCheckMarkView.setOnDrawCheckMark();
            }
            if (downLoadMultFileModels.get(position).getFiledownload_status() == DOWNLOAD_STATUS_LOADFAIL) {
                holder.drawCheckMarkView.setDrawingCheckOrCross(false);
                holder.drawCheckMarkView.setOnDrawCheckMark();
            }
        }
    }

    @Override
    public int getItemCount() {
        //返回item的个数
        return downLoadMultFileModels.size();
    }

    /**
     * Replaces the reference only; the caller must notify the RecyclerView.
     */
    public void setdata(List<DownLoadMultFileModel> list) {
        this.downLoadMultFileModels = list;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_folder_download_multfile_item_icon;
        TextView tv_download_multfile_item_name;
        DrawCheckMarkView drawCheckMarkView;
        /**
         * Starts at LOADING, so the first bind of a LOADING row skips clearing, while any other
         * status clears once before drawing.
         */
        int shownStatus = DOWNLOAD_STATUS_LOADING;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_folder_download_multfile_item_icon = (ImageView) itemView.findViewById(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.iv_folder_download_multfile_item_icon);
            tv_download_multfile_item_name = (TextView) itemView.findViewById(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.tv_download_multfile_item_name);
            drawCheckMarkView = itemView.findViewById(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.view_draw);
        }
    }
}
