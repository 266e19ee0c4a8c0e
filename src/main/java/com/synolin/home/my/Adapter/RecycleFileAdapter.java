/*
 * Lists deleted files in a RecyclerView with a type icon, name, deletion time and a check area,
 * and keeps a multi-selection. Two stores hold the selection and are kept in step: the boolean
 * array selectedStatusList indexed by adapter position, and selectedList holding the checked
 * models. setData must run before selection works, since it sizes the array to the list. A tap on
 * the check area flips the flag through showChecked and setSelected, then reports it to the
 * OnItemClickListener. selectAllItem, clearSelectedList and setSelectedStatusList reset or rebuild
 * both stores at once.
 */
package com.synolin.home.my.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.home.my.model.RecycleFileModel;
import com.synolin.tools.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class RecycleFileAdapter extends RecyclerView.Adapter<RecycleFileAdapter.MyViewHolder> {

    /**
     * Rows shown, indexed by adapter position; setData replaces it and sizes selectedStatusList to
     * match.
     */
    private List<RecycleFileModel> mList;
    private Context mContext;

    private OnItemClickListener mOnItemClickListener;

    /**
     * Models currently checked; getSelectedList returns this same list object, so callers see
     * later changes to it.
     */
    private ArrayList<RecycleFileModel> selectedList = new ArrayList<>();

    //选中项 boolean 数组
    private boolean[] selectedStatusList; //对响应项目的选中状态

    /**
     * The flag array is not created here; until setData or setSelectedStatusList runs it is null,
     * and showChecked then ends in its catch and reports false.
     */
    public RecycleFileAdapter(List<RecycleFileModel> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
        selectedList.clear();
    }

    @NonNull
//    标签  必须重写
    @org.jetbrains.annotations.NotNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull @org.jetbrains.annotations.NotNull ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the row the parent's layout
        // params while leaving attachment to the RecyclerView.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.theme_appcompat_light_noactionbar, parent, false);

        return new MyViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull @org.jetbrains.annotations.NotNull final MyViewHolder holder, int position) {
        //获取当前 条目
        final RecycleFileModel item = mList.get(position);

        // The icon is chosen by lower-cased extension in order: word-processing types, .eio,
        // spreadsheets, presentations, then names ending in pdf or txt; a folder whose name equals
        // the back-folder string gets the back icon instead.
        String fileName = item.getName();
        //根据文件类型设置图标
        if (item.isFolder()) {
            if (fileName.equals(mContext.getResources().getString(R.string.yozo_ui_local_file_back_folder))) {
                holder.mImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.yozo_ui_local_file_back_folder));
            } else {
                holder.mImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.yozo_ui_local_file_folder));
            }
        } else {
            if (fileName.toLowerCase().endsWith(".doc")
                    || fileName.toLowerCase().endsWith(".docx")
                    || fileName.toLowerCase().endsWith(".dot")
                    || fileName.toLowerCase().endsWith(".dotx")
                    || fileName.toLowerCase().endsWith(".wps")
                    || fileName.toLowerCase().endsWith(".wpt")
            ) {
                holder.mImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.yozo_ui_local_file_wp1));
            } else {
                if (fileName.toLowerCase().endsWith(".eio")) {
                    holder.mImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.yozo_ui_filelist_eio));
                } else {
                    if (fileName.toLowerCase().endsWith(".xls")
                            || fileName.toLowerCase().endsWith(".xlsx")
                            || fileName.toLowerCase().endsWith(".et")
                            || fileName.toLowerCase().endsWith(".ett")
                            || fileName.toLowerCase().endsWith(".xlt")
                            || fileName.toLowerCase().endsWith(".xltx")

                    ) {
                        holder.mImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.yozo_ui_local_file_ss1));
                    } else {
                        if (fileName.toLowerCase().endsWith(".ppt")
                                || fileName.toLowerCase().endsWith(".pptx")
                                || fileName.toLowerCase().endsWith(".pps")
                                || fileName.toLowerCase().endsWith(".ppsx")
                                || fileName.toLowerCase().endsWith(".dpt")
                                || fileName.toLowerCase().endsWith(".dps")
                                || fileName.toLowerCase().endsWith(".pot")
                                || fileName.toLowerCase().endsWith(".potx")
                        ) {
                            holder.mImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.yozo_ui_local_file_pg1));
                        } else {
                            if (fileName.toLowerCase().endsWith("pdf")) {
                                holder.mImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.yozo_ui_local_file_pdf1));
                            } else {
                                if (fileName.toLowerCase().endsWith("txt")) {
                                    holder.mImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.yozo_ui_local_file_txt1));
                                } else {
                                    // Clears the image so a recycled holder does not keep the icon
                                    // of the row it showed before.
                                    holder.mImageView.setImageDrawable(null);
                                }
                            }
                        }
                    }
                }
            }
        }

        holder.mTitleTV.setText(item.getName());
        if (item.getDelTime() != null) {
            // Reformats the stored deletion time from the first pattern into the second before
            // display.
            String newDate = TimeUtil.getFormatTimeFromPatternToPattern("yyyy-MM-dd hh:mm:ss", "yyyy-MM-dd a hh:mm", item.getDelTime());
            holder.mTimeTV.setText(newDate);
            holder.mTimeTV.setVisibility(View.VISIBLE);
        } else {
            // Rows without a deletion time hide the time view entirely, so it takes no space.
            holder.mTimeTV.setVisibility(View.GONE);
        }

        //设置按钮点击状态
        showChecked(holder, position, false);

        //设置监听事件
        if (mOnItemClickListener != null) {
            // The position is read from the holder at click time; the model passed is the one
            // captured when this row was bound.
            holder.mFileItemView.setOnClickListener(v -> {
                int position1 = holder.getLayoutPosition();
                mOnItemClickListener.onItemClick(item, position1);
            });
        }
        // Unlike the row click, this listener is attached even with no callback set, so tapping
        // still flips the flag and updates selectedList.
        holder.mFileCheckView.setOnClickListener(v -> {
            int position1 = holder.getLayoutPosition();
            boolean isChecked = showChecked(holder, position1, true);
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemChecked(item, position1, isChecked);
            }
        });
    }

    /**
     * 改变子项选中状态
     */

    private boolean showChecked(MyViewHolder holder, int position, boolean isClick) {
        // With isClick false the stored flag is only drawn onto the checkbox and returned, leaving
        // both stores unchanged; with isClick true it is flipped, written back and mirrored into
        // selectedList. Any exception, such as a null array or a position past its end, is printed
        // and the value reached so far is returned.
        boolean checked = false;
        try {
            // An empty array means no rows, so nothing counts as checked.
            if (selectedStatusList.length <= 0)
                return checked;
            checked = selectedStatusList[position];
            if (isClick) {
                checked = !checked;
            }
            if (!checked) {
                holder.mCheckBox.setSelected(false);
                if (isClick) {
                    selectedStatusList[position] = false;
                } else {
                    return checked;
                }
            } else {
                holder.mCheckBox.setSelected(true);
                if (isClick) {
                    selectedStatusList[position] = true;
                } else {
                    return checked;
                }
            }
            //刷新选中列表数据
            setSelected(position, checked);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return checked;
    }


    //设置选择列表
    private void setSelected(int position, boolean isSelect) {

        //获取 控件数据 bean
        final RecycleFileModel item = mList.get(position);
        // Once selectedList holds as many models as mList, a select is ignored so no model is
        // added twice. Example: after selectAllItem on 3 rows, unchecking one removes it, leaving
        // 2, and checking it again adds it back.
        if (selectedList.size() == mList.size()) {
            if (isSelect == true)
                return;
            selectedList.remove(item);
        } else {
            if (isSelect == true)
                selectedList.add(item);
            else selectedList.remove(item);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Resets selection with the new rows: a fresh all-false flag array of the list's size and an
     * empty selectedList. It does not redraw; callers notify the adapter.
     */
    public void setData(List<RecycleFileModel> mList) {
        this.mList = mList;
        //初始化多选数组
        selectedStatusList = new boolean[mList.size()];

        for (int i = 0; i < mList.size(); i++) {
            selectedStatusList[i] = false;
        }
        selectedList.clear();
    }

    //    获取已选项目
    public ArrayList<RecycleFileModel> getSelectedList() {
        return selectedList;
    }

    public List<RecycleFileModel> getData() {
        return mList;
    }

    /**
     * Sets every flag and copies all of mList into selectedList, then redraws so each bound row
     * shows its checkbox selected.
     */
    public void selectAllItem() {
        for (int i = 0; i < selectedStatusList.length; i++) {
            selectedStatusList[i] = true;
        }
        selectedList.clear();
        selectedList.addAll(mList);
        notifyDataSetChanged();
    }

    /**
     * True when no flag is false, which includes an empty array.
     */
    public boolean isAllSelected() {
        for (boolean b : selectedStatusList) {
            if (Boolean.valueOf(b) == false)
                return false;
        }
        return true;
    }

    /**
     * Clears selection by running setData on the current list, then redraws.
     */
    public void clearSelectedList() {
        setData(mList);
        notifyDataSetChanged();
    }

    /**
     * Adopts the caller's array as the flag store and rebuilds selectedList from it, mapping index
     * i to mList.get(i), so the array must not be longer than the list. It does not redraw.
     */
    public void setSelectedStatusList(boolean[] selectedStatusList) {
        this.selectedStatusList = selectedStatusList;
        selectedList.clear();
        for (int i = 0; i < selectedStatusList.length; i++) {
            if (selectedStatusList[i]) {
                selectedList.add(mList.get(i));
            }
        }
    }

    /**
     * Returns the live array, so changes made by the caller alter what showChecked reads.
     */
    public boolean[] getSelectedStatusList() {
        return selectedStatusList;
    }

    //定义一个 子文件  标签 holder
    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Views are looked up once per inflated row; mFileItemView takes row clicks,
         * mFileCheckView is the tap area for the check, and mCheckBox shows it through its
         * selected state.
         */
        ImageView mImageView;
        TextView mTitleTV;
        TextView mTimeTV;
        ImageView mCheckBox;
        RelativeLayout mFileItemView;
        RelativeLayout mFileCheckView;


        public MyViewHolder(View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.img_type);
            mTitleTV = itemView.findViewById(R.id.tv_title);
            mTimeTV = itemView.findViewById(R.id.tv_time);
            mFileItemView = itemView.findViewById(R.id.file_item);
            mFileCheckView = itemView.findViewById(R.id.lay_check);
            mCheckBox = itemView.findViewById(R.id.yozo_ui_file_list_item_check);
        }
    }

    //子文件监听  接口   以及  响应函数
    public interface OnItemClickListener {
        /**
         * Called on a row tap with the bound model and the position at tap time.
         */
        void onItemClick(RecycleFileModel item, int position);

        /**
         * Called after a tap on the check area, with the state just stored.
         */
        void onItemChecked(RecycleFileModel item, int position, boolean isChecked);
    }

    /**
     * Only rows bound after this call get a row-click listener, because onBindViewHolder attaches
     * it only when a listener is set.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
