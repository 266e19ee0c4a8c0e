/*
 * Shows option-group items as clickable buttons with an icon and a text label, one layout for
 * every item. Items are loaded only from a typed-array resource, read in groups of four entries.
 * Binding attaches the adapter as a click listener, fills the icon and label and tags the view
 * with its position.
 */
package com.synolin.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;

import java.util.ArrayList;
import java.util.List;

class OptionGroupAdapterIconTextButton extends OptionGroupAdapterAbstract {
    OptionGroupAdapterIconTextButton(OptionGroupRecyclerView optionGroupItemView) {
        super(optionGroupItemView);
    }

    private static class MyItemData extends ItemData {
        int textResId;
        int iconResId;
    }

    private static List<ItemData> loadItemList(Resources resources, int xmlArrayResId) {
        List<ItemData> itemDataList = new ArrayList<>();

        if (xmlArrayResId > 0) {
            TypedArray array = resources.obtainTypedArray(xmlArrayResId);
            int count = array.length();
            // Each item takes four entries: id, group id, text id and icon id. For example, eight
            // entries give two items starting at indexes 0 and 4.
            for (int i = 0; i < count; i += 4) {
                final MyItemData itemData = new MyItemData();
                itemData.id = array.getResourceId(i, 0);
                itemData.groupId = array.getResourceId(i + 1, 0);
                itemData.textResId = array.getResourceId(i + 2, 0);
                itemData.iconResId = array.getResourceId(i + 3, 0);

                itemDataList.add(itemData);
            }
            array.recycle();
        }

        return itemDataList;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        setListenerOn(false);

        final MyItemData itemData = (MyItemData) getItem(position);
        View buttonView = holder.buttonView;
        // These items use a click listener rather than a checked-change listener.
        buttonView.setOnClickListener(this);

        ImageView labelImageView = (ImageView) buttonView.findViewById(R.id.yozo_ui_option_group_item_icon_text_button_label);
        TextView textView = (TextView) buttonView.findViewById(R.id.yozo_ui_option_group_item_icon_text_button_text_view);

        // Zero ids are skipped rather than cleared, so a recycled view keeps the icon or text from
        // its previous item.
        if (itemData.iconResId > 0) {
            labelImageView.setImageResource(itemData.iconResId);
        }
        if (itemData.textResId > 0) {
            textView.setText(itemData.textResId);
        }

        buttonView.setTag(position);

        setListenerOn(true);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        View buttonView = inflater.inflate(R.layout.widget_appcompat_light_actionbar_tabtext, parent, false);
        // The inflated root serves as both the item view and the button view, so the click
        // listener and tag sit on the whole row.
        return new ViewHolder(buttonView, buttonView);
    }

    @Override
    protected void setData(int xmlArrayResId) {
        Resources resources = optionGroupItemView.getResources();
        List<ItemData> itemDataList = loadItemList(resources, xmlArrayResId);
        setData(itemDataList);
    }
}
