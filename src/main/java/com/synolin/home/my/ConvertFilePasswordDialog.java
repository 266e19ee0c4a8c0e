/*
 * Shows a modal dialog that asks for a file's password, with the file name displayed. The confirm
 * and cancel buttons are tinted according to the file's extension. Either button reports to the
 * listener first, with confirm passing the entered text and cancel passing nothing, and then
 * dismisses the dialog. Every dismissal hides the soft keyboard. The back key and touches outside
 * the dialog do not close it.
 */
package com.synolin.home.my;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;

public class ConvertFilePasswordDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private InputPasswordListener mListener;
    private EditText edit;
    private String fileName;

    /**
     * The fields must be assigned before initView runs, because initView reads fileName. Also,
     * name must not be null, since endsWith is called on it.
     */
    public ConvertFilePasswordDialog(Context context, InputPasswordListener listener, String name) {
        super(context, R.style.yozo_ui_password_dialog);
        mContext = context;
        mListener = listener;
        fileName = name;
        initView(mContext);
        setCanceledOnTouchOutside(false);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.yozo_ui_file_set_password_dialog_layout, null);
        edit = view.findViewById(R.id.password_edit);
        TextView cancelBtn = view.findViewById(R.id.cancel_btn);
        TextView sureBtn = view.findViewById(R.id.sure_btn);
        TextView file_name = view.findViewById(R.id.file_name);
        file_name.setText(fileName);
        edit.requestFocus();
        // The suffix checks are case-sensitive, so a name such as "Report.PDF" keeps the default
        // button colours. The four groups of suffixes do not overlap, so at most one tint is
        // applied.
        if (fileName.endsWith("ppt") || fileName.endsWith("pptx")) {
            sureBtn.setTextColor(context.getResources().getColor(R.color.yozo_ui_pg_style_color));
            cancelBtn.setTextColor(context.getResources().getColor(R.color.yozo_ui_pg_style_color));
        }
        if (fileName.endsWith("xls") || fileName.endsWith("xlsx")) {
            sureBtn.setTextColor(context.getResources().getColor(R.color.yozo_ui_ss_style_color));
            cancelBtn.setTextColor(context.getResources().getColor(R.color.yozo_ui_ss_style_color));
        }
        if (fileName.endsWith("doc") || fileName.endsWith("docx")) {
            sureBtn.setTextColor(context.getResources().getColor(R.color.yozo_ui_wp_style_color));
            cancelBtn.setTextColor(context.getResources().getColor(R.color.yozo_ui_wp_style_color));
        }
        if (fileName.endsWith("pdf")) {
            sureBtn.setTextColor(context.getResources().getColor(R.color.yozo_ui_pdf_style_color));
            cancelBtn.setTextColor(context.getResources().getColor(R.color.yozo_ui_pdf_style_color));
        }
        setContentView(view);
        if (cancelBtn != null) {
            cancelBtn.setOnClickListener(this);
        }
        if (sureBtn != null) {
            sureBtn.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // The listener receives the raw text, which is not trimmed and may be empty. Every click
        // on either button then dismisses the dialog, even if the click matched no branch.
        if (v.getId() == R.id.cancel_btn) {
            mListener.cancelClicked();
        } else if (v.getId() == R.id.sure_btn) {
            mListener.okClicked(edit.getText().toString());
        }
        dismiss();
    }

    // the back key does not close the dialog
    @Override
    public void onBackPressed() {
    }

    /**
     * Overriding dismiss puts every close path through closeSoftInput, which uses the edit field's
     * window token to hide the keyboard.
     */
    @Override
    public void dismiss() {
        closeSoftInput();
        super.dismiss();
    }

    private void closeSoftInput() {
        InputMethodManager imm = (InputMethodManager)
                mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
    }

    /**
     * The caller implements this interface. Exactly one of the two methods is called for each
     * button press, and it is called before the dialog is dismissed.
     */
    public interface InputPasswordListener {
        void okClicked(String pwd);

        void cancelClicked();
    }

}
