/*
 * Lets the user read and change the row height and column width of the current spreadsheet
 * selection in centimetres. On construction it fetches the current sizes in pixels through actions
 * 337 and 338, converts them to centimetres with UnitConverter and pre-fills two fields, then asks
 * for the soft keyboard. On OK it checks each non-empty field's format and range, converts
 * accepted centimetres back to pixels and writes them through the same actions. Closing always
 * hides the keyboard first.
 */
package com.synolin.ui.dialog;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.AppFrameActivity;
import com.synolin.AppFrameActivityAbstract;
import com.synolin.ui.widget.ClearableEditText;

import emo.commonkit.UnitConverter;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 单元格行高、列宽设置对话框
 */

public class CellSizeSettingDialog extends FullScreenBaseDialog {

    private ClearableEditText rowHeight;
    private ClearableEditText columnWidth;
    private AppFrameActivity activity;

    public CellSizeSettingDialog(AppFrameActivityAbstract context) {
        super(context);
        // The cast means the dialog only works with an AppFrameActivity; any other subclass of the
        // abstract type throws ClassCastException here.
        activity = (AppFrameActivity) context;
        setTitle(context.getResources().getString(R.string.yozo_ui_ss_option_text_row_height_column_width));
        initView();
    }

    private int cm2px(DisplayMetrics dm, float cm) {
        int px = UnitConverter.toPixel(UnitConverter.fromCm(cm));
        return px;
    }

    private void initView() {

        View container = View.inflate(activity, androidx.appcompat.R.style.TextAppearance_AppCompat_SearchResult_Subtitle,
                null);
        setContainer(container);
        rowHeight = (ClearableEditText) container.findViewById(R.id.row_height);
        columnWidth = (ClearableEditText) container.findViewById(R.id.column_width);

        DisplayMetrics dm = activity.getResources().getDisplayMetrics();

        // Both values come back in pixels, and a value of -1 leaves the matching field empty.
        int rowHeightVale = (int) activity.getActionValue(337);
        int columnWidthValue = (int) activity.getActionValue(338);
        if (rowHeightVale != -1) {
            float rowHeightCm = px2cm(dm, rowHeightVale);
            // The pattern gives two decimals and at least one integer digit, so 0.456 cm shows as
            // 0.46; the cursor is then put after the last character.
            DecimalFormat df = new DecimalFormat("#0.00");
            String s = df.format(rowHeightCm);
            rowHeight.setText(s);
            rowHeight.getEditText().setSelection(s.length());
        }
        if (columnWidthValue != -1) {
            float columnWidthCm = px2cm(dm, columnWidthValue);
            DecimalFormat df = new DecimalFormat("#0.00");
            String s = df.format(columnWidthCm);
            columnWidth.setText(s);
            columnWidth.getEditText().setSelection(s.length());
        }

        // 延迟执行获取焦点时会弹出软键盘
        rowHeight.getEditText().post(new Runnable() {
            @Override
            public void run() {
                //调用系统输入法
                InputMethodManager inputManager = (InputMethodManager) activity
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(rowHeight.getEditText(), 0);
            }
        });
    }

    private boolean isNumeric(String str) {
        if (str == null || "".equals(str)) {
            return false;
        }
        // Accepts one or more digits, optionally followed by a dot and more digits: "12", "12."
        // and "12.5" pass, while ".5", "-1" and "1e2" fail.
        Pattern p = Pattern.compile("^[0-9]+(\\.[0-9]*)?$");
        Matcher m = p.matcher(str);
        return m.matches();

    }

    private float px2cm(DisplayMetrics dm, int length) {
        float cm = UnitConverter.toCm(UnitConverter.fromPixel(length));
        return cm;
    }

    @Override
    public void dismiss() {
        // Hides the keyboard from whichever text view holds focus before closing, otherwise it can
        // stay on screen after the dialog goes away.
        View v = getCurrentFocus();
        if (v instanceof TextView) {
            InputMethodManager myInputMethodManager = (InputMethodManager) getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            myInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        super.dismiss();
    }

    @Override
    public void processCancel() {
        dismiss();
    }

    @Override
    public void processOk() {
        // An empty field means that size is left unchanged. Both fields are checked for format
        // before any action runs, so a bad column entry also stops the row height from being
        // applied.
        String rowHeightStr = rowHeight.getText();
        String columnWidthStr = columnWidth.getText();
        // 对输入的数值格式进行校验
        if (rowHeightStr.length() > 0 && !isNumeric(rowHeightStr)
                || columnWidthStr.length() > 0 && !isNumeric(columnWidthStr)) {
            Toast.makeText(activity, activity.getResources()
                    .getString(R.string.yozo_ui_ss_option_text_row_colum_numberic_hint), Toast.LENGTH_LONG)
                    .show();
            return;
        }
        if (rowHeightStr.length() > 0) {
            // Parsing cannot fail here because isNumeric already accepted the text. The limit is
            // scaled by 100, so 14.43 cm is the largest accepted row height and 14.44 is rejected.
            float rowHeightCm = Float.parseFloat(rowHeightStr);
            //校验输入范围
            if (rowHeightCm < 0 || rowHeightCm * 100 > 1443) {
                Toast.makeText(activity, activity.getResources()
                        .getString(R.string.yozo_ui_ss_option_text_row_height_range), Toast.LENGTH_LONG)
                        .show();
                return;
            }
            // The row height is applied before the column width is checked, so an out-of-range
            // column value leaves the row change in place and the dialog open.
            activity.performAction(337, cm2px(null, rowHeightCm));
        }

        if (columnWidthStr.length() <= 0) {
            dismiss();
            return;
        }
        // Column widths up to 53.97 cm pass, since 53.97 * 100 = 5397.
        float columnWidthCm = Float.parseFloat(columnWidthStr);
        //校验输入范围
        if (columnWidthCm < 0 || columnWidthCm * 100 > 5397) {
            Toast.makeText(activity, activity.getResources()
                    .getString(R.string.yozo_ui_ss_option_text_column_width_range), Toast.LENGTH_LONG)
                    .show();
            return;
        }

        activity.performAction(338, cm2px(null, columnWidthCm));
        dismiss();
    }
}
