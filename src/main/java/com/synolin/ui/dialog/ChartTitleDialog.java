/*
 * Edits the text of a chart title or of one of two axis titles, chosen by the titleType passed in.
 * Construction builds the view first and then fills it, reading the current text through action
 * 149, 164 or 173 depending on the type. OK writes the edited text back through the same action,
 * notifies an optional listener after hiding the keyboard, and then closes through the base class.
 */
package com.synolin.ui.dialog;

import android.content.Context;
import android.text.Selection;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.AppFrameActivityAbstract;

public class ChartTitleDialog extends FullScreenBaseDialog {

    // 标题类型：0 图表标题，1、2 坐标轴标题
    private int titleType;
    private TextView titleText;
    private EditText titleEdit;
    private ImageView titleCancle;
    private AppFrameActivityAbstract activity;
    public ChartTitleDialog(AppFrameActivityAbstract activity, int titleType) {
        super(activity);
        this.activity = activity;
        this.titleType = titleType;
        // initView must run before initData, because initData writes into the views that initView
        // looks up.
        initView();
        initData();
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) titleEdit.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            titleEdit.requestFocus();
            imm.hideSoftInputFromWindow(titleEdit.getWindowToken(), 0);
        }
    }

    private void initData() {
        // A titleType outside 0 to 2 matches no case, so the field keeps this empty string and no
        // dialog title is set.
        String title = "";
        switch (titleType) {
            case 0:
                setTitle(context.getResources().getString(R.string.yozo_ui_ss_option_name_chart_title));
                titleText.setText(context.getResources().getString(R.string.yozo_ui_ss_option_name_chart_title));
                title = (String) activity.getActionValue(149);
                break;
            case 1:
                setTitle(context.getResources().getString(R.string.yozo_ui_option_name_chart_axis_title));
                titleText.setText(context.getResources().getString(R.string.yozo_ui_option_name_chart_axis_title));
                title = (String) activity.getActionValue(164);
                break;
            case 2:
                setTitle(context.getResources().getString(R.string.yozo_ui_option_name_chart_axis_title));
                titleText.setText(context.getResources().getString(R.string.yozo_ui_option_name_chart_axis_title));
                title = (String) activity.getActionValue(173);
                break;
        }
        titleEdit.setText(title);
        // 把光标移到文本末尾
        try {
            // The cast assumes the EditText holds a Spannable; if it does not, the exception is
            // printed and the cursor stays where setText put it.
            Spannable span = (Spannable)titleEdit.getText();
            Selection.setSelection(span, span.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        View container = LayoutInflater.from(context)
                .inflate(androidx.appcompat.R.style.TextAppearance_AppCompat_Light_SearchResult_Title, null);
        setContainer(container);
        titleText = (TextView) container.findViewById(R.id.yozo_ui_option_id_chart_elem_title_text);
        titleEdit = (EditText) container.findViewById(R.id.yozo_ui_ss_option_id_chart_elem_title);
        titleCancle = (ImageView) container.findViewById(R.id.yozo_ui_ss_option_id_chart_elem_title_cancle);
        titleCancle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == titleCancle) {
            titleEdit.setText("");
        }
    }

    private OnTitleBackListener listener;
    @Override
    public void processOk() {
        String title = titleEdit.getText().toString();
        // This uses the same type-to-action mapping as initData, so reading and writing hit the
        // same title. An unknown type sends nothing but still closes.
        switch (titleType) {
            case 0:
                activity.performAction(149, title);
                break;
            case 1:
                activity.performAction(164, title);
                break;
            case 2:
                activity.performAction(173, title);
                break;
        }
        // The keyboard is hidden only when a listener is registered, and this happens before the
        // callback runs.
        if(listener!=null){
            hideKeyboard();
            listener.onTitleBack(title);
        }
        super.processOk();
    }

    public void setOnTitleBackListener(OnTitleBackListener listener){
        this.listener = listener;
    }

    /**
     * @description：显示键盘
     */
    public void showKeyboard(){
        if(titleEdit!= null) {
            // The field is made focusable in both modes and given focus before showSoftInput is
            // called. Nothing happens if titleEdit is null.
            titleEdit.setFocusable(true);
            titleEdit.setFocusableInTouchMode(true);
            titleEdit.requestFocus();
            InputMethodManager imm = (InputMethodManager) titleEdit.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if(imm != null){
                imm.showSoftInput(titleEdit,0);
            }
        }
    }

    /**
     * Callers implement this when they need the confirmed title text after it has been applied.
     */
    public interface OnTitleBackListener {
        void onTitleBack(String title);
    }
}
