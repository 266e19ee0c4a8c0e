/*
 * Builds a full-screen save dialog that suggests a file name and extension from a given file and
 * colors itself by document kind. The constructor sets the layout and works out fileName, then
 * initView strips the extension into the name field and chooses the extension label, which is
 * fixed to .pdf when isTopdf is set. initView also colors the header and save button and installs
 * an input filter. getFileType supplies the extension: it reads the name's suffix, and the app's
 * current MsFileType overrides that when an app instance exists. showPopWin reuses the inflated
 * content view to offer the two related extensions, and getTargetSaveName joins the trimmed name
 * field with the extension label.
 */
package com.synolin.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.tools.InputCheckUtil;
import com.synolin.tools.ToastUtil;

import emo.main.MainApp;
import emo.ss.control.SpreadsheetView;

import java.io.File;

public class SelecetSavePathBaseDialog extends Dialog {

    protected RelativeLayout topRel;
    protected ImageView rootIcon;
    protected ListView listView;
    protected ImageView back;
    protected TextView fileType;
    protected TextView fileType1;
    protected TextView fileType2;
    protected AutoLinefeedLayout nameLay;
    protected Button saveBt;
    protected Button cancelBtn;
    protected EditText fileSaveName;//文件保存的名称

    /**
     * 弹出选项的view
     */
    protected View content;
    /**
     * Created anew on every showPopWin call that reaches the popup, and null until then.
     */
    protected PopupWindow popupWindow;
    protected Context mContext;
    /**
     * Set only by the three-argument constructor, and read by initView and showPopWin to derive
     * both the base name and the type.
     */
    private String fileName = "";
    /**
     * When true, the extension label is locked to .pdf, and spreadsheets may suggest the active
     * sheet's name.
     */
    protected boolean isTopdf;
    /**
     * This constructor does not derive fileName, so the extension and theme come only from
     * getFileType's MsFileType override.
     */
    SelecetSavePathBaseDialog(Context context) {
        super(context, R.style.full_screen_base_dialog_style);
        mContext = context;
        setContentView(R.layout.yozo_ui_save_to_base_dialog);
        initView();
    }

    public SelecetSavePathBaseDialog(Context context, File openFile,boolean isTopdf) {

        super(context, R.style.full_screen_base_dialog_style);
        this.mContext = context;
        this.isTopdf = isTopdf;
        setContentView(R.layout.yozo_ui_save_to_base_dialog);
        // For a directory, the name comes from the app's current document name when the app
        // instance exists, and otherwise from the directory's own name. For a file, the file's own
        // name is used.
        if (openFile.isDirectory()) {
            if (MainApp.getInstance() != null) {
                fileName = MainApp.getInstance().getFName();
            } else {
                fileName = openFile.getName();
            }
        } else {
            fileName = openFile.getName();
        }

        // initView must run after setContentView and the fileName assignment, because it looks up
        // views in that layout and splits fileName.
        initView();
    }


    private void initView() {
        listView = (ListView) findViewById(R.id.list_selectable_path);
        topRel = (RelativeLayout) findViewById(R.id.yozo_ui_full_screen_base_dialog_id_rl);
        saveBt = (Button) findViewById(R.id.yozo_ui_select_save_path_save_btn);
        cancelBtn = (Button) findViewById(R.id.yozo_ui_select_save_path_cancle_btn);
        fileType = (TextView) findViewById(R.id.yozo_ui_select_save_path_file_type);
        nameLay = (AutoLinefeedLayout) findViewById(R.id.name_layout);
        back = (ImageView) findViewById(R.id.yozo_ui_full_screen_base_dialog_id_save_back);
        rootIcon = (ImageView) findViewById(R.id.yozo_ui_select_save_folder);
        // The popup content is inflated here but shown only by showPopWin. fileType1 and fileType2
        // are found inside it, not in the dialog layout.
        content = View.inflate(mContext, R.layout.yozo_ui_select_file_type_pop_content, null);
        fileSaveName = (EditText) findViewById(R.id.yozo_ui_select_save_path_file_name);
        fileType1 = (TextView) content.findViewById(R.id.file_type_item1);
        fileType2 = (TextView) content.findViewById(R.id.file_type_item2);
        String fileType = getFileType(fileName);
        // Only the last extension is cut off. For example, "report.v2.docx" becomes "report.v2",
        // and a name with no dot is kept whole.
        int index = fileName.lastIndexOf(".");
        String noTypeFileName = fileName;
        if (index >= 0) {
            noTypeFileName = fileName.substring(0, index);
        }

        fileSaveName.setText(noTypeFileName);
        // In PDF mode the label shows .pdf, loses its drawables and is disabled, so taps on it
        // cannot open the type choice.
        if (isTopdf) {
            this.fileType.setText(".pdf");
            this.fileType.setClickable(false);
            this.fileType.setEnabled(false);
            this.fileType.setCompoundDrawables(null, null, null, null);
            // App type 0 is treated as a spreadsheet, and the active pane is cast to
            // SpreadsheetView to read the sheet name and sheet count.
            int type = MainApp.getInstance().getAppType();
            if (type == 0) {
                //表格
                SpreadsheetView rv = (SpreadsheetView) MainApp.getInstance().getActivePane();
                String sheetName = rv.getActiveSheet().getSheetName();
                int sheetCount = rv.getModel().getSheetCount();
                // The name changes only when SStoPdfType is nonzero and the workbook has more than
                // one sheet. In that case the active sheet's name replaces the file's base name.
                // Otherwise the base name stays.
                if (MainApp.getInstance().getSStoPdfType() == 0) {
                    noTypeFileName = noTypeFileName;
                } else {
                    //当前sheet.
                    if (sheetCount == 1) {
                        noTypeFileName = noTypeFileName;
                    } else {
                        noTypeFileName = sheetName;
                    }
                }
                fileSaveName.setText(noTypeFileName);
            }

        } else {
            this.fileType.setClickable(true);
            this.fileType.setText(fileType);
        }


        // This uses the local fileType returned by getFileType, not the label. In PDF mode, the
        // theme therefore still follows the source document's type. An unmatched type leaves
        // position at -1, and no color is applied.
        int position = -1;
        switch (fileType) {
            case ".doc":
                position = 0;
                break;
            case ".docx":
                position = 1;
                break;
            case ".xls":
                position = 2;
                break;
            case ".xlsx":
                position = 3;
                break;
            case ".ppt":
                position = 4;
                break;
            case ".pptx":
                position = 5;
                break;
            case ".pdf":
                position = 6;
                break;
        }

        switch (position) {
            case 0:
            case 1:
                this.topRel.setBackgroundColor(mContext.getResources().getColor(R.color.yozo_ui_wp_style_color));
                saveBt.setBackgroundColor(mContext.getResources().getColor(
                        R.color.yozo_ui_wp_style_color));
                break;
            case 2:
            case 3:
                this.topRel.setBackgroundColor(mContext.getResources().getColor(R.color.yozo_ui_ss_style_color));
                saveBt.setBackgroundColor(mContext.getResources().getColor(
                        R.color.yozo_ui_ss_style_color));
                break;
            case 4:
            case 5:
            case 6:
                this.topRel.setBackgroundColor(mContext.getResources().getColor(R.color.yozo_ui_pg_style_color));
                saveBt.setBackgroundColor(mContext.getResources().getColor(
                        R.color.yozo_ui_pg_style_color));
                break;
        }

        // Rejects the whole inserted chunk if any of its characters is a surrogate or in the
        // OTHER_SYMBOL category. Returning "" drops the chunk, and returning null accepts it
        // unchanged. For example, pasting "ab" followed by an emoji drops "ab" as well.
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // 过滤表情等特殊符号的输入
                for (int i = start; i < end; i++) {
                    int type = Character.getType(source.charAt(i));
                    if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                        Toast.makeText(mContext, R.string.yozo_ui_require_bookname_hint, Toast.LENGTH_SHORT).show();
                        return "";
                    }
                }
                return null;
            }
        };

        // setFilters replaces any filters already on the EditText, such as a length limit declared
        // in the layout.
        fileSaveName.setFilters(new InputFilter[]{filter});

    }


    /**
     * Checks run in a fixed order: null or empty name, longer than 100 characters, special
     * characters, then emoji. Each failure shows one toast and returns false. A 101-character name
     * fails as too long even if it also holds special characters.
     */
    protected boolean confirmFileName(String fileName) {
        if (fileName != null) {
            // 文件名超出正常长度
            if (fileName.length() > 100) {
                ToastUtil.showShort(R.string.yozo_ui_filenmae_tolong);
                return false;
            } else if (fileName.length() > 0) {
                // 做特殊字符过滤
                boolean isIllegal = InputCheckUtil.isSpecialChar(fileName);
                if (isIllegal) {
                    ToastUtil.showShort(R.string.yozo_ui_filenmae_illeagal);
                    return false;
                }

                // 返回是否有emoji表情字符
                boolean isEmoji = InputCheckUtil.containEmojiChar(fileName);
                if (isEmoji) {
                    ToastUtil.showShort(R.string.yozo_ui_option_text_not_emoji);
                    return false;
                }

                return true;
            } else {
                // 未输入文件名
                ToastUtil.showShort(R.string.yozo_ui_filenmae_not_null);
                return false;
            }
        }
        // 未输入文件名
        ToastUtil.showShort(R.string.yozo_ui_filenmae_not_null);
        return false;
    }


    @Override
    public void show() {
        // mContext must be an Activity because of this cast. If the activity is finishing, showing
        // the dialog is skipped.
        Activity activity = (Activity) mContext;
        if (activity.isFinishing()) {
            return;
        }
        super.show();

        // The window attributes are changed after super.show() so that they apply to the shown
        // window. The dialog then fills the screen with no padding on a white background.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = ViewGroup.LayoutParams.FILL_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.FILL_PARENT;
        this.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        this.getWindow().setAttributes(layoutParams);
        this.getWindow().getDecorView().setBackgroundColor(Color.WHITE);

    }

    @Override
    public void dismiss() {
        // Hides the soft keyboard when a TextView (which includes the name EditText) holds focus.
        // This happens before super.dismiss() while the window token is still valid.
        View view = getCurrentFocus();
        if (view instanceof TextView) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        super.dismiss();


    }

    /**
     * Because of the dot, the suffix checks do not overlap: "a.docx" does not end with ".doc". The
     * MsFileType codes then override the suffix. For example, "a.pdf" with code 28 returns
     * ".docx". Other codes keep the suffix result, and a name with no known suffix keeps the
     * initial value.
     */
    protected String getFileType(String fileName) {
        String fileType = "";
        if (fileName.endsWith(".doc")) {
            fileType = ".doc";

        } else if (fileName.endsWith(".docx")) {
            fileType = ".docx";
        } else if (fileName.endsWith(".xls")) {
            fileType = ".xls";
        } else if (fileName.endsWith(".xlsx")) {
            fileType = ".xlsx";
        } else if (fileName.endsWith(".ppt")) {
            fileType = ".ppt";
        } else if (fileName.endsWith(".pptx")) {
            fileType = ".pptx";
        } else if (fileName.endsWith(".pdf")) {
            fileType = ".pdf";
        }


        if (MainApp.getInstance() != null) {
            int msFileType = MainApp.getInstance().getMsFileType();
            switch (msFileType) {
                case 4:
                    fileType = ".doc";
                    break;
                case 28:
                    fileType = ".docx";
                    break;
                case 5:
                    fileType = ".xls";
                    break;
                case 27:
                    fileType = ".xlsx";
                    break;
                case 6:
                    fileType = ".ppt";
                    break;
                case 29:
                    fileType = ".pptx";
                    break;
            }

        }

        return fileType;
    }


    /**
     * Returns a color resource ID, not a resolved color. When an app instance exists, the open
     * file's absolute path replaces the label text. Matching ignores the dot, and anything
     * unmatched falls back to the word-processing color.
     */
    protected int getAppTypeColor() {
        String appName = fileType.getText().toString().trim();

        if (MainApp.getInstance() != null) {
            appName = MainApp.getInstance().getOpenFile().getAbsolutePath();
        }
        if (appName.endsWith("ppt") || appName.endsWith("pptx")) {
            return R.color.yozo_ui_pg_style_color;
        } else if (appName.endsWith("xls") || appName.endsWith("xlsx")) {
            return R.color.yozo_ui_ss_style_color;
        } else if (appName.endsWith("doc") || appName.endsWith("docx")) {
            return R.color.yozo_ui_wp_style_color;
        } else {
            return R.color.yozo_ui_wp_style_color;
        }
    }

    /**
     * Recomputes the type from fileName rather than from the label. PDF returns without any popup.
     * The other types fill the two items with their pair of extensions.
     */
    protected void showPopWin() {
        int position = -1;
        switch (getFileType(fileName)) {
            case ".doc":
                position = 0;
                break;
            case ".docx":
                position = 1;
                break;
            case ".xls":
                position = 2;
                break;
            case ".xlsx":
                position = 3;
                break;
            case ".ppt":
                position = 4;
                break;
            case ".pptx":
                position = 5;
                break;
            case ".pdf":
                position = 6;
                break;
        }

        switch (position) {
            case 0:
            case 1:
                fileType1.setText(".doc");
                fileType2.setText(".docx");
                break;
            case 2:
            case 3:
                fileType1.setText(".xls");
                fileType2.setText(".xlsx");
                break;
            case 4:
            case 5:
                fileType1.setText(".ppt");
                fileType2.setText(".pptx");
                break;
            case 6:
                //pdf不能更改格式
                return;
        }
        // The popup is focusable, 200 by 200 pixels, and anchored 10 pixels right of and below the
        // extension label. Touches outside it close it.
        popupWindow = new PopupWindow(content, 200, 200, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.showAsDropDown(fileType, 10, 10);

    }


    /**
     * Returns the trimmed name without its extension.
     */
    protected String getSaveName() {
        return fileSaveName.getText().toString().trim();
    }

    /**
     * For example, " notes " with a ".pdf" label gives "notes.pdf".
     */
    protected String getTargetSaveName() {
        return fileSaveName.getText().toString().trim() + fileType.getText().toString().trim();
    }


    /**
     * The callback is handed through SelectLocalOrCloudDiaog into whichever save dialog it opens.
     */
    public interface SaveClickCallback {
        void onSaveClicked(String fileName, String filePath, boolean isAut, String fileType, boolean isCloud, String nextTimeSelect);
    }
}
