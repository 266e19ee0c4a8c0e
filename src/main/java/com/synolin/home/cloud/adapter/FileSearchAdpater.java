/*
 * Turns search results, a list of FileModel entries, into RecyclerView rows with a type icon,
 * name, optional timestamp and a source label. Folder rows get a back-folder icon when the name
 * equals a string resource, and the plain folder icon otherwise. File rows get an icon chosen by
 * lower-cased name suffix, as in the move adapter. A size string is parsed and formatted by
 * formatSize, but the size view is set to GONE on every bind. When a listener is set, each row
 * reports clicks with its model and current layout position.
 */
package com.synolin.home.cloud.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.home.Interface.OnItemClickLitener;
import com.synolin.home.model.FileModel;
import com.synolin.tools.TimeUtil;

import java.util.List;

/**
 * 文件搜索结果Adapter
 */
public class FileSearchAdpater extends RecyclerView.Adapter<FileSearchAdpater.MyViewHolder> {
    List<FileModel> mList;
    Context mContext;
    private OnItemClickLitener mOnItemClickLitener;

    /**
     * Binary units: KB is 1024 and MB is 1024 × 1024 = 1048576 bytes; both are used only by
     * formatSize.
     */
    private static final long KB = 1024;
    private static final long MB = 1024 * KB;

    /**
     * The third argument is accepted but never stored or read.
     */
    public FileSearchAdpater(List<FileModel> list, Context context, boolean cloundFragment) {
        mList = list;
        mContext = context;
    }

    public List<FileModel> getData() {
        return mList;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final FileModel fileModel = mList.get(position);
        String fileNmae = fileModel.getName();

        if (fileModel.isFolder()) {
            //是文件夹
            if (fileNmae.equals(mContext.getResources().getString(R.string.yozo_ui_local_file_back_folder))) {
                holder.mImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.yozo_ui_local_file_back_folder));
            } else {
                holder.mImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.yozo_ui_local_file_folder));
            }

            holder.mSizeTV.setVisibility(View.GONE);
        } else {
            //隐藏文件大小
            holder.mSizeTV.setVisibility(View.GONE);

            //根据类型显示图片
            if ((fileNmae.toLowerCase().endsWith(".doc")) || (fileNmae.toLowerCase().endsWith(".docx"))
                    || (fileNmae.toLowerCase().endsWith(".dot")) || (fileNmae.toLowerCase().endsWith(".dotx"))) {
                holder.mImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.yozo_ui_local_file_wp1));
            } else if ((fileNmae.toLowerCase().endsWith(".wps")) || (fileNmae.toLowerCase().endsWith(".wpt"))) {
                holder.mImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.yozo_ui_local_file_wp1));
            } else if ((fileNmae.toLowerCase().endsWith(".eio"))) {
                holder.mImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.yozo_ui_o_icon));
            } else if ((fileNmae.toLowerCase().endsWith(".xls")) || (fileNmae.toLowerCase().endsWith(".xlsx"))
                    || (fileNmae.toLowerCase().endsWith(".et")) || (fileNmae.toLowerCase().endsWith(".ett"))
                    || (fileNmae.toLowerCase().endsWith(".xlt")) || (fileNmae.toLowerCase().endsWith(".xltx"))) {
                holder.mImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.yozo_ui_local_file_ss1));
            } else if ((fileNmae.toLowerCase().endsWith(".ppt")) || (fileNmae.toLowerCase().endsWith(".pptx"))
                    || (fileNmae.toLowerCase().endsWith(".pps")) || (fileNmae.toLowerCase().endsWith(".ppsx"))
                    || (fileNmae.toLowerCase().endsWith(".dpt")) || (fileNmae.toLowerCase().endsWith(".dps"))
                    || (fileNmae.toLowerCase().endsWith(".pot")) || (fileNmae.toLowerCase().endsWith(".potx"))
            ) {
                holder.mImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.yozo_ui_local_file_pg1));
            } else if ((fileNmae.toLowerCase().endsWith("pdf"))) {
                holder.mImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.yozo_ui_local_file_pdf1));
            } else if ((fileNmae.toLowerCase().endsWith("txt"))) {
                holder.mImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.yozo_ui_local_file_txt1));
            } else {
                holder.mImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.yozo_ui_o_icon));
            }
        }

        holder.mTitleTV.setText(fileModel.getName());
        // A non-null time also sets the view back to VISIBLE, because this holder may have been
        // hidden when it showed an earlier item with no time.
        if (fileModel.getTime() != null) {
            String stampTime = TimeUtil.stampToDate1(fileModel.getTime());
            holder.mTimeTV.setText(stampTime);
            holder.mTimeTV.setVisibility(View.VISIBLE);
        } else {
            holder.mTimeTV.setVisibility(View.GONE);
        }
        // The size is stored as a String and parsed as a long, so a non-numeric value throws
        // NumberFormatException during binding; for example "2621440" is shown as formatSize gives
        // it, "2 MB".
        if (fileModel.getSize() != null) {
            holder.mSizeTV.setText(formatSize(Long.parseLong(fileModel.getSize())));
        }
        // Set to GONE whether or not text was set above.
        holder.mSizeTV.setVisibility(View.GONE);

        // Made visible on every bind, so the source label always shows, unlike the move adapter's
        // cloud mode.
        holder.mFromTV.setVisibility(View.VISIBLE);
        // Cloud items reuse the back-folder string as their label; local items use the local-tag
        // string.
        if (fileModel.isCloud()) {
            holder.mFromTV.setText(mContext.getResources().getString(R.string.yozo_ui_local_file_back_folder));
        } else {
            holder.mFromTV.setText(mContext.getResources().getString(R.string.yozo_ui_local_tag));
        }
        // The listener is attached only if it was set before this bind, so rows bound earlier get
        // no new click handler until they are bound again.
        if (mOnItemClickLitener != null) {
            holder.mFileItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is taken at click time, so it follows the row if the layout has
                    // shifted since binding.
                    int layoutPosition = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(fileModel, layoutPosition);
                }
            });
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates with the context given to the constructor rather than the parent's, with
        // attachToRoot false so the RecyclerView adds the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.textappearance_appcompat_widget_popupmenu_header, viewGroup, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView mImageView;
        TextView mTitleTV;
        TextView mTimeTV;
        TextView mSizeTV;

        RelativeLayout mFileItemView;

        ImageView mStarIv;
        TextView mFromTV;

        public MyViewHolder(View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.img_type);
            mTitleTV = itemView.findViewById(R.id.tv_title);
            mTimeTV = itemView.findViewById(R.id.tv_time);
            mFileItemView = itemView.findViewById(R.id.file_item);
            mStarIv = itemView.findViewById(R.id.iv_star);
            mFromTV = itemView.findViewById(R.id.tv_from);
            mSizeTV = itemView.findViewById(R.id.tv_size);
        }


    }

    /**
     * A null argument empties the current list in place, which also empties the list the caller
     * handed in earlier, since it is held by reference; a non-null list replaces the reference.
     * Neither path notifies the RecyclerView.
     */
    public void setData(List<FileModel> list) {
        if (list == null) {
            mList.clear();
        } else {
            mList = list;
        }

    }


    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    /**
     * Picks the largest unit the size reaches and divides with whole numbers, so the fraction is
     * dropped: 500 gives "500 B", 1536 gives "1 KB", 1048575 gives "1023 KB" and 2621440 gives "2
     * MB". Negative values fall through to the byte branch, so -5 gives "-5 B".
     */
    public static String formatSize(long size) {
        String hrSize = null;
        if (size >= MB) {
            long mb = size / MB;
            hrSize = String.valueOf(mb) + " MB";
        } else if (size >= KB) {
            long kb = size / KB;
            hrSize = String.valueOf(kb) + " KB";
        } else {
            hrSize = String.valueOf(size) + " B";
        }

        return hrSize;
    }
}
