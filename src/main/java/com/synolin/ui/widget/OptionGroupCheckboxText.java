/*
 * Checkable option row whose CheckBox mirrors the row state and whose overlay view marks the row
 * as not checkable. The constructor reads the icon and label attributes and inflates the layout
 * before caching the CheckBox and the overlay, so those fields are set once init returns. User
 * clicks toggle the state with notification, while calls to setChecked(boolean) change the state
 * silently.
 */
package com.synolin.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;

public class OptionGroupCheckboxText extends CheckableRelativeLayout {
    private CheckBox checkBox;
    private OnCheckedChangeListener onCheckedChangeListener;
    private boolean broadcasting;
    /**
     * Overlay view, shown by setEnableCheck(false).
     */
    private android.view.View unChecked;

    public OptionGroupCheckboxText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OptionGroupCheckboxText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Reads attribute index 1 as the CheckBox button drawable and index 4 as the label; other
     * indices are ignored.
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
        inflate(context, R.layout.widget_appcompat_light_actionbar, this);
        checkBox = (CheckBox) findViewById(R.id.yozo_ui_option_group_id_checkbox);
        unChecked = findViewById(R.id.yozo_ui_option_group_id_unchecked);
        // With no drawable resource the CheckBox is hidden, yet setChecked still keeps its state
        // in step with the row.
        if (resId > 0) {
            checkBox.setButtonDrawable(resId);
        } else {
            checkBox.setVisibility(View.GONE);
        }
        TextView textView = (TextView) findViewById(R.id.yozo_ui_option_group_id_text);
        textView.setText(leftString);

    }

    @Override
    public boolean performClick() {
        // Toggles with local set to true, so this path, unlike setChecked(boolean), reaches the
        // listener.
        setChecked(!isChecked(), true);
        return super.performClick();
    }

    @Override
    public void setChecked(boolean checked) {
        setChecked(checked, false);
    }

    /**
     * The CheckBox is updated only on an actual change. The broadcasting flag keeps a listener's
     * own local setChecked call from re-entering the callback.
     */
    public void setChecked(boolean checked, boolean local) {
        boolean oldChecked = isChecked();
        super.setChecked(checked);
        if (oldChecked != checked) {
            checkBox.setChecked(checked);
            if (local) {
                if (broadcasting)
                    return;
                broadcasting = true;
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(this, checked);
                }
                broadcasting = false;
            }
        }
    }

    /**
     * Passing false shows the overlay and passing true hides it; clicks and the checked state are
     * left unchanged.
     */
    public void setEnableCheck(boolean enableCheck) {
        if (enableCheck) {
            unChecked.setVisibility(GONE);
        } else {
            unChecked.setVisibility(VISIBLE);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(OptionGroupCheckboxText checkboxText, boolean isChecked);
    }
}
