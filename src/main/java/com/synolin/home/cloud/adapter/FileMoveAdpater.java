/*
 * Turns a list of FileModel entries into RecyclerView rows for the move screen. Folder rows show a
 * folder icon, an uncovered background and an enter arrow, and report clicks through the listener.
 * File rows are dimmed by a cover, get no arrow and no click handler, and show an icon chosen by
 * the lower-cased name suffix. Each row shows the name and a formatted timestamp, plus a source
 * label unless the adapter was built for the cloud fragment. The list is kept by reference and
 * setData swaps it without notifying the RecyclerView, so the caller has to trigger the refresh.
 */
package com.synolin.home.cloud.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.home.model.FileModel;
import com.synolin.tools.TimeUtil;

import java.util.List;

/**
 * 文件移动Adapter
 */
public class FileMoveAdpater extends RecyclerView.Adapter<FileMoveAdpater.MyViewHolder> {
    /**
     * Kept by reference, not copied, so getData returns the same list and outside changes show up
     * on the next bind.
     */
    List<FileModel> mList;
    Context mContext;
    private OnItemClickLitener mOnItemClickLitener;

    /**
     * When true, the source label is hidden on every row; when false, its text is chosen by
     * FileModel.isCloud.
     */
    boolean cloundFragment;

    public FileMoveAdpater(List<FileModel> list, Context context, boolean cloundFragment) {
        mList = list;
        mContext = context;
        this.cloundFragment = cloundFragment;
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


        // The cover drawable is mutated before its alpha changes so the change stays on this row
        // and does not reach other views sharing the drawable's state.
        if (fileModel.isFolder()) {
            //文件夹
            holder.coverFrame.getBackground().mutate().setAlpha(0);
            holder.mImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.yozo_ui_local_file_folder));

            holder.btn_enter.setVisibility(View.VISIBLE);
            // The listener is attached only if one is already set when the row binds, so
            // setOnItemClickLitener has to be called before binding or the folder rows stay
            // unclickable until they are bound again.
            if (mOnItemClickLitener != null) {
                holder.mFileItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time rather than taken from the bind
                        // argument, so it matches the current layout if items have moved since
                        // binding.
                        int layoutPosition = holder.getLayoutPosition();
                        mOnItemClickLitener.onItemClick(fileModel, layoutPosition);
                    }
                });
            }
        } else {
            // An alpha of 180 out of 255 leaves file rows under a mostly opaque cover, while
            // folders use 0 and stay uncovered.
            holder.coverFrame.getBackground().mutate().setAlpha(180);
            //文件
            holder.btn_enter.setVisibility(View.GONE);
            // Clears any listener left on this recycled holder from when it last showed a folder.
            holder.mFileItemView.setOnClickListener(null);

            //根据类型显示图片
            if ((fileNmae.toLowerCase().endsWith(".doc")) || (fileNmae.toLowerCase().endsWith(".docx"))
                    || (fileNmae.toLowerCase().endsWith(".dot")) || (fileNmae.toLowerCase().endsWith(".dotx"))) {
                // Each test lower-cases the whole name, so "Report.DOCX" matches ".docx"; the
                // first branch that matches picks the icon.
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
                // Unlike the earlier tests, the pdf and txt tests have no leading dot, so a name
                // that just ends in those letters, such as "notpdf", also gets this icon.
                holder.mImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.yozo_ui_local_file_pdf1));
            } else if ((fileNmae.toLowerCase().endsWith("txt"))) {
                holder.mImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.yozo_ui_local_file_txt1));
            } else {
                // Any other suffix gets the same icon as ".eio".
                holder.mImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.yozo_ui_o_icon));
            }
        }

        holder.mTitleTV.setText(fileModel.getName());
        // A null time sets empty text so a recycled row does not keep the previous item's
        // timestamp.
        if (fileModel.getTime() != null) {
            String stampTime = TimeUtil.stampToDate1(fileModel.getTime());
            holder.mTimeTV.setText(stampTime);
        } else {
            holder.mTimeTV.setText("");
        }

        if (cloundFragment) {
            holder.mFromTV.setVisibility(View.GONE);
        } else {
            if (fileModel.isCloud()) {
                holder.mFromTV.setText(mContext.getResources().getString(R.string.yozo_ui_home_adapter_filelist_source1));
            } else {
                holder.mFromTV.setText(mContext.getResources().getString(R.string.yozo_ui_home_adapter_filelist_source2));
            }
        }


    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with attachToRoot false; the parent is passed only so the row gets its layout
        // parameters.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.theme_appcompat_light_dialogwhenlarge, viewGroup, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView mImageView;
        TextView mTitleTV;
        TextView mTimeTV;
        FrameLayout coverFrame;
        RelativeLayout mFileItemView;
        ImageView btn_enter;

        TextView mFromTV;

        /**
         * Child views are looked up once per holder so that each bind reuses them.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.iv_type);
            mTitleTV = itemView.findViewById(R.id.tv_title);
            mTimeTV = itemView.findViewById(R.id.tv_time);
            coverFrame = itemView.findViewById(R.id.framelayout_cover);
            mFileItemView = itemView.findViewById(R.id.file_item);
            btn_enter = itemView.findViewById(R.id.iv_enter);

            mFromTV = itemView.findViewById(R.id.tv_from);
        }


    }

    /**
     * Replaces the reference only; no notify call is made here.
     */
    public void setData(List<FileModel> list) {
        mList = list;
    }

    /**
     * Gets the bound FileModel and the holder's layout position at the time of the click.
     */
    public interface OnItemClickLitener {
        void onItemClick(FileModel itemModel, int position);
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

}
