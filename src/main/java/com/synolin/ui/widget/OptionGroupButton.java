/*
 * Compound option row with an optional icon, a main text and a secondary text, a trailing arrow,
 * and an overlay view that marks the row as unavailable. The constructor reads the
 * option_group_button attributes and inflates the row layout into itself. Only after that does it
 * look up its children, so every setter relies on that inflation having run. Later calls to
 * setIconRes, setText and setUnClickable change visibility and content in place.
 */
package com.synolin.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;

public class OptionGroupButton extends RelativeLayout {
    private View shadowView;

    public OptionGroupButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OptionGroupButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Attribute indices read here are 1 for the icon resource, 4 for the main text, 3 for the
     * secondary text and 0 for the arrow flag. The arrow flag stays true when the attribute is
     * absent.
     */
    private void init(Context context, AttributeSet attrs) {
        setClickable(true);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.option_group_button);
        int count = array.getIndexCount();
        int resId = 0;
        String leftString = null;
        String rightString = null;
        boolean showArrow = true;
        for (int i = 0; i < count; i++) {
            int attr = array.getIndex(i);
            if (attr == 1) {
                resId = array.getResourceId(attr, resId);
            } else if (attr == 4) {
                leftString = array.getString(attr);
            } else if (attr == 3) {
                rightString = array.getString(attr);
            } else if (attr == 0) {
                showArrow = array.getBoolean(attr, true);
            }
        }
        array.recycle();
        inflate(context, R.layout.widget_appcompat_edittext, this);
        ImageView imageView = (ImageView) findViewById(R.id.yozo_ui_option_group_button_icon_label);
        // A missing icon attribute leaves resId at 0, so the icon view is removed from the layout.
        if (resId > 0) {
            imageView.setImageResource(resId);
        } else {
            imageView.setVisibility(View.GONE);
        }
        setText(leftString, rightString);

        ImageView arrowView = (ImageView) findViewById(R.id.yozo_ui_option_group_button_arrow_right);
        if (showArrow) {
            arrowView.setVisibility(View.VISIBLE);
        } else {
            arrowView.setVisibility(View.GONE);
        }
        shadowView = findViewById(R.id.yozo_ui_option_group_id_unclicked);
    }

    /**
     * Unlike init, a positive id here also sets the icon VISIBLE again, so an icon hidden earlier
     * can come back.
     */
    public void setIconRes(int resId) {
        ImageView imageView = (ImageView) findViewById(R.id.yozo_ui_option_group_button_icon_label);
        if (resId > 0) {
            imageView.setImageResource(resId);
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    public void setText(CharSequence left) {
        setText(left, null);
    }


    /**
     * An empty main text is made INVISIBLE and keeps its space, while an empty secondary text is
     * made GONE and frees its space. Null counts as empty for both.
     */
    public void setText(CharSequence left, CharSequence right) {
        TextView leftView = (TextView) findViewById(R.id.yozo_ui_option_group_button_main_text_view);
        leftView.setVisibility(TextUtils.isEmpty(left) ? INVISIBLE : VISIBLE);
        leftView.setText(left);
        TextView rightView = (TextView) findViewById(R.id.yozo_ui_option_group_button_sub_text_view);
        rightView.setVisibility(TextUtils.isEmpty(right) ? GONE : VISIBLE);
        rightView.setText(right);
    }

    /**
     * Only toggles the overlay's visibility. The clickable flag set in init is not changed here.
     */
    public void setUnClickable(boolean enable) {
        if (enable) {
            shadowView.setVisibility(VISIBLE);
        } else {
            shadowView.setVisibility(GONE);
        }

    }
}
