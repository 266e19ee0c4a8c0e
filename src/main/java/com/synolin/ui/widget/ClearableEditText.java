/*
 * Wraps an EditText and an ImageView inflated into this RelativeLayout; tapping the image empties
 * the field and returns focus to it, and callers read or write the text through getText and
 * setText.
 */
package com.synolin.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.R;

public class ClearableEditText extends RelativeLayout {

    private EditText editText;

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.style.Widget_AppCompat_DropDownItem_Spinner, this);

        ImageView clear = (ImageView) findViewById(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.clear);
        editText = (EditText) findViewById(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.margin_value);
        // Padding is in raw pixels, so the left inset varies with screen density, and this call
        // replaces every side of the field's inflated padding.
        editText.setPadding(30, 0, 0, 0);

        clear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                editText.setText("");
                editText.requestFocus();
            }
        });
    }

    public EditText getEditText() {
        return editText;
    }

    public String getText() {
        // Trimming means a field holding only spaces reads back as an empty string.
        return editText.getText().toString().trim();
    }

    public void setText(String text) {
        editText.setText(text);
    }
}
