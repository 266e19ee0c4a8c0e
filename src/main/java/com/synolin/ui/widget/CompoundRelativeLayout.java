/*
 * Makes a clickable RelativeLayout checkable, with checkable and radio_mode flags read from XML
 * attributes at construction. A click calls toggle, which flips the state or, in radio mode, only
 * sets it true, and reports real changes to the listener. The plain setChecked override changes
 * state silently. While checkable is false, every state change is ignored and the view stays
 * unchecked.
 */
package com.synolin.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.ui.R;

public class CompoundRelativeLayout extends CheckableRelativeLayout {

    private boolean checkable;
    private boolean radioMode;

    private OnCheckedChangeListener onCheckedChangeListener;
    private boolean broadcasting;

    public CompoundRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompoundRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setClickable(true);

        // Defaults used when an attribute is absent: checkable on, radio mode off.
        boolean checkable = true;
        boolean radioMode = false;

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.compound_relative_layout);
        for (int i = 0, len = a.getIndexCount(); i < len; i++) {
            final int attr = a.getIndex(i);
            if (attr == R.styleable.compound_relative_layout_checkable) {
                checkable = a.getBoolean(attr, checkable);
            } else if (attr == R.styleable.compound_relative_layout_radio_mode) {
                radioMode = a.getBoolean(attr, radioMode);
            }
        }
        a.recycle();

        setCheckable(checkable);
        setRadioMode(radioMode);
    }

    @Override
    public boolean performClick() {
        // Toggling before super.performClick lets click listeners see the new state.
        toggle();
        return super.performClick();
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
        if (!checkable) {
            // Calling super skips this class's checkable guard, which would otherwise block
            // clearing the state.
            super.setChecked(false);
        }
    }

    @Override
    public void setChecked(boolean checked) {
        setChecked(checked, false);
    }

    public void setChecked(boolean checked, boolean broadcast) {
        if (!checkable) {
            return;
        }

        final boolean changed = (isChecked() != checked);
        super.setChecked(checked);

        if (!changed || !broadcast) {
            return;
        }

        // Blocks re-entry: if the listener calls setChecked with broadcast on this view, the state
        // changes but no nested callback fires.
        if (broadcasting) {
            return;
        }
        broadcasting = true;
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, checked);
        }
        broadcasting = false;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener l) {
        this.onCheckedChangeListener = l;
    }

    public void setRadioMode(boolean radioMode) {
        this.radioMode = radioMode;
    }

    @Override
    public void toggle() {
        if (!checkable) {
            return;
        }
        if (radioMode) {
            // A checked view in radio mode stays checked when clicked; only a setChecked call can
            // clear it.
            if (!isChecked()) {
                setChecked(true, true);
            }
        } else {
            setChecked(!isChecked(), true);
        }
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(CompoundRelativeLayout view, boolean isChecked);
    }
}
