/*
 * Shows a list of common folders in a RecyclerView, each row an icon and a name taken from a
 * CommonFolderInfo. onCreateViewHolder inflates a row and MyViewHolder finds its views once.
 * onBindViewHolder fills them and attaches click and long-click handlers that pass the row's
 * current item and index to the registered OnCommonFolderClickListener. setData and
 * setOnCommonFolderClickListener replace the list and listener, and the handlers read both fields
 * when the click happens.
 */
package com.synolin.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.home.Interface.OnCommonFolderClickListener;
import com.synolin.home.model.CommonFolderInfo;

import java.util.List;

public class OpenInfoFolderAdapter extends RecyclerView.Adapter<OpenInfoFolderAdapter.MyViewHolder> {
    /**
     * Folder type codes read from CommonFolderInfo.getType(). LOCTYPE_MY_FOLDER has no case of its
     * own in GetImageResource, so it gets the default folder icon, as does any value outside 0 to
     * 5.
     */
    public final static int LOCTYPE_MY_FOLDER        =   0;
    public final static int LOCTYPE_DOWNLOAD         =   1;
    public final static int LOCTYPE_QQ_FOLDER        =   2;
    public final static int LOCTYPE_WECHAT_FOLDER    =   3;
    public final static int LOCTYPE_OTHER            =   4;
    public final static int LOCTYPE_TIM_FOLDER       =   5;
    private List<CommonFolderInfo> commonFolderInfoList;
    private Context context;

    private OnCommonFolderClickListener onCommonFolderClickListener;

    public OpenInfoFolderAdapter(Context context,List<CommonFolderInfo> commonFolderInfoList)
    {
        this.context=context;
        this.commonFolderInfoList=commonFolderInfoList;
    }

    /**
     * Starts from the generic folder drawable and overrides it for known types; for example type 1
     * yields the download icon, while 0 or 7 keep the default.
     */
    private int GetImageResource(int type)
    {
        int imageID= R.drawable.yozo_ui_openinfo_folder;
        switch (type)
        {
            case LOCTYPE_DOWNLOAD:
                imageID=R.drawable.yozo_ui_openinfo_download;
                break;
            case LOCTYPE_QQ_FOLDER:
                imageID=R.drawable.yozo_ui_file_share_qq;
                break;
            case LOCTYPE_WECHAT_FOLDER:
                imageID=R.drawable.yozo_ui_file_share_wechat;
                break;
            case LOCTYPE_OTHER:
                imageID=R.drawable.yozo_ui_local_file_folder;
                break;
            case LOCTYPE_TIM_FOLDER:
                imageID=R.drawable.yozo_ui_file_share_tim;
                break;
            default:
                break;
        }
        return imageID;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.textappearance_appcompat_body1,parent,false);
        MyViewHolder myViewHolder=new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Views are filled only when the list has items; the handlers below are attached either
        // way.
        if(commonFolderInfoList.size()>0)
        {
            holder.iv_folder_item_icon.setImageResource(GetImageResource(commonFolderInfoList.get(position).getType()));
            holder.tv_folder_item_name.setText(commonFolderInfoList.get(position).getName());
        }
        holder.ll_folderitem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at click time, so one registered after binding still
                // receives clicks on rows already shown.
                if (onCommonFolderClickListener!=null)
                {
                    // The position is taken at click time rather than at bind time, so the index
                    // follows items moved since binding. A negative value means the holder no
                    // longer maps to an adapter position, and the click is dropped.
                    int index=holder.getAdapterPosition();
                    if (index<0)
                    {
                        return;
                    }
                    onCommonFolderClickListener.onItemClick(commonFolderInfoList.get(index),index);
                }
            }
        });
        holder.ll_folderitem.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (onCommonFolderClickListener!=null)
                {
                    int index=holder.getAdapterPosition();
                    if (index<0)
                    {
                        return false;
                    }
                    // The listener's return value decides whether the long press is consumed; with
                    // no listener or no position the method returns false.
                    return onCommonFolderClickListener.onItemLongClick(view,commonFolderInfoList.get(index),index);
                }
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return commonFolderInfoList.size();
    }

    /**
     * Holds one row's icon, name and clickable container, looked up by id once per inflated view.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
            ImageView iv_folder_item_icon;
            TextView tv_folder_item_name;
            RelativeLayout ll_folderitem;
            public MyViewHolder(View itemView) {
                super(itemView);
                iv_folder_item_icon=(ImageView)itemView.findViewById(R.id.iv_folder_item_icon);
                tv_folder_item_name=(TextView)itemView.findViewById(R.id.tv_folder_item_name);
                ll_folderitem=(RelativeLayout)itemView.findViewById(R.id.ll_folderitem);
                }
    }

    /**
     * Swaps the list reference only; nothing here notifies the RecyclerView, so rows already shown
     * keep their content until the adapter is notified.
     */
    public void setData(List<CommonFolderInfo> data)
    {
        commonFolderInfoList=data;
    }

    public void setOnCommonFolderClickListener(OnCommonFolderClickListener listener)
    {
        this.onCommonFolderClickListener=listener;
    }
    public OnCommonFolderClickListener getOnCommonFolderClickListener()
    {
        return onCommonFolderClickListener;
    }
}
