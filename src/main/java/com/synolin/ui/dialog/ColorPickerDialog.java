/*
 * Lets the user pick a color on a ColorPickerView and set a percentage on a 0 to 100 seek bar,
 * showing the starting color in one panel and the new color in another. Every color change or seek
 * bar move recomputes the new panel by passing (100 - progress) / 100 to
 * ColorPickerUtil.setAlphaToColor, and the optional hex label mirrors the color. On OK the
 * listener receives progress / 100 and the new panel's color, then the base class dismisses.
 * Instances are made only through Builder, and a configuration change rebuilds the view from the
 * current color and seek bar position.
 */
package com.synolin.ui.dialog;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.synolin.AppFrameActivityAbstract;
import com.synolin.callback.OnDialogConfigChangeListener;
import com.synolin.tools.ColorPickerUtil;
import com.synolin.ui.widget.ColorPickerView;

import androidx.appcompat.R;

import java.util.Locale;

public class ColorPickerDialog extends FullScreenBaseDialog implements
        View.OnClickListener, OnDialogConfigChangeListener,
        ColorPickerView.OnColorChangedListener {
    private ColorPickerView mColorPicker;
    private View mOldColor;
    private View mNewColor;
    private View mAlphaLayout;
    private SeekBar mAlpha;
    private TextView mTvAlpha;
    private View mHexLayout;
    private TextView mTvHex;
    private OnColorPickedListener mListener;

    /**
     * Controls whether onColorChanged refreshes the hex label; Builder turns it on by default.
     */
    private boolean mHexValueEnabled = false;
    /**
     * Captured at inflation so that updateHexValue can restore the label's original text colors.
     */
    private ColorStateList mHexDefaultTextColor;

    private ColorPickerDialog(AppFrameActivityAbstract activity, int initialColor, float initAlpha, String title, boolean showAlpha) {
        super(activity);
        initView(initialColor, initAlpha, showAlpha);
        initTitle(title);
        if (activity != null) {
            // Registers for configuration changes, which call onDialogConfigChange to re-inflate
            // the content.
            activity.setConfigChangeListener(this);
        }
    }

    private void initTitle(String title) {
        setTitle(title);
    }

    private void initView(int color, float alpha, boolean showAlpha) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        View container = inflater.inflate(R.style.TextAppearance_AppCompat_Light_Widget_PopupMenu_Large, null);
        setContainer(container);
        mColorPicker = (ColorPickerView) container
                .findViewById(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.color_picker_view);
        mOldColor = container.findViewById(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.old_color_panel);
        mNewColor = container.findViewById(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.new_color_panel);
        mAlphaLayout = container.findViewById(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.layout_alpha);
        mAlpha = (SeekBar) container.findViewById(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.sb_alpha);
        mTvAlpha = (TextView) container.findViewById(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.tv_alpha);
        mHexLayout = container.findViewById(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.hex_layout);
        mTvHex = (TextView) container.findViewById(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.tv_hex);
        mHexDefaultTextColor = mTvHex.getTextColors();

        mColorPicker.setOnColorChangedListener(this);
        mOldColor.setBackgroundColor(color);
        mColorPicker.setColor(color, true);
        // The listener is attached before the progress is set, so a nonzero starting value updates
        // the alpha label and the new panel straight away. For example, initAlpha 0.25 gives
        // progress 25.
        mAlpha.setOnSeekBarChangeListener(onAlphaChange);
        mAlpha.setMax(100);
        mAlpha.setProgress(Math.round(alpha * 100));
        mAlphaLayout.setVisibility(showAlpha ? View.VISIBLE : View.GONE);
    }

    private void updateHexLengthFilter() {
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new InputFilter.LengthFilter(7); // Len 7 for Hex Color.
        mTvHex.setFilters(filters);
    }

    private void updateHexValue(int color) {
        mTvHex.setText(ColorPickerUtil.convertToRGB(color).toUpperCase(Locale.getDefault()));
        mTvHex.setTextColor(mHexDefaultTextColor);
    }

    public int getColor() {
        return mColorPicker.getColor();
    }

    public boolean getHexValueEnabled() {
        return mHexValueEnabled;
    }

    @Override
    public void onColorChanged(int color) {
        // Applies the seek bar value to the picked color. Progress 30 gives a factor of (100 - 30)
        // / 100 = 0.7.
        color = ColorPickerUtil.setAlphaToColor(color, (100 - mAlpha.getProgress()) / 100f);
        mNewColor.setBackgroundColor(color);
        if (mHexValueEnabled) {
            updateHexValue(color);
        }
    }

    @Override
    public void onDialogConfigChange(Configuration configuration) {
        final boolean showAlpha = mAlphaLayout.getVisibility() == View.VISIBLE;
        // Re-inflating replaces every view reference, so the current color, seek bar value and
        // alpha visibility are read first and passed back in. The old panel is reset to the
        // current color.
        initView(mColorPicker.getColor(), mAlpha.getProgress() / 100f, showAlpha);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reads back the two colors that onSaveInstanceState stored under these keys. The old one
        // goes straight to its panel and the new one is pushed into the picker.
        int oldColor = savedInstanceState.getInt("old_color");
        int newColor = savedInstanceState.getInt("new_color");

        mOldColor.setBackgroundColor(oldColor);
        mColorPicker.setColor(newColor, true);
    }

    @Override
    public Bundle onSaveInstanceState() {
        Bundle state = super.onSaveInstanceState();
        // The cast relies on each panel's background being a plain color, as set by
        // setBackgroundColor.
        int oldColor = ((ColorDrawable) mOldColor.getBackground()).getColor();
        int newColor = ((ColorDrawable) mNewColor.getBackground()).getColor();

        state.putInt("old_color", oldColor);
        state.putInt("new_color", newColor);
        return state;
    }

    @Override
    public void processOk() {
        if (mListener != null) {
            // The reported alpha is the raw seek bar fraction, progress / 100, while the color
            // already has (100 - progress) / 100 applied.
            mListener.onColorPicked(mAlpha.getProgress() / 100f, ((ColorDrawable) mNewColor.getBackground()).getColor());
        }
        super.processOk();
    }

    public void setHexValueEnabled(boolean enable) {
        mHexValueEnabled = enable;
        // Enabling shows the hex row, limits its text length and fills it from the picker's
        // current color; disabling only hides the row.
        if (enable) {
            mHexLayout.setVisibility(View.VISIBLE);
            updateHexLengthFilter();
            updateHexValue(getColor());
        } else {
            mHexLayout.setVisibility(View.GONE);
        }
    }

    public void setOnColorChangedListener(OnColorPickedListener listener) {
        mListener = listener;
    }

    /**
     * Kept as a field so that initView can attach it again after every re-inflation.
     */
    SeekBar.OnSeekBarChangeListener onAlphaChange = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            // Returns early while the alpha label has not been looked up yet.
            if (mTvAlpha == null) {
                return;
            }
            mTvAlpha.setText("" + progress);
            int color = ColorPickerUtil.setAlphaToColor(mColorPicker.getColor(), (100 - progress) / 100f);
            mNewColor.setBackgroundColor(color);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    public interface OnColorPickedListener {
        void onColorPicked(float alpha, int color);
    }

    /**
     * Holds the dialog's constructor arguments; build applies the hex setting and the listener
     * after construction.
     */
    public static class Builder {
        private AppFrameActivityAbstract context;
        private float initAlpha;
        private String title;
        private int initColor = 0xffffff;
        private boolean hexValueEnabled;
        private OnColorPickedListener listener;

        public Builder(AppFrameActivityAbstract mContext) {
            // The one-argument form starts from 0xffffff with alpha 0. Both constructors turn the
            // hex display on.
            this(mContext, 0xffffff, 0f);
        }

        public Builder(AppFrameActivityAbstract mContext, int initialColor, float initAlpha) {
            context = mContext;
            initColor = initialColor;
            this.initAlpha = initAlpha;
            hexValueEnabled = true;
        }

        public ColorPickerDialog build(boolean showAlpha) {
            // Each call creates a new dialog, so one Builder can produce several.
            ColorPickerDialog dialog = new ColorPickerDialog(context, initColor, initAlpha, title, showAlpha);
            dialog.setHexValueEnabled(hexValueEnabled);
            dialog.setOnColorChangedListener(listener);
            return dialog;
        }

        public Builder setAlpha(float alpha) {
            this.initAlpha = alpha;
            return this;
        }

        public Builder setColor(int c) {
            this.initColor = c;
            return this;
        }

        public Builder setHexValueEnabled(boolean enable) {
            hexValueEnabled = enable;
            return this;
        }

        public Builder setOnColorPickedListener(OnColorPickedListener l) {
            listener = l;
            return this;
        }

        public Builder setTitle(int txtId) {
            // Resolves the string resource through the activity given to the constructor.
            return setTitle(context.getString(txtId));
        }

        public Builder setTitle(String txt) {
            title = txt;
            return this;
        }
    }
}
