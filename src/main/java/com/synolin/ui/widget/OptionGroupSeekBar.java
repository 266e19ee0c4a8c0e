/*
 * Composite control that shows an optional icon, a label, a seek bar and a percentage readout; the
 * icon and label come from the option_group_button attributes. The readout refreshes on every
 * progress change. The listener hears only the value at the end of a drag, and setMaxAndValue
 * moves the bar without notifying it.
 */
package com.synolin.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;

public class OptionGroupSeekBar extends RelativeLayout implements SeekBar.OnSeekBarChangeListener {
    private SeekBar seekBar;
    private TextView display;

    private OnValueChangeListener onValueChangeListener;

    public interface OnValueChangeListener {
        void onValueChanged(OptionGroupSeekBar seekBar, int value, int max);
    }

    public OptionGroupSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public OptionGroupSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs) {

        int iconId = 0;
        String labelString = null;

        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.option_group_button);
        int count = typedArray.getIndexCount();
        for (int i = 0; i < count; i++) {
            int index = typedArray.getIndex(i);
            if (index == 1) { // icon
                iconId = typedArray.getResourceId(index, iconId);
            } else if (index == 4) { // label
                labelString = typedArray.getString(index);
            }
        }
        typedArray.recycle();

        inflate(context, androidx.appcompat.R.style.Widget_AppCompat_Light_ActionMode_Inverse, this);

        ImageView icon = findViewById(R.id.yozo_ui_option_group_seekbar_icon);
        // If no icon attribute is set, the id stays 0 and the icon view is hidden instead of
        // leaving empty space.
        if (iconId > 0) {
            icon.setImageResource(iconId);
        } else {
            icon.setVisibility(GONE);
        }

        TextView label = findViewById(R.id.yozo_ui_option_group_seekbar_label);
        label.setText(labelString);

        seekBar = findViewById(R.id.yozo_ui_option_group_seekbar);
        display = findViewById(R.id.yozo_ui_option_group_seekbar_display);

        seekBar.setOnSeekBarChangeListener(this);
        // Starts at 0 of 100, shown as 0%.
        setMaxAndValue(100, 0);
    }

    /**
     * Shows progress as a rounded share of max: progress 37 of 200 is 18.5 and displays as 19%.
     */
    private void updateDisplay() {
        float percent = seekBar.getProgress() * 100.0f / seekBar.getMax();
        display.setText(String.format("%d%%", Math.round(percent)));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        updateDisplay();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Notifies only when a drag ends, so the listener gets one value per gesture rather than every
     * step.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (onValueChangeListener != null) {
            onValueChangeListener.onValueChanged(this, seekBar.getProgress(), seekBar.getMax());
        }
    }

    /**
     * Max is set before progress because the bar clamps progress to its current max; raising max
     * from 100 to 200 with value 150 would otherwise leave 100. updateDisplay is called directly
     * because an unchanged progress fires no change callback.
     */
    public void setMaxAndValue(int max, int value) {
        seekBar.setMax(max);
        seekBar.setProgress(value);
        updateDisplay();
    }

    public void setOnValueChangeListener(OnValueChangeListener onValueChangeListener) {
        this.onValueChangeListener = onValueChangeListener;
    }
}
