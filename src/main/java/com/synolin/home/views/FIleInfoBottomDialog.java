/*
 * Builds a bottom-anchored information sheet for one document. The constructor inflates the layout
 * and resolves a FileModel, either from the given model or by converting the given File. It then
 * fills the name, time, type, location and size labels in a single pass. The type label comes from
 * matching known document extensions against both the name and the display path. The size comes
 * from the model for cloud entries and from the file on disk otherwise. When no model can be
 * resolved, a toast appears and the labels show "-".
 */
package com.synolin.home.views;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synolin.constant.Constants;
import com.synolin.home.model.FileModel;
import com.synolin.home.utils.FileUtil;
import com.synolin.tools.FileUtils;
import com.synolin.tools.Loger;
import com.synolin.tools.TimeUtil;
import com.synolin.tools.ToastUtil;

import androidx.appcompat.R;

import java.io.File;

public class FIleInfoBottomDialog extends Dialog {

    private Context mContext;
    private FileModel fileModel;

    /**
     * Plain constructor: no content view is set and fileModel stays null, so all label filling
     * happens only through the longer constructor.
     */
    public FIleInfoBottomDialog(Context context) {
        super(context);
    }

    /**
     * A given model takes precedence over oldFile, which is converted only when fileModel is null;
     * if both are null the no-information branch below runs. The id is passed to Dialog as its
     * theme.
     */
    public FIleInfoBottomDialog(FileModel fileModel, File oldFile, int orientation, Context context, int id) {
        super(context, id);
        this.mContext = context;
        View view = LayoutInflater.from(getContext()).inflate(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.layout.textappearance_appcompat_large_inverse, null);
        setContentView(view);
        if (fileModel == null) {
            if (oldFile != null) {
                fileModel = FileUtil.fileModelChangeFromFile(oldFile);
                this.fileModel = fileModel;
            }
        } else {
            this.fileModel = fileModel;
        }
        // Stretching the root to the full display width and anchoring the window at the bottom
        // makes the sheet span the foot of the screen edge to edge.
        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        marginParams.width = context.getResources().getDisplayMetrics().widthPixels;
        view.setLayoutParams(marginParams);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.style.yozo_ui_BottomDialog_Animation);
        TextView tv_file_name = (TextView) findViewById(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.tv_filename);
        TextView tv_file_time = (TextView) findViewById(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.tv_filetime);
        TextView tv_file_type = (TextView) findViewById(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.tv_filetype);
        TextView tv_file_loc = (TextView) findViewById(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.tv_fileloc);
        TextView tv_file_size = (TextView) findViewById(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.tv_filesize);
        // Stays "-" unless a model is resolved, and is the only label written after both branches.
        String size = "-";
        if (this.fileModel != null) {
            String filename = this.fileModel.getName();
            String path = this.fileModel.getDisplayPath();
            String type;
            // Each extension is tested on the name and then on the path, so a match on either
            // decides, and the first hit in order wins. For example, "report.xlsx" fails ".doc",
            // ".docx" and ".xls", because endsWith needs the exact tail, and then matches ".xlsx".
            // A null name or path skips matching and uses the fixed literal label below.
            if (filename != null && path != null) {
                if (filename.endsWith(".doc") || path.endsWith(".doc")) {
                    type = "doc";
                } else if (filename.endsWith(".docx") || path.endsWith(".docx")) {
                    type = "docx";
                } else if (filename.endsWith(".xls") || path.endsWith(".xls")) {
                    type = "xls";
                } else if (filename.endsWith(".xlsx") || path.endsWith(".xlsx")) {
                    type = "xlsx";
                } else if (filename.endsWith(".ppt") || path.endsWith(".ppt")) {
                    type = "ppt";
                } else if (filename.endsWith(".pptx") || path.endsWith(".pptx")) {
                    type = "pptx";
                } else if (filename.endsWith(".dot") || path.endsWith(".dot")) {
                    type = "dot";
                } else if (filename.endsWith(".dotx") || path.endsWith(".dotx")) {
                    type = "dotx";
                } else if (filename.endsWith(".xlt") || path.endsWith(".xlt")) {
                    type = "xlt";
                } else if (filename.endsWith(".xltx") || path.endsWith(".xltx")) {
                    type = "xltx";
                } else if (filename.endsWith(".pot") || path.endsWith(".pot")) {
                    type = "pot";
                } else if (filename.endsWith(".potx") || path.endsWith(".potx")) {
                    type = "potx";
                } else if (filename.endsWith(".wps") || path.endsWith(".wps")) {
                    type = "wps";
                } else if (filename.endsWith(".wpt") || path.endsWith(".wpt")) {
                    type = "wpt";
                } else if (filename.endsWith(".et") || path.endsWith(".et")) {
                    type = "et";
                } else if (filename.endsWith(".ett") || path.endsWith(".ett")) {
                    type = "ett";
                } else if (filename.endsWith(".dps") || path.endsWith(".dps")) {
                    type = "dps";
                } else if (filename.endsWith(".dpt") || path.endsWith(".dpt")) {
                    type = "dpt";
                } else if (filename.endsWith(".txt") || path.endsWith(".txt")) {
                    type = "txt";
                } else if (filename.endsWith(".pdf") || path.endsWith(".pdf")) {
                    type = "pdf";
                } else {
                    // unknown extension: the type text is left unchanged
                    type = null;
                }
            } else {
                type = "未知类型";
            }
            if (type != null) {
                tv_file_type.setText(type);
            }
            // The shown name drops only the last extension, so "a.b.docx" becomes "a.b"; a name
            // with no dot, or a null name, is passed through unchanged.
            if (filename != null && filename.contains(".")) {
                Loger.d("name: " + filename);
                tv_file_name.setText(filename.substring(0, filename.lastIndexOf(".")));
            } else {
                tv_file_name.setText(filename);
            }
            tv_file_time.setText(TimeUtil
                    .stampToDate3(this.fileModel.getTime()));
            tv_file_loc.setText(path);
            String tempSize;
            // Cloud entries take their size string straight from the model and wrap the path in a
            // formatted cloud-location string. Local entries measure the file at the display path,
            // using "0" when the path is null.
            if (this.fileModel.isCloud()) {
                tv_file_loc.setVisibility(View.VISIBLE);
                tempSize = this.fileModel.getSize();
                tv_file_loc.setText(mContext.getString(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.string.yozo_ui_cloud_document_with_str, tv_file_loc.getText().toString()));
            } else {
                tempSize = path == null ? "0" : "" + new File(this.fileModel.getDisplayPath()).length();
                if (path != null && (path.contains(mContext.getString(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.string.yozo_ui_new_empty)) || path.contains(Constants.MOULD_DOWNLOAD_PATH))) {
                    tv_file_loc.setVisibility(View.GONE);
                }
            }
            // Applies to cloud and local entries alike, so it hides the location for these
            // template directories even after the cloud text was set above.
            if (path != null && (path.contains(Constants.MOULD_DOWNLOAD_PATH) || path.contains("/yozoCloud/.plague/.templateV3/"))) {
                tv_file_loc.setVisibility(View.GONE);
            }
            // Both sources are strings, so the formatter receives either the model's size text or
            // the byte count written as decimal text.
            size = FileUtils.getFileSizeFormat(tempSize);

        } else {
            ToastUtil.showShort(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.string.yozo_ui_no_information);
            tv_file_name.setText("-");
            tv_file_time.setText("-");
            tv_file_type.setText("-");
            tv_file_loc.setText("-");
        }
        tv_file_size.setText(size);
    }
}
