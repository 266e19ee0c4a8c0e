/*
 * Shows a list of local and cloud files with a type icon, title, time, star and cloud badge, and
 * tracks which files the user has picked for conversion. Row clicks on folders, or on any row
 * outside file-select mode, go to the click listener. In file-select mode a click toggles the
 * row's checkbox. Single-select mode keeps one chosen index and redraws every row. Multi-select
 * mode keeps a per-position flag map alongside a set of chosen models. setData must be called
 * before multi-select checking can work, because that is where the flag map is built.
 */
package com.synolin.home.my.Adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.home.Interface.OnItemClickLitener;
import com.synolin.home.model.FileModel;
import com.synolin.tools.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class ConvertFileAdapter extends RecyclerView.Adapter<ConvertFileAdapter.MyViewHolder> {
    private List<FileModel> mList;
    private Context mContext;
    private OnItemClickLitener mOnItemClickListener;
    /**
     * Binary units, so formatSize treats 1 KB as 1024 bytes and 1 MB as 1048576 bytes.
     */
    private static final long MB = 1024 * 1024;
    private static final long KB = 1024;
    /**
     * Per-position check flags keyed by the index as a string ("0", "1", ...). Each value is a
     * Boolean. The map is rebuilt with every value false on each setData call.
     */
    private Map<String, Object> map;

    /**
     * Models checked in multi-select mode. Membership follows FileModel's equals and hashCode, so
     * two equal models count as one entry.
     */
    private HashSet<FileModel> selectedSet = new HashSet<>();

    /**
     * Index of the single chosen row, or -1 when none is chosen. Used only while single-select
     * mode is on.
     */
    private int mSingleSelectItem = -1;

    private boolean mIsSingleSelectMode;

    /**
     * When true, clicks on non-folder rows toggle their checkbox instead of reaching the click
     * listener.
     */
    private boolean mIsFileSelectMode;


    /**
     * Only stores the list. The flag map stays unset until setData is called.
     */
    public ConvertFileAdapter(List<FileModel> list, Context context) {
        this.mList = list;
        this.mContext = context;
        cleanAllSelected();
    }
    public List<FileModel> getData() {
        return mList;
    }

    /**
     * Replaces the list, rebuilds every check flag as false and empties the chosen set. It does
     * not notify the RecyclerView, so the caller has to request a refresh.
     */
    public void setData(List<FileModel> list) {
        this.mList = list;
        map = new HashMap<String, Object>(list.size());
        for (int i = 0; i<list.size(); i++) {
            map.put(i+"", false);
        }
        cleanAllSelected();
    }

    /**
     * Caches the row's child views once, so binding does not look them up again each time.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView mImageView;
        TextView mTitleTV;
        TextView mTimeTV;
        RelativeLayout mFileItemView;
        RelativeLayout mFileItemInfo;
        ImageView mStarIv;
        TextView mSizeTV;
        ImageView mCheckBox;
        ImageView mFromTV;
        RelativeLayout mFileCheck;
        MyViewHolder(View view) {
            super(view);

            mImageView = (ImageView)view.findViewById(R.id.img_type);
            mTitleTV = (TextView)view.findViewById(R.id.tv_title);
            mTimeTV = (TextView)view.findViewById(R.id.tv_time);
            mFileItemView = (RelativeLayout)view.findViewById(R.id.file_item);
            mFileItemInfo = (RelativeLayout)view.findViewById(R.id.rl_item_file_info);
            mStarIv = (ImageView)view.findViewById(R.id.iv_star);
            mFromTV = (ImageView)view.findViewById(R.id.tv_from);
            mSizeTV= (TextView)view.findViewById(R.id.tv_size);
            mCheckBox = (ImageView) view.findViewById(R.id.yozo_ui_file_list_item_check);
            mFileCheck = (RelativeLayout)view.findViewById(R.id.lay_check);
        }

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.textappearance_appcompat_widget_button_inverse, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    /**
     * Fills a recycled row. Every visibility is set explicitly because the row may still show
     * another file's state.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final String filename;
        final FileModel fileModel = mList.get(position);
        filename = fileModel.getName();
        // The cloud and local branches differ only in the ".eio" icon. The cloud branch also shows
        // the source badge.
        if (fileModel.isCloud()) {
            holder.mFromTV.setVisibility(View.VISIBLE);
            if (fileModel.isFolder()) {
                if (filename.equals(mContext.getResources().getString(R.string.yozo_ui_local_file_back_folder))) {
                    holder.mImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.yozo_ui_local_file_back_folder));
                } else {
                    holder.mImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.yozo_ui_local_file_folder));
                }
                holder.mSizeTV.setVisibility(View.GONE);
            } else {
                holder.mSizeTV.setVisibility(View.VISIBLE);
                // Extensions are matched on the lower-cased name, so "Report.DOCX" gets the
                // word-processor icon. A name matching none of the groups gets no icon.
                if (filename.toLowerCase().endsWith(".doc") || filename.toLowerCase().endsWith(".docx") || filename.toLowerCase().endsWith(".dot") ||
                        filename.toLowerCase().endsWith(".dotx") || filename.toLowerCase().endsWith(".wps") || filename.toLowerCase().endsWith(".wpt")) {
                    holder.mImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.yozo_ui_local_file_wp1));
                } else if (filename.toLowerCase().endsWith(".eio")) {
                    holder.mImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.yozo_ui_o_icon));
                } else if (filename.toLowerCase().endsWith(".xls") || filename.toLowerCase().endsWith(".xlsx") || filename.toLowerCase().endsWith(".et")
                        || filename.toLowerCase().endsWith(".ett") || filename.toLowerCase().endsWith(".xlt") || filename.toLowerCase().endsWith(".xltx")) {
                    holder.mImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.yozo_ui_local_file_ss1));
                } else if (filename.toLowerCase().endsWith(".ppt") || filename.toLowerCase().endsWith(".pptx") || filename.toLowerCase().endsWith(".pps")
                        || filename.toLowerCase().endsWith(".ppsx") || filename.toLowerCase().endsWith(".dpt") || filename.toLowerCase().endsWith(".dps")
                        || filename.toLowerCase().endsWith(".pot") || filename.toLowerCase().endsWith(".potx")) {
                    holder.mImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.yozo_ui_local_file_pg1));
                } else if (filename.toLowerCase().endsWith("pdf")) {
                    holder.mImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.yozo_ui_local_file_pdf1));
                } else {
                    holder.mImageView.setImageDrawable(null);
                }
            }
        } else {
            holder.mFromTV.setVisibility(View.GONE);
            if (fileModel.isFolder()) {
                if (filename.equals(mContext.getResources().getString(R.string.yozo_ui_local_file_back_folder))) {
                    holder.mImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.yozo_ui_local_file_back_folder));
                } else {
                    holder.mImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.yozo_ui_local_file_folder));
                }
                holder.mSizeTV.setVisibility(View.GONE);
            } else {
                holder.mSizeTV.setVisibility(View.VISIBLE);
                if (filename.toLowerCase().endsWith(".doc") || filename.toLowerCase().endsWith(".docx") || filename.toLowerCase().endsWith(".dot") ||
                        filename.toLowerCase().endsWith(".dotx") || filename.toLowerCase().endsWith(".wps") || filename.toLowerCase().endsWith(".wpt")) {
                    holder.mImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.yozo_ui_local_file_wp1));
                } else if (filename.toLowerCase().endsWith(".eio")) {
                    holder.mImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.yozo_ui_filelist_eio));
                } else if (filename.toLowerCase().endsWith(".xls") || filename.toLowerCase().endsWith(".xlsx") || filename.toLowerCase().endsWith(".et")
                        || filename.toLowerCase().endsWith(".ett") || filename.toLowerCase().endsWith(".xlt") || filename.toLowerCase().endsWith(".xltx")) {
                    holder.mImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.yozo_ui_local_file_ss1));
                } else if (filename.toLowerCase().endsWith(".ppt") || filename.toLowerCase().endsWith(".pptx") || filename.toLowerCase().endsWith(".pps")
                        || filename.toLowerCase().endsWith(".ppsx") || filename.toLowerCase().endsWith(".dpt") || filename.toLowerCase().endsWith(".dps")
                        || filename.toLowerCase().endsWith(".pot") || filename.toLowerCase().endsWith(".potx")) {
                    holder.mImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.yozo_ui_local_file_pg1));
                } else if (filename.toLowerCase().endsWith("pdf")) {
                    holder.mImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.yozo_ui_local_file_pdf1));
                } else {
                    holder.mImageView.setImageDrawable(null);
                }
            }
        }
        holder.mTitleTV.setText(fileModel.getName());
        //标题换行时隐藏文件信息栏
        holder.mTitleTV.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself, so it runs only once per bind and does not keep
                // firing on later redraws.
                holder.mTitleTV .getViewTreeObserver().removeOnPreDrawListener(this);
                // A line count above one means the title wrapped; for example, 2 lines gives 2 - 1
                // > 0, and the info bar is hidden.
                if (holder.mTitleTV.getLineCount() -1 > 0) {
                    holder.mFileItemInfo.setVisibility(View.GONE);
                } else {
                    holder.mFileItemInfo.setVisibility(View.VISIBLE);
                }
                // Returning false cancels this frame's draw, so the row is drawn again with the
                // corrected info-bar visibility.
                return false;
            }
        });
        // The time text is only shown when the model has a time. Otherwise it is hidden so a
        // recycled row shows no stale value.
        if (fileModel.getTime() != null) {
            holder.mTimeTV.setVisibility(View.VISIBLE);
            holder.mTimeTV.setText(TimeUtil.stampToDate1(fileModel.getTime()));
        } else {
            holder.mTimeTV.setVisibility(View.GONE);
        }
        if (fileModel.getSize() != null) {
            // The size is stored as a decimal string. A non-numeric value makes Long.parseLong
            // throw NumberFormatException.
            holder.mSizeTV.setText(formatSize(Long.parseLong(fileModel.getSize())));
        }
        holder.mSizeTV.setVisibility(View.GONE);
        if (fileModel.isCloud()) {
            holder.mFromTV.setVisibility(View.VISIBLE);
        } else {
            holder.mFromTV.setVisibility(View.GONE);
        }
        // Folders never show a checkbox, which matches clicks on folders always going to the
        // listener.
        if (fileModel.isFolder()) {
            holder.mFileCheck.setVisibility(View.GONE);
        } else {
            holder.mFileCheck.setVisibility(View.VISIBLE);
        }
        // With isClick false, this only draws the stored check state and changes no selection.
        showChecked(holder, position, false);
        if (fileModel.isIsstar()) {
            holder.mStarIv.setVisibility(View.VISIBLE);
        } else {
            holder.mStarIv.setVisibility(View.GONE);
        }

        // The listener is attached only if one was set before binding. Rows bound earlier get no
        // click handler.
        if (mOnItemClickListener !=null) {
            holder.mFileItemView.setOnClickListener( v -> {
                // getLayoutPosition gives the row's current index for the listener. Toggling uses
                // the position captured at bind time.
                int pos = holder.getLayoutPosition();
                if (fileModel.isFolder() || !mIsFileSelectMode) {
                    mOnItemClickListener.onItemClick(fileModel, pos);
                } else {
                    // Back entries and roaming entries cannot be checked, so clicks on them in
                    // file-select mode do nothing.
                    if (!fileModel.isBack() && !fileModel.isRoaming()) {   //此处限制点击返回文件无法勾选
                        showChecked(holder, position, true);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Integer division truncates the value. For example, 1572864 bytes gives "1 MB", 2048 gives "2
     * KB" and 1023 gives "1023 B".
     */
    private static String formatSize(long size) {
        if (size >= MB) {
            return String.valueOf(size / MB) + " MB";
        } else if (size >= KB) {
            return String.valueOf(size / KB) + " KB";
        } else {
            return String.valueOf(size) + " B";
        }
    }

    /**
     * Reads the multi-select set only. The single-select index is not consulted.
     */
    public boolean isSelected(int position) {
        return selectedSet.contains(mList.get(position));
    }

    /**
     * 修改指定位置勾选状态
     */
    public void setSelected(int position, boolean isChecked) {
        FileModel model = mList.get(position);
        // If the set already holds as many models as the list, a check request is ignored and an
        // uncheck removes the model. Otherwise a check adds the model and an uncheck removes it.
        if (selectedSet.size() == mList.size()) {
            if (isChecked) return;
        } else {
            if (isChecked) {
                selectedSet.add(model);
                return;
            }
        }
        selectedSet.remove(model);
    }

    /**
     * 清除数据
     */
    private void cleanAllSelected() {
        selectedSet.clear();
    }

    /**
     * Changing modes drops any single selection, so nothing stays chosen from the previous mode.
     */
    public void setIsFileSelectMode(boolean type) {
        mIsFileSelectMode = type;
        mSingleSelectItem = -1;
    }

    public void setIsSingleSelectMode(boolean isSingleSelectMode) {
        mIsSingleSelectMode = isSingleSelectMode;
    }

    /**
     * With isClick false, this mirrors the stored state onto the checkbox. With isClick true, it
     * toggles that state and then draws it.
     */
    private void showChecked(MyViewHolder holder, int position, boolean isClick) {
        if (mIsSingleSelectMode) {
            // Clicking the chosen row clears it (back to -1); clicking another row moves the
            // choice there. notifyDataSetChanged rebinds every row, which unchecks the one chosen
            // before.
            if (isClick) {
                if (mSingleSelectItem == position) {
                    mSingleSelectItem = -1;
                } else {
                    mSingleSelectItem = position;
                }
                notifyDataSetChanged();
            }
            holder.mCheckBox.setSelected(mSingleSelectItem == position);
        } else {
            try {
                // An empty map, for example after setData with an empty list, leaves the checkbox
                // untouched.
                if (map.size() > 0) {
                    // Any exception during this lookup, such as a missing key or an unset map, is
                    // printed. The checkbox then keeps its previous look.
                    boolean isCheck = (Boolean)map.get(position + "");
                    // On a click, a flag that is currently true becomes false. On a plain bind,
                    // this branch runs when the flag is false. Either way the box ends up
                    // unchecked.
                    if (isClick ? isCheck : !isCheck) {
                        holder.mCheckBox.setSelected(false);
                        if (isClick) {
                            map.put(position+"", false);
                            setSelected(position, false);
                        }
                    } else {
                        holder.mCheckBox.setSelected(true);
                        if (isClick) {
                            map.put(position+"", true);
                            setSelected(position, true);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    public void setOnItemClickListener(OnItemClickLitener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Returns models in list order. Single-select mode gives at most one item, and multi-select
     * mode gives those found in the set. A null list gives null rather than an empty list.
     */
    public ArrayList<FileModel> getSelectedFileModel() {
        if (mList != null) {
            ArrayList<FileModel> selectedList = new ArrayList<>();
            if (mIsSingleSelectMode) {
                if (mSingleSelectItem > -1) {
                    selectedList.add(mList.get(mSingleSelectItem));
                }
            } else {
                for (int i = 0;i < mList.size(); i++) {
                    if (selectedSet.contains(mList.get(i))) {
                        selectedList.add(mList.get(i));
                    }
                }
            }
            return selectedList;
        } else {
            return null;
        }
    }
}
