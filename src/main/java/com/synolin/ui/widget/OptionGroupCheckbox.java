/*
 * Checkable option row with an optional icon, a label, and a Switch that mirrors the row's checked
 * state. Clicks go through performClick to setChecked with local set to true, which updates the
 * switch and notifies the listener. Calls to setChecked(boolean) from code update the switch but
 * notify no one.
 */
package com.synolin.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;

public class OptionGroupCheckbox extends CheckableRelativeLayout {
    /**
     * Mirrors the checked state for display. Within this class it is updated only from setChecked.
     */
    private Switch aSwitch;
    private OnCheckedChangeListener onCheckedChangeListener;
    private boolean broadcasting;

    public OptionGroupCheckbox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OptionGroupCheckbox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Only attribute indices 1 (the icon resource) and 4 (the label) are read from
     * option_group_button.
     */
    private void init(Context context, AttributeSet attrs) {
        setClickable(true);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.option_group_button);
        int count = array.getIndexCount();
        int resId = 0;
        String leftString = null;
        for (int i = 0; i < count; i++) {
            int attr = array.getIndex(i);
            if (attr == 1) {
                resId = array.getResourceId(attr, resId);
            } else if (attr == 4) {
                leftString = array.getString(attr);
            }
        }
        array.recycle();
        inflate(context, R.layout.widget_appcompat_imagebutton, this);
        ImageView imageView = (ImageView) findViewById(R.id.yozo_ui_option_group_checkbox_icon_label);
        if (resId > 0) {
            imageView.setImageResource(resId);
        } else {
            imageView.setVisibility(View.GONE);
        }
        TextView textView = (TextView) findViewById(R.id.yozo_ui_option_group_checkbox_text_view);
        textView.setText(leftString);
        aSwitch = (Switch) findViewById(R.id.yozo_ui_option_group_checkbox_switch);
    }

    @Override
    public boolean performClick() {
        // The toggle happens before super.performClick, so the checked-change listener runs ahead
        // of any click listener.
        setChecked(!isChecked(), true);
        return super.performClick();
    }

    @Override
    public void setChecked(boolean checked) {
        setChecked(checked, false);
    }

    /**
     * The Switch is touched only when the state actually changes, for example from false to true;
     * setting true while already true does nothing more. The broadcasting flag stops a listener
     * that calls setChecked(x, true) from being notified again inside its own callback. That
     * nested call still changes the state and the switch.
     */
    public void setChecked(boolean checked, boolean local) {
        boolean oldChecked = isChecked();
        super.setChecked(checked);
        if (oldChecked != checked) {
            aSwitch.setChecked(checked);
            if (local) {
                if (broadcasting) {
                    return;
                }
                broadcasting = true;
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(this, checked);
                }
                broadcasting = false;
            }
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(OptionGroupCheckbox checkbox, boolean isChecked);
    }

    /**
     * Passes a drawable resource for the switch's track straight to the Switch.
     */
    public void setTrackRes(int resId) {
        aSwitch.setTrackResource(resId);
    }
}
