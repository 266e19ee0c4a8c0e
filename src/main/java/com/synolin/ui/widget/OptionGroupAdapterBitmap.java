/*
 * Adapter of check-box items whose button drawable is a picture. Items from an XML triple array
 * take a drawable resource, and items from the callback take a Bitmap. Binding wraps the picture
 * in a state drawable and restores the checked state from the group's checked item id and the
 * enabled state from the base class. It then tags the view with its position so the base class's
 * handlers can find the item.
 */
package com.synolin.ui.widget;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.CheckBox;

import java.util.ArrayList;
import java.util.List;

/**
 * Picture items (chart style thumbnails): a radio group of bitmaps, the checked one on the checked
 * background.
 */
class OptionGroupAdapterBitmap extends OptionGroupAdapterAbstract {

    private static class BitmapItemData extends ItemData {
        /**
         * Set only for callback items; items loaded from XML are plain ItemData and use resId
         * instead.
         */
        Bitmap bitmap;
    }

    OptionGroupAdapterBitmap(OptionGroupRecyclerView optionGroupItemView) {
        super(optionGroupItemView);
    }

    @Override
    protected void setData(int xmlArrayResId) {
        setData(loadItemListNormal(optionGroupItemView.getResources(), xmlArrayResId));
    }

    /** Callback items: {id, group id, Bitmap}. */
    @Override
    protected void setData(GetDataCallback callback) {
        List<ItemData> list = new ArrayList<>();
        for (int i = 0; i < callback.getItemCount(); i++) {
            // Each item must be an Object[] of {Integer id, Integer group id, Bitmap}; any other
            // shape throws ClassCastException.
            Object[] item = (Object[]) callback.getItem(i);
            BitmapItemData data = new BitmapItemData();
            data.id = (int) item[0];
            data.groupId = (int) item[1];
            data.bitmap = (Bitmap) item[2];
            list.add(data);
        }
        setData(list);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CheckBox button = new CheckBox(parent.getContext());
        button.setGravity(Gravity.CENTER);
        button.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The check box serves as both the item view and the button view.
        return new ViewHolder(button, button);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The listener is off while binding, so restoring the checked state is not taken as the
        // user's choice; it is turned back on at the end.
        setListenerOn(false);
        ItemData itemData = getItem(position);
        CheckBox button = (CheckBox) holder.buttonView;
        Resources resources = optionGroupItemView.getResources();
        // Callback items show their bitmap, and XML items load the drawable by resId.
        Drawable picture = itemData instanceof BitmapItemData
                ? new BitmapDrawable(resources, ((BitmapItemData) itemData).bitmap)
                : resources.getDrawable(itemData.resId);
        button.setButtonDrawable(OptionGroupAdapterIcon.createStateItemDrawable(resources, picture));
        button.setOnCheckedChangeListener(this);
        setGroupItemViewChecked(button, itemData);
        setItemViewEnabled(button, itemData);
        // The tag is set after the state is restored; the base handlers read it as the adapter
        // position.
        button.setTag(position);
        setListenerOn(true);
    }
}
