/*
 * Icon adapter whose items carry their own drawables, supplied by a callback as {id, group id,
 * drawable} arrays. It replaces the parent's drawable lookup and builds a new state drawable on
 * every call, without the parent's id-keyed cache. View types, layouts and binding are all
 * inherited.
 */
package com.synolin.ui.widget;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

class OptionGroupAdapterIconCustom extends OptionGroupAdapterIcon {

    private static class MyItemData extends ItemData {
        public Drawable drawable;
    }

    OptionGroupAdapterIconCustom(OptionGroupRecyclerView optionGroupItemView) {
        super(optionGroupItemView);
    }

    @Override
    protected void setData(int resId) {}

    @Override
    protected void setData(GetDataCallback callback) {
        setData(loadItemList(callback));
    }

    /**
     * The cast assumes every item was built by this class's loadItemList, so only callback-loaded
     * data fits this adapter.
     */
    @Override
    Drawable getItemDrawable(ItemData itemData) {
        return ((MyItemData) itemData).drawable;
    }

    @Override
    Drawable getStateItemDrawable(ItemData itemData) {
        Resources resources = optionGroupItemView.getResources();
        Drawable normalDrawable = getItemDrawable(itemData);
        return createStateItemDrawable(resources, normalDrawable);
    }

    private static List<ItemData> loadItemList(GetDataCallback callback) {
        List<ItemData> dataList = new ArrayList<>();
        MyItemData itemData;
        int count = callback.getItemCount();
        Object array[];
        for (int i = 0; i < count; i++) {
            array = (Object[]) callback.getItem(i);
            itemData = new MyItemData();
            itemData.id = (int) array[0];
            itemData.groupId = (int) array[1];
            itemData.drawable = (Drawable) array[2];
            dataList.add(itemData);
        }
        return dataList;
    }
}
