/*
 * Edits a single name through a text field that has a clear button. Showing the dialog pre-fills
 * the field from action 432, and OK sends any non-empty text through action 431 before closing.
 */
package com.synolin.ui.dialog;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.AppFrameActivityAbstract;
import com.synolin.tools.ToastUtil;

/**
 * 修改名称的对话框
 */

public class ChangeNameDialog extends FullScreenBaseDialog {

    private AppFrameActivityAbstract mActivity;

    private Button mClear;
    private EditText mName;

    public ChangeNameDialog(AppFrameActivityAbstract mActivity) {
        super(mActivity);
        this.mActivity = mActivity;
        initView();
    }

    private void initView() {
        setTitle(context.getResources().getString(R.string.yozo_ui_wp_sub_menu_item_text_revision_change_name));
        View view = LayoutInflater.from(context)
                .inflate(androidx.appcompat.R.style.TextAppearance_AppCompat_Light_SearchResult_Subtitle, null);
        setContainer(view);
        mName = (EditText) view.findViewById(R.id.et_name);
        mClear = (Button) view.findViewById(R.id.btn_clear);
        mClear.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the OK and cancel buttons, so super must run before this class
        // checks for its own clear button.
        super.onClick(v);
        if (v == mClear) {
            mName.setText("");
        }
    }

    @Override
    public void processOk() {
        String comment = mName.getText().toString();
        // An empty name only shows a toast and the dialog stays open, because super.processOk,
        // which dismisses, is reached only in the else branch.
        if (comment == null || "".equals(comment)) {
            String nameIsNull = mActivity.getString(R.string.yozo_ui_wp_sub_menu_item_text_revision_name_null);
            ToastUtil.showToast(mActivity, nameIsNull);
        } else {
            mActivity.performAction(431, comment);
            super.processOk();
        }
    }

    @Override
    public void show() {
        if (mActivity == null) {
            return;
        }

        // The field is refilled on every show, so text left from an earlier cancel is replaced
        // whenever a stored value exists.
        String comment = (String) mActivity.getActionValue(432);

        if (!TextUtils.isEmpty(comment)) {
            mName.setText(comment);
            mName.setSelection(comment.length());
        }
        // Clearing these flags lets the dialog window take focus and connect to the input method.
        // The soft-input mode then asks for the keyboard as soon as the window appears.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        super.show();
    }
}
