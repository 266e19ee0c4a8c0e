/*
 * Shows the recognized text passed under KEY_OCR_RESULT in an editable field, and lets the user
 * copy it to the clipboard or export it through TemplateUtil. onCreate binds the views before
 * reading the intent, since getIntentData writes into mResult; a missing extra shows a toast and
 * closes the screen.
 */
package com.synolin;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.page.template_page.TemplateUtil;
import com.synolin.tools.ToastUtil;

public class OcrResultActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "OcrResultActivity";
    /**
     * Intent extra key under which OcrActivity passes the recognized string.
     */
    public static final String KEY_OCR_RESULT = "OcrResult";
    private Button mBtnCopy;
    private Button mBtnExportWord;
    private EditText mResult;
    private View mIvBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rtloverlay_widget_appcompat_popupmenuitem);
        initView();
        // Must follow initView, because it writes into mResult.
        getIntentData();
    }

    private void getIntentData() {
        String ocrResult = getIntent().getStringExtra(KEY_OCR_RESULT);
        if (ocrResult == null) {
            ToastUtil.showLong(R.string.yozo_ui_text_orc_path_null);
            finish();
            return;
        }
        mResult.setText(ocrResult);
    }

    private void initView() {
        mBtnCopy = findViewById(R.id.btn_copy);
        mBtnExportWord = findViewById(R.id.btn_export_word);
        mResult = findViewById(R.id.et_result);
        mIvBack = findViewById(R.id.iv_back);
        mBtnCopy.setOnClickListener(this);
        mBtnExportWord.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_copy:
                // Reads the field's current text, so the user's edits are what gets copied; an
                // empty field copies nothing and shows no toast.
                String result = mResult.getText().toString();
                if ("".equals(result)) {
                    return;
                }
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("OCR", result);
                cmb.setPrimaryClip(clipData);
                ToastUtil.showShort(R.string.yozo_ui_ocr_copy_success);
                break;
            case R.id.btn_export_word:
                result = mResult.getText().toString();
                // Exports the current text, even when empty, passing 1 and null to TemplateUtil
                // unchanged.
                TemplateUtil.newTemplateFile(OcrResultActivity.this, 1, null, result);
                break;
            case R.id.iv_back:
                finish();
                break;
            default:
        }
    }
}
