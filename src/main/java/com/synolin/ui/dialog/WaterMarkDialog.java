/*
 * Full-screen dialog that collects watermark text and an orientation choice, or a request to
 * remove the watermark, and passes the result to the hosting activity through performAction with
 * code 460. show(List) fills the fields from a list describing the current watermark and decides
 * whether removal is offered. The text watcher strips newly inserted characters that NOT_EMOJI
 * matches and keeps the character counter current. processOk hides the keyboard, checks the input,
 * and sends either null or the text, the tilt flag and a fixed integer.
 */
package com.synolin.ui.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.AppFrameActivityAbstract;
import com.synolin.tools.ToastUtil;

import java.util.List;
import java.util.regex.Pattern;

public class WaterMarkDialog extends FullScreenBaseDialog {
    private EditText mEtWaterMark;
    private RadioGroup mRgWaterMark;
    private CheckBox mCbDelete;
    private Button mBtnClear;
    /**
     * Text colours for the delete checkbox, read once in initView and applied by show depending on
     * whether an existing watermark was passed in.
     */
    private int mEnableColor;
    private int mUnableColor;
    private AppFrameActivityAbstract mActivity;
    private TextView mWordCount;
    /**
     * Shared between the two watcher callbacks: onTextChanged records the net length of the latest
     * edit and the range start to end of the new characters, and afterTextChanged reads them.
     */
    private int mInputTextLength;
    private int mInputStart;
    private int mInputEnd;

    /**
     * Used by isEmote; it matches two surrogate-pair ranges or one range of single chars, and a
     * match anywhere in the text counts.
     */
    private static final String NOT_EMOJI = "[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]";
    /**
     * Longest stored text that show copies into the input; longer stored text leaves the field as
     * it was.
     */
    private static final int WATER_MARK_MAX_LENGTH = 15;

    public WaterMarkDialog(AppFrameActivityAbstract activity) {
        super(activity);
        this.mActivity = activity;
        initView();
    }

    /**
     * Wires the watcher, the clear button and both colours, so it runs in the constructor before
     * show can be called.
     */
    private void initView() {
        setTitle(context.getResources().getString(R.string.yozo_ui_option_text_water_mark));
        View contentView = LayoutInflater.from(context).inflate(R.style.TextAppearance_AppCompat_SearchResult_Title, null);
        setContainer(contentView);
        mEtWaterMark = contentView.findViewById(R.id.et_water_mark);
        mRgWaterMark = contentView.findViewById(R.id.rg_water_mark);
        mCbDelete = contentView.findViewById(R.id.delete_water_mark);
        mWordCount = contentView.findViewById(R.id.water_mark_count);
        mBtnClear = contentView.findViewById(R.id.btn_clear);
        mEtWaterMark.addTextChangedListener(textChange);
        mBtnClear.setOnClickListener(this);
        mEnableColor = mActivity.getResources().getColor(R.color.yozo_ui_ss_formula_item_text_color);
        mUnableColor = mActivity.getResources().getColor(R.color.yozo_ui_ss_formula_info_text_color);
    }

    TextWatcher textChange = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Warns as soon as the whole text contains a matched character; the removal itself
            // waits for afterTextChanged.
            if (isEmote(s.toString())) {
                Toast.makeText(context, R.string.yozo_ui_option_text_not_emoji, Toast.LENGTH_SHORT).show();
            }
            // Net change of this edit: typing two characters gives 2 - 0 = 2, deleting one gives 0
            // - 1 = -1, and start 4 with count 2 marks the range 4 to 6.
            mInputTextLength = count - before;
            mInputStart = start;
            mInputEnd = start + count;
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (isEmote(s.toString()) && mInputTextLength > 0) {
                // This removes the characters inserted by this edit, at the edit position. The
                // delete fires the watcher again, but that pass has a negative net length, so it
                // does not delete again.
                s.delete(mInputStart, mInputEnd);
            }
            // The counter shows the full current length in chars, so a surrogate pair counts as
            // two.
            if (mWordCount != null && mEtWaterMark != null) {
                String str = mEtWaterMark.getText().toString();
                int wordCnt = 0;
                if (str != null && !"".equals(mWordCount)) {
                    wordCnt = str.length();
                }
                mWordCount.setText(wordCnt + "");
            }
        }
    };


    /**
     * 使用正则表达式判断一个字符串是否有emoji特殊字符
     *
     * @param explain
     */
    public static boolean isEmote(String explain) {
        // Compiles the pattern on every call and stops at the first match anywhere in the string.
        Pattern pattern = Pattern.compile(NOT_EMOJI);
        java.util.regex.Matcher matcher = pattern.matcher(explain);
        return matcher.find();

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Setting empty text also runs the watcher, which resets the counter to 0.
        if (v.getId() == R.id.btn_clear && mEtWaterMark != null) {
            mEtWaterMark.setText("");
        }
    }

    @Override
    public void processOk() {
        //隐藏软键盘
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hidden before the branch, so the keyboard closes on the delete path and the add path,
        // including when the input is then rejected.
        imm.hideSoftInputFromWindow(mEtWaterMark.getWindowToken(), 0);
        // A checked delete box wins over any entered text, and the action gets null arguments.
        if (mCbDelete.isChecked()) {
            mActivity.performAction(460, null);
        } else {
            String waterMarkText = mEtWaterMark.getText().toString();
            boolean isTilt = mRgWaterMark.getCheckedRadioButtonId() == R.id.rb_tilt;
            // Blank or whitespace-only text shows a message and returns before super.processOk, so
            // the dialog stays open for correction.
            if (waterMarkText == null || "".equals(waterMarkText) || waterMarkText.trim().isEmpty()) {
                ToastUtil.showShort(R.string.yozo_ui_water_mark_text_none);
                return;
            }
            // Arguments in the order passed to the action: the text, the tilt flag boxed as a
            // Boolean, then a fixed integer.
            Object[] args = {waterMarkText, isTilt, 0x086};
            mActivity.performAction(460, args);
        }
        super.processOk();
    }

    public void show(List list) {
        // With a null list or views that were not found, nothing is set up and the dialog is not
        // shown.
        if (mEtWaterMark != null && mRgWaterMark != null && list != null) {
            // Seven or more entries mean an existing watermark: index 1 holds its text and index 6
            // a Boolean tilt flag. A shorter list leaves the fields untouched and disables
            // removal.
            if (list.size() >= 7) {
                String text = list.get(1).toString();
                boolean isTilt = (boolean) list.get(6);
                if (text != null && !"".equals(text) && text.length() <= WATER_MARK_MAX_LENGTH) {
                    mEtWaterMark.setText(text);
                    // Puts the cursor at the end of the filled-in text.
                    mEtWaterMark.setSelection(mEtWaterMark.getText().toString().length());
                }
                int checkID = isTilt ? R.id.rb_tilt : R.id.rb_hori;
                mRgWaterMark.check(checkID);
                mCbDelete.setEnabled(true);
                mCbDelete.setTextColor(mEnableColor);
            } else {
                mCbDelete.setEnabled(false);
                mCbDelete.setTextColor(mUnableColor);
            }
            // Clearing these flags lets the dialog window take focus and the keyboard, and
            // ALWAYS_VISIBLE opens the keyboard together with the dialog.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            super.show();
        }
    }
}
