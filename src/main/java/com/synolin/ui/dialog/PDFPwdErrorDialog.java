/*
 * Non-cancelable alert shown when a PDF password is rejected, with one OK button that calls the
 * supplied OnCallBack and then dismisses. The view is built and create is called inside the
 * constructor, so the dialog is fully set up before show.
 */
package com.synolin.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;

public class PDFPwdErrorDialog extends AlertDialog {

    private Context mContext;
    OnCallBack onCallBack;
    public PDFPwdErrorDialog(Context context,   OnCallBack onCallBack) {
        super(context, R.style.alert_custom);
        this.mContext = context;
        this.onCallBack= onCallBack;
        setCancelable(false);
        initDynamic();
    }

    /**
     * This constructor builds no custom view and leaves onCallBack null until setOnCallBack is
     * called.
     */
    public PDFPwdErrorDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

   // PDF 密码错误 时的提示Dialog
    private void initDynamic() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.a0000_alert_dialog1, null);
         TextView textContent = (TextView) view.findViewById(R.id.text_content);
        Button btnRight = (Button) view.findViewById(R.id.btn_right);

        textContent.setText(mContext.getResources().getString(R.string.a0000_e10053));

        btnRight.setText(getContext().getResources().getString(R.string.yozo_ui_ok));
        btnRight.setTextColor(getContext().getResources().getColor(R.color.yozo_ui_pdf_style_color));
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, so onCallBack must be non-null by the time OK
                // is tapped.
                onCallBack.onOKCallback();
                dismiss();
            }
        });
        // The platform title divider is resolved by name at runtime and made transparent when the
        // built layout contains it.
        setView(view);
        // create must come before findViewById here, because the alert's own view tree, including
        // any title divider, exists only after create.
        create();
        int dialogDividerLinedId = view.getResources().getIdentifier("android:id/titleDivider", null, null);
        View dividerView = findViewById(dialogDividerLinedId);
        if (dividerView != null) {
            dividerView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Can replace the listener at any time before OK is tapped, because the button reads the field
     * only when it is clicked.
     */
    public void setOnCallBack(OnCallBack onCallBack) {
        this.onCallBack = onCallBack;
    }

    public interface OnCallBack{

        void onOKCallback();

    }

}
