/*
 * Shows storage locations in a RecyclerView, each row an icon chosen from the location type, a
 * name and, for one type only, an extra info line. Rows are inflated in onCreateViewHolder and
 * bound from LocationInfo in onBindViewHolder. A click on a row's container passes the item and
 * its position to the registered OnLocationClickListener. setData and setOnLocationClickListener
 * replace the list and listener that binding and clicks read.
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
import com.synolin.home.Interface.OnLocationClickListener;
import com.synolin.home.model.LocationInfo;

import java.util.List;

public class OpenInfoLocationAdapter extends RecyclerView.Adapter<OpenInfoLocationAdapter.MyViewHolder> {
    /**
     * Location type codes from LocationInfo.getLocationType(). LOCTYPE_PHONE has no case in
     * GetImageResource and shows the default icon, like any unknown value.
     */
    public final static int LOCTYPE_ADD=0;
    public final static int LOCTYPE_PHONE=1;
    public final static int LOCTYPE_NETWORK_ONDRIVE=2;
    public final static int LOCTYPE_YOZO_COLUD=3;
    public final static int LOCTYPE_SDCARD=4;
    private List<LocationInfo> locationInfoList;
    private Context context;
    private OnLocationClickListener onLocationClickListener;

    public OpenInfoLocationAdapter(Context context,List<LocationInfo> locationInfoList)
    {
        this.context=context;
        this.locationInfoList=locationInfoList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView= LayoutInflater.from(context).inflate(R.layout.rtloverlay_widget_appcompat_popupmenuitem_title,viewGroup,false);
        MyViewHolder myViewHolder=new MyViewHolder(itemView);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, final int i) {
        if(locationInfoList.size()>0){
            LocationInfo info=locationInfoList.get(i);
            myViewHolder.ivLocItemIcon.setImageResource(GetImageResource(info.getLocationType()));
            myViewHolder.tvLocItemName.setText(info.getLocationName());
            // Visibility is set in both branches because a recycled row keeps whatever the
            // previous item left. Type 3 shows the info text, and every other type hides it with
            // GONE so it takes no space.
            if(info.getLocationType()==LOCTYPE_YOZO_COLUD)
            {
                myViewHolder.tvLocItemInfo.setVisibility(View.VISIBLE);
                myViewHolder.tvLocItemInfo.setText(info.getLocationInfo());
            }
            else
            {
                myViewHolder.tvLocItemInfo.setVisibility(View.GONE);
            }
        }
        myViewHolder.llLocationItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onLocationClickListener!=null)
                {
                    // The position i is fixed when the row is bound, while the list is read at
                    // click time. The item passed is whatever sits at that index in the current
                    // list.
                    onLocationClickListener.onItemClick(locationInfoList.get(i),i);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return locationInfoList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView ivLocItemIcon;
        TextView tvLocItemName;
        TextView tvLocItemInfo;
        LinearLayout llLocationItem;

        public MyViewHolder(View itemView) {
            super(itemView);
            ivLocItemIcon=itemView.findViewById(R.id.iv_loc_item_icon);
            tvLocItemName=itemView.findViewById(R.id.tv_loc_item_name);
            llLocationItem=itemView.findViewById(R.id.ll_locationitem);
            tvLocItemInfo=itemView.findViewById(R.id.tv_loc_item_info);
        }
    }

    /**
     * Replaces the list reference without notifying the RecyclerView, so rows already shown keep
     * their old content until the adapter is told of the change.
     */
    public void setData(List<LocationInfo> data)
    {
        this.locationInfoList=data;
    }

    public void setOnLocationClickListener(OnLocationClickListener listener)
    {
        this.onLocationClickListener=listener;
    }
    public OnLocationClickListener getOnLocationClickListener()
    {
        return this.onLocationClickListener;
    }

    /**
     * Starts from a default drawable and overrides it for known types; for example type 4 gives
     * the SD card icon, and type 1 falls through to the default.
     */
    private int GetImageResource(int type)
    {
        int id=R.drawable.yozo_ui_openinfo_pad;
        switch (type)
        {
            case LOCTYPE_ADD:
                id=R.drawable.yozo_ui_openinfo_addloc;
                break;
            case LOCTYPE_NETWORK_ONDRIVE:
                id=R.drawable.yozo_ui_onedrive;
                break;
            case LOCTYPE_YOZO_COLUD:
                id=R.drawable.yozo_ui_main_icon_open_cloud;
                break;
            case LOCTYPE_SDCARD:
                id=R.drawable.yozo_ui_openinfo_sdcard;
                break;
            default:
                break;
        }
        return id;
    }
}
