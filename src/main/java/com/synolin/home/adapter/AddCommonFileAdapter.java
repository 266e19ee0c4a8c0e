/*
 * Lists FileModel entries as rows with a folder icon, a name, an optional time and a check box,
 * for picking entries to add to the common folder list. Any entry whose display path matches a
 * CommonFolderInfo path, ignoring case, is drawn dimmed, disabled and shown as checked. Check
 * state lives in a position-keyed map built by setData and is mirrored into selectedSet.
 * getSelectedFile and getSelectedFileModel read selectedSet back in list order. setData has to run
 * after construction before checks can toggle, because the map only exists once setData has run.
 */
package com.synolin.home.adapter;

import android.content.Context;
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
import com.synolin.home.model.CommonFolderInfo;
import com.synolin.home.model.FileModel;
import com.synolin.tools.TimeUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class AddCommonFileAdapter extends RecyclerView.Adapter<AddCommonFileAdapter.MyViewHolder> {

    /**
     * Rows to show; setData replaces this list and resets all check state for it.
     */
    private List<FileModel> mList;
    private List<CommonFolderInfo> mCommonFolderList;
    /**
     * Models currently checked; membership relies on FileModel equals and hashCode.
     */
    private HashSet<FileModel> selectedSet = new HashSet<>();
    private OnItemClickLitener mOnItemClickListener;

    //保存所有列表项的状态
    private Map<String, Object> map;

    private Context mContext;

    /**
     * Does not build the check-state map, so setData must follow before check taps have any
     * effect.
     */
    public AddCommonFileAdapter(List<FileModel> list, List<CommonFolderInfo> mCommonFolderList, Context mContext) {
        this.mList = list;
        this.mContext = mContext;
        selectedSet.clear();
        this.mCommonFolderList = mCommonFolderList;

    }

    public void setOnItemClickListener(OnItemClickLitener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public AddCommonFileAdapter.MyViewHolder onCreateViewHolder(final ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.textappearance_appcompat_widget_button_colored, viewGroup,
                false);
        final AddCommonFileAdapter.MyViewHolder holder = new AddCommonFileAdapter.MyViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        //给holder里面的部件填上真实的数据

        FileModel model = mList.get(position);
        String fileName = model.getName();
        if (model.isFolder()) {
            // The back-folder row is recognised by comparing its name with a string resource, not
            // by a flag.
            if (fileName.equals(mContext.getResources().getString(R.string.yozo_ui_local_file_back_folder))) {
                holder.mImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.yozo_ui_local_file_back_folder));
            } else {
                holder.mImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.yozo_ui_local_file_folder));
            }
        }
        holder.mTitleTV.setText(model.getName());
        // Runs once per bind, since the listener removes itself first. If the title wraps to two
        // or more lines (e.g. lineCount 2, so 2 - 1 > 0), the info row is hidden. Returning false
        // cancels this draw pass so the next pass reflects the new visibility.
        holder.mTitleTV.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                holder.mTitleTV.getViewTreeObserver().removeOnPreDrawListener(this);
                int linesCount = holder.mTitleTV.getLineCount();
                if (linesCount - 1 > 0) {
                    holder.mFileItemInfo.setVisibility(View.GONE);
                } else {
                    holder.mFileItemInfo.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });

        String format = model.getTime();
        // A null time hides the time view, so a recycled row does not keep another file's date.
        if (format != null) {
            holder.mTimeTV.setText(TimeUtil.stampToDate1(format));
            holder.mTimeTV.setVisibility(View.VISIBLE);
        } else {
            holder.mTimeTV.setVisibility(View.GONE);
        }

        // With change false this only restores the stored check state for this position onto the
        // recycled row.
        showChecked(holder, position, false);

        // Already-added entries are dimmed to half alpha and cannot be tapped or checked. Their
        // check shows selected, which overrides the state showChecked just set.
        if (hasAdded(model)) {
            holder.mFolderLayout.setEnabled(false);
            holder.mFileCheck.setEnabled(false);
            holder.mFileItemView.setAlpha(0.5F);
            holder.mCheckBox.setSelected(true);
        } else {
            holder.mFolderLayout.setEnabled(true);
            holder.mFileCheck.setEnabled(true);
            holder.mFileItemView.setAlpha(1.0F);

        }
        // Both click handlers are attached only when an item listener is set, so check toggling
        // also depends on it.
        if (mOnItemClickListener != null) {
            holder.mFileCheck.setOnClickListener(view -> {
                // The position is read at click time, because the bound position can be stale
                // after items move.
                showChecked(holder, holder.getLayoutPosition(), true);
            });
            holder.mFolderLayout.setOnClickListener(view -> {
                int pos = holder.getLayoutPosition();
                mOnItemClickListener.onItemClick(model, pos);
            });
        }

    }

    private void cleanAllSelected() {
        selectedSet.clear();
    }

    /**
     * Linear scan over every common folder on each bind; mCommonFolderList must be non-null.
     */
    private boolean hasAdded(FileModel model) {
        for (CommonFolderInfo mCommonFolderInfo : mCommonFolderList) {
            if (mCommonFolderInfo.getPath().toLowerCase().equals(model.getDisplayPath().toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keys are positions as strings, e.g. row 3 is "3". An empty map does nothing. A missing key
     * or an unset map throws, and the catch swallows it, leaving the row unchanged.
     */
    private void showChecked(MyViewHolder holder, int pos, boolean change) {
        try {
            if (map.size() > 0) {
                //获取状态
                boolean isCurrentChecked = (boolean) map.get(pos + "");
                //判断状态是否要颠倒
                if (change) {
                    isCurrentChecked = !isCurrentChecked;
                }
                //选中或取消checkBox并设置状态
                holder.mCheckBox.setSelected(isCurrentChecked);
                if (change) {
                    //修改保存的CheckBox的状态
                    map.put(pos + "", isCurrentChecked);
                    //同步选中集合
                    setSelected(pos, isCurrentChecked);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 更新选中集合
     * @param position
     * @param checked
     */
    public void setSelected(int position, boolean checked) {
        // When every item is already selected, a check request is ignored. Any uncheck falls
        // through to remove. Example: 3 items, 3 selected: checked true returns, checked false
        // removes the model.
        FileModel fileModel = mList.get(position);

        if (selectedSet.size() == mList.size()) {
            if (checked) return;
        } else {
            if (checked) {
                selectedSet.add(fileModel);
                return;
            }
        }
        selectedSet.remove(fileModel);
    }

    /**
     * 获取选中项对应的文件
     */
    public File[] getSelectedFile() {
        // Order follows mList, not the order of selection. Each File is built from the display
        // path. Returns null only when mList is null.
        if (mList != null) {
            ArrayList<FileModel> list = new ArrayList<>();
            for (int i = 0; i < mList.size(); i++) {
                if (selectedSet.contains(mList.get(i))) {
                    list.add(mList.get(i));
                }
            }
            File[] files = new File[list.size()];
            for (int i = 0; i < list.size(); i++) {
                files[i] = new File(list.get(i).getDisplayPath());
            }
            return files;
        }
        return null;
    }

    /**
     * 获取选中的FileModel列表
     */
    public ArrayList<FileModel> getSelectedFileModel() {
        // Same filtering as getSelectedFile, but returns the models themselves in list order.
        if (mList != null) {
            ArrayList<FileModel> list = new ArrayList<>();
            for (int i = 0; i < mList.size(); i++) {
                if (selectedSet.contains(mList.get(i))) {
                    list.add(mList.get(i));
                }
            }

            return list;
        }
        return null;
    }

    public boolean isSelected(int position) {
        // Throws if the position is outside mList.
        return selectedSet.contains(mList.get(position));
    }

    @Override
    public int getItemCount() {
        //返回数据总数
        return mList.size();
    }

    /***
     * 获得数据源
     */

    public List<FileModel> getData() {
        return mList;
    }

    /***
     * 更新数据源
     */

    public void setData(List<FileModel> list) {

        this.mList = list;
        // Seeds "0".."n-1" with false and empties the selection. It does not notify the
        // RecyclerView, so the caller must do that.
        map = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            //保存默认的状态
            map.put(i + "", false);
        }
        selectedSet.clear();
        cleanAllSelected();
    }

    /**
     * Looks up the row views once per created holder so binding can reuse them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView mTitleTV;
        TextView mTimeTV;
        ImageView mImageView;
        ImageView mCheckBox;
        RelativeLayout mFileCheck;
        RelativeLayout mFileItemView;
        RelativeLayout mFileItemInfo;
        RelativeLayout mFolderLayout;

        MyViewHolder(View itemView) {
            super(itemView);
            mImageView = (ImageView) itemView.findViewById(R.id.img_type);
            mTitleTV = (TextView) itemView.findViewById(R.id.tv_title);
            mTimeTV = (TextView) itemView.findViewById(R.id.tv_time);
            mFileItemView = (RelativeLayout) itemView.findViewById(R.id.file_item);
            mFileItemInfo = (RelativeLayout) itemView.findViewById(R.id.rl_item_file_info);
            mCheckBox = (ImageView) itemView.findViewById(R.id.yozo_ui_file_list_item_check);
            mFileCheck = itemView.findViewById(R.id.lay_check);
            mFolderLayout = (RelativeLayout) itemView.findViewById(R.id.rl_folder);
        }
    }


}
