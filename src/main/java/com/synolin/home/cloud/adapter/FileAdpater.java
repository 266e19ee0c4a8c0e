/*
 * Shows FileModel rows in a RecyclerView, each with a type icon, the name, a time and a star, plus
 * a cloud marker, a "more" button and a check box, and tracks multi-selection. Selection lives in
 * two structures kept side by side: the position-keyed map, which drives how each check box is
 * drawn, and selectedSet, which holds the chosen models; checkednum caches the set's size. Every
 * change to the selection pushes that count to several screens through their static ShowCheckedNum
 * methods. The map is only created in setData, so setData must run before check mode or select-all
 * are used.
 */
package com.synolin.home.cloud.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.MainActivity;
import com.synolin.home.FileLocalTypeFragment;
import com.synolin.home.Interface.OnItemClickLitener;
import com.synolin.home.LocalPadFragment;
import com.synolin.home.LocalPhoneActivity;
import com.synolin.home.cloud.FileListActivity;
import com.synolin.home.model.FileModel;
import com.synolin.tools.TimeUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * The adapter never calls notify methods itself, so callers that change data or modes must refresh
 * the list.
 */
public class FileAdpater extends RecyclerView.Adapter<FileAdpater.MyViewHolder> {
    private OnItemClickLitener mOnItemClickLitener;
    /**
     * Replaced wholesale by setData; every position-based lookup indexes into whichever list is
     * current.
     */
    List<? extends FileModel> mList;
    Context mContext;
    /**
     * True while the list is in multi-select mode: row taps toggle the check box instead of
     * reaching the click listener.
     */
    boolean isCheckState = false;

    private static final long KB = 1024;
    private static final long MB = 1024 * 1024;
    /**
     * When true, every row shows the cloud marker, whether or not its item is a cloud file.
     */
    boolean cloundFragment;
    /**
     * Scratch value written by showChecked on each call; it holds no state between calls.
     */
    boolean isChecked = false;
    /**
     * Holds one of the TYPE_CHECK_ constants; setIsAllChecked sets it and setSelected recomputes
     * it after a click.
     */
    int isAllChecked = 0;
    /**
     * Membership and removal depend on FileModel's equals and hashCode.
     */
    private HashSet<FileModel> selectedSet = new HashSet<>();
    // check state per item, keyed by position as a string
    Map<String, Object> map;
    /**
     * Cached selection count, reset to zero whenever the set is cleared and pushed to the screens
     * as a string.
     */
    int checkednum = 0;
    public static final int TYPE_CHECK_ALL = 1;
    public static final int TYPE_CHECK_NORMAL = 0;
    public static final int TYPE_CHECK_NOT_ALL = 2;
    /**
     * When true, folder rows hide their "more" button; it is read at bind time, so rows already
     * drawn keep their old state.
     */
    boolean sdcardStatus = false;

    /**
     * Starts with an empty selection and shows a count of "0"; the check map stays null until
     * setData is called.
     */
    public FileAdpater(List<? extends FileModel> fileList, Context context, boolean isCloundFragment) {
        this.mList = fileList;
        this.mContext = context;
        this.cloundFragment = isCloundFragment;
        selectedSet.clear();
        checkednum = selectedSet.size();
        Log.d("yanggan", "FileAdpater:checkednum" + checkednum);
        MainActivity.ShowCheckedNum(checkednum + "");
    }

    /**
     * Entering or leaving check mode empties the selection, but the map entries are left as they
     * are.
     */
    public void setCheckState(boolean checkState) {
        this.isCheckState = checkState;
        checkednum = 0;
        selectedSet.clear();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row view itself; the parent is
        // passed only so the layout params resolve.
        View view = LayoutInflater.from(mContext).inflate(R.layout.textappearance_appcompat_widget_dropdownitem, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final FileModel fileModel = mList.get(position);
        final boolean isRemote = fileModel.isCloud();
        String filename = fileModel.getName();

        ImageView imageView = holder.mImageView;
        if (isRemote) {
            holder.mFromTV.setVisibility(View.VISIBLE);
            if (fileModel.isFolder()) {
                // The "back" entry is a folder whose name equals a string resource, so it is told
                // apart by that text, not by a flag.
                if (filename.equals(mContext.getResources().getString(R.string.yozo_ui_local_file_back_folder))) {
                    imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.yozo_ui_local_file_back_folder));
                } else {
                    imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.yozo_ui_local_file_folder));
                }
                holder.mSizeTV.setVisibility(View.GONE);
            } else {
                holder.mSizeTV.setVisibility(View.VISIBLE);

                // Names are lowercased before matching, so "Report.DOCX" becomes "report.docx" and
                // gets the word-processor icon.
                if (filename.toLowerCase().endsWith(".doc") || filename.toLowerCase().endsWith(".docx") || filename.toLowerCase().endsWith(".dot") || filename.toLowerCase().endsWith(".dotx") || filename.toLowerCase().endsWith(".wps") || filename.toLowerCase().endsWith(".wpt")) {
                    imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.yozo_ui_local_file_wp1));

                } else if (filename.toLowerCase().endsWith(".eio")) {
                    imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.yozo_ui_o_icon));
                } else if (filename.toLowerCase().endsWith(".xls") || filename.toLowerCase().endsWith(".xlsx") || filename.toLowerCase().endsWith(".et") || filename.toLowerCase().endsWith(".ett") || filename.toLowerCase().endsWith(".xlt") || filename.toLowerCase().endsWith(".xltx")) {
                    imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.yozo_ui_local_file_ss1));

                } else if (filename.toLowerCase().endsWith(".ppt") || filename.toLowerCase().endsWith(".pptx") || filename.toLowerCase().endsWith(".pps") || filename.toLowerCase().endsWith(".ppsx") || filename.toLowerCase().endsWith(".dpt") || filename.toLowerCase().endsWith(".dps") || filename.toLowerCase().endsWith(".pot") || filename.toLowerCase().endsWith(".potx")) {
                    imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.yozo_ui_local_file_pg1));

                } else if (filename.toLowerCase().endsWith("pdf")) {
                    imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.yozo_ui_local_file_pdf1));

                } else if (filename.toLowerCase().endsWith("txt")) {
                    imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.yozo_ui_local_file_txt1));
                } else {
                    imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.yozo_ui_o_icon));
                }
            }
        } else {
            holder.mFromTV.setVisibility(View.GONE);
            if (fileModel.isFolder()) {
                if (filename.equals(mContext.getResources().getString(R.string.yozo_ui_local_file_back_folder))) {
                    imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.yozo_ui_local_file_back_folder));
                } else {
                    imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.yozo_ui_local_file_folder));
                }
                holder.mSizeTV.setVisibility(View.GONE);
            } else {
                holder.mSizeTV.setVisibility(View.VISIBLE);

                if (filename.toLowerCase().endsWith(".doc") || filename.toLowerCase().endsWith(".docx") || filename.toLowerCase().endsWith(".dot") || filename.toLowerCase().endsWith(".dotx") || filename.toLowerCase().endsWith(".wps") || filename.toLowerCase().endsWith(".wpt")) {
                    imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.yozo_ui_local_file_wp1));

                } else if (filename.toLowerCase().endsWith(".eio")) {
                    imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.yozo_ui_o_icon));
                } else if (filename.toLowerCase().endsWith(".xls") || filename.toLowerCase().endsWith(".xlsx") || filename.toLowerCase().endsWith(".et") || filename.toLowerCase().endsWith(".ett") || filename.toLowerCase().endsWith(".xlt") || filename.toLowerCase().endsWith(".xltx")) {
                    imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.yozo_ui_local_file_ss1));

                } else if (filename.toLowerCase().endsWith(".ppt") || filename.toLowerCase().endsWith(".pptx") || filename.toLowerCase().endsWith(".pps") || filename.toLowerCase().endsWith(".ppsx") || filename.toLowerCase().endsWith(".dpt") || filename.toLowerCase().endsWith(".dps") || filename.toLowerCase().endsWith(".pot") || filename.toLowerCase().endsWith(".potx")) {
                    imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.yozo_ui_local_file_pg1));

                } else if (filename.toLowerCase().endsWith("pdf")) {
                    imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.yozo_ui_local_file_pdf1));

                } else if (filename.toLowerCase().endsWith("txt")) {
                    imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.yozo_ui_local_file_txt1));
                } else {
                    imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.yozo_ui_o_icon));
                }
            }
        }
        holder.mTitleTV.setText(fileModel.getName());
        // Line count is only known once the title has been laid out, so the check waits for the
        // next pre-draw pass.
        holder.mTitleTV.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself first, so it runs once per bind and does not pile up
                // on reused rows.
                holder.mTitleTV.getViewTreeObserver().removeOnPreDrawListener(this);
                // A title that wraps to two or more lines hides the info row; returning false
                // cancels this frame so it is drawn again with the new visibility.
                if (holder.mTitleTV.getLineCount() - 1 > 0) {
                    holder.mFileIteminfo.setVisibility(View.GONE);
                } else {
                    holder.mFileIteminfo.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });
        // A null time hides the label, so a reused row does not keep the previous item's time.
        if (fileModel.getTime() != null) {
            String time = TimeUtil.stampToDate1(fileModel.getTime());
            holder.mTimeTV.setText(time);
            holder.mTimeTV.setVisibility(View.VISIBLE);
        } else {
            holder.mTimeTV.setVisibility(View.GONE);
        }
        // The size string is parsed as a long, so text that is not a number throws a
        // NumberFormatException during binding.
        if (fileModel.getSize() != null)
            holder.mSizeTV.setText(formatSize(Long.parseLong(fileModel.getSize())));

        holder.mSizeTV.setVisibility(View.GONE);

        // This overrides the marker visibility set in the icon branches above.
        if (cloundFragment || fileModel.isCloud()) {
            holder.mFromTV.setVisibility(View.VISIBLE);
        } else {
            holder.mFromTV.setVisibility(View.GONE);
        }

        if (fileModel.isBack() || fileModel.isRoaming()) {
            holder.mFileMore.setVisibility(View.GONE);
        } else {
            holder.mFileMore.setVisibility(View.VISIBLE);
        }

        if (isCheckState) {
            if (!fileModel.isBack() && !fileModel.isRoaming()) {
                holder.mFileCheck.setVisibility(View.VISIBLE);
            } else {
                holder.mFileCheck.setVisibility(View.GONE);
            }
            // In check mode the "more" button is always hidden, and back or roaming rows get no
            // check box.
            holder.mFileMore.setVisibility(View.GONE);
        } else {
            holder.mFileCheck.setVisibility(View.GONE);

            if (fileModel.isCloud() && (fileModel.isBack() || fileModel.isRoaming())) {
                holder.mFileMore.setVisibility(View.GONE);
            } else {
                holder.mFileMore.setVisibility(View.VISIBLE);
            }
        }

        // Runs after the check-mode logic, so folders stay without a "more" button in both modes.
        if (fileModel.isFolder() && sdcardStatus) {

            holder.mFileMore.setVisibility(View.GONE);
        }

        // With isClick false, showChecked only paints the check box from the map and leaves the
        // selection unchanged.
        if (isAllChecked == TYPE_CHECK_ALL) {
            showChecked(holder, position, false, true);
        } else {
            showChecked(holder, position, false, false);
        }

        if (fileModel.isIsstar()) {
            holder.mStarIv.setVisibility(View.VISIBLE);
        } else {
            holder.mStarIv.setVisibility(View.GONE);
        }
        // Listeners are attached only if one was registered before binding; rows bound earlier
        // stay without click handling.
        if (mOnItemClickLitener != null) {
            holder.mFileItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int layoutPosition = holder.getLayoutPosition();
                    if (isCheckState) {
                        // change check box status
                        if (!fileModel.isBack() && !fileModel.isRoaming()) {
                            showChecked(holder, position, true, false);
                        }
                    } else {
                        mOnItemClickLitener.onItemClick(fileModel, layoutPosition);
                    }
                }
            });
            holder.mFileMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemMoreClick(fileModel, holder.mFileMore, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public List<? extends FileModel> getData() {
        return mList;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView mImageView;
        TextView mTitleTV;
        TextView mTimeTV;
        ImageView mStarIv;
        TextView mSizeTV;
        ImageView mFromTV;
        RelativeLayout mFileMore;
        RelativeLayout mFileItemView;
        RelativeLayout mFileCheck;
        ImageView mCheckBox;
        RelativeLayout mFileIteminfo;

        public MyViewHolder(View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.img_type);
            mTitleTV = itemView.findViewById(R.id.tv_title);
            mTimeTV = itemView.findViewById(R.id.tv_time);
            mFileItemView = itemView.findViewById(R.id.file_item);
            mFileIteminfo = itemView.findViewById(R.id.rl_item_file_info);
            mStarIv = itemView.findViewById(R.id.iv_star);
            mFileMore = itemView.findViewById(R.id.lay_more);
            mFromTV = itemView.findViewById(R.id.tv_from);
            mSizeTV = itemView.findViewById(R.id.tv_size);
            mCheckBox = itemView.findViewById(R.id.yozo_ui_file_list_item_check);
            mFileCheck = itemView.findViewById(R.id.lay_check);

        }
    }

    /**
     * Integer division truncates: 1536 gives "1 KB", 1048575 gives "1023 KB", and 5 MB plus one
     * byte gives "5 MB".
     */
    public static String formatSize(long l) {
        if (l >= MB) {
            return String.valueOf(l / MB) + " MB";
        } else if (l >= KB) {
            return String.valueOf(l / KB) + " KB";
        } else {
            return String.valueOf(l) + " B";
        }
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    /**
     * Builds one false map entry per position, "0" to "n-1", so the map matches the new list; the
     * caller still has to refresh the rows.
     */
    public void setData(List<FileModel> list) {
        this.mList = list;

        map = new HashMap<>();
        for (int i = 0; i < mList.size(); i++) {
            map.put(i + "", false);

        }
        selectedSet.clear();
        checkednum = selectedSet.size();
        cleanAllSelected();
    }

    /**
     * Reads the row's map entry and, on a click, flips it, writes it back, updates selectedSet
     * through setSelected, then broadcasts the new count to all five screens.
     */
    public void showChecked(MyViewHolder holder, int position, boolean isClick, boolean isFromSetCheck) {
        try {
            if (map != null && map.size() > 0) {
                // If the position has no entry, the null unboxes into a NullPointerException,
                // which the catch below prints, and the row is left unpainted.
                isChecked = (boolean) map.get(position + "");

                if (isClick) {
                    isChecked = !isChecked;
                }

                if (!isChecked) {
                    holder.mCheckBox.setBackgroundResource(R.drawable.yozo_ui_file_list_item_check_unchecked_forfile);

                    if (isClick) {
                        map.put(position + "", false);

                        setSelected(position, false, isFromSetCheck);
                        checkednum = selectedSet.size();

                        MainActivity.ShowCheckedNum(checkednum + "");
                        FileLocalTypeFragment.ShowCheckedNum(checkednum + "");
                        LocalPadFragment.ShowCheckedNum(checkednum + "");
                        LocalPhoneActivity.ShowCheckedNum(checkednum + "");
                        FileListActivity.ShowCheckedNum(checkednum + "");
                    }
                } else {
                    holder.mCheckBox.setBackgroundResource(R.drawable.yozo_ui_file_list_item_check_checked_forfile);

                    if (isClick) {
                        map.put(position + "", true);

                        setSelected(position, true, isFromSetCheck);
                        checkednum = selectedSet.size();
                        MainActivity.ShowCheckedNum(checkednum + "");
                        FileLocalTypeFragment.ShowCheckedNum(checkednum + "");
                        LocalPadFragment.ShowCheckedNum(checkednum + "");
                        LocalPhoneActivity.ShowCheckedNum(checkednum + "");
                        FileListActivity.ShowCheckedNum(checkednum + "");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * TYPE_CHECK_NORMAL only stores the value; ALL and NOT_ALL also rewrite the map and the set.
     */
    public void setIsAllChecked(int isAllChecked) {
        this.isAllChecked = isAllChecked;

        if (isAllChecked == TYPE_CHECK_ALL) {

            // The count starts at the item count and drops by one for each back or roaming row:
            // for example, 5 rows with one back row gives 4.
            checkednum = getItemCount();
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).isBack() || mList.get(i).isRoaming()) {
                    checkednum--;
                } else {
                    // Items are added to the existing set without clearing it first; the set
                    // ignores duplicates.
                    selectedSet.add(mList.get(i));
                    map.put(i + "", true);
                }
            }

            MainActivity.ShowCheckedNum(checkednum + "");
            LocalPadFragment.ShowCheckedNum(checkednum + "");
            LocalPhoneActivity.ShowCheckedNum(checkednum + "");
            FileLocalTypeFragment.ShowCheckedNum(checkednum + "");
            FileListActivity.ShowCheckedNum(checkednum + "");

        } else if (isAllChecked == TYPE_CHECK_NOT_ALL) {
            // Every map entry is reset to false so the check boxes draw unchecked on the next
            // bind.
            for (int i = 0; i < this.mList.size(); i++) {
                map.put(i + "", false);
            }
            selectedSet.clear();
            checkednum = 0;
            MainActivity.ShowCheckedNum(checkednum + "");
            LocalPadFragment.ShowCheckedNum(checkednum + "");
            LocalPhoneActivity.ShowCheckedNum(checkednum + "");
            FileLocalTypeFragment.ShowCheckedNum(checkednum + "");
            FileListActivity.ShowCheckedNum(checkednum + "");
        }
    }

    public int getIsAllChecked() {
        return this.isAllChecked;
    }

    /**
     * When every item is already selected, only removals take effect; otherwise the status adds or
     * removes the model.
     */
    public void setSelected(int position, boolean status, boolean isFromSetCheck) {
        FileModel fileModel = mList.get(position);
        if (selectedSet.size() == mList.size()) {
            if (!status) {
                selectedSet.remove(fileModel);
            }
        } else {
            if (status) {
                selectedSet.add(fileModel);
            } else {
                selectedSet.remove(fileModel);
            }
        }

        // Bulk select-all passes true here, so the mode is not recomputed and the three screens
        // are not told.
        if (!isFromSetCheck) {
            // "All" needs the set size to equal the list size, so with 3 rows including one back
            // row, selecting the other two gives a size of 2 and stays NOT_ALL.
            isAllChecked = isSelectAllItem(selectedSet);

            // The screens receive false when everything is selected and true otherwise.
            if (isAllChecked == TYPE_CHECK_ALL) {
                MainActivity.ShowCheckedNum(false);
                LocalPhoneActivity.ShowCheckedNum(false);
                FileLocalTypeFragment.ShowCheckedNum(false);
            } else {
                MainActivity.ShowCheckedNum(true);
                LocalPhoneActivity.ShowCheckedNum(true);
                FileLocalTypeFragment.ShowCheckedNum(true);
            }
        }

    }

    /**
     * A null or empty set or list returns NOT_ALL; TYPE_CHECK_NORMAL is never returned.
     */
    private int isSelectAllItem(HashSet<FileModel> selectedList) {
        if (selectedList != null && selectedList.size() != 0 && mList != null && mList.size() != 0) {

            if (selectedList.size() == mList.size()) {
                return TYPE_CHECK_ALL;
            }
        }

        return TYPE_CHECK_NOT_ALL;
    }

    /**
     * Only the set and the count are reset; map entries keep their values, so check boxes drawn
     * from the map can still show as checked.
     */
    public void cleanAllSelected() {
        selectedSet.clear();
        checkednum = 0;
    }

    /**
     * The position must be inside the current list, or get throws.
     */
    public boolean isSelected(int position) {
        FileModel fileModel = mList.get(position);
        return selectedSet.contains(fileModel);
    }


    /**
     * Results follow list order, not the order of selection; each File is built from the item's
     * display path.
     */
    public File[] getSelectedFile() {
        if (mList != null) {
            ArrayList<FileModel> arrayList = new ArrayList<FileModel>();
            for (int i = 0; i < mList.size(); i++) {
                if (selectedSet.contains(mList.get(i))) {
                    arrayList.add(mList.get(i));
                }
            }

            // Returns an empty array when nothing is selected; null is returned only when there is
            // no list.
            File[] arr = new File[arrayList.size()];
            for (int i = 0; i < arrayList.size(); i++) {
                arr[i] = new File(arrayList.get(i).getDisplayPath());
            }
            return arr;
        }
        return null;
    }

    public int getCheckednum() {
        return checkednum;
    }

    /**
     * Overwrites the cached count without touching selectedSet, so the two can disagree until the
     * next change recomputes it.
     */
    public void setCheckednum(int checkednum) {
        this.checkednum = checkednum;
    }

    /**
     * Same filtering as getSelectedFile, but returns the models themselves, in list order.
     */
    public ArrayList<FileModel> getSelectedFileModel() {
        if (mList != null) {
            ArrayList<FileModel> arrayList = new ArrayList<FileModel>();
            for (int i = 0; i < mList.size(); i++) {
                if (selectedSet.contains(mList.get(i))) {
                    arrayList.add(mList.get(i));
                }
            }

            return arrayList;
        }
        return null;
    }

    public void setSdcardStatus(boolean status) {
        this.sdcardStatus = status;
    }


    /**
     * Returns the same list reference as getData.
     */
    public List<? extends FileModel> getmList() {
        return mList;
    }

}
