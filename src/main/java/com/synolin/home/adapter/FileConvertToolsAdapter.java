/*
 * Shows conversion tools as rows, each with an icon picked from the tool type and the tool name. A
 * tap on a row forwards that row's model and position to the FileConvertToolsListener, when one is
 * set. setData swaps the list without notifying the RecyclerView, so the caller must refresh it.
 */
package com.synolin.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.home.Interface.FileConvertToolsListener;
import com.synolin.home.model.ConvertToolsModel;

import java.util.List;

public class FileConvertToolsAdapter extends RecyclerView.Adapter<FileConvertToolsAdapter.MyViewHolder> {

    private List<ConvertToolsModel> convertToolsModels;
    private Context context;
    private FileConvertToolsListener fileConvertToolsListener;

    public FileConvertToolsAdapter(Context context, List<ConvertToolsModel> list) {
        this.context = context;
        this.convertToolsModels = list;
    }

    @Override
    public FileConvertToolsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //生成要绘制的item视图
        View v = LayoutInflater.from(context).inflate(R.layout.textappearance_appcompat_display3, parent, false);
        FileConvertToolsAdapter.MyViewHolder holder = new FileConvertToolsAdapter.MyViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        //holder是被绘制的item视图
        if (convertToolsModels.size() > 0) {
            ConvertToolsModel mToolsModel = convertToolsModels.get(position);
            holder.iv_convert_tools_img.setImageResource(GetImageResource(mToolsModel.getToolType()));
            holder.tv_convert_tools_name.setText(mToolsModel.getToolName());
        }

        // The listener field is read at click time, so a listener set after binding still receives
        // taps.
        holder.ll_convert_tools_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fileConvertToolsListener != null) {
                    // Uses the position captured at bind time to index the current list. If
                    // setData swapped the list, the item at that index in the new list is passed.
                    fileConvertToolsListener.onItemClick(convertToolsModels.get(position), position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        //返回item的个数
        return convertToolsModels.size();
    }

    /**
     * Replaces the reference only; the caller must notify the RecyclerView.
     */
    public void setData(List<ConvertToolsModel> list) {
        this.convertToolsModels = list;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_convert_tools_img;
        TextView tv_convert_tools_name;
        LinearLayout ll_convert_tools_item;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_convert_tools_img = (ImageView) itemView.findViewById(R.id.iv_convert_tools_img);
            tv_convert_tools_name = (TextView) itemView.findViewById(R.id.tv_convert_tools_name);
            ll_convert_tools_item = (LinearLayout) itemView.findViewById(R.id.ll_convert_tools_item);
        }
    }

    /**
     * Tool types 2 to 7 each map to their own icon; any other value, 1 included, keeps the
     * pdf-to-word default. E.g. 4 gives pdf_to_photo and 9 gives pdf_to_word.
     */
    private int GetImageResource(int toolType) {
        int resImg = R.drawable.yozo_ui_changetools_pdf_to_word;
        switch (toolType) {
            case 2:
                resImg = R.drawable.yozo_ui_changetools_pdf_to_excel;
                break;
            case 3:
                resImg = R.drawable.yozo_ui_changetools_pdf_to_ppt;
                break;
            case 4:
                resImg = R.drawable.yozo_ui_changetools_pdf_to_photo;
                break;
            case 5:
                resImg = R.drawable.yozo_ui_changetools_word_to_pdf;
                break;
            case 6:
                resImg = R.drawable.yozo_ui_changetools_ppt_to_pdf;
                break;
            case 7:
                resImg = R.drawable.yozo_ui_changetools_excel_to_pdf;
                break;
        }
        return resImg;
    }

    public FileConvertToolsListener getFileConvertToolsListener() {
        return fileConvertToolsListener;
    }

    public void setFileConvertToolsListener(FileConvertToolsListener fileConvertToolsListener) {
        this.fileConvertToolsListener = fileConvertToolsListener;
    }
}
