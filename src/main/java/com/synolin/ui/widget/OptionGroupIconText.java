/*
 * Checkable icon-and-text option that shows its checked state by swapping the label colour between
 * two colour resources. init reads the icon, the label and the inverse flag from
 * option_group_button, and the checkable flag from option_group_icon_text. It then picks one of
 * two layouts by the inverse flag and sets the icon as the label's left compound drawable. Clicks
 * toggle the state only when the row is checkable, and setEnabled dims both the row and its label.
 */
package com.synolin.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;

public class OptionGroupIconText extends CheckableRelativeLayout {
    private static final float ALPHA_DISABLED = 0.6f;
    private static final float ALPHA_ENABLED = 1.0f;
    /**
     * When false, clicks still reach super.performClick but never change the checked state.
     * Defaults to true.
     */
    private boolean checkable;
    private boolean broadcasting;
    private OnCheckedChangeListener onCheckedChangeListener;
    private TextView textView;

    public OptionGroupIconText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OptionGroupIconText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setClickable(true);
        //获取xml文件中属性配置
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.option_group_button);
        int count = array.getIndexCount();
        int resId = 0;
        String leftString = null;
        boolean inverse = false;
        for (int i = 0; i < count; i++) {
            int attr = array.getIndex(i);
            if (attr == 1) {
                resId = array.getResourceId(attr, resId);
            } else if (attr == 4) {
                leftString = array.getString(attr);
            } else if (attr == 2) {
                inverse = array.getBoolean(attr, false);
            }
        }
        array.recycle();
        //识别属性配置属性-checkable
        TypedArray array1 = context.obtainStyledAttributes(attrs, R.styleable.option_group_icon_text);
        // Index 0 of option_group_icon_text, which is true when the attribute is absent.
        checkable = array1.getBoolean(0, true);
        array1.recycle();
        // inverse comes from attribute index 2 of option_group_button and only selects which
        // layout is inflated.
        final int textStyle = inverse ? R.layout.widget_appcompat_light_actionbar_solid_inverse : R.layout.widget_appcompat_light_actionbar_solid;
        inflate(context, textStyle, this);
        //获取Inflate进来的控件
        textView = (TextView) findViewById(R.id.yozo_ui_option_group_icon_text_view);
        textView.setText(leftString);

        // resId names a drawable. With no icon attribute it is 0, and no icon is set.
        Drawable drawable = resId != 0 ? getResources().getDrawable(resId) : null;
        if (drawable != null) {
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // intrinsic size here. With unset, zero bounds the icon would not appear.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        //设置TextBOX的图标位置于左侧
        textView.setCompoundDrawables(drawable, null, null, null);
        setGravity(Gravity.CENTER);
    }


    @Override
    public boolean performClick() {
        if (checkable) {
            setChecked(!isChecked(), true);
        }
        return super.performClick();
    }

    @Override
    public void setChecked(boolean checked) {
        setChecked(checked, false);
    }

    public void setChecked(boolean checked, boolean local) {
        boolean oldChecked = isChecked();
        super.setChecked(checked);
        if (oldChecked != checked) {
            // The colour changes only on an actual state change; for example, going from unchecked
            // to checked switches the label to yozo_ui_ss_style_color. The broadcasting flag then
            // stops a listener's own local setChecked call from notifying it again.
            textView.setTextColor(getResources().getColor(checked ? R.color.yozo_ui_ss_style_color : R.color.yozo_ui_main_gridview_text_color));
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


    @Override
    public void setEnabled(boolean enable) {
        super.setEnabled(enable);
        // Alpha is set on both the row and its label, and a child's alpha multiplies its parent's.
        // A disabled label therefore renders at 0.6 × 0.6 = 0.36 opacity.
        setAlpha(enable ? ALPHA_ENABLED : ALPHA_DISABLED);
        textView.setAlpha(enable ? ALPHA_ENABLED : ALPHA_DISABLED);

    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(OptionGroupIconText iconText, boolean isChecked);
    }
}
