/*
 * Lists font names as checkable rows, built on the icon-text-mark adapter. Each row carries an
 * extra flag that says whether the font is a system font. Rows come only from the callback, as
 * five-element arrays. After the parent binds the row, fonts that are not system fonts get a
 * marker drawable after their label and a click listener on the whole row; system fonts have any
 * marker removed.
 */
package com.synolin.ui.widget;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;

import java.util.ArrayList;
import java.util.List;

public class OptionGroupAdapterFontName extends OptionGroupAdapterIconTextMark {

    private static class FontNameItemData extends MyItemData {
        boolean isSystemFont;
    }

    OptionGroupAdapterFontName(OptionGroupRecyclerView optionGroupItemView) {
        super(optionGroupItemView);
    }

    /**
     * Each callback item must be an Object array of {Integer id, Integer group id, String text,
     * Drawable icon, Boolean isSystemFont}, in that order.
     */
    @Override
    protected List<ItemData> loadItemList(GetDataCallback callback) {
        List<ItemData> dataList = new ArrayList<>();
        FontNameItemData itemData;
        int count = callback.getItemCount();
        Object array[];
        for (int i = 0; i < count; i++) {
            array = (Object[]) callback.getItem(i);
            itemData = new FontNameItemData();
            itemData.id = (int) array[0];
            itemData.groupId = (int) array[1];
            itemData.text = (String) array[2];
            itemData.icon = (Drawable) array[3];
            itemData.isSystemFont = (boolean) array[4];
            dataList.add(itemData);
        }
        return dataList;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        CompoundRelativeLayout itemView = (CompoundRelativeLayout) holder.buttonView;
        FontNameItemData itemData = (FontNameItemData) getItem(position);
        TextView textView = (TextView) itemView.findViewById(R.id.label_text_view);
        // A recycled row may still show the marker from an earlier non-system font, so it is
        // cleared explicitly here.
        if (itemData.isSystemFont) {
            textView.setCompoundDrawables(null, null, null, null);
        } else {
            itemView.setOnClickListener(this);
            Drawable drawable = itemView.getResources().getDrawable(R.drawable.ic_yozo_ui_no_system_font);
            // setCompoundDrawables draws with whatever bounds the drawable has, so its intrinsic
            // size is set here first. The padding of 5 is in pixels.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(null, null, drawable, null);
            textView.setCompoundDrawablePadding(5);
        }
        // The enabled state, tag and listener flag are set again after this subclass's own
        // changes, so the row ends the bind with listeners turned on.
        setItemViewEnabled(itemView, itemData);
        itemView.setTag(position);
        setListenerOn(true);
    }
}
