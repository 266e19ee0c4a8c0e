/*
 * RecyclerView adapter that lists the apps a file can be shared with. Each row shows an AppInfo's
 * icon and name, and a tap reports that AppInfo and its position to the registered
 * OnAppInfoClickListener.
 */
package com.synolin.home.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.home.Interface.OnAppInfoClickListener;
import com.synolin.home.share.model.AppInfo;

import java.util.List;

public class FileShareAdapter extends RecyclerView.Adapter<FileShareAdapter.MyViewHolder> {

    private Context context;
    private List<AppInfo> appInfoList;

    public FileShareAdapter(Context context, List<AppInfo> appInfoList) {
        this.context = context;
        this.appInfoList = appInfoList;

    }

    @Override
    public int getItemCount() {
        // The list must be non-null; an empty list shows no rows.
        return appInfoList.size();
    }

    private OnAppInfoClickListener onAppInfoClickListener;

    public OnAppInfoClickListener getOnAppInfoClickListener() {
        return onAppInfoClickListener;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        if (appInfoList.size() > 0) {

            holder.iv_share_item_icon.setImageDrawable(appInfoList.get(position).getAppIcon());
            holder.tv_share_item_name.setText(appInfoList.get(position).getAppName());
        }
        // The listener field is read at click time, so a listener set after binding still applies,
        // and position is the one captured when this row was bound.
        holder.ll_shareitem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAppInfoClickListener != null) {
                    onAppInfoClickListener.onItemClick(appInfoList.get(position), position);
                }
            }
        });

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row view itself; the parent is
        // passed only for its layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.yozo_ui_share_list_item, viewGroup, false);
        return new MyViewHolder(view);

    }

    /**
     * update data
     *
     * @param appInfoList
     */
    public void setData(List<AppInfo> appInfoList) {
        // Only swaps the list reference; the rows on screen change after the caller calls a notify
        // method such as notifyDataSetChanged.
        this.appInfoList = appInfoList;
    }


    /**
     * set the listener notified when an item is clicked
     *
     * @param listener
     */
    public void setOnAppInfoClickListener(OnAppInfoClickListener listener) {
        this.onAppInfoClickListener = listener;
    }


    /**
     * 自定义MyViewHolder实现 RecyclerView.ViewHolder
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * These views are looked up once per row in the constructor, so binding needs no repeated
         * findViewById calls.
         */
        ImageView iv_share_item_icon;
        TextView tv_share_item_name;
        LinearLayout ll_shareitem;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_share_item_icon = itemView.findViewById(R.id.iv_share_item_icon);
            tv_share_item_name = itemView.findViewById(R.id.tv_share_item_name);
            ll_shareitem = itemView.findViewById(R.id.ll_shareitem);
        }
    }
}
