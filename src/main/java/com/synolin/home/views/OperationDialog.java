/*
 * Builds bottom-anchored action sheets for a single FileModel, and posts cloud delete requests.
 * The first full constructor builds a share sheet showing the name, type icon, time and size, with
 * four share rows. The second builds an operations sheet with rename, move, copy, remove and one
 * share row, and shows a PDF-to-Word row for PDFs only. Every row hands the FileModel to
 * mOnOperationckListener and then closes the sheet, so setOnOperationclickLitener must be called
 * before the user can tap anything. The static helpers open a delete confirmation dialog, and
 * deleteCloudFile removes entries from a caller's list as the server confirms each deletion.
 */
package com.synolin.home.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.home.cloud.adapter.FileAdpater;
import com.synolin.home.model.FileModel;
import com.synolin.tools.DensityUtil;
import com.synolin.tools.FileUtils;
import com.synolin.tools.SharedPreferencesUtil;
import com.synolin.tools.TimeUtil;
import com.synolin.tools.ToastUtil;
import com.synolin.url.ImpLoadGet;
import com.synolin.url.OKHttpUtil;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class OperationDialog extends Dialog {
    /**
     * Invoked by every action row in both constructors, with no null check, so it must be assigned
     * through the setter before the dialog is shown.
     */
    public OnOperationclickLitener mOnOperationckListener;
    /**
     * Host context stored by both full constructors.
     */
    private Context mContext;
    private List<String> recentPath;

    /**
     * Creates a dialog with no content view and no listeners wired, unlike the two constructors
     * below.
     */
    public OperationDialog(Context context) {
        super(context);
    }

    /**
     * Share sheet: the filetype argument is not read, and the file type is taken from the name's
     * extension instead.
     */
    public OperationDialog(final FileModel fileModel, int filetype, final Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        // 调用inflate,获取弹出的dialog view
        View view = LayoutInflater.from(getContext()).inflate(androidx.appcompat.R.style.TextAppearance_AppCompat_Subhead, null);
        setContentView(view);
        // setContentView must run first, because the view only has layout params once it is
        // attached to the dialog's content parent, and those params are widened here.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Uses the full screen width in pixels, so the sheet spans edge to edge at the bottom.
        params.width = context.getResources().getDisplayMetrics().widthPixels;
        view.setLayoutParams(params);

        // 修改dialog窗口的显示效果，比如使用底部动画，默认屏幕宽一致
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.yozo_ui_BottomDialog_Animation);

        TextView titile = (TextView) view.findViewById(R.id.titile);
        TextView time = (TextView) view.findViewById(R.id.tv_time);
        ImageView iv_type = (ImageView) view.findViewById(R.id.iv_type);

        String filename = fileModel.getName();
        LinearLayout yozo_ui_ll_cinfo = (LinearLayout) view.findViewById(R.id.ll_file_cinfo);
        TextView tv_size = (TextView) view.findViewById(R.id.tv_size);

        LinearLayout yozo_ui_ll_wechat_share = (LinearLayout) view.findViewById(R.id.ll_wechat_share);
        LinearLayout yozo_ui_ll_qq_share = (LinearLayout) view.findViewById(R.id.ll_qq_share);
        LinearLayout yozo_ui_ll_ding_share = (LinearLayout) view.findViewById(R.id.ll_ding_share);
        LinearLayout yozo_ui_ll_email_share = (LinearLayout) view.findViewById(R.id.ll_email_share);


        // Each of the four share rows forwards the same fileModel to its matching listener method
        // and then cancels the dialog.
        yozo_ui_ll_wechat_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity hostActivity = null;
                if (context instanceof Activity) {
                    hostActivity = (Activity) context;
                }

                mOnOperationckListener.onWechatShare(fileModel);
                cancel();
            }
        });
        yozo_ui_ll_qq_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnOperationckListener.onQQShare(fileModel);
                Activity hostActivity = null;
                if (context instanceof Activity) {
                    hostActivity = (Activity) context;
                }
                cancel();
            }
        });
        yozo_ui_ll_ding_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnOperationckListener.onDingShare(fileModel);
                Activity hostActivity = null;
                if (context instanceof Activity) {
                    hostActivity = (Activity) context;
                }
                cancel();
            }
        });

        yozo_ui_ll_email_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnOperationckListener.onEmailShare(fileModel);
                Activity hostActivity = null;
                if (context instanceof Activity) {
                    hostActivity = (Activity) context;
                }
                cancel();
            }
        });
        // ".doc" cannot match a ".docx" name, so the order of these checks does not matter. For
        // "report.docx" the name fails ".doc", matches ".docx" and loses 5 characters, leaving
        // "report".
        if (filename.endsWith(".doc")) {
            titile.setText(filename.substring(0, filename.length() - 4));
            iv_type.setImageResource(R.drawable.yozo_ui_filetype_wp);
            time.setText(TimeUtil.stampToDate3(fileModel.getTime()));
        } else if (filename.endsWith(".docx")) {
            titile.setText(filename.substring(0, filename.length() - 5));
            iv_type.setImageResource(R.drawable.yozo_ui_filetype_wpx);
            time.setText(TimeUtil.stampToDate3(fileModel.getTime()));
        } else if (filename.endsWith(".xls")) {
            titile.setText(filename.substring(0, filename.length() - 4));
            iv_type.setImageResource(R.drawable.yozo_ui_filetype_ss);
            time.setText(TimeUtil.stampToDate3(fileModel.getTime()));
        } else if (filename.endsWith(".xlsx")) {
            titile.setText(filename.substring(0, filename.length() - 5));
            iv_type.setImageResource(R.drawable.yozo_ui_filetype_ssx);
            time.setText(TimeUtil.stampToDate3(fileModel.getTime()));
        } else if (filename.endsWith(".ppt")) {
            titile.setText(filename.substring(0, filename.length() - 4));
            iv_type.setImageResource(R.drawable.yozo_ui_filetype_pg);
            time.setText(TimeUtil.stampToDate3(fileModel.getTime()));
        } else if (filename.endsWith(".pptx")) {
            titile.setText(filename.substring(0, filename.length() - 5));
            iv_type.setImageResource(R.drawable.yozo_ui_filetype_pgx);
            time.setText(TimeUtil.stampToDate3(fileModel.getTime()));
        } else if (filename.endsWith(".pdf")) {
            titile.setText(filename.substring(0, filename.length() - 4));
            iv_type.setImageResource(R.drawable.yozo_ui_filetype_pdf);
            time.setText(TimeUtil.stampToDate3(fileModel.getTime()));
        } else {
            TextView tx_share = (TextView) view.findViewById(R.id.tx_share);
            tx_share.setVisibility(View.GONE);
            LinearLayout share = (LinearLayout) view.findViewById(R.id.ll_share);
            share.setVisibility(View.GONE);
            yozo_ui_ll_cinfo.setVisibility(View.GONE);
        }
        // Cloud files show the size string reported by the server. Local files read File.length()
        // of the display path, which is 0 for a missing file, and turn it into a string so that
        // both cases go through the same formatter.
        tv_size.setText(FileUtils.getFileSizeFormat((fileModel.isCloud() ? fileModel.getSize() : (new File(fileModel.getDisplayPath()).length() + ""))));


    }

    /**
     * Operations sheet: narrower than the screen by 16dp and lifted 8dp off the bottom, so it
     * floats rather than spanning edge to edge.
     */
    public OperationDialog(List<String> recentPath, final FileModel fileModel, Context mContext, int themeResId) {
        super(mContext, themeResId);
        this.mContext = mContext;
        this.recentPath = recentPath;
        View view = LayoutInflater.from(getContext()).inflate(androidx.appcompat.R.style.TextAppearance_AppCompat_Small_Inverse, null);
        setContentView(view);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.width = mContext.getResources().getDisplayMetrics().widthPixels - DensityUtil.dp2px(getContext(), 16f);
        params.bottomMargin = DensityUtil.dp2px(getContext(), 8f);
        view.setLayoutParams(params);

        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.yozo_ui_BottomDialog_Animation);

        TextView titile = (TextView) view.findViewById(R.id.titile);
        TextView time = (TextView) view.findViewById(R.id.tv_time);
        ImageView iv_type = (ImageView) view.findViewById(R.id.iv_type);

        String filename = fileModel.getName();
        LinearLayout yozo_ui_ll_cinfo = (LinearLayout) view.findViewById(R.id.ll_file_cinfo);
        TextView tv_size = (TextView) view.findViewById(R.id.tv_size);
        LinearLayout yozo_ui_ll_pdf2word = (LinearLayout) view.findViewById(R.id.ll_pdf2word);

        // 文件名(不含后缀)及后缀，供重命名使用
        String shortName = "";
        String fileType = "";
        // Unrecognised file extensions set no title, icon or time here, and the share section
        // stays visible for them.
        if (!fileModel.isFolder()) {
            if (filename.endsWith(".doc")) {
                shortName = filename.substring(0, filename.length() - 4);
                fileType = ".doc";
                titile.setText(shortName);
                iv_type.setImageResource(R.drawable.yozo_ui_filetype_wp);
                time.setText(TimeUtil.stampToDate3(fileModel.getTime()));
            } else if (filename.endsWith(".docx")) {
                shortName = filename.substring(0, filename.length() - 5);
                fileType = ".docx";
                titile.setText(shortName);
                iv_type.setImageResource(R.drawable.yozo_ui_filetype_wpx);
                time.setText(TimeUtil.stampToDate3(fileModel.getTime()));
            } else if (filename.endsWith(".xls")) {
                shortName = filename.substring(0, filename.length() - 4);
                fileType = ".xls";
                titile.setText(shortName);
                iv_type.setImageResource(R.drawable.yozo_ui_filetype_ss);
                time.setText(TimeUtil.stampToDate3(fileModel.getTime()));
            } else if (filename.endsWith(".xlsx")) {
                shortName = filename.substring(0, filename.length() - 5);
                fileType = ".xlsx";
                titile.setText(shortName);
                iv_type.setImageResource(R.drawable.yozo_ui_filetype_ssx);
                time.setText(TimeUtil.stampToDate3(fileModel.getTime()));
            } else if (filename.endsWith(".ppt")) {
                shortName = filename.substring(0, filename.length() - 4);
                fileType = ".ppt";
                titile.setText(shortName);
                iv_type.setImageResource(R.drawable.yozo_ui_filetype_pg);
                time.setText(TimeUtil.stampToDate3(fileModel.getTime()));
            } else if (filename.endsWith(".pptx")) {
                shortName = filename.substring(0, filename.length() - 5);
                fileType = ".pptx";
                titile.setText(shortName);
                iv_type.setImageResource(R.drawable.yozo_ui_filetype_pgx);
                time.setText(TimeUtil.stampToDate3(fileModel.getTime()));
            } else if (filename.endsWith(".pdf")) {
                shortName = filename.substring(0, filename.length() - 4);
                fileType = ".pdf";
                titile.setText(shortName);
                iv_type.setImageResource(R.drawable.yozo_ui_filetype_pdf);
                time.setText(TimeUtil.stampToDate3(fileModel.getTime()));
                // The PDF-to-Word row is switched on only in this branch; otherwise it keeps the
                // visibility defined in the layout.
                yozo_ui_ll_pdf2word.setVisibility(View.VISIBLE);
            }
        } else {
            TextView tx_share = (TextView) view.findViewById(R.id.tx_share);
            tx_share.setVisibility(View.GONE);
            LinearLayout share = (LinearLayout) view.findViewById(R.id.ll_share);
            share.setVisibility(View.GONE);
            titile.setText(filename);
            yozo_ui_ll_cinfo.setVisibility(View.GONE);
        }

        // 按大小换算单位显示
        float size = Float.valueOf(fileModel.getSize());
        if (size > 1E06F) {
            tv_size.setText(new DecimalFormat("##0.00").format(size / 1E06F) + "m");
        } else if (size > 1000.0F) {
            tv_size.setText(new DecimalFormat("##0.00").format(size / 1000.0F) + "kb");
        } else if (size >= 0.0F) {
            tv_size.setText(new DecimalFormat("##0.00").format(size) + "b");
        }

        // Effectively-final copies so that the anonymous rename listener can capture them.
        final String finalFileName = shortName;
        final String finalFileType = fileType;
        LinearLayout yozo_ui_ll_rename = (LinearLayout) view.findViewById(R.id.ll_rename);
        yozo_ui_ll_rename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is cancelled before the separate rename dialog opens. Confirm passes
                // the live EditText, the stripped extension and the rename dialog itself to
                // onFileRename; this code never dismisses that dialog, so closing it is left to
                // the listener.
                cancel();
                final Dialog newfolderDialog = new Dialog(getContext(), R.style.yozo_ui_BottomDialog);
                View renameView = LayoutInflater.from(getContext()).inflate(androidx.appcompat.R.style.TextAppearance_AppCompat_Small, null);
                TextView title = (TextView) renameView.findViewById(butterknife.R.id.title);
                title.setText(R.string.yozo_ui_rename);
                final EditText et_newfoldername = (EditText) renameView.findViewById(R.id.et_newfoldername);
                // Folders are edited under their full name, and files without the extension. For
                // "plan.xlsx" the field shows "plan" and ".xlsx" is passed separately as the type.
                et_newfoldername.setText(fileModel.isFolder() ? fileModel.getName() : finalFileName);
                // Places the cursor after the prefilled text.
                et_newfoldername.setSelection(et_newfoldername.getText().toString().length());
                TextView btn_true = (TextView) renameView.findViewById(R.id.btn_true);
                btn_true.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnOperationckListener.onFileRename(fileModel, et_newfoldername, finalFileType, newfolderDialog);
                    }
                });
                newfolderDialog.setContentView(renameView);
                newfolderDialog.show();
            }
        });
        LinearLayout yozo_ui_ll_move = (LinearLayout) view.findViewById(R.id.ll_move);
        yozo_ui_ll_move.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnOperationckListener.onFileMove(fileModel);
                cancel();
            }
        });
        LinearLayout yozo_ui_ll_copy = (LinearLayout) view.findViewById(R.id.ll_copy);
        yozo_ui_ll_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnOperationckListener.onFilCopy(fileModel);
                cancel();
            }
        });
        LinearLayout yozo_ui_ll_remove = (LinearLayout) view.findViewById(R.id.ll_remove);
        yozo_ui_ll_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The remove row always reports a cloud delete; onFileLocalDelete is not called
                // from this sheet.
                mOnOperationckListener.onFileCloudDelete(fileModel);
                cancel();
            }
        });
        // This constructor wires only the WeChat share row.
        LinearLayout yozo_ui_ll_wechat_share = (LinearLayout) view.findViewById(R.id.ll_wechat_share);
        yozo_ui_ll_wechat_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnOperationckListener.onWechatShare(fileModel);
                cancel();
            }
        });
    }

    /**
     * Opens a FileDeleteDialog tagged "CLOUD_INFO" and gives it the list and adapter, so that
     * dialog can update the visible list.
     */
    public static void noteDialogRemove(FileModel fileModel, List<FileModel> fileModelList, FileAdpater fileAdpater, Context context) {

        FileDeleteDialog clearDialog = new FileDeleteDialog(context, fileModel, fileModelList, fileAdpater, "CLOUD_INFO");
        clearDialog.show();
    }

    /**
     * Delegates straight to noteDialogRemove.
     */
    public static void removeFile(FileModel fileModel, List<FileModel> fileModelList, FileAdpater fileAdpater, Context context) {
        noteDialogRemove(fileModel, fileModelList, fileAdpater, context);
        return;
    }

    /**
     * A null fileModel with a non-empty fileModelList_del means batch mode, which sends one
     * deleteFiles request per item; any other call takes the single-file branch. Each body holds
     * the method name, params.fileIds and the stored token.
     */
    public void deleteCloudFile(final ArrayList<FileModel> fileModelList_del, final FileModel fileModel, final Context context, final List<FileModel> fileModelList, final FileAdpater fileAdpater, WaitShowDialog f) {
        if (fileModel == null && fileModelList_del.size() > 0) {//多选批量删除

            Boolean logoucs = fileModelList_del.size() > 0;
            int pos = 0;
            // Walks pos from 0 to size-1 and stops when pos reaches the list size.
            while (logoucs) {
                if (pos == fileModelList_del.size()) {
                    logoucs = false;
                } else {
                    // index copies pos so that each callback refers to its own item rather than
                    // the loop counter.
                    final int index = pos;
                    JSONObject params = new JSONObject();
                    params.put("fileIds", fileModelList_del.get(index).getFileId());
                    JSONObject inviteObj = new JSONObject();
                    inviteObj.put("method", "deleteFiles");
                    inviteObj.put("params", params);
                    inviteObj.put("token", SharedPreferencesUtil.getInstance(context).getSP("token"));
                    OKHttpUtil.postString(context, "staticA/fileservice.do", inviteObj, f, new ImpLoadGet() {
                        @Override
                        public void getCode() {

                        }

                        @Override
                        public void getLoadSuccess(String json) {
                            // Removal is by object, not by position, so earlier removals cannot
                            // shift which entry a later success callback removes.
                            fileModelList.remove(fileModelList_del.get(index));
                            fileAdpater.notifyDataSetChanged();
                        }

                        @Override
                        public void getLoadFail(String msg) {
                            ToastUtil.showToast(context, msg);
                        }
                    });
                }
                pos++;
            }


        } else {//单个删除

            JSONObject params = new JSONObject();
            params.put("fileIds", fileModel.getFileId());
            JSONObject inviteObj = new JSONObject();
            inviteObj.put("method", "deleteFiles");

            inviteObj.put("params", params);
            inviteObj.put("token", SharedPreferencesUtil.getInstance(context).getSP("token"));
            OKHttpUtil.postString(context, "staticA/fileservice.do", inviteObj, f, new ImpLoadGet() {
                @Override
                public void getCode() {

                }

                @Override
                public void getLoadSuccess(String json) {
                    fileModelList.remove(fileModel);
                    fileAdpater.notifyDataSetChanged();
                }

                @Override
                public void getLoadFail(String msg) {
                    ToastUtil.showToast(context, msg);
                }
            });
        }


        // Refreshes the adapter once all requests have been issued; the list removals themselves
        // happen only inside the success callbacks.
        fileAdpater.notifyDataSetChanged();
    }


    /**
     * Must be called before the user taps any row in either constructed sheet.
     */
    public void setOnOperationclickLitener(OnOperationclickLitener onOperationclickLitener) {
        this.mOnOperationckListener = onOperationclickLitener;
    }


    public interface OnOperationclickLitener {


        /**
         * Receives the EditText rather than its text, so the implementation reads the current
         * input, plus the rename dialog so it can close it.
         */
        void onFileRename(FileModel model, EditText fileName, String type, Dialog dialog);

        void onFileMove(FileModel fileModel);

        void onFileLocalDelete(FileModel fileModel, int pos);

        void onFileCloudDelete(FileModel fileModel);

        void onFilCopy(FileModel fileModel);

        void onWechatShare(FileModel fileModel);

        void onQQShare(FileModel fileModel);

        void onDingShare(FileModel fileModel);

        void onEmailShare(FileModel fileModel);


    }
}
