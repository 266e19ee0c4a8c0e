/*
 * Shows option rows, each a radio button with a label plus an optional arrow icon beside it. Rows
 * come from one of two sources: a typed-array resource read in strides of four, or a callback that
 * returns one Object array per row. Either way the rows are turned into CheckTextButtonItemData
 * before reaching the base adapter. At bind time each row's checked state is read from
 * groupCheckedInfo. The row position is stored as a tag on both the radio button and the arrow,
 * which both report back to this adapter.
 */
package com.synolin.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;

import java.util.ArrayList;
import java.util.List;

class OptionGroupAdapterCheckTextButton extends OptionGroupAdapterAbstract {

    /**
     * Row model: text wins over textResId when both are present; nextIconResId is not read by this
     * adapter.
     */
    private static class CheckTextButtonItemData extends ItemData {
        String text;
        int textResId;
        int nextIconResId;
        boolean isNextIconVisible;
    }

    /**
     * Read only by setData(int), when the resource rows are loaded, so hasArrow() or noArrow()
     * must be called before that setData for it to have any effect.
     */
    private boolean hasArrow = true;

    OptionGroupAdapterCheckTextButton(OptionGroupRecyclerView optionGroupItemView) {
        super(optionGroupItemView);
    }

    @Override
    protected void setData(int optionsXmlId) {
        // The arrow flag is applied to every row at load time, not at bind time.
        setData(loadItemList(optionGroupItemView.getResources(), optionsXmlId, hasArrow));
    }

    @Override
    protected void setData(GetDataCallback optionsCallback) {
        // Rows from the callback take their arrow visibility straight from the callback data and
        // ignore hasArrow.
        setData(loadItemList(optionsCallback));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.widget_appcompat_light_actionbar_tabbar, parent, false);
        RadioButton button = (RadioButton) view.findViewById(R.id.yozo_ui_option_group_item_check_text_button_radio);
        return new ViewHolder(view, button);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Listener dispatch stays off while the recycled view is refilled and re-checked, and is
        // turned back on only at the end of the bind.
        setListenerOn(false);

        CheckTextButtonItemData itemData = (CheckTextButtonItemData) getItem(position);
        View parentView = holder.itemView;
        RadioButton button = (RadioButton) parentView.findViewById(R.id.yozo_ui_option_group_item_check_text_button_radio);
        ImageView nextIconIs = (ImageView) parentView.findViewById(R.id.yozo_ui_option_group_item_check_text_button_arrow_right);
        // The arrow and the radio button both report to this adapter and are told apart by the
        // position tags set below.
        nextIconIs.setOnClickListener(this);
        button.setOnCheckedChangeListener(this);

        // INVISIBLE rather than GONE keeps the arrow's space, so labels stay aligned whether or
        // not a row shows an arrow.
        nextIconIs.setVisibility(itemData.isNextIconVisible ? View.VISIBLE : View.INVISIBLE);
        String text = null;
        if (itemData.text != null) {
            text = itemData.text;
            button.setText(text);
        } else if (itemData.textResId > 0) {
            button.setText(itemData.textResId);
        } else {
            button.setText(text);
        }

        // groupCheckedInfo maps a group id to the id of its checked row; -1 is returned when the
        // group has no entry yet.
        int lastCheckedId = groupCheckedInfo.get(itemData.groupId, -1);
        button.setChecked(itemData.id == lastCheckedId);
        nextIconIs.setTag(position);
        button.setTag(position);
        setListenerOn(true);
    }

    /**
     * Rows are stored as groups of four entries: id, group id, string resource, and arrow
     * visibility. For example, an 8-entry array gives two rows, built from entries 0 to 3 and 4 to
     * 7.
     */
    private static List<ItemData> loadItemList(Resources resources, int resId, boolean hasNextIcon) {
        List<ItemData> dataList = new ArrayList<>();
        if (resId > 0) {
            TypedArray typedArray = resources.obtainTypedArray(resId);
            int len = typedArray.length();
            CheckTextButtonItemData itemData;
            for (int i = 0; i < len; i += 4) {
                itemData = new CheckTextButtonItemData();
                itemData.id = typedArray.getResourceId(i, 0);
                itemData.groupId = typedArray.getResourceId(i + 1, 0);
                itemData.textResId = typedArray.getResourceId(i + 2, 0);
                // The arrow shows only when both the adapter flag and the entry are true. A
                // missing or non-boolean entry counts as true, so a row shows an arrow by default.
                itemData.isNextIconVisible = hasNextIcon && typedArray.getBoolean(i + 3, true);
                dataList.add(itemData);
            }
            // Returns the TypedArray to the system for reuse; it must not be read after this.
            typedArray.recycle();
        }
        return dataList;
    }

    /**
     * Each callback item must be an Object array of {Integer id, Integer group id, String text,
     * Boolean arrow visible}. A different shape fails with a ClassCastException, or with a
     * NullPointerException when a boxed value is null.
     */
    private static List<ItemData> loadItemList(GetDataCallback callback) {
        List<ItemData> dataList = new ArrayList<>();
        CheckTextButtonItemData itemData;
        int count = callback.getItemCount();
        Object virtualArray[];
        for (int i = 0; i < count; i++) {
            virtualArray = (Object[]) callback.getItem(i);
            itemData = new CheckTextButtonItemData();
            itemData.id = (int) virtualArray[0];
            itemData.groupId = (int) virtualArray[1];
            itemData.text = (String) virtualArray[2];
            itemData.isNextIconVisible = (boolean) virtualArray[3];
            dataList.add(itemData);
        }
        return dataList;
    }

    public void hasArrow() {
        hasArrow = true;
    }

    public void noArrow() {
        hasArrow = false;
    }
}
