/*
 * Abstract dialog with three radio choices (all, current, selected range) and cancel and OK
 * buttons. Subclasses receive the checked radio button's id through sure. The constructor sets the
 * content view before initView looks up the views, and a touch outside the dialog cancels it.
 */
package com.synolin.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.R;

public abstract class MiddleDialog extends Dialog {

    private Context context;

    private TextView title;

    private RadioButton all;

    private RadioButton curr;

    private RadioButton select;

    public MiddleDialog(Context context) {
        super(context);
        this.context = context;
        setContentView(R.style.Widget_AppCompat_AutoCompleteTextView);
        setCanceledOnTouchOutside(true);
        initView();



    }

    /**
     * Each radio button gets its own Drawable loaded from the same resource, so their checked
     * states stay apart. The 40x40 bounds are needed because setCompoundDrawables, unlike the
     * WithIntrinsicBounds variant, draws with the bounds that are already set.
     */
    private void initView(){
        RadioGroup radioGroup = findViewById(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.yozo_ui_radio);
        all = findViewById(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.yozo_ui_all_table);
        title = findViewById(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.yozo_ui_select_title);
        curr = findViewById(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.yozo_ui_current_table);
        select = findViewById(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.yozo_ui_select_range);
        Drawable drawable = context.getResources().getDrawable(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.drawable.yozo_ui_ss_print_radio_btn);
        Drawable drawable1 = context.getResources().getDrawable(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.drawable.yozo_ui_ss_print_radio_btn);
        Drawable drawable2 = context.getResources().getDrawable(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.drawable.yozo_ui_ss_print_radio_btn);
        drawable.setBounds(0, 0, 40, 40);
        drawable1.setBounds(0, 0, 40, 40);
        drawable2.setBounds(0, 0, 40, 40);
        all.setCompoundDrawables(null, null, drawable, null);
        select.setCompoundDrawables(null, null, drawable1, null);
        curr.setCompoundDrawables(null, null, drawable2, null);
        Button cancel = findViewById(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.yozo_ui_middle_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MiddleDialog.this.dismiss();
            }
        });

        Button ok = findViewById(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.yozo_ui_middle_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checked id is read before dismiss. RadioGroup returns -1 when no button is
                // checked, so sure then receives -1.
                int id = radioGroup.getCheckedRadioButtonId();
                dismiss();
                sure(id);
            }
        });
    }

    public abstract void sure(int checkedId);

    /**
     * Gives callers the selected-range button so they can change it after construction.
     */
    public RadioButton getSelect(){
        return this.select;
    }

    /**
     * Takes a string resource id, not text.
     */
    public void setRealTilte(int id){
        title.setText(id);
    }
}
