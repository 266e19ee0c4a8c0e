/*
 * Shows option-group rows that have an icon, a label and a second text on the right, built as
 * CompoundRelativeLayout rows. Items come from a typed-array resource (label and icon ids only) or
 * a callback (label, icon and right text as objects). As in the other compound adapters, the group
 * id picks between a plain clickable row, an independent checkable row and a radio row. Binding
 * sets content first, then the listeners and the checked and enabled state.
 */
package com.synolin.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;

import java.util.ArrayList;
import java.util.List;

class OptionGroupAdapterIconTextText extends OptionGroupAdapterAbstract implements CompoundRelativeLayout.OnCheckedChangeListener {

    /**
     * Object fields come from the callback and resource-id fields from the typed array. When
     * binding, each text or icon checks the object first, then a positive id, and otherwise clears
     * the view.
     */
    private static class MyItemData extends ItemData {
        String text;
        Drawable icon;
        int textResId;
        int iconResId;
        String rightText;
        int rightTextResId;
    }

    private final static int ITEM_TYPE_NORMAL = 0;
    private final static int ITEM_TYPE_CHECKABLE = 1;
    private final static int ITEM_TYPE_GROUP = 2;

    OptionGroupAdapterIconTextText(OptionGroupRecyclerView optionGroupItemView) {
        super(optionGroupItemView);
    }

    /**
     * Reads groups of four entries: id, group id, text id and icon id. The right text is left
     * unset, so resource items show an empty right label.
     */
    private static List<ItemData> loadItemList(Resources resources, int xmlArrayResId) {
        List<ItemData> itemDataList = new ArrayList<>();

        if (xmlArrayResId > 0) {
            TypedArray array = resources.obtainTypedArray(xmlArrayResId);
            int count = array.length();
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

    /**
     * Each callback entry must be an Object[] with five slots: boxed id, boxed group id, String
     * label, Drawable icon and String right text.
     */
    private static List<ItemData> loadItemList(GetDataCallback callback) {
        List<ItemData> itemDataList = new ArrayList<>();
        int count = callback.getItemCount();
        for (int i = 0; i < count; ++i) {
            Object[] dataItem = (Object[])callback.getItem(i);
            MyItemData itemData = new MyItemData();
            itemData.id = (int)dataItem[0];
            itemData.groupId = (int)dataItem[1];
            itemData.text = (String)dataItem[2];
            itemData.icon = (Drawable)dataItem[3];
            itemData.rightText = (String)dataItem[4];

            itemDataList.add(itemData);
        }

        return itemDataList;
    }

    @Override
    public int getItemViewType(int position) {
        ItemData itemData = getItem(position);
        switch (itemData.groupId) {
            case R.id.yozo_ui_option_item_group_checkable:
                return ITEM_TYPE_CHECKABLE;
            case R.id.yozo_ui_option_item_group_normal:
                return ITEM_TYPE_NORMAL;
            default:
                return ITEM_TYPE_GROUP;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        // The same layout is used for all three view types; it must contain the icon, label and
        // right text views looked up during binding.
        View buttonView = inflater.inflate(R.layout.widget_appcompat_light_actionbar_tabview, parent, false);
        return new ViewHolder(buttonView, buttonView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        setListenerOn(false);

        CompoundRelativeLayout compoundButton = (CompoundRelativeLayout)holder.buttonView;
        final MyItemData itemData = (MyItemData)getItem(position);
        int viewType = getItemViewType(position);

        int textViewId = R.id.label_text_view;
        int iconViewId = R.id.icon_image_view;

        // With no Drawable and no positive id the icon is set to GONE, so a reused row does not
        // show a stale icon.
        ImageView imageView = (ImageView) compoundButton.findViewById(iconViewId);
        if (itemData.icon != null) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageDrawable(itemData.icon);
        } else if (itemData.iconResId > 0) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(itemData.iconResId);
        } else {
            imageView.setVisibility(View.GONE);
        }

        TextView textView = (TextView) compoundButton.findViewById(textViewId);
        if (itemData.text != null) {
            textView.setText(itemData.text);
        } else if (itemData.textResId > 0) {
            textView.setText(itemData.textResId);
        } else {
            textView.setText(null);
        }

        // The right label follows the same order as the main label: String first, then a positive
        // id, otherwise null to clear reused text.
        TextView rightTextView = (TextView) compoundButton.findViewById(R.id.right_text_view);
        if (itemData.rightText != null) {
            rightTextView.setText(itemData.rightText);
        } else if (itemData.rightTextResId > 0) {
            rightTextView.setText(itemData.rightTextResId);
        } else {
            rightTextView.setText(null);
        }

        // These two listener assignments are replaced in every branch below, so each row ends with
        // the listeners its type chooses.
        compoundButton.setOnClickListener(this);
        compoundButton.setOnCheckedChangeListener(this);

        // Checkable rows toggle on their own and report through onCheckedChanged rather than
        // clicks.
        if (viewType == ITEM_TYPE_CHECKABLE) {
            compoundButton.setCheckable(true);
            compoundButton.setRadioMode(false);
            compoundButton.setOnClickListener(null);
            compoundButton.setOnCheckedChangeListener(this);
            setItemViewChecked(compoundButton, itemData);
        } else if (viewType == ITEM_TYPE_GROUP) {
            compoundButton.setCheckable(true);
            compoundButton.setRadioMode(true);
            compoundButton.setOnClickListener(null);
            compoundButton.setOnCheckedChangeListener(this);
            setGroupItemViewChecked(compoundButton, itemData);
        } else {
            compoundButton.setCheckable(false);
            compoundButton.setRadioMode(false);
            compoundButton.setOnClickListener(this);
            compoundButton.setOnCheckedChangeListener(null);
        }
        setItemViewEnabled(compoundButton, itemData);

        compoundButton.setTag(position);


        setListenerOn(true);
    }

    @Override
    public void onCheckedChanged(CompoundRelativeLayout buttonView, boolean isChecked) {
        onItemViewCheckedChanged(buttonView, isChecked);
    }

    @Override
    protected void setData(int xmlArrayResId) {
        Resources resources = optionGroupItemView.getResources();
        List<ItemData> itemDataList = loadItemList(resources, xmlArrayResId);
        setData(itemDataList);
    }

    @Override
    protected void setData(GetDataCallback callback) {
        List<ItemData> itemDataList = loadItemList(callback);
        setData(itemDataList);
    }
}
