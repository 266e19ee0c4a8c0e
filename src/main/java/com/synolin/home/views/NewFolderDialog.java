/*
 * Dialog that asks for a new folder name and passes a valid one to a FileNewFolderFun callback.
 * initView wires the confirm and cancel buttons and makes the keyboard appear when the text field
 * gets focus. onClick checks the name in order: it must not be empty, must have no special
 * characters and must be at most 40 characters. A valid name goes to the callback and the dialog
 * stays open.
 */
package com.synolin.home.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.tools.InputCheckUtil;
import com.synolin.tools.ToastUtil;

public class NewFolderDialog extends Dialog implements View.OnClickListener {

    /**
     * The callback receives the dialog itself, so the receiver decides when to dismiss it. Here
     * tag is always true.
     */
    public interface FileNewFolderFun {
        void FileNewFolderFunClick(boolean tag, String foldername, NewFolderDialog mNewFolderDialog);
    }

    EditText editText;
    TextView trueBtn, falseBtn;


    private Context context;

    public FileNewFolderFun fileNewFolderFun;

    public NewFolderDialog(Context context, FileNewFolderFun fileNewFolderFun) {
        super(context);
        this.context = context;
        this.fileNewFolderFun = fileNewFolderFun;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(androidx.appcompat.R.style.TextAppearance_AppCompat_Small);
        initView();
    }

    private void initView() {
        editText = findViewById(R.id.et_newfoldername);
        trueBtn = findViewById(R.id.btn_true);
        falseBtn = findViewById(R.id.btn_cancel);
        trueBtn.setOnClickListener(this);
        falseBtn.setOnClickListener(this);

        // Showing the soft keyboard only once the field has focus means it appears on a tap, not
        // before the field is focused.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            }
        });

    }

    /**
     * Each failed check shows its toast and then falls through to cancel(), which closes the
     * dialog. A 41-character name, for example, shows the length warning and the dialog closes. A
     * name of exactly 40 valid characters reaches the callback, and the early return leaves the
     * dialog open. With a null callback, a valid name does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_true:
                if ("".equals(editText.getText().toString())) {
                    ToastUtil.showShort(R.string.yozo_ui_pls_enter_file_package_name);
                } else if (InputCheckUtil.isSpecialChar(editText.getText().toString())) {
                    ToastUtil.showShort(R.string.yozo_ui_warning_not_contain_special_character);
                } else if (editText.getText().toString().length() > 40) {
                    ToastUtil.showShort(R.string.yozo_ui_warning_not_over_40_characters);
                } else {
                    if (null != fileNewFolderFun) {
                        fileNewFolderFun.FileNewFolderFunClick(true, editText.getText().toString(), this);
                    }
                    return;
                }
                cancel();
                break;
            case R.id.btn_cancel:
                cancel();
                break;
        }
    }

    public FileNewFolderFun getFileNewFolderFun() {
        return fileNewFolderFun;
    }

    public void setFileNewFolderFun(FileNewFolderFun fileNewFolderFun) {
        this.fileNewFolderFun = fileNewFolderFun;
    }
}
